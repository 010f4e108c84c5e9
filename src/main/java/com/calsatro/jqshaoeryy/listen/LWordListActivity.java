/*
 * Plays a unit's word list aloud for paper dictation. Each word's recording plays a set number of
 * times, with a pause between plays, moving down the list until the last word. onCreate requests
 * the words through AsyncHttpPost, and the main-thread handler turns the reply into Word objects.
 * prepareWords then fills playList, shuffled unless listen mode is 1, and the list adapter. The
 * play button picks backupList (a selection) or playList as currentList; playWithPlayer loads the
 * current word on the static mainPlayer, and the completion listener advances currentIndex and
 * repeatIndex through delayed runnables. A select mode lets the user tick rows to narrow the list,
 * and tapping a row outside that mode plays only that word on a second static player.
 */
package com.calsatro.jqshaoeryy.listen;

import util.AccountUtils;
import util.AudioUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.view.ListViewForScrollView;
import com.calsatro.timing.word.Word;

import app.adapter.BaseListAdapter;
import app.ui.binding.ScrollPageBinding;
import json.JsonUtil;
import app.resources.HtmlText;
import app.resources.IdsSecondary;
import app.resources.IdsTertiary;
import resources.ResourceIds;
import app.ui.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import com.gyf.barlibrary.ImmersionBar;

/**
 * The playing flag, currentIndex and the adapter are read and written by the button listeners, the
 * delayed runnables and row rendering. handler and intervalHandler are both bound to the main
 * looper.
 */
public class LWordListActivity extends BaseActivity {
    public ListViewForScrollView wordListView;
    /**
     * Kept in the order it arrived; playList, backupList and the select-mode lists are built as
     * copies of it, so they share the same Word objects and their selection flags.
     */
    public ArrayList wordsData; // 绑定的单词组数据源
    /**
     * Position in currentList of the word being played; getView also compares it with each row
     * position to colour that row.
     */
    public int currentIndex = 0;
    /**
     * Gap in milliseconds between the end of one play and the start of the next; onResume
     * overwrites it with AccountUtils.loadSizeMode.
     */
    public int intervalMs=2000;
    /**
     * Dictation order when nothing is selected: a copy of wordsData, shuffled in prepareWords
     * unless listen mode is 1.
     */
    public ArrayList playList;
    /**
     * Whichever of backupList or playList the play button chose; playWithPlayer and the completion
     * listener index into it.
     */
    public ArrayList currentList;
    /**
     * Working copy used while selecting words, and afterwards the confirmed selection; when it is
     * non-empty, the play and record buttons use it in place of playList.
     */
    public ArrayList backupList;
    /**
     * Static, so onDestroy releases it and sets it to null; it is created in onCreate, which
     * bindCompletionListener relies on.
     */
    public static MediaPlayer mainPlayer;
    public static MediaPlayer wordPlayer;
    public LinearLayout backLayout;
    public Button playButton;
    public Button recordButton;
    public RelativeLayout selectPanel;
    public TextView titleView;
    public LinearLayout optionsLayout;
    public TextView selectButton;
    public Button settingsButton;
    public TextView confirmView;
    /**
     * Gathered in the confirm handler from the ticked rows of backupList, then installed as
     * backupList.
     */
    public ArrayList selectedWords;
    /**
     * A boxed Boolean; getView checks it for null before unboxing.
     */
    public Boolean selectMode = false;
    public ScrollPageBinding binding;
    public WordListAdapter adapter;

    /**
     * Number of plays per word before moving on, reread in onResume. With 2 every word is heard
     * twice; with 1, once.
     */
    public int repeatCount=2;
    /**
     * Plays of the current word already finished, counted from 0 and reset to 0 each time
     * currentIndex advances.
     */
    public int repeatIndex=0;

    /**
     * Single source of truth for whether the sequence should continue; the prepared listener and
     * every delayed runnable check it before starting audio.
     */
    public boolean playing=false;
    /**
     * Holds the pending gap runnables so they can be dropped on a new press of play and in
     * onDestroy.
     */
    private final Handler intervalHandler = new Handler(Looper.getMainLooper());

    public String bookId;
    public String unitId;

    @Override
    public void initData() {
        super.initData();
        // Play button: its label also records state, so the text is compared to decide between
        // restart, stop and continue.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getBackupList().size()>0) {
                    setCurrentList(getBackupList());
                }else{
                    setCurrentList(getPlayList());
                }
                // Also covers the case where the server reply has not arrived yet, because
                // currentList is then an empty playList or still null.
                if(getCurrentList()==null||getCurrentList().size()<=0){
                    ToastUtil.showShortToast("请等待读入单词列表！");
                    return;
                }

                 // The listener is reattached on every press. Removing pending callbacks drops a
                 // gap runnable left from an earlier run, so two chains cannot both advance
                 // currentIndex.
                 bindCompletionListener();
                 intervalHandler.removeCallbacksAndMessages(null);

                // The label "重放" is set only when the last word has finished, so this branch
                // restarts from the first word with a fresh repeat count.
                if (getPlayButton().getText().toString().equals("重放")) {
                    setCurrentIndex(0);
                    setRepeatIndex(0);
                    playWithPlayer(getMainPlayer());
                    setPlaying(true);
                    getPlayButton().setText("停止听写");
                } else if (isPlaying()) {
                    setPlaying(false);
                    getPlayButton().setText("纸质听写");
                }else {

                    // Continues from currentIndex instead of the top, so a stopped run picks up at
                    // the word where it stopped, with its repeats counted from 0 again.
                    setPlaying(true);
                    getPlayButton().setText("停止听写");
                    playWithPlayer(getMainPlayer());
                    setRepeatIndex(0);
                }
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The run is paused before leaving, so audio does not continue behind the next
                // screen.
                if(isPlaying()) {
                    if (LWordListActivity.getMainPlayer() != null) {
                        LWordListActivity.getMainPlayer().pause();
                        LWordListActivity.this.getPlayButton().setText("纸质听写");
                        setPlaying(false);
                    }
                }

                // The word list reaches the next screen as JSON in the static
                // HtmlText.wordsJson, not as an Intent extra. It holds the selection if there
                // is one, otherwise the play list.
                Intent rintent = new Intent(LWordListActivity.this, LWordLRActivity.class);
                if(getBackupList().size()>0) {
                    HtmlText.wordsJson = JsonUtil.toJson(getBackupList());
                }else{
                    HtmlText.wordsJson = JsonUtil.toJson(getPlayList());
                }
                startActivity(rintent);
            }
        });
        // Stops the run before opening the settings screen; onResume rereads the repeat count and
        // gap when this screen comes back.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setPlaying(false);
                getPlayButton().setText("纸质听写");
                LWordListActivity.getMainPlayer().pause();

                Intent rintent = new Intent(LWordListActivity.this, LWordRdSettingsActivity.class);
                startActivity(rintent);
            }
        });

        // Toggles select mode. Either way it stops playback, rewinds currentIndex to 0 and clears
        // every tick.
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getWordsData()==null||getWordsData().size()<=0){
                    ToastUtil.showShortToast("请等待读入单词列表！");
                    return;
                }
                setCurrentIndex(0);

                if(isPlaying()) {
                    if (LWordListActivity.getMainPlayer() != null) {
                        LWordListActivity.getMainPlayer().pause();
                        LWordListActivity.this.getPlayButton().setText("纸质听写");
                        setPlaying(false);
                    }
                }

                // Clearing through wordsData also clears the copies in backupList and playList,
                // since all of them hold the same Word objects.
                if(getWordsData()!=null){
                    for(int i=0;i<getWordsData().size();i++){
                        ((Word) getWordsData().get(i)).setIf_selelct(null);
                    }
                }

                // Entering select mode lists wordsData in its original order, not the possibly
                // shuffled playList, and makes backupList the list the user ticks.
                if (!getSelectMode()) {

                    getSelectButton().setText("取消");
                    getMainPlayer().pause();
                    setPlaying(false);
                    setSelectMode(true);
                    getSelectPanel().setVisibility(View.VISIBLE);
                    setBackupList(new ArrayList(getWordsData()));
                    setAdapter(new WordListAdapter(getBaseContext(), getBackupList()));
                    getWordListView().setAdapter(getAdapter());

                } else {

                    // Cancelling empties backupList so the play button falls back to playList,
                    // which is rebuilt here from wordsData without shuffling.
                    if(getBackupList()!=null&&getBackupList().size()>0) {
                        getBackupList().clear();
                    }

                    getMainPlayer().pause();
                    setPlaying(false);

                    getSelectButton().setText("选词");
                    setSelectMode(false);
                    getSelectPanel().setVisibility(View.GONE);
                    setPlayList(new ArrayList(getWordsData()));
                    setAdapter(new WordListAdapter(getBaseContext(), getPlayList()));
                    getWordListView().setAdapter(getAdapter());
                }
            }
        });

        // Confirm keeps only the ticked words. A ticked flag that is null counts as not ticked.
        confirmView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               if(getBackupList()!=null&&getBackupList().size()>0){

                                                   if(getSelectedWords()!=null&&getSelectedWords().size()>0){
                                                       getSelectedWords().clear();
                                                   }

                                                   // Collects in list order, so the selection plays in
                                                   // the order the rows were shown.
                                                   for(int i=0;i<getBackupList().size();i++){
                                                       if(((Word)getBackupList().get(i)).getIf_selelct()!=null&&((Word)getBackupList().get(i)).getIf_selelct()){

                                                           if(getSelectedWords()==null){
                                                               setSelectedWords(new ArrayList());
                                                               getSelectedWords().add((Word)getBackupList().get(i));
                                                           }else{
                                                               getSelectedWords().add((Word)getBackupList().get(i));
                                                           }
                                                       }
                                                   }

                                                   // A non-empty selection becomes backupList and the
                                                   // list shows only those words, which the play and
                                                   // record buttons then use.
                                                   if(getSelectedWords()!=null&&getSelectedWords().size()>0){

                                                       setBackupList(getSelectedWords());
                                                       setAdapter(new WordListAdapter(getBaseContext(), getSelectedWords()));
                                                       getWordListView().setAdapter(getAdapter());

                                                   }else{

                                                       // With nothing ticked, backupList keeps the full
                                                       // copy made on entering select mode, so playback
                                                       // still prefers it; the list shows a fresh
                                                       // unshuffled playList.
                                                       setPlayList(new ArrayList(getWordsData()));
                                                       setAdapter(new WordListAdapter(getBaseContext(), getPlayList()));
                                                       getWordListView().setAdapter(getAdapter());

                                                   }
                                                   // Leaving select mode hides the check icons on the
                                                   // next redraw, since getView reads selectMode.
                                                   getSelectPanel().setVisibility(View.GONE);
                                                   getSelectButton().setText("选词");
                                                   setSelectMode(false);
                                               }else{
                                                   ToastUtil.showShortToast("请等待读入单词列表！");
                                               }
                                           }
                                       });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Lets ImmersionBar place the included toolbar below the status bar.
     */
    @Override
    public void styleStatusBar() {
        super.styleStatusBar();

        ImmersionBar.setTitleBar(this,binding.includedPanel.toolbarAlias);
    }

    /**
     * Drives the whole dictation sequence. Each completion waits intervalMs, then plays the same
     * word again until repeatCount plays are done, then the next word. Example with three words
     * and repeatCount 2: index 0 repeat 0 plays, then repeat 1 replays word 0, then index 1 repeat
     * 0, and so on until word 2 has played twice, when playing is cleared and the label becomes
     * "重放".
     */
    public void bindCompletionListener(){

        mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completions are acted on only while AudioUtil.isForeground reports this
                // activity, so the chain does not advance in the background.
                if (AudioUtil.isForeground(LWordListActivity.this)) {

                    if(getCurrentIndex()<getCurrentList().size()-1){
                        if(isPlaying()) {
                            // 两次发音之间的间隔
                            // The pause is posted on the main looper's clock.
                            intervalHandler.postDelayed(new Runnable() { public void run() {
                            // Checked again after the delay because stop, select or settings may
                            // have cleared the flag during the gap.
                            if(isPlaying()) {
                                //不是最后一个，首先判断重复播放
                                if (getRepeatIndex() < getRepeatCount() - 1) {
                                    setRepeatIndex(1 + getRepeatIndex());
                                } else {
                                    //指向下一个发音对象
                                    setCurrentIndex(1 + getCurrentIndex());
                                    setRepeatIndex(0);
                                }
                                playWithPlayer(mp);
                            }
                            }}, getIntervalMs());
                        }
                    }
                    else{
                        //如果到最后一个才回到初始状态
                        if(getCurrentIndex()==getCurrentList().size()-1){
                            // On the last word only the repeats remain; once they are used up the
                            // run ends instead of moving past the list.
                            if(isPlaying()) {
                                intervalHandler.postDelayed(new Runnable() { public void run() {
                                if(isPlaying()) {
                                    if (getRepeatIndex() < getRepeatCount() - 1) {
                                        setRepeatIndex(1 + getRepeatIndex());
                                        playWithPlayer(mp);
                                    } else {
                                        setPlaying(false);
                                        getPlayButton().setText("重放");
                                    }
                                }
                                }}, getIntervalMs());
                            }

                        }else{
                            // Reached when currentIndex lies beyond the last position, for example
                            // after currentList was replaced by a shorter one; playback simply
                            // ends.
                            setPlaying(false);
                            getPlayButton().setText("重放");
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up titles and the main player, then requests the word list; the reply arrives later in
     * handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When BaseActivity refuses the start, none of the setup below runs.
        if(!isStartAllowed()){
            return;
        }

        titleView.setText("单词趣背");
        optionsLayout.setVisibility(View.VISIBLE);
        selectButton.setText("选词");

        playList = new ArrayList();
        backupList=new ArrayList();


        // Book, unit and unit name come from static fields in HtmlText rather than Intent extras.
        bookId = HtmlText.bookId;
        unitId = HtmlText.unitId;
        String unitName = HtmlText.unitName;

        if(unitName!=null&&!unitName.equals("")){
            titleView.setText(unitName);
        }

        // Created here because bindCompletionListener and playWithPlayer assume it exists once
        // play is pressed.
        mainPlayer = new MediaPlayer();
        mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // In listen mode 2 the select button is hidden, so the user can't narrow the list.
        int lb = AccountUtils.loadListenMode(this);
        if(lb==2){
            selectButton.setVisibility(View.INVISIBLE);
        }

        // Cleared so the record screen cannot receive a word list left from an earlier unit.
        HtmlText.wordsJson="";

        // Purchased users request the words of the given book and unit with their user id; others
        // request by unit alone. Both replies go to handler.
        if(userState.purchased){

            AsyncHttpPost.getInstance(handler).words(AccountUtils.getUserId(this), bookId, unitId);

        }else{

            AsyncHttpPost.getInstance(handler).wordlist(unitId, 0);

        }

    }

    ArrayList getPlayList() {
        return this.playList;
    }

    void setPlayList(ArrayList list) {
        this.playList = list;
    }

    ArrayList getBackupList() {
        return this.backupList;
    }

    void setBackupList(ArrayList list) {
        this.backupList = list;
    }

    ArrayList getCurrentList() {
        return this.currentList;
    }

    void setCurrentList(ArrayList list) {
        this.currentList = list;
    }

    ArrayList getSelectedWords() {
        return this.selectedWords;
    }

    void setSelectedWords(ArrayList list) {
        this.selectedWords = list;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getCurrentIndex(){
        return currentIndex;
    }

    public void setCurrentIndex(int index){
        this.currentIndex=index;
    }

    public int getRepeatIndex(){
        return repeatIndex;
    }

    public void setRepeatIndex(int index){
        this.repeatIndex=index;
    }

    public int getRepeatCount(){
        return repeatCount;
    }

    public int getIntervalMs(){
        return intervalMs;
    }

    /**
     * Static accessor, so listeners reach the shared player without the activity instance.
     */
    static MediaPlayer getMainPlayer() { return mainPlayer; }

    WordListAdapter getAdapter() {
        return this.adapter;
    }

    void setAdapter(WordListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView getSelectButton() {
        return this.selectButton;
    }

    Boolean getSelectMode() {
        return this.selectMode;
    }

    void setSelectMode(Boolean flag) {
        this.selectMode = flag;
    }

    RelativeLayout getSelectPanel() {
        return this.selectPanel;
    }

    ListViewForScrollView getWordListView() {
        return this.wordListView;
    }

    Button getPlayButton() { return this.playButton; }

    String getUnitId() {
        return this.unitId;
    }

    ArrayList getWordsData() {
        return this.wordsData;
    }

    void setWordsData(ArrayList list) {
        this.wordsData = list;
    }

    String getBookId() {
        return this.bookId;
    }

    /**
     * Pauses any run, drops pending gap runnables so none fires after the players are gone, then
     * releases both static players and sets them to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is paused here, then the static players are released.
        if(playing) {
            if (mainPlayer != null) {
                mainPlayer.pause();
                playing = false;
            }
        }
        intervalHandler.removeCallbacksAndMessages(null);
        if (mainPlayer != null) {
            mainPlayer.release();
            mainPlayer = null;
        }
        if (wordPlayer != null) {
            wordPlayer.release();
            wordPlayer = null;
        }
    }

    /**
     * Coming back to the screen always leaves playback stopped, and picks up repeat count and gap
     * values saved while away.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(playing) {
            if (mainPlayer != null) {
                mainPlayer.pause();
                playing = false;
                playButton.setText("纸质听写");
            }
        }

        // repeatIndex is reset so the next run counts repeats for the new repeatCount from zero.
        repeatCount=AccountUtils.loadVoiceMode(this);
        intervalMs=AccountUtils.loadSizeMode(this);
        repeatIndex=0;
    }

    /**
     * Plays a single tapped word on wordPlayer, separate from the dictation player, after stopping
     * any running sequence. The first audio name is preferred and the second is used only when the
     * first is empty.
     */
    public void playWordAudio(ArrayList words, int index) {

        final ArrayList mywords=words;
        final int myindex=index;

        String wordString_0=((Word)words.get(index)).getAudio_0();
        String wordString_1=((Word)words.get(index)).getAudio_1();

        if(playing){
            if(mainPlayer!=null) {
                mainPlayer.pause();
                playButton.setText("纸质听写");
                playing=false;
            }
        }

        // The first tap creates wordPlayer; later taps reset and reuse it, since setDataSource
        // needs a player in its idle state.
        if(wordPlayer==null){

            wordPlayer = new MediaPlayer();
            wordPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            try {
                if(!TextUtils.isEmpty(wordString_0)){

                    // Purchased users stream from a fixed server path plus the audio name. Others
                    // use a cached file named after the current book and audio name if present,
                    // otherwise a proxy URL built from the word's own audio URL.
                    if(userState.purchased){
                        wordPlayer.setDataSource( "http://xx.vocab.example/upload/word/mp3/" + wordString_0);
                    }else{
                        // Example: cacheDir "/c/", currentBook "7" and audio "a.mp3" give the file
                        // "/c/7_a.mp3".
                        String audioUrl = MyApplication.cacheDir + userState.currentBook + "_" + wordString_0;
                        if (!new File(audioUrl).exists()) {
                            audioUrl = MyApplication.getProxy().getProxyUrl(((Word)mywords.get(myindex)).audio0url+"&filename="+wordString_0);
                        }
                        wordPlayer.setDataSource( audioUrl);
                    }

                }else{
                    if(!TextUtils.isEmpty(wordString_1)){
                        if(userState.purchased){
                            wordPlayer.setDataSource( "http://xx.vocab.example/upload/word/mp3/" + wordString_1);
                        }else{
                            String audioUrl = MyApplication.cacheDir + userState.currentBook + "_" + wordString_1;
                            if (!new File(audioUrl).exists()) {
                                audioUrl = MyApplication.getProxy().getProxyUrl(((Word)mywords.get(myindex)).audio1url+"&filename="+wordString_1);
                            }
                            wordPlayer.setDataSource( audioUrl);
                        }
                    }

                }

                // Playback starts only in the prepared callback, because prepareAsync returns
                // before the source is ready.
                wordPlayer.prepareAsync();
                wordPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //准备完成后播放
                        mp.start();
                    }
                });
                wordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else{

            // reset returns the player to its idle state so a new data source can be set.
            wordPlayer.reset();

            try {

                if(!TextUtils.isEmpty(wordString_0)){

                    if(userState.purchased){
                        wordPlayer.setDataSource( "http://xx.vocab.example/upload/word/mp3/" + wordString_0);
                    }else{

                        String audioUrl = MyApplication.cacheDir + userState.currentBook + "_" + wordString_0;
                        if (!new File(audioUrl).exists()) {
                            audioUrl = MyApplication.getProxy().getProxyUrl(((Word)mywords.get(myindex)).audio0url+"&filename="+wordString_0);
                        }
                        wordPlayer.setDataSource( audioUrl);
                    }

                }else{
                    if(!TextUtils.isEmpty(wordString_1)){

                        if(userState.purchased){
                            wordPlayer.setDataSource( "http://xx.vocab.example/upload/word/mp3/" + wordString_1);
                        }else{

                            String audioUrl = MyApplication.cacheDir + userState.currentBook + "_" + wordString_1;
                            if (!new File(audioUrl).exists()) {
                                audioUrl = MyApplication.getProxy().getProxyUrl(((Word)mywords.get(myindex)).audio1url+"&filename="+wordString_1);
                            }
                            wordPlayer.setDataSource( audioUrl);
                        }
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            wordPlayer.prepareAsync();
            wordPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //准备完成后播放
                    mp.start();
                }
            });
            wordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            return;
        }

    }

    /**
     * Loads currentList[currentIndex] into the given player and starts it once prepared, building
     * the audio source the same way as playWordAudio. When both audio names are empty, the player
     * is left untouched.
     */
    public void playWithPlayer(MediaPlayer player){
        final MediaPlayer myplayer=player;

        String wordString_0 = ((Word) currentList.get(currentIndex)).getAudio_0();
        String wordString_1 = ((Word) currentList.get(currentIndex)).getAudio_1();

        if(!TextUtils.isEmpty(wordString_0)){
            try {
                myplayer.reset();
                if(userState.purchased){
                    myplayer.setDataSource( "http://xx.vocab.example/upload/word/mp3/" + wordString_0);
                }else{
                    String audioUrl = MyApplication.cacheDir + userState.currentBook + "_" + wordString_0;
                    if (!new File(audioUrl).exists()) {
                        audioUrl = MyApplication.getProxy().getProxyUrl(((Word)currentList.get(currentIndex)).audio0url+"&filename="+wordString_0);
                    }
                    myplayer.setDataSource( audioUrl);
                }

                myplayer.prepareAsync();
                // The start waits for the prepared callback and is skipped if playback was stopped
                // while the source loaded.
                myplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //准备完成后播放
                        if(isPlaying()) {
                            mp.start();
                        }
                    }
                });
                // Redraws the rows so the newly current word is shown in the playing colour.
                adapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // The second recording is used only when the first audio name is empty.
            if(!TextUtils.isEmpty(wordString_1)){
                try {
                    myplayer.reset();
                    if(userState.purchased){
                        myplayer.setDataSource( "http://xx.vocab.example/upload/word/mp3/" + wordString_1);
                    }else{
                        String audioUrl = MyApplication.cacheDir + userState.currentBook + "_" + wordString_1;
                        if (!new File(audioUrl).exists()) {
                            audioUrl = MyApplication.getProxy().getProxyUrl(((Word)currentList.get(currentIndex)).audio1url+"&filename="+wordString_1);
                        }
                        myplayer.setDataSource( audioUrl);
                    }

                    myplayer.prepareAsync();
                    myplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            //准备完成后播放
                            if(isPlaying()) {
                                mp.start();
                            }
                        }
                    });
                    adapter.notifyDataSetChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 单词列表适配器
    public class WordListAdapter extends BaseListAdapter {

        /**
         * Shows one list of Word objects; the same class backs playList, backupList and the
         * selection.
         */
        public WordListAdapter(Context context, ArrayList words) {
            super(context, words);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through a WordViewHolder stored in the view tag, so child views are
         * looked up only when a row is first inflated.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final WordViewHolder holder;

            // If view is not given create an view and holder
            if (view == null) {
                view = this.inflater.inflate(IdsTertiary.word_item, parent, false);

                final TextView enView = (TextView) view.findViewById(ResourceIds.word_en);
                final TextView phoneticView = (TextView) view.findViewById(ResourceIds.word_ph);
                final TextView zhView = (TextView) view.findViewById(ResourceIds.word_zh);
                final ImageView checkView = (ImageView) view.findViewById(ResourceIds.if_select);

                holder = new WordViewHolder(enView, phoneticView, zhView,checkView);

                view.setTag(holder);
            } else {
                holder = (WordViewHolder) view.getTag();
            }

            // Rows are rebound on every call, so selection and playing state always reflect the
            // current Word and activity fields.
            final Word word = ((Word)items.get(position));
            holder.setWordId(word.getWord_id());
            holder.enView.setText(word.getEn());

            // Phonetic and translation are only set when present.
            if(word.getPhonetic()!=null) {
                holder.phoneticView.setText(word.getPhonetic());
            }

            if(word.getZh()!=null) {
                holder.zhView.setText(word.getZh());
            }

            // Check icons appear only in select mode, filled for ticked words and empty for
            // unticked or null ones.
            if(getSelectMode()!=null&&getSelectMode()){
                holder.checkView.setVisibility(View.VISIBLE);

                if(word.getIf_selelct()!=null&&word.getIf_selelct()){
                    holder.checkView.setImageResource(IdsSecondary.icon_check_pressed);
                }else{
                    holder.checkView.setImageResource(IdsSecondary.icon_check);
                }

            }else{
                holder.checkView.setVisibility(View.GONE);
            }

            // 指示正在播放的处理
            if (position == getCurrentIndex()&&isPlaying()) {
                // Red marks the word now playing; every other row is drawn in black.
                holder.enView.setTextColor(Color.parseColor("#F44336"));
            } else {
                holder.enView.setTextColor(Color.parseColor("#000000"));
            }

            // The click listener captures this row's Word and position, and is replaced on every
            // bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In select mode a tap only flips the tick, treating null as unticked, and
                    // redraws; no audio plays.
                    if (getSelectMode()) {

                        if(word.getIf_selelct()!=null&&word.getIf_selelct()){
                            word.setIf_selelct(false);
                        }else{
                            word.setIf_selelct(true);
                        }
                        WordListAdapter.this.notifyDataSetChanged();
                        return;
                    }

                    // Outside select mode the tap plays this row's word from the adapter's own
                    // list.
                    getActivity().playWordAudio((ArrayList) WordListAdapter.this.getWords(), position);

                }
            });

            return view;
        }

        /**
         * Gives the row listener a handle on the enclosing activity.
         */
        final LWordListActivity getActivity() {
            return LWordListActivity.this;
        }

        List getWords() {
            return items;
        }

    }

    /**
     * Caches a row's views and the id of the word last bound to it.
     */
    public static class WordViewHolder {

        public TextView phoneticView;
        public TextView enView;
        public TextView zhView;
        public ImageView checkView;
        public String wordId;

        public WordViewHolder(TextView enView, TextView phoneticView,TextView zhView,ImageView checkView) {
            this.enView = enView;
            this.phoneticView = phoneticView;
            this.zhView=zhView;
            this.checkView=checkView;
        }

        public void setWordId(String wordId) {
            this.wordId = wordId;
        }
    }

    /**
     * Receives the AsyncHttpPost replies on the main thread. Code 3 carries a ready list of Word
     * objects; code 131 carries a JSONArray of rows that are turned into Words; any other code
     * shows a toast.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg != null) {
                if (msg.what == 3) {

                    setWordsData((ArrayList) msg.obj);
                    // An empty reply leaves playList and the adapter unchanged.
                    if (getWordsData().size() > 0) {
                        applyWordList(getWordsData());
                    }
                } else if (msg.what == 131) {

                    final JSONArray words = (JSONArray) msg.obj;
                    if (words != null) {
                        setWordsData(new ArrayList());

                        for (int i = 0; i < words.length(); i++) {
                            Word word = new Word();

                            // Each row is positional: id, English, translation, phonetic, then
                            // first audio name and URL, then second audio name and URL. Missing
                            // entries default to 0 or an empty string.
                            JSONArray jobtem = words.optJSONArray(i);
                            int wordId = jobtem.optInt(0, 0);
                            String wordAlias = jobtem.optString(1, "");
                            String wordTrans = jobtem.optString(2, "");
                            String wordIpa = jobtem.optString(3, "");
                            String audio0 = jobtem.optString(4, "");
                            String audio0Url = jobtem.optString(5, "");
                            String audio1 = jobtem.optString(6, "");
                            String audio1Url = jobtem.optString(7, "");

                            word.setBook_id(getBookId());
                            word.setUnit_id(getUnitId());
                            word.setWord_id(String.valueOf(wordId));
                            word.setEn(wordAlias);
                            // A "|" in the translation becomes a line break, so "a|b" shows on two
                            // lines.
                            word.setZh(wordTrans.replace("|", "\r\n"));
                            word.setPhonetic(wordIpa);
                            word.setAudio_0(audio0);
                            word.audio0url = audio0Url;
                            word.setAudio_1(audio1);
                            word.audio1url = audio1Url;
                            getWordsData().add(word);
                        }
                        if (getWordsData().size() > 0) {
                            applyWordList(getWordsData());
                        }
                    }
                    // The loading dialog is dismissed once the 131 reply is handled, even when its
                    // array was null.
                    if (currentDialog != null) {
                        if (currentDialog.isShowing()) {
                            currentDialog.dismiss();
                        }
                    }
                } else {

                    // Any other code means no words were received; the dialog is still dismissed.
                    ToastUtil.showShortToast("未获取到听写的单词！");

                    if(currentDialog!=null){
                        if (currentDialog.isShowing()) {
                            currentDialog.dismiss();
                        }
                    }

                }

            }
        }
    };

    /**
     * Marks every word as done and finished and strips markup from its translation, then builds
     * playList and the adapter from the result.
     */
    public final void prepareWords(ArrayList wordslist) {

        for (int i = 0; i < wordslist.size(); i++) {

            ((Word) wordslist.get(i)).setIf_do(true);
            ((Word) wordslist.get(i)).setIf_finish(true);

            // Example: "a#<br><i>b</i>" becomes "a  b", with "#" and the italic tags removed and
            // "<br>" replaced by two spaces.
            if (((Word) wordslist.get(i)).getZh() != null)
                ((Word) wordslist.get(i)).setZh(((Word) wordslist.get(i)).getZh().replaceAll("#", "").replaceAll("<br>", "  ").replaceAll("<i>", "").replaceAll("</i>", ""));

        }
        // playList is a separate copy, so shuffling it leaves wordsData in its original order.
        playList = new ArrayList(wordslist);

        // Listen mode 1 keeps the original order; any other mode shuffles.
        if(AccountUtils.loadListenMode(this)!=1) {

            Collections.shuffle(playList);
        }

        adapter = new WordListAdapter(getBaseContext(), playList);

        wordListView.setAdapter(adapter);
    }


    /**
     * Single entry point used by handler for both reply formats.
     */
    void applyWordList(ArrayList comwords){
        prepareWords(comwords);
    }


    /**
     * Inflates the layout and assigns the view fields; onCreate and the initData listeners use
     * them, so this must have run first.
     */
    @Override
    public void initLayout(){
        super.initLayout();

        binding= ScrollPageBinding.inflate(getLayoutInflater());

        setContentView(binding.getRootView());

        playButton=binding.primaryButton;
        recordButton=binding.secondaryButton;
        settingsButton=binding.tertiaryButton;
        confirmView=binding.actionButton;
        selectPanel=binding.bottomContainer;
        titleView=binding.includedPanel.subtitleView;
        optionsLayout=binding.includedPanel.footerLayout;
        backLayout=binding.includedPanel.layout;
        wordListView=binding.scrollListView;
        selectButton=binding.includedPanel.captionView;

    }
}
