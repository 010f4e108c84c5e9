/*
 * Shows the sentences of one text unit as a flat list grouped under part titles, plays the
 * selected sentence and scores a recording of it. initData requests the unit through handler.
 * showSentences flattens the parts into sentenceItems and builds the EvalSession that
 * SentenceAdapter reads part titles from. Selection moves through selectSentence, which resets
 * recording state, shows any score already stored on the item and plays it. A score reply arrives
 * as message 129; showScore stores it on the selected item and showItemScore draws it. The static
 * accessors at the end expose this state to the record button's listener.
 */
package com.calsatro.jqshaoeryy.kewen;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.kewen.EvalSession.Sentence;
import com.calsatro.jqshaoeryy.kewen.EvalSession.Sentence.WordItem;
import com.calsatro.jqshaoeryy.kewen.EvalSession.Sentence.WordItem.PhonemeScore;
import com.calsatro.timing.word.PollingTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.resources.DrawableIds;
import app.ui.ToastUtil;
import audio.AudioRecorder;

/**
 * 课文朗读: the sentences of one text unit (extras book_id, unit_id, unit_name). Tapping a sentence
 * selects and plays it, previous / next move the selection. The record button
 * (KewenList4Activity$3 and the classes it starts) records the selected sentence with a countdown,
 * converts it to WAV and hands it to evaluateRecording, which shows the sentence's and each word's
 * score. Its anonymous classes are kept below three, as the $3 files hold that name.
 */
public class KewenList4Activity extends BaseActivity {

    /**
     * Taken from the intent extras in initView; only unitId and unitName are used here.
     */
    public String bookId;
    public String unitId;
    public String unitName;

    public ListView sentenceList;
    public SentenceAdapter adapter;
    /**
     * Rebuilt on each sentence list reply. The adapter reads part titles from it by the indexes
     * kept in itemGroups.
     */
    public EvalSession session;
    /** All sentences of the unit in order, and the part (EvalSession sentence) each belongs to. */
    public final List<WordItem> sentenceItems = new ArrayList<>();
    public final List<Integer> itemGroups = new ArrayList<>();
    /**
     * The part index of the selected sentence, taken from itemGroups; -1 while nothing is
     * selected.
     */
    public int selectedGroupIndex = -1;
    /**
     * Index into sentenceItems, and the list position. -1 means nothing is selected, which blocks
     * play and previous.
     */
    public int selectedSentenceIndex = -1;

    public MediaPlayer textPlayer;
    /**
     * True from the moment play is requested, before preparation finishes. onPrepared starts only
     * while it is still true, so a pause during loading keeps the sentence from starting
     * afterwards.
     */
    public boolean textPlaying;
    public TextView playButtonText;
    /**
     * A new player is made for each playback in playRecording; null until the first playback.
     */
    public MediaPlayer recordPlayer;
    public ImageView recordPlayButton;
    public ImageView recordButton;
    public TextView recordStateText;
    public TextView countdownText;
    public TextView totalScoreView;
    public TextView accuracyScoreView;
    public TextView fluencyScoreView;
    public TextView integrityScoreView;
    public TextView standardScoreView;
    public TextView scoreDetailView;
    public TextView scoreHintView;

    /**
     * Non-null while a recording is held. selectSentence refuses to change sentence while its
     * status is STATUS_START.
     */
    public AudioRecorder audioRecorder;
    public PollingTimer countdownTimer;
    public int countdownSeconds;
    /**
     * Null means there is nothing to play back. It is cleared whenever another sentence is
     * selected.
     */
    public String recordFilePath;

    @Override
    public void initLayout() {
        super.initLayout();
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.reading_kewen_list);
        sentenceList = findViewById(R.id.reading_kewen_sentences);
        playButtonText = findViewById(R.id.reading_kewen_play);
        recordPlayButton = findViewById(R.id.reading_kewen_record_play);
        recordButton = findViewById(R.id.reading_kewen_record);
        recordStateText = findViewById(R.id.reading_kewen_record_state);
        countdownText = findViewById(R.id.reading_kewen_countdown);
        totalScoreView = findViewById(R.id.reading_kewen_total);
        accuracyScoreView = findViewById(R.id.reading_kewen_accuracy);
        fluencyScoreView = findViewById(R.id.reading_kewen_fluency);
        integrityScoreView = findViewById(R.id.reading_kewen_integrity);
        standardScoreView = findViewById(R.id.reading_kewen_standard);
        scoreDetailView = findViewById(R.id.reading_kewen_detail);
        scoreHintView = findViewById(R.id.reading_kewen_hint);
    }

    @Override
    public void initView() {
        bookId = getIntent().getStringExtra("book_id");
        unitId = getIntent().getStringExtra("unit_id");
        unitName = getIntent().getStringExtra("unit_name");
        ((TextView) findViewById(R.id.reading_kewen_title)).setText(unitName);
        textPlayer = new MediaPlayer();
        // A start is skipped if the user stopped playback while the audio was still preparing.
        textPlayer.setOnPreparedListener(mp -> {
            if (textPlaying) mp.start();
        });
        // At the end of the sentence the play button returns to its idle label.
        textPlayer.setOnCompletionListener(mp -> {
            setTextPlaying(this, false);
            playButtonText.setText("开始播放");
        });
        adapter = new SentenceAdapter(this);
        sentenceList.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        findViewById(R.id.reading_kewen_back).setOnClickListener(v -> finish());
        sentenceList.setOnItemClickListener((parent, view, position, id) -> selectSentence(position));
        findViewById(R.id.reading_kewen_previous).setOnClickListener(v -> {
            // With nothing selected (-1), previous only toasts, while next selects the first
            // sentence since -1 is below size-1.
            if (selectedSentenceIndex > 0) selectSentence(selectedSentenceIndex - 1);
            else ToastUtil.showShortToast("已经是第一句了");
        });
        findViewById(R.id.reading_kewen_next).setOnClickListener(v -> {
            // With an empty list, size-1 is -1, so next only toasts.
            if (selectedSentenceIndex < sentenceItems.size() - 1) selectSentence(selectedSentenceIndex + 1);
            else ToastUtil.showShortToast("已经是最后一句了");
        });
        playButtonText.setOnClickListener(v -> {
            // The same button stops or plays. Stopping pauses rather than resets, but the next
            // play always restarts from the beginning through playSentence.
            if (textPlaying) {
                textPlayer.pause();
                setTextPlaying(this, false);
                playButtonText.setText("开始播放");
            } else if (selectedSentenceIndex > -1) {
                playSentence();
            } else {
                ToastUtil.showShortToast("请选择要播放的句子！");
            }
        });
        // The record button's listener is a separate class that works through the static accessors
        // below.
        recordButton.setOnClickListener(new KewenList4Activity$3(this));
        recordPlayButton.setOnClickListener(v -> {
            // Toggles playback of the recording: pause if it is playing, otherwise play from the
            // start. It does nothing before a recording exists.
            if (recordPlayer != null && recordPlayer.isPlaying()) {
                recordPlayer.pause();
                recordPlayButton.setImageResource(DrawableIds.playIcon);
            } else if (recordFilePath != null) {
                playRecording();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is dismissed by handler whatever the reply.
        showDialog("加载中...", true, null);
        AsyncHttpPost.getInstance(handler).sentancelist(unitId);
    }

    /**
     * 134 (sentancelist): the unit's parts, each [id, title, [[sentence id, text, meaning, audio url,
     * start s, end s, scored 0/1], ...]]. 129 (audioscore): [total, accuracy, fluency, integrity,
     * standard, [[word, score], ...]], of which only the total is always there.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any reply, including a failure, closes the loading or scoring dialog first.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            if (msg.what == 134) {
                showSentences((JSONArray) msg.obj);
            } else if (msg.what == 129) {
                showScore((JSONArray) msg.obj);
            } else if (msg.what == -129) {
                ToastUtil.showShortToast("评分失败，请重试。");
            } else {
                ToastUtil.showShortToast("数据整理中...");
            }
        }
    };

    /**
     * Turns the part arrays into one EvalSession and the flat sentenceItems list, then refreshes
     * the adapter. Example: parts [["7","Part A",[s1,s2]],["8","Part B",[s3]]] give sentenceItems
     * [s1,s2,s3] and itemGroups [0,0,1].
     */
    public void showSentences(JSONArray groups) {
        // An empty or missing list keeps whatever sentences are already shown.
        if (groups == null || groups.length() == 0) {
            ToastUtil.showShortToast("数据整理中...");
            return;
        }
        session = new EvalSession();
        session.setTitle(unitName);
        ArrayList<Sentence> sentences = new ArrayList<>();
        // Both parallel lists are cleared together so that their indexes stay aligned.
        sentenceItems.clear();
        itemGroups.clear();
        for (int i = 0; i < groups.length(); i++) {
            JSONArray groupJson = groups.optJSONArray(i);
            // A part that is not an array is skipped without being added, so the part indexes stay
            // dense.
            if (groupJson == null) continue;
            Sentence sentence = new Sentence();
            sentence.setId(groupJson.optString(0, ""));
            sentence.setText(groupJson.optString(1, ""));
            List<WordItem> items = new ArrayList<>();
            JSONArray itemsJson = groupJson.optJSONArray(2);
            // A missing sentence array leaves the part with no sentences. The part is still added,
            // so its index stays counted.
            for (int j = 0; itemsJson != null && j < itemsJson.length(); j++) {
                JSONArray itemJson = itemsJson.optJSONArray(j);
                if (itemJson == null) continue;
                WordItem item = new WordItem();
                item.setRecordPath(itemJson.optString(0, ""));
                item.setText(itemJson.optString(1, ""));
                item.setMeaning(itemJson.optString(2, ""));
                item.setAudioUrl(itemJson.optString(3, ""));
                item.startTime = itemJson.optDouble(4, 0);
                item.endTime = itemJson.optDouble(5, 0);
                // A missing scored flag counts as scored.
                item.setScored(itemJson.optInt(6, 1) != 0);
                items.add(item);
                sentenceItems.add(item);
                // sentences.size() is the index this part will have once it is added below.
                itemGroups.add(sentences.size());
            }
            sentence.setWords(items);
            sentences.add(sentence);
        }
        session.setSentences(sentences);
        // The count is the number of sentences, not parts.
        session.setTotalCount(sentenceItems.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Positions outside the list are ignored, so a stale position cannot select past the end.
     */
    public void selectSentence(int position) {
        if (position < 0 || position >= sentenceItems.size()) return;
        // The sentence cannot change while a recording is running, so a recording cannot be scored
        // against the wrong text.
        if (audioRecorder != null && audioRecorder.getStatus() == AudioRecorder.RecordStatus.STATUS_START) {
            ToastUtil.showShortToast("请先结束录音。");
            return;
        }
        selectedSentenceIndex = position;
        selectedGroupIndex = itemGroups.get(position);
        session.setCurrentIndex(position);
        // Marks the row as checked, and the adapter paints the selected row's background.
        sentenceList.setItemChecked(position, true);
        sentenceList.smoothScrollToPosition(position);
        adapter.notifyDataSetChanged();
        // Stops any countdown or recorder and shows the record button as idle before the new
        // sentence.
        refreshRecordViews(this);
        recordStateText.setVisibility(View.GONE);
        recordPlayButton.setVisibility(View.GONE);
        // The old recording belongs to the previous sentence and is no longer offered for
        // playback.
        recordFilePath = null;
        // Shows the score this sentence got earlier in the screen's life, or hides every score
        // view if it has none.
        showItemScore(sentenceItems.get(position));
        playSentence();
    }

    /** Plays the selected sentence's audio from the start. */
    public void playSentence() {
        // Callers ensure selectedSentenceIndex is valid; an index of -1 would throw here.
        WordItem item = sentenceItems.get(selectedSentenceIndex);
        // Pauses playback of the recording so that the two players never sound together.
        if (recordPlayer != null && recordPlayer.isPlaying()) {
            recordPlayer.pause();
            recordPlayButton.setImageResource(DrawableIds.playIcon);
        }
        try {
            textPlayer.reset();
            textPlayer.setDataSource(item.getAudioUrl());
            // Set before prepareAsync, so that onPrepared starts the sentence.
            setTextPlaying(this, true);
            playButtonText.setText("停止播放");
            textPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad url or player state puts the button back to idle instead of leaving it showing
            // stop.
            setTextPlaying(this, false);
            playButtonText.setText("开始播放");
        }
    }

    /** Plays the last recording back. */
    public void playRecording() {
        if (recordPlayer != null) {
            // The previous player is released before a new one replaces it.
            recordPlayer.release();
        }
        recordPlayer = new MediaPlayer();
        try {
            recordPlayer.setDataSource(recordFilePath);
            recordPlayer.setOnCompletionListener(mp -> recordPlayButton.setImageResource(DrawableIds.playIcon));
            // Prepares synchronously, since the source is a local recording file.
            recordPlayer.prepare();
            recordPlayer.start();
            recordPlayButton.setImageResource(DrawableIds.ic_pause);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends the recording of the selected sentence for scoring; the handler shows the result. */
    public void evaluateRecording(File wavFile, String text) {
        // The score comes back to handler as 129 or -129, which also dismisses this dialog.
        showDialog("评分中...", true, null);
        AsyncHttpPost.getInstance(handler).audioscore(wavFile, text, "wav");
    }

    /**
     * Stores the reply as a list of PhonemeScore on the selected item. The first entry holds the
     * sentence totals and each later entry holds a word and its score.
     */
    public void showScore(JSONArray result) {
        // A score that arrives when nothing is selected is dropped.
        if (result == null || selectedSentenceIndex < 0) return;
        WordItem item = sentenceItems.get(selectedSentenceIndex);
        PhonemeScore total = new PhonemeScore();
        // A missing total reads as "0", so the total view still shows.
        total.setTotalScore(result.optString(0, "0"));
        total.setAccuracy(result.optString(1, ""));
        total.setFluency(result.optString(2, ""));
        total.setIntegrity(result.optString(3, ""));
        total.setStandardScore(result.optString(4, ""));
        ArrayList<PhonemeScore> scores = new ArrayList<>();
        scores.add(total);
        JSONArray words = result.optJSONArray(5);
        for (int i = 0; words != null && i < words.length(); i++) {
            JSONArray wordJson = words.optJSONArray(i);
            if (wordJson == null) continue;
            PhonemeScore word = new PhonemeScore();
            word.setWord(wordJson.optString(0, ""));
            word.setTotalScore(wordJson.optString(1, ""));
            scores.add(word);
        }
        // The scores stay on the item, so reselecting the sentence shows them again without a new
        // request.
        item.setPhonemes(scores);
        item.setResultText(total.getTotalScore());
        showItemScore(item);
    }

    /** Shows the scores kept on the item (the first entry is the sentence's, then one per word). */
    public void showItemScore(WordItem item) {
        // A null or empty list hides all seven views; otherwise each view shows or hides by its
        // own value.
        ArrayList<PhonemeScore> scores = item.getPhonemes();
        if (scores == null || scores.isEmpty()) {
            totalScoreView.setVisibility(View.GONE);
            accuracyScoreView.setVisibility(View.GONE);
            fluencyScoreView.setVisibility(View.GONE);
            integrityScoreView.setVisibility(View.GONE);
            standardScoreView.setVisibility(View.GONE);
            scoreDetailView.setVisibility(View.GONE);
            scoreHintView.setVisibility(View.GONE);
            return;
        }
        PhonemeScore total = scores.get(0);
        showScoreText(totalScoreView, "总分 ", total.getTotalScore());
        showScoreText(accuracyScoreView, "准确 ", total.getAccuracy());
        showScoreText(fluencyScoreView, "流利 ", total.getFluency());
        showScoreText(integrityScoreView, "完整 ", total.getIntegrity());
        showScoreText(standardScoreView, "标准 ", total.getStandardScore());
        StringBuilder detail = new StringBuilder();
        // Starts at 1 to skip the sentence totals. Example: totals, then (Hello, 90) and (world,
        // 78) give "Hello 90   world 78" after the trim.
        for (int i = 1; i < scores.size(); i++) {
            detail.append(scores.get(i).word).append(' ').append(scores.get(i).getTotalScore()).append("   ");
        }
        showScoreText(scoreDetailView, "", detail.toString().trim());
        float score;
        try {
            // A total that cannot be parsed counts as 0 and gets the lowest hint. Example: "85"
            // gives 读得真棒！, "72.5" gives the middle hint, and "" gives 再练习一下吧。.
            score = Float.parseFloat(total.getTotalScore());
        } catch (NumberFormatException e) {
            score = 0;
        }
        scoreHintView.setText(score >= 80 ? "读得真棒！" : score >= 60 ? "读得不错，再接再厉！" : "再练习一下吧。");
        scoreHintView.setVisibility(View.VISIBLE);
    }

    /**
     * An empty or null value hides the view rather than showing the label alone.
     */
    private static void showScoreText(TextView view, String label, String value) {
        if (value == null || value.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(label + value);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // textPlaying can be true while the audio is still preparing and isPlaying is false.
        // Clearing it stops onPrepared from starting the sentence while the screen is away.
        if (textPlayer != null && (textPlayer.isPlaying() || textPlaying)) {
            if (textPlayer.isPlaying()) textPlayer.pause();
            setTextPlaying(this, false);
            playButtonText.setText("开始播放");
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and releases the recorder before the players go.
        refreshRecordViews(this);
        if (textPlayer != null) {
            textPlayer.release();
            textPlayer = null;
        }
        if (recordPlayer != null) {
            recordPlayer.release();
            recordPlayer = null;
        }
        super.onDestroy();
    }

    // ---- used by the record button's classes (KewenList4Activity$3 ...) ----

    public static int getSelectedGroupIndex(KewenList4Activity activity) {
        return activity.selectedGroupIndex;
    }

    public static int getSelectedSentenceIndex(KewenList4Activity activity) {
        return activity.selectedSentenceIndex;
    }

    public static List<WordItem> getSentenceItems(KewenList4Activity activity) {
        return activity.sentenceItems;
    }

    public static MediaPlayer getTextPlayer(KewenList4Activity activity) {
        return activity.textPlayer;
    }

    public static TextView getPlayButtonText(KewenList4Activity activity) {
        return activity.playButtonText;
    }

    public static void setTextPlaying(KewenList4Activity activity, boolean playing) {
        // Only the flag changes; callers update playButtonText themselves.
        activity.textPlaying = playing;
    }

    public static MediaPlayer getRecordPlayer(KewenList4Activity activity) {
        return activity.recordPlayer;
    }

    public static ImageView getRecordPlayButton(KewenList4Activity activity) {
        return activity.recordPlayButton;
    }

    public static ImageView getRecordButton(KewenList4Activity activity) {
        return activity.recordButton;
    }

    public static AudioRecorder getAudioRecorder(KewenList4Activity activity) {
        return activity.audioRecorder;
    }

    public static void setAudioRecorder(KewenList4Activity activity, AudioRecorder recorder) {
        activity.audioRecorder = recorder;
    }

    public static PollingTimer getCountdownTimer(KewenList4Activity activity) {
        return activity.countdownTimer;
    }

    public static void setCountdownTimer(KewenList4Activity activity, PollingTimer timer) {
        activity.countdownTimer = timer;
    }

    public static int getCountdownSeconds(KewenList4Activity activity) {
        return activity.countdownSeconds;
    }

    public static void setCountdownSeconds(KewenList4Activity activity, int seconds) {
        activity.countdownSeconds = seconds;
    }

    public static void setRecordFilePath(KewenList4Activity activity, String path) {
        activity.recordFilePath = path;
    }

    public static TextView getRecordStateText(KewenList4Activity activity) {
        return activity.recordStateText;
    }

    public static TextView getCountdownText(KewenList4Activity activity) {
        return activity.countdownText;
    }

    public static View getTotalScoreView(KewenList4Activity activity) {
        return activity.totalScoreView;
    }

    public static View getAccuracyScoreView(KewenList4Activity activity) {
        return activity.accuracyScoreView;
    }

    public static View getFluencyScoreView(KewenList4Activity activity) {
        return activity.fluencyScoreView;
    }

    public static View getIntegrityScoreView(KewenList4Activity activity) {
        return activity.integrityScoreView;
    }

    public static View getStandardScoreView(KewenList4Activity activity) {
        return activity.standardScoreView;
    }

    public static View getScoreDetailView(KewenList4Activity activity) {
        return activity.scoreDetailView;
    }

    public static View getScoreHintView(KewenList4Activity activity) {
        return activity.scoreHintView;
    }

    /**
     * Ends what a recording left running (countdown, recorder) and puts the countdown and the
     * record button back to their idle look.
     */
    public static void refreshRecordViews(KewenList4Activity activity) {
        // Safe to call with no recording in progress; each part is checked for null. Both fields
        // end up null, which lets selectSentence change sentence again.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
        if (activity.audioRecorder != null) {
            activity.audioRecorder.release();
            activity.audioRecorder = null;
        }
        // Views are touched here, so this must run on the UI thread.
        activity.countdownText.setText("00:00");
        activity.recordButton.setImageResource(R.drawable.record_idle);
    }

    /** The unit's sentences; the selected one is highlighted. */
    public static class SentenceAdapter extends BaseAdapter {
        /**
         * Reads the activity's lists on every call, so notifyDataSetChanged is enough to show new
         * data.
         */
        public final KewenList4Activity activity;
        public final LayoutInflater inflater;

        public SentenceAdapter(KewenList4Activity activity) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // Before the first reply the list is empty, so getView is never reached while session
            // is still null.
            return activity.sentenceItems.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.sentenceItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.reading_kewen_item, parent, false);
            }
            WordItem item = activity.sentenceItems.get(position);
            int group = activity.itemGroups.get(position);
            TextView groupView = convertView.findViewById(R.id.reading_kewen_item_group);
            // A part title shows only above the first sentence of its part. With itemGroups
            // [0,0,1], headers appear at positions 0 and 2.
            boolean firstOfGroup = position == 0 || activity.itemGroups.get(position - 1) != group;
            String title = activity.session.sentences.get(group).getText();
            if (firstOfGroup && title != null && !title.isEmpty()) {
                groupView.setText(title);
                groupView.setVisibility(View.VISIBLE);
            } else {
                groupView.setVisibility(View.GONE);
            }
            ((TextView) convertView.findViewById(R.id.reading_kewen_item_text)).setText(item.getText());
            ((TextView) convertView.findViewById(R.id.reading_kewen_item_meaning)).setText(item.meaning);
            // A color of 0 is transparent, which clears the highlight on recycled rows.
            convertView.setBackgroundColor(position == activity.selectedSentenceIndex
                    ? activity.getResources().getColor(R.color.readingSelected) : 0);
            return convertView;
        }
    }
}
