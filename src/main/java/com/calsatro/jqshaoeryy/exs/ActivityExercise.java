/*
 * Runs a quiz for the current unit and submits its result. Question rows arrive in resultHandler,
 * become QuizItem objects stored in HtmlText.pendingQuestions, and initView then builds one pager
 * page per question, choosing the fragment by type code. The secondary button scores the answers
 * once all are done and posts them; submitHandler turns the reply into history records and fills
 * the result panel. That panel's number grid jumps back to any question. The questions, fragments
 * and pageTags lists share one index, and the submitted flag controls the button and toolbar.
 */
package com.calsatro.jqshaoeryy.exs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import app.ui.binding.PagerPanelBinding;

import app.exercise.ClozeFragment;
import app.exercise.ClozeFragment2;
import exercise.BlankFragment;
import app.exercise.ExerciseFragment;
import app.exercise.ExerciseType2Fragment;
import app.exercise.FillBlankFragment;
import app.exercise.FillBlankFragment2;
import exercise.TestRecord;
import app.exercise.LessonItem;
import exercise.ListeningFragment;
import app.exercise.QuizItem;
import app.exercise.SentenceFragment;
import app.exercise.SentenceQuizFragment;
import exercise.TimeFormatUtil;

import app.resources.HtmlText;
import app.resources.IdsSecondary;
import app.resources.IdsTertiary;
import resources.ResourceIds;

import app.adapter.BaseListAdapter;

import app.ui.ToastUtil;

import json.JsonUtil;

import org.json.JSONArray;

import com.gyf.barlibrary.ImmersionBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are reached through binding, which initLayout inflates; initView and the handlers need it
 * to be set.
 */
public class ActivityExercise extends BaseActivity {

    public PagerPanelBinding binding;
    /**
     * Set by initPages to the question count and used as the pager's page count.
     */
    public int questionCount = 0;
    /**
     * The same list object as HtmlText.pendingQuestions at the time initView ran; the pages get
     * it, and the answered and correct flags read at submit come from its items.
     */
    public ArrayList<QuizItem> questions;
    /**
     * Holds one fragment per question, built by initPages, in the same order as questions and
     * pageTags.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Set when the pages are built; the submit handler measures the time taken from here.
     */
    public long startTime;
    public long endTime;
    /**
     * Filled from the submit reply; entry 0 feeds the result header.
     */
    public ArrayList<TestRecord> historyList;
    /**
     * Holds tags of the form "index_typeN", or "index_other" for an unknown type; the pager
     * adapter picks each page's cast by substring match on these tags.
     */
    public final List<String> pageTags = new ArrayList<>();
    /**
     * Becomes true as soon as a result is posted. After that the secondary button only reopens the
     * result panel, and every page shows the toolbar.
     */
    public boolean submitted;
    /**
     * Receives the question list reply on the main looper, so it can touch views directly.
     */
    public Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    // Each row is a JSONArray read by column 0 to 10; a missing column becomes 0
                    // or "".
                    case 136:
                        JSONArray jsonArray = ((JSONArray) msg.obj);
                        if (jsonArray != null) {
                            ArrayList list = new ArrayList<>();
                            // count is the 1-based number shown for the question, equal to i + 1.
                            int count = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                count++;
                                JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                                int tid = jsonArray1.optInt(0, 0);
                                int type = jsonArray1.optInt(1, 0);
                                String quizContent = jsonArray1.optString(2, "");
                                String quizOptions = jsonArray1.optString(3, "");
                                String quizSound = jsonArray1.optString(4, "");
                                String stid = jsonArray1.optString(5, "");
                                String sort = jsonArray1.optString(6, "");
                                String userId = jsonArray1.optString(7, "");
                                String score = jsonArray1.optString(8, "");
                                String analysis = jsonArray1.optString(9, "");
                                String answer = jsonArray1.optString(10, "");


                                // Text is adjusted per type before it is stored. Type 4 appends
                                // the analysis after "^", type 5 turns "##" into line breaks, type
                                // 9 widens a three-underscore blank to four, and type 10 turns "^"
                                // into a space.
                                if (type == 4) {
                                    quizContent = quizContent + "^" + analysis;
                                } else if (type == 5) {
                                    quizOptions = quizOptions.replace("##", "\r\n");
                                } else if (type == 9) {
                                    quizContent = quizContent.replace("___", "____");
                                } else if (type == 10) {
                                    quizContent = quizContent.replace("^", " ");
                                } else if (type == 11 || type == 13) {
                                    quizContent = quizContent.replace("___", "________");
                                    if (stid.contains("/")) {
                                        stid = stid.split("/")[0];
                                    }
                                }

                                QuizItem item = new QuizItem();
                                item.setId(String.valueOf(tid));
                                item.setUserId(String.valueOf(userState.pageIndex));
                                item.setUnitId(HtmlText.currentUnit.getTitle());
                                // Column 6 is the image or audio file name of the question.
                                item.setImageName(sort); // 音频
                                item.setType(String.valueOf(type)); // 类型
                                // The name chosen here begins the pager title, for example name +
                                // "3/10"; codes without a case, such as 7 and 8, get "其他".
                                switch (type) {
                                    case 1:
                                        item.setTypeName("选择题");
                                        break;
                                    case 2:
                                        item.setTypeName("图片选择题");
                                        break;
                                    case 3:
                                        item.setTypeName("排序题");
                                        break;
                                    case 4:
                                        item.setTypeName("听力选择题");
                                        break;
                                    case 5:
                                        item.setTypeName("匹配题");
                                        break;
                                    case 6:
                                        item.setTypeName("图片匹配题");
                                        break;
                                    case 9:
                                        item.setTypeName("填空");
                                        break;
                                    case 10:
                                        item.setTypeName("翻译");
                                        break;
                                    case 11:
                                        item.setTypeName("提示填空");
                                        break;
                                    case 12:
                                        item.setTypeName("改写句子");
                                        break;
                                    case 13:
                                        item.setTypeName("完成句子");
                                        break;
                                    default:
                                        item.setTypeName("其他");
                                        break;
                                }
                                // Column 8 is the url base of that file and column 10 the
                                // translation.
                                item.setBaseUrl(score); // 排序
                                item.setTranslation(answer); // 分数
                                item.setContent(quizContent); // 题干
                                item.setOptions(quizOptions); // 选项
                                // Column 4 goes to answerOptions and column 7 to questionId.
                                item.answerOptions = quizSound;
                                item.setAnswer(stid); // 答案
                                item.setImageName(sort); // 音频地址
                                item.questionId = userId;
                                item.setAnalysis(analysis); // 答案解析
                                item.setIndex(String.valueOf(count)); // 序号
                                item.setAnswered(false); // 是否已经回答
                                list.add(item);
                            }


                            // An empty reply leaves the screen as it was. Otherwise the new list
                            // replaces HtmlText.pendingQuestions, which initView reads, and footer
                            // and toolbar are hidden so the new attempt opens on its first
                            // question.
                            if (!list.isEmpty()) {
                                HtmlText.pendingQuestions = list;
                                getBinding(ActivityExercise.this).footerLayout.setVisibility(View.GONE);
                                getBinding(ActivityExercise.this).toolbar.setVisibility(View.GONE);
                                initView();
                            }
                        }
                        break;
                    // Any other message code shows a toast only.
                    default:
                        ToastUtil.showShortToast("数据整理中！");
                        break;
                }
            }
        }
    };
    /**
     * Receives the reply to the result post and builds the result panel from it.
     */
    public Handler submitHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    // Columns are read as id, a title stored as the score, type, time used in
                    // seconds and a remark stored as the completion time.
                    case 138:
                        JSONArray jsonArray = ((JSONArray) msg.obj);
                        if (jsonArray != null) {
                            // Built anew for each non-null reply, so records from an earlier reply
                            // are dropped; on a null reply the earlier list is kept.
                            historyList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                                int id = jsonArray1.optInt(0, 0);
                                String title = jsonArray1.optString(1, "");
                                int type = jsonArray1.optInt(2, 0);
                                int timeUsed = jsonArray1.optInt(3, 0);
                                String remark = jsonArray1.optString(4, "");
                                TestRecord record = new TestRecord();
                                record.setId(String.valueOf(id));
                                record.setUserId(String.valueOf(userState.pageIndex));
                                record.setSessionId(HtmlText.currentUnit.getTitle());
                                record.setTimeUsed(String.valueOf(timeUsed));
                                record.setType(String.valueOf(type));
                                record.setTime(remark);
                                record.setScore(title);
                                getHistoryList(ActivityExercise.this).add(record);
                            }
                        }

                        // The panel is filled only when there is at least one record; entry 0
                        // supplies the score, time used and completion time.
                        if (getHistoryList(ActivityExercise.this) != null && !getHistoryList(ActivityExercise.this).isEmpty()) {
                            getBinding(ActivityExercise.this).headerBinding.titleText.setText("测验结果");
                            getBinding(ActivityExercise.this).statusText.setText(HtmlText.currentUnit.getText());
                            TestRecord history = getHistoryList(ActivityExercise.this).get(0);
                            getBinding(ActivityExercise.this).subtitleText.setText(history.getScore());
                            // The time is kept as a string and parsed back here; for example "75"
                            // becomes "01:15".
                            String str = formatDuration(Integer.parseInt(history.getTimeUsed()));
                            getBinding(ActivityExercise.this).footerText.setText("答题用时：" + str);
                            // At most the first 16 characters of the completion time are kept, for
                            // example "yyyy-MM-dd HH:mm".
                            getBinding(ActivityExercise.this).titleText.setText("完成时间：" + history.getTime().substring(0, Math.min(16, history.getTime().length())));
                            // The history list shows every record. The number grid colours each
                            // question by its answered and correct flags.
                            HistoryAdapter adapter = new HistoryAdapter(ActivityExercise.this, getHistoryList(ActivityExercise.this));
                            getBinding(ActivityExercise.this).listView.setAdapter(adapter);
                            getBinding(ActivityExercise.this).footerLayout.setVisibility(View.VISIBLE);

                            NumberGridAdapter adapter2 = new NumberGridAdapter(ActivityExercise.this, getQuestions(ActivityExercise.this));
                            getBinding(ActivityExercise.this).gridView.setAdapter(adapter2);
                        } else {
                            ToastUtil.showShortToast("提交失败！");
                        }
                        break;
                    default:
                        ToastUtil.showShortToast("提交做题结果出错，请重新测试！");
                        break;
                }
            }
        }
    };


    @Override
    public void initListeners() {
        // Submits the attempt, at most once per loaded question set.
        binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once submitted, the click only reopens the result panel; no second post is made.
                if (submitted) {
                    getBinding(ActivityExercise.this).headerBinding.titleText.setText("测验结果");
                    getBinding(ActivityExercise.this).footerLayout.setVisibility(View.VISIBLE);
                    return;
                }

                // A single unanswered question blocks the post.
                for (int i = 0; i < getQuestions(ActivityExercise.this).size(); i++) {
                    if (!getQuestions(ActivityExercise.this).get(i).isAnswered()) {
                        ToastUtil.showShortToast("还有题目没有完成！");
                        return;
                    }
                }
                getBinding(ActivityExercise.this).headerBinding.titleText.setText("测验结果");
                getBinding(ActivityExercise.this).footerLayout.setVisibility(View.VISIBLE);
                // One LessonItem per question carries its content, the user's answer and, in the
                // enabled flag, whether it was right; the list is sent as JSON.
                int rightCount = 0;
                List list = new ArrayList();
                for (int i = 0; i < getQuestions(ActivityExercise.this).size(); i++) {
                    LessonItem lesson = new LessonItem();
                    lesson.setAnalysis(getQuestions(ActivityExercise.this).get(i).getContent());
                    lesson.setAnswer(getQuestions(ActivityExercise.this).get(i).getUserAnswer());
                    lesson.setEnabled(getQuestions(ActivityExercise.this).get(i).isCorrect());
                    list.add(lesson);
                    if (getQuestions(ActivityExercise.this).get(i).isCorrect()) {
                        rightCount++;
                    }
                }
                // The percentage is the ratio to two decimals times 100, cut to four characters.
                // For example 4/7 gives "0.57", then 56.99999999999999, then "56.9"; 1/1 gives
                // "1.00", then "100.0", then "100.".
                String percentage = formatRatio(rightCount, getQuestions(ActivityExercise.this).size());
                double doublePercent = (Double.parseDouble(percentage) * 100);
                percentage = doublePercent + "";
                if (percentage.length() > 4) {
                    percentage = percentage.substring(0, 4);
                }
                endTime = System.currentTimeMillis();
                // Whole seconds since startTime, with any fraction dropped.
                long durationInSeconds = (endTime - getStartTime(ActivityExercise.this)) / 1000;

                // The score is the same two-decimal ratio, rounded: "0.57" becomes 57.
                String scoreStr = formatRatio(rightCount, getQuestions(ActivityExercise.this).size());
                int num = (int) Math.round(Double.parseDouble(scoreStr) * 100);
                String score = String.valueOf(num);

                AsyncHttpPost.getInstance(submitHandler).submittest(HtmlText.currentUnit.getTitle(), JsonUtil.toJson(list), percentage, String.valueOf(durationInSeconds), score);
                // The flag is set once the post is started, before any reply arrives, so a failed
                // reply still leaves the attempt marked as submitted.
                submitted = true;
            }
        });

        // Opens the past results screen.
        binding.headerBinding.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityExercise.this, ActivityTestHistory.class);
                startActivity(intent);
            }
        });

        binding.headerBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Reloads the unit's questions. The reply goes to resultHandler, which rebuilds the pages
        // as a new attempt.
        binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsyncHttpPost.getInstance(resultHandler).get_testlist(HtmlText.currentUnit.getTitle());
            }
        });


    }

    @Override
    public void initData() {

    }

    /**
     * Float division formatted to two decimals with US symbols, so the separator is always a dot,
     * as Double.parseDouble in the submit code needs. For example 2/3 gives "0.67".
     */
    public static String formatRatio(int numerator, int denominator) {
        float ratio = (float) numerator / denominator;
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(ratio);
    }

    /**
     * Under an hour gives "mm:ss", otherwise "hh:mm:ss"; zero or less gives "00:00". For example
     * 3725 gives 62 minutes, so 1 hour, 2 minutes and 3725 - 3600 - 120 = 5 seconds, "01:02:05".
     * More than 99 hours shows "99:59:59".
     */
    public static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }

        int minutes = seconds / 60;
        if (minutes < 60) {
            int remainingSeconds = seconds % 60;
            return TimeFormatUtil.twoDigits(minutes) + ":" + TimeFormatUtil.twoDigits(remainingSeconds);
        }
        int hours = minutes / 60;
        if (hours > 99) {
            return "99:59:59";
        }
        minutes = minutes % 60;
        int remainingSeconds = seconds - hours * 3600 - minutes * 60;
        return TimeFormatUtil.twoDigits(hours) + ":" + TimeFormatUtil.twoDigits(minutes) + ":" + TimeFormatUtil.twoDigits(remainingSeconds);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // When start is not allowed, no binding is inflated and no content view is set.
        if (!isStartAllowed()) {
            return;
        }
        binding = PagerPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void styleStatusBar() {
        super.styleStatusBar();
        // Needs binding, so it must run after initLayout.
        ImmersionBar.setTitleBar(ActivityExercise.this, binding.headerBinding.toolbarAlias);
    }

    @Override
    public void initView() {
        ArrayList questionList = HtmlText.pendingQuestions;

        // A non-empty pending list is shown as a new attempt. The timer and the submitted flag are
        // reset here, and a fresh fragments list is made because initPages only appends to it.
        if (questionList != null && !questionList.isEmpty()) {
            fragments = new ArrayList();
            questions = HtmlText.pendingQuestions;
            initPages(questions);
            startTime = System.currentTimeMillis();
            binding.headerBinding.footerLayout.setVisibility(View.VISIBLE);
            binding.headerBinding.captionView.setText("刷题记录");
            submitted = false;
        } else {
            // Opened with no questions (from the spelling drill): the unit's questions are loaded.
            AsyncHttpPost.getInstance(resultHandler).get_testlist(HtmlText.currentUnit.getTitle());
        }
    }

    /**
     * pageTags is cleared here but fragments is not, so the caller must pass in a fresh fragments
     * list or the indexes stop lining up.
     */
    public void initPages(ArrayList<QuizItem> questionList) {
        pageTags.clear();
        for (int i = 0; i < questionList.size(); i++) {
            // Every question gets a fragment, a plain one for a type not among the codes below, so
            // that fragments, tags and questions share the same index.
            questionCount = questionList.size();
            String type = questionList.get(i).getType();

            // For example the first question, of type 11, gets "0_type11".
            pageTags.add(i + "_type" + type);
            if (type.equals("1")) {
                ExerciseFragment fragment = new ExerciseFragment();
                fragments.add(fragment);
            } else if (type.equals("2")) {
                ExerciseType2Fragment fragment = new ExerciseType2Fragment();
                fragments.add(fragment);
            } else if (type.equals("3")) {
                SentenceQuizFragment fragment = new SentenceQuizFragment();
                fragments.add(fragment);
            } else if (type.equals("4")) {
                ListeningFragment fragment = new ListeningFragment();
                fragments.add(fragment);
            } else if (type.equals("5")) {
                ClozeFragment2 fragment = new ClozeFragment2();
                fragments.add(fragment);
            } else if (type.equals("6")) {
                FillBlankFragment2 fragment = new FillBlankFragment2();
                fragments.add(fragment);
            } else if (type.equals("9")) {
                BlankFragment fragment = new BlankFragment();
                fragments.add(fragment);
            } else if (type.equals("10") || type.equals("12")) {
                SentenceFragment fragment = new SentenceFragment();
                fragments.add(fragment);
            } else if (type.equals("11")) {
                FillBlankFragment fragment = new FillBlankFragment();
                fragments.add(fragment);
            } else if (type.equals("13")) {
                ClozeFragment fragment = new ClozeFragment();
                fragments.add(fragment);
            } else {
                pageTags.set(i, i + "_other");
                fragments.add(new Fragment());
            }
        }

        QuestionPagerAdapter adapter = new QuestionPagerAdapter(questionList, getSupportFragmentManager(), fragments, questionCount);
        binding.viewPager.setAdapter(adapter);
        // Only page selection is handled; the scroll callbacks are empty.
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the title to the type name plus position over total. The toolbar is hidden
                // except on the last page or after submission.
                getBinding(ActivityExercise.this).headerBinding.titleText.setText(questionList.get(position).getTypeName() + (position + 1) + "/" + questionList.size());
                if (position != questionList.size() - 1 && !submitted) {
                    getBinding(ActivityExercise.this).toolbar.setVisibility(View.GONE);
                } else {
                    getBinding(ActivityExercise.this).toolbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first page gets its title here because the change listener only fires on a later
        // selection. Callers pass a non-empty list, as initView checks.
        binding.headerBinding.titleText.setText(questionList.get(0).getTypeName() + "1/" + questionList.size());
        // With one question the first page is also the last, so the toolbar is shown at once.
        if (questionList.size() == 1) {
            binding.toolbar.setVisibility(View.VISIBLE);
        }

    }

    public static PagerPanelBinding getBinding(ActivityExercise activityExercise) {
        return activityExercise.binding;
    }

    /**
     * Supplies the prebuilt fragments and passes each one the question list, its position and the
     * page count.
     */
    public class QuestionPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public FragmentManager fragmentManager;
        public final int pageCount;
        public final List items;
        public ArrayList answers;

        public QuestionPagerAdapter(ArrayList list,FragmentManager fm, List fragments, int count) {
            // The 0 argument is the FragmentPagerAdapter behaviour mode that keeps the
            // user-visible-hint callbacks.
            super(fm, 0);
            fragmentManager = fm;
            pageCount = count;
            items = fragments;
            answers = list;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        // Each attempt's pages get their own ids, so a reload shows its new pages, not the old ones.
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(items.get(position));
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Tags are matched by substring. "type1" is also found inside "type10" to "type13", so
            // those are excluded here first. Each cast matches the fragment initPages made for the
            // same type code.
            if (getPageTags(ActivityExercise.this).get(position).contains("type1") && !getPageTags(ActivityExercise.this).get(position).contains("type10") && !getPageTags(ActivityExercise.this).get(position).contains("type11") && !getPageTags(ActivityExercise.this).get(position).contains("type12") && !getPageTags(ActivityExercise.this).get(position).contains("type13")) {
                fragment = (ExerciseFragment)items.get(position);
                ((ExerciseFragment) fragment).setItemsAndPosition(answers, position, pageCount);

            } else if (getPageTags(ActivityExercise.this).get(position).contains("type2")) {
                fragment = (ExerciseType2Fragment)items.get(position);
                ((ExerciseType2Fragment) fragment).setData(answers, position, pageCount);
            } else if (getPageTags(ActivityExercise.this).get(position).contains("type3")) {
                fragment = (SentenceQuizFragment)items.get(position);
                ((SentenceQuizFragment) fragment).setItems(answers, position,pageCount);
            } else if (getPageTags(ActivityExercise.this).get(position).contains("type4")) {
                fragment = (ListeningFragment)items.get(position);
                ((ListeningFragment) fragment).setData(answers, position, pageCount);
            } else if (getPageTags(ActivityExercise.this).get(position).contains("type5")) {
                fragment = (ClozeFragment2)items.get(position);
                ((ClozeFragment2) fragment).setData(answers, position, pageCount);
            } else if (getPageTags(ActivityExercise.this).get(position).contains("type6")) {
                fragment = (FillBlankFragment2)items.get(position);
                ((FillBlankFragment2) fragment).setData(answers, position, pageCount);
            } else if (getPageTags(ActivityExercise.this).get(position).contains("type9")) {
                fragment = (BlankFragment)items.get(position);
                ((BlankFragment) fragment).setData(answers, position, pageCount);
            } else if (getPageTags(ActivityExercise.this).get(position).contains("type10") || getPageTags(ActivityExercise.this).get(position).contains("type12")) {
                fragment = (SentenceFragment)items.get(position);
                ((SentenceFragment) fragment).setItems(answers, position, pageCount);
            } else if (getPageTags(ActivityExercise.this).get(position).contains("type11")) {
                fragment = (FillBlankFragment)items.get(position);
                ((FillBlankFragment) fragment).setData(answers, position, pageCount);
            } else if (getPageTags(ActivityExercise.this).get(position).contains("type13")) {
                fragment = (ClozeFragment)items.get(position);
                ((ClozeFragment) fragment).setData(answers, position, pageCount);
             } else {
                // A tag matching none of the known types keeps its plain page.
                fragment = (Fragment) items.get(position);
            }

            return fragment;
        }

    }

    /**
     * The static accessors read and write the activity's fields for the handlers and inner
     * adapters.
     */
    public static List<String> getPageTags(ActivityExercise activityExercise) {
        return activityExercise.pageTags;
    }

    public static long getStartTime(ActivityExercise activityExercise) {
        return activityExercise.startTime;
    }

    public static long getEndTime(ActivityExercise ActivityExercise) {
        return ActivityExercise.endTime;
    }

    public static void setEndTime(ActivityExercise ActivityExercise, long endTime) {
        ActivityExercise.endTime = endTime;
    }

    public static ArrayList<QuizItem> getQuestions(ActivityExercise activityExercise) {
        return activityExercise.questions;
    }

    public static class HistoryViewHolder {
        public TextView timeView;
        public TextView titleView;

        public HistoryViewHolder(TextView timeView, TextView titleView) {
            this.timeView = timeView;
            this.titleView = titleView;
        }
    }

    /**
     * Lists the submitted results, one row per TestRecord, showing the completion time and the
     * score.
     */
    public static class HistoryAdapter extends BaseListAdapter {

        public HistoryAdapter(Context context, List items) {
            super(context, items);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder;

            if (convertView == null) {
                // A new row is inflated only when none is recycled; its holder saves the two
                // lookups on reuse.
                convertView = inflater.inflate(IdsTertiary.itemHistoryLayout, parent, false);
                TextView timeView = convertView.findViewById(ResourceIds.resId2131231305);
                TextView titleView = convertView.findViewById(ResourceIds.resId2131231307);
                holder = new HistoryViewHolder(timeView, titleView);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }

            TestRecord history = (TestRecord) items.get(position);
            // The completion time is cut as in the header above.
            holder.timeView.setText(history.getTime().substring(0, Math.min(16, history.getTime().length())));
            // A decimal score shows only its integer part; for example "78.0" becomes "78".
            if (history.getScore().contains(".")) {
                holder.titleView.setText(history.getScore().split("\\.")[0]);
            } else {
                holder.titleView.setText(history.getScore());
            }

            return convertView;
        }
    }

    public static class NumberViewHolder {
        public RadioButton radioButton;

        public NumberViewHolder(RadioButton radioButton) {
            this.radioButton = radioButton;
        }
    }

    /**
     * Shows one numbered cell per question in the result panel; tapping a cell returns to that
     * question.
     */
    public class NumberGridAdapter extends BaseListAdapter {
        // 构造函数
        public NumberGridAdapter(Context context, ArrayList items) {
            super(context, items);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NumberViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(IdsTertiary.gridItemLayout, parent, false);
                RadioButton rb = convertView.findViewById(ResourceIds.resId2131230855);
                holder = new NumberViewHolder(rb);
                convertView.setTag(holder);
            } else {
                holder = (NumberViewHolder) convertView.getTag();
            }
            // 设置数字到 RadioButton
            QuizItem item = (QuizItem) items.get(position);
            // A cell has three looks: answered and right, answered and wrong, or not answered.
            if (item.isAnswered()) {
                if (item.isCorrect()) {
                    holder.radioButton.setBackgroundResource(IdsSecondary.secondaryId35);
                    holder.radioButton.setTextColor(Color.WHITE);
                } else {
                    holder.radioButton.setBackgroundResource(IdsSecondary.secondaryId22);
                    holder.radioButton.setTextColor(Color.WHITE);
                }
            } else {
                holder.radioButton.setBackgroundResource(IdsSecondary.secondaryId13);
                holder.radioButton.setTextColor(Color.DKGRAY);
            }
            holder.radioButton.setText(String.valueOf(position + 1));

            // 设置点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is set here too, because selecting the page already shown fires no
                    // page change. Hiding the panel returns to the pager.
                    getBinding(ActivityExercise.this).headerBinding.titleText.setText(getQuestions(ActivityExercise.this).get(position).getTypeName() + (position + 1) + "/" + getQuestions(ActivityExercise.this).size());
                    getBinding(ActivityExercise.this).footerLayout.setVisibility(View.GONE);
                    getBinding(ActivityExercise.this).viewPager.setCurrentItem(position);
                }
            });

            return convertView;
        }
    }

    public static boolean isSubmitted(ActivityExercise ActivityExercise) {
        return ActivityExercise.submitted;
    }

    public static ArrayList<TestRecord> getHistoryList(ActivityExercise ActivityExercise) {
        return ActivityExercise.historyList;
    }

    public static void setHistoryList(ActivityExercise ActivityExercise, ArrayList<TestRecord> list) {
        ActivityExercise.historyList = list;
    }

    public static void setSubmitted(ActivityExercise ActivityExercise, boolean isSubmit) {
        ActivityExercise.submitted = isSubmit;
    }
}
