/*
 * Shows a swipeable pager of word-study pages, three per word: a detail page, a read-aloud scoring
 * page and a spelling page. initView parses the word JSON and populatePages fills two parallel
 * lists, pageTags and fragments, whose positions match pager positions. The adapter reads the tag
 * at a position to choose the fragment's cast and the word index it receives. Back presses on a
 * detail page go to that fragment instead of the activity. viewPager, set in initLayout, must be
 * assigned before populatePages runs.
 */
package com.calsatro.timing.word;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.binding.PagerBinding;
import app.model.WordDetailFragment;
import app.model.WordPracticeFragment;
import app.resources.HtmlText;
import app.ui.ToastUtil;
import json.JsonUtil;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class WordActivity3 extends BaseActivity {
    /**
     * Holds the page fragments in pager order, so entry p always matches pageTags entry p.
     */
    public ArrayList fragments;
    public CustomViewPager viewPager;
    /**
     * Total page count handed to the adapter, three per word from the first index to the list end.
     */
    public int fragmentCount = 0;
    /**
     * Tags are "wordIndex_kind", for example "3_read"; the prefix is the word's index in the full
     * list, not the page position.
     */
    public final List<String> pageTags = new ArrayList<>();
    public Bundle extras;
    public PagerBinding binding;

    @Override
    public void initView() {
        extras = getIntent().getExtras();
        // Words before this index get no pages, so the pager starts at this word.
        int firstIndex = extras.getInt("_position", 0);
        String htmlData = HtmlText.wordsJson;
        if (htmlData != null && !htmlData.equals("")) {
            List dataList = JsonUtil.fromJson(htmlData, Word.class);
            fragments = new ArrayList<>();
            populatePages(firstIndex, dataList);
            return;
        }
        // With null or empty data no adapter is set, so the pager stays empty.
        ToastUtil.showLongToast("数据错误！");
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isStartAllowed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is Android's back key code; on a detail page the fragment handles it and the event is
        // consumed.
        if (keyCode == 4) {
            int index = viewPager.getCurrentItem();
            if (index < pageTags.size() && pageTags.get(index).contains("detail")) {
                WordDetailFragment fragment = (WordDetailFragment) fragments.get(index);
                fragment.handleBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public void populatePages(int firstIndex, List wordList) {
        // Each word gets three pages: detail, read and spell.
        for (int index = firstIndex; index < wordList.size(); index++) {
            pageTags.add(index + "_detail");
            pageTags.add(index + "_read");
            pageTags.add(index + "_spell");
            WordDetailFragment detailFragment = new WordDetailFragment();
            fragments.add(detailFragment);
            SpeechScoreFragment speechScoreFragment = new SpeechScoreFragment();
            fragments.add(speechScoreFragment);
            WordPracticeFragment practiceFragment = new WordPracticeFragment();
            fragments.add(practiceFragment);
            fragmentCount += 3;
        }

        // The adapter shares this activity's fragments list, while pageTags is read directly from
        // the outer class.
        WordPagerAdapter adapter = new WordPagerAdapter(wordList, getSupportFragmentManager(), fragments, fragmentCount);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        binding= PagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // populatePages calls setAdapter on this field, so it must be set first.
        viewPager=binding.viewPager;
    }

    public class WordPagerAdapter extends FragmentPagerAdapter {

        public List words;
        public androidx.fragment.app.FragmentManager fragmentManager;
        public final int count;
        public final List fragments;


        public WordPagerAdapter(List list, androidx.fragment.app.FragmentManager fm, List fragments, int count) {
            super(fm);
            this.fragmentManager = fm;
            this.count = count;
            this.fragments = fragments;
            this.words = list;
        }

        @Override

        public int getCount() {
            return count;
        }

        @Override

        public Fragment getItem(int index) {
            // The word index is taken from the tag text before "_", and only the detail page also
            // gets its pager position.
            if (pageTags.get(index).contains("detail")) {
                WordDetailFragment detailFragment = (WordDetailFragment) fragments.get(index);
                detailFragment.setCurrentWord(words, Integer.parseInt(pageTags.get(index).split("_")[0]), index);
                return detailFragment;
            } else if (pageTags.get(index).contains("read")) {
                SpeechScoreFragment speechFrag = (SpeechScoreFragment) fragments.get(index);
                speechFrag.setWord(words, Integer.parseInt(pageTags.get(index).split("_")[0]));
                return speechFrag;
            } else if (pageTags.get(index).contains("spell")) {
                WordPracticeFragment practiceFrag = (WordPracticeFragment) fragments.get(index);
                practiceFrag.setCurrentWord(words, Integer.parseInt(pageTags.get(index).split("_")[0]));
                return practiceFrag;
            } else {
                return null;
            }
        }
    }
}
