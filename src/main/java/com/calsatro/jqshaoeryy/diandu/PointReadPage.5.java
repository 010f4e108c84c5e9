package com.calsatro.jqshaoeryy.diandu;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.bookcatalog.BaseReadingFragment;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.anchorimageview.widget.AnchorImageView;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.timing.word.PollingTimer;

import java.io.File;
import java.util.Date;

import audio.player.AudioPlayer;
import audio.player.Marker;
import audio.player.ParagraphInfo;
import audio.player.TapMode;
import audio.AudioRecorder;
import util.AudioUtil;
import app.resources.DrawableIds;
import app.ui.ToastUtil;

/**
 * Page of a point-reading book. Anchors on the page image are tapped to play sentences. The page
 * offers single-sentence repeat, continuous play through every sentence, and a practice panel
 * where a sentence is recorded, played back and, if allowed, scored. The current index is used to
 * read the markers, anchors and tracks lists alike, so those three lists must stay the same length
 * and in the same order. All state is reached through static accessors that take the page.
 */
public class PointReadPage extends BaseReadingFragment
        implements AnchorImageView.OnAnchorClickListener, AnchorImageView.OnAnchorDrawListener {
    public ImageView playIcon;
    public Button closeButton;
    public ImageView micIcon;
    public Button continuousPlayButton;
    public LinearLayout backLayout;
    public Button closeButton2;
    public Button backButton;
    public TapMode actionType = TapMode.CLICK;

    // Wires the click handlers of the reading, practice and recording controls.
    @Override
    public void initListener() {
        // This handler toggles single-sentence repeat of the sentence at the current index.
        continuousPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until the page reports it is ready.
                if (PointReadPage.isReady(PointReadPage.this)) {
                    // Repeat and continuous play exclude each other. Any tap here ends continuous
                    // play first and puts that button back to its stopped-state label.
                    if (PointReadPage.isContinuousPlaying(PointReadPage.this)) {
                        PointReadPage.setContinuousPlaying(PointReadPage.this, Boolean.FALSE);
                        PointReadPage.getContinuousButton(PointReadPage.this).setText("\u8fde\u7eed\u64ad\u653e");
                    }
                    // Without a player, ending continuous play is the only effect of the tap.
                    if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                        // Not repeating yet, so this tap starts repeat. When already repeating,
                        // control falls through to the stop path further down.
                        if (!PointReadPage.isRepeating(PointReadPage.this)) {
                            // Pause whatever is playing so the segment below starts from its own
                            // start time.
                            if (PointReadPage.getAudioPlayer(PointReadPage.this).mediaPlayer.isPlaying()) {
                                PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                            }
                            // If the sentence's audio still has to be loaded, the segment is
                            // started from onPrepared. Repeat mode and its label switch on only
                            // there, so isRepeating stays false until preparation finishes.
                            if (PointReadPage.needsAudioLoad(PointReadPage.this)) {
                                PointReadPage page = PointReadPage.this;
                                // Online books take their audio from the remote upload directory,
                                // named after the track's file name.
                                if (page.appConfig.purchased) {
                                    // Every character outside letters, digits, space, underscore,
                                    // dot, slash and question mark is dropped. Spaces then become
                                    // underscores and each "__" pair becomes "_". Example: "Lesson
                                    // 2 - Hi!.mp3" becomes "Lesson 2  Hi.mp3", then
                                    // "Lesson_2__Hi.mp3", then "Lesson_2_Hi.mp3". The last
                                    // replacement is a single pass, so three spaces in a row still
                                    // leave "__".
                                    String fileName = ((PageMain.TracksBean) PointReadPage.getPageMain(page).getTracks()
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this)))
                                            .getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "")
                                            .replaceAll(" ", "_").replaceAll("__", "_");
                                    // A sanitized name that does not contain the current audio
                                    // file name is streamed. Otherwise a copy at the root of the
                                    // files directory is preferred.
                                    if (!fileName.contains(PointReadPage.getAudioFileName(PointReadPage.this))) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                .loadSource("https://media.example/upload/other/" + fileName);
                                    } else {
                                        // The local copy sits directly in the app files directory,
                                        // under the current audio file name.
                                        File file = new File(PointReadPage.getAppContext(PointReadPage.this).getFilesDir() + "/"
                                                + PointReadPage.getAudioFileName(PointReadPage.this));
                                        if (file.exists()) {
                                            PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(file.getPath());
                                        } else {
                                            PointReadPage.getPageMain(PointReadPage.this).getQn();
                                            // With no local copy, the same remote path is
                                            // streamed.
                                            PointReadPage.getAudioPlayer(PointReadPage.this)
                                                    .loadSource("https://media.example/upload/other/" + fileName);
                                        }
                                    }
                                } else {
                                    // Offline books keep audio at
                                    // filesDir/book_<bookId>/mp3/<audio file name>. For book 12
                                    // and "u1.mp3" that is ".../book_12/mp3/u1.mp3".
                                    File file = new File(PointReadPage.getAppContext(PointReadPage.this).getFilesDir() + "/book_"
                                            + PointReadPage.this.appConfig.currentBook
                                            + "/mp3/"
                                            + PointReadPage.getAudioFileName(PointReadPage.this));
                                    // A local file wins and the track's remote URL is only a
                                    // fallback. If neither exists, loadSource is not called here.
                                    if (file.exists()) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this).loadSource(file.getPath());
                                    } else if (((PageMain.TracksBean) PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).trackurl != null) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                .loadSource(((PageMain.TracksBean) PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).trackurl);
                                    }
                                }
                                // Once the audio is prepared: fix up the marker end, start the
                                // segment, enter repeat mode, highlight and announce the anchor,
                                // then install the listener that loops the segment.
                                PointReadPage.getAudioPlayer(PointReadPage.this).setPreparedListener(new AudioPlayer.PreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer player) {
                                        // An endTime under 100 ms is treated as unset. It is
                                        // replaced by the track duration minus 50 ms, so the
                                        // segment still has an end to loop at. Example: a 4200 ms
                                        // file gives 4150.
                                        if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime < 100) {
                                            ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                    .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime = player.getDuration() - 50;
                                        }
                                        if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                            PointReadPage.getAudioPlayer(PointReadPage.this)
                                                    .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        }
                                        PointReadPage.setRepeating(PointReadPage.this, Boolean.TRUE);
                                        PointReadPage.getRepeatButton(PointReadPage.this).setText("\u505c\u6b62\u590d\u8bfb");
                                        // The anchor at the current index may be null.
                                        // Highlighting and the toast only happen when it exists.
                                        ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        if (anchor != null) {
                                            PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                            // The toast stays up longer for longer titles. More
                                            // than 90 characters gives 9000 ms, more than 70 gives
                                            // 7500, more than 50 gives 6000, more than 30 gives
                                            // 4500, otherwise 3500. Example: 45 characters gives
                                            // 4500 and exactly 90 gives 7500.
                                            int length = anchor.title.length();
                                            if (length > 90) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 9000);
                                            } else if (length > 70) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 7500);
                                            } else if (length > 50) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 6000);
                                            } else if (length > 30) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 4500);
                                            } else {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 3500);
                                            }
                                        }
                                        // When playback passes the sentence end, the same segment
                                        // is paused and started again, so it loops until repeat is
                                        // stopped. An endTime of 100 or less never triggers this.
                                        PointReadPage.getAudioPlayer(PointReadPage.this).setProgressListener(new AudioPlayer.ProgressListener() {
                                            @Override
                                            public void onProgress(int position) {
                                                // A null marker at the current index is skipped
                                                // rather than looped.
                                                if (PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this)) != null
                                                        && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime > 100
                                                        && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime < position) {
                                                    PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                                                    if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                    }
                                                    ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                    if (anchor != null) {
                                                        PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                                        // Toast needs a Looper on the calling thread, so one
                                                        // is prepared before showing it and run afterwards.
                                                        // loop() does not return until that looper quits.
                                                        Looper.prepare();
                                                        int length = anchor.title.length();
                                                        if (length > 90) {
                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 9000);
                                                        } else if (length > 70) {
                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 7500);
                                                        } else if (length > 50) {
                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 6000);
                                                        } else if (length > 30) {
                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 4500);
                                                        } else {
                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 3500);
                                                        }
                                                        Looper.loop();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                                // Return so the segment is not started below before the audio is
                                // prepared.
                                return;
                            }
                            // Audio is already loaded, so repeat starts at once and the state and
                            // label switch immediately.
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
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 9000);
                                } else if (length > 70) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 7500);
                                } else if (length > 50) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 6000);
                                } else if (length > 30) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 4500);
                                } else {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 3500);
                                }
                            }
                            // Same looping rule as after a load, but the marker here is read
                            // without a null check.
                            PointReadPage.getAudioPlayer(PointReadPage.this).setProgressListener(new AudioPlayer.ProgressListener() {
                                @Override
                                public void onProgress(int position) {
                                    if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime > 100
                                            && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime < position) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                                        PointReadPage.getAudioPlayer(PointReadPage.this)
                                                .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        if (anchor != null) {
                                            PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                            Looper.prepare();
                                            int length = anchor.title.length();
                                            if (length > 90) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 9000);
                                            } else if (length > 70) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 7500);
                                            } else if (length > 50) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 6000);
                                            } else if (length > 30) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 4500);
                                            } else {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 3500);
                                            }
                                            Looper.loop();
                                        }
                                    }
                                }
                            });
                            // Return keeps the stop path below from undoing the repeat just
                            // started.
                            return;
                        }
                        // Already repeating: this tap stops it, pauses the player, clears the
                        // highlight and restores the stopped-state label.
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
        // This handler toggles continuous play, which runs every sentence in order and wraps back
        // to the first.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PointReadPage.isReady(PointReadPage.this)) {
                    // Continuous play ends repeat mode first, mirroring the repeat handler.
                    if (PointReadPage.isRepeating(PointReadPage.this)) {
                        PointReadPage.setRepeating(PointReadPage.this, Boolean.FALSE);
                        PointReadPage.getRepeatButton(PointReadPage.this).setText("\u5355\u53e5\u590d\u8bfb");
                    }
                    if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                        if (PointReadPage.getAudioPlayer(PointReadPage.this).mediaPlayer.isPlaying()) {
                            PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                        }
                        // Continuous play always starts from index 0, whatever sentence was
                        // selected.
                        if (!PointReadPage.isContinuousPlaying(PointReadPage.this)) {
                            PointReadPage.setCurrentIndex(PointReadPage.this, 0);
                            // As with repeat, when audio must be loaded everything waits for
                            // onPrepared, including the continuous flag and its label.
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
                                    // The remote URL is read first. After that, the audio file
                                    // name is replaced by the track code, which also names the
                                    // local file checked next.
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
                                // On prepare, the first segment starts and continuous mode turns
                                // on. The progress listener that advances through the sentences is
                                // installed here.
                                PointReadPage.getAudioPlayer(PointReadPage.this).setPreparedListener(new AudioPlayer.PreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer player) {
                                        if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime < 100) {
                                            ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                    .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime = player.getDuration() - 50;
                                        }
                                        if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                            PointReadPage.getAudioPlayer(PointReadPage.this)
                                                    .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        }
                                        // The continuous flag switches on only here, so a second
                                        // tap before preparation finishes still sees it off.
                                        PointReadPage.setContinuousPlaying(PointReadPage.this, Boolean.TRUE);
                                        PointReadPage.getContinuousButton(PointReadPage.this).setText("\u505c\u6b62\u64ad\u653e");
                                        ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                        if (anchor != null) {
                                            PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(anchor);
                                            int length = anchor.title.length();
                                            if (length > 90) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 9000);
                                            } else if (length > 70) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 7500);
                                            } else if (length > 50) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 6000);
                                            } else if (length > 30) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 4500);
                                            } else {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 3500);
                                            }
                                        }
                                        // When playback passes the current sentence's end, the
                                        // page moves to the next sentence. It reloads audio only
                                        // when that sentence lives in another file.
                                        PointReadPage.getAudioPlayer(PointReadPage.this).setProgressListener(new AudioPlayer.ProgressListener() {
                                            @Override
                                            public void onProgress(int position) {
                                                if (PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this)) != null
                                                        && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime > 100
                                                        && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime < position) {
                                                    PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
                                                    // Advance while there is a next marker, otherwise
                                                    // wrap to 0. With 4 markers, index 3 goes back to 0.
                                                    if (PointReadPage.getCurrentIndex(PointReadPage.this)
                                                            < PointReadPage.getMarkers(PointReadPage.this).size() - 1) {
                                                        PointReadPage nextPage = PointReadPage.this;
                                                        PointReadPage.setCurrentIndex(nextPage,
                                                                PointReadPage.getCurrentIndex(nextPage) + 1);
                                                        // Consecutive sentences sharing a track code share
                                                        // one audio file, and only a change of code reloads.
                                                        // With codes A, A, B, moving 0 to 1 stays in the
                                                        // loaded file and moving 1 to 2 loads B.
                                                        if (!((PageMain.TracksBean) PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this)))
                                                                .getMp3name()
                                                                .equals(((PageMain.TracksBean) PointReadPage.getPageMain(PointReadPage.this).getTracks()
                                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this) - 1)).getMp3name())) {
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
                                                            // After the new file is prepared, the new index's
                                                            // segment starts. No new progress listener is set
                                                            // here; the one in force reads the index afresh on
                                                            // each call.
                                                            PointReadPage.getAudioPlayer(PointReadPage.this).setPreparedListener(new AudioPlayer.PreparedListener() {
                                                                @Override
                                                                public void onPrepared(MediaPlayer player) {
                                                                    if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime < 100) {
                                                                        ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime = player.getDuration() - 50;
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
                                                                        // Same length thresholds as elsewhere, written as
                                                                        // early returns instead of else-if.
                                                                        if (length > 90) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 9000);
                                                                            return;
                                                                        }
                                                                        if (length > 70) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 7500);
                                                                            return;
                                                                        }
                                                                        if (length > 50) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 6000);
                                                                            return;
                                                                        }
                                                                        if (length > 30) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 4500);
                                                                            return;
                                                                        }
                                                                        ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 3500);
                                                                    }
                                                                }
                                                            });
                                                            // Return so the segment does not start before the
                                                            // new file is prepared.
                                                            return;
                                                        }
                                                        // Same file as the previous sentence, so the next
                                                        // segment starts right away.
                                                        if (PointReadPage.getAudioPlayer(PointReadPage.this) != null) {
                                                            PointReadPage.getAudioPlayer(PointReadPage.this)
                                                                    .startSegment(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                        }
                                                        ParagraphInfo nextAnchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                        if (nextAnchor != null) {
                                                            PointReadPage.getAnchorImageView(PointReadPage.this).setCurrentClickAnchor(nextAnchor);
                                                            Looper.prepare();
                                                            int length = nextAnchor.title.length();
                                                            if (length > 90) {
                                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), nextAnchor.title, nextAnchor.text, 9000);
                                                            } else if (length > 70) {
                                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), nextAnchor.title, nextAnchor.text, 7500);
                                                            } else if (length > 50) {
                                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), nextAnchor.title, nextAnchor.text, 6000);
                                                            } else if (length > 30) {
                                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), nextAnchor.title, nextAnchor.text, 4500);
                                                            } else {
                                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), nextAnchor.title, nextAnchor.text, 3500);
                                                            }
                                                            Looper.loop();
                                                            return;
                                                        }
                                                    } else {
                                                        // Past the last sentence, play wraps to the first.
                                                        PointReadPage.setCurrentIndex(PointReadPage.this, 0);
                                                        // If the first and last tracks share a code, the
                                                        // loaded file already holds sentence 0 and it starts
                                                        // without a reload. Otherwise the first track's file
                                                        // is loaded as above. The null check covers the last
                                                        // track only.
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
                                                                Looper.prepare();
                                                                int length = firstAnchor.title.length();
                                                                if (length > 90) {
                                                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), firstAnchor.title, firstAnchor.text, 9000);
                                                                } else if (length > 70) {
                                                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), firstAnchor.title, firstAnchor.text, 7500);
                                                                } else if (length > 50) {
                                                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), firstAnchor.title, firstAnchor.text, 6000);
                                                                } else if (length > 30) {
                                                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), firstAnchor.title, firstAnchor.text, 4500);
                                                                } else {
                                                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), firstAnchor.title, firstAnchor.text, 3500);
                                                                }
                                                                Looper.loop();
                                                                return;
                                                            }
                                                        } else {
                                                            // Reload for the first track, following the same
                                                            // online and offline rules as the forward step.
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
                                                            // Start sentence 0 once its file is prepared; the
                                                            // existing progress listener carries on from there.
                                                            PointReadPage.getAudioPlayer(PointReadPage.this).setPreparedListener(new AudioPlayer.PreparedListener() {
                                                                @Override
                                                                public void onPrepared(MediaPlayer player) {
                                                                    if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime < 100) {
                                                                        ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                                                .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime = player.getDuration() - 50;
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
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 9000);
                                                                            return;
                                                                        }
                                                                        if (length > 70) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 7500);
                                                                            return;
                                                                        }
                                                                        if (length > 50) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 6000);
                                                                            return;
                                                                        }
                                                                        if (length > 30) {
                                                                            ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 4500);
                                                                            return;
                                                                        }
                                                                        ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 3500);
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
                                // Return so the immediate-start path below does not run while
                                // loading.
                                return;
                            }
                            // Audio already loaded: continuous play starts at index 0 immediately.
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
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 9000);
                                } else if (length > 70) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 7500);
                                } else if (length > 50) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 6000);
                                } else if (length > 30) {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 4500);
                                } else {
                                    ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 3500);
                                }
                            }
                            // In this listener the index advances or wraps and the next segment
                            // starts in the loaded file. There is no track-code check and no
                            // reload.
                            PointReadPage.getAudioPlayer(PointReadPage.this).setProgressListener(new AudioPlayer.ProgressListener() {
                                @Override
                                public void onProgress(int position) {
                                    if (((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime > 100
                                            && ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                            .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime < position) {
                                        PointReadPage.getAudioPlayer(PointReadPage.this).pausePlayback();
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
                                            Looper.prepare();
                                            int length = anchor.title.length();
                                            if (length > 90) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 9000);
                                            } else if (length > 70) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 7500);
                                            } else if (length > 50) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 6000);
                                            } else if (length > 30) {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 4500);
                                            } else {
                                                ToastUtil.showTwoLineToast(PointReadPage.this.getContext(), anchor.title, anchor.text, 3500);
                                            }
                                            Looper.loop();
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        // Already in continuous mode: this tap stops it, pauses, clears the
                        // highlight and restores the stopped-state label.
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
        // This handler opens the practice panel for the current sentence.
        closeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Practice needs at least one anchor; otherwise only a notice is shown.
                if (PointReadPage.getAnchors(PointReadPage.this).size() > 0) {
                    if (PointReadPage.isReady(PointReadPage.this)) {
                        // The reading panel hides and the practice panel shows. Old results and
                        // the playback icon are hidden until a new take exists.
                        PointReadPage.getReadingPanel(PointReadPage.this).setVisibility(View.GONE);
                        PointReadPage.getPracticePanel(PointReadPage.this).setVisibility(View.VISIBLE);
                        PointReadPage.getResultPanel(PointReadPage.this).setVisibility(View.GONE);
                        PointReadPage.getPlaybackIcon(PointReadPage.this).setVisibility(View.GONE);
                        // Book audio is paused and both play modes end, so nothing plays over a
                        // recording.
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
                        // The practice text shows the title of the anchor at the current index.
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
        // Going back hides practice and resets its views, but only once the page is ready.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PointReadPage.isReady(PointReadPage.this)) {
                    return;
                }
                PointReadPage.getReadingPanel(PointReadPage.this).setVisibility(View.VISIBLE);
                PointReadPage.getPracticePanel(PointReadPage.this).setVisibility(View.GONE);
                PointReadPage.resetPracticeViews(PointReadPage.this);
            }
        });
        // This handler starts or stops a recording of the current sentence. It acts only after the
        // record-audio permission is granted.
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity activity = (BaseActivity) PointReadPage.this.getActivity();
                if (activity != null) {
                    // Request code 1 is matched in the callback; results for other codes are
                    // ignored.
                    activity.requestPermission(1, new BaseActivity.PermissionCallback() {
                        @Override
                        public void onResult(int requestCode, int[] grantResults) {
                            if (requestCode == 1) {
                                // 0 is PackageManager.PERMISSION_GRANTED. An empty result array,
                                // as from a cancelled request, counts as denied.
                                if (grantResults.length > 0 && grantResults[0] == 0) {
                                    // The index must point at an anchor; -1 or any value past the
                                    // end means no sentence is chosen.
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
                                    // Pause playback of an earlier take so it is not picked up by
                                    // the new recording.
                                    if (PointReadPage.getRecordPlayer(PointReadPage.this) != null
                                            && PointReadPage.getRecordPlayer(PointReadPage.this).isPlaying()) {
                                        PointReadPage.getRecordPlayer(PointReadPage.this).pause();
                                        PointReadPage.getPlaybackIcon(PointReadPage.this).setImageResource(DrawableIds.ic_play);
                                    }
                                    if (PointReadPage.this.getContext() != null) {
                                        // A tap while the recorder is running stops it early. The
                                        // file is then handled in onComplete.
                                        if (PointReadPage.getRecorder(PointReadPage.this) != null
                                                && PointReadPage.getRecorder(PointReadPage.this).getStatus()
                                                == AudioRecorder.RecordStatus.STATUS_START) {
                                            PointReadPage.getRecordStatusText(PointReadPage.this).setText("Stop");
                                            PointReadPage.getRecordStatusText(PointReadPage.this).setVisibility(View.GONE);
                                            PointReadPage.getTimerText(PointReadPage.this).setVisibility(View.GONE);
                                            PointReadPage.getRecordTimer(PointReadPage.this).stop();
                                            PointReadPage.getRecorder(PointReadPage.this).stopRecording();
                                            return;
                                        }
                                        // New take: reset the practice views and hide every score
                                        // view from the previous one.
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
                                        // With endTime 5300 and startTime 2100 the timer gets 3200
                                        // / 1000 + 2 = 5 seconds. The division truncates, so 3999
                                        // ms still gives 3 + 2.
                                        PointReadPage page = PointReadPage.this;
                                        // Recording time: the sentence's length in seconds plus two.
                                        PointReadPage.setRemainingSeconds(page,
                                                Double.valueOf(((Marker) PointReadPage.getMarkers(page)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).endTime
                                                        - ((Marker) PointReadPage.getMarkers(PointReadPage.this)
                                                        .get(PointReadPage.getCurrentIndex(PointReadPage.this))).startTime)
                                                        .intValue() / 1000 + 2);
                                        // The recorder comes from getInstance, so every take goes
                                        // through the same instance.
                                        PointReadPage.setRecorder(PointReadPage.this, AudioRecorder.getInstance());
                                        // A millisecond timestamp names each take, so a new take
                                        // never reuses an earlier file name.
                                        String timestamp = String.valueOf(new Date().getTime());
                                        String dirPath = MyApplication.getInstance().getFilesDir().getAbsolutePath()
                                                + "/diandu_stt/";
                                        File dir = new File(dirPath);
                                        // The result of mkdirs is not checked.
                                        if (!dir.exists()) {
                                            dir.mkdirs();
                                        }
                                        // recordPath carries no extension. The raw PCM is read
                                        // from recordPath + "_out.pcm" and the WAV is written to
                                        // recordPath + ".wav" beside it.
                                        String recordPath = dir.getAbsolutePath() + "/" + timestamp;
                                        PointReadPage.getRecorder(PointReadPage.this).startRecording(PointReadPage.this.getContext(),
                                                recordPath,
                                                new AudioRecorder.RecordCallback() {
                                            @Override
                                            public void onComplete() {
                                                // If the page's view is gone, the finished take is
                                                // dropped.
                                                if (PointReadPage.this.getView() == null) {
                                                    return;
                                                }
                                                String pcmPath = recordPath + "_out.pcm";
                                                String wavPath = recordPath + ".wav";
                                                // The WAV path is stored before conversion; the
                                                // playback icon replays from it later.
                                                PointReadPage.setRecordFilePath(PointReadPage.this, wavPath);
                                                // Conversion runs on the callback's thread. Only the
                                                // UI work afterwards is posted to the UI thread.
                                                AudioUtil.pcmToWav(pcmPath, wavPath, true);
                                                PointReadPage.this.getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        File wavFile = new File(wavPath);
                                                        // If conversion left no WAV file, nothing is played
                                                        // or scored, but the views are still reset below.
                                                        if (wavFile.exists()) {
                                                            PointReadPage recordPage = PointReadPage.this;
                                                            PointReadPage.playRecording(recordPage,
                                                                    PointReadPage.getRecordFilePath(recordPage));
                                                            ParagraphInfo anchor = (ParagraphInfo) PointReadPage.getAnchors(PointReadPage.this)
                                                                    .get(PointReadPage.getCurrentIndex(PointReadPage.this));
                                                            if (anchor != null) {
                                                                // Only anchors marked scorable are sent for
                                                                // evaluation, with their assessText. Others show a
                                                                // notice in the status text instead.
                                                                if (anchor.scorable) {
                                                                    PointReadPage.this.evaluateRecording(wavFile, anchor.assessText);
                                                                } else {
                                                                    PointReadPage.getRecordStatusText(PointReadPage.this).setVisibility(View.VISIBLE);
                                                                    PointReadPage.getRecordStatusText(PointReadPage.this)
                                                                            .setText("\u672c\u53e5\u4e0d\u8bc4\u5206\u3002");
                                                                }
                                                            }
                                                        }
                                                        // Runs whether or not the WAV exists.
                                                        PointReadPage.resetPracticeViews(PointReadPage.this);
                                                    }
                                                });
                                            }
                                        });
                                        PointReadPage.getRecorder(PointReadPage.this).setListener(null);
                                        // The record icon switches to pause, since a second tap
                                        // now stops the recording.
                                        PointReadPage.getRecordIcon(PointReadPage.this).setImageResource(DrawableIds.ic_pause);
                                        // The timer ticks every 1000 ms and counts the remaining
                                        // seconds down. On the tick that reads -1 it stops the
                                        // recording if it is still running.
                                        PointReadPage.setRecordTimer(PointReadPage.this,
                                                new PollingTimer(1000L, new PollingTimer.TickListener() {
                                            @Override
                                            public void onTick() {
                                                if (PointReadPage.this.getView() != null) {
                                                    int seconds = PointReadPage.getRemainingSeconds(PointReadPage.this);
                                                    // Shown as mm:ss with both parts zero-padded below
                                                    // 10. Example: 75 gives "01:15", 9 gives "00:09",
                                                    // 630 gives "10:30".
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
                                                    // The count drops after it is displayed, so each
                                                    // value is shown once before it is checked.
                                                    PointReadPage.setRemainingSeconds(timerPage,
                                                            PointReadPage.getRemainingSeconds(timerPage) - 1);
                                                    // Starting from 5, the ticks show 00:05 down to
                                                    // 00:00, and the stop comes on the seventh tick.
                                                    if (seconds == -1
                                                            && PointReadPage.this.getContext() != null
                                                            && PointReadPage.getRecorder(PointReadPage.this) != null) {
                                                        try {
                                                            if (PointReadPage.getRecorder(PointReadPage.this).getStatus()
                                                                    == AudioRecorder.RecordStatus.STATUS_START) {
                                                                PointReadPage.getRecordStatusText(PointReadPage.this).setText("Stop");
                                                                PointReadPage.getRecordStatusText(PointReadPage.this).setVisibility(View.GONE);
                                                                PointReadPage.getTimerText(PointReadPage.this).setVisibility(View.GONE);
                                                                PointReadPage.getRecordTimer(PointReadPage.this).stop();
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
                                    // 0 is Toast.LENGTH_SHORT.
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
        // This handler plays back the last take.
        micIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while playing pauses. A tap with a position above 0 resumes from there.
                // Otherwise the stored WAV path plays from the start.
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
        // Finishes the host activity. That activity is null once the page is detached, and then
        // the tap does nothing.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PointReadPage.this.getActivity() != null) {
                    PointReadPage.this.getActivity().finish();
                }
            }
        });
    }
}
