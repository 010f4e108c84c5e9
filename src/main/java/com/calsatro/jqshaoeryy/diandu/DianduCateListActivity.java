/*
 * Shows the reading catalogue of the stored book as an expandable list of groups and items, and
 * opens the reading screen at the page that was tapped. onCreate parses the stored book JSON into
 * book and starts a two-step load: kuybook_catalogues fetches the groups, and only a non-empty
 * reply on KewenCateHandler triggers kuybook_pages. DaindupageHandler builds or refreshes
 * ExPandableListViewAdapter once both lists are non-empty. A tap on a child looks up page ids in
 * pageMains and writes the start index, last index and serialised page list into static HtmlText
 * fields before starting DianduMainActivity. When the stored book status is "1", every group
 * opens. Otherwise only the first group opens, and later groups lead to PayDemoActivity.
 */
package com.calsatro.jqshaoeryy.diandu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.BaseActivity;
import app.resources.HtmlText;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.kewen.KewenText;
import com.calsatro.jqshaoeryy.kewen.KewenText2;
import util.SignUtil;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.ToastUtil;

import app.bookcatalog.model.CatalogGroup;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_diandu_cata_list)
public class DianduCateListActivity extends BaseActivity {
    @ViewInject(R.id.left_ll)
    LinearLayout left_ll;
    @ViewInject(R.id.expandablelist)
    ExpandableListView myExpandableListView;

    @ViewInject(R.id.title_tv)
    TextView title_tv;

    private ExPandableListViewAdapter adapter;

    /**
     * Catalogue groups from the first request. The adapter holds this same list reference.
     */
    private ArrayList<CatalogGroup> duCateMains;
    /**
     * Page list from the second request. Child taps search it by page id to turn ids into indexes.
     */
    private ArrayList<PageMain> pageMains;
    private String book_id;
    private String unit_id;
    private Book book;

    private String unit_name;

    KewenText kewenText;
    ArrayList<KewenText2> kewenTexts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText("课本点读");
        Intent intent = getIntent();
        book_id = intent.getStringExtra("book_id");
        unit_id = intent.getStringExtra("unit_id");
        unit_name = intent.getStringExtra("unit_name");
        // Both loaders read the other book id from this parsed book, not the book_id extra.
        book = JSON.parseObject(SharedUtils.getBook(this), Book.class);
        // Passing null removes the built-in expand arrow, because getGroupView draws its own state
        // icon.
        myExpandableListView.setGroupIndicator(null);

        if (unit_name != null && !unit_name.equals(""))
            title_tv.setText(unit_name);
        // Starts the chain. Pages are requested only after a non-empty catalogue arrives.
        kuybook_catalogues();
    }

    public void kuybook_catalogues() {
        // With no other book id this returns before showing the dialog or sending anything, so the
        // list stays empty.
        if (book.getOther_book_id() == null || book.getOther_book_id().equals("")) {
            return;
        }
        showDialog("加载中...", true, null);
        RequestParams params = new RequestParams();
        params.setUri("http://service.example/index.php/api/kuybook_catalogues");
        params.addBodyParameter("user_id", SharedUtils.getUserId(this));
        params.addBodyParameter("book_id", book.getOther_book_id());
        AsyncHttpPost.getInstance(KewenCateHandler).kuybook_catalogues(this, params);
    }

    public void kuybook_pages() {
        if (book.getOther_book_id() == null || book.getOther_book_id().equals("")) {
            return;
        }
        showDialog("加载中...", true, null);
        RequestParams params = new RequestParams();
        // The token is SignUtil.sign over a fixed prefix followed by the user id. The book id and
        // user id also travel as query parameters, along with is_qn=1.
        params.setUri("http://service.example/api/kuybook_pages2?book_id=" + book.getOther_book_id() + "&user_id=" + SharedUtils.getUserId(this) + "&is_qn=1&token=" + SignUtil.sign("SALT_PLACEHOLDER" + SharedUtils.getUserId(this)));
        // The reply is routed to DaindupageHandler, separate from the catalogue handler.
        AsyncHttpPost.getInstance(DaindupageHandler).kuybook_pages(this, params);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setListener() {
        super.setListener();
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    Handler KewenCateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // The loading dialog is dismissed for every non-null message before the code is
                // checked, so it closes on failure as well as on success.
                currentDialog.dismiss();
                if (msg.what == 49) {
                    duCateMains = (ArrayList<CatalogGroup>) msg.obj;
                    // Only a non-empty catalogue leads to the page request. An empty list, or code
                    // -49, ends with a toast and no second request.
                    if (duCateMains != null && duCateMains.size() > 0) {
                        kuybook_pages();
                    } else {
                        ToastUtil.showShortToast("内容整理中");
                    }
                } else if (msg.what == -49) {
                    ToastUtil.showShortToast("内容整理中");
                }
            }
        }
    };

    Handler DaindupageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                currentDialog.dismiss();
                if (msg.what == 50) {
                    pageMains = (ArrayList<PageMain>) msg.obj;
                    // Both lists must be non-empty. The adapter is created once, and later
                    // arrivals pass the catalogue to flashData instead of replacing the adapter.
                    if (duCateMains != null && duCateMains.size() > 0 && pageMains != null && pageMains.size() > 0) {
                        if (adapter == null) {
                            adapter = new ExPandableListViewAdapter(DianduCateListActivity.this, duCateMains);
                            myExpandableListView.setAdapter(adapter);
                            // The first group is expanded at once. It is the one open without
                            // purchase.
                            myExpandableListView.expandGroup(0);
                        } else {
                            adapter.flashData(duCateMains);
                        }
                    } else {
                        ToastUtil.showShortToast("内容整理中");
                    }

                } else if (msg.what == -50) {
                    ToastUtil.showShortToast("内容整理中");
                }
            }
        }
    };

    /**
     * Adapts the catalogue list: each CatalogGroup is a group, and its getChildren list supplies
     * CatalogItem rows.
     */
    public class ExPandableListViewAdapter extends BaseExpandableListAdapter {
        private ArrayList<CatalogGroup> data_list = new ArrayList<CatalogGroup>();
        private LayoutInflater mInflater;
        private Context context;

        public ExPandableListViewAdapter(Context context,
                                         ArrayList<CatalogGroup> data_list2) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.data_list = data_list2;
        }

        /**
         * Swaps the list reference and notifies the view so that visible rows are rebound.
         */
        public void flashData(ArrayList<CatalogGroup> data_list2) {
            this.data_list = data_list2;
            notifyDataSetChanged();
        }

        public Object getChild(int groupPosition, int childPosition) {
            return data_list.get(groupPosition).getChildren().get(childPosition);
        }

        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions within their group (groups use groupPosition), which hasStableIds
            // reports as stable.
            return childPosition;
        }

        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            HolderView holder = null;
            View view = convertView;
            if (view == null) {
                holder = new HolderView();
                view = mInflater.inflate(R.layout.word_list_item5, parent, false);
                holder.textView = (TextView) view.findViewById(R.id.tv);
                holder.textView2 = (TextView) view.findViewById(R.id.tv2);
                holder.imageView = (ImageView) view.findViewById(R.id.right_iv);
                view.setTag(holder);
            } else {
                holder = (HolderView) view.getTag();
            }

            // The child is cast to CatalogItem, so every group's children must be of that type.
            final CatalogGroup.CatalogItem duMain = (CatalogGroup.CatalogItem) data_list.get(groupPosition).getChildren().get(childPosition);
            holder.textView.setText(duMain.getName());
            // Status "1" shows the "more" icon on every row. Otherwise rows in groups after the
            // first show the lock icon. For example, status "0" with group 2 gives lock_03, and
            // group 0 gives more.
            if (SharedUtils.getBookStatus(DianduCateListActivity.this).equals("1")) {
                holder.imageView.setImageResource(R.mipmap.more);
            } else {
                if (groupPosition > 0) {
                    holder.imageView.setImageResource(R.mipmap.lock_03);
                } else {
                    holder.imageView.setImageResource(R.mipmap.more);
                }
            }
            // The second line shows the item's page index inside a fixed page label.
            holder.textView2.setText("第" + duMain.getPageIndex() + "页");
            // A fresh listener is set on every bind so that it captures this row's group, child
            // and item, even when the view is recycled.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedUtils.getBookStatus(DianduCateListActivity.this).equals("1")) {
                        // Only the first of the comma-separated page ids is used as the start
                        // page. For example, "p5,p6" starts at "p5".
                        String pageId[] = duMain.getPageIds().split(",");
                        String fpageId = pageId[0];
                        // The group's last child marks the end: the first page id of that child is
                        // matched in pageMains, and its index goes to HtmlText.max_page. If
                        // nothing matches, max_page keeps its earlier value.
                        CatalogGroup.CatalogItem datasBean = (CatalogGroup.CatalogItem) data_list.get(groupPosition).getChildren().get(data_list.get(groupPosition).getChildren().size() - 1);
                        for (int i = 0; i < pageMains.size(); i++) {
                            if (pageMains.get(i).getPage_id().equals(datasBean.getPageIds().split(",")[0])) {
                                HtmlText.max_page = i;
                                break;
                            }
                        }
                        // Finds the start page's index in pageMains and stores it with the
                        // serialised page list before opening the reader. For example, with page
                        // ids [a, b, c] and fpageId b, page becomes 1. If no id matches, nothing
                        // opens.
                        if (fpageId != null && pageMains != null && pageMains.size() > 0) {
                            for (int i = 0; i < pageMains.size(); i++) {
                                if (pageMains.get(i).getPage_id().equals(fpageId)) {
                                    HtmlText.page = i;
                                    HtmlText.skill = JSON.toJSONString(pageMains);
                                    Intent intent = new Intent(DianduCateListActivity.this, DianduMainActivity.class);
                                    startActivity(intent);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Without status "1", a tap in any group after the first opens the payment
                        // screen and stops there.
                        if (groupPosition > 0) {
                            Intent intent = new Intent(getApplicationContext(), PayDemoActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // Same lookup as the status "1" branch, reached here only for the first
                        // group.
                        String pageId[] = duMain.getPageIds().split(",");
                        String fpageId = pageId[0];
                        CatalogGroup.CatalogItem datasBean = (CatalogGroup.CatalogItem) data_list.get(groupPosition).getChildren().get(data_list.get(groupPosition).getChildren().size() - 1);
                        for (int i = 0; i < pageMains.size(); i++) {
                            if (pageMains.get(i).getPage_id().equals(datasBean.getPageIds().split(",")[0])) {
                                HtmlText.max_page = i;
                                break;
                            }
                        }
                        if (fpageId != null && pageMains != null && pageMains.size() > 0) {
                            for (int i = 0; i < pageMains.size(); i++) {
                                if (pageMains.get(i).getPage_id().equals(fpageId)) {
                                    HtmlText.page = i;
                                    HtmlText.skill = JSON.toJSONString(pageMains);
                                    Intent intent = new Intent(DianduCateListActivity.this, DianduMainActivity.class);
                                    startActivity(intent);
                                    break;
                                }
                            }
                        }
                    }
                }
            });
            return view;
        }

        public int getChildrenCount(int groupPosition) {
            return data_list.get(groupPosition).getChildren().size();
        }

        public Object getGroup(int groupPosition) {
            return data_list.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return data_list.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            View view = convertView;
            HodlerViewFather hodlerView;
            if (view == null) {
                hodlerView = new HodlerViewFather();
                view = mInflater.inflate(R.layout.activity_main_father2, parent, false);
                hodlerView.titlev = (TextView) view
                        .findViewById(R.id.alarm_clock_father_tv);
                hodlerView.tv2 = (TextView) view
                        .findViewById(R.id.tv2);
                hodlerView.group_state = (ImageView) view
                        .findViewById(R.id.group_state);
                view.setTag(hodlerView);
            } else {
                hodlerView = (HodlerViewFather) view.getTag();
            }
            // The group icon follows the expanded state, standing in for the indicator removed in
            // onCreate.
            if (isExpanded) {
                hodlerView.group_state.setImageResource(R.drawable.group_down);
            } else {
                hodlerView.group_state.setImageResource(R.drawable.group_up);
            }
            // Only the first group gets the label text. Other groups clear it explicitly, because
            // a recycled view may still hold it.
            if (groupPosition == 0) {
                hodlerView.tv2.setText("免费体验");
            } else {
                hodlerView.tv2.setText("");
            }
            hodlerView.titlev.setText(data_list.get(groupPosition).getName());
            return view;
        }

        public boolean hasStableIds() {
            return true;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private class HolderView {

            public TextView textView;
            public TextView textView2;
            public ImageView imageView;

        }

        private class HodlerViewFather {
            TextView titlev;
            ImageView group_state;
            TextView tv2;
        }
    }
}
