/*
 * Runs one drag-and-fill exercise for the question at `position` in the list passed to setData, so
 * setData has to come before initData. initData splits the question's caret-separated answers,
 * CRLF-separated words and CRLF-separated image URLs into BlankItem rows, which WordAdapter shows
 * in a grid. For an unanswered question it also adds one draggable chip per answer to a flow
 * layout. Long-pressing a chip starts a plain-text drag carrying the chip's tag. Dropping it on a
 * grid row stores that text as the row's user answer and hides the chip. The two buttons share
 * items, adapter and currentQuestion with the adapter: one restores chips and clears answers, the
 * other checks, joins and grades the answers.
 */
package app.exercise;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.application.MyApplication;

import app.ui.binding.TagGridBinding;
import app.resources.ResourceIds;
import app.bookcatalog.BaseReadingFragment;
import app.adapter.BaseListAdapter;
import app.util.DensityConverter;
import app.ui.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FillBlankFragment2 extends BaseReadingFragment {

    /**
     * BlankItem rows shared by the grid adapter and both buttons; row i pairs word i with answer i
     * in the question's original order.
     */
    public ArrayList items;
    public ArrayList questions;
    public TagGridBinding binding;
    /**
     * Set on each long-press and hidden on drop. The drag is started with null local state, so
     * this field is how the drop finds which chip to hide.
     */
    public TextView draggedView;

    public int position;
    public QuizItem currentQuestion;
    /**
     * Built once in initData and applied by the adapter to every row image: 120dp square, 5dp
     * corner radius, and the same placeholder while loading and on failure.
     */
    public ImageOptions imageOptions;
    public WordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TagGridBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view tree; anything reading binding after this
        // point sees null.
        binding = null;
    }

    public FillBlankFragment2() {
    }

    /**
     * Only the list and index are kept; the type argument is not stored.
     */
    public void setData(ArrayList questions, int position, int type) {
        this.questions = questions;
        this.position = position;
    }

    @Override
    public void initData() {
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setLoadingDrawableId(ResourceIds.IdsSecondary.placeholderImage)
                .setFailureDrawableId(ResourceIds.IdsSecondary.placeholderImage)
                .build();

        // The answer string is split twice. answerList is sorted in place to set the chip order,
        // while answerList2 keeps the original order that lines up with the words. For example,
        // "cat^apple" gives the chips "apple", "cat", while the rows expect cat, then apple.
        currentQuestion = (QuizItem) questions.get(position);
        String[] answerList = currentQuestion.getAnswer().split("\\^");
        String[] answerList2 = currentQuestion.getAnswer().split("\\^");

        // Word i names the image for row i and pairs with answer i.
        String[] wordList = currentQuestion.getOptions().split("\r\n");

        Arrays.sort(answerList);
        // Arrays.asList wraps the sorted array as a fixed-size list view, so the chip loop below
        // sees the sorted order.
        List<String> answers = Arrays.asList(answerList);
        // For an answered question, rows are rebuilt from the saved user answer and no chips are
        // created. Word i and user answer i are read for every answer index, so both splits need
        // at least as many parts as the answers; the submit button writes the user answer in
        // exactly that "^"-joined form.
        if (currentQuestion.isAnswered()) {
            items = new ArrayList<>();
            String[] userAnswerList = currentQuestion.getUserAnswer().split("\\^");
            for (int i = 0; i < answerList2.length; i++) {
                BlankItem item = new BlankItem();
                item.setWord(wordList[i]);
                item.setUserAnswer(userAnswerList[i]);
                item.setAnswer(answerList2[i]);
                items.add(item);
            }
            ArrayList<String> urls = new ArrayList<>();
            if (!TextUtils.isEmpty(currentQuestion.answerOptions)) {
                String[] optionsArray = currentQuestion.answerOptions.split("\r\n");
                Collections.addAll(urls, optionsArray);
            }
            adapter = new WordAdapter(getContext(), items, urls);
            binding.gridView.setAdapter(adapter);
        } else {
            // Rows and chips are built only when the answer and word counts match; otherwise a
            // toast is shown and the grid gets no adapter.
            if (answerList2.length == wordList.length) {
                items = new ArrayList<>();
                for (int i = 0; i < answerList2.length; i++) {
                    BlankItem item = new BlankItem();
                    item.setWord(wordList[i]);
                    item.setUserAnswer("");
                    item.setAnswer(answerList2[i]);
                    items.add(item);
                }

                // One chip per sorted answer. The tag holds the answer text, which the drag
                // carries and the drop later matches to bring a replaced chip back. Duplicate
                // answers give duplicate chips.
                for (int i = 0; i < answers.size(); i++) {
                    TextView textView = new TextView(getContext());
                    textView.setTag(answers.get(i));
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setHeight(DensityConverter.dpToPx(getContext(), 38));
                    textView.setTextSize(DensityConverter.dpToPx(getContext(), 7));
                    textView.setText(answers.get(i));
                    // 设置布局参数，确保 TextView 能适应内容
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.setMargins(
                            DensityConverter.dpToPx(getContext(), 4),
                            DensityConverter.dpToPx(getContext(), 5),
                            DensityConverter.dpToPx(getContext(), 4),
                            DensityConverter.dpToPx(getContext(), 4)
                    );
                    textView.setLayoutParams(layoutParams);
                    // 设置背景和内边距
                    textView.setBackgroundResource(ResourceIds.IdsSeptenary.blankBackground);
                    textView.setGravity(Gravity.CENTER);
                    textView.setMinWidth(DensityConverter.dpToPx(getContext(), 50)); // 设置最小宽度
                    textView.setMinHeight(DensityConverter.dpToPx(getContext(), 38)); // 设置最小高度
                    textView.setPadding(DensityConverter.dpToPx(getContext(), 4), 0, DensityConverter.dpToPx(getContext(), 4), 0);
                    // 添加长按监听器实现拖动
                    textView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            draggedView = (TextView) view; // 暂存被拖动的视图
                            // The drag carries only the tag text as a plain-text clip with an
                            // empty label; the grid rows accept only that MIME type.
                            ClipData.Item item = new ClipData.Item((String) view.getTag());
                            ClipData dragData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

                            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                            // Returning true consumes the long-press so it does not also count as
                            // a click.
                            view.startDrag(dragData, shadowBuilder, null, 0);
                            return true;
                        }
                    });
                    binding.flowLayout.addView(textView);
                }

                // Image URL i belongs to row i; the list stays empty when the question has no
                // answerOptions.
                ArrayList<String> urls = new ArrayList<>();
                if (!TextUtils.isEmpty(currentQuestion.answerOptions)) {
                    String[] optionsArray = currentQuestion.answerOptions.split("\r\n");
                    Collections.addAll(urls, optionsArray);
                }
                adapter = new WordAdapter(getContext(), items, urls);
                binding.gridView.setAdapter(adapter);
            } else {
                ToastUtil.showShortToast("数据初始化失败!");
            }
        }
    }

    @Override
    public void initListener() {
        // Reset button: for each chip index, it shows the chip again and clears row i. Indexing
        // items by chip index holds because initData creates chips and rows only when their counts
        // are equal.
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentQuestion.isAnswered()) {
                    for (int i = 0; i < binding.flowLayout.getChildCount(); i++) {
                        binding.flowLayout.getChildAt(i).setVisibility(View.VISIBLE);
                        ((BlankItem) items.get(i)).setUserAnswer("");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Has no effect once the question is answered, so graded answers cannot be
                // changed.
                if (!currentQuestion.isAnswered()) {
                    boolean isOK = true;
                    // Every row must hold a dropped word before grading, since an empty string
                    // marks an unfilled row.
                    for (int i = 0; i < items.size(); i++) {
                        if (((BlankItem) items.get(i)).getUserAnswer().isEmpty())
                            isOK = false;
                    }

                    if (isOK == false) {
                        ToastUtil.showShortToast("未作答完毕！");
                        return;
                    }

                    // The question is marked answered before grading, so the refresh below
                    // switches the adapter to its answered display.
                    currentQuestion.setAnswered(true);
                    String userAnswers = "";
                    boolean isCorrect = true;
                    for (int i = 0; i < items.size(); i++) {
                        // Joins with "^" and no trailing separator; for example, rows "b" and "a"
                        // give "b^a", the form initData splits back on a later visit.
                        if (i < items.size() - 1)
                            userAnswers += ((BlankItem) items.get(i)).getUserAnswer() + "^";
                        else
                            userAnswers += ((BlankItem) items.get(i)).getUserAnswer();

                        // The question is correct only if every row's user answer equals its
                        // expected answer at the same index, compared exactly.
                        if (!((BlankItem) items.get(i)).getUserAnswer().equals(((BlankItem) items.get(i)).getAnswer())) {
                            isCorrect = false;
                        }
                    }

                    currentQuestion.setUserAnswer(userAnswers);

                    if (isCorrect) {
                        currentQuestion.setCorrect(true);
                        playFirstClip();
                    } else {
                        playThirdClip();
                        currentQuestion.setCorrect(false);
                    }
                    // The refresh makes the adapter color each row and reveal the expected
                    // answers.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A single grid row: the word names the row's image, the answer is expected, and the user
     * answer is what was dropped, with "" meaning unfilled.
     */
    public static class BlankItem {
        public String word;
        public String answer;
        public String userAnswer;

        public String getAnswer() {
            return answer;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getWord() {
            return word;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }
    }

    /**
     * Renders the rows from the items handed to the base adapter; urls runs parallel to them by
     * index.
     */
    public class WordAdapter extends BaseListAdapter {

        /**
         * Image URL per row, read with the same index as the row.
         */
        public final ArrayList urls;

        public WordAdapter(Context context, ArrayList items, ArrayList urls) {
            super(context, items);
            this.urls = urls;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            WordViewHolder holder;
            // A new row view is inflated only when none is recycled; the holder is stored in the
            // view tag so recycled views skip the lookups.
            if (view == null) {
                view = inflater.inflate(ResourceIds.IdsTertiary.layoutWordItem, viewGroup, false);

                ImageView iconView = view.findViewById(ResourceIds.IdsPrimary.iconView);
                TextView wordView = view.findViewById(ResourceIds.IdsPrimary.wordView);
                TextView statusView = view.findViewById(ResourceIds.IdsPrimary.statusView);
                holder = new WordViewHolder(wordView, statusView, iconView);
                view.setTag(holder);
            } else {
                holder = (WordViewHolder) view.getTag();
            }

            BlankItem item = (BlankItem) items.get(i);
            // wordView shows the dropped answer and statusView shows the expected one; statusView
            // is visible only after answering.
            holder.wordView.setText(item.getUserAnswer());
            holder.statusView.setText(item.getAnswer());

            // The local cache file is named cachePath + appConfig.currentBook + "_" + word. If it is
            // missing, urls[i] plus the filename is loaded through the proxy, so urls needs an
            // entry at i.
            String imageUrl = MyApplication.cacheDir + appConfig.currentBook + "_" + item.getWord();
            // 检查文件是否存在
            File file = new File(imageUrl);
            if (!file.exists())
                imageUrl = MyApplication.getProxy().getProxyUrl((String) urls.get(i) + "&filename=" + item.getWord());
            x.image().bind(holder.iconView, imageUrl, imageOptions, null);
            // Once answered, a filled row is colored as correct or wrong. Rows with an empty user
            // or expected answer keep their current text color.
            if (currentQuestion.isAnswered()) {
                if (!TextUtils.isEmpty(item.getUserAnswer()) && (!TextUtils.isEmpty(item.getAnswer()))) {
                    if (item.getUserAnswer().equals(item.getAnswer())) {
                        holder.wordView.setTextColor(getResources().getColor(ResourceIds.IdsQuaternary.colorCorrect));
                    } else {
                        holder.wordView.setTextColor(getResources().getColor(ResourceIds.IdsQuaternary.colorWrong));
                    }
                }
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                // Resets the color and hides the expected answer, because a recycled view may
                // still carry the answered styling.
                holder.wordView.setTextColor(Color.BLACK);
                holder.statusView.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Effectively-final copy so the anonymous drag listener can use this call's holder.
            WordViewHolder finalHolder = holder;
            view.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    switch (event.getAction()) {
                        // Accepting only plain-text drags; returning false here means this row
                        // gets no further events for that drag.
                        case DragEvent.ACTION_DRAG_STARTED:
                            // 检查并接受拖动
                            return event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
                        case DragEvent.ACTION_DRAG_ENTERED:
                            v.setBackgroundColor(Color.LTGRAY); // 拖入时改变背景
                            return true;
                        case DragEvent.ACTION_DRAG_EXITED:
                            v.setBackgroundColor(Color.WHITE); // 离开时恢复背景
                            return true;
                        case DragEvent.ACTION_DROP:
                            String draggedText = event.getClipData().getItemAt(0).getText().toString();
                            // If the row already holds a word, every chip whose tag equals that
                            // word is shown again, returning the replaced word to the pool. With
                            // duplicate words, all matching chips reappear.
                            if(!finalHolder.wordView.getText().toString().isEmpty()) {
                                // 遍历 flowLayout 的所有子视图
                                for (int j = 0; j < binding.flowLayout.getChildCount(); j++) {
                                    if (binding.flowLayout.getChildAt(j).getTag().equals(finalHolder.wordView.getText().toString())) {
                                        // 将匹配的 TextView 重新显示
                                        binding.flowLayout.getChildAt(j).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // Updates both the visible text and the BlankItem captured for index
                            // i, since grading reads the item, not the view.
                            finalHolder.wordView.setText(draggedText);
                            item.setUserAnswer(draggedText);
                            v.setBackgroundColor(Color.WHITE); // 恢复背景色
                            // Hides the chip saved at long-press, taking it out of the pool.
                            draggedView.setVisibility(View.GONE); // 隐藏被拖动的视图
                            return true;
                        // Location and end events are acknowledged without changing anything.
                        case DragEvent.ACTION_DRAG_LOCATION:
                        case DragEvent.ACTION_DRAG_ENDED:
                            return true;
                        default:
                            return false;
                    }
                }
            });
            return view;
        }
    }

    public static class WordViewHolder {
        public TextView wordView;
        public TextView statusView;
        public ImageView iconView;

        public WordViewHolder(TextView wordView, TextView statusView, ImageView iconView) {
            this.wordView = wordView;
            this.statusView = statusView;
            this.iconView = iconView;
        }
    }
}
