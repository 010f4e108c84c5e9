/*
 * Builds a paged word-study screen from a JSON word list held in a shared static string. For each
 * word from a starting index it adds a detail page, a read page and a spelling page, then one page
 * for each exercise of a supported type after repeat types are dropped. Two lists, keys and
 * fragments, are filled in lockstep so that index p in each describes the same page. The adapter
 * parses the key to find the word and exercise indexes and hands the shared list to the prebuilt
 * fragment. Fragment callbacks replace the list, write it back as JSON and pass it to the adapter.
 */
package com.calsatro.timing.word;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.binding.PagerBinding;
import json.JsonUtil;
import app.resources.HtmlText;
import app.ui.ToastUtil;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.view.CustomViewPager;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class WordActivity2 extends BaseActivity implements WordDetailFragment.WordListCallback,
        WordReadFragment.ScoreListener, WordSpellingFragment.OnWordsAdvanceListener {

    public CustomViewPager viewPager;
    public WordPagerAdapter pagerAdapter;
    public PagerBinding binding;
    public Bundle bundle;
    public List<Word> words;
    public ArrayList<Fragment> fragments;
    public int pageCount = 0;
    public final List<String> keys = new ArrayList<String>();


    @Override
    public void initView() {
        bundle = getIntent().getExtras();
        // Starting word index from the launch extras, defaulting to 0; words before it get no
        // pages, but keys still carry absolute word indexes.
        int i = bundle.getInt("_position", 0);
        String data = HtmlText.wordsJson;
        // On null or empty data this only shows a toast and returns, so words, fragments and
        // pagerAdapter stay null.
        if (data == null || data.equals("")) {
            ToastUtil.showLongToast("数据错误！");
            return;
        }
        words = JsonUtil.fromJson(data, Word.class);
        fragments = new ArrayList<>();
        createPairs(i, words);
    }

    /**
     * viewPager must already be set by initLayout, since the adapter is attached at the end; keys
     * is appended to, so calling this twice would misalign keys with the new fragments list.
     */
    public void createPairs(int i, List<Word> words) {
        // Duplicates are removed in a first pass so the exercise counts and indexes used below
        // match the lists the fragments later read.
        for (int j = i; j < words.size(); j++) {
            List<Word.Exercise> raw = words.get(j).getExercises();
            if (raw != null && !raw.isEmpty()) {
                words.get(j).setExercises(deduplicateExercises(raw));
            }
        }
        for (int j = i; j < words.size(); j++) {
            // Keys look like "2_detail", "2_read" and "2_spell"; getItem takes the word index from
            // the part before the first underscore.
            keys.add(j + "_detail");
            keys.add(j + "_read");
            keys.add(j + "_spell");
            fragments.add(new WordDetailFragment());
            fragments.add(new WordReadFragment());
            fragments.add(new WordSpellingFragment());
            if (words.get(j).getExercises() != null && words.get(j).getExercises().size() > 0) {
                // The page count is added up front and reduced for each unsupported type: exercise
                // types 1, 3 and 9 give 3 + 3 = 6, then type 9 decrements it to 5, which equals
                // the number of keys added.
                pageCount = pageCount + 3 + words.get(j).getExercises().size();
                for (int k = 0; k < words.get(j).getExercises().size(); k++) {
                    String exerciseType = words.get(j).getExercises().get(k).getType();
                    // The key is like "2_type3_1"; split on "_" gives "2" as the word index and
                    // "1" as the exercise index. k counts positions in the deduplicated list, so
                    // skipped types leave gaps in k.
                    keys.add(j + "_type" + exerciseType + "_" + k);
                    if ("1".equals(exerciseType)) {
                        fragments.add(new WordPracticeFragment2());
                    } else if ("2".equals(exerciseType)) {
                        fragments.add(new WordPracticeFragment4());
                    } else if ("3".equals(exerciseType)) {
                        fragments.add(new WordFillFragment());
                    } else if ("4".equals(exerciseType)) {
                        fragments.add(new WordExerciseFragment());
                    } else if ("5".equals(exerciseType)) {
                        fragments.add(new WordPracticeFragment3());
                    } else if ("6".equals(exerciseType)) {
                        fragments.add(new WordPracticeFragment());
                    } else {
                        // Unknown types get no fragment, so their key is undone to keep keys and
                        // fragments the same length as pageCount.
                        keys.remove(keys.size() - 1);
                        pageCount--;
                    }
                }
            } else {
                pageCount = pageCount + 3;
            }
        }

        // The adapter shares the same fragments list and reads keys from the enclosing activity.
        pagerAdapter = new WordPagerAdapter(words, getSupportFragmentManager(), fragments, pageCount);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 練習題去重：相同 type 的練習題只保留第一個
     */
    public static List<Word.Exercise> deduplicateExercises(List<Word.Exercise> exercises) {
        // LinkedHashSet.add returns false for a type already seen, so only the first exercise of
        // each type is kept and the input order is preserved, e.g. types [1, 2, 1, 4] give [1, 2,
        // 4]; a null type is kept only once.
        AbstractCollection<String> seen = new LinkedHashSet<>();
        List<Word.Exercise> result = new ArrayList<>();
        for (Word.Exercise e : exercises) {
            if (seen.add(e.getType())) {
                result.add(e);
            }
        }
        return result;
    }

    @Override
    public void initLayout() {
        super.initLayout();
        binding = PagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewPager = binding.viewPager;
    }

    /**
     * Returns the fragments built in createPairs instead of creating new ones, after giving each
     * fragment its data from the current words list.
     */
    public class WordPagerAdapter extends FragmentPagerAdapter {
        public final int pageCount;
        public androidx.fragment.app.FragmentManager fragmentManager;
        public final List<Fragment> fragments;
        public List<Word> words;

        public WordPagerAdapter(List<Word> words, androidx.fragment.app.FragmentManager fragmentManager, List<Fragment> fragments, int pageCount) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.pageCount = pageCount;
            this.fragments = fragments;
            this.words = words;
        }

        @Override
        public int getCount() {
            // Equals keys.size() because createPairs adds to and removes from keys and pageCount
            // in step.
            return pageCount;
        }

        public void updateWords(List<Word> words) {
            // Only swaps the reference; a fragment gets the new list the next time getItem is
            // called for its position.
            this.words = words;
        }

        @Override
        public Fragment getItem(int position) {
            // The page kind is found by substring match on the key, checked in order detail, read,
            // spell, then the exercise types; the cast relies on createPairs having put the
            // matching fragment class at the same index.
            if (keys.get(position).contains("detail")) {
                WordDetailFragment fragment = (WordDetailFragment) fragments.get(position);
                fragment.setWordData(words, Integer.parseInt(keys.get(position).split("_")[0]), position);
                return fragment;
            }
            if (keys.get(position).contains("read")) {
                WordReadFragment fragment = (WordReadFragment) fragments.get(position);
                fragment.setWordList(words, Integer.parseInt(keys.get(position).split("_")[0]));
                return fragment;
            }
            if (keys.get(position).contains("spell")) {
                WordSpellingFragment fragment = (WordSpellingFragment) fragments.get(position);
                fragment.setData(words, Integer.parseInt(keys.get(position).split("_")[0]), position, pageCount);
                return fragment;
            }
            if (keys.get(position).contains("type1")) {
                WordPracticeFragment2 fragment = (WordPracticeFragment2) fragments.get(position);
                fragment.setData(words, Integer.parseInt(keys.get(position).split("_")[0]), Integer.parseInt(keys.get(position).split("_")[2]), position, pageCount);
                return fragment;
            }
            if (keys.get(position).contains("type2")) {
                WordPracticeFragment4 fragment = (WordPracticeFragment4) fragments.get(position);
                fragment.setData(words, Integer.parseInt(keys.get(position).split("_")[0]), Integer.parseInt(keys.get(position).split("_")[2]), position, pageCount);
                return fragment;
            }
            if (keys.get(position).contains("type3")) {
                WordFillFragment fragment = (WordFillFragment) fragments.get(position);
                fragment.setExercise(words, Integer.parseInt(keys.get(position).split("_")[0]), Integer.parseInt(keys.get(position).split("_")[2]), position, pageCount);
                return fragment;
            }
            if (keys.get(position).contains("type4")) {
                WordExerciseFragment fragment = (WordExerciseFragment) fragments.get(position);
                fragment.setData(words, Integer.parseInt(keys.get(position).split("_")[0]), Integer.parseInt(keys.get(position).split("_")[2]), position, pageCount);
                return fragment;
            }
            if (keys.get(position).contains("type5")) {
                WordPracticeFragment3 fragment = (WordPracticeFragment3) fragments.get(position);
                fragment.setupPage(words, Integer.parseInt(keys.get(position).split("_")[0]), Integer.parseInt(keys.get(position).split("_")[2]), position, pageCount);
                return fragment;
            }
            if (keys.get(position).contains("type6")) {
                WordPracticeFragment fragment = (WordPracticeFragment) fragments.get(position);
                fragment.setData(words, Integer.parseInt(keys.get(position).split("_")[0]), Integer.parseInt(keys.get(position).split("_")[2]), position, pageCount);
                return fragment;
            }
            // Reached only for a key matching none of the patterns above, which createPairs does
            // not produce.
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int i = viewPager.getCurrentItem();
            // The bound check guards against an empty keys list when initView returned early; on a
            // detail page the back key is handed to that fragment and consumed, and on any other
            // page it falls through to the default handling.
            if (i < keys.size() && keys.get(i).contains("detail")) {
                ((WordDetailFragment) fragments.get(i)).handleBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStartAllowed();
    }
    // 在 words 更新後（onScoreResult / onNextWords / onWordsChanged）一律同步更新字串
    @Override
    public void onScoreResult(List<Word> updatedList) {
        words = updatedList;
        // Writing the list back keeps the static string in step, so a later initView parses the
        // updated words.
        HtmlText.wordsJson = JsonUtil.toJson(words);
        pagerAdapter.updateWords(words);
    }

    @Override
    public void onNextWords(List<Word> updatedList) {
        words = updatedList;
        HtmlText.wordsJson = JsonUtil.toJson(words);
        pagerAdapter.updateWords(words);
    }

    @Override
    public void onWordsChanged(List<Word> updatedList) {
        words = updatedList;
        HtmlText.wordsJson = JsonUtil.toJson(words);
        pagerAdapter.updateWords(words);
    }

}
