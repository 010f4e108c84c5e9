package com.calsatro.jqshaoeryy.diandu;

import audio.AudioRecorder;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.bookcatalog.BaseReadingFragment;
import app.model.RatioHolder;
import audio.player.AudioPlayer;
import audio.player.TapMode;
import com.calsatro.jqshaoeryy.anchorimageview.widget.AnchorImageView;
import com.calsatro.timing.word.PollingTimer;
import java.util.TreeMap;
import org.json.JSONArray;
import org.xutils.image.ImageOptions;
import android.app.Activity;
import android.app.Dialog;
import app.resources.IdsSecondary;
import app.ui.binding.MainLayoutBinding;
import util.AccountUtils;
import util.AudioUtil;
import util.FileDownloader;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import java.io.File;
import java.util.List;
import org.xutils.http.RequestParams;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import audio.player.Marker;
import audio.player.ParagraphInfo;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.x;
import android.widget.Toast;
import com.calsatro.jqshaoeryy.BaseActivity;
import java.util.Date;
import app.resources.DrawableIds;
import app.ui.ToastUtil;
import android.graphics.Canvas;
import android.graphics.RectF;
import app.resources.ResourceIds.Drawables;
import java.io.IOException;
import java.util.ArrayList;

/**
 * AnchorImageView calls onAnchorClick and onDrawAnchor on this page because initData registers it
 * as both listeners. Most static methods below read or write a single field, and several of them
 * reach the same field under different names, so the name at a call site does not tell which view
 * or flag it touches.
 */
public class PointReadPage extends BaseReadingFragment implements AnchorImageView.OnAnchorClickListener, AnchorImageView.OnDrawAnchorListener {

    /**
     * Plays back the user's own recording. playAudio replaces it on every call, and
     * getRecordPlayer and getMediaPlayer both return it, so it stays null until the first
     * recording has been played.
     */
    public MediaPlayer mediaPlayer2;
    public ImageView resultImage;
    public ImageView coverImage;
    public ImageView micIcon;
    public ImageOptions imageOptions;
    public Context context;
    /**
     * The sentence player shared by taps, repeat and continuous play. setListener swaps a new one
     * in, and releaseRecorder releases it and sets it to null.
     */
    public AudioPlayer player;
    public TextView scoreText;
    public RelativeLayout relativeLayout;
    public Button closeButton;
    /**
     * The one-second countdown timer of a running recording, also reached as getRecordTimer.
     * resetPlayback cancels it and sets it to null, and onVisibleChanged treats a non-null value
     * as a recording still in progress.
     */
    public PollingTimer wordReader;
    public ImageView playIcon;
    public ImageView playIcon2;
    public LinearLayout controlRow;
    public PageMain pageMain;
    /**
     * Countdown of the recording in whole seconds, read and written through getRemainingSeconds
     * and setRemainingSeconds. The record button seeds it from the sentence's marker, and each
     * timer tick takes one off.
     */
    public int score;
    public ImageView bottomImage;
    /**
     * Holds the AudioRecorder of the current recording, taken from AudioRecorder.getInstance()
     * when recording starts. resetPlayback and releaseRecorder both release it and set it to null,
     * so either one may run first.
     */
    public AudioRecorder audioPlayer;
    public ImageView playIcon3;
    public Button closeButton2;
    public TextView titleText;
    public LinearLayout bottomLayout;
    public Button backButton;
    /**
     * Path of the last .wav made from a recording, read through getRecordFilePath; micIcon replays
     * it when mediaPlayer2 has not started yet.
     */
    public String audioPath;
    public LinearLayout headerLayout;
    public TextView statusText;
    public LinearLayout backLayout;
    public String audioPath2;
    public AnchorImageView anchorImageView;
    public ImageView guideIcon;
    public Button backButton2;
    /**
     * onAnchorClick branches on it: CLICK selects and plays the tapped sentence, and MARK only
     * asks the image to redraw.
     */
    public TapMode actionType = TapMode.CLICK;
    /**
     * Raw SparseArray from track index to Marker, filled in the image-load callback with each
     * sentence's audio range in milliseconds, so every read casts to Marker. The code uses percent
     * as the range's end and timeMs as its start. An end under 100 ms is replaced by the file's
     * duration less 50 once the file is prepared.
     */
    public final SparseArray tagCache = new SparseArray();
    /**
     * True when at least two neighbouring tracks name different audio files. A sentence's file may
     * then differ from the loaded one, so every start first loads a source and begins playback in
     * the prepared callback. It is read through needsAudioLoad.
     */
    public boolean continuous = false;
    public Boolean continuousPending;
    /**
     * Single-sentence repeat flag, read as isRepeating and autoPlayOf. When it is set, reaching a
     * segment's end restarts the same segment instead of stopping or moving on.
     */
    public Boolean autoPlay;
    /**
     * Index of the selected sentence and the shared key into anchors, tagCache and the track list.
     * A tap sets it from anchor.offsetY, continuous play steps it and wraps it to 0, and the
     * record button rejects values outside 0 to anchors.size() - 1.
     */
    public int currentIndex;
    /**
     * Read by isReady and set true by setImageLoaded once the page image has loaded. Until then
     * the repeat, continuous, practice and back buttons ignore taps.
     */
    public Boolean recording;
    /**
     * Main-looper handler given to AsyncHttpPost, so scoring replies update the rating views on
     * the UI thread.
     */
    public Handler handler;
    // ================== 视图与成员变量 ==================
    public ImageView backBtn;
    public ImageView playBtn;
    public TextView pageTitle;
    public RelativeLayout pageRoot;
    public Button speakButton;
    public ImageView nextBtn;
    public LinearLayout selectedTabContent;
    public int currentPage;
    public ImageView tagEditorImage;
    public Button closeBtn;
    public TextView tipText;
    public TextView pageInfoTxt;          // 状态表 "00:00"
    public LinearLayout cloud;
    public MainLayoutBinding binding;
    public final java.util.TreeMap<Long,String> pendingTags = new java.util.TreeMap<>();
    public boolean isAutoPlayMode = false;
    public Boolean isPlayingSelected;
    public Boolean isSelecting;
    public Boolean isExpanded;
    public ImageView prevIcon;
    public RelativeLayout containerLayout;
    public LinearLayout topLayout;
    public Button continuousPlayButton;
    public LinearLayout middleLayout;
    public TextView hintText;
    public LinearLayout contentLayout;
    public ImageView starImage;
    public RelativeLayout rootLayout;
    public Button reset;
    /**
     * Name of the audio file last chosen for the page or a sentence. In the purchased branches, a
     * sentence whose cleaned file name contains it is looked for under filesDir, and any other
     * sentence is streamed; those branches read it without updating it.
     */
    public String mp3Path;
    /**
     * Maps a track index to a ParagraphInfo whose rectangle is already in pixels. The keys run
     * from 0 to n - 1, like those of tagCache, and put on an existing key replaces the entry.
     */
    public final TreeMap<Integer, ParagraphInfo> anchors = new TreeMap<>();
    /**
     * Continuous-play flag, read by isContinuousPlaying. It is cleared by a tap on an anchor or by
     * starting repeat or practice.
     */
    public Boolean isPlay;

    public PointReadPage() {
        // A single FALSE value seeds every boxed flag, so isReady, isRepeating and
        // isContinuousPlaying can unbox them before any button has been pressed; a null there
        // would throw on unboxing.
        Boolean b = Boolean.FALSE;
        continuousPending = b;
        autoPlay = b;
        currentIndex = 0;
        recording = b;
        isPlay = b; // continuous play (onAnchorClick reads it) starts off too
        // Shows the rating images: what 48 carries a rating object, what 129 a JSON array with the score first
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // The progress dialog that uploadForScoring put in dialog is dismissed before any
                // result is shown. getDialog, getHostDialog and getOwnerDialog all return the same
                // field.
                if (PointReadPage.getDialog(PointReadPage.this) != null && PointReadPage.getHostDialog(PointReadPage.this).isShowing()) {
                    PointReadPage.getOwnerDialog(PointReadPage.this).dismiss();
                }
                int what = message.what;
                // Bands for what 48: the ratio is floored, and the bands are 80 and up, 60 to 79,
                // and below 60. Each band shows resultImage together with a different pair taken
                // from starImage, prevIcon, coverImage and bottomImage. For a ratio of 79.6 the
                // floor is 79, so resultImage, starImage and coverImage appear.
                if (what == 48) {
                    Object obj = message.obj;

                    RatioHolder ratioHolder = (RatioHolder) obj;
                    int floor = (int) Math.floor(ratioHolder.getRatio());
                    if (floor >= 80) {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getWordImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getPrevIcon(PointReadPage.this).setVisibility(View.VISIBLE);
                    } else if (floor >= 60) {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getWordImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getCoverImage(PointReadPage.this).setVisibility(View.VISIBLE);
                    } else {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getCoverImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getBottomImage(PointReadPage.this).setVisibility(View.VISIBLE);
                    }
                    // Whatever the band, the result panel itself is made visible last, after its
                    // images.
                    getBottomLayout(PointReadPage.this).setVisibility(View.VISIBLE);

                    return;
                } else if (what == 129) {
                    Object obj2 = message.obj;

                    JSONArray jSONArray = (JSONArray) obj2;
                    int floor2 = (int) Math.floor(Float.parseFloat(jSONArray.optString(0, "-1")));
                    if (floor2 >= 80) {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getWordImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getPrevIcon(PointReadPage.this).setVisibility(View.VISIBLE);
                    } else if (floor2 >= 60) {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getWordImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getCoverImage(PointReadPage.this).setVisibility(View.VISIBLE);
                    } else {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getCoverImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getBottomImage(PointReadPage.this).setVisibility(View.VISIBLE);
                    }
                    getBottomLayout(PointReadPage.this).setVisibility(View.VISIBLE);
                    return;
                }
                // Any other what value shows the lowest-band images and the panel without reading
                // message.obj.
                getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                getCoverImage(PointReadPage.this).setVisibility(View.VISIBLE);
                getBottomImage(PointReadPage.this).setVisibility(View.VISIBLE);
                getBottomLayout(PointReadPage.this).setVisibility(View.VISIBLE);

            }
        };
    }

    public static ImageView getBottomImage(PointReadPage pointReadPage) {
        return pointReadPage.bottomImage;
    }

    /**
     * Returns currentIndex, the same value as getCurrentIndex, and not the countdown held in
     * score.
     */
    public static int getScore(PointReadPage pointReadPage) {
        return pointReadPage.currentIndex;
    }

    public static Context getAppContext(PointReadPage pointReadPage) {
        return pointReadPage.context;
    }

    /**
     * Plays the audio file at the path text through playAudio, which releases and replaces
     * mediaPlayer2.
     */
    public static void showMessage(PointReadPage pointReadPage, String text) {
        pointReadPage.playAudio(text);
    }

    public static ImageOptions getImageOptions(PointReadPage pointReadPage) {
        return pointReadPage.imageOptions;
    }

    public static MediaPlayer getMediaPlayer(PointReadPage pointReadPage) {
        return pointReadPage.mediaPlayer2;
    }

    public static SparseArray getTagCache(PointReadPage fragment) {
        return fragment.tagCache;
    }

    /**
     * Downloads text to the path text2. initData uses it to fetch a page image that is missing
     * from book storage.
     */
    public static void reportEvent(PointReadPage pointReadPage, String text, String text2) {
        pointReadPage.downloadReferenceAudio(text, text2);
    }

    public static void setScore(PointReadPage pointReadPage, int i) {
        pointReadPage.currentIndex = i;
    }

    public static void setListener(PointReadPage GetSoundEvaluate, AudioPlayer playerListener) {
        // A page whose view is built again gets a new player; the one it replaces is freed.
        if (GetSoundEvaluate.player != null) {
            GetSoundEvaluate.player.release();
        }
        GetSoundEvaluate.player = playerListener;
    }

    public static void setAudioPath(PointReadPage GetSoundEvaluate, String str) {
        GetSoundEvaluate.audioPath = str;
    }

    public static ImageView getStarBadge(PointReadPage pointReadPage) {
        return pointReadPage.guideIcon;
    }

    /**
     * Writes continuous, which needsAudioLoad returns. The image-load callback sets it once it
     * finds two neighbouring tracks with different files.
     */
    public static void setHasMultipleTracks(PointReadPage fragment, boolean z) {
        fragment.continuous = z;
    }

    public static PageMain getPageInfo(PointReadPage pointReadPage) {
        return pointReadPage.pageMain;
    }


    public static PollingTimer getWordReader(PointReadPage page) {
        return page.wordReader;
    }

    public static void setWordReader(PointReadPage page, PollingTimer wordReader) {
        page.wordReader = wordReader;
    }

    public static ImageView getBackBtn(PointReadPage page) {
        return page.backBtn;
    }

    public static Button getCloseBtn(PointReadPage page) {
        return page.closeBtn;
    }

    // 停止计时与播放, 并重置时间显示和播放图标
    private void resetPlayback() {
        // Both the timer and the recorder are set to null after being stopped. A second call
        // therefore finds nothing to stop, and onVisibleChanged no longer treats the page as
        // recording.
        PollingTimer wordReader = this.wordReader;
        if (wordReader != null) {
            wordReader.cancel();
            this.wordReader = null;
        }
        AudioRecorder audioPlayer = this.audioPlayer;
        if (audioPlayer != null) {
            audioPlayer.release();
            this.audioPlayer = null;
        }
        // pageInfoTxt is the countdown text (statusText), and playBtn is the record button
        // (playIcon), so the countdown goes back to zero and the record button gets
        // IdsSecondary.playIcon again.
        pageInfoTxt.setText("00:00");
        playBtn.setImageResource(IdsSecondary.playIcon);
    }

    public static TextView getPageTitle(PointReadPage page) {
        return page.pageTitle;
    }

    public static RelativeLayout getPageRoot(PointReadPage page) {
        return page.pageRoot;
    }

    public static void setExpanded(PointReadPage page, Boolean expanded) {
        page.isExpanded = expanded;
    }

    public static TextView getPageInfoTxt(PointReadPage page) {
        return page.pageInfoTxt;
    }

    public static void setCurrentPage(PointReadPage page, int currentPage) {
        page.currentPage = currentPage;
    }

    /**
     * dialog is inherited from BaseReadingFragment, and uploadForScoring stores its progress
     * dialog there. getDialog, dialogOf, currentDialog, getHostDialog and getOwnerDialog all read
     * this one field.
     */
    public static Dialog getDialog(PointReadPage page) {
        return page.dialog;
    }

    public static ImageView getTagEditorImage(PointReadPage page) {
        return page.tagEditorImage;
    }

    public static Boolean getExpanded(PointReadPage page) {
        return page.isExpanded;
    }

    public static MainLayoutBinding getBinding(PointReadPage page) {
        return page.binding;
    }

    public static LinearLayout getCloud(PointReadPage page) {
        return page.cloud;
    }

    public static String getAudioPath2(PointReadPage page) {
        return page.audioPath2;
    }

    /**
     * Public route to the private resetPlayback; resetPracticeViews and stopListen run the same
     * reset.
     */
    public static void callResetPlayback(PointReadPage page) {
        page.resetPlayback();
    }

    public static Boolean getPlayingSelected(PointReadPage page) {
        return page.isPlayingSelected;
    }

    public static String getAudioPath(PointReadPage page) {
        return page.audioPath;
    }

    public static void setSelecting(PointReadPage page, Boolean selecting) {
        page.isSelecting = selecting;
    }

    public static AnchorImageView getAnchorImageView(PointReadPage page) {
        return page.anchorImageView;
    }

    public static void setPlayingSelected(PointReadPage page, Boolean playingSelected) {
        page.isPlayingSelected = playingSelected;
    }

    public static Dialog dialogOf(PointReadPage page) {
        return page.dialog;
    }

    public static boolean getAutoPlayMode(PointReadPage page) {
        return page.isAutoPlayMode;
    }

    public static Dialog currentDialog(PointReadPage page) {
        return page.dialog;
    }

    public static TreeMap<Long, String> getPendingTags(PointReadPage page) {
        return page.pendingTags;
    }

    public static Boolean getSelecting(PointReadPage page) {
        return page.isSelecting;
    }

    public static ImageView getCoverImage(PointReadPage page) {
        return page.coverImage;
    }

    public static LinearLayout getSelectedTabContent(PointReadPage page) {
        return page.selectedTabContent;
    }

    public static ImageView getNextBtn(PointReadPage page) {
        return page.nextBtn;
    }

    /**
     * Stores the recorder in the field named audioPlayer, which getRecorder reads back.
     */
    public static void setRecorder(PointReadPage page, AudioRecorder audioPlayer) {
        page.audioPlayer = audioPlayer;
    }

    public static Button getSpeakButton(PointReadPage page) {
        return page.speakButton;
    }

    public static AudioRecorder getRecorder(PointReadPage page) {
        return page.audioPlayer;
    }

    public static TextView getTipText(PointReadPage page) {
        return page.tipText;
    }

    // Point-reading page: audio playback, scoring upload and the page's views.

    public static int getScore2(PointReadPage outer) {
        // score holds the recording countdown, so this returns the same value as
        // getRemainingSeconds.
        return outer.score;
    }

    public static void setAudioPath2(PointReadPage outer, String path){
        // Writes mp3Path, the field that getFileName and getAudioFileName read; audioPath2 is left
        // as it is.
        outer.mp3Path = path;
    }

    public static ImageView getResultImage(PointReadPage outer){
        return outer.resultImage;
    }

    private void playAudio(String audioPath) {
        // Each call releases the previous player, then creates a new one in mediaPlayer2.
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        mediaPlayer2 = new MediaPlayer();
        try {
            // setDataSource and prepare() run synchronously on the calling thread. If the path
            // cannot be opened, control lands in the catch, which only prints the trace and leaves
            // the new, unstarted player in mediaPlayer2.
            mediaPlayer2.setDataSource(audioPath);
            mediaPlayer2.prepare();
            mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    getNextIcon(PointReadPage.this).setVisibility(View.VISIBLE);
                    getNextIcon(PointReadPage.this).setImageResource(IdsSecondary.secondaryId25);

                }
            });
            mediaPlayer2.start();

            // When the recording finishes playing, micIcon (reached here as getNextIcon) is
            // switched to IdsSecondary.secondaryId04 and stays visible.
            mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    getNextIcon(PointReadPage.this).setVisibility(View.VISIBLE);
                    getNextIcon(PointReadPage.this).setImageResource(IdsSecondary.secondaryId04);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ImageView getStarImage(PointReadPage outer){
        return outer.playIcon;
    }

    public static LinearLayout getBottomLayout(PointReadPage outer){
        return outer.bottomLayout;
    }

    public static AudioPlayer getAudioPlayer2(PointReadPage outer){
        return outer.player;
    }

    @Override
    public void releaseRecorder() {
        super.releaseRecorder();
        // The recorder and the sentence player are nulled after release, so repeated calls skip them.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void pauseAudioIfPlaying() {
        super.pauseAudioIfPlaying();
        // player.mediaPlayer is the AudioPlayer's underlying MediaPlayer. pausePlayback runs only
        // while it reports playing, and a null player is skipped.
        if (player != null && player.mediaPlayer.isPlaying()) {
            player.pausePlayback();
        }
    }

    /**
     * Download path used by downloadFile. AudioUtil.splitPair breaks savePath into the two strings
     * that FileDownloader.download takes, and reset() is called on the singleton downloader before
     * each request.
     */
    public final void downloadAudio(String audioUrl, String savePath) {
        String[] pair = AudioUtil.splitPair(savePath);

        FileDownloader downloader = FileDownloader.getInstance();
        downloader.reset();
        downloader.download(audioUrl, pair[0], pair[1], new FileDownloader.FileDownloadCallback() {
            @Override
            public void onDownloadResult(File mFile, int code) {
                // releaseContentView sets binding to null, so a result that arrives after the view
                // is gone is dropped here.
                if (getPageHelper(PointReadPage.this) == null) {
                    return;
                }

                // A code of 0 counts as success, and any other code is logged. Both branches post
                // a runnable to the UI thread only while getActivity() is non-null.
                if (code == 0) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                } else {
                    // 处理下载失败
                    Log.e("HttpDownloadFetcher", "Download failed: " );
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without attaching to container, and the root returned below
        // becomes the fragment's view.
        MainLayoutBinding viewBinding = MainLayoutBinding.inflate(inflater, container, false);
        binding = viewBinding;
        topLayout = viewBinding.topLayout;
        contentLayout = viewBinding.contentLayout;
        bottomLayout = viewBinding.bottomLayout;
        prevIcon = viewBinding.prevIcon;
        bottomImage = viewBinding.bottomImage;
        starImage = viewBinding.starImage;
        playIcon = viewBinding.playIcon;
        playIcon2 = viewBinding.playIcon2;
        coverImage = viewBinding.coverImage;
        middleLayout = viewBinding.middleLayout;
        titleText = viewBinding.titleText;
        statusText = viewBinding.statusText;
        resultImage = viewBinding.resultImage;
        micIcon = viewBinding.micIcon;
        backButton = viewBinding.backButton;
        hintText = viewBinding.hintText;
        continuousPlayButton = viewBinding.continuousPlayButton;
        closeButton = viewBinding.closeButton;
        closeButton2 = viewBinding.closeButton2;
        containerLayout = viewBinding.containerLayout;
        anchorImageView = viewBinding.anchorImageView;
        // The same views under the names the other parts of the page use.
        rootLayout = viewBinding.containerLayout;
        // backLayout is the top bar, whose click finishes the activity. reset is the
        // continuous-play button, whose label onAnchorClick resets.
        backLayout = viewBinding.topLayout;
        reset = viewBinding.closeButton;
        scoreText = viewBinding.hintText;
        pageInfoTxt = viewBinding.statusText;
        playBtn = viewBinding.playIcon;
        return viewBinding.getRoot();
    }

    @Override
    public void releaseContentView() {
        super.releaseContentView();
        // Setting binding to null is how getPageHelper tells the download callbacks that the view
        // is gone.
        binding = null;
    }

    /**
     * Same flow as downloadAudio, reached through reportEvent to fetch a page image into book
     * storage.
     */
    public final void downloadReferenceAudio(String audioUrl, String savePath) {
        String[] pair = AudioUtil.splitPair(savePath);

        FileDownloader downloader = FileDownloader.getInstance();
        downloader.reset();
        downloader.download(audioUrl, pair[0], pair[1], new FileDownloader.FileDownloadCallback() {
            @Override
            public void onDownloadResult(File mFile, int code) {
                if (getPageHelper(PointReadPage.this) == null) {
                    return;
                }

                if (code == 0) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                } else {
                    // 处理下载失败
                    Log.e("HttpDownloadFetcher", "Download failed: " );
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }
        });
    }

    public void bindPage(Context context, List list, int position) {
        // initData's layout listener and the download and tap code both read these two values, so
        // this has to run before the view is laid out. The list element has to be a PageMain, or
        // the cast throws.
        this.context = context;
        pageMain = (PageMain) list.get(position);
    }

    public void uploadForScoring(File pcmFile, String referenceText){
        // A detached fragment uploads nothing and shows no dialog.
        if (getActivity() == null ) {
            return;
        }

        // Gate before upload: PayDemoActivity is opened instead when if_free is true, the
        // activation flag is not "1", the login state is not 1 and appConfig.trial is false. For
        // example, if_free true, activation "0", login 0 and trial false send the user there and
        // skip scoring.
        if (pageMain.if_free) {
            if (!AccountUtils.getActivationFlag(MyApplication.getContext()).equals("1")) {
                if (AccountUtils.getLoginState(MyApplication.getContext()) != 1) {
                    if (!appConfig.trial) {
                        Intent intent = new Intent(getActivity(), PayDemoActivity.class);
                        startActivity(intent);
                        return;
                    }
                }
            }
        }

        // The progress dialog is kept in dialog so that handleMessage can dismiss it when the
        // score arrives.
        dialog = showDialog(getActivity(), "评分中...", true, null);

        // When purchased is set, a multipart request carries the file, the reference text and the
        // user id through stt2; otherwise audioscore is called with the file and the text. In both
        // cases AsyncHttpPost is given handler, the route by which handleMessage receives the
        // score.
        if (appConfig.purchased) {
            RequestParams request2 = new RequestParams();
            request2.setMultipart(true);
            request2.setUri("http://speech.example/index.php/api/stt");
            request2.addBodyParameter("audio", pcmFile);
            request2.addBodyParameter("text", referenceText);
            request2.addBodyParameter("format", "amr");
            request2.addBodyParameter("user_id", AccountUtils.getUserId(MyApplication.getContext()));

            AsyncHttpPost.getInstance(handler).stt2(getContext(), request2);
        } else {
            AsyncHttpPost.getInstance(handler).audioscore(pcmFile, referenceText, "pcm");
        }

    }


    @Override
    public void initData() {
        // FIT_XY stretches the page image to the view, and secondaryId60 is shown both while
        // loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(IdsSecondary.secondaryId60)
                .setFailureDrawableId(IdsSecondary.secondaryId60)
                .build();

        // Registering this page makes AnchorImageView call onDrawAnchor and onAnchorClick.
        anchorImageView.setOnDrawAnchorListener(this);
        anchorImageView.setOnAnchorClickListener(this);
        // The work waits for a global layout because the anchors are placed in pixels from
        // rootLayout's width and height, which are 0 before layout.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The image area is the root's size less 40 dp in height, the same reduction used
                // for the anchor tops and bottoms, so the rectangles line up with the image. On a
                // 1080 x 1920 root at density 3 that gives 1080 x 1800.
                getAnchorImageView(PointReadPage.this).setParentWidthHeight(getBottomBar(PointReadPage.this).getWidth(), (getBottomBar(PointReadPage.this).getHeight() - DensityUtil.dip2px(40)));
                String page_url;
                // When purchased is set, the image is read from filesDir/page_url, with the remote
                // copy as fallback; otherwise it comes from the book's page folder or from
                // photourl.
                if (appConfig.purchased){
                    File imgFile = new File(getAppContext(PointReadPage.this).getFilesDir() + "/" + getPageInfo(PointReadPage.this).getPage_url());
                    if (imgFile.exists()) {
                        page_url = imgFile.getAbsolutePath();
                    } else {
                        getPageInfo(PointReadPage.this).getQn();
                        page_url = "http://xx.readerapp.example/upload/other/" + getPageInfo(PointReadPage.this).getPage_url();
                    }
                } else{
                    // Without a local copy, the remote photourl is shown. When photourl is
                    // non-empty it is also downloaded to photo_path through reportEvent, so a
                    // later visit finds the file.
                    String photo_path = getAppContext(PointReadPage.this).getFilesDir()+"/book_" + appConfig.currentBook+ "/page/"+
                            getPageInfo(PointReadPage.this).photo;
                    File imgFile = new File(photo_path);
                    if (imgFile.exists()) {
                        page_url = imgFile.getPath();
                    } else {
                        page_url = getPageInfo(PointReadPage.this).photourl;
                        if (!TextUtils.isEmpty(getPageInfo(PointReadPage.this).photourl)) {
                            reportEvent(PointReadPage.this, getPageInfo(PointReadPage.this).photourl, photo_path);
                        }
                    }
                }

                // Anchors, markers and the player are built only in onSuccess, after the image has
                // loaded. onError, onCancelled and onFinished do nothing, so after a failed load
                // the ready flag stays false and the controls keep ignoring taps.
                x.image().bind(getAnchorImageView(PointReadPage.this), page_url, getImageOptions(PointReadPage.this), new Callback.CommonCallback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable result) {
                        List<PageMain.TracksBean> tracks;
                        if(getPageInfo(PointReadPage.this) != null){
                            tracks = getPageInfo(PointReadPage.this).getTracks();
                        }else {
                            tracks = null;
                        }
                        // Scans neighbouring pairs and sets continuous at the first change of
                        // file, comparing getMp3url when purchased is set and trackurl otherwise.
                        // Files [a, a, b] set it at the pair (a, b), while [a, a, a] leave it
                        // false, as does a single track.
                        if(tracks != null && tracks.size() > 0){
                            if (appConfig.purchased){
                                for (int i = 0; i < tracks.size(); i++){
                                    if (i < tracks.size() - 1){
                                        if (!tracks.get(i).getMp3url().equals(tracks.get(i+1).getMp3url())){
                                            setHasMultipleTracks(PointReadPage.this, true);
                                            break;
                                        }
                                    }
                                }
                            }else {
                                for (int i = 0; i < tracks.size(); i++) {
                                    if (i < tracks.size() - 1) {
                                        if (!tracks.get(i).trackurl.equals(tracks.get(i + 1).trackurl)) {
                                            setHasMultipleTracks(PointReadPage.this, true);
                                            break;
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < tracks.size(); i++) {
                                PageMain.TracksBean trackItem = tracks.get(i);

                                // The anchor rectangle scales the fractional track bounds by the
                                // root size: left and right by the width, and top and bottom by
                                // the height less 40 dp. With a width of 1080, track_left "0.25"
                                // and track_right "0.75" give 270 to 810, and 0.333 gives 359
                                // after truncation. if_read above 0 becomes true, and each bound
                                // string has to parse as a double or the callback throws.
                                getAnchors(PointReadPage.this).put(i, new ParagraphInfo(
                                        Integer.parseInt(trackItem.getBook_id() + trackItem.getTrack_id()),
                                        Double.valueOf(getBottomBar(PointReadPage.this).getWidth() * Double.parseDouble(trackItem.getTrack_left())).intValue(),
                                        Double.valueOf(getBottomBar(PointReadPage.this).getWidth() * Double.parseDouble(trackItem.getTrack_right())).intValue(),
                                        Double.valueOf((getBottomBar(PointReadPage.this).getHeight()-DensityUtil.dip2px(40)) * Double.parseDouble(trackItem.getTrack_top())).intValue(),
                                        Double.valueOf((getBottomBar(PointReadPage.this).getHeight()-DensityUtil.dip2px(40)) * Double.parseDouble(trackItem.getTrack_bottom())).intValue(),
                                        i, trackItem.getTrack_txt(), trackItem.getTrack_genre(), trackItem.read_txt, trackItem.if_read > 0 ? true : false
                                ));

                                // Marker bounds come from the track data in seconds and are turned
                                // into milliseconds and truncated, so "1.5" and "4.25" give 1500
                                // and 4250.
                                getTagCache(PointReadPage.this).put(i,
                                        new Marker(
                                                Double.valueOf(Double.parseDouble(trackItem.getTrack_austart()) * 1000).intValue(),
                                                Double.valueOf(Double.parseDouble(trackItem.getTrack_auend()) * 1000).intValue()
                                        ));
                            }

                            // The anchor view receives the map keyed by track index; taps on it
                            // come back through onAnchorClick.
                            getAnchorImageView(PointReadPage.this).setAnchors(getAnchors(PointReadPage.this));
                            getAnchorImageView(PointReadPage.this).setIShowClickableAnchor(true);

                            String audioUrl;
                            if (appConfig.purchased){
                                // The file name is cleaned in three steps. Characters other than
                                // letters, digits, space, underscore, dot, slash and question mark
                                // are dropped, spaces become underscores, and each pair of
                                // underscores becomes one in a single pass. "Unit 1 (A).mp3"
                                // becomes "Unit_1_A.mp3", and three underscores in a row end up as
                                // two.
                                audioUrl = tracks.get(0).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]","").replaceAll(" ", "_").replaceAll("__", "_");
                                // The query string is cut off for the local name kept in mp3Path,
                                // while the remote fallback still uses the cleaned name with the
                                // query.
                                if(audioUrl.contains("?")){
                                    setAudioPath2(PointReadPage.this, audioUrl.split("\\?")[0]);
                                }else {
                                    setAudioPath2(PointReadPage.this, audioUrl);
                                }
                                // 篇章音频保存在 files 根目录下
                                String filepath = getAppContext(PointReadPage.this).getFilesDir() + "/"+getFileName(PointReadPage.this);
                                File file = new File(filepath);
                                // A local copy wins over streaming, and setListener releases any
                                // player built earlier.
                                if (file.exists()) {
                                    setListener(PointReadPage.this, new AudioPlayer(file.getPath(), getTagCache(PointReadPage.this)));
                                } else {
                                    getPageInfo(PointReadPage.this).getQn();
                                    audioUrl = "https://app.readerapp.example/upload/other/"+audioUrl;
                                    setListener(PointReadPage.this, new AudioPlayer(audioUrl, getTagCache(PointReadPage.this)));
                                }
                            }else {
                                // Without purchase, the first track's trackurl is the source, and
                                // its mp3name is the local name under the book's mp3 folder.
                                audioUrl = tracks.get(0).trackurl;
                                setAudioPath2(PointReadPage.this, tracks.get(0).getMp3name());
                                String path = getAppContext(PointReadPage.this).getFilesDir()+"/book_"+appConfig.currentBook+"/mp3/"+getFileName(PointReadPage.this);
                                File file = new File(path);
                                if (file.exists()) {
                                    setListener(PointReadPage.this, new AudioPlayer(file.getPath(), getTagCache(PointReadPage.this)));
                                } else {
                                    // With neither a local file nor a trackurl, no player is set,
                                    // and player keeps its previous value.
                                    if (audioUrl != null) {
                                        setListener(PointReadPage.this, new AudioPlayer(audioUrl, getTagCache(PointReadPage.this)));
                                    }
                                }
                            }

                        }

                        // The ready flag is set even when the page has no tracks, so the buttons
                        // respond. closeButton2 then only shows its toast, because anchors is
                        // empty.
                        setImageLoaded(PointReadPage.this, true);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });


                // The listener is removed from rootLayout's observer, the same one it was added
                // to, so the image and anchors are built once and not on every layout pass.
                getBottomBar(PointReadPage.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }



    // Wires the click handlers of the reading, practice and recording controls.
    @Override
    public void initListener() {
        // This button is the repeat toggle, reached as getRepeatButton. The first tap loops the
        // sentence at currentIndex, and a tap while repeating stops it.
        continuousPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PointReadPage.isReady(PointReadPage.this)) {
                    // Continuous play is switched off first, because both modes drive the same
                    // player and its progress listener.
                    if (PointReadPage.isContinuousPlaying(PointReadPage.this)) {
                        PointReadPage.setContinuousPlaying(PointReadPage.this, Boolean.FALSE);
                        PointReadPage.getContinuousButton(PointReadPage.this).setText("\u8fde\u7eed\u64ad\u653e");
                    }
                    if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                        if (!PointReadPage.isRepeating(PointReadPage.this)) {
                            if (PointReadPage.getAudioPlayer(PointReadPage.this).mediaPlayer.isPlaying()) {
                                PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                            }
                            // With several audio files, the sentence's file is loaded first and
                            // playback begins in the prepared callback. With one file, the segment
                            // starts at once further down.
                            if (PointReadPage.needsAudioLoad(PointReadPage.this)) {
                                PointReadPage page = PointReadPage.this;
                                if (page.appConfig.purchased) {
                                    String fileName = ((PageMain.TracksBean) PointReadPage.getPageMain(page).getTracks()
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this)))
                                            .getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "")
                                            .replaceAll(" ", "_").replaceAll("__", "_");
                                    // If the cleaned name does not contain mp3Path, the sentence
                                    // lives in another file and is streamed; otherwise the local
                                    // copy is tried before the remote one.
                                    if (!fileName.contains(PointReadPage.getAudioFileName(PointReadPage.this))) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                .loadSource("https://media.example/upload/other/" + fileName);
                                    } else {
                                        File file = new File(PointReadPage.getAppContext(PointReadPage.this).getFilesDir() + "/"
                                                + PointReadPage.getAudioFileName(PointReadPage.this));
                                        if (file.exists()) {
                                            PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(file.getPath());
                                        } else {
                                            PointReadPage.getPageMain(PointReadPage.this).getQn();
                                            PointReadPage.getAudioPlayer(PointReadPage.this)
                                                    .loadSource("https://media.example/upload/other/" + fileName);
                                        }
                                    }
                                } else {
                                    // Without purchase, the local file named by mp3Path in the
                                    // book's mp3 folder is tried first, then the current track's
                                    // trackurl; with neither, nothing is loaded.
                                    File file = new File(PointReadPage.getAppContext(PointReadPage.this).getFilesDir() + "/book_"
                                            + PointReadPage.this.appConfig.currentBook
                                            + "/mp3/"
                                            + PointReadPage.getAudioFileName(PointReadPage.this));
                                    if (file.exists()) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(file.getPath());
                                    } else if (((PageMain.TracksBean) PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).trackurl != null) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                .loadSource(((PageMain.TracksBean) PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).trackurl);
                                    }
                                }
                                PointReadPage.getAudioPlayer(PointReadPage.this).setPreparedListener(new AudioPlayer.PreparedListener() {
                                    @Override
                                    public void onPrepared2(MediaPlayer player) {
                                        // An end under 100 ms is set to the file length less 50
                                        // ms, so the segment runs to the end of the file; a 12000
                                        // ms file gives 11950. The marker is changed in place, so
                                        // later plays keep the new end.
                                        if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent < 100) {
                                            ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                    .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent = player.getDuration() - 50;
                                        }
                                        if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                            // startSegment plays from the marker at currentIndex.
                                            // The player is checked for null again because this
                                            // runs later, in the prepared callback.
                                            PointReadPage.getAudioPlayer(PointReadPage.this)
                                                    .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        }
                                        PointReadPage.setRepeating(PointReadPage.this, Boolean.TRUE);
                                        PointReadPage.getRepeatButton(PointReadPage.this).setText("\u505c\u6b62\u590d\u8bfb");
                                        ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        if (anchor != null) {
                                            PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                            // Toast time grows with the title length: over 90
                                            // characters gives 9000 ms, over 70 gives 7500, over
                                            // 50 gives 6000, over 30 gives 4500, and anything
                                            // shorter gives 3500. A 60-character title stays up
                                            // for 6000 ms, and the same bands recur wherever a
                                            // sentence is highlighted below.
                                            int length = anchor.title.length();
                                            if (length > 90) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 9000);
                                            } else if (length > 70) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 7500);
                                            } else if (length > 50) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 6000);
                                            } else if (length > 30) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 4500);
                                            } else {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 3500);
                                            }
                                        }
                                        // The repeat loop: once the position passes the marker end
                                        // (an end above 100 ms that is below the position),
                                        // playback pauses and the same segment restarts. With an
                                        // end of 4200 ms, a report at 4250 restarts the sentence.
                                        PointReadPage.getAudioPlayer(PointReadPage.this).setProgressListener(new AudioPlayer.ProgressListener() {
                                            @Override
                                            public void onProgress(int position) {
                                                if (PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this)) != null
                                                        && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent > 100
                                                        && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent < position) {
                                                    PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                                                    if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                    }
                                                    ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                    if (anchor != null) {
                                                        PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                                        int length = anchor.title.length();
                                                        if (length > 90) {
                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 9000);
                                                        } else if (length > 70) {
                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 7500);
                                                        } else if (length > 50) {
                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 6000);
                                                        } else if (length > 30) {
                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 4500);
                                                        } else {
                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 3500);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                                return;
                            }
                            // Single-file case: no reload is needed, so the segment starts at
                            // once, and repeat is marked on straight away and not in a callback.
                            if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                PointReadPage.getAudioPlayer(PointReadPage.this)
                                        .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                            }
                            PointReadPage.setRepeating(PointReadPage.this, Boolean.TRUE);
                            PointReadPage.getRepeatButton(PointReadPage.this).setText("\u505c\u6b62\u590d\u8bfb");
                            ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                    .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                            if (anchor != null) {
                                PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                int length = anchor.title.length();
                                if (length > 90) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 9000);
                                } else if (length > 70) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 7500);
                                } else if (length > 50) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 6000);
                                } else if (length > 30) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 4500);
                                } else {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 3500);
                                }
                            }
                            PointReadPage.getAudioPlayer(PointReadPage.this).setProgressListener(new AudioPlayer.ProgressListener() {
                                @Override
                                public void onProgress(int position) {
                                    // Same loop as in the prepared callback: passing the end
                                    // restarts the segment and highlights its anchor again.
                                    if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent > 100
                                            && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent < position) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        if (anchor != null) {
                                            PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                            int length = anchor.title.length();
                                            if (length > 90) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 9000);
                                            } else if (length > 70) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 7500);
                                            } else if (length > 50) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 6000);
                                            } else if (length > 30) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 4500);
                                            } else {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 3500);
                                            }
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        // Repeat was on: playback pauses, the highlight is cleared and the button
                        // gets its idle label back.
                        if (PointReadPage.getAudioPlayer(PointReadPage.this).mediaPlayer.isPlaying()) {
                            PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                        }
                        PointReadPage.setRepeating(PointReadPage.this, Boolean.FALSE);
                        PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(null);
                        PointReadPage.getRepeatButton(PointReadPage.this).setText("\u5355\u53e5\u590d\u8bfb");
                    }
                }
            }
        });
        // This button is the continuous-play toggle, reached as getContinuousButton and, in
        // onAnchorClick, as reset. A tap starts from the first sentence and plays each one in
        // turn, wrapping back to the first after the last; a tap while playing stops it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PointReadPage.isReady(PointReadPage.this)) {
                    // Repeat is switched off first, because it shares the player and its progress
                    // listener.
                    if (PointReadPage.isRepeating(PointReadPage.this)) {
                        PointReadPage.setRepeating(PointReadPage.this, Boolean.FALSE);
                        PointReadPage.getRepeatButton(PointReadPage.this).setText("\u5355\u53e5\u590d\u8bfb");
                    }
                    if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                        if (PointReadPage.getAudioPlayer(PointReadPage.this).mediaPlayer.isPlaying()) {
                            PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                        }
                        if (!PointReadPage.isContinuousPlaying(PointReadPage.this)) {
                            // Continuous play starts from sentence 0, whatever was selected
                            // before.
                            PointReadPage.setCurrentIndex(PointReadPage.this, 0);
                            if (PointReadPage.needsAudioLoad(PointReadPage.this)) {
                                PointReadPage page = PointReadPage.this;
                                if (page.appConfig.purchased) {
                                    String fileName = ((PageMain.TracksBean) PointReadPage.getPageMain(page).getTracks()
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this)))
                                            .getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "")
                                            .replaceAll(" ", "_").replaceAll("__", "_");
                                    if (!fileName.contains(PointReadPage.getAudioFileName(PointReadPage.this))) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                .loadSource("https://media.example/upload/other/" + fileName);
                                    } else {
                                        File file = new File(PointReadPage.getAppContext(PointReadPage.this).getFilesDir() + "/"
                                                + PointReadPage.getAudioFileName(PointReadPage.this));
                                        if (file.exists()) {
                                            PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(file.getPath());
                                        } else {
                                            PointReadPage.getPageMain(PointReadPage.this).getQn();
                                            PointReadPage.getAudioPlayer(PointReadPage.this)
                                                    .loadSource("https://media.example/upload/other/" + fileName);
                                        }
                                    }
                                } else {
                                    // In this branch, mp3Path is updated to the first track's
                                    // mp3name before the book's mp3 folder is checked.
                                    String remoteUrl = ((PageMain.TracksBean) PointReadPage.getPageMain(page).getTracks()
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).trackurl;
                                    PointReadPage currentPage = PointReadPage.this;
                                    PointReadPage.setAudioFileName(currentPage,
                                            ((PageMain.TracksBean) PointReadPage.getPageMain(currentPage).getTracks()
                                                    .get(PointReadPage.getCurrentIndex(PointReadPage.this))).getMp3name());
                                    File file = new File(PointReadPage.getAppContext(PointReadPage.this).getFilesDir() + "/book_"
                                            + PointReadPage.this.appConfig.currentBook
                                            + "/mp3/"
                                            + PointReadPage.getAudioFileName(PointReadPage.this));
                                    if (file.exists()) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(file.getPath());
                                    } else if (remoteUrl != null) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(remoteUrl);
                                    }
                                }
                                PointReadPage.getAudioPlayer(PointReadPage.this).setPreparedListener(new AudioPlayer.PreparedListener() {
                                    @Override
                                    public void onPrepared2(MediaPlayer player) {
                                        if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent < 100) {
                                            ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                    .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent = player.getDuration() - 50;
                                        }
                                        if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                            PointReadPage.getAudioPlayer(PointReadPage.this)
                                                    .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        }
                                        // The continuous flag and its label are set only once the
                                        // first file has been prepared.
                                        PointReadPage.setContinuousPlaying(PointReadPage.this, Boolean.TRUE);
                                        PointReadPage.getContinuousButton(PointReadPage.this).setText("\u505c\u6b62\u64ad\u653e");
                                        ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        if (anchor != null) {
                                            PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                            int length = anchor.title.length();
                                            if (length > 90) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 9000);
                                            } else if (length > 70) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 7500);
                                            } else if (length > 50) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 6000);
                                            } else if (length > 30) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 4500);
                                            } else {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 3500);
                                            }
                                        }
                                        PointReadPage.getAudioPlayer(PointReadPage.this).setProgressListener(new AudioPlayer.ProgressListener() {
                                            @Override
                                            public void onProgress(int position) {
                                                // On passing a segment's end, the next index is
                                                // taken, or the index wraps to 0 after the last
                                                // marker.
                                                if (PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this)) != null
                                                        && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent > 100
                                                        && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent < position) {
                                                    PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                                                    if (PointReadPage.getCurrentIndex(PointReadPage.this)
                                                            < PointReadPage.getMarkers(PointReadPage.this).size() - 1) {
                                                        PointReadPage nextPage = PointReadPage.this;
                                                        PointReadPage.setCurrentIndex(nextPage,
                                                                PointReadPage.getCurrentIndex(nextPage) + 1);
                                                        // A reload is needed only when the next track names
                                                        // a different file from the one before it. For files
                                                        // [a, a, b], moving from 1 to 2 loads b, while
                                                        // moving from 0 to 1 just starts the next segment.
                                                        if (!((PageMain.TracksBean) PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this)))
                                                                .getMp3name()
                                                                .equals(((PageMain.TracksBean) PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this) - 1)).getMp3name())) {
                                                            // The next file is chosen the same way as for the
                                                            // first sentence: a cleaned name compared with
                                                            // mp3Path when purchased is set, and the track's
                                                            // mp3name in the book folder otherwise.
                                                            PointReadPage trackPage = PointReadPage.this;
                                                            if (trackPage.appConfig.purchased) {
                                                                String nextFileName = ((PageMain.TracksBean) PointReadPage.getPageMain(trackPage).getTracks()
                                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this)))
                                                                        .getMp3url()
                                                                        .replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "")
                                                                        .replaceAll(" ", "_").replaceAll("__", "_");
                                                                if (!nextFileName.contains(PointReadPage.getAudioFileName(PointReadPage.this))) {
                                                                    PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                            .loadSource("https://media.example/upload/other/" + nextFileName);
                                                                } else {
                                                                    File nextFile = new File(PointReadPage.getAppContext(PointReadPage.this).getFilesDir() + "/"
                                                                            + PointReadPage.getAudioFileName(PointReadPage.this));
                                                                    if (nextFile.exists()) {
                                                                        PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(nextFile.getPath());
                                                                    } else {
                                                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                                .loadSource("https://media.example/upload/other/" + nextFileName);
                                                                    }
                                                                }
                                                            } else {
                                                                String nextRemoteUrl = ((PageMain.TracksBean) PointReadPage.getPageMain(trackPage).getTracks()
                                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).trackurl;
                                                                PointReadPage codePage = PointReadPage.this;
                                                                PointReadPage.setAudioFileName(codePage,
                                                                        ((PageMain.TracksBean) PointReadPage.getPageMain(codePage).getTracks()
                                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this))).getMp3name());
                                                                File nextFile = new File(PointReadPage.getAppContext(PointReadPage.this).getFilesDir() + "/book_"
                                                                        + PointReadPage.this.appConfig.currentBook
                                                                        + "/mp3/"
                                                                        + PointReadPage.getAudioFileName(PointReadPage.this));
                                                                if (nextFile.exists()) {
                                                                    PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(nextFile.getPath());
                                                                } else if (nextRemoteUrl != null) {
                                                                    PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(nextRemoteUrl);
                                                                }
                                                            }
                                                            // The new file's prepared callback repairs a missing
                                                            // end the same way, then starts the segment and
                                                            // highlights its anchor.
                                                            PointReadPage.getAudioPlayer(PointReadPage.this).setPreparedListener(new AudioPlayer.PreparedListener() {
                                                                @Override
                                                                public void onPrepared2(MediaPlayer player) {
                                                                    if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent < 100) {
                                                                        ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent = player.getDuration() - 50;
                                                                    }
                                                                    if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                                .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                                    }
                                                                    ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                                    if (anchor != null) {
                                                                        PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                                                        int length = anchor.title.length();
                                                                        if (length > 90) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 9000);
                                                                            return;
                                                                        }
                                                                        if (length > 70) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 7500);
                                                                            return;
                                                                        }
                                                                        if (length > 50) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 6000);
                                                                            return;
                                                                        }
                                                                        if (length > 30) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 4500);
                                                                            return;
                                                                        }
                                                                        ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 3500);
                                                                    }
                                                                }
                                                            });
                                                            return;
                                                        }
                                                        // Same file: the next segment starts directly.
                                                        if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                                            PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                    .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                        }
                                                        ParagraphInfo nextAnchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                        if (nextAnchor != null) {
                                                            PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(nextAnchor);
                                                            int length = nextAnchor.title.length();
                                                            if (length > 90) {
                                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), nextAnchor.title, nextAnchor.text, 9000);
                                                            } else if (length > 70) {
                                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), nextAnchor.title, nextAnchor.text, 7500);
                                                            } else if (length > 50) {
                                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), nextAnchor.title, nextAnchor.text, 6000);
                                                            } else if (length > 30) {
                                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), nextAnchor.title, nextAnchor.text, 4500);
                                                            } else {
                                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), nextAnchor.title, nextAnchor.text, 3500);
                                                            }
                                                            return;
                                                        }
                                                    } else {
                                                        // Wrap-around: after the last sentence the index
                                                        // returns to 0.
                                                        PointReadPage.setCurrentIndex(PointReadPage.this, 0);
                                                        // If the first track shares the last track's file,
                                                        // that file is still loaded, so the first segment
                                                        // starts directly; otherwise the first file is
                                                        // loaded again. For files [a, a, b] the wrap loads
                                                        // a.
                                                        if (PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                                                .get(PointReadPage.getPageMain(PointReadPage.this).getTracks().size() - 1) != null
                                                                && ((PageMain.TracksBean) PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this)))
                                                                .getMp3name()
                                                                .equals(((PageMain.TracksBean) PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                                                        .get(PointReadPage.getPageMain(PointReadPage.this).getTracks().size() - 1)).getMp3name())) {
                                                            if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                                                PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                        .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                            }
                                                            ParagraphInfo firstAnchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                                    .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                            if (firstAnchor != null) {
                                                                PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(firstAnchor);
                                                                int length = firstAnchor.title.length();
                                                                if (length > 90) {
                                                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), firstAnchor.title, firstAnchor.text, 9000);
                                                                } else if (length > 70) {
                                                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), firstAnchor.title, firstAnchor.text, 7500);
                                                                } else if (length > 50) {
                                                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), firstAnchor.title, firstAnchor.text, 6000);
                                                                } else if (length > 30) {
                                                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), firstAnchor.title, firstAnchor.text, 4500);
                                                                } else {
                                                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), firstAnchor.title, firstAnchor.text, 3500);
                                                                }
                                                                return;
                                                            }
                                                        } else {
                                                            // The first file is located the same way as when
                                                            // continuous play began, and its prepared callback
                                                            // starts segment 0.
                                                            PointReadPage firstPage = PointReadPage.this;
                                                            if (firstPage.appConfig.purchased) {
                                                                String firstFileName = ((PageMain.TracksBean) PointReadPage.getPageMain(firstPage).getTracks()
                                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this)))
                                                                        .getMp3url()
                                                                        .replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "")
                                                                        .replaceAll(" ", "_").replaceAll("__", "_");
                                                                if (!firstFileName.contains(PointReadPage.getAudioFileName(PointReadPage.this))) {
                                                                    PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                            .loadSource("https://media.example/upload/other/" + firstFileName);
                                                                } else {
                                                                    File firstFile = new File(PointReadPage.getAppContext(PointReadPage.this).getFilesDir() + "/"
                                                                            + PointReadPage.getAudioFileName(PointReadPage.this));
                                                                    if (firstFile.exists()) {
                                                                        PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(firstFile.getPath());
                                                                    } else {
                                                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                                .loadSource("https://media.example/upload/other/" + firstFileName);
                                                                    }
                                                                }
                                                            } else {
                                                                String firstRemoteUrl = ((PageMain.TracksBean) PointReadPage.getPageMain(firstPage).getTracks()
                                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).trackurl;
                                                                PointReadPage codePage = PointReadPage.this;
                                                                PointReadPage.setAudioFileName(codePage,
                                                                        ((PageMain.TracksBean) PointReadPage.getPageMain(codePage).getTracks()
                                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this))).getMp3name());
                                                                File firstFile = new File(PointReadPage.getAppContext(PointReadPage.this).getFilesDir() + "/book_"
                                                                        + PointReadPage.this.appConfig.currentBook
                                                                        + "/mp3/"
                                                                        + PointReadPage.getAudioFileName(PointReadPage.this));
                                                                if (firstFile.exists()) {
                                                                    PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(firstFile.getPath());
                                                                } else if (firstRemoteUrl != null) {
                                                                    PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(firstRemoteUrl);
                                                                }
                                                            }
                                                            PointReadPage.getAudioPlayer(PointReadPage.this).setPreparedListener(new AudioPlayer.PreparedListener() {
                                                                @Override
                                                                public void onPrepared2(MediaPlayer player) {
                                                                    if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent < 100) {
                                                                        ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent = player.getDuration() - 50;
                                                                    }
                                                                    if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                                .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                                    }
                                                                    ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                                    if (anchor != null) {
                                                                        PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                                                        int length = anchor.title.length();
                                                                        if (length > 90) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 9000);
                                                                            return;
                                                                        }
                                                                        if (length > 70) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 7500);
                                                                            return;
                                                                        }
                                                                        if (length > 50) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 6000);
                                                                            return;
                                                                        }
                                                                        if (length > 30) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 4500);
                                                                            return;
                                                                        }
                                                                        ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 3500);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                                return;
                            }
                            // One audio file: the segment starts at once, and the progress
                            // listener advances and wraps the index without loading anything.
                            // Three sentences play 0, 1, 2, 0, and so on, until the button is
                            // tapped again.
                            if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                PointReadPage.getAudioPlayer(PointReadPage.this)
                                        .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                            }
                            PointReadPage.setContinuousPlaying(PointReadPage.this, Boolean.TRUE);
                            PointReadPage.getContinuousButton(PointReadPage.this).setText("\u505c\u6b62\u64ad\u653e");
                            ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                    .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                            if (anchor != null) {
                                PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                int length = anchor.title.length();
                                if (length > 90) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 9000);
                                } else if (length > 70) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 7500);
                                } else if (length > 50) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 6000);
                                } else if (length > 30) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 4500);
                                } else {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 3500);
                                }
                            }
                            PointReadPage.getAudioPlayer(PointReadPage.this).setProgressListener(new AudioPlayer.ProgressListener() {
                                @Override
                                public void onProgress(int position) {
                                    if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent > 100
                                            && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent < position) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                                        // Advance, or wrap to 0 after the last marker.
                                        if (PointReadPage.getCurrentIndex(PointReadPage.this)
                                                < PointReadPage.getMarkers(PointReadPage.this).size() - 1) {
                                            PointReadPage page = PointReadPage.this;
                                            PointReadPage.setCurrentIndex(page, PointReadPage.getCurrentIndex(page) + 1);
                                        } else {
                                            PointReadPage.setCurrentIndex(PointReadPage.this, 0);
                                        }
                                        if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                            PointReadPage.getAudioPlayer(PointReadPage.this)
                                                    .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        }
                                        ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        if (anchor != null) {
                                            PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                            int length = anchor.title.length();
                                            if (length > 90) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 9000);
                                            } else if (length > 70) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 7500);
                                            } else if (length > 50) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 6000);
                                            } else if (length > 30) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 4500);
                                            } else {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getHostContext(), anchor.title, anchor.text, 3500);
                                            }
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        // Continuous play was on: it is stopped, the highlight is cleared and the
                        // label is restored.
                        PointReadPage.setContinuousPlaying(PointReadPage.this, Boolean.FALSE);
                        if (PointReadPage.getAudioPlayer(PointReadPage.this).mediaPlayer.isPlaying()) {
                            PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                        }
                        PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(null);
                        PointReadPage.getContinuousButton(PointReadPage.this).setText("\u8fde\u7eed\u64ad\u653e");
                    }
                }
            }
        });
        // Opens the practice panel for the selected sentence. The reading and result panels are
        // hidden, playback and both play modes stop, and the sentence title goes into scoreText.
        closeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no anchors a toast is shown; with anchors but the page not yet ready, the
                // tap does nothing.
                if (PointReadPage.getAnchors(PointReadPage.this).size() > 0) {
                    if (PointReadPage.isReady(PointReadPage.this)) {
                        PointReadPage.getReadingPanel(PointReadPage.this).setVisibility(View.GONE);
                        PointReadPage.getPracticePanel(PointReadPage.this).setVisibility(View.VISIBLE);
                        PointReadPage.getResultPanel(PointReadPage.this).setVisibility(View.GONE);
                        PointReadPage.getPlaybackIcon(PointReadPage.this).setVisibility(View.GONE);
                        if (PointReadPage.getAudioPlayer(PointReadPage.this) != null
                                && PointReadPage.getAudioPlayer(PointReadPage.this).mediaPlayer.isPlaying()) {
                            PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                        }
                        if (PointReadPage.isContinuousPlaying(PointReadPage.this)) {
                            PointReadPage.setContinuousPlaying(PointReadPage.this, Boolean.FALSE);
                            PointReadPage.getContinuousButton(PointReadPage.this).setText("\u8fde\u7eed\u64ad\u653e");
                        }
                        if (PointReadPage.isRepeating(PointReadPage.this)) {
                            PointReadPage.setRepeating(PointReadPage.this, Boolean.FALSE);
                            PointReadPage.getRepeatButton(PointReadPage.this).setText("\u5355\u53e5\u590d\u8bfb");
                        }
                        // If currentIndex has no anchor, the practice text keeps whatever it
                        // showed before.
                        ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                        if (anchor != null) {
                            PointReadPage.getPracticeText(PointReadPage.this).setText(anchor.title);
                        }
                    }
                    return;
                }
                ToastUtil.showShortToast("\u6ca1\u6709\u53ef\u7ec3\u4e60\u7684\u5185\u5bb9\uff01");
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the reading panel only once the page is ready. resetPracticeViews
                // cancels a running countdown, releases the recorder and resets the countdown
                // text.
                if (!PointReadPage.isReady(PointReadPage.this)) {
                    return;
                }
                PointReadPage.getReadingPanel(PointReadPage.this).setVisibility(View.VISIBLE);
                PointReadPage.getPracticePanel(PointReadPage.this).setVisibility(View.GONE);
                PointReadPage.resetPracticeViews(PointReadPage.this);
            }
        });
        // The record button, also reached as getRecordIcon. It asks for RECORD_AUDIO with request
        // code 1, then either stops a running recording or starts a new one for the sentence at
        // currentIndex.
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity has to be a BaseActivity for this cast; its
                // requestPermissionsWithCallback delivers the result to the callback below.
                BaseActivity activity = (BaseActivity) PointReadPage.this.getHostActivity();
                if (activity != null) {
                    activity.requestPermissionsWithCallback(1, new BaseActivity.PermissionCallback() {
                        @Override
                        public void onPermissionResult(int requestCode, int[] grantResults) {
                            if (requestCode == 1) {
                                // grantResults[0] == 0 is PackageManager.PERMISSION_GRANTED; a
                                // refusal shows a short toast and nothing else.
                                if (grantResults.length > 0 && grantResults[0] == 0) {
                                    // A currentIndex below 0, or not below anchors.size(), means
                                    // no sentence is chosen, so a toast is shown and nothing is
                                    // recorded.
                                    if (PointReadPage.getCurrentIndex(PointReadPage.this) <= -1
                                            || PointReadPage.getCurrentIndex(PointReadPage.this)
                                            >= PointReadPage.getAnchors(PointReadPage.this).size()) {
                                        ToastUtil.showShortToast("\u8bf7\u9009\u62e9\u8981\u53d1\u97f3\u8bc4\u6d4b\u7684\u53e5\u5b50\uff01");
                                        return;
                                    }
                                    if (PointReadPage.getAnchors(PointReadPage.this)
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this)) != null) {
                                        PointReadPage.getAnchorImageView(PointReadPage.this)
                                                .setCurrentClickAnchor((ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this)));
                                    }
                                    // Playback of an earlier recording is paused first, and its
                                    // icon is switched back to the play image.
                                    if (PointReadPage.getRecordPlayer(PointReadPage.this) != null
                                            && PointReadPage.getRecordPlayer(PointReadPage.this).isPlaying()) {
                                        PointReadPage.getRecordPlayer(PointReadPage.this).pause();
                                        PointReadPage.getPlaybackIcon(PointReadPage.this).setImageResource(DrawableIds.ic_play);
                                    }
                                    // Without a context nothing further happens.
                                    if (PointReadPage.this.getHostContext() != null) {
                                        // A tap while the recorder is running stops it early. The
                                        // file is then handled in onComplete.
                                        if (PointReadPage.getRecorder(PointReadPage.this) != null
                                                && PointReadPage.getRecorder(PointReadPage.this).getStatus()
                                                == AudioRecorder.RecordStatus.STATUS_START) {
                                            PointReadPage.getRecordStatusText(PointReadPage.this).setText("Stop");
                                            PointReadPage.getRecordStatusText(PointReadPage.this).setVisibility(View.GONE);
                                            PointReadPage.getTimerText(PointReadPage.this).setVisibility(View.GONE);
                                            PointReadPage.getRecordTimer(PointReadPage.this).cancel();
                                            PointReadPage.getRecorder(PointReadPage.this).stopRecording();
                                            return;
                                        }
                                        // A fresh start clears the previous timer and recorder
                                        // through resetPracticeViews, and hides the playback icon
                                        // and every rating view.
                                        PointReadPage.resetPracticeViews(PointReadPage.this);
                                        PointReadPage.getPlaybackIcon(PointReadPage.this).setVisibility(View.GONE);
                                        PointReadPage.getRecordStatusText(PointReadPage.this).setVisibility(View.VISIBLE);
                                        PointReadPage.getRecordStatusText(PointReadPage.this).setText("Recording");
                                        PointReadPage.getTimerText(PointReadPage.this).setVisibility(View.VISIBLE);
                                        PointReadPage.getResultPanel(PointReadPage.this).setVisibility(View.GONE);
                                        PointReadPage.getTotalScoreView(PointReadPage.this).setVisibility(View.GONE);
                                        PointReadPage.getAccuracyView(PointReadPage.this).setVisibility(View.GONE);
                                        PointReadPage.getFluencyView(PointReadPage.this).setVisibility(View.GONE);
                                        PointReadPage.getIntegrityView(PointReadPage.this).setVisibility(View.GONE);
                                        PointReadPage.getStarView(PointReadPage.this).setVisibility(View.GONE);
                                        PointReadPage.getReplayView(PointReadPage.this).setVisibility(View.GONE);
                                        // For a marker from 2000 to 5500 ms, the difference of
                                        // 3500 truncates to 3 seconds, so the countdown starts at
                                        // 5; the integer division drops any fraction of a second.
                                        PointReadPage page = PointReadPage.this;
                                        // Recording time: the sentence's length in seconds plus two.
                                        PointReadPage.setRemainingSeconds(page,
                                                Double.valueOf(((Marker) PointReadPage.getMarkers(page)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).percent
                                                        - ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).timeMs)
                                                        .intValue() / 1000 + 2);
                                        // The shared recorder instance is stored in the field that
                                        // resetPlayback releases.
                                        PointReadPage.setRecorder(PointReadPage.this, AudioRecorder.getInstance());
                                        // Each recording is named by the current time in
                                        // milliseconds and placed in filesDir/diandu_stt/, which
                                        // is created on first use, so takes do not overwrite each
                                        // other.
                                        String timestamp = String.valueOf(new Date().getTime());
                                        String dirPath = MyApplication.getInstance().getFilesDir().getAbsolutePath()
                                                + "/diandu_stt/";
                                        File dir = new File(dirPath);
                                        if (!dir.exists()) {
                                            dir.mkdirs();
                                        }
                                        String recordPath = dir.getAbsolutePath() + "/" + timestamp;
                                        PointReadPage.getRecorder(PointReadPage.this).startRecording(PointReadPage.this.getHostContext(),
                                                recordPath,
                                                new AudioRecorder.RecordCallback() {
                                            @Override
                                            public void onComplete() {
                                                // The view may be gone by the time the recording
                                                // ends; in that case nothing is converted or
                                                // uploaded.
                                                if (PointReadPage.getHostView(PointReadPage.this) == null) {
                                                    return;
                                                }
                                                // onComplete expects the raw audio at the base path
                                                // plus "_out.pcm" and writes the .wav beside it. The
                                                // .wav path becomes the replay path.
                                                String pcmPath = recordPath + "_out.pcm";
                                                String wavPath = recordPath + ".wav";
                                                PointReadPage.setRecordFilePath(PointReadPage.this, wavPath);
                                                // The conversion runs on the thread that calls
                                                // onComplete; only the view work is posted to the UI
                                                // thread.
                                                AudioUtil.pcmToWav(pcmPath, wavPath, true);
                                                PointReadPage.this.getHostActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        File wavFile = new File(wavPath);
                                                        // If the .wav exists, it is played back at once. For
                                                        // a sentence whose visible flag is set, it is also
                                                        // uploaded with the anchor's label as reference
                                                        // text; otherwise a status message appears and no
                                                        // score is requested.
                                                        if (wavFile.exists()) {
                                                            PointReadPage recordPage = PointReadPage.this;
                                                            PointReadPage.playRecording(recordPage,
                                                                    PointReadPage.getRecordFilePath(recordPage));
                                                            ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                                    .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                            if (anchor != null) {
                                                                if (anchor.visible) {
                                                                    PointReadPage.this.uploadForScoring(wavFile, anchor.label);
                                                                } else {
                                                                    PointReadPage.getRecordStatusText(PointReadPage.this).setVisibility(View.VISIBLE);
                                                                    PointReadPage.getRecordStatusText(PointReadPage.this)
                                                                            .setText("\u672c\u53e5\u4e0d\u8bc4\u5206\u3002");
                                                                }
                                                            }
                                                        }
                                                        // The recorder is released and the countdown reset
                                                        // whether or not the file was found.
                                                        PointReadPage.resetPracticeViews(PointReadPage.this);
                                                    }
                                                });
                                            }
                                        });
                                        PointReadPage.getRecorder(PointReadPage.this).setListener(null);
                                        // The record icon switches to the pause image while
                                        // recording runs.
                                        PointReadPage.getRecordIcon(PointReadPage.this).setImageResource(DrawableIds.ic_pause);
                                        // A 1000 ms timer drives the countdown text and stops the
                                        // recording when time runs out.
                                        PointReadPage.setRecordTimer(PointReadPage.this,
                                                new PollingTimer(1000L, new PollingTimer.TickListener() {
                                            @Override
                                            public void onTick() {
                                                if (PointReadPage.getHostView(PointReadPage.this) != null) {
                                                    // The countdown shows minutes and seconds with two
                                                    // digits each, so 65 gives "01:05" and 5 gives
                                                    // "00:05".
                                                    int seconds = PointReadPage.getRemainingSeconds(PointReadPage.this);
                                                    int minutes = seconds / 60;
                                                    int restSeconds = seconds % 60;
                                                    StringBuilder builder;
                                                    if (minutes < 10) {
                                                        builder = new StringBuilder();
                                                        builder.append("0");
                                                    } else {
                                                        builder = new StringBuilder();
                                                        builder.append("");
                                                    }
                                                    String minuteText = builder.append(minutes).toString();
                                                    String secondText = restSeconds < 10 ? "0" + restSeconds : "" + restSeconds;
                                                    PointReadPage.getTimerText(PointReadPage.this).setText(minuteText + ":" + secondText);
                                                    PointReadPage timerPage = PointReadPage.this;
                                                    PointReadPage.setRemainingSeconds(timerPage,
                                                            PointReadPage.getRemainingSeconds(timerPage) - 1);
                                                    // seconds is the value before this tick's decrement,
                                                    // so the recording stops on the tick that reads -1;
                                                    // a start of 5 stops on the seventh tick.
                                                    if (seconds == -1
                                                            && PointReadPage.this.getHostContext() != null
                                                            && PointReadPage.getRecorder(PointReadPage.this) != null) {
                                                        try {
                                                            if (PointReadPage.getRecorder(PointReadPage.this).getStatus()
                                                                    == AudioRecorder.RecordStatus.STATUS_START) {
                                                                PointReadPage.getRecordStatusText(PointReadPage.this).setText("Stop");
                                                                PointReadPage.getRecordStatusText(PointReadPage.this).setVisibility(View.GONE);
                                                                PointReadPage.getTimerText(PointReadPage.this).setVisibility(View.GONE);
                                                                PointReadPage.getRecordTimer(PointReadPage.this).cancel();
                                                                PointReadPage.getRecorder(PointReadPage.this).stopRecording();
                                                                return;
                                                            }
                                                        } catch (IllegalStateException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        }));
                                        return;
                                    }
                                } else {
                                    // A duration of 0 is Toast.LENGTH_SHORT.
                                    Toast.makeText(activity,
                                            "\u6ca1\u6709\u5f55\u97f3\u6743\u9650\uff0c\u65e0\u6cd5\u5f55\u97f3\u3002",
                                            0).show();
                                }
                            }
                        }
                    }, "android.permission.RECORD_AUDIO");
                }
            }
        });
        // Replays the user's recording. It pauses while the recording plays, resumes from a paused
        // position above 0, and otherwise starts the file at getRecordFilePath afresh through
        // playAudio.
        micIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PointReadPage.getRecordPlayer(PointReadPage.this).isPlaying()) {
                    PointReadPage.getRecordPlayer(PointReadPage.this).pause();
                    PointReadPage.getPlaybackIcon(PointReadPage.this).setImageResource(DrawableIds.ic_play);
                    return;
                }
                if (PointReadPage.getRecordPlayer(PointReadPage.this).getCurrentPosition() > 0) {
                    PointReadPage.getRecordPlayer(PointReadPage.this).start();
                    PointReadPage.getPlaybackIcon(PointReadPage.this).setImageResource(DrawableIds.ic_pause);
                    return;
                }
                PointReadPage page = PointReadPage.this;
                PointReadPage.playRecording(page, PointReadPage.getRecordFilePath(page));
            }
        });
        // Tapping the top bar finishes the host activity.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PointReadPage.this.getHostActivity() != null) {
                    PointReadPage.this.getHostActivity().finish();
                }
            }
        });
    }


    @Override
    public void onVisibleChanged(boolean uV){
        super.onVisibleChanged(uV);
        // Becoming visible starts fetching the page audio; becoming hidden stops a running
        // recording and pauses the sentence player.
        if(uV){
            downloadAudio();
        }else{
            // A non-null timer means a recording is running. Its status and countdown texts are
            // hidden, the record icon is set to Drawables.btn11, and stopListen releases the
            // recorder.
            if (wordReader!=null){
                titleText.setText("Stop");
                titleText.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                playIcon.setImageResource(Drawables.btn11);
                wordReader.cancel();
                stopListen();
            }
            if (player!=null){
                if (player.mediaPlayer.isPlaying()){
                    player.pausePlayback();
                }
            }
        }
    }

    /**
     * Prefetches the page's audio into filesDir so that later plays can use local files. A missing
     * or empty track list means there is nothing to fetch.
     */
    private void downloadAudio() {
        if (pageMain.getTracks() == null || pageMain.getTracks().size() <=0){
            return;
        }
        // When purchased is set, only the first track's file is fetched, under the same cleaned,
        // query-free name that initData gives mp3Path.
        if(appConfig.purchased){
            // Reduce the track path to a safe local file name without query string
            String filename = pageMain.getTracks().get(0).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]","").replaceAll(" ","_").replaceAll("__","_");
            if (filename.contains("?")){
                filename = filename.split("\\?")[0];
            }
            File f = new File(context.getFilesDir() + "/" + filename);
            // Cleaning keeps dots and slashes, so a name such as "../x.mp3" survives it; the
            // canonical-path check stops such a name from being written outside filesDir.
            if (!isInsideFilesDir(f)){
                return;
            }
            // A file that is already present is not downloaded again.
            if (!f.exists()){
                pageMain.getQn();
                String url = "https://files.example/upload/other/"+filename;
                downloadFile(url,context.getFilesDir() + "/" + filename);
            }
        }else{
            // Without purchase, each distinct trackurl is fetched once, into the book's mp3 folder
            // under that track's mp3name. Tracks with the urls [u1, u1, u2] give at most two
            // downloads.
            List<PageMain.TracksBean> tracks = pageMain.getTracks();
            if (tracks != null && tracks.size() > 0) {
                List<String> u = new ArrayList<>();
                for (PageMain.TracksBean track : tracks) {
                    final String url = track.trackurl;
                    // A null trackurl is skipped, and u records which urls have been handled.
                    if (url != null && !u.contains(url)) {
                        u.add(url);
                        String file = context.getFilesDir() + "/book_" + appConfig.currentBook + "/mp3/"+track.getMp3name();
                        File f = new File(file);
                        // A name that resolves outside filesDir is skipped, and the loop goes on
                        // with the next track.
                        if (!isInsideFilesDir(f)){
                            continue;
                        }
                        if (!f.exists()){
                            downloadFile(url, file);
                        }
                    }
                }
            }
        }
    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links, against filesDir plus a
     * trailing separator. The separator keeps a sibling such as "/data/files2/a" from passing as
     * inside "/data/files". Any IOException counts as outside.
     */
    private boolean isInsideFilesDir(File f) {
        try {
            String base = context.getFilesDir().getCanonicalPath() + File.separator;
            return f.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onDrawAnchor(ParagraphInfo paragraphInfo, RectF rectF, Canvas canvas) {

    }

    /**
     * 点读播放模块.
     */
    @Override
    public void onAnchorClick(final ParagraphInfo anchor, int index, float x, float y) {
        // A local copy of player is used throughout; the prepared and progress callbacks read the
        // field again through playerOf.
        AudioPlayer audioPlayer = player;
        // CLICK selects and plays the tapped sentence, while MARK only redraws.
        if (actionType.equals(TapMode.CLICK)) {
            // Whatever is playing is paused before the new sentence starts.
            if (audioPlayer != null && audioPlayer.mediaPlayer.isPlaying())
                audioPlayer.pausePlayback();
            // 锚点点击
            if (isPlay){
                // A tap ends continuous play and resets that button's label through its other
                // name, reset.
                isPlay = false;
                reset.setText("连续播放");
            }

            anchorImageView.setCurrentClickAnchor(anchor);
            // offsetY is used as the track index here, the key shared by anchors, tagCache and the
            // track list.
            currentIndex = anchor.offsetY;
            // scoreText is the practice panel's sentence text, so it already holds the tapped
            // sentence if practice is opened next.
            scoreText.setText(anchor.title);

            // The toast time follows the same title-length bands as the buttons: 3500 ms up to 30
            // characters and 9000 ms above 90.
            ParagraphInfo paragraphInfo = anchors.get(currentIndex);
            if (paragraphInfo != null) {
                int length = paragraphInfo.title.length();
                if (length > 90) {
                    ToastUtil.showTwoLineToast(getActivity(), paragraphInfo.title, paragraphInfo.text, 9000);
                } else if (length > 70) {
                    ToastUtil.showTwoLineToast(getActivity(), paragraphInfo.title, paragraphInfo.text, 7500);
                } else if (length > 50) {
                    ToastUtil.showTwoLineToast(getActivity(), paragraphInfo.title, paragraphInfo.text, 6000);
                } else if (length > 30) {
                    ToastUtil.showTwoLineToast(getActivity(), paragraphInfo.title, paragraphInfo.text, 4500);
                } else {
                    ToastUtil.showTwoLineToast(getActivity(), paragraphInfo.title, paragraphInfo.text, 3500);
                }
            }
            //判断循环播放还是单句播放
            if (continuous){
                // With several audio files, the tapped sentence's file is loaded first, chosen as
                // in the repeat button, and playback starts in the prepared callback.
                if (appConfig.purchased){
                    String audioName = pageMain.getTracks().get(anchor.offsetY).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "").replaceAll(" ", "_").replaceAll("__","_");
                    // When purchased is set, a cleaned name that does not contain mp3Path is
                    // streamed; otherwise the local copy is tried first.
                    if (!audioName.contains(mp3Path)){
                            audioPlayer.loadSource("https://app.readbook.example/upload/other/" + audioName);
                    }else{
                        File file = new File(context.getFilesDir() + "/" + mp3Path);
                        if (file.exists()) {
                            audioPlayer.loadSource(file.getPath());
                        } else {
                            pageMain.getQn();
                            audioPlayer.loadSource("https://app.readbook.example/upload/other/" +audioName);
                        }

                    }
                }else{
                    String url = pageMain.getTracks().get(anchor.offsetY).trackurl;
                    // Without purchase, mp3Path is set to the tapped track's mp3name before the
                    // book's mp3 folder is checked.
                    mp3Path = pageMain.getTracks().get(anchor.offsetY).getMp3name();
                    File file = new File(context.getFilesDir() + "/book_" + appConfig.currentBook + "/mp3/" + mp3Path);
                    if (file.exists()) {
                        audioPlayer.loadSource(file.getPath());
                    } else {
                        if (url != null) {
                            audioPlayer.loadSource(url);
                        }
                    }



                }
                audioPlayer.setPreparedListener(new AudioPlayer.PreparedListener() {
                    @Override
                    public void onPrepared2(MediaPlayer mediaPlayer) {
                        // An end under 100 ms is replaced by the file duration less 50 ms, as in
                        // the buttons.
                        if (((Marker) tagCacheOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this))).percent < 100){
                            ((Marker) tagCacheOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this))).percent = mediaPlayer.getDuration() - 50;
                        }


                        // Without repeat, playFromMarker starts at the tapped sentence; with
                        // repeat, the segment at currentIndex loops through the progress listener.
                        if (!autoPlayOf(PointReadPage.this)){
                            if (playerOf(PointReadPage.this) != null) {
                                playerOf(PointReadPage.this).playFromMarker(anchor.offsetY);
                                return;
                            }
                        }else{
                            if (playerOf(PointReadPage.this).mediaPlayer.isPlaying())
                                playerOf(PointReadPage.this).pausePlayback();

                            if (playerOf(PointReadPage.this) != null) {
                                playerOf(PointReadPage.this).startSegment(markerIndexOf(PointReadPage.this));
                                playerOf(PointReadPage.this).setProgressListener(new AudioPlayer.ProgressListener() {
                                    @Override
                                    public void onProgress(int progress) {
                                        // Passing the marker end restarts the same segment and
                                        // highlights the anchor again, so the sentence loops until
                                        // repeat is turned off.
                                        if (tagCacheOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this)) != null
                                                && ((Marker) tagCacheOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this))).percent > 100
                                                && ((Marker) tagCacheOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this))).percent < progress) {
                                            playerOf(PointReadPage.this).pausePlayback();
                                            if (playerOf(PointReadPage.this) != null) {
                                                playerOf(PointReadPage.this).startSegment(markerIndexOf(PointReadPage.this));
                                            }

                                            ParagraphInfo anchor = (ParagraphInfo) anchorsOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this));
                                            if (anchor != null) {
                                                anchorViewOf(PointReadPage.this).setCurrentClickAnchor(anchor);
                                                int length = anchor.title.length();
                                                if (length > 90) {
                                                    ToastUtil.showTwoLineToast(getActivity(), anchor.title, anchor.text, 9000);
                                                } else if (length > 70) {
                                                    ToastUtil.showTwoLineToast(getActivity(), anchor.title, anchor.text, 7500);
                                                } else if (length > 50) {
                                                    ToastUtil.showTwoLineToast(getActivity(), anchor.title, anchor.text, 6000);
                                                } else if (length > 30) {
                                                    ToastUtil.showTwoLineToast(getActivity(), anchor.title, anchor.text, 4500);
                                                } else {
                                                    ToastUtil.showTwoLineToast(getActivity(), anchor.title, anchor.text, 3500);
                                                }
                                            }

                                        }
                                    }
                                });
                            }



                        }

                    }
                });
                return;
            }
            // Same-file case: the player already holds the audio, so playback starts at once,
            // through playFromMarker without repeat or as a looping segment with repeat.
            if (!autoPlay){
                if (audioPlayer != null) {
                    audioPlayer.playFromMarker(anchor.offsetY);
                    return;
                }
            }else{
                if (audioPlayer != null) {
                    audioPlayer.startSegment(currentIndex);
                    audioPlayer.setProgressListener(new AudioPlayer.ProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            if (((Marker) tagCacheOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this))).percent > 100
                                    && ((Marker) tagCacheOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this))).percent < progress) {
                                playerOf(PointReadPage.this).pausePlayback();
                                playerOf(PointReadPage.this).startSegment(markerIndexOf(PointReadPage.this));
                                ParagraphInfo anchor = (ParagraphInfo) anchorsOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this));
                                if (anchor != null) {
                                    anchorViewOf(PointReadPage.this).setCurrentClickAnchor(anchor);
                                    int length = anchor.title.length();
                                    if (length > 90) {
                                        ToastUtil.showTwoLineToast(getActivity(), anchor.title, anchor.text, 9000);
                                    } else if (length > 70) {
                                        ToastUtil.showTwoLineToast(getActivity(), anchor.title, anchor.text, 7500);
                                    } else if (length > 50) {
                                        ToastUtil.showTwoLineToast(getActivity(), anchor.title, anchor.text, 6000);
                                    } else if (length > 30) {
                                        ToastUtil.showTwoLineToast(getActivity(), anchor.title, anchor.text, 4500);
                                    } else {
                                        ToastUtil.showTwoLineToast(getActivity(), anchor.title, anchor.text, 3500);
                                    }
                                }
                            }
                        }
                    });
                    return;
                }
            }
        } else if (actionType.equals(TapMode.MARK)) {
            // MARK mode only asks the anchor view to redraw.
            anchorImageView.postInvalidate();
        }
    }

    // ---- The page's state under the names its handlers read it by ----

    public static Dialog getHostDialog(PointReadPage page) {
        return page.dialog;
    }

    public static Dialog getOwnerDialog(PointReadPage page) {
        return page.dialog;
    }

    // Rating images: total (cover), accuracy (bottom), fluency (playIcon2), integrity (result),
    // star (word) and replay (prev) are the six images of the result panel.
    public static ImageView getWordImage(PointReadPage page) {
        return page.starImage;
    }

    public static ImageView getPrevIcon(PointReadPage page) {
        return page.prevIcon;
    }

    public static ImageView getTotalScoreView(PointReadPage page) {
        return page.coverImage;
    }

    public static ImageView getAccuracyView(PointReadPage page) {
        return page.bottomImage;
    }

    public static ImageView getFluencyView(PointReadPage page) {
        return page.playIcon2;
    }

    public static ImageView getIntegrityView(PointReadPage page) {
        return page.resultImage;
    }

    public static ImageView getStarView(PointReadPage page) {
        return page.starImage;
    }

    public static ImageView getReplayView(PointReadPage page) {
        return page.prevIcon;
    }

    public static LinearLayout getResultPanel(PointReadPage page) {
        return page.bottomLayout;
    }

    /** The icon that plays the user's own recording back. */
    public static ImageView getNextIcon(PointReadPage page) {
        return page.micIcon;
    }

    public static ImageView getPlaybackIcon(PointReadPage page) {
        // getPlaybackIcon and getNextIcon both return micIcon.
        return page.micIcon;
    }

    public static ImageView getRecordIcon(PointReadPage page) {
        // The record button is playIcon; getStarImage returns the same view.
        return page.playIcon;
    }

    /** Null once the page's view is gone. */
    public static MainLayoutBinding getPageHelper(PointReadPage page) {
        return page.binding;
    }

    /** The page root; the anchors are sized from it. */
    public static RelativeLayout getBottomBar(PointReadPage page) {
        return page.rootLayout;
    }

    public static LinearLayout getReadingPanel(PointReadPage page) {
        return page.middleLayout;
    }

    public static LinearLayout getPracticePanel(PointReadPage page) {
        return page.contentLayout;
    }

    public static TextView getPracticeText(PointReadPage page) {
        // The practice sentence text is hintText from the binding, also kept as scoreText.
        return page.scoreText;
    }

    public static TextView getRecordStatusText(PointReadPage page) {
        // titleText shows the recording status; statusText, returned by getTimerText, is the
        // countdown and is also pageInfoTxt.
        return page.titleText;
    }

    public static TextView getTimerText(PointReadPage page) {
        return page.statusText;
    }

    public static Button getRepeatButton(PointReadPage page) {
        // The repeat button is continuousPlayButton, and the continuous-play button is
        // closeButton, which onAnchorClick reaches as reset.
        return page.continuousPlayButton;
    }

    public static Button getContinuousButton(PointReadPage page) {
        return page.closeButton;
    }

    public static AnchorImageView anchorViewOf(PointReadPage page) {
        return page.anchorImageView;
    }

    /**
     * getAnchors and anchorsOf return the same map, as do getMarkers and tagCacheOf,
     * getAudioPlayer and playerOf, and getCurrentIndex and markerIndexOf.
     */
    public static TreeMap<Integer, ParagraphInfo> getAnchors(PointReadPage page) {
        return page.anchors;
    }

    public static TreeMap<Integer, ParagraphInfo> anchorsOf(PointReadPage page) {
        return page.anchors;
    }

    public static SparseArray getMarkers(PointReadPage page) {
        return page.tagCache;
    }

    public static SparseArray tagCacheOf(PointReadPage page) {
        return page.tagCache;
    }

    public static AudioPlayer getAudioPlayer(PointReadPage page) {
        return page.player;
    }

    public static AudioPlayer playerOf(PointReadPage page) {
        return page.player;
    }

    public static PageMain getPageMain(PointReadPage page) {
        return page.pageMain;
    }

    public static int getCurrentIndex(PointReadPage page) {
        return page.currentIndex;
    }

    public static int markerIndexOf(PointReadPage page) {
        return page.currentIndex;
    }

    public static void setCurrentIndex(PointReadPage page, int index) {
        page.currentIndex = index;
    }

    /** The sentence audio file name of the page (or of the sentence last loaded). */
    public static String getFileName(PointReadPage page) {
        return page.mp3Path;
    }

    /**
     * getFileName and getAudioFileName both read mp3Path.
     */
    public static String getAudioFileName(PointReadPage page) {
        return page.mp3Path;
    }

    public static void setAudioFileName(PointReadPage page, String name) {
        page.mp3Path = name;
    }

    /** The sentences of the page live in more than one audio file. */
    public static boolean needsAudioLoad(PointReadPage page) {
        return page.continuous;
    }

    /** Page image and anchors are ready (the flag the constructor starts as recording). */
    public static boolean isReady(PointReadPage page) {
        return page.recording;
    }

    /**
     * Set true in the image-load success callback, after which the buttons respond.
     */
    public static void setImageLoaded(PointReadPage page, Boolean loaded) {
        page.recording = loaded;
    }

    /** Single-sentence repeat. */
    public static boolean isRepeating(PointReadPage page) {
        return page.autoPlay;
    }

    /**
     * Unboxes autoPlay, which the constructor sets to FALSE.
     */
    public static boolean autoPlayOf(PointReadPage page) {
        return page.autoPlay;
    }

    public static void setRepeating(PointReadPage page, Boolean repeating) {
        page.autoPlay = repeating;
    }

    /**
     * Unboxes isPlay, which the constructor sets to FALSE.
     */
    public static boolean isContinuousPlaying(PointReadPage page) {
        return page.isPlay;
    }

    public static void setContinuousPlaying(PointReadPage page, Boolean playing) {
        page.isPlay = playing;
    }

    /**
     * Same as callResetPlayback: it cancels the countdown, releases the recorder, resets the
     * countdown text to 00:00 and restores the record icon.
     */
    public static void resetPracticeViews(PointReadPage page) {
        page.resetPlayback();
    }

    /**
     * Null until the first call to playAudio.
     */
    public static MediaPlayer getRecordPlayer(PointReadPage page) {
        return page.mediaPlayer2;
    }

    /**
     * getRecordTimer and getWordReader both read wordReader.
     */
    public static PollingTimer getRecordTimer(PointReadPage page) {
        return page.wordReader;
    }

    public static void setRecordTimer(PointReadPage page, PollingTimer timer) {
        page.wordReader = timer;
    }

    /** Seconds left of the recording countdown. */
    public static int getRemainingSeconds(PointReadPage page) {
        return page.score;
    }

    public static void setRemainingSeconds(PointReadPage page, int seconds) {
        page.score = seconds;
    }

    /**
     * audioPath holds the recording's .wav path, and getAudioPath reads it too.
     */
    public static String getRecordFilePath(PointReadPage page) {
        return page.audioPath;
    }

    public static void setRecordFilePath(PointReadPage page, String path) {
        page.audioPath = path;
    }

    /**
     * Each call releases the previous playback player before creating one for path.
     */
    public static void playRecording(PointReadPage page, String path) {
        page.playAudio(path);
    }

    /**
     * getContext() is null once the fragment is detached; the record button checks it before
     * starting.
     */
    public Context getHostContext() {
        return getContext();
    }

    /**
     * Null after detach; the top-bar click and the record button check it first.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    /** The page's view, or null once it is gone. */
    public static View getHostView(PointReadPage page) {
        return page.getView();
    }

    // Ends a recording still running when the page is hidden.
    private void stopListen() {
        // Same reset as resetPracticeViews; onVisibleChanged calls it after cancelling the timer
        // itself.
        resetPlayback();
    }

    /**
     * Forwards to downloadAudio(url, path), so prefetches share its FileDownloader singleton and
     * its view-gone check.
     */
    private void downloadFile(String url, String path) {
        downloadAudio(url, path);
    }
}
