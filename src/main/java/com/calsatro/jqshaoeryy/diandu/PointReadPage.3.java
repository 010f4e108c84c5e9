package com.calsatro.jqshaoeryy.diandu;

import util.AccountUtils;
import audio.AudioRecorder;
import util.AudioUtil;
import util.FileDownloader;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.bookcatalog.BaseReadingFragment;
import app.resources.IdsSecondary;
import app.ui.binding.MainLayoutBinding;
import audio.player.AudioPlayer;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.anchorimageview.widget.AnchorImageView;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.timing.word.PollingTimer;
import java.io.File;
import java.util.List;
import org.xutils.http.RequestParams;

// Point-reading page: audio playback, scoring upload and the page's views.
public class PointReadPage extends BaseReadingFragment implements AnchorImageView.OnAnchorClickListener, AnchorImageView.OnAnchorDrawListener {
    public MediaPlayer mediaPlayer2;
    public ImageView prevIcon;
    public ImageView resultImage;
    public ImageView playIcon;
    public Context context;
    public AudioPlayer player;
    public TextView titleText;
    public RelativeLayout containerLayout;
    public Button closeButton;
    public PollingTimer wordReader;
    public ImageView micIcon;
    public ImageView coverImage;
    public LinearLayout topLayout;
    public PageMain pageMain;
    public int score;
    public ImageView bottomImage;
    public AudioRecorder audioPlayer;
    public ImageView playIcon2;
    public Button continuousPlayButton;
    public TextView statusText;
    public LinearLayout middleLayout;
    public Button closeButton2;
    public LinearLayout bottomLayout;
    public TextView hintText;
    public LinearLayout contentLayout;
    public String audioPath2;
    public AnchorImageView anchorImageView;
    public ImageView starImage;
    public MainLayoutBinding binding;
    public Button backButton;
    public Boolean continuousPending;
    public int currentIndex;
    public Handler handler;

    public static int getScore2(PointReadPage outer) {
        return outer.score;
    }

    public static void setAudioPath2(PointReadPage outer, String path){
        outer.audioPath2 = path;
    }

    public static ImageView getResultImage(PointReadPage outer){
        return outer.resultImage;
    }

    private void playAudio(String audioPath) {
        // Each call creates a new player and overwrites mediaPlayer2.
        mediaPlayer2 = new MediaPlayer();
        try {
            mediaPlayer2.setDataSource(audioPath);
            // prepare() blocks until the source is ready, so start() below runs on a prepared
            // player.
            mediaPlayer2.prepare();
            mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    getNextIcon(PointReadPage.this).setVisibility(View.VISIBLE);
                    getNextIcon(PointReadPage.this).setImageResource(IdsSecondary.secondaryId25);

                }
            });
            mediaPlayer2.start();

            // When playback ends, next icon is shown with secondaryId04.
            mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    getNextIcon(PointReadPage.this).setVisibility(View.VISIBLE);
                    getNextIcon(PointReadPage.this).setImageResource(IdsSecondary.secondaryId04);
                }
            });
        } catch (Exception e) {
            // Any failure in setDataSource, prepare or start is only printed, and the icons stay
            // unchanged.
            e.printStackTrace();
        }
    }

    public static ImageView getStarImage(PointReadPage outer){
        // This returns playIcon, not the starImage field.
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
        // The recorder is nulled after release, so repeated calls skip it.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void pauseAudioIfPlaying() {
        super.pauseAudioIfPlaying();
        // player is checked for null before player.mediaPlayer is touched. Pausing happens only
        // while audio is actually playing.
        if (player != null && player.mediaPlayer.isPlaying()) {
            player.pausePlayback();
        }
    }

    public final void downloadAudio(String audioUrl, String savePath) {
        // The two parts of savePath from splitPair are passed in order to download.
        String[] pair = AudioUtil.splitPair(savePath);

        FileDownloader downloader = FileDownloader.getInstance();
        // The downloader is a shared instance, so it is reset before each new download starts.
        downloader.reset();
        downloader.download(audioUrl, pair[0], pair[1], new FileDownloader.FileDownloadCallback() {
            @Override
            public void onDownloadResult(File mFile, int code) {
                // The download callback can arrive after the page is torn down. A null page helper
                // ends it without touching the activity.
                if (getPageHelper(PointReadPage.this) == null) {
                    return;
                }

                // Only code 0 counts as success. Any other code is logged as a failure.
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
        // attachToRoot is false because the returned root is attached by the fragment machinery.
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
        return viewBinding.getRoot();
    }

    @Override
    public void releaseContentView() {
        super.releaseContentView();
        // The binding is dropped once the content view is destroyed.
        binding = null;
    }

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
        this.context = context;
        // The element at position must be a PageMain, or the cast throws. An out-of-range position
        // throws as well.
        pageMain = (PageMain) list.get(position);
    }

    public void uploadForScoring(File pcmFile, String referenceText){
        // A detached fragment has no activity, so it returns before the gating check, the dialog
        // and the upload.
        if (getActivity() == null ) {
            return;
        }

        // Only pages flagged if_free are gated. The payment screen opens only when all three
        // checks fail: membership is not "1", the VIP level is not 1, and appConfig is not VIP.
        // Passing any one of them skips the payment screen. This needs pageMain, so bindPage must
        // run first.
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

        // The dialog is created only after the gating return, so the payment path never leaves a
        // scoring dialog open.
        dialog = showDialog(getActivity(), "评分中...", true, null);

        // sttEnabled picks the route. It is either a multipart request tagged "amr" with the text
        // and user id, or audioscore tagged "pcm". Both routes are built on the handler field.
        if (appConfig.purchased) {
            RequestParams request2 = new RequestParams();
            request2.setMultipart(true);
            request2.setUri("http://speech.example/index.php/api/stt");
            request2.addBodyParameter("audio", pcmFile);
            request2.addBodyParameter("text", referenceText);
            request2.addBodyParameter("format", "amr");
            request2.addBodyParameter("user_id", AccountUtils.getUserId(MyApplication.getContext()));

            // The request carries referenceText, while stt2 is also given getReferenceText().
            AsyncHttpPost.getInstance(handler).stt2(getReferenceText(), request2);
        } else {
            AsyncHttpPost.getInstance(handler).audioscore(pcmFile, referenceText, "pcm");
        }

    }

}
