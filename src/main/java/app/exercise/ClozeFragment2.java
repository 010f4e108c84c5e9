/*
 * Runs a drag-and-drop cloze exercise for one quiz item. Each line of the item's options text
 * becomes a row with a "___" blank, and each caret-separated answer becomes a tappable chip in a
 * flow layout. setData supplies the list and index, initData parses the item and builds the rows
 * and chips, and initListener wires the reset and submit buttons. Long-pressing a chip starts a
 * drag carrying its text; dropping it on a row stores the text in that row's QuestionItem and
 * hides the chip, and tapping the row's text brings the chip back. After submit, or for an item
 * already answered, the rows are drawn with right and wrong colouring, and no chips are made for
 * an answered item.
 */
package app.exercise;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import app.adapter.BaseListAdapter;
import app.bookcatalog.BaseReadingFragment;
import resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ImageIds;
import app.ui.binding.LayoutIds;
import app.resources.ViewIds;
import app.ui.ToastUtil;
import app.ui.binding.ListFlowBinding;
import app.util.DensityConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * State below is filled by setData and initData and then read by the button listeners and the
 * adapter's click and drag callbacks, all on the UI thread.
 */
public class ClozeFragment2 extends BaseReadingFragment {

    public ListFlowBinding binding;

    /**
     * One entry per answer, in the same order as the text lines; the adapter, both buttons and the
     * drag handlers all read and change these entries.
     */
    public ArrayList<QuestionItem> questions;

    public int position;
    public ArrayList dataList;
    public QuestionAdapter adapter;
    public QuizItem currentItem;
    public ImageOptions imageOptions;

    /**
     * The answers sorted, one per chip, in the same order as the chips in flowLayout.
     */
    public List options;

    /**
     * The chip most recently long-pressed; the drop handler hides it once its text lands in a row.
     */
    public TextView dragHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept only while the view exists; onDestroyView clears it.
        binding = ListFlowBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        binding = null;
    }

    /**
     * Must run before initData, which reads dataList.get(position) for the item to show.
     */
    public void setData(ArrayList dataList, int position, int adapterSize) {
        this.dataList = dataList;
        this.position = position;
    }

    @Override
    public void initData() {

        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))// 图片大小
                .setRadius(DensityUtil.dip2px(5))// ImageView圆角半径
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)//设置拉伸预览效果
                .setLoadingDrawableId(ImageIds.placeholder)//加载中默认显示图片
                .setFailureDrawableId(ImageIds.placeholder)//加载失败后默认显示图片
                .build();

        // Splitting on "\\^" escapes the caret, so it splits on a literal caret rather than at
        // line starts.
        currentItem = (QuizItem) dataList.get(position);
        String[] str2 = currentItem.getAnswer().split("\\" + "^");
        // Both arrays come from the same split: str2 is sorted in place for the chips, while str
        // keeps the blank order. For "cat^apple^dog", str is [cat, apple, dog] and the chips read
        // apple, cat, dog.
        String[] str = currentItem.getAnswer().split("\\" + "^");
        // 选项为排序后的答案
        Arrays.sort(str2);
        options = Arrays.asList(str2);

        // Only "\r\n" separates lines here, so text split by a bare "\n" stays on a single row.
        String[] contextArray = currentItem.getOptions().split("\r\n");

        //未作答完毕
        if (!currentItem.isAnswered()) {

            // The exercise is built only when there are exactly as many answers as text lines;
            // otherwise a toast is shown and no buttons or adapter are set.
            if (str.length == contextArray.length) {

                questions = new ArrayList<>();

                // Each row's template is the text before the first caret, with " ___" added when
                // it has no blank. For example, "She ___ home^went" gives "She ___ home" and "Cats
                // purr" gives "Cats purr ___".
                for (int i = 0; i < str.length; i++) {

                    QuestionItem questionItem = new QuestionItem();
                    if (contextArray[i].contains("^")) {
                        questionItem.setQuestion(contextArray[i].split("\\" + "^")[0]);
                        if (!contextArray[i].split("\\" + "^")[0].contains("___")) {
                            questionItem.setQuestion(contextArray[i].split("\\" + "^")[0] + " ___");
                        }
                    } else {
                        questionItem.setQuestion(contextArray[i]);
                        if (!contextArray[i].contains("___")) {
                            questionItem.setQuestion(contextArray[i].split("\\" + "^")[0] + " ___");
                        }
                    }
                    // An empty string marks an unfilled blank; submit and the tap and drop
                    // handlers test for it with isEmpty.
                    questionItem.setSelected("");
                    questionItem.setAnswer(str[i]);
                    questions.add(questionItem);
                }


                for (int i = 0; i < options.size(); i++) {
                    final TextView button = new TextView(getContext());
                    // The tag holds the option text, which is how the reset, tap and drop code
                    // match a chip to a row's selection.
                    button.setTag(options.get(i));
                    button.setTextColor(Color.parseColor("#ffffff"));
                    button.setHeight(DensityConverter.dpToPx(getContext(), 38));
                    // Text size depends on what containsChinese reports for the option: 6 when
                    // true, 7 otherwise, each passed through dpToPx.
                    if (containsChinese((String) options.get(i))) {
                        button.setTextSize(DensityConverter.dpToPx(getContext(), 6));
                    } else {
                        button.setTextSize(DensityConverter.dpToPx(getContext(), 7));
                    }
                    button.setText((CharSequence) options.get(i));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.setMargins(
                            DensityConverter.dpToPx(getContext(), 5),
                            DensityConverter.dpToPx(getContext(), 5),
                            DensityConverter.dpToPx(getContext(), 5),
                            DensityConverter.dpToPx(getContext(), 5)
                    );
                    button.setLayoutParams(layoutParams);
                    button.setBackgroundResource(DrawableIds.optionBackground);
                    button.setGravity(Gravity.CENTER);
                    button.setMinWidth(DensityConverter.dpToPx(getContext(), 38));
                    button.setMinHeight(DensityConverter.dpToPx(getContext(), 38));
                    button.setPadding(
                            DensityConverter.dpToPx(getContext(), 5),
                            0,
                            DensityConverter.dpToPx(getContext(), 5),
                            0
                    );
                    // Chips are added in sorted order, so flowLayout child i shows options.get(i).
                    binding.flowLayout.addView(button);


                    button.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Stores the pressed chip so ACTION_DROP can hide it once it is
                            // placed.
                            dragHint = (TextView) v;
                            // 触发拖拽操作
                            ClipData.Item item = new ClipData.Item((String) v.getTag());
                            // The "text/plain" MIME type is what the row's ACTION_DRAG_STARTED
                            // check accepts; the drag carries the chip's tag as text.
                            ClipData data = new ClipData("", new String[]{"text/plain"}, item);
                            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                            v.startDrag(data, shadowBuilder, null, 0);
                            // Returning true consumes the long press.
                            return true;
                        }
                    });
                }
                adapter = new QuestionAdapter(getContext(), questions);
                binding.listView.setAdapter(adapter);
            } else {
                ToastUtil.showShortToast("数据初始化失败!");
            }
        } else {

            questions = new ArrayList<>();

            // The saved answer must have at least as many caret-separated parts as there are
            // answers, because strAnswers[i] is read for each i.
            String[] strAnswers = currentItem.getUserAnswer().split("\\" + "^");

            // Unlike the unanswered path, this loop does not compare the line count with the
            // answer count, so it expects at least str.length text lines.
            for (int i = 0; i < str.length; i++) {

                QuestionItem questionItem = new QuestionItem();
                if (contextArray[i].contains("^")) {
                    questionItem.setQuestion(contextArray[i].split("\\" + "^")[0]);
                    if (!contextArray[i].split("\\" + "^")[0].contains("___")) {
                        questionItem.setQuestion(contextArray[i].split("\\" + "^")[0] + " ___");
                    }
                } else {
                    questionItem.setQuestion(contextArray[i]);
                    if (!contextArray[i].contains("___")) {
                        questionItem.setQuestion(contextArray[i].split("\\" + "^")[0] + " ___");
                    }
                }
                // Restores each blank's earlier choice, so getView can draw the filled and
                // coloured sentence straight away.
                questionItem.setSelected(strAnswers[i]);
                questionItem.setAnswer(str[i]);
                questions.add(questionItem);
            }
            adapter = new QuestionAdapter(getContext(), questions);
            binding.listView.setAdapter(adapter);
        }
    }

    @Override
    public void initListener() {

        // 重置：恢复所有选项并清空已选答案
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentItem.isAnswered()) {
                    // There is one chip per answer and one question per answer, so child i and
                    // question i share an index. Every chip becomes visible again and every blank
                    // is cleared.
                    for (int i = 0; i < binding.flowLayout.getChildCount(); i++) {
                        binding.flowLayout.getChildAt(i).setVisibility(View.VISIBLE);
                        questions.get(i).setSelected("");
                        // Redraws the rows through getView, which shows the template text with its
                        // blank for each unanswered row.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // 提交答案
        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!currentItem.isAnswered()) {

                    boolean mark = true;
                    //判断是否完成了所有问题
                    for (int j = 0; j < questions.size(); j++) {
                        QuestionItem questionItem = questions.get(j);
                        if (questionItem.getSelected().isEmpty()) {
                            mark = false;
                        }
                    }

                    if (!mark) {
                        ToastUtil.showShortToast("未作答完毕！");
                    } else {

                        // Set before scoring, so both buttons ignore further clicks and getView
                        // switches to the answered layout.
                        currentItem.setAnswered(true);

                        String userAnswer = "";
                        //判断是否回答正确
                        boolean correct = true;
                        // Joins the choices with carets in row order, the format split back apart
                        // when an answered item loads; selections [went, cat] give "went^cat".
                        for (int j = 0; j < questions.size(); j++) {
                            if (j < questions.size() - 1) {
                                userAnswer += questions.get(j).getSelected() + "^";
                            } else {
                                userAnswer += questions.get(j).getSelected();
                            }
                            QuestionItem questionItem = questions.get(j);
                            // An exact, case-sensitive match with no trimming; one mismatch marks
                            // the whole item incorrect.
                            if (!questionItem.getSelected().equals(questionItem.getAnswer())) {
                                correct = false;
                            }
                        }
                        currentItem.setUserAnswer(userAnswer);

                        if (correct) {
                            currentItem.setCorrect(true);

                            playFirstClip();
                        } else {
                            playThirdClip();

                            currentItem.setCorrect(false);
                        }
                        // Redraws every row in the answered style, with right or wrong colours and
                        // the expected answer shown for wrong rows.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Draws the rows and installs, on each row, the tap handler that returns a chip and the drop
     * handler that places one.
     */
    public class QuestionAdapter extends BaseListAdapter {
        public QuestionAdapter(Context context, List items) {
            super(context, items);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(LayoutIds.questionItem, parent, false);
                TextView questionView = convertView.findViewById(ViewIds.questionText);
                TextView selectedView = convertView.findViewById(ViewIds.selectedText);
                TextView answerView = convertView.findViewById(ViewIds.answerText);
                holder = new ViewHolder(questionView, selectedView, answerView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final QuestionItem questionItem = (QuestionItem) items.get(position);

            holder.questionView.setText(questionItem.getQuestion());
            // selectedView and answerView are filled here; answerView is then replaced below with
            // the "答案：" line.
            holder.selectedView.setText(questionItem.getSelected());
            holder.answerView.setText(questionItem.getAnswer());

            if (!currentItem.isAnswered()) {
                holder.questionView.setText(questionItem.getQuestion());
            } else {
                // Fills the blank with the chosen text. replaceAll treats the choice as a
                // replacement string, so "$" or "\" in it have special meaning.
                holder.questionView.setText(questionItem.getQuestion().replaceAll("___", questionItem.getSelected()));
            }

            holder.answerView.setText("答案：" + questionItem.getAnswer().trim());

            if (currentItem.isAnswered()) {

                SpannableString spannableString = new SpannableString(holder.questionView.getText().toString());
                // Colours the first match of the chosen text, which can fall earlier in the
                // sentence than the filled blank. With an empty selection, indexOf returns 0 and
                // the span is zero-length.
                int start = holder.questionView.getText().toString().indexOf(questionItem.getSelected());
                int end = start + questionItem.getSelected().length();

                if (questionItem.getSelected().isEmpty()) {

                    spannableString.setSpan(new ForegroundColorSpan(
                                    getResources().getColor(ColorIds.rightAnswer)),
                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new UnderlineSpan(), start, end, 0);
                    holder.answerView.setVisibility(View.GONE);

                } else {

                    // A correct blank gets the right-answer colour with the answer line hidden; a
                    // wrong one gets the wrong-answer colour with the expected answer shown.
                    if (questionItem.getSelected().equals(questionItem.getAnswer())) {
                        spannableString.setSpan(new ForegroundColorSpan(
                                        getResources().getColor(ColorIds.rightAnswer)),
                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new UnderlineSpan(), start, end, 0);
                        holder.answerView.setVisibility(View.GONE);
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(
                                        getResources().getColor(ColorIds.wrongAnswer)),
                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new UnderlineSpan(), start, end, 0);
                        holder.answerView.setVisibility(View.VISIBLE);
                    }
                }
                holder.questionView.setText(spannableString);

            } else {
                holder.answerView.setVisibility(View.GONE);
            }

            final View finalView = convertView;

            holder.questionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!currentItem.isAnswered()) {
                        // Tapping a filled row before submit makes the first chip whose tag
                        // matches visible again. Because selected is cleared on that match, later
                        // chips with the same text stay hidden.
                        if (!questionItem.getSelected().isEmpty()) {
                            for (int i = 0; i < binding.flowLayout.getChildCount(); i++) {
                                if (binding.flowLayout.getChildAt(i).getTag().equals(questionItem.getSelected())) {
                                    binding.flowLayout.getChildAt(i).setVisibility(View.VISIBLE);
                                    questionItem.setSelected("");
                                    holder.questionView.setText(questionItem.getQuestion());
                                }
                            }
                        }
                    }
                }
            });

            // The listener sits on the whole row, so a chip dropped anywhere on the row fills its
            // blank.
            finalView.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    switch (event.getAction()) {
                        case DragEvent.ACTION_DRAG_STARTED:
                            // 可以在这里检查数据是否符合预期
                            if (event.getClipDescription().hasMimeType("text/plain")) {
                                return true;
                            }
                            return false;

                        case DragEvent.ACTION_DRAG_ENTERED:
                            // 设定背景色为浅灰色
                            v.setBackgroundColor(Color.LTGRAY);
                            return true;

                        case DragEvent.ACTION_DRAG_LOCATION:
                            return true;

                        case DragEvent.ACTION_DRAG_EXITED:
                            // 恢复背景色为白色
                            v.setBackgroundColor(Color.WHITE);
                            return true;

                        case DragEvent.ACTION_DROP:
                            // 从ClipData中获取拖拽的数据
                            ClipData.Item item = event.getClipData().getItemAt(0);
                            String sourceId = item.getText().toString();

                            // When the blank already holds a choice, every chip whose tag equals
                            // it is shown again before the new choice replaces it.
                            if (!questionItem.getSelected().isEmpty()) {
                                // 处理放置操作
                                for (int i = 0; i < binding.flowLayout.getChildCount(); i++) {
                                    if (binding.flowLayout.getChildAt(i).getTag().equals(questionItem.getSelected())) {
                                        binding.flowLayout.getChildAt(i).setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            questionItem.setSelected(sourceId);

                            // The blank is filled from the template, not from the current text, so
                            // dropping again replaces the earlier choice instead of stacking onto
                            // it.
                            holder.questionView.setText(questionItem.getQuestion().replaceAll("___", sourceId));

                            v.setBackgroundColor(Color.WHITE);
                            //设置放置后的文字颜色
                            SpannableString spannableString = new SpannableString(holder.questionView.getText().toString());
                            // For "She ___ home" and a drop of "went", the text becomes "She went
                            // home", start is 4 and end is 8, so only "went" turns blue and
                            // underlined.
                            int start = holder.questionView.getText().toString().indexOf(questionItem.getSelected());
                            int end = start + questionItem.getSelected().length();

                            //设置文字颜色和下划线
                            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new UnderlineSpan(), start, end, 0);
                            holder.questionView.setText(spannableString);
                            // Hides the chip whose long press started this drag; it reappears
                            // through the tap handler, the reset button or a later drop on the
                            // same row.
                            dragHint.setVisibility(View.GONE);

                            return true;

                        case DragEvent.ACTION_DRAG_ENDED:
                            return true;
                        default:
                            break;
                    }
                    // Actions not listed above report that they were not handled.
                    return false;
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's three TextViews in the row's tag so getView skips findViewById when a row is
     * reused.
     */
    public static class ViewHolder {
        public TextView questionView;
        public TextView selectedView;
        public TextView answerView;

        public ViewHolder(TextView questionView, TextView selectedView, TextView answerView) {
            this.questionView = questionView;
            this.selectedView = selectedView;
            this.answerView = answerView;
        }
    }

    /**
     * One blank: question is the template holding "___", answer is the expected text, and selected
     * is the dropped chip's text, with "" meaning still empty.
     */
    public static class QuestionItem {

        public String question;
        public String answer;
        public String selected;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }


        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
