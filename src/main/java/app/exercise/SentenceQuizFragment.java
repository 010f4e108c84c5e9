/*
 * Runs a sentence-ordering quiz for one QuizItem. Its content is split on "^" into words, and the
 * player fills one blank slot per word by tapping sorted, deduplicated option chips. The result is
 * then checked slot by slot against the original order. setItems must supply the list and index
 * before initData reads them, and the button listeners set in initViews read words and selected,
 * so initData must have run before any button is tapped. Slot and chip listeners share the
 * selected flags and the historyLayout children, whose child index equals the word index.
 */
package app.exercise;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bookcatalog.BaseReadingFragment;
import app.resources.IdsQuaternary;
import app.resources.IdsSecondary;
import app.resources.IdsSeptenary;
import app.ui.ToastUtil;
import app.ui.binding.FlowTextBinding;
import app.util.DensityConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SentenceQuizFragment extends BaseReadingFragment {
    /**
     * Cleared in onDestroyView, so callbacks that fire later must check it for null.
     */
    public FlowTextBinding binding;

    /**
     * Quiz items for the whole set; position picks the one shown here.
     */
    public ArrayList items;
    public int position;

    public QuizItem question;
    public String[] words;
    /**
     * One Boolean per word slot, true once an option has been placed in that slot; index i matches
     * historyLayout child i.
     */
    public List selected;
    public String sentenceText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FlowTextBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * The second argument becomes the index into items; score is not stored.
     */
    public void setItems(ArrayList items, int totalNum, int score) {
        this.items = items;
        this.position = totalNum;
    }

    @Override
    public void initData() {
        //加载测试内容
        question = (QuizItem) items.get(position);
        binding.titleText.setText(question.getOptions());
        // words keeps the correct order, e.g. "I^am^here" gives ["I","am","here"]; slot i is right
        // only when it holds words[i].
        sentenceText = question.getContent().replace("^", " ");
        words = question.getContent().split("\\^");
        selected = new ArrayList();
        List wordsList = new ArrayList();
        // An unanswered item gets editable blank slots plus option chips; an answered one only
        // gets read-only slots coloured against the correct words.
        if (!question.isAnswered()) {
            for (int i = 0; i < words.length; i++) {
                selected.add(i, false);
                TextView textView = new TextView(getContext());
                textView.setTextColor(getResources().getColor(IdsQuaternary.clearButton));
                textView.setHeight(DensityConverter.dpToPx(requireContext(), 40f));
                textView.setTextSize(DensityConverter.dpToPx(requireContext(), 10f));
                textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(5, 0, 5, 0);
                textView.setLayoutParams(lp);
                textView.setBackgroundResource(IdsSecondary.items);
                textView.setPadding(0, 0, 0, 5);
                textView.setMinHeight(DensityConverter.dpToPx(requireContext(), 50f));
                // The tag holds the slot index so the click handler can reset the matching flag in
                // selected.
                textView.setTag(i);
                // Two spaces mark an empty slot, keeping it visible and tappable at its minimum
                // height.
                textView.setText("  ");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //还没提交，可以调整文字
                        if (!(question.isAnswered()) && textView.getText().length() > 0) {
                            textView.setText("  "); //设置为空，注意不是null
                            textView.setTextColor(getResources().getColor(IdsQuaternary.clearButton));
                            selected.set((Integer) textView.getTag(), false);
                        }
                    }
                });

                binding.historyLayout.addView(textView);

                // Repeated words get one chip only, e.g. "the^cat^the" gives chips "cat" and
                // "the"; a chip can be tapped again to fill each slot the word needs.
                if (!(wordsList.contains(words[i]))) {
                    wordsList.add(words[i]);
                }
            }

            String[] displayWords = ((String[]) wordsList.toArray(new String[0]));
            // Sorting in natural String order hides the answer order; capitalised words sort
            // before lowercase ones.
            Arrays.sort(displayWords);

            for (int i = 0; i < displayWords.length; i++) {
                TextView txt = new TextView(requireContext());
                txt.setTag(i);
                txt.setTextColor(Color.parseColor("#ffffff"));
                txt.setHeight(DensityConverter.dpToPx(requireContext(), 38f));
                txt.setTextSize(DensityConverter.dpToPx(requireContext(), 8f));

                txt.setText(displayWords[i]);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityConverter.dpToPx(requireContext(), 4f), DensityConverter.dpToPx(requireContext(), 4f),
                        DensityConverter.dpToPx(requireContext(), 4f), DensityConverter.dpToPx(requireContext(), 4f));
                txt.setLayoutParams(lp);
                txt.setBackgroundResource(IdsSeptenary.wordOptionBackground);
                txt.setGravity(Gravity.CENTER);
                txt.setMinWidth(DensityConverter.dpToPx(requireContext(), 50f));
                txt.setMinHeight(DensityConverter.dpToPx(requireContext(), 38f));
                txt.setPadding(DensityConverter.dpToPx(requireContext(), 4f), 0, DensityConverter.dpToPx(requireContext(), 4f), 0);
                // A chip is never consumed, so the same word can be placed any number of times.
                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //如果没提交，则可修改
                        if (!(question.isAnswered())) {
                            //寻找第一个为false的词，将变为真
                            for (int i = 0; i < selected.size(); i++) {
                                // Filling the lowest free slot means a slot cleared mid-sentence
                                // is filled before later empty slots.
                                if (!((Boolean) selected.get(i))) {
                                    ((TextView) (binding.historyLayout.getChildAt(i))).setText(txt.getText());
                                    selected.set(i, true);
                                    break;
                                }
                            }
                        }
                    }
                });
                binding.tagLayout.addView(txt);
            }
        } else {
            binding.sentenceView.setText(sentenceText);
            binding.sentenceView.setVisibility(View.VISIBLE);
            // The stored answer uses the same "^" format built on submission, so part i lines up
            // with words[i].
            String[] isAnswer = question.getUserAnswer().split("\\^");
            for (int i = 0; i < words.length; i++) {
                TextView textView = new TextView(getContext());
                textView.setHeight(DensityConverter.dpToPx(requireContext(), 40f));
                textView.setTextSize(DensityConverter.dpToPx(requireContext(), 10f));
                textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(5, 0, 5, 0);
                textView.setLayoutParams(lp);
                textView.setBackgroundResource(IdsSecondary.items);
                textView.setPadding(0, 0, 0, 5);
                textView.setMinHeight(DensityConverter.dpToPx(requireContext(), 50f));
                textView.setTag(i);

                textView.setText(isAnswer[i]);

                // The stored text is coloured as correct or wrong, and no click handlers are
                // attached, so these slots stay read-only.
                if (isAnswer[i].equals(words[i])) {
                    textView.setTextColor(getResources().getColor(IdsQuaternary.selectedColor));
                } else {
                    textView.setTextColor(getResources().getColor(IdsQuaternary.wrongColor));
                }
                binding.historyLayout.addView(textView);

            }
        }
    }

    @Override
    public void initViews() {
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清除
                if (!((question.isAnswered()))) {
                    // Resets every slot and flag at once; it covers words.length slots, which
                    // equals the size of selected.
                    for (int i = 0; i < words.length; i++) {
                        selected.set(i, false);
                        TextView txt = (TextView) (binding.historyLayout.getChildAt(i));
                        txt.setText("  ");
                        txt.setTextColor(getResources().getColor(IdsQuaternary.clearButton));
                    }
                }
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the correct sentence as a hint without marking the item answered, so the
                // player can still change slots.
                binding.sentenceView.setVisibility(View.VISIBLE);
                binding.sentenceView.setText(sentenceText);
                //3秒后关闭
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed during the three-second delay, which
                        // sets binding to null.
                        if (binding == null) {
                            return;
                        }
                        binding.sentenceView.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交答案
                if (!((question.isAnswered()))) {
                    // Any slot still false means the sentence is incomplete, so nothing is
                    // recorded and the item stays editable.
                    for (int i = 0; i < selected.size(); i++) {
                        if (!((Boolean) selected.get(i))) {
                            ToastUtil.showShortToast("还未完成！");
                            return;
                        }
                    }
                    // Marking the item finished first locks every listener above, since each one
                    // checks isAnswered.
                    question.setAnswered(true); //固定是已回答状态
                    String correctAnswer = "";
                    Boolean right = true;

                    // Builds the user answer by joining slot texts with "^" and no trailing
                    // separator, e.g. slots "am","I","here" give "am^I^here", and colours each
                    // slot against the word at the same index.
                    for (int i = 0; i < words.length; i++) {
                        TextView textView = (TextView) (binding.historyLayout.getChildAt(i));
                        if (i < words.length - 1) {
                            correctAnswer += textView.getText().toString() + "^";
                        } else {
                            correctAnswer += textView.getText().toString();
                        }

                        //如果实际答案有错，该词默认为错别字
                        if (!(textView.getText().equals(words[i]))) {
                            //答案错误，字变红色
                            textView.setTextColor(getResources().getColor(IdsQuaternary.wrongColor));
                            right = false;
                        } else {
                            //答案正确
                            textView.setTextColor(getResources().getColor(IdsQuaternary.selectedColor));
                        }
                    }

                    question.setUserAnswer(correctAnswer);

                    // The item counts as correct only when every slot matched; a single wrong slot
                    // plays the other clip.
                    if (right){
                        question.setCorrect(true);
                        playFirstClip();
                    }else{
                        question.setCorrect(false);
                        playThirdClip();
                    }
                    //显示正确句子
                    binding.sentenceView.setText(sentenceText);
                    // The correct sentence stays visible after submission, unlike the timed hint
                    // from submitButton.
                    binding.sentenceView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
