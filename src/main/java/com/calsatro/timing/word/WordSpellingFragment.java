/*
 * Runs one spelling exercise for a single Word. The host calls setData first; initData then builds
 * a row of answer slots, one per character of the English word, and a sorted row of distinct
 * letter buttons. Tapping a letter fills the first empty slot. Once every slot is full the letters
 * are checked, and mismatches are colored and added to correctCount. A fully correct spelling sets
 * a star level from that running count, reports it through AsyncHttpPost, may show a reward
 * overlay for three seconds, and hands the word list back to the host through
 * OnWordsAdvanceListener. One static MediaPlayer plays the word audio for every instance; the
 * instance that last started playback releases it when its view is destroyed.
 */
package com.calsatro.timing.word;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.game.GameUnitListActivity;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.zhy.view.flowlayout.FlowLayout;

import com.gyf.barlibrary.ImmersionBar;
import app.bookcatalog.BaseReadingFragment;
import app.resources.ResourceIds.IdsQuaternary;
import app.resources.ResourceIds.IdsSecondary;
import app.resources.ResourceIds.IdsSeptenary;
import app.ui.ToastUtil;
import app.ui.binding.FilterPanelBinding;
import util.AccountUtils;
import app.util.DensityConverter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host activity must implement OnWordsAdvanceListener, because initData casts getActivity() to
 * that interface without checking it.
 */
public class WordSpellingFragment extends BaseReadingFragment {

    /**
     * Set in onCreateView and set to null in onDestroyView. The delayed runnables and the
     * completion listener test it for null to learn whether the view still exists before they
     * touch any widget.
     */
    public FilterPanelBinding binding;
    public LinearLayout backLayout;
    public ImageView audioIcon;
    public LinearLayout rewardBannerLayout;
    public FlowLayout answerFlow;
    public FlowLayout choiceFlow;
    public TextView meaningText;
    public Button unitListButton;
    public Button clearButton;
    public Button hintButton;
    public TextView hintText;
    /**
     * Holds a remote URL, a proxy URL or a local file path, as chosen in initData. It stays null
     * when the word has neither audio name, and in that case the audio icon is hidden.
     */
    public String audioUrl;
    public LinearLayout rewardLayout;
    public RelativeLayout rewardOverlay;
    public ImageView star1Image;
    public ImageView star2Image;
    public ImageView star3Image;
    public RelativeLayout finishLayout;

    public TextView progressText;
    public OnWordsAdvanceListener listener;
    /**
     * Always words.get(wordIndex), assigned in setData. Its star fields and reward flags are
     * changed in place by the letter click handler.
     */
    public Word word;
    /**
     * Its length fixes the number of answer slots. It is read again by the answer check, the clear
     * button and the hint.
     */
    public String englishWord;
    public int position;
    public int wordCount;
    /**
     * Gains one for every mismatched letter each time a complete answer is checked, and is reset
     * to 0 only in initData. When the answer is finally right, its value picks the star level: 0
     * gives three stars, 1 gives two, and anything higher gives one.
     */
    public int correctCount;
    public List<Word> words;
    public int wordIndex;
    /**
     * One flag per character of englishWord. A flag is true when the answerFlow child at the same
     * index holds a letter or stands for a space, so the flag index and the child index must stay
     * aligned.
     */
    public List<Boolean> filled;

    /**
     * Static, so a single player is shared by every instance of this fragment and survives from
     * one word to the next.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * The instance that most recently called startPlayback. Only that instance releases the shared
     * player in onDestroyView, so a page being torn down never frees a player that a newer page is
     * using.
     */
    private static WordSpellingFragment mediaPlayerOwner;

    /**
     * Must be called before initData and initViews, which read word, words and wordIndex.
     * wordIndex has to be a valid index into words, otherwise get throws. position and wordCount
     * only decide whether finishLayout is shown.
     */
    public void setData(List<Word> words, int wordIndex, int position, int wordCount) {
        this.words = words;
        this.wordIndex = wordIndex;
        this.word = words.get(wordIndex);
        this.position = position;
        this.wordCount = wordCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view field assigned below is a widget inside this binding. The field names describe
        // the roles this screen gives the widgets, not the binding's own names.
        binding = FilterPanelBinding.inflate(inflater, container, false);

        backLayout = binding.toolbarInclude.layout;
        rewardBannerLayout = binding.bottomLayout;
        rewardLayout = binding.footerLayout;
        rewardOverlay = binding.headerLayout;
        finishLayout = binding.actionLayout;
        unitListButton = binding.okButton;
        clearButton = binding.confirmButton;
        hintButton = binding.cancelButton;
        meaningText = binding.priceText;
        hintText = binding.titleText;

        star1Image = binding.avatarImage;
        star2Image = binding.closeImage;
        star3Image = binding.arrowImage;

        progressText = binding.toolbarInclude.subtitleView;

        audioIcon = binding.iconImage;
        answerFlow = binding.filterLayout;

        choiceFlow = binding.tagLayout;

        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding is the signal that pending handlers and the completion listener check,
        // so they do nothing after the view is gone.
        binding = null;
        // The shared player is released only when this page set its listeners last.
        if (mediaPlayer != null && mediaPlayerOwner == this) {
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayerOwner = null;
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (getActivity() != null) {
            // Reads binding, so it only works while the view exists.
            ImmersionBar.setTitleBar(getActivity(), binding.toolbarInclude.toolbarAlias);
        }
    }

    @Override
    public void initData() {
        // Starts every setup with no mismatches recorded, so stars are counted per visit to this
        // word.
        correctCount = 0;
        // Throws ClassCastException if the host activity does not implement the interface. If it
        // is not attached, the result is null.
        listener = (OnWordsAdvanceListener) getActivity();
        //获取音频文件路径
        if (!TextUtils.isEmpty(word.getAudio_0())) {
            // For a purchase the remote URL is built straight from the file name. Otherwise a
            // local cached copy is tried first.
            if (appConfig.purchased) {
                audioUrl = "http://audio.example/upload/word/mp3/" + word.getAudio_0();
            } else {
                // Example: currentBook "b1" and audio name "cat.mp3" give cacheDir + "b1_cat.mp3".
                // If that file exists it is played directly; otherwise word.audio0url with
                // "&filename=cat.mp3" appended is passed through the application's proxy.
                String audioFileStr = MyApplication.cacheDir + appConfig.currentBook + "_" + word.getAudio_0();
                File file = new File(audioFileStr);
                if (!file.exists()) {
                    audioUrl = MyApplication.getProxy().getProxyUrl(word.audio0url + "&filename=" + word.getAudio_0());
                } else {
                    audioUrl = audioFileStr;
                }
            }
        } else if (!TextUtils.isEmpty(word.getAudio_1())) {
            // Same selection as above, using audio_1 and audio1url.
            if (appConfig.purchased) {
                audioUrl = "http://audio.example/upload/word/mp3/" + word.getAudio_1();
            } else {
                String audioFileStr = MyApplication.cacheDir + appConfig.currentBook + "_" + word.getAudio_1();
                File file = new File(audioFileStr);
                if (!file.exists()) {
                    audioUrl = MyApplication.getProxy().getProxyUrl(word.audio1url + "&filename=" + word.getAudio_1());
                } else {
                    audioUrl = audioFileStr;
                }
            }
        } else {
            audioIcon.setVisibility(View.GONE);
        }
        // A null meaning leaves meaningText as the layout set it.
        if (word.getZh() != null) {
            meaningText.setText(word.getZh());
        }
        //添加单词
        englishWord = word.getEn();

        //英文单词区域
        filled = new ArrayList<Boolean>();
        List<String> chosenChars = new ArrayList<String>();

        // Adds exactly one child per character, in order, which keeps child index i equal to
        // character index i. Example: "ice cream" gives 9 children, and the space at index 3
        // starts out filled.
        for (int i = 0; i < englishWord.length(); i++) {
            if (englishWord.substring(i, i + 1).contains(" ")) {
                // Spaces are marked filled at once, so the search for the first empty slot and the
                // completeness test skip them. They get no click listener, so they can never be
                // emptied.
                filled.add(i, true);
                TextView tagView = new TextView(getActivity());
                tagView.setHeight(DensityConverter.dpToPx(getContext(), 50));
                tagView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tagView.setPadding(0, 0, 0, 5);
                tagView.setMinWidth(DensityConverter.dpToPx(getContext(), 30));
                tagView.setTag(i);
                // Blank text keeps a visible gap in the answer row where the space is.
                tagView.setText("    ");
                answerFlow.addView(tagView);
            } else {
                filled.add(i, false);
                TextView tagView1 = new TextView(getActivity());
                tagView1.setTextColor(getResources().getColor(IdsQuaternary.textColorDefault));
                tagView1.setHeight(DensityConverter.dpToPx(getContext(), 50));
                tagView1.setTextSize(DensityConverter.dpToPx(getContext(), 14));
                tagView1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                flParams.setMargins(5, 0, 5, 0);
                tagView1.setLayoutParams(flParams);
                tagView1.setBackgroundResource(IdsSecondary.secondaryId27);
                tagView1.setPadding(0, 0, 0, 5);
                tagView1.setMinHeight(DensityConverter.dpToPx(getContext(), 50));
                // The tag holds the character index, which the click listener uses to clear the
                // matching flag.
                tagView1.setTag(i);
                tagView1.setText("  ");
                tagView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty placeholder text has length 2, so this test also passes for an
                        // empty slot, which is simply reset again.
                        if(tagView1.getText().length()>0) {
                            tagView1.setText("  ");
                            tagView1.setTextColor(getResources().getColor(IdsQuaternary.textColorDefault));
                            getFilled(WordSpellingFragment.this).set((Integer)tagView1.getTag(),false);
                        }
                    }
                });
                answerFlow.addView(tagView1);
            }
            //添加备选区字母，并去重
            if (!chosenChars.contains(englishWord.substring(i, i + 1))) {
                if (!englishWord.startsWith(" ", i)) {
                    chosenChars.add(englishWord.substring(i, i + 1));
                }
            }
        }
        //单词备选区
        String[] tempStr = chosenChars.toArray(new String[0]);//转为数组
        // String order is by character code, so uppercase letters sort before lowercase ones.
        Arrays.sort(tempStr);
        for (int i = 0; i < tempStr.length; i++) {
            final TextView tagView = new TextView(getContext());
            // The tag is the position in the sorted array and is not read by the handler below.
            tagView.setTag(i);
            tagView.setTextColor(Color.parseColor("#ffffff"));
            tagView.setHeight(DensityConverter.dpToPx(getContext(),38));
            tagView.setTextSize(DensityConverter.dpToPx(getContext(), 8));
            tagView.setText(tempStr[i]);
            LinearLayout.LayoutParams flParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            flParams.setMargins(DensityConverter.dpToPx(getContext(),4),DensityConverter.dpToPx(getContext(),4), DensityConverter.dpToPx(getContext(),4), DensityConverter.dpToPx(getContext(),4));
            tagView.setLayoutParams(flParams);
            tagView.setBackgroundResource(IdsSeptenary.spellingBackground);
            tagView.setGravity(Gravity.CENTER);
            tagView.setMinWidth(DensityConverter.dpToPx(getContext(),50));
            tagView.setMinHeight(DensityConverter.dpToPx(getContext(),38));
            tagView.setPadding(DensityConverter.dpToPx(getContext(),4), 0, DensityConverter.dpToPx(getContext(),4), 0);

            // A button is never used up. A letter that appears twice in the word is tapped twice.
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //已无空位则不处理
                    boolean placed = false;
                    // The scan starts at 0, so a slot the user emptied by tapping it is refilled
                    // before any later empty slot.
                    for (int l = 0; l < getFilled(WordSpellingFragment.this).size(); l++) {
                    if (!getFilled(WordSpellingFragment.this).get(l)) {
                        ((TextView) getAnswerFlow(WordSpellingFragment.this).getChildAt(l)).setText(tagView.getText());
                        getFilled(WordSpellingFragment.this).set(l, true);
                        placed = true;
                        break;
                    }
                }
                // Nothing happens when no slot is empty. After a checked answer every slot stays
                // filled, so letters do nothing until slots are cleared.
                if (!placed) {
                    return;
                }
                // The answer is only checked once every flag is true.
                for (int k = 0; k < getFilled(WordSpellingFragment.this).size(); k++) {
                    if (!getFilled(WordSpellingFragment.this).get(k)) {
                        return;
                    }
                }
                boolean result = true;
                // Compares each non-space slot with the character at the same index. Matching
                // slots get colorRight and the others get colorWrong.
                for (int j = 0; j < getEnglishWord(WordSpellingFragment.this).length(); j++) {
                    if (!getEnglishWord(WordSpellingFragment.this).substring(j, j + 1).contains(" ")) {
                        TextView tt = (TextView) getAnswerFlow(WordSpellingFragment.this).getChildAt(j);
                        if (!tt.getText().equals(getEnglishWord(WordSpellingFragment.this).substring(j, j + 1))) {
                            tt.setTextColor(getResources().getColor(IdsQuaternary.colorWrong));
                            result = false;
                            // Adds one per wrong letter, so an attempt with two wrong letters adds
                            // 2. The wrong letters stay in place until the user clears them.
                            correctCount = getCorrectCount(WordSpellingFragment.this) + 1;
                        } else
                            tt.setTextColor(getResources().getColor(IdsQuaternary.colorRight));
                    }
                }
                if (result) {
                    playFirstClip();
                    // If the word already has three stars, nothing is reported or shown and the
                    // host is not called here; only updateStars runs.
                    if (getWord(WordSpellingFragment.this).getItask3() != 3) {
                        // Zero mismatches over all attempts on this page earns three stars.
                        if (getCorrectCount(WordSpellingFragment.this) == 0) {
                            getWord(WordSpellingFragment.this).setItask3(3);
                            getWord(WordSpellingFragment.this).setTask3("3");
                            ToastUtil.showShortToast("恭喜您在此环节已获得三颗星!");
                            //发送完成步骤
                            if (appConfig.purchased) {
                                // For a purchase, the user id, book, unit and word ids and the new
                                // level are sent. Otherwise the unit and word ids, exercount and
                                // the task3 string are sent.
                                AsyncHttpPost.getInstance(null).user_completed_task3(AccountUtils.getUserId(MyApplication.getInstance()), getWord(WordSpellingFragment.this).getBook_id(), getWord(WordSpellingFragment.this).getUnit_id(), getWord(WordSpellingFragment.this).getWord_id(), getWord(WordSpellingFragment.this).getItask3() + "");
                            } else {
                                AsyncHttpPost.getInstance(null).completed_task3(getWord(WordSpellingFragment.this).getUnit_id(), getWord(WordSpellingFragment.this).getWord_id(), String.valueOf(getWord(WordSpellingFragment.this).exercount), getWord(WordSpellingFragment.this).getTask3());
                            }
                            //显示奖杯
                            if (getWord(WordSpellingFragment.this).getItask1() == 3 && getWord(WordSpellingFragment.this).getItask2() == 3 && getWord(WordSpellingFragment.this).getItask3() == 3 && getWord(WordSpellingFragment.this).getIf_show_jiangbei2() == null) {
                                getRewardLayout(WordSpellingFragment.this).setVisibility(View.VISIBLE);
                                getRewardBannerLayout(WordSpellingFragment.this).setVisibility(View.VISIBLE);
                                getRewardOverlay(WordSpellingFragment.this).setVisibility(View.VISIBLE);
                                playSecondClip();
                                // After 3 seconds the overlay is hidden, the flag is set and the
                                // host is told to advance. The binding check skips all of this if
                                // the view has been destroyed meanwhile.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getBinding(WordSpellingFragment.this) == null) {
                                            return;
                                        }
                                        getRewardLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                        getRewardBannerLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                        getRewardOverlay(WordSpellingFragment.this).setVisibility(View.GONE);
                                        getWord(WordSpellingFragment.this).setIf_show_jiangbei2(true);
                                        listener.onNextWords(getWords(WordSpellingFragment.this));
                                    }
                                }, 3 * 1000);
                            } else if (getWord(WordSpellingFragment.this).getItask1() > 0 && getWord(WordSpellingFragment.this).getItask2() > 0 && getWord(WordSpellingFragment.this).getIf_show_jiangbei1() == null) {
                                getRewardLayout(WordSpellingFragment.this).setVisibility(View.VISIBLE);
                                getRewardBannerLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                getRewardOverlay(WordSpellingFragment.this).setVisibility(View.VISIBLE);
                                playFourthClip();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getBinding(WordSpellingFragment.this) == null) {
                                            return;
                                        }
                                        getRewardLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                        getRewardBannerLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                        getRewardOverlay(WordSpellingFragment.this).setVisibility(View.GONE);
                                        getWord(WordSpellingFragment.this).setIf_show_jiangbei1(true);
                                        listener.onNextWords(getWords(WordSpellingFragment.this));
                                    }
                                }, 3 * 1000);
                            } else {
                                // With no reward to show, the host is asked to advance at once.
                                listener.onNextWords(getWords(WordSpellingFragment.this));
                            }
                        } else if (getCorrectCount(WordSpellingFragment.this) == 1) {
                            if (getWord(WordSpellingFragment.this).getItask3() < 2) {
                                getWord(WordSpellingFragment.this).setItask3(2);
                                getWord(WordSpellingFragment.this).setTask3("2");
                                ToastUtil.showShortToast("恭喜您在此环节已获得两颗星!");
                                //发送完成步骤
                                if (appConfig.purchased) {
                                    AsyncHttpPost.getInstance(null).user_completed_task3(AccountUtils.getUserId(MyApplication.getInstance()), getWord(WordSpellingFragment.this).getBook_id(), getWord(WordSpellingFragment.this).getUnit_id(), getWord(WordSpellingFragment.this).getWord_id(), getWord(WordSpellingFragment.this).getItask3() + "");
                                } else {
                                    AsyncHttpPost.getInstance(null).completed_task3(getWord(WordSpellingFragment.this).getUnit_id(), getWord(WordSpellingFragment.this).getWord_id(), String.valueOf(getWord(WordSpellingFragment.this).exercount), getWord(WordSpellingFragment.this).getTask3());
                                }
                                //显示奖杯
                                if (getWord(WordSpellingFragment.this).getItask1() > 0 && getWord(WordSpellingFragment.this).getItask2() > 0 && getWord(WordSpellingFragment.this).getIf_show_jiangbei1() == null) {
                                    getRewardLayout(WordSpellingFragment.this).setVisibility(View.VISIBLE);
                                    getRewardBannerLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                    getRewardOverlay(WordSpellingFragment.this).setVisibility(View.VISIBLE);
                                    playFourthClip();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getBinding(WordSpellingFragment.this) == null) {
                                                return;
                                            }
                                            getRewardLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                            getRewardBannerLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                            getRewardOverlay(WordSpellingFragment.this).setVisibility(View.GONE);
                                            getWord(WordSpellingFragment.this).setIf_show_jiangbei1(true);
                                            listener.onNextWords(getWords(WordSpellingFragment.this));
                                        }
                                    }, 3 * 1000);
                                }
                            }
                        } else {
                            // Two or more mismatches earn one star, but only if the word has no
                            // stars yet.
                            if (getCorrectCount(WordSpellingFragment.this) > 1) {
                                if (getWord(WordSpellingFragment.this).getItask3() < 1) {
                                    getWord(WordSpellingFragment.this).setItask3(1);
                                    getWord(WordSpellingFragment.this).setTask3("1");
                                    ToastUtil.showShortToast("恭喜您在此环节已获得一颗星!");
                                    //发送完成步骤
                                    if (appConfig.purchased) {
                                        AsyncHttpPost.getInstance(null).user_completed_task3(AccountUtils.getUserId(MyApplication.getInstance()), getWord(WordSpellingFragment.this).getBook_id(), getWord(WordSpellingFragment.this).getUnit_id(), getWord(WordSpellingFragment.this).getWord_id(), getWord(WordSpellingFragment.this).getItask3() + "");
                                    } else {
                                        AsyncHttpPost.getInstance(null).completed_task3(getWord(WordSpellingFragment.this).getUnit_id(), getWord(WordSpellingFragment.this).getWord_id(), String.valueOf(getWord(WordSpellingFragment.this).exercount), getWord(WordSpellingFragment.this).getTask3());
                                    }
                                    //显示奖杯
                                    if (getWord(WordSpellingFragment.this).getItask1() > 0 && getWord(WordSpellingFragment.this).getItask2() > 0 && getWord(WordSpellingFragment.this).getIf_show_jiangbei1() == null) {
                                        getRewardLayout(WordSpellingFragment.this).setVisibility(View.VISIBLE);
                                        getRewardBannerLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                        getRewardOverlay(WordSpellingFragment.this).setVisibility(View.VISIBLE);
                                        playFourthClip();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getBinding(WordSpellingFragment.this) == null) {
                                                    return;
                                                }
                                                getRewardLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                                getRewardBannerLayout(WordSpellingFragment.this).setVisibility(View.GONE);
                                                getRewardOverlay(WordSpellingFragment.this).setVisibility(View.GONE);
                                                getWord(WordSpellingFragment.this).setIf_show_jiangbei1(true);
                                                listener.onNextWords(getWords(WordSpellingFragment.this));
                                            }
                                        }, 3 * 1000);
                                    }
                                }
                            }
                        }
                    }
                    // Refreshes the star images after every correct answer, whether or not the
                    // level changed.
                    updateStars();
                } else {
                    // A wrong answer only plays a clip. The red letters and the filled slots stay
                    // as they are.
                    playThirdClip();
                }
                }
            });
            choiceFlow.addView(tagView);
        }


        // The finish layout is shown only on the last page, for example position 4 when wordCount
        // is 5.
        if (position == wordCount - 1) {
            finishLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Claims ownership first, so this instance's onDestroyView will release the player. The first
     * call creates the player; later calls reset and reuse it. Playback starts once asynchronous
     * preparation finishes, and the icon switches to secondaryId25 then and back to secondaryId04
     * when the clip completes. An IOException is only printed, and the icon is left as it was.
     */
    private void startPlayback() {
        mediaPlayerOwner = this;
        if (mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            try{
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        getAudioIcon(WordSpellingFragment.this).setImageResource(IdsSecondary.secondaryId25);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (getBinding(WordSpellingFragment.this) == null) {
                            return;
                        }
                        getAudioIcon(WordSpellingFragment.this).setImageResource(IdsSecondary.secondaryId04);
                    }
                });
            }catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try{
                // reset puts the shared player back to idle, so a new data source can be set even
                // while another clip is playing or preparing. That clip is stopped.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        getAudioIcon(WordSpellingFragment.this).setImageResource(IdsSecondary.secondaryId25);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (getBinding(WordSpellingFragment.this) == null) {
                            return;
                        }
                        getAudioIcon(WordSpellingFragment.this).setImageResource(IdsSecondary.secondaryId04);
                    }
                });
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initListener() {
        // Each tap restarts the word audio from the beginning.
        audioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayback();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Closes the whole host activity, not just this page.
                    getActivity().finish();
                }
            }
        });

        unitListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the unit list on top of the current activity, which stays on the back
                // stack.
                Intent unitListIntent = new Intent(getContext(),GameUnitListActivity.class);
                startActivity(unitListIntent);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties only the non-space slots and resets their color, which allows a new
                // attempt. correctCount is not reset, so earlier mismatches still lower the star
                // level.
                for (int i=0;i<getEnglishWord(WordSpellingFragment.this).length();i++){
                    if(!getEnglishWord(WordSpellingFragment.this).substring(i,i+1).contains(" ")) {
                        getFilled(WordSpellingFragment.this).set(i, false);
                        TextView tt = (TextView) getAnswerFlow(WordSpellingFragment.this).getChildAt(i);
                        tt.setText("  ");
                        tt.setTextColor(getResources().getColor(IdsQuaternary.textColorDefault));
                    }
                }
            }
        });

        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the full word for 3 seconds. Using the hint does not change correctCount
                // or the stars.
                getHintText(WordSpellingFragment.this).setVisibility(View.VISIBLE);
                getHintText(WordSpellingFragment.this).setText(getEnglishWord(WordSpellingFragment.this));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getBinding(WordSpellingFragment.this) == null) {
                            return;
                        }
                        getHintText(WordSpellingFragment.this).setVisibility(View.GONE);
                    }
                }, 3 * 1000);
            }
        });
    }

    /**
     * Implemented by the host activity, which receives the whole word list when this page
     * finishes.
     */
    public interface OnWordsAdvanceListener {
        void onNextWords(List<Word> words);
    }

    @Override
    public void initViews() {
        //导航栏
        progressText.setText("单词拼写" + (wordIndex + 1) + "/" + words.size());
        updateStars();
    }

    /**
     * A level of 1, 2 or 3 sets that many star images to secondaryId31. Any other value changes
     * nothing, and this method never turns a star back to empty.
     */
    public void updateStars() {
        int task3 = word.getItask3();
        if (task3 == 1) {
            star1Image.setImageResource(IdsSecondary.secondaryId31);
        } else if (task3 == 2) {
            star1Image.setImageResource(IdsSecondary.secondaryId31);
            star2Image.setImageResource(IdsSecondary.secondaryId31);
        } else if (task3 == 3) {
            star1Image.setImageResource(IdsSecondary.secondaryId31);
            star2Image.setImageResource(IdsSecondary.secondaryId31);
            star3Image.setImageResource(IdsSecondary.secondaryId31);
        }
    }

    //辅助方法
    public static void playPronunciation(WordSpellingFragment target) {
        // Static entry point that plays this instance's word audio through the private
        // startPlayback.
        target.startPlayback();
    }

    /**
     * These static accessors read the fields of the given instance. The anonymous listeners above
     * use them.
     */
    public static ImageView getAudioIcon(WordSpellingFragment target) {
        return target.audioIcon;
    }

    /**
     * Returns null after onDestroyView, which is what the delayed runnables test before touching
     * views.
     */
    public static FilterPanelBinding getBinding(WordSpellingFragment target) {
        return target.binding;
    }

    public static List<Word> getWords(WordSpellingFragment target) {
        return target.words;
    }

    public static Word getWord(WordSpellingFragment target) {
        return target.word;
    }

    public static String getEnglishWord(WordSpellingFragment target) {
        return target.englishWord;
    }

    public static LinearLayout getRewardBannerLayout(WordSpellingFragment target) {
        return target.rewardBannerLayout;
    }

    public static LinearLayout getRewardLayout(WordSpellingFragment target) {
        return target.rewardLayout;
    }

    public static RelativeLayout getRewardOverlay(WordSpellingFragment target) {
        return target.rewardOverlay;
    }

    /**
     * The only static writer of correctCount. Within this file the count is changed directly
     * instead.
     */
    @SuppressWarnings("SameParameterValue")
    public static void setCorrectCount(WordSpellingFragment target, int value) {
        target.correctCount = value;
    }

    public static int getCorrectCount(WordSpellingFragment target) {
        return target.correctCount;
    }

    public static List<Boolean> getFilled(WordSpellingFragment target) {
        return target.filled;
    }

    public static TextView getHintText(WordSpellingFragment target) {
        return target.hintText;
    }

    public static FlowLayout getAnswerFlow(WordSpellingFragment target) {
        return target.answerFlow;
    }

}
