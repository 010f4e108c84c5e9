package com.calsatro.jqshaoeryy.diandu;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.anchorimageview.widget.AnchorImageView;

import app.bookcatalog.BaseReadingFragment;
import app.ui.ToastUtil;

import audio.player.AudioPlayer;
import audio.player.Marker;
import audio.player.ParagraphInfo;
import audio.player.TapMode;

import java.io.File;
import java.util.TreeMap;

/**
 * 点读播放模块.
 */
public class PointReadPage extends BaseReadingFragment implements AnchorImageView.AnchorCallback, AnchorImageView.OnAnchorClickListener {

    public Context context;
    public AudioPlayer audioPlayer;
    public Button reset;
    public PageMain pageMain;
    public TextView score;
    public String mp3Path;
    public AnchorImageView anchorImageView;
    public TapMode actionType = TapMode.CLICK;
    /**
     * This map is looked up by anchor offsetY.
     */
    public final TreeMap<Integer, ParagraphInfo> anchors = new TreeMap<>();
    public boolean continuous = false;
    public Boolean autoPlay;
    public Boolean isPlay;
    public int currentIndex;

    @Override
    public void onAnchorClick(final ParagraphInfo anchor, int index, float x, float y) {
        // Only CLICK mode plays audio. MARK mode just redraws the view.
        if (actionType.equals(TapMode.CLICK)) {
            // Any sound still playing is paused before the tapped anchor starts.
            if (audioPlayer.mediaPlayer.isPlaying())
                audioPlayer.pausePlayback();
            // 锚点点击
            if (isPlay){
                isPlay = false;
                reset.setText("连续播放");
            }

            anchorImageView.setCurrentClickAnchor(anchor);
            // offsetY serves both as the key into anchors and as the index into the track list.
            currentIndex = anchor.offsetY;
            score.setText(anchor.title);

            ParagraphInfo paragraphInfo = anchors.get(currentIndex);
            if (paragraphInfo != null) {
                int length = paragraphInfo.title.length();
                // The toast time grows with title length. Over 90 characters gives 9000 ms, 71–90
                // gives 7500, 51–70 gives 6000, 31–50 gives 4500, and 30 or fewer gives 3500. A
                // 60-character title shows for 6000 ms.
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
                if (appConfig.purchased){
                    // This builds a file name from the track text. It strips every character other
                    // than letters, digits, space, underscore, dot, slash and question mark, then
                    // turns spaces into underscores. For example, "Hi, you!" becomes "Hi_you".
                    String audioName = pageMain.getTracks().get(anchor.offsetY).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "").replaceAll(" ", "_").replaceAll("__","_");
                    // A name that does not contain mp3Path is always streamed. Otherwise the local
                    // copy is preferred and the remote file is used only when the local one is
                    // absent.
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
                    // mp3Path is overwritten here, so the check in the other branch compares
                    // against the last file name stored here.
                    mp3Path = pageMain.getTracks().get(anchor.offsetY).getMp3name();
                    // Local audio sits at filesDir/book_<bookId>/mp3/<fileName>.
                    File file = new File(context.getFilesDir() + "/book_" + appConfig.currentBook + "/mp3/" + mp3Path);
                    if (file.exists()) {
                        audioPlayer.loadSource(file.getPath());
                    } else {
                        // With no local file and a null url nothing is loaded, but the prepared
                        // listener below is still set.
                        if (url != null) {
                            audioPlayer.loadSource(url);
                        }
                    }



                }
                // In continuous mode playback waits until the newly loaded source is prepared. The
                // method then returns, so the single-sentence code below does not run.
                audioPlayer.setPreparedListener(new AudioPlayer.PreparedListener() {
                    @Override
                    public void onPrepared2(MediaPlayer mediaPlayer) {
                        // A stop point below 100 is replaced by the clip duration minus 50; for
                        // example, a 4000 ms clip gets 3950. The progress listeners below act only
                        // on stop points above 100.
                        if (((Marker) tagCacheOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this))).percent < 100){
                            ((Marker) tagCacheOf(PointReadPage.this).get(markerIndexOf(PointReadPage.this))).percent = mediaPlayer.getDuration() - 50;
                        }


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
                                        // Once progress passes a stop point above 100, the segment
                                        // is paused and started again, so the same sentence
                                        // repeats. Its anchor is then highlighted and its text is
                                        // toasted.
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
                                                // The toast is shown from the progress callback's
                                                // thread, so that thread gets its own Looper first.
                                                // Looper.prepare may run only once per thread, and
                                                // Looper.loop does not return until the looper
                                                // quits.
                                                Looper.prepare ();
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
                                                Looper.loop();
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
            // Without autoPlay the track plays from the marker onward. With autoPlay only the
            // segment plays, and it repeats through the progress listener.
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
                                    Looper.prepare ();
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
                                    Looper.loop();
                                }
                            }
                        }
                    });
                    return;
                }
            }
        } else if (actionType.equals(TapMode.MARK)) {
            anchorImageView.postInvalidate();
        }
    }


}
