/*
 * Plays a list of words as a timed sequence. For each word it shows the text, phonetic,
 * translation and picture, and plays the word's audio through one shared MediaPlayer a set number
 * of times before moving to the next word. onCreate parses the list from HtmlText.wordsJson, shows
 * the first word, prepares its audio and attaches the completion listener that drives the rest of
 * the sequence. showWord then reloads the player for whatever currentIndex points at. The playing
 * flag, currentIndex and repeatIndex are shared by the play button, the delayed runnables and
 * showWord. Media comes from a fixed server path when userState.purchased is true; otherwise it
 * comes from a cache file named after the current book, or from a proxy URL when that file is
 * absent.
 */
package com.calsatro.timing.word;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;

import app.ui.binding.ActionSheetBinding;

import java.io.File;
import java.io.IOException;
import java.util.List;

import json.JsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import app.resources.HtmlText;
import app.resources.IdsSecondary;
import util.AccountUtils;
import util.AudioUtil;
import app.ui.ToastUtil;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WordOrderPlayActivity extends BaseActivity {

    public LinearLayout backLayout,settingsLayout;
    public TextView settingsLabel;
    public TextView titleText;
    public TextView wordText,phoneticText;
    public TextView chineseText;
    public TextView progressText;
    public Button playButton;
    public ImageView wordImage;

    /**
     * Raw list of Word items, filled once in onCreate, and every read casts its element to Word.
     * It stays null until onCreate parses it, so showWord must not run before that.
     */
    public List words;
    /**
     * Zero-based position in words. The progress text shows it plus one, so index 0 of 10 words
     * reads 1/10.
     */
    public int currentIndex = 0;

    /**
     * Starts true so the first prepared audio starts at once. onPrepared and each delayed step
     * check it, so clearing it stops the sequence at its next step, not in the middle of a sound.
     */
    public boolean playing = true;

    public int wordDelay = 2000;

    /**
     * repeatTimes is how many times each word is played, and repeatIndex counts plays already
     * done, from 0 to repeatTimes-1. With repeatTimes 2, the first completion moves repeatIndex
     * from 0 to 1 and the same word replays. The second completion advances currentIndex and
     * resets repeatIndex to 0.
     */
    public int repeatTimes = 2;
    public int repeatIndex = 0;
    /**
     * The one player every method uses. onCreate assigns a new one each time it gets this far,
     * replacing whatever the static field held, and onDestroy releases and clears it.
     */
    public static MediaPlayer mediaPlayer4;

    public ImageOptions imageOptions;

    public ActionSheetBinding binding;

    /**
     * Runs the waits between plays on the main thread, so the runnables can touch views. Resuming
     * from pause clears its pending callbacks so an older wait cannot fire as well.
     */
    private final Handler delayHandler = new Handler(Looper.getMainLooper());


    /**
     * Maps the binding's generic view names to their roles here; the roles follow these
     * assignments, not the binding names, so messageView holds the English word. initData's
     * listeners and onCreate after super.onCreate read these fields, so they must be set by then.
     */
    @Override
    public void initLayout() {
        super.initLayout();

    binding = ActionSheetBinding.inflate(getLayoutInflater());
    setContentView(binding.getRootView());
    
        backLayout = binding.includedPanel.layout;
        settingsLayout = binding.includedPanel.footerLayout;
        settingsLabel= binding.includedPanel.captionView;
        titleText= binding.includedPanel.subtitleView;
        wordText= binding.messageView;
        phoneticText= binding.subtitleView;
        chineseText= binding.hintView;
        progressText= binding.titleView;
        wordImage= binding.iconView;
        playButton= binding.positiveButton;
    }

    @Override
    public void initData() {
        super.initData();
        // The button has three states, told apart only by its current text: restart, pause and
        // resume.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the button shows the label set at the end of the list, playback restarts
                // from the first word with the repeat count cleared.
                if(getPlayButton(WordOrderPlayActivity.this).getText().toString().equals("\u91cd\u653e")){
                    setCurrentIndex(WordOrderPlayActivity.this, 0);
                    setRepeatIndex(WordOrderPlayActivity.this, 0);
                    setPlaying(WordOrderPlayActivity.this, true);
                    getPlayButton(WordOrderPlayActivity.this).setText("\u6682\u505c");
                    showWord(getMediaPlayer());
                    return;
                }
                // Pausing only clears the flag. A sound already playing runs to its end, and the
                // completion listener then schedules nothing.
                if(isPlaying(WordOrderPlayActivity.this)){
                    setPlaying(WordOrderPlayActivity.this, false);
                    getPlayButton(WordOrderPlayActivity.this).setText("\u64ad\u653e");
                }else{
                    setPlaying(WordOrderPlayActivity.this, true);
                    getPlayButton(WordOrderPlayActivity.this).setText("\u6682\u505c");
                    // Pending waits are dropped before the current word is replayed from its
                    // start, so an old wait cannot advance the index on top of this play.
                    delayHandler.removeCallbacksAndMessages(null);
                    showWord(getMediaPlayer());
                    // Resets the count so the resumed word gets its full number of plays.
                    setRepeatIndex(WordOrderPlayActivity.this, 0);
                }
            }
        });
        // Stops the sequence and pauses the player before opening the settings screen. On return,
        // onResume reloads repeatTimes and wordDelay.
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPlaying(WordOrderPlayActivity.this, false);
                getPlayButton(WordOrderPlayActivity.this).setText("\u64ad\u653e");
                if(getMediaPlayer()!=null){
                    getMediaPlayer().pause();
                }
                Intent intent = new Intent(WordOrderPlayActivity.this, WordRdSettingsActivity.class);
                startActivity(intent);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing leads to onDestroy, which releases the player and clears the flag.
                finish();
            }
        });
    }

    @Override
    public void styleStatusBar() {
        super.styleStatusBar();
        // Lets the included toolbar sit below the immersive status bar.
        ImmersionBar.setTitleBar(this,binding.includedPanel.toolbarAlias);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isStartAllowed returns false, none of the views are filled, words stays null and no
        // player is made here.
        if(isStartAllowed()){
            titleText.setText("\u5355\u8bcd\u8da3\u80cc");
            settingsLabel.setText("\u8ddf\u8bfb\u8bbe\u7f6e");
            settingsLayout.setVisibility(View.VISIBLE);


            imageOptions = new ImageOptions.Builder()
                    .setRadius(DensityUtil.dip2px(5))
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    .setFailureDrawableId(IdsSecondary.secondaryId60)
                    .build();


            String words_json = HtmlText.wordsJson;
            // A null or empty list shows a toast and returns before any player is created.
            if(words_json==null||words_json.equals("")){
                ToastUtil.showLongToast("\u6570\u636e\u9519\u8bef\uff01");
                return;
            }
            words = JsonUtil.fromJson(words_json, Word.class);
            progressText.setText("1/"+words.size());
            // The player exists before the first word is shown. STREAM_MUSIC routes it through the
            // media volume.
            mediaPlayer4 = new MediaPlayer();
            mediaPlayer4.setAudioStreamType(AudioManager.STREAM_MUSIC);
            wordText.setText(((Word)words.get(currentIndex)).getEn());
            phoneticText.setText(((Word)words.get(currentIndex)).getPhonetic());
            // The translation is set here only when non-null, while showWord sets it every time.
            if(((Word)words.get(currentIndex)).getZh()!=null){
                chineseText.setText(((Word)words.get(currentIndex)).getZh());
            }

            //单词图
            if(userState.purchased){
                x.image().bind(wordImage,"http://xx.resources.example/upload/word/img/"+((Word)words.get(0)).getPhoto(),imageOptions,null);
            }else{
                String imageUrl;
                // The cache name is cacheDir, then currentBook, then an underscore and the photo
                // name. With book b1 and photo cat.jpg, the path is cacheDir followed by
                // b1_cat.jpg.
                String imageName = MyApplication.cacheDir+userState.currentBook+"_"+((Word)words.get(0)).getPhoto();
                File showImageFile = new File(imageName);
                if(!showImageFile.exists()){
                    // When no cached file exists, the picture comes through the proxy, built from
                    // photourl plus a filename parameter carrying the photo name.
                    imageUrl = MyApplication.getProxy().getProxyUrl(((Word)words.get(0)).photourl+"&filename="+((Word)words.get(0)).getPhoto());
                }else{
                    imageUrl = imageName;
                }
                x.image().bind(wordImage,imageUrl,imageOptions,null);
            }

            //单词音频
            if(mediaPlayer4!=null && !mediaPlayer4.isPlaying()){
                // audio_0 is preferred and audio_1 is the fallback, the same choice showWord
                // makes.
                if(!TextUtils.isEmpty(((Word)words.get(currentIndex)).getAudio_0())){
                    try {
                        if(userState.purchased){
                            mediaPlayer4.setDataSource("http://xx.resources.example/upload/word/mp3/"+((Word)words.get(currentIndex)).getAudio_0());
                        }else{
                            String audioFilePath = MyApplication.cacheDir+userState.currentBook+"_"+((Word)words.get(currentIndex)).getAudio_0();
                            File wordAudioFile = new File(audioFilePath);
                            if(!wordAudioFile.exists()){
                                audioFilePath = MyApplication.getProxy().getProxyUrl(((Word)words.get(currentIndex)).audio0url+"&filename="+((Word)words.get(currentIndex)).getAudio_0());
                            }
                            mediaPlayer4.setDataSource(audioFilePath);
                        }
                        
                        // The prepared callback arrives later through the player's event handler
                        // on this thread, so the listener set on the next line is in place by
                        // then.
                        mediaPlayer4.prepareAsync();
                        // This listener stays attached for every later prepareAsync in showWord,
                        // which sets none of its own. When paused before preparation ends, the
                        // audio is prepared but not started.
                        mediaPlayer4.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                if(isPlaying(WordOrderPlayActivity.this)){
                                    mediaPlayer.start();
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if(!TextUtils.isEmpty(((Word)words.get(currentIndex)).getAudio_1())){
                    try {
                        if(userState.purchased){
                            mediaPlayer4.setDataSource("http://xx.resources.example/upload/word/mp3/"+((Word)words.get(currentIndex)).getAudio_1());
                        }else{
                            String audioFilePath = MyApplication.cacheDir+userState.currentBook+"_"+((Word)words.get(currentIndex)).getAudio_1();
                            File wordAudioFile = new File(audioFilePath);
                            if(!wordAudioFile.exists()){
                                audioFilePath = MyApplication.getProxy().getProxyUrl(((Word)words.get(currentIndex)).audio1url+"&filename="+((Word)words.get(currentIndex)).getAudio_1());
                            }
                            mediaPlayer4.setDataSource(audioFilePath);
                        }
                        mediaPlayer4.prepareAsync();
                        mediaPlayer4.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                if(isPlaying(WordOrderPlayActivity.this)){
                                    mediaPlayer.start();
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    // When the first word has neither audio file, showWord moves on to the next
                    // word that has one, and the completion listener below is attached as usual.
                    mediaPlayer4.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            if(isPlaying(WordOrderPlayActivity.this)){
                                mediaPlayer.start();
                            }
                        }
                    });
                    showWord(mediaPlayer4);
                }
                // Attached once and kept for every word, this listener is what moves the sequence
                // forward after each sound ends.
                mediaPlayer4.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(final MediaPlayer mediaPlayer) {

                        // 判断是否允许播放
                        if (!AudioUtil.isActive(WordOrderPlayActivity.this)) {
                            // When AudioUtil.isActive reports false, nothing is scheduled and the
                            // sequence stays on the current word until the play button restarts
                            // it.
                            return;
                        }
                        
                        // There are three cases by index. With 5 words, indexes 0 to 3 take this
                        // branch, index 4 takes the next one, and anything larger takes the last.
                        if(getCurrentIndex(WordOrderPlayActivity.this)<(getWords(WordOrderPlayActivity.this).size()-1)){
                            // When paused, nothing is scheduled; resuming replays the current word
                            // through showWord.
                            if(!isPlaying(WordOrderPlayActivity.this)){

                            }else{
                                // This waits wordDelay milliseconds between plays, on the main
                                // looper's clock. The default is 2000, and onResume replaces it
                                // from AccountUtils.
                                delayHandler.postDelayed(new Runnable() { public void run() {

                                // The flag is checked again after the wait, because the user may
                                // have paused during it.
                                if(!isPlaying(WordOrderPlayActivity.this)){

                                }else{
                                    if(getRepeatIndex(WordOrderPlayActivity.this)<(getRepeatTimes(WordOrderPlayActivity.this)-1)){
                                        setRepeatIndex(WordOrderPlayActivity.this, getRepeatIndex(WordOrderPlayActivity.this)+1);
                                    }else{
                                        setCurrentIndex(WordOrderPlayActivity.this, getCurrentIndex(WordOrderPlayActivity.this)+1);
                                        setRepeatIndex(WordOrderPlayActivity.this, 0);
                                    }

                                    // Reloads the player passed to the listener, which is the one
                                    // onCreate created.
                                    showWord(mediaPlayer);
                                }
                                }}, getWordDelay(WordOrderPlayActivity.this));
                            }
                        }else if(getCurrentIndex(WordOrderPlayActivity.this)==(getWords(WordOrderPlayActivity.this).size()-1)){
                            if(!isPlaying(WordOrderPlayActivity.this)){

                            }else{
                                delayHandler.postDelayed(new Runnable() { public void run() {

                                if(!isPlaying(WordOrderPlayActivity.this)){

                                }else{
                                    // On the last word, repeats continue until the count is
                                    // reached. Then playback stops and the button gets the restart
                                    // label that the play button's first branch looks for.
                                    if(getRepeatIndex(WordOrderPlayActivity.this)<(getRepeatTimes(WordOrderPlayActivity.this)-1)){
                                        setRepeatIndex(WordOrderPlayActivity.this, getRepeatIndex(WordOrderPlayActivity.this)+1);
                                        showWord(mediaPlayer);
                                    }else{
                                        setPlaying(WordOrderPlayActivity.this, false);
                                        getPlayButton(WordOrderPlayActivity.this).setText("\u91cd\u653e");
                                    }
                                }
                                }}, getWordDelay(WordOrderPlayActivity.this));
                            }
                        }else{
                            // Reached only when currentIndex is past the last index. Playback
                            // stops with the restart label.
                            setPlaying(WordOrderPlayActivity.this, false);
                            getPlayButton(WordOrderPlayActivity.this).setText("\u91cd\u653e");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here and the static field cleared. Playing is cleared either way,
        // so a pending wait does not play on after the screen is gone.
        if(mediaPlayer4!=null) {
            mediaPlayer4.release();
            mediaPlayer4 = null;
        }
        playing = false;
    }

    /**
     * Runs after onCreate and again on return from the settings screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A sound still playing is paused and the button shows the resume label. No completion
        // will fire for it, so the sequence waits for the play button.
        if(mediaPlayer4!=null && mediaPlayer4.isPlaying()) {
            mediaPlayer4.pause();
            playing = false;
            playButton.setText("\u64ad\u653e");
        }
        // repeatTimes and wordDelay are taken from AccountUtils, as assigned here, on every
        // resume, so changes made in the settings screen apply on return.
        repeatTimes = AccountUtils.getWordStyle(this);
        wordDelay = AccountUtils.getWordSize(this);
        repeatIndex = 0;
    }

    /**
     * Shows the word at currentIndex and loads its audio into the given player. Playback starts in
     * the onPrepared listener from onCreate, and the completion listener schedules the next call.
     * Words with no audio are skipped by recursion: at index 2 of 5, with words 2 and 3 silent, it
     * moves on to index 4 and plays that. If the remaining words are all silent, it stops with the
     * restart label. currentIndex must already be within bounds.
     */
    public void showWord(MediaPlayer mediaPlayer){

        progressText.setText((currentIndex+1)+"/"+words.size());
        wordText.setText(((Word)words.get(currentIndex)).getEn());
        phoneticText.setText(((Word)words.get(currentIndex)).getPhonetic());
        chineseText.setText(((Word)words.get(currentIndex)).getZh());

        // A word without a photo name keeps the previous word's picture on screen.
        if(!TextUtils.isEmpty(((Word)words.get(currentIndex)).getPhoto())){
            if(userState.purchased){
                x.image().bind(wordImage,"http://xx.resources.example/upload/word/img/"+((Word)words.get(currentIndex)).getPhoto(),imageOptions,null);
            }else{
                String imageUrl;
                String imageName = MyApplication.cacheDir+userState.currentBook+"_"+((Word)words.get(currentIndex)).getPhoto();
                File showImageFile = new File(imageName);
                if(!showImageFile.exists()){
                    imageUrl = MyApplication.getProxy().getProxyUrl(((Word)words.get(currentIndex)).photourl+"&filename="+((Word)words.get(currentIndex)).getPhoto());
                }else{
                    imageUrl = imageName;
                }
                x.image().bind(wordImage,imageUrl,imageOptions,null);
            }
        }

        if(!TextUtils.isEmpty(((Word)words.get(currentIndex)).getAudio_0())){
            try {
                // reset returns the player to its idle state, the only state in which
                // setDataSource may be called. This lets the same player load each word in turn.
                mediaPlayer.reset();
                if(userState.purchased){
                    mediaPlayer.setDataSource("http://xx.resources.example/upload/word/mp3/"+((Word)words.get(currentIndex)).getAudio_0());
                }else{
                    String audioFilePath = MyApplication.cacheDir+userState.currentBook+"_"+((Word)words.get(currentIndex)).getAudio_0();
                    File wordAudioFile = new File(audioFilePath);
                    if(!wordAudioFile.exists()){
                        audioFilePath = MyApplication.getProxy().getProxyUrl(((Word)words.get(currentIndex)).audio0url+"&filename="+((Word)words.get(currentIndex)).getAudio_0());
                    }
                    mediaPlayer.setDataSource(audioFilePath);
                }
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(!TextUtils.isEmpty(((Word)words.get(currentIndex)).getAudio_1())){
            try {
                mediaPlayer.reset();
                if(userState.purchased){
                    mediaPlayer.setDataSource("http://xx.resources.example/upload/word/mp3/"+((Word)words.get(currentIndex)).getAudio_1());
                }else{
                    String audioFilePath = MyApplication.cacheDir+userState.currentBook+"_"+((Word)words.get(currentIndex)).getAudio_1();
                    File wordAudioFile = new File(audioFilePath);
                    if(!wordAudioFile.exists()){
                        audioFilePath = MyApplication.getProxy().getProxyUrl(((Word)words.get(currentIndex)).audio1url+"&filename="+((Word)words.get(currentIndex)).getAudio_1());
                    }
                    mediaPlayer.setDataSource(audioFilePath);
                }
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(currentIndex<words.size()-1){
            // Skipping a silent word also clears the repeat count. Each consecutive silent word
            // adds one level of recursion.
            currentIndex++;
            repeatIndex = 0;
            showWord(mediaPlayer);
        }else{
            playing = false;
            playButton.setText("\u91cd\u653e");
        }
    }

    /**
     * Static accessors used by the anonymous listeners; they read and write the same instance
     * fields as direct access.
     */
    public static int getCurrentIndex(WordOrderPlayActivity wordOrderPlayActivity){
        return wordOrderPlayActivity.currentIndex;
    }

    public static void setCurrentIndex(WordOrderPlayActivity wordOrderPlayActivity,int currentIndex){
        wordOrderPlayActivity.currentIndex = currentIndex;
    }

    public static List getWords(WordOrderPlayActivity wordOrderPlayActivity){
        return wordOrderPlayActivity.words;
    }

    public static int getWordDelay(WordOrderPlayActivity wordOrderPlayActivity){
        return wordOrderPlayActivity.wordDelay;
    }

    public static int getRepeatTimes(WordOrderPlayActivity wordOrderPlayActivity){
        return wordOrderPlayActivity.repeatTimes;
    }

    public static int getRepeatIndex(WordOrderPlayActivity wordOrderPlayActivity){
        return wordOrderPlayActivity.repeatIndex;
    }

    public static void setRepeatIndex(WordOrderPlayActivity wordOrderPlayActivity,int repeatIndex){
        wordOrderPlayActivity.repeatIndex = repeatIndex;
    }

    public static boolean isPlaying(WordOrderPlayActivity wordOrderPlayActivity){
        return wordOrderPlayActivity.playing;
    }

    public static void setPlaying(WordOrderPlayActivity wordOrderPlayActivity,boolean playing){
        wordOrderPlayActivity.playing = playing;
    }

    public static Button getPlayButton(WordOrderPlayActivity wordOrderPlayActivity){
        return wordOrderPlayActivity.playButton;
    }

    /**
     * Returns the static player. It is null before onCreate creates it and after onDestroy. The
     * settings click checks for null, while the play button passes it to showWord directly.
     */
    public static MediaPlayer getMediaPlayer(){
        return mediaPlayer4;
    }
}
