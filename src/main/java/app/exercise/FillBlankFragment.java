/*
 * A fill-in-the-blank quiz page: it turns a sentence with gaps into a row of word and blank views,
 * offers a sorted pool of letter tiles, and grades what the user spelled into each blank. setData
 * stores the question list and index. initData then picks the question and calls renderQuestion,
 * which rebuilds both layouts and the answers and blankIndexes state that the click handlers from
 * initListener read. Answered questions are redrawn read-only, with each blank coloured correct or
 * wrong. Audio for the question is played through one reused MediaPlayer, started by a tap or
 * automatically after the page becomes visible.
 */
package app.exercise;

import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.calsatro.jqshaoeryy.application.MyApplication;

import app.bookcatalog.BaseReadingFragment;
import app.resources.ResourceIds;
import app.ui.ToastUtil;
import app.ui.binding.FlowPanelBinding;
import app.util.DensityConverter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FillBlankFragment extends BaseReadingFragment {


    /**
     * Question shown on this page, taken from questions at position in initData; renderQuestion
     * rewrites its text in place.
     */
    public QuizItem question;
    public ArrayList questions;
    public int position;
    /**
     * Expected word for each blank in display order, flattened from words; answers[i] is compared
     * with the i-th entry of blankIndexes.
     */
    public String[] answers;
    /**
     * Token indexes of the blank views; each token adds exactly one child to selectedTagLayout, so
     * these are also the child indexes of the blanks.
     */
    public ArrayList blankIndexes;
    /**
     * Created lazily by playAudio and reused; released and cleared in onDestroyView.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set in onCreateView and cleared in onDestroyView; delayed tasks and player callbacks check
     * it for null because they can run after the view is gone.
     */
    public FlowPanelBinding binding;
    /**
     * One String[] per caret-separated part of the answer, each part split on spaces.
     */
    public ArrayList words;
    /**
     * Trimmed full answer, shown in labelView after checking, on reveal, or when an answered
     * question is redrawn.
     */
    public String sentence;
    /**
     * Either a local cached file path or a proxy URL, chosen in renderQuestion; stays null if no
     * question so far had a media name.
     */
    public String audioUrl;


    /**
     * Does nothing without audioUrl; otherwise makes or resets the shared player, loads audioUrl
     * and prepares it asynchronously, swapping coverView to the playing icon on start and back to
     * the idle icon on completion.
     */
    private void playAudio() {
        if (this.audioUrl != null) {
            MediaPlayer mp = this.mediaPlayer;
            // First call builds a new player; later calls take the else branch and reset the
            // existing one, which is required before setDataSource can be called again.
            if (mp == null) {
                MediaPlayer mediaPlayer = new MediaPlayer();
                this.mediaPlayer = mediaPlayer;
                try {
                    mediaPlayer.setDataSource(this.audioUrl);
                    this.mediaPlayer.prepareAsync();
                    this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            // Preparation finishes later, so if the page has been swiped away
                            // meanwhile the clip is prepared but not started.
                            if (!FillBlankFragment.this.isUserVisible()) {
                                return;
                            }
                            mp.start();
                            if (binding != null) {
                                binding.coverView.setImageResource(ResourceIds.IdsSecondary.playingIcon);
                            }
                        }
                    });
                    this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            if (binding != null) {
                                binding.coverView.setImageResource(ResourceIds.IdsSecondary.idleIcon);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A bad data source is only logged; the player stays allocated and the icon is
                    // not changed.
                    Log.e("FragmentExerciseType11", "MediaPlayer Prepare Error", e);
                }
            } else {
                try {
                    // reset returns the player to its idle state so the same instance can load the
                    // clip again, which restarts playback from the beginning on each tap.
                    mp.reset();
                    this.mediaPlayer.setDataSource(this.audioUrl);
                    this.mediaPlayer.prepareAsync();
                    this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            if (!FillBlankFragment.this.isUserVisible()) {
                                return;
                            }
                            mp.start();
                            if (binding != null) {
                                binding.coverView.setImageResource(ResourceIds.IdsSecondary.playingIcon);
                            }
                        }
                    });
                    this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            if (binding != null) {
                                binding.coverView.setImageResource(ResourceIds.IdsSecondary.idleIcon);
                            }
                        }
                    });
                } catch (IOException e2) {
                    Log.e("FragmentExerciseType11", "MediaPlayer Prepare Error", e2);
                }
            }
        }
    }


    /**
     * Clears both layouts, then derives the blank layout from the answer: the answer "big cat^ran"
     * gives parts "big cat" and "ran", so the first gap becomes two word blanks and the second one
     * blank, and answers becomes ["big","cat","ran"].
     */
    private void renderQuestion() {
        this.binding.selectedTagLayout.removeAllViews();
        this.binding.tagLayout.removeAllViews();
        // The question's media name decides the audio source; with no name the cover is hidden and
        // audioUrl keeps whatever value it already had.
        if (!TextUtils.isEmpty(this.question.getImageName())) {
            String proxyUrl = MyApplication.cacheDir + appConfig.currentBook + "_" + this.question.getImageName();
            // A file named cache dir + current book + "_" + media name is used directly when it
            // exists; otherwise the remote file is requested through the application's proxy.
            if (!new File(proxyUrl).exists()) {
                this.audioUrl = MyApplication.getProxy().getProxyUrl(this.question.baseUrl + "&filename=" + this.question.getImageName());
            } else {
                this.audioUrl = proxyUrl;
            }
        } else {
            this.binding.coverView.setVisibility(View.GONE);
        }
        this.sentence = this.question.getAnswer().trim();
        this.words = new ArrayList();
        // Splitting on the escaped caret keeps one entry per gap; "big cat^ran" gives
        // ["big","cat"] and ["ran"].
        for (int i = 0; i < this.sentence.split("\\^").length; i++) {
            String[] tempWords = this.sentence.split("\\^")[i].split(" ");
            this.words.add(tempWords);
        }
        QuizItem question = this.question;
        // Normalises nine-underscore gaps to eight, so the replaceFirst below matches every gap
        // the same way.
        question.setText(question.getText().replaceAll("_________", "________"));
        // Expand each gap into one "____" per word of the matching answer part
        String emptyBlank = "";
        for (int i2 = 0; i2 < this.words.size(); i2++) {
            // Gaps are filled left to right, one per answer part; if the text has fewer gaps than
            // parts, the extra parts add nothing, and a gap with no matching part stays an
            // eight-underscore token.
            if (this.question.getText().contains("________")) {
                for (int j = 0; j < ((String[]) this.words.get(i2)).length; j++) {
                    // A multi-word part gets space-separated blanks, so "big cat" yields "____
                    // ____", which later splits into two tokens; the result never contains eight
                    // underscores in a row, so the next iteration matches the next original gap.
                    if (((String[]) this.words.get(i2)).length > 1) {
                        if (j < ((String[]) this.words.get(i2)).length - 1) {
                            emptyBlank = emptyBlank + "____ ";
                        } else {
                            emptyBlank = emptyBlank + "____";
                        }
                    } else {
                        emptyBlank = emptyBlank + "____";
                    }
                }

                QuizItem question2 = this.question;
                question2.setText(question2.getText().replaceFirst("________", emptyBlank));
                // Reset so each gap is built only from its own part's words.
                emptyBlank = "";
            }
        }
        QuizItem question3 = this.question;
        // Moves trailing punctuation off a blank so that, after the space split, "____?" becomes
        // the tokens "____" and "?" and the blank stays a pure token.
        question3.setText(question3.getText().replace("____,", "____ ,").replace("____.", "____ .").replace("____?", "____ ?").replace("____!", "____ !"));
        List<String> normalBlocks = new ArrayList<>();
        // Each space-separated token becomes one child view, so token index equals child index in
        // selectedTagLayout.
        String[] tags = this.question.getText().split(" ");
        int answer_length = 0;
        // Total word count across all parts sizes the flat answers array; for "big cat^ran" this
        // is 3.
        for (int i3 = 0; i3 < this.words.size(); i3++) {
            answer_length += ((String[]) this.words.get(i3)).length;
        }
        this.answers = new String[answer_length];
        int k = 0;
        for (int i4 = 0; i4 < this.words.size(); i4++) {
            for (int j2 = 0; j2 < ((String[]) this.words.get(i4)).length; j2++) {
                this.answers[k] = ((String[]) this.words.get(i4))[j2];
                k++;
            }
        }
        // Rebuilt on every render so indexes from an earlier render are never reused.
        this.blankIndexes = new ArrayList();
        // Unanswered questions get editable blanks and clickable letter tiles; answered ones are
        // redrawn with the stored user answer and tiles that do nothing.
        if (!this.question.isAnswered()) {
            if (tags.length > 0) {
                for (int i5 = 0; i5 < tags.length; i5++) {
                    if (!tags[i5].contains("____")) {
                        TextView tv = new TextView(getContext());
                        tv.setHeight(DensityConverter.dpToPx(getContext(), 38.0f));
                        tv.setTextSize(DensityConverter.dpToPx(getContext(), 7.0f));
                        // 81 is Gravity.BOTTOM combined with CENTER_HORIZONTAL, so words sit on
                        // the same baseline as the underlined blanks.
                        tv.setGravity(81);
                        // -2 is WRAP_CONTENT for both width and height.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams.setMargins(10, 0, 10, 0);
                        tv.setLayoutParams(layoutParams);
                        tv.setPadding(0, 0, 0, 5);
                        tv.setMinWidth(DensityConverter.dpToPx(getContext(), 20.0f));
                        tv.setTag(Integer.valueOf(i5));
                        tv.setText(tags[i5]);
                        tv.setTypeface(Typeface.MONOSPACE);
                        this.binding.selectedTagLayout.addView(tv);
                    } else {
                        // Records where this blank sits so letter taps, clearing and checking can
                        // find it by child index.
                        this.blankIndexes.add(Integer.valueOf(i5));
                        TextView tv2 = new TextView(getContext());
                        TextView textView = tv2;
                        tv2.setTextColor(getResources().getColor(ResourceIds.IdsQuaternary.textColorDefault));
                        textView.setHeight(DensityConverter.dpToPx(getContext(), 40.0f));
                        textView.setTextSize(DensityConverter.dpToPx(getContext(), 8.0f));
                        textView.setMinWidth(DensityConverter.dpToPx(getContext(), 38.0f));
                        textView.setGravity(81);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams2.setMargins(10, 0, 10, 0);
                        textView.setLayoutParams(layoutParams2);
                        textView.setBackgroundResource(ResourceIds.IdsSecondary.blankBackground);
                        textView.setPadding(0, 0, 0, 5);
                        textView.setMinHeight(DensityConverter.dpToPx(getContext(), 40.0f));
                        textView.setTag(Integer.valueOf(i5));
                        textView.setText("");
                        final TextView textView2 = textView;
                        textView2.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Tapping a filled blank empties it for retyping; ignored once the
                                // question is answered.
                                if (!FillBlankFragment.this.question.isAnswered() && textView2.getText().length() > 0) {
                                    textView2.setText("");
                                    textView2.setTextColor(FillBlankFragment.this.getResources().getColor(ResourceIds.IdsQuaternary.textColorDefault));
                                }
                            }
                        });
                        textView.setTypeface(Typeface.MONOSPACE);
                        this.binding.selectedTagLayout.addView(textView);
                    }
                }
            }
            // Collects each distinct character of the raw answer, skipping spaces and the caret
            // separator, as the letters the user must be able to tap; "big cat^ran" gives
            // b,i,g,c,a,t,r,n.
            for (int i7 = 0; i7 < this.question.getAnswer().length(); i7++) {
                if (!normalBlocks.contains(this.question.getAnswer().substring(i7, i7 + 1)) && !this.question.getAnswer().substring(i7, i7 + 1).equals(" ") && this.question.getAnswer().charAt(i7) != '^') {
                    normalBlocks.add(this.question.getAnswer().substring(i7, i7 + 1));
                }
            }
            // Pad the letter pool with unused letters up to 10 or 15 options
            List<String> tagBlocks = new ArrayList<>(normalBlocks);
            // With up to 10 distinct letters, unused alphabet letters are added in order until
            // there are 10 tiles; with 11 to 15, until 15; with more than 15 nothing is added. For
            // "big cat^ran" (8 letters), d and e are added.
            if (normalBlocks.size() <= 10) {
                for (int i8 = 0; i8 < "abcdefghijklmnopqrstuvwxyz".length(); i8++) {
                    if (!tagBlocks.contains("abcdefghijklmnopqrstuvwxyz".substring(i8, i8 + 1))) {
                        if (tagBlocks.size() >= 10) {
                            break;
                        }
                        tagBlocks.add("abcdefghijklmnopqrstuvwxyz".substring(i8, i8 + 1));
                    }
                }
            } else if (normalBlocks.size() <= 15) {
                for (int i10 = 0; i10 < "abcdefghijklmnopqrstuvwxyz".length(); i10++) {
                    if (!tagBlocks.contains("abcdefghijklmnopqrstuvwxyz".substring(i10, i10 + 1))) {
                        if (tagBlocks.size() >= 15) {
                            break;
                        }
                        tagBlocks.add("abcdefghijklmnopqrstuvwxyz".substring(i10, i10 + 1));
                    }
                }
            }

            String[] ttags = (String[]) tagBlocks.toArray(new String[0]);
            // Sorting hides the answer order; the example pool becomes a b c d e g i n r t.
            Arrays.sort(ttags);
            int k2 = 0;
            while (k2 < ttags.length) {
                TextView tempRoundTextView = new TextView(getContext());
                // The tag is the tile's position in the sorted pool.
                tempRoundTextView.setTag(Integer.valueOf(k2));
                tempRoundTextView.setTextColor(Color.parseColor("#ffffff"));
                tempRoundTextView.setHeight(DensityConverter.dpToPx(getContext(), 40.0f));
                tempRoundTextView.setTextSize(DensityConverter.dpToPx(getContext(), 8.0f));
                tempRoundTextView.setText(ttags[k2]);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams3.setMargins(DensityConverter.dpToPx(getContext(), 5.0f), DensityConverter.dpToPx(getContext(), 5.0f), DensityConverter.dpToPx(getContext(), 5.0f), DensityConverter.dpToPx(getContext(), 5.0f));
                tempRoundTextView.setLayoutParams(layoutParams3);
                tempRoundTextView.setBackgroundResource(ResourceIds.IdsSeptenary.optionBackground);
                tempRoundTextView.setGravity(Gravity.CENTER);
                tempRoundTextView.setMinWidth(DensityConverter.dpToPx(getContext(), 44.0f));
                tempRoundTextView.setMinHeight(DensityConverter.dpToPx(getContext(), 40.0f));
                // Append the tapped letter to the first blank that is not yet full
                tempRoundTextView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (!FillBlankFragment.this.question.isAnswered()) {
                            for (int i = 0; i < FillBlankFragment.this.blankIndexes.size(); i++) {
                                TextView textView = (TextView) FillBlankFragment.this.binding.selectedTagLayout.getChildAt(((Integer) FillBlankFragment.this.blankIndexes.get(i)));
                                // Finds the first blank in display order that is shorter than its
                                // expected word and appends the tapped letter there, so blanks
                                // fill left to right and a full blank is skipped.
                                if (textView.getText().length() < FillBlankFragment.this.answers[i].length()) {
                                    // The last-blank branch and the general branches do the same
                                    // thing: set the letter when the blank is empty, otherwise
                                    // append it.
                                    if (i == FillBlankFragment.this.blankIndexes.size() - 1 && FillBlankFragment.this.answers[i].length() - textView.getText().length() == 1) {
                                        if (textView.getText() == null || textView.getText().length() <= 0) {
                                            textView.setText(tempRoundTextView.getText());
                                            return;
                                        }
                                        textView.setText("" + textView.getText() + tempRoundTextView.getText());
                                        return;
                                    } else if (textView.getText() == null || textView.getText().length() <= 0) {
                                        textView.setText(tempRoundTextView.getText());
                                        return;
                                    } else {
                                        textView.setText("" + textView.getText() + tempRoundTextView.getText());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
                tempRoundTextView.setTypeface(Typeface.MONOSPACE);
                this.binding.tagLayout.addView(tempRoundTextView);
                k2++;
            }
        } else {
            // For an answered question the correct sentence is shown at once.
            this.binding.labelView.setText(this.sentence);
            this.binding.labelView.setVisibility(View.VISIBLE);
            // The stored user answer holds one caret-separated entry per blank, in the order built
            // by the check button.
            String[] words2 = this.question.getUserAnswer().split("\\^");
            if (tags.length > 0) {
                for (int i12 = 0; i12 < tags.length; i12++) {
                    if (!tags[i12].contains("____")) {
                        TextView tv3 = new TextView(getContext());
                        tv3.setHeight(DensityConverter.dpToPx(getContext(), 40.0f));
                        tv3.setTextSize(DensityConverter.dpToPx(getContext(), 8.0f));
                        tv3.setGravity(81);
                        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams4.setMargins(10, 0, 10, 0);
                        tv3.setLayoutParams(layoutParams4);
                        tv3.setPadding(0, 0, 0, 5);
                        tv3.setMinWidth(DensityConverter.dpToPx(getContext(), 20.0f));
                        tv3.setTag(Integer.valueOf(i12));
                        tv3.setText(tags[i12]);
                        tv3.setTypeface(Typeface.MONOSPACE);
                        this.binding.selectedTagLayout.addView(tv3);
                    } else {
                        this.blankIndexes.add(Integer.valueOf(i12));
                        TextView tv4 = new TextView(getContext());
                        tv4.setTextColor(getResources().getColor(ResourceIds.IdsQuaternary.textColorDefault));
                        tv4.setHeight(DensityConverter.dpToPx(getContext(), 40.0f));
                        tv4.setTextSize(DensityConverter.dpToPx(getContext(), 8.0f));
                        tv4.setMinWidth(DensityConverter.dpToPx(getContext(), 40.0f));
                        tv4.setGravity(81);
                        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams5.setMargins(10, 0, 10, 0);
                        tv4.setLayoutParams(layoutParams5);
                        tv4.setBackgroundResource(ResourceIds.IdsSecondary.blankBackground);
                        tv4.setPadding(0, 0, 0, 5);
                        tv4.setMinHeight(DensityConverter.dpToPx(getContext(), 40.0f));
                        tv4.setTag(Integer.valueOf(i12));
                        tv4.setText("");
                        tv4.setTypeface(Typeface.MONOSPACE);
                        // These blanks get no click listener, so an answered question cannot be
                        // edited.
                        this.binding.selectedTagLayout.addView(tv4);
                    }
                }
                // Refills each blank from the stored answer and colours it by exact comparison
                // with answers at the same index.
                for (int i13 = 0; i13 < this.blankIndexes.size(); i13++) {
                    TextView textView3 = (TextView) this.binding.selectedTagLayout.getChildAt(((Integer) this.blankIndexes.get(i13)));
                    textView3.setText(words2[i13]);
                    if (textView3.getText().equals(this.answers[i13])) {
                        textView3.setTextColor(getResources().getColor(ResourceIds.IdsQuaternary.textColorCorrect));
                    } else {
                        textView3.setTextColor(getResources().getColor(ResourceIds.IdsQuaternary.textColorWrong));
                    }
                }
            }
            // The tile pool is built exactly as in the unanswered branch so the page looks the
            // same, but these tiles get no click handler.
            for (int i14 = 0; i14 < this.question.getAnswer().length(); i14++) {
                if (!normalBlocks.contains(this.question.getAnswer().substring(i14, i14 + 1)) && this.question.getAnswer().charAt(i14) != ' ' && this.question.getAnswer().charAt(i14) != '^') {
                    normalBlocks.add(this.question.getAnswer().substring(i14, i14 + 1));
                }
            }
            List<String> tagBlocks2 = new ArrayList<>(normalBlocks);
            if (normalBlocks.size() <= 10) {
                for (int i15 = 0; i15 < "abcdefghijklmnopqrstuvwxyz".length(); i15++) {
                    if (!tagBlocks2.contains("abcdefghijklmnopqrstuvwxyz".substring(i15, i15 + 1))) {
                        if (tagBlocks2.size() >= 10) {
                            break;
                        }
                        tagBlocks2.add("abcdefghijklmnopqrstuvwxyz".substring(i15, i15 + 1));
                    }
                }
            } else if (normalBlocks.size() <= 15) {
                for (int i17 = 0; i17 < "abcdefghijklmnopqrstuvwxyz".length(); i17++) {
                    if (!tagBlocks2.contains("abcdefghijklmnopqrstuvwxyz".substring(i17, i17 + 1))) {
                        if (tagBlocks2.size() >= 15) {
                            break;
                        }
                        tagBlocks2.add("abcdefghijklmnopqrstuvwxyz".substring(i17, i17 + 1));
                    }
                }
            }

            String[] ttags2 = (String[]) tagBlocks2.toArray(new String[0]);
            Arrays.sort(ttags2);
            for (int j3 = 0; j3 < ttags2.length; j3++) {
                TextView tempRoundTextView2 = new TextView(getContext());
                tempRoundTextView2.setTag(Integer.valueOf(j3));
                tempRoundTextView2.setTextColor(Color.parseColor("#ffffff"));
                tempRoundTextView2.setHeight(DensityConverter.dpToPx(getContext(), 40.0f));
                tempRoundTextView2.setTextSize(DensityConverter.dpToPx(getContext(), 8.0f));
                tempRoundTextView2.setText(ttags2[j3]);
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams6.setMargins(DensityConverter.dpToPx(getContext(), 5.0f), DensityConverter.dpToPx(getContext(), 5.0f), DensityConverter.dpToPx(getContext(), 5.0f), DensityConverter.dpToPx(getContext(), 5.0f));
                tempRoundTextView2.setLayoutParams(layoutParams6);
                tempRoundTextView2.setBackgroundResource(ResourceIds.IdsSeptenary.optionBackground);
                tempRoundTextView2.setGravity(Gravity.CENTER);
                tempRoundTextView2.setMinWidth(DensityConverter.dpToPx(getContext(), 44.0f));
                tempRoundTextView2.setMinHeight(DensityConverter.dpToPx(getContext(), 40.0f));
                tempRoundTextView2.setTypeface(Typeface.MONOSPACE);
                this.binding.tagLayout.addView(tempRoundTextView2);
            }
        }
    }


    /**
     * Only stores the list and index read later by initData, so it must be called before initData
     * runs; the third argument is not read.
     */
    public void setData(ArrayList questions2, int position2, int categoryIndex) {
        this.questions = questions2;
        this.position = position2;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned root.
        FlowPanelBinding inflate = FlowPanelBinding.inflate(inflater, container, false);
        this.binding = inflate;
        return inflate.getRootView();
    }


    /**
     * Releases the player and drops the binding so pending callbacks that check them do nothing
     * after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.binding = null;
    }

    @Override
    public void initData() {
        // Loads the current question and renders it; a null entry shows a long error toast instead
        // and leaves the layouts empty.
        this.question = (QuizItem) this.questions.get(this.position);
        if (this.question != null) {
            renderQuestion();
            return;
        }
        ToastUtil.showLongToast("数据错误！");
    }

    /**
     * Wires the page buttons; all of them read question, blankIndexes and answers, so
     * renderQuestion must already have run.
     */
    @Override
    public void initListener() {
        this.binding.coverView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FillBlankFragment.this.playAudio();
            }
        });
        // Clears every blank and resets its colour while the question is still unanswered.
        this.binding.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!FillBlankFragment.this.question.isAnswered()) {
                    for (int i = 0; i < FillBlankFragment.this.blankIndexes.size(); i++) {
                        if (FillBlankFragment.this.binding.selectedTagLayout.getChildAt(i) != null) {
                            TextView textView = (TextView) FillBlankFragment.this.binding.selectedTagLayout.getChildAt(((Integer) FillBlankFragment.this.blankIndexes.get(i)));
                            textView.setText("");
                            textView.setTextColor(FillBlankFragment.this.getResources().getColor(ResourceIds.IdsQuaternary.textColorDefault));
                        }
                    }
                }
            }
        });
        // Reveals the correct sentence for 3000 ms, then hides it if the view still exists.
        this.binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FillBlankFragment.this.binding.labelView.setVisibility(View.VISIBLE);
                FillBlankFragment.this.binding.labelView.setText(FillBlankFragment.this.sentence);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (FillBlankFragment.this.binding == null) {
                            return;
                        }
                        FillBlankFragment.this.binding.labelView.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
        // Checks the answer: refuses with a short toast if any blank is shorter than its word,
        // otherwise marks the question answered, colours each blank, stores the user answer and
        // plays a clip chosen by the overall result.
        this.binding.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!FillBlankFragment.this.question.isAnswered()) {
                    for (int i = 0; i < FillBlankFragment.this.blankIndexes.size(); i++) {
                        if (((TextView) FillBlankFragment.this.binding.selectedTagLayout.getChildAt(((Integer) FillBlankFragment.this.blankIndexes.get(i)))).getText().length() < FillBlankFragment.this.answers[i].length()) {
                            ToastUtil.showShortToast("还未完成！");
                            return;
                        }
                    }
                    // Set before grading so taps on letters and blanks are ignored from here on.
                    FillBlankFragment.this.question.setAnswered(true);
                    String userAnswer = "";
                    boolean allCorrect = true;
                    for (int i2 = 0; i2 < FillBlankFragment.this.blankIndexes.size(); i2++) {
                        TextView textView = (TextView) FillBlankFragment.this.binding.selectedTagLayout.getChildAt(((Integer) FillBlankFragment.this.blankIndexes.get(i2)));
                        // Joins the blank contents with carets, e.g. "big^cat^ran", the format
                        // that renderQuestion splits when redrawing an answered question.
                        if (i2 < FillBlankFragment.this.blankIndexes.size() - 1) {
                            userAnswer = userAnswer + textView.getText().toString() + "^";
                        } else {
                            userAnswer = userAnswer + textView.getText().toString();
                        }
                        // Comparison is exact and case-sensitive; any mismatch makes the whole
                        // question incorrect.
                        if (textView.getText().equals(FillBlankFragment.this.answers[i2])) {
                            textView.setTextColor(FillBlankFragment.this.getResources().getColor(ResourceIds.IdsQuaternary.textColorCorrect));
                        } else {
                            allCorrect = false;
                            textView.setTextColor(FillBlankFragment.this.getResources().getColor(ResourceIds.IdsQuaternary.textColorWrong));
                        }
                    }
                    FillBlankFragment.this.question.setUserAnswer(userAnswer);
                    if (allCorrect) {
                        FillBlankFragment.this.question.setCorrect(true);
                        // playFirstClip is used when every blank matches, playThirdClip otherwise.
                        FillBlankFragment.this.playFirstClip();
                    } else {
                        FillBlankFragment.this.question.setCorrect(false);
                        FillBlankFragment.this.playThirdClip();
                    }
                    FillBlankFragment.this.binding.labelView.setVisibility(View.VISIBLE);
                    FillBlankFragment.this.binding.labelView.setText(FillBlankFragment.this.sentence);
                }
            }
        });
    }


    /**
     * Pauses audio when the page is hidden or has no valid position; when it becomes visible,
     * plays the clip after 500 ms if the view, visibility and audioUrl still hold then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding only pauses the player; a later playAudio call resets it and starts the clip from
        // the beginning.
        if (!isUserVisible() || this.position <= -1) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                return;
            }
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (FillBlankFragment.this.binding != null && FillBlankFragment.this.isUserVisible() && !TextUtils.isEmpty(FillBlankFragment.this.audioUrl)) {
                    FillBlankFragment.this.playAudio();
                }
            }
        }, 500);
    }
}
