/*
 * Runs one drag-and-drop fill-in-the-blank exercise for a single Word. setupPage must be called
 * before the views are built, because initData and initViews read the word, list and indices it
 * stores. initData splits the exercise's answer and option strings into AnswerItem rows and builds
 * one draggable option tile per answer. Dropping a tile onto a row stores its text as that row's
 * user answer and hides the tile. The reset and check buttons and AnswerAdapter share the items
 * list, the submitted flag and the tile container; the adapter draws each row as pending or graded
 * depending on submitted.
 */
package com.calsatro.timing.word;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import com.gyf.barlibrary.ImmersionBar;
import app.bookcatalog.BaseReadingFragment;
import app.ui.binding.FlowListBinding;
import app.resources.IdsQuaternary;
import app.resources.IdsSeptenary;
import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.ui.ToastUtil;
import app.util.DensityConverter;

import com.calsatro.jqshaoeryy.game.GameUnitListActivity;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordPracticeFragment3 extends BaseReadingFragment {

    // UI Elements
    private ListViewForScrollView answerList;

    /**
     * Rows of the exercise, one per answer, kept in the exercise's original answer order. Created
     * in initData and then read by the adapter and by both buttons.
     */
    private ArrayList<AnswerItem> items;

    /**
     * Position of word within words; initViews shows it one-based in the title.
     */
    private int currentIndex;
    /**
     * Index into word.getExercises() that selects which exercise initData builds.
     */
    private int exerciseIndex;

    private List words;

    private LinearLayout backLayout;
    private Button resetButton,checkButton, unitListButton;
    private RelativeLayout finishLayout;
    private FlowLayout optionsLayout;
    private TextView titleView;

    /**
     * Word at currentIndex, cached by setupPage so initData does not need to look it up in the
     * list again.
     */
    private Word word;
    /**
     * When true, the adapter draws rows graded and colored. Check sets it only after every row has
     * an answer, and reset clears it.
     */
    private boolean submitted = false;

    // Keep track of the currently dragged TextView in buildPage
    private TextView draggedView;

    /**
     * The finish layout is shown only on the last page, when pageIndex equals pageCount - 1; for
     * example, index 4 of 5 pages.
     */
    private int pageIndex;
    private int pageCount;

    public WordPracticeFragment3(){}

    /**
     * The cast means words.get(position) must be a Word. The count parameter is stored as
     * pageIndex.
     */
    public void setupPage(List words, int position, int exerciseIndex, int count, int pages){
        this.words = words;
        this.currentIndex = position;
        this.exerciseIndex = exerciseIndex;
        this.word  = (Word) words.get(position);
        this.pageIndex = count;
        this.pageCount = pages;
    }

    /**
     * Holds the views from onCreateView until onDestroyView nulls it, so the binding does not
     * outlive its view hierarchy.
     */
    private FlowListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout through its view binding
        binding = FlowListBinding.inflate(inflater, container, false);
        // Bound views are copied into fields because initData, initListener, initViews and the
        // adapter all reach them directly.
        finishLayout = binding.bottomLayout;
        unitListButton = binding.thirdButton;
        titleView = binding.includedBar.subtitleView;
        answerList = binding.listView;
        backLayout = binding.includedBar.layout;
        resetButton = binding.firstButton;
        checkButton = binding.secondButton;
        optionsLayout = binding.flowLayout;
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Hands the included toolbar to ImmersionBar each time the fragment resumes, guarded
            // against a detached activity.
            ImmersionBar.setTitleBar(getActivity(), binding.includedBar.toolbarAlias);
        }
    }
    @Override
    public void initData() {

        TextView textView;

        // Every build starts unsubmitted, so rows first render with their blanks.
        submitted = false;

        Word.Exercise exercise = (Word.Exercise) word.getExercises().get(exerciseIndex);

        // Retrieve answers and sentences from the exercise
        String[] answers = exercise.getAnswer().split("\\^");
        // The same string is split twice. The sorted copy sets the tile order, while the unsorted
        // copy keeps the row order. For example, "cat^apple^bird" gives tiles apple, bird, cat,
        // while rows 0 to 2 still expect cat, apple, bird.
        String[] answersUnsorted = exercise.getAnswer().split("\\^");
        Arrays.sort(answers);
        // Arrays.asList gives a fixed-size list view over the sorted array.
        List optionsList = Arrays.asList(answers);

        String[] sentencesArr;

        // Sentences are separated by line breaks. appConfig.purchased decides whether "\n"
        // or "\r\n" is the separator.
        if (appConfig.purchased) {
            // The purchased flag chooses "\n" or "\r\n" as the line separator. Splitting with the
            // wrong one would yield a single line, and the count check below would then fail.
            sentencesArr = exercise.getOptions().split("\n");
        } else {
            sentencesArr = exercise.getOptions().split("\r\n");
        }
        // Rows are built only when there is exactly one sentence line per answer, such as 3
        // answers and 3 lines. Otherwise only the toast is shown, and no tiles or rows exist.
        if(answersUnsorted.length == sentencesArr.length ) {

            items = new ArrayList<>();

            // Initialize the answer items with sentences and empty user answers
            for (int i = 0; i < answersUnsorted.length; i++) {
                AnswerItem item = new AnswerItem();
                // A line may carry a hint after "^": "I ___ it^verb" gives the sentence "I ___ it"
                // and the hint "verb". A sentence without "___" gets " ___" appended, so the drop
                // and highlight code always finds a blank.
                if (sentencesArr[i].contains("^")) {
                    item.setSentence(sentencesArr[i].split("\\^")[0]);

                    if(!sentencesArr[i].split("\\^")[0].contains("___")){
                        item.setSentence(sentencesArr[i].split("\\^")[0] + " ___");
                    }

                    if(sentencesArr[i].split("\\^").length > 1) {
                        item.setHint(sentencesArr[i].split("\\^")[1]);
                    }
                }else{
                    item.setSentence(sentencesArr[i]);
                    if(!sentencesArr[i].contains("___")){
                        // This line has no "^", so the split returns the whole line, and the
                        // result is just the line with " ___" added.
                        item.setSentence(sentencesArr[i].split("\\^")[0] + " ___");
                    }
                    item.setHint("");
                }
                item.setUserAnswer("");
                // The expected answer comes from the unsorted array, so row i pairs with sentence
                // line i.
                item.setAnswer(answersUnsorted[i]);

                items.add(item);
            }

            // Create draggable TextViews for each option
            for (int i = 0; i < optionsList.size(); i++) {
                textView = new TextView(getContext());
                // The tag holds the option text. It is both the drag payload and the key used
                // later to find this tile again when a row's answer is cleared or replaced.
                textView.setTag(optionsList.get(i));
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setHeight(DensityConverter.dpToPx(getContext(), 46));

                // Options containing Chinese get the smaller size value.
                if (BaseReadingFragment.containsChinese((String)optionsList.get(i))) {
                    textView.setTextSize(DensityConverter.dpToPx(getContext(), 6));
                }else{
                    textView.setTextSize(DensityConverter.dpToPx(getContext(), 8));
                }
                textView.setText((String)optionsList.get(i));

                // Set the layout parameters with margins using LayoutParams
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityConverter.dpToPx(getContext(), 5), DensityConverter.dpToPx(getContext(), 5),
                        DensityConverter.dpToPx(getContext(), 5), DensityConverter.dpToPx(getContext(), 5)); // left, top, right, bottom margins
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundResource(IdsSeptenary.optionBackground);
                textView.setGravity(Gravity.CENTER);
                textView.setMinWidth(DensityConverter.dpToPx(getContext(), 46));
                textView.setMinHeight(DensityConverter.dpToPx(getContext(), 46));
                textView.setPadding(DensityConverter.dpToPx(getContext(), 5), 0, DensityConverter.dpToPx(getContext(), 5), 0);

                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Records the pressed tile so the drop handler can hide it. The clip
                        // carries the tile's tag as plain text, which matches the MIME check in
                        // ACTION_DRAG_STARTED.
                        draggedView = (TextView) v;
                        ClipData.Item item = new ClipData.Item((String)v.getTag());
                        String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                        ClipData data = new ClipData("", mimeTypes, item);
                        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
                        v.startDrag(data, dragShadowBuilder, null, 0);
                        return true;
                    }
                });
                optionsLayout.addView(textView);
            }

            // Stores the adapter in the field that the buttons use to trigger a redraw.
            adapter = new AnswerAdapter(getContext(), items);
            answerList.setAdapter(adapter);

            if( pageIndex == (pageCount-1)) {
                finishLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtil.showShortToast("数据初始化失败!");
        }
    }

    @Override
    public void initListener() {

        // Reset button logic
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows every tile again and clears every row's answer. Indexing items by tile
                // position works because both come from the same answer string and so have the
                // same count.
                submitted = false;
                for(int i = 0; i < optionsLayout.getChildCount(); i++){
                    optionsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    items.get(i).setUserAnswer("");
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Submit button logic
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once submitted, pressing check does nothing until reset clears the flag.
                if (!submitted) {
                    boolean flag = true;
                    // Every row must be filled before grading; if any row is empty, a toast is
                    // shown instead.
                    for (int i = 0; i <items.size(); i++) {
                        if (items.get(i).getUserAnswer().equals("")) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        // Mark as submitted so the list shows the results
                        submitted = true;
                        // Stops at the first wrong row and plays the third clip once. The first
                        // clip plays only when the loop reaches the last row with every answer
                        // matching. For example, with rows right, wrong, right, only the third
                        // clip plays.
                        for (int i = 0; i <items.size(); i++) {
                            if (!items.get(i).getUserAnswer().equals(items.get(i).getAnswer())) {
                                // wrong
                                playThirdClip();
                                break;
                            } else if(i == items.size()-1) {
                                // correct
                                playFirstClip();
                            }
                        }
                        // Redraws all rows so the adapter switches them to graded colors.
                        adapter.notifyDataSetChanged();
                    }else{
                        ToastUtil.showShortToast("未作答完毕！");
                    }
                }
            }
        });

        // Opens the unit list without closing this screen.
        unitListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GameUnitListActivity.class);
                startActivity(intent);
            }
        });

        // Back layout click event
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();  // Close the hosting activity
                }
            }
        });
    }


    @Override
    public void initViews(){
        // For example, currentIndex 0 in a list of 10 words shows "单词练习1/10".
        titleView.setText("单词练习" + (currentIndex + 1) + "/" + words.size());
    }

    private AnswerAdapter adapter;

    // AnswerAdapter for ListView
    private class AnswerAdapter extends BaseListAdapter {

        public AnswerAdapter(Context context, List items) {
            super(context, items);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply list positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no recycled view. The three text views are found
            // once and kept in a ViewHolder stored on the row's tag.
            if (convertView == null) {
                convertView = (View) inflater.inflate(IdsTertiary.answerRowLayout, parent, false);
                TextView sentenceView = convertView.findViewById(ResourceIds.sentenceText); // The text view with the sentence
                TextView choiceView = convertView.findViewById(ResourceIds.choiceText);
                TextView answerView = convertView.findViewById(ResourceIds.answerText);
                holder = new ViewHolder(sentenceView, choiceView, answerView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AnswerItem item = (AnswerItem) items.get(position);

            holder.sentenceView.setText(item.getSentence());  // 设置TextView为句子
            holder.choiceView.setText(item.getUserAnswer());
            holder.answerView.setText(item.getAnswer());

            // A pending row shows the sentence with its blank. A submitted row substitutes the
            // user answer for every "___".
            if(!submitted){
                holder.sentenceView.setText(item.getSentence());
            }else {
                holder.sentenceView.setText(item.getSentence().replaceAll("___", item.getUserAnswer()));
            }

            holder.answerView.setText("答案：" + item.getAnswer().trim());

            if (submitted) {
                // 高亮显示用户填入的答案
                SpannableString spannableString = new SpannableString(holder.sentenceView.getText().toString());
                // The answer starts where the blank stood in the sentence.
                int start = item.getSentence().indexOf("___");
                int end = start + item.getUserAnswer().length();

                // 判断答案是否正确来设置颜色
                if (!item.getUserAnswer().equals("") && !item.getUserAnswer().equals(item.getAnswer())) {
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(IdsQuaternary.wrongColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new UnderlineSpan(), start, end, 0); // 添加下划线
                    holder.answerView.setVisibility(View.VISIBLE); // 显示正确答案
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(IdsQuaternary.correctColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new UnderlineSpan(), start, end, 0); // 添加下划线
                    holder.answerView.setVisibility(View.GONE); // 隐藏正确答案
                }
                holder.sentenceView.setText(spannableString);
            } else {
                holder.answerView.setVisibility(View.GONE); // 如果未提交则隐藏答案
            }

            // Tapping a filled row returns its option to the pool. It finds the tile whose tag
            // equals the answer, shows it, clears the answer and restores the blank sentence, all
            // without notifying the adapter.
            holder.sentenceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.getUserAnswer().equals("")) {
                        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                            if (optionsLayout.getChildAt(i).getTag().equals(item.getUserAnswer())) {
                                optionsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                                item.setUserAnswer("");
                                holder.sentenceView.setText(item.getSentence());
                            }
                        }
                    }
                }
            });

            //For the drag events:
            convertView.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    switch (event.getAction()) {
                        case DragEvent.ACTION_DRAG_STARTED:
                            // Accepts only plain-text drags, which is what the tiles start.
                            if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                                return true; // The drag task is accepted
                            }
                            return false;

                        case DragEvent.ACTION_DRAG_ENTERED:
                            // Gray marks the row currently under the drag; exit and drop set it
                            // back to white.
                            v.setBackgroundColor(Color.LTGRAY); // Change the background color when entering the drop area
                            return true;

                        case DragEvent.ACTION_DRAG_LOCATION:
                            return true;

                        case DragEvent.ACTION_DROP:
                            // Retrieve the text from the dragged TextView
                            String sentence = event.getClipData().getItemAt(0).getText().toString();
                            // If the row already held an answer, that option's tile is shown again
                            // first, so the replaced option returns to the pool.
                            if (!item.getUserAnswer().equals("")) {
                                for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                                    if (optionsLayout.getChildAt(i).getTag().equals(item.getUserAnswer())) {
                                        optionsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            // Set the new user answer
                            item.setUserAnswer(sentence);
                            holder.sentenceView.setText(item.getSentence().replaceAll("___", sentence)); // Update the sentence in the TextView

                            // Reset the background color of the drop area
                            v.setBackgroundColor(Color.WHITE); // Reset the background color when dropped

                            // Underline in blue the text answer, beware will underline only the first one, not all possible one
                            SpannableString s = new SpannableString(holder.sentenceView.getText().toString());
                            // Same position logic as the graded view: the blank's index in the
                            // original sentence starts the blue span over the new answer.
                            int sta = item.getSentence().indexOf("___");
                            int en = sta + item.getUserAnswer().length();

                            s.setSpan(new ForegroundColorSpan(Color.BLUE), sta, en, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new UnderlineSpan(), sta, en, 0); // Add underline
                            holder.sentenceView.setText(s);

                            // Hide the dragged TextView
                            draggedView.setVisibility(View.GONE);
                            // Handling of the drop is reported as done after the tile recorded by
                            // the long-press has been hidden.
                            return true;

                        case DragEvent.ACTION_DRAG_ENDED:
                            return true;

                        case DragEvent.ACTION_DRAG_EXITED:
                            v.setBackgroundColor(Color.WHITE); // Reset the background color when the drag exits
                            return true;

                        default:
                            break;
                    }
                    // Actions not listed above are reported as not handled.
                    return false;
                }
            });

            return convertView;
        }
    }

    // ViewHolder for the ListView
    private static class ViewHolder {

        /**
         * choiceView shows the raw user answer, sentenceView shows the sentence, and answerView
         * shows the labelled expected answer when a graded row is wrong.
         */
        TextView sentenceView;
        TextView choiceView;
        TextView answerView;

        public ViewHolder(TextView sentenceView, TextView choiceView, TextView answerView) {
            this.sentenceView = sentenceView;
            this.choiceView = choiceView;
            this.answerView = answerView;
        }
    }

    // Answer item class
    public static class AnswerItem {
        /**
         * After initData, the sentence always contains "___", either from the source line or
         * appended.
         */
        private String sentence;
        /**
         * The hint is the text after "^" in the source line, or empty when the line has none.
         */
        private String hint;
        private String answer;
        /**
         * An empty string means the row is unfilled; the check, tap and drop handlers all test it
         * with equals("").
         */
        private String userAnswer;

        public String getAnswer() {
            return answer;
        }
        public void setSentence(String sentence) { this.sentence = sentence; }
        public void setHint(String hint) { this.hint = hint; }
        public void setAnswer(String answer) { this.answer = answer; }
        public String getSentence() { return sentence; }
        public String getUserAnswer() { return userAnswer; }
        public void setUserAnswer(String userAnswer) { this.userAnswer = userAnswer; }

    }
}
