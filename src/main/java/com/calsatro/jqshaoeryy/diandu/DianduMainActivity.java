/*
 * Shows a swipeable run of point-reading pages, built from JSON data in HtmlText and starting at
 * page HtmlText.page. initLayout assigns viewPager, then initView parses the data and calls
 * setupPages, which creates one PointReadPage per page and hands them to DomainPagerAdapter. When
 * the activation flag is not "1", the user is not on trial and maxPage is at least the start page,
 * only pages up to maxPage are built. In that case a scroll listener opens PayDemoActivity when
 * the user drags against the end of the last page.
 */
package com.calsatro.jqshaoeryy.diandu;

import util.AccountUtils;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.ViewPagerBinding;
import json.JsonUtil;
import app.resources.HtmlText;
import app.ui.ToastUtil;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点读主界面
 *
 */
public class DianduMainActivity extends BaseActivity {
    public ViewPagerBinding binding;
    public ViewPager viewPager;
    public int maxPage;
    /**
     * Filled in setupPages; stays null if initView returns early on missing data.
     */
    public ArrayList fragments;
    /**
     * Holds labels of the form "<page>_domain", one per fragment and in the same order, so
     * DomainPagerAdapter can recover each fragment's page number by position.
     */
    public final List domainLabels = new ArrayList();
    /**
     * Scroll-state flag: false while a drag is in progress, true once the pager settles or comes
     * to rest.
     */
    public boolean hasPaid = false;

	@Override
	public void initView() {
        // Start page, data and page limit come from HtmlText, which must be filled before this
        // activity starts.
        int page = HtmlText.page;
        String domainJson = HtmlText.skill;
        maxPage = HtmlText.max_page;
        // With no data, no fragments or adapter are created and the pager stays empty.
        if (domainJson == null || domainJson.equals("")) {
            ToastUtil.showLongToast("数据错误！");
            return;
        }
        List<PageMain> pages = JsonUtil.fromJson(
                domainJson, PageMain.class);
        fragments = new ArrayList();
        setupPages(page, pages);
	}
    /**
     * Builds the fragments and the matching labels, then sets the adapter; viewPager must already
     * be assigned by initLayout.
     */
    public void setupPages(int page, final List<PageMain> pages) {
        if (!AccountUtils.getActivationFlag(this).equals("1") && maxPage >= page && !userState.trial) {
            // Upper bound is inclusive: page 2 and maxPage 4 give labels 2_domain, 3_domain and
            // 4_domain.
            for (int i = page; i < maxPage + 1; ++i) {
                domainLabels.add(i + "_domain");
                PointReadPage fragment = new PointReadPage();
                fragments.add(fragment);
            }
        } else {
            // Builds one fragment for each remaining parsed page: page 2 with 10 pages gives 8
            // fragments, and page at or beyond pages.size() gives none.
            for (int i = page; i < pages.size(); ++i) {
                domainLabels.add(i + "_domain");
                PointReadPage fragment = new PointReadPage();
                fragments.add(fragment);
            }
        }
        // The count passed in is the number of fragments just built, so the adapter never asks for
        // a position without a fragment.
        final DomainPagerAdapter adapter = new DomainPagerAdapter(pages,
                getSupportFragmentManager(), fragments, fragments.size());
        viewPager.setAdapter(adapter);
        // Same test as above, so the listener is attached only when the page list was cut off at
        // maxPage.
        if (!AccountUtils.getActivationFlag(this).equals("1") && maxPage >= page && !userState.trial) {
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    switch (i) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            hasPaid = false;
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            hasPaid = true;
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            // 停在最后一页且不是惯性滑动时跳转支付
                            if (viewPager.getCurrentItem() == adapter.getCount() - 1 ) {
                                if (!hasPaid){
                                    // A drag against the last page goes DRAGGING then IDLE with no
                                    // SETTLING in between, so hasPaid is still false here. A fling
                                    // that lands on that page passes through SETTLING and does not
                                    // open payment.
                                    startActivity(new Intent(DianduMainActivity.this, PayDemoActivity.class));
                                }
                            }
                            hasPaid = true;
                            break;
                    }
                }
            });
        }
    }

    /**
     * Hands out the prebuilt fragments and binds each one to the full page list when the pager
     * asks for it.
     */
    public class DomainPagerAdapter extends FragmentPagerAdapter {
        public FragmentManager fragmentManager;
        public final int count;
        public final List fragments;
        public List<PageMain> domainList;

        public DomainPagerAdapter(final List<PageMain> pages, FragmentManager fragmentManager,
                                  final List fragments, final int count) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.count = count;
            this.fragments = fragments;
            domainList = pages;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            PointReadPage fragment = (PointReadPage) fragments
                    .get(position);
            // Gets the page number from the label prefix: position 0 with start page 2 reads
            // "2_domain" and passes 2.
            fragment.bindPage(getApplicationContext(), domainList,
                    Integer.parseInt(((String) domainLabels.get(position)).split("_")[0]));
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStartAllowed();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        binding = ViewPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        viewPager = binding.pager;
    }
}
