/*
 * Runs a spell-the-word exercise for one Word. initData picks an audio source and lays out one
 * answer slot per character of the English text, plus one option button per distinct letter in
 * sorted order. Tapping an option writes its letter into the leftmost empty slot; once no slot is
 * empty, every letter is compared with the text, colored right or wrong, and playFirstClip or
 * playThirdClip is called. Pronunciation plays through a static MediaPlayer shared by every
 * instance, released only by the instance recorded in mediaPlayerOwner. setCurrentWord must run
 * before initData, and onCreateView must bind the views before initData and initListener use them.
 */
package app.model;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.timing.word.Word;
import com.zhy.view.flowlayout.FlowLayout;

import app.ui.binding.FlowPageBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.IdsSecondary;
import app.resources.IdsQuaternary;
import app.resources.IdsSeptenary;
import app.bookcatalog.BaseReadingFragment;
import com.gyf.barlibrary.ImmersionBar;
import app.util.DensityConverter;

public class WordPracticeFragment extends BaseReadingFragment {

    /**
     * Set to null in onDestroyView; the delayed hint runnable and the playback completion listener
     * test it to learn that the views are gone.
     */
    public FlowPageBinding binding;
    /**
     * The text to spell. Its length fixes how many answer slots and selectedFlags entries exist,
     * so slot i and flag i both belong to character i.
     */
    public String englishText;
    /**
     * Children are added one per character in text order, so getChildAt(i) is always the slot for
     * character i, spaces included.
     */
    public FlowLayout answerFlow;
    /**
     * Holds one tappable button per distinct non-space letter of the word.
     */
    public FlowLayout optionFlow;
    public LinearLayout backLayout;
    public Button resetButton;
    public Button showButton;
    public TextView chineseText;
    public TextView hintText;
    public ImageView speakerView;
    /**
     * Static, so one player is shared by every instance. The first tap creates it, and later taps
     * reuse it after reset.
     */
    public static MediaPlayer mediaPlayer7 = null;
    /**
     * The instance that last called preparePlayer; only that instance releases the shared player
     * when its view is destroyed.
     */
    private static WordPracticeFragment mediaPlayerOwner;
    /**
     * Holds a remote address, a cached file path or a proxy address, chosen in initData; it stays
     * unset when the word has no audio names.
     */
    public String audioUrl;
    public Word currentWord;
    /**
     * Boolean per character: true for spaces and for filled slots, false for empty ones. The
     * option handler fills the first false entry, and a full check runs only when none are false.
     */
    public List selectedFlags;
    /**
     * Zeroed only in initData, not by the reset button, so it sums the wrong letters over every
     * full check made on this word.
     */
    public int errorCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are inflated without attaching to the container and cached in fields for the
        // handlers built later.
        binding = FlowPageBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        backLayout = binding.includeBar.layout;
        resetButton = binding.button;
        showButton = binding.actionButton;
        chineseText = binding.subtitleText;
        hintText = binding.titleText;
        speakerView = binding.imageView;
        answerFlow = binding.secondFlowLayout;
        optionFlow = binding.flowLayout;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this lets callbacks that fire after the view is gone detect that and skip their
        // view updates.
        binding = null;
        // The shared player is released only when this page set its listeners last.
        if (WordPracticeFragment.mediaPlayer7 != null && mediaPlayerOwner == this) {
            // If another instance has since claimed ownership, the player is left alive for that
            // instance.
            WordPracticeFragment.mediaPlayer7.release();
            WordPracticeFragment.mediaPlayer7 = null;
            mediaPlayerOwner = null;
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // The title bar is adjusted only while attached to an activity.
        if (getActivity() != null) {
            ImmersionBar.setTitleBar(getActivity(), binding.includeBar.titleText);
        }
    }

    public void setCurrentWord(List wordList, int index) {
        // The cast throws ClassCastException if the element is not a Word, and get throws if index
        // is outside the list.
        currentWord = (Word) wordList.get(index);
    }

    @Override
    public void initData() {
        // Starts each word with no recorded errors.
        errorCount = 0;
        englishText = currentWord.getEn();
        // Prefer a locally cached file, otherwise stream through the proxy
        if (currentWord.getAudio_0() == null || currentWord.getAudio_0().equals("")) {
            if (currentWord.getAudio_1() == null || currentWord.getAudio_1().equals("")) {
                // With neither audio name set, the speaker is hidden, so its tap handler, which
                // would use the unset audioUrl, cannot be triggered.
                this.speakerView.setVisibility(View.GONE);
            } else {
                // Purchased books stream directly from the remote mp3 folder. Otherwise a cached
                // file named cacheDir + currentBook + "_" + audio name is used if it exists, else
                // a proxy address built from audio1url plus a filename parameter.
                if (appConfig.purchased) {
                    audioUrl = "http://audio.example/upload/word/mp3/" + currentWord.getAudio_1();
                } else {
                    String name = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_1();
                    File file = new File(name);
                    if (!file.exists()) {
                        audioUrl = MyApplication.getProxy().getProxyUrl(currentWord.audio1url + "&filename=" + currentWord.getAudio_1());
                    } else {
                        audioUrl = name;
                    }
                }
            }
        } else {
            // Same choice as the audio_1 branch, but for audio_0, which is preferred whenever it
            // is set.
            if (appConfig.purchased) {
                audioUrl = "http://audio.example/upload/word/mp3/" + currentWord.getAudio_0();
            } else {
                String name = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_0();
                File file = new File(name);
                if (!file.exists()) {
                    audioUrl = MyApplication.getProxy().getProxyUrl(currentWord.audio0url + "&filename=" + currentWord.getAudio_0());
                } else {
                    audioUrl = name;
                }
            }
        }
        // When there is no Chinese text, the layout's existing text is left in place.
        if (currentWord.getZh() != null) {
            this.chineseText.setText(currentWord.getZh());
        }
        // Both lists are rebuilt here, so the flags start with the same length and order as the
        // text.
        selectedFlags = new ArrayList();
        List textList = new ArrayList();
        // One answer slot per character; spaces get a fixed gap that counts as filled
        for (int start = 0; start < englishText.length(); start++){
            // Example: for "ice cream", index 3 is a space, so flag 3 is true and slot 3 is an
            // untappable gap; the other eight indices get false and a tappable slot. Adding at
            // index start in loop order keeps list position equal to character index.
            if (englishText.substring(start, start + 1).contains(" ")) {
                selectedFlags.add(start, true);
                TextView wordSpaceText = new TextView(getActivity());
                wordSpaceText.setHeight(DensityConverter.dpToPx(getContext(), 50));
                wordSpaceText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                wordSpaceText.setPadding(0, 0, 0, 5);
                wordSpaceText.setMinWidth(DensityConverter.dpToPx(getContext(), 30));
                // The tag stores the character index, which the slot's click handler uses to clear
                // the matching flag.
                wordSpaceText.setTag(start);
                wordSpaceText.setText("    ");
                this.answerFlow.addView(wordSpaceText);
            } else {
                selectedFlags.add(start, false);
                TextView wordItem = new TextView(getActivity());
                wordItem.setTextColor(getResources().getColor(IdsQuaternary.colorDefault));
                wordItem.setHeight(DensityConverter.dpToPx(getContext(), 50));
                wordItem.setTextSize(DensityConverter.dpToPx(getContext(), 14));
                wordItem.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                wordParams.setMargins(5, 0, 5, 0);
                wordItem.setLayoutParams(wordParams);
                wordItem.setBackgroundResource(IdsSecondary.answerSlotBackground);
                wordItem.setPadding(0, 0, 0, 5);
                wordItem.setMinHeight(DensityConverter.dpToPx(getContext(), 50));
                wordItem.setTag(start);
                wordItem.setText("  ");
                // Tapping a slot blanks it back to two spaces, restores the default color and
                // marks its flag false, so the next option tap refills this slot before any later
                // one.
                wordItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (wordItem.getText().length() > 0) {
                            wordItem.setText("  ");
                            wordItem.setTextColor(getResources().getColor(IdsQuaternary.colorDefault));
                            selectedFlags.set((int) wordItem.getTag(), false);
                        }
                    }
                });
                this.answerFlow.addView(wordItem);
            }
            // Spaces and letters already seen are skipped, and the comparison is case-sensitive.
            // For example, "letter" yields l, e, t, r, and "A" and "a" would be two options.
            if (!textList.contains(englishText.substring(start, start + 1)) && !englishText.substring(start, start + 1).equals(" ")) {
                textList.add(englishText.substring(start, start + 1));
            }
        }
        // The distinct letters, sorted, become the choices
        String[] options = (String[]) textList.toArray(new String[0]);
        // Strings sort by character code, so "letter" becomes e, l, r, t, and any uppercase
        // letters come before lowercase ones.
        Arrays.sort(options);
        for (int pos = 0; pos < options.length; pos++) {
            final TextView optionItem = new TextView(getContext());
            optionItem.setTag(pos);
            optionItem.setTextColor(Color.parseColor("#ffffff"));
            optionItem.setHeight(DensityConverter.dpToPx(getContext(), 38));
            optionItem.setTextSize(DensityConverter.dpToPx(getContext(), 8));
            optionItem.setText(options[pos]);
            LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            optionParams.setMargins(DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 4), DensityConverter.dpToPx(getContext(), 4));
            optionItem.setLayoutParams(optionParams);
            optionItem.setBackgroundResource(IdsSeptenary.optionBackground);
            optionItem.setGravity(Gravity.CENTER);
            optionItem.setMinWidth(DensityConverter.dpToPx(getContext(), 50));
            optionItem.setMinHeight(DensityConverter.dpToPx(getContext(), 38));
            optionItem.setPadding(DensityConverter.dpToPx(getContext(), 4), 0, DensityConverter.dpToPx(getContext(), 4), 0);
            optionItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Fill the first empty slot; once every slot is filled, check the answer
                    for (int pos = 0; pos < selectedFlags.size(); pos++) {
                        // The scan runs left to right, so slots fill in order and a gap cleared
                        // mid-word is filled before later slots. Once every flag is true the loop
                        // finds nothing, so taps do nothing until a slot is cleared or reset.
                        if (!(boolean)selectedFlags.get(pos)) {
                            ((TextView)(answerFlow.getChildAt(pos))).setText(optionItem.getText());
                            selectedFlags.set(pos, true);
                            // Any remaining false flag means slots are still empty, so the handler
                            // stops here without checking.
                            for (int pos1 = 0; pos1 < selectedFlags.size(); pos1++) {
                                if (!(boolean)selectedFlags.get(pos1)) {
                                    return;
                                }
                            }
                            // count stays 1 only if every letter matches. Example: the word "cat"
                            // with options a, c, t tapped in the order t, a, c fills t, a, c;
                            // slots 0 and 2 mismatch, so count becomes 0, errorCount rises by 2,
                            // and playThirdClip is called.
                            int count = 1;
                            for (int pos1 = 0; pos1 < englishText.length(); pos1++) {
                                // Space slots are skipped; they hold the fixed gap and are never
                                // compared.
                                if (!englishText.substring(pos1, pos1 + 1).contains(" ")) {
                                    TextView answerView = (TextView)answerFlow.getChildAt(pos1);
                                    if (!answerView.getText().equals(englishText.substring(pos1, pos1 + 1))) {
                                        answerView.setTextColor(getResources().getColor(IdsQuaternary.colorWrong));
                                        count = 0;
                                        errorCount++;
                                    } else {
                                        answerView.setTextColor(getResources().getColor(IdsQuaternary.colorCorrect));
                                    }
                                }
                            }
                            if (count != 0) {
                                playFirstClip();
                                return;
                            } else {
                                playThirdClip();
                                return;
                            }
                        }
                    }

                }
            });
            this.optionFlow.addView(optionItem);
        }
    }

    @Override
    public void initListener() {
        // Tapping the speaker (re)starts pronunciation of audioUrl through the shared player.
        this.speakerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preparePlayer();
            }
        });
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the hosting activity, guarded for when the fragment is detached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties every letter slot and clears its flag. Space flags stay true, and
                // errorCount is kept.
                for (int pos = 0; pos < englishText.length(); pos++) {
                    if (!englishText.substring(pos, pos + 1).contains(" ")) {
                        selectedFlags.set(pos, false);
                        TextView resetText = (TextView) answerFlow.getChildAt(pos);
                        resetText.setText("  ");
                        resetText.setTextColor(getResources().getColor(IdsQuaternary.colorDefault));
                    }
                }
            }
        });
        this.showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the whole English text and hides it again after 3000 ms on the thread
                // that created the Handler.
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(englishText);
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  // The runnable can fire after onDestroyView; the
                                                  // null binding tells it to leave the views alone.
                                                  if (binding == null) {
                                                      return;
                                                  }
                                                  hintText.setVisibility(View.GONE);
                                              }
                                          },
                        3 * 1000);
            }
        });
    }

    private void preparePlayer() {
        // Ownership is claimed before playback, so this instance's onDestroyView will release the
        // player.
        mediaPlayerOwner = this;
        // The first call creates the player; later calls reset it, because setDataSource is only
        // accepted in the idle state that reset returns to.
        if (WordPracticeFragment.mediaPlayer7 == null) {
            WordPracticeFragment.mediaPlayer7 = new MediaPlayer();
            try {
                WordPracticeFragment.mediaPlayer7.setDataSource(audioUrl);
                // prepareAsync returns at once; playback starts in onPrepared, which also swaps in
                // the playing icon. The completion listener restores the normal icon.
                WordPracticeFragment.mediaPlayer7.prepareAsync();
                WordPracticeFragment.mediaPlayer7.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        speakerView.setImageResource(IdsSecondary.speakerPlayingIcon);
                    }
                });
                WordPracticeFragment.mediaPlayer7.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (binding == null) {
                            return;
                        }
                        speakerView.setImageResource(IdsSecondary.speakerIcon);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Stops any current playback and returns the player to idle, so a new source can
                // be set and a second tap restarts the clip.
                WordPracticeFragment.mediaPlayer7.reset();
                WordPracticeFragment.mediaPlayer7.setDataSource(audioUrl);
                WordPracticeFragment.mediaPlayer7.prepareAsync();
                WordPracticeFragment.mediaPlayer7.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        speakerView.setImageResource(IdsSecondary.speakerPlayingIcon);
                    }
                });
                WordPracticeFragment.mediaPlayer7.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (binding == null) {
                            return;
                        }
                        speakerView.setImageResource(IdsSecondary.speakerIcon);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
