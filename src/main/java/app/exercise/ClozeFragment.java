/*
 * Shows one fill-in-the-blank question where the learner spells each missing word by tapping
 * letter keys into blank slots. setData stores the question list and position, initData picks the
 * QuizItem and calls renderQuestion, and initListener wires the clear, show-answer and submit
 * buttons. renderQuestion splits the "^"-separated answer into words, widens each blank in the
 * sentence to one slot per word, and builds one view per sentence word plus a row of letter keys.
 * The fields blankIndexes and answerWords are shared by every handler and pair up by position.
 * Submitting writes the answered flag and a "^"-joined user answer back to the QuizItem, and
 * renderQuestion reads them back to redisplay a finished question.
 */
package app.exercise;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bookcatalog.BaseReadingFragment;
import app.resources.BackgroundIds;
import resources.ColorIds;
import app.resources.DrawableIds;
import app.ui.ToastUtil;
import app.ui.binding.TagFilterBinding;
import app.util.DensityConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClozeFragment extends BaseReadingFragment {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so any code that can run after the
     * view is gone must check it first.
     */
    public TagFilterBinding binding;
    /**
     * The item being shown; initData takes it from questions at questionIndex, and renderQuestion
     * and the button handlers read and update it.
     */
    public QuizItem question;
    public int questionIndex;
    /**
     * answerText is the trimmed answer with "^" between blank groups; answerWords holds every word
     * of every group, flattened in order, so answerWords[k] is the expected text of the k-th blank
     * slot.
     */
    public String answerText, answerWords[];
    /**
     * Child positions in secondFlowLayout of the blank slots, in sentence order; each child there
     * is one sentence word, so a word's index is also its child position.
     */
    public ArrayList blankIndexes;
    /**
     * Each element is a String[] of the space-separated words in one "^" group of the answer.
     */
    public ArrayList tokenGroups;

    /**
     * Raw list whose elements are cast to QuizItem in initData.
     */
    public ArrayList questions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager adds the returned
        // root.
        binding = TagFilterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the delayed hide in initListener detect a destroyed view.
        binding = null;
    }

    /**
     * Rebuilds both flow layouts from scratch, so calling it again replaces any earlier views
     * instead of adding to them.
     */
    public final void renderQuestion() {
        binding.secondFlowLayout.removeAllViews();
        binding.firstFlowLayout.removeAllViews();
        // Stored options win; otherwise a sentence like "options<br>sentence" is split once so the
        // part before the first "<br>" becomes the options and the part after it becomes the
        // sentence.
        if (!TextUtils.isEmpty(question.getOptions())) {
            binding.secondLabel.setText(question.getOptions());
        } else {
            if (question.getSentence().contains("<br>")) {
                question.setOptions(question.getSentence().split("<br>")[0]);
                // Only the piece between the first and second "<br>" is kept as the sentence.
                question.setSentence(question.getSentence().split("<br>")[1]);
                binding.secondLabel.setText(question.getOptions());
            }
        }
        // The answer "play^the park" gives tokenGroups [["play"], ["the", "park"]]: one group per
        // blank, one word per slot.
        answerText = question.getAnswer().trim();
        tokenGroups = new ArrayList();
        for (int i = 0; i < answerText.split("\\^").length; i++) {
            String[] tokens = answerText.split("\\^")[i].split(" ");
            tokenGroups.add(tokens);
        }
        // A run of nine underscores becomes eight, so the eight-underscore pattern below matches
        // it as one blank.
        question.setSentence(question.getSentence().replaceAll("_________", "________"));
        // Expand each blank into one "____" per word of the matching answer group
        for (int i = 0; i < tokenGroups.size(); i++) {
            // When the sentence has fewer eight-underscore blanks than answer groups, the later
            // groups get no slots.
            if (question.getSentence().contains("________")) {
                String equalSpace = "";
                // A group of n words becomes n "____" joined by single spaces; ["the", "park"]
                // gives "____ ____", while a one-word group gives a lone "____". The result has no
                // run of eight underscores, so the next replaceFirst reaches the following blank.
                for (int j = 0; j < ((String[])tokenGroups.get(i)).length; j++) {
                    if (((String[])tokenGroups.get(i)).length > 1) {
                        if (j < ((String[])tokenGroups.get(i)).length - 1) {
                            equalSpace += "____ ";
                        } else {
                            equalSpace += "____";
                        }
                    } else {
                        equalSpace += "____";
                    }
                }
                question.setSentence(question.getSentence().replaceFirst("________", equalSpace));
            }
        }
        // Punctuation stuck to a slot is split off so the space split below gives it its own word
        // view and leaves the slot as a bare "____".
        question.setSentence(question.getSentence().replace("____,", "____ ,")
                .replace("____.", "____ .")
                .replace("____?", "____ ?")
                .replace("____!", "____ !"));

        List letterList = new ArrayList();
        // "We ________ at ________." with answer "play^the park" ends up as [We, ____, at, ____,
        // ____, .], so blankIndexes becomes [1, 3, 4] and answerWords becomes [play, the, park].
        String sentenceWords[] = question.getSentence().split(" ");
        int wordsCount = 0;
        // Counts the answer words across all groups to size answerWords exactly.
        for (int i = 0; i < tokenGroups.size(); i++) {
            wordsCount += ((String[])tokenGroups.get(i)).length;
        }
        answerWords = new String[wordsCount];
        int index = 0;
        for (int i = 0; i < tokenGroups.size(); i++) {
            for (int j = 0; j < ((String[])tokenGroups.get(i)).length; j++) {
                answerWords[index] = ((String[])tokenGroups.get(i))[j];
                index++;
            }
        }
        blankIndexes = new ArrayList();
        // An unanswered question gets editable slots and working letter keys; an answered one is
        // redrawn read-only with the user's letters and correct or wrong colors.
        if (!question.isAnswered()) {
            if (sentenceWords.length > 0) {
                for (int i = 0; i < sentenceWords.length; i++) {
                    // Any word that contains "____" is a slot; every other word is shown as plain
                    // text, tagged with its word index.
                    if (!sentenceWords[i].contains("____")) {
                        TextView tvBlank = new TextView(getContext());
                        int height = 38;
                        tvBlank.setHeight(DensityConverter.dpToPx(getContext(), height));
                        tvBlank.setTextSize(DensityConverter.dpToPx(getContext(), 7.0f));
                        tvBlank.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvParam.setMargins(10, 0, 10, 0);
                        tvBlank.setLayoutParams(tvParam);
                        tvBlank.setPadding(0, 0, 0, 5);
                        tvBlank.setMinWidth(DensityConverter.dpToPx(getContext(), 20.0f));
                        tvBlank.setTag(i);
                        tvBlank.setText(sentenceWords[i]);
                        tvBlank.setTypeface(Typeface.MONOSPACE);
                        binding.secondFlowLayout.addView(tvBlank);
                    } else {
                        // Records the slot's child position, which is the same as i because one
                        // view is added per word in order.
                        blankIndexes.add(i);
                        TextView tvBlank = new TextView(getContext());
                        tvBlank.setTextColor(getResources().getColor(ColorIds.textColorBlank));
                        int height = 40;
                        tvBlank.setHeight(DensityConverter.dpToPx(getContext(), height));
                        tvBlank.setTextSize(DensityConverter.dpToPx(getContext(), height / 5));
                        tvBlank.setMinWidth(DensityConverter.dpToPx(getContext(), 38.0f));
                        tvBlank.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvParam.setMargins(10, 0, 10, 0);
                        tvBlank.setLayoutParams(tvParam);
                        tvBlank.setBackgroundResource(DrawableIds.blankBackground);
                        tvBlank.setPadding(0, 0, 0, 5);
                        tvBlank.setMinHeight(DensityConverter.dpToPx(getContext(), height));
                        tvBlank.setTag(i);
                        tvBlank.setText("");
                        // Tapping a slot that has letters clears it completely, and only while the
                        // question is unanswered.
                        tvBlank.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!question.isAnswered()) {
                                    if (tvBlank.getText().length() > 0) {
                                        tvBlank.setText("");
                                        tvBlank.setTextColor(getResources().getColor(ColorIds.textColorBlank));
                                    }
                                }
                            }
                        });
                        tvBlank.setTypeface(Typeface.MONOSPACE);
                        binding.secondFlowLayout.addView(tvBlank);
                    }
                }
            }
            // Collects each distinct character of the answer once, in first-seen order, skipping
            // spaces and the "^" group separator.
            for (int i = 0; i < question.getAnswer().length(); i++) {
                if (!letterList.contains(question.getAnswer().substring(i, i + 1))) {
                    if (question.getAnswer().charAt(i) != ' ' && question.getAnswer().charAt(i) != '^') {
                        letterList.add(question.getAnswer().substring(i, i + 1));
                    }
                }
            }
            // Pad the answer letters with extra letters up to 10 or 15 choices
            List letterList2 = new ArrayList(letterList);
            // For "play^the park" the distinct letters are p, l, a, y, t, h, e, r, k (9), so "b"
            // is added to reach 10; answers with 11 to 15 letters are padded to 15, and answers
            // with more than 15 get no extra keys. Letters are matched case by case, so an
            // uppercase answer letter does not stop its lowercase form from being added.
            if (letterList.size() <= 10) {
                for (int i = 0; i < 26; i++) {
                    if (!letterList2.contains("abcdefghijklmnopqrstuvwxyz".substring(i, i + 1))) {
                        if (letterList2.size() < 10) {
                            letterList2.add("abcdefghijklmnopqrstuvwxyz".substring(i, i + 1));
                        } else {
                            break;
                        }
                    }
                }
            } else if (letterList.size() <= 15) {
                for (int i = 0; i < 26; i++) {
                    if (!letterList2.contains("abcdefghijklmnopqrstuvwxyz".substring(i, i + 1))) {
                        if (letterList2.size() < 15) {
                            letterList2.add("abcdefghijklmnopqrstuvwxyz".substring(i, i + 1));
                        } else {
                            break;
                        }
                    }
                }
            }

            // Sorting mixes the real letters among the extra ones so their order gives no hint.
            String array[] = (String[]) letterList2.toArray(new String[0]);
            Arrays.sort(array);
            for (int i = 0; i < array.length; i++) {
                TextView tv = new TextView(getContext());
                tv.setTag(i);
                tv.setTextColor(Color.parseColor("#ffffff"));
                int height = 40;
                tv.setHeight(DensityConverter.dpToPx(getContext(), height));
                tv.setTextSize(DensityConverter.dpToPx(getContext(), height / 5f));
                tv.setText(array[i]);
                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParam.setMargins(DensityConverter.dpToPx(getContext(), 5), DensityConverter.dpToPx(getContext(), 5), DensityConverter.dpToPx(getContext(), 5), DensityConverter.dpToPx(getContext(), 5));
                tv.setLayoutParams(tvParam);
                tv.setBackgroundResource(BackgroundIds.optionBackground);
                tv.setGravity(Gravity.CENTER);
                // The minimum width is 40 / 10 * 11 = 44 dp, slightly wider than the key is tall.
                tv.setMinWidth(DensityConverter.dpToPx(getContext(), height / 10f * 11));
                tv.setMinHeight(DensityConverter.dpToPx(getContext(), height));
                // Each key appends its letter to the first slot that is still shorter than its
                // expected word, so slots fill left to right and a full slot is skipped.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!question.isAnswered()) {
                            // Append the letter to the first blank that is not yet full
                            for (int i = 0; i < blankIndexes.size(); i++) {
                                // Slot i is looked up by its child position and compared with
                                // answerWords[i], which relies on the expansion step having made
                                // one slot per answer word.
                                TextView tvBlank = (TextView) binding.secondFlowLayout.getChildAt((int) blankIndexes.get(i));
                                // A slot never grows past the length of its answer word, so once
                                // every slot is full further taps change nothing.
                                if (tvBlank.getText().length() < answerWords[i].length()) {
                                    // Finishing the last slot and filling any other slot take the
                                    // same steps: append the letter, or set it when the slot is
                                    // empty, then stop.
                                    if (i == blankIndexes.size() - 1
                                            && answerWords[i].length() - tvBlank.getText().length() == 1) {
                                        if (tvBlank.getText() != null && tvBlank.getText().length() > 0) {
                                            StringBuilder stringBuilder = new StringBuilder();
                                            stringBuilder.append(tvBlank.getText());
                                            stringBuilder.append(tv.getText());

                                            tvBlank.setText(stringBuilder.toString());
                                        } else {
                                            tvBlank.setText(tv.getText());
                                        }
                                        break;
                                    } else {
                                        if (tvBlank.getText() != null && tvBlank.getText().length() > 0) {
                                            StringBuilder stringBuilder = new StringBuilder();
                                            stringBuilder.append(tvBlank.getText());
                                            stringBuilder.append(tv.getText());

                                            tvBlank.setText(stringBuilder.toString());
                                        } else {
                                            tvBlank.setText(tv.getText());
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
                tv.setTypeface(Typeface.MONOSPACE);
                binding.firstFlowLayout.addView(tv);
            }
        } else {
            // A finished question shows the correct answer at once and rebuilds the sentence with
            // no click handlers.
            binding.firstLabel.setText(answerText);
            binding.firstLabel.setVisibility(View.VISIBLE);
            // Splits the stored answer on "^", the same separator submit joins with, so
            // userAnswer[i] is the text the user put in slot i.
            String[] userAnswer = question.getUserAnswer().split("\\^");
            if (sentenceWords.length > 0) {
                for (int i = 0; i < sentenceWords.length; i++) {
                    if (!sentenceWords[i].contains("____")) {
                        TextView tvBlank = new TextView(getContext());
                        int height = 40;
                        tvBlank.setHeight(DensityConverter.dpToPx(getContext(), height));
                        tvBlank.setTextSize(DensityConverter.dpToPx(getContext(), height / 5f));
                        tvBlank.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvParam.setMargins(10, 0, 10, 0);
                        tvBlank.setLayoutParams(tvParam);
                        tvBlank.setPadding(0, 0, 0, 5);
                        tvBlank.setMinWidth(DensityConverter.dpToPx(getContext(), height / 2f));
                        tvBlank.setTag(i);
                        tvBlank.setText(sentenceWords[i]);
                        tvBlank.setTypeface(Typeface.MONOSPACE);
                        binding.secondFlowLayout.addView(tvBlank);
                    } else {
                        blankIndexes.add(i);
                        TextView tvBlank = new TextView(getContext());
                        tvBlank.setTextColor(getResources().getColor(ColorIds.textColorBlank));
                        int height = 40;
                        tvBlank.setHeight(DensityConverter.dpToPx(getContext(), height));
                        tvBlank.setTextSize(DensityConverter.dpToPx(getContext(), height / 5f));
                        tvBlank.setMinWidth(DensityConverter.dpToPx(getContext(), height));
                        tvBlank.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvParam.setMargins(10, 0, 10, 0);
                        tvBlank.setLayoutParams(tvParam);
                        tvBlank.setBackgroundResource(DrawableIds.blankBackground);
                        tvBlank.setPadding(0, 0, 0, 5);
                        tvBlank.setMinHeight(DensityConverter.dpToPx(getContext(), height));
                        tvBlank.setTag(i);
                        tvBlank.setText("");
                        tvBlank.setTypeface(Typeface.MONOSPACE);
                        binding.secondFlowLayout.addView(tvBlank);
                    }
                }
                // Refills each slot with the saved text and colors it by an exact match against
                // its answer word.
                for (int i = 0; i < blankIndexes.size(); i++) {
                    TextView tvBlank = (TextView) binding.secondFlowLayout.getChildAt((int) blankIndexes.get(i));
                    tvBlank.setText(userAnswer[i]);
                    if (tvBlank.getText().equals(answerWords[i])) {
                        tvBlank.setTextColor(getResources().getColor(ColorIds.correctTextColor));
                    } else {
                        tvBlank.setTextColor(getResources().getColor(ColorIds.wrongTextColor));
                    }
                }
            }
            // Builds the same padded, sorted key set as the unanswered branch so the layout looks
            // the same, but these keys get no click handlers.
            for (int i = 0; i < question.getAnswer().length(); i++) {
                if (!letterList.contains(question.getAnswer().substring(i, i + 1))) {
                    if (!question.getAnswer().substring(i, i + 1).equals(" ") && question.getAnswer().charAt(i) !=
                    '^') {
                        letterList.add(question.getAnswer().substring(i, i + 1));
                    }
                }
            }
            List letterList2 = new ArrayList(letterList);
            if (letterList.size() <= 10) {
                for (int i = 0; i < 26; i++) {
                    if (!letterList2.contains("abcdefghijklmnopqrstuvwxyz".substring(i, i + 1))) {
                        if (letterList2.size() < 10) {
                            letterList2.add("abcdefghijklmnopqrstuvwxyz".substring(i, i + 1));
                        } else {
                            break;
                        }
                    }
                }
            } else if (letterList.size() <= 15) {
                for (int i = 0; i < 26; i++) {
                    if (!letterList2.contains("abcdefghijklmnopqrstuvwxyz".substring(i, i + 1))) {
                        if (letterList2.size() < 15) {
                            letterList2.add("abcdefghijklmnopqrstuvwxyz".substring(i, i + 1));
                        } else {
                            break;
                        }
                    }
                }
            }

            String array[] = (String[]) letterList2.toArray(new String[0]);
            Arrays.sort(array);
            for (int i = 0; i < array.length; i++) {
                TextView tv = new TextView(getContext());
                tv.setTag(i);
                tv.setTextColor(Color.parseColor("#ffffff"));
                int height = 40;
                tv.setHeight(DensityConverter.dpToPx(getContext(), height));
                tv.setTextSize(DensityConverter.dpToPx(getContext(), height / 5f));
                tv.setText(array[i]);
                LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParam.setMargins(DensityConverter.dpToPx(getContext(), 5), DensityConverter.dpToPx(getContext(), 5), DensityConverter.dpToPx(getContext(), 5), DensityConverter.dpToPx(getContext(), 5));
                tv.setLayoutParams(tvParam);
                tv.setBackgroundResource(BackgroundIds.optionBackground);
                tv.setGravity(Gravity.CENTER);
                tv.setMinWidth(DensityConverter.dpToPx(getContext(), height / 10f * 11));
                tv.setMinHeight(DensityConverter.dpToPx(getContext(), height));
                tv.setTypeface(Typeface.MONOSPACE);
                binding.firstFlowLayout.addView(tv);
            }
        }
    }

    /**
     * Has to be called before initData, which reads questions and questionIndex.
     */
    public void setData(ArrayList questions, int questionIndex, int questionId) {
        this.questions = questions;
        this.questionIndex = questionIndex;
    }

    @Override
    public void initData() {
        // Shows a long toast in place of rendering when the item at this position is null.
        question = (QuizItem) this.questions.get(questionIndex);
        if (question != null) {
            renderQuestion();
        } else {
            ToastUtil.showLongToast("数据错误！");
        }
    }

    @Override
    public void initListener() {
        // Clear button: empties every slot and resets its color while the question is still
        // unanswered.
        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!question.isAnswered()) {
                    for (int i = 0; i < blankIndexes.size(); i++) {
                        if (binding.secondFlowLayout.getChildAt(i) != null) {
                            TextView tvBlank = (TextView) binding.secondFlowLayout.getChildAt((int) blankIndexes.get(i));
                            tvBlank.setText("");
                            tvBlank.setTextColor(getResources().getColor(ColorIds.textColorBlank));
                        }
                    }
                }
            }
        });

        // Show-answer button: shows the full answer for 3000 ms, then hides it again.
        binding.thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.firstLabel.setVisibility(View.VISIBLE);
                binding.firstLabel.setText(answerText);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view can be destroyed within the delay. onDestroyView nulls binding,
                        // so this check keeps the hide from touching a layout that is gone.
                        // An answered question keeps the answer label visible.
                        if (binding == null || question.isAnswered()) {
                            return;
                        }
                        binding.firstLabel.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });

        // Submit button: every slot must be filled to its answer word's length first, or a short
        // toast is shown and nothing is saved.
        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!question.isAnswered()) {
                    for (int i = 0; i < blankIndexes.size(); i++) {
                        TextView tvBlank = (TextView) binding.secondFlowLayout.getChildAt((int) blankIndexes.get(i));
                        if (tvBlank.getText().length() < answerWords[i].length()) {
                            ToastUtil.showShortToast("还未完成！");
                            return;
                        }
                    }
                    // The answered flag is set before the slots are scored, which locks the letter
                    // keys and slot clearing from this point on.
                    question.setAnswered(true);
                    boolean correctAnswer = true;
                    String userAnswer = "";
                    // Joins the slot texts with "^" in slot order, for example "play^the^park",
                    // and colors each slot by an exact match with its answer word.
                    for (int i = 0; i < blankIndexes.size(); i++) {
                        TextView tvBlank = (TextView) binding.secondFlowLayout.getChildAt((int) blankIndexes.get(i));
                        if (i < blankIndexes.size() - 1) {
                            userAnswer += tvBlank.getText().toString() + "^";
                        } else {
                            userAnswer += tvBlank.getText().toString();
                        }
                        if (tvBlank.getText().equals(answerWords[i])) {
                            tvBlank.setTextColor(getResources().getColor(ColorIds.correctTextColor));
                        } else {
                            tvBlank.setTextColor(getResources().getColor(ColorIds.wrongTextColor));
                            correctAnswer = false;
                        }
                    }
                    // The answer is correct only when every slot matches; the flag and clip follow
                    // that result.
                    question.setUserAnswer(userAnswer);
                    if (correctAnswer) {
                        question.setCorrect(true);
                        playFirstClip();
                    } else {
                        question.setCorrect(false);
                        playThirdClip();
                    }
                    // The answer label stays visible, and the delayed hide skips answered
                    // questions.
                    binding.firstLabel.setVisibility(View.VISIBLE);
                    binding.firstLabel.setText(answerText);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reapplies the status bar each time the fragment is hidden or shown.
        super.onHiddenChanged(hidden);
        initStatusBar();
    }
}
