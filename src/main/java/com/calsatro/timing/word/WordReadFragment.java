/*
 * Shows one word from a list on a page with its English text, phonetic and Chinese text, plays up
 * to two reference clips, records the learner, and gets the recording scored. A record tap asks
 * the host BaseActivity for the record-audio permission, then starts an AudioRecorder and a
 * one-second PollingTimer that stops the recording on its own. On completion the PCM output is
 * converted to WAV, played back and posted for scoring. scoreHandler raises the star level stored
 * on the shared Word object, reports it to the server, may show a three-second reward overlay, and
 * then hands the whole list to the host through ScoreListener. setWordList must run before
 * initData and initViews, because both read currentWord or wordList. The two static MediaPlayers
 * are shared by every page of this type.
 */
package com.calsatro.timing.word;

import util.AccountUtils;
import audio.AudioRecorder;
import util.AudioUtil;

import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import app.bookcatalog.BaseReadingFragment;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import com.calsatro.timing.word.ReadFragmentBinding;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import app.resources.IdsSecondary;
import app.model.RatioHolder;
import app.ui.ToastUtil;

import org.json.JSONArray;
import org.xutils.http.RequestParams;

/**
 * Uses appConfig, dialog, showDialog, isUserVisible, playSecondClip and playFourthClip without
 * declaring them, so they come from BaseReadingFragment.
 */
public class WordReadFragment extends BaseReadingFragment {

    /**
     * The host activity must implement this, because initData casts getActivity() to it. It gets
     * the full word list after a star change, either at once or when the three-second reward
     * display ends.
     */
    public interface ScoreListener {
        void onScoreResult(List<Word> words);
    }

    /**
     * Raw list whose elements are cast to Word. Only its size, for the header, and the list
     * itself, passed to ScoreListener, are used here.
     */
    private List wordList;
    /**
     * Zero-based position of currentWord in wordList; the header shows it plus one.
     */
    private int currentIndex;
    /**
     * The same object held in wordList, so the star levels and reward flags set on it by
     * scoreHandler are seen through the list passed to ScoreListener.
     */
    private Word currentWord;
    /**
     * Set to null in onDestroyView; the recorder, timer, player and delayed-reward callbacks check
     * it and return early once the view is gone.
     */
    private ReadFragmentBinding binding;
    private LinearLayout recordContainer;
    private ImageView playAudioButton;
    private ImageView recordButton;
    private TextView recordButtonLabel;
    private ImageView playRecordingButton;
    private TextView timerText;
    private TextView scoreText;
    private TextView progressText;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;

    protected TextView enText;
    protected TextView phoneticText;
    protected TextView zhText;
    protected ImageView playAudio1Button;

    private AudioRecorder audioRecorder;
    /**
     * Path of the last converted .wav file; it stays null until the first recording completes.
     */
    private String recordedPath;
    /**
     * Counts up one per timer tick and is reset to 0 by resetRecordingState; it is the elapsed
     * time shown, not a countdown.
     */
    private int recordSeconds;
    /**
     * Non-null only from the start of a recording until resetRecordingState clears it, which
     * onVisibleChanged relies on to tell whether a recording is running.
     */
    private PollingTimer countDownTimer;

    private ScoreListener scoreListener;
    /**
     * These three layouts are shown together for the reward display and hidden together three
     * seconds later.
     */
    private RelativeLayout overlayLayout;
    private LinearLayout rewardLayout;
    private LinearLayout closeLayout;

    /**
     * Static, so every instance of this fragment shares these two players. Each is created on its
     * first play and then reset and reused for every later tap, until a page's view is destroyed.
     */
    private static MediaPlayer audioPlayerZero, audioPlayerOne;

    /**
     * Must be called before initData and initViews. An index outside the list makes list.get
     * throw, and an element that is not a Word makes the cast throw.
     */
    public void setWordList(List list, int index) {
        this.wordList = list;
        this.currentIndex = index;
        this.currentWord = (Word) list.get(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caches every view used later. The close button and the progress subtitle both come from
        // the nested header binding.
        binding = ReadFragmentBinding.inflate(inflater, container, false);
        closeLayout = binding.header.layout;
        recordContainer = binding.recordContainer;
        rewardLayout = binding.rewardLayout;
        overlayLayout = binding.overlayLayout;
        recordButtonLabel = binding.recordButtonLabel;
        scoreText = binding.scoreText;
        starOne = binding.starOne;
        starTwo = binding.starTwo;
        starThree = binding.starThree;
        timerText = binding.timerText;
        recordButton = binding.recordButton;
        playRecordingButton = binding.playRecordingButton;
        progressText = binding.header.subtitleView;
        enText = binding.enText;
        phoneticText = binding.phoneticText;
        zhText = binding.zhText;
        playAudioButton = binding.playAudioButton;
        playAudio1Button = binding.playAudio1Button;
        return binding.getRoot();
    }

    /**
     * Clearing binding makes pending callbacks stop before touching views. Because the players are
     * static, destroying any page's view releases them for all pages, and the next play on any
     * page creates new ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        if (audioPlayerZero != null) {
            audioPlayerZero.release();
            audioPlayerZero = null;
        }
        if (audioPlayerOne != null) {
            audioPlayerOne.release();
            audioPlayerOne = null;
        }
    }

    /**
     * Reapplies the ImmersionBar title-bar setup to this page's header each time the page pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            ImmersionBar.setTitleBar(getActivity(), binding.header.titleBar);
        }
    }

    @Override
    public void initData() {
        // Throws ClassCastException if the host activity does not implement ScoreListener.
        scoreListener = (ScoreListener) getActivity();
        enText.setText(currentWord.getEn());
        phoneticText.setText(currentWord.getPhonetic());
        // When the Chinese text is null, zhText keeps whatever text the layout gave it.
        if (currentWord.getZh() != null) {
            zhText.setText(currentWord.getZh());
        }
        // A clip name that is null or empty hides its play button, so playFirstAudio and
        // playSecondAudio are only reachable for words that name a clip.
        if (currentWord.getAudio_0() == null || currentWord.getAudio_0().equals("")) {
            playAudioButton.setVisibility(View.GONE);
        }
        if (currentWord.getAudio_1() == null || currentWord.getAudio_1().equals("")) {
            playAudio1Button.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        playAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playFirstAudio();
            }
        });
        playAudio1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSecondAudio();
            }
        });
        // Recording waits for the permission callback from BaseActivity, which is requested with
        // code 1 and checked again inside the callback. Permission is requested on every tap,
        // including the tap that stops a running recording.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.requestPermissionsWithCallback(1, (requestCode, grantResults) -> {
                        if (requestCode != 1) return;
                        // An empty result array counts as denied, which shows a short toast and
                        // records nothing.
                        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(activity, "没有录音权限，无法录音。", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Stops here if the fragment was detached while the permission prompt was
                        // open, since the recorder needs a Context.
                        if (getContext() == null) return;
                        // A second tap while recording stops it
                        if (audioRecorder != null && audioRecorder.getStatus() == AudioRecorder.RecordStatus.STATUS_START) {
                            recordButtonLabel.setText("Stop");
                            countDownTimer.cancel();
                            audioRecorder.stopRecording();
                            return;
                        }
                        // Cancels any earlier timer, releases any earlier recorder and sets the
                        // clock back to 00:00 before a new recording starts, so two timers never
                        // run at once.
                        resetRecordingState();
                        audioRecorder = AudioRecorder.getInstance();
                        playRecordingButton.setVisibility(View.GONE);
                        recordButtonLabel.setText("Recording");
                        // Clears the previous score text while the new attempt is recorded.
                        scoreText.setText("得分？");
                        // The millisecond timestamp is the base file name. onComplete
                        // expects the recorder to have written base + "_out.pcm" and writes base +
                        // ".wav" beside it, e.g. wtrecorder/<millis>_out.pcm becomes
                        // wtrecorder/<millis>.wav.
                        long timeInMillis = new Date().getTime();
                        // The wtrecorder folder under the app's private files directory is created
                        // on first use.
                        String originDir = MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/wtrecorder/";
                        File originFolder = new File(originDir);
                        if (!originFolder.exists()) {
                            originFolder.mkdirs();
                        }
                        final String recorderPath = originFolder.getAbsolutePath() + "/" + timeInMillis;
                        // onComplete converts the PCM to WAV in whatever thread the recorder calls
                        // it on, and only the view work is posted to the main thread.
                        audioRecorder.startRecording(getContext(), recorderPath, new AudioRecorder.RecordCallback() {
                            @Override
                            public void onComplete() {
                                if (binding == null) return;
                                final String pcm = recorderPath + "_out.pcm";
                                final String wav = recorderPath + ".wav";
                                // recordedPath is set before the conversion runs, so the replay
                                // button points at the new file even if the conversion fails.
                                recordedPath = wav;
                                AudioUtil.pcmToWav(pcm, wav, true);
                                final String finalWav = wav;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File outputFile = new File(finalWav);
                                        // Playback and scoring happen only if the WAV file exists.
                                        // resetRecordingState runs in either case, releasing the
                                        // recorder and restoring the idle icon and 00:00.
                                        if (outputFile.exists()) {
                                            playRecording(recordedPath);
                                            requestScore(outputFile, currentWord.getEn());
                                        }
                                        resetRecordingState();
                                    }
                                });
                            }
                        });
                        audioRecorder.setListener(null);
                        recordButton.setImageResource(IdsSecondary.record_active);
                        // Each tick shows recordSeconds and then increments it. With the first
                        // tick showing 00:00, the sixth tick shows 00:05 and stops the recording.
                        countDownTimer = new PollingTimer(1000L, new PollingTimer.TickListener() {
                            @Override
                            public void onTick() {
                                if (binding == null) return;
                                // Formats as mm:ss with zero padding, e.g. 65 gives 1 minute and 5
                                // seconds, shown as 01:05.
                                int total = recordSeconds;
                                int minutes = total / 60;
                                int seconds = total % 60;
                                String minutesText = minutes < 10 ? "0" + minutes : "" + minutes;
                                String secondsText = seconds < 10 ? "0" + seconds : "" + seconds;
                                timerText.setText(minutesText + ":" + secondsText);
                                // The increment comes after total is captured, so the stop test
                                // below compares the value just displayed.
                                recordSeconds++;
                                // Recording stops by itself after five seconds
                                if (total == 5 && getContext() != null && audioRecorder != null) {
                                    try {
                                        if (audioRecorder.getStatus() == AudioRecorder.RecordStatus.STATUS_START) {
                                            recordButtonLabel.setText("Stop");
                                            countDownTimer.cancel();
                                            audioRecorder.stopRecording();
                                        }
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }, "android.permission.RECORD_AUDIO");
                }
            }
        });
        // Replays the last converted file. Any failure, including no recording yet, is caught
        // inside playRecording.
        playRecordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRecording(recordedPath);
            }
        });
        // Closes the whole host activity, not just this page.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Only fills stars and never empties them, so a level of 0 or any value outside 1 to 3 leaves
     * the icons as they are. For example, level 2 fills the first and second stars and leaves the
     * third unchanged.
     */
    public void updateStars() {
        int level = currentWord.getItask2();
        if (level == 1) {
            starOne.setImageResource(IdsSecondary.star_filled);
        } else if (level == 2) {
            starOne.setImageResource(IdsSecondary.star_filled);
            starTwo.setImageResource(IdsSecondary.star_filled);
        } else if (level == 3) {
            starOne.setImageResource(IdsSecondary.star_filled);
            starTwo.setImageResource(IdsSecondary.star_filled);
            starThree.setImageResource(IdsSecondary.star_filled);
        }
    }

    @Override
    public void initViews() {
        // Shows a one-based position, e.g. index 4 in a list of 20 shows 5/20 after the label.
        progressText.setText("单词发音" + (currentIndex + 1) + "/" + wordList.size());
        updateStars();
    }

    /**
     * Hiding the page while a recording is running cancels the timer and releases the recorder
     * through resetRecordingState without calling stopRecording. No WAV is converted or scored for
     * that attempt.
     */
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (!isUserVisible() && countDownTimer != null) {
            recordButtonLabel.setText("Stop");
            recordButton.setImageResource(IdsSecondary.record_idle);
            countDownTimer.cancel();
            resetRecordingState();
        }
    }

    /**
     * Cancels the timer before releasing the recorder, so no tick reaches a released recorder. The
     * null checks make repeated calls do nothing more than reset the clock text and icon again.
     */
    private void resetRecordingState() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (audioRecorder != null) {
            audioRecorder.release();
            audioRecorder = null;
        }
        recordSeconds = 0;
        timerText.setText("00:00");
        recordButton.setImageResource(IdsSecondary.record_idle);
    }

    /**
     * Releases the recorder only. The timer, clock text and button icon are left as they are.
     */
    @Override
    public void releaseRecorder() {
        super.releaseRecorder();
        if (audioRecorder != null) {
            audioRecorder.release();
            audioRecorder = null;
        }
    }

    /**
     * The first call creates the shared player and sets its source and listeners. Later calls
     * reset it and point it at the current word's first clip. The listeners are set again on each
     * play, so icon changes go to the play button of the page that tapped last.
     */
    public void playFirstAudio() {
        if (audioPlayerZero == null) {
            audioPlayerZero = new MediaPlayer();
            audioPlayerZero.setAudioStreamType(3);
            try {
                // Purchased users stream from a fixed server folder plus the clip name. Everyone
                // else plays a cached local file if one exists, or else a proxy URL built from
                // audio0url with the clip name appended.
                if (appConfig.purchased) {
                    audioPlayerZero.setDataSource("http://media.vocab.example/upload/word/mp3/" + currentWord.getAudio_0());
                } else {
                    // Example: with a current book of 7 and a clip named apple.mp3, this checks
                    // cacheDir followed by 7_apple.mp3.
                    String localPath = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_0();
                    String playUrl = !new File(localPath).exists()
                            ? MyApplication.getProxy().getProxyUrl(currentWord.audio0url + "&filename=" + currentWord.getAudio_0())
                            : localPath;
                    audioPlayerZero.setDataSource(playUrl);
                }
                // Playback starts only in onPrepared, so the playing icon appears once the source
                // is ready. An IOException from setDataSource skips this call, but the player
                // stays non-null, so the next tap takes the reset branch.
                audioPlayerZero.prepareAsync();
                audioPlayerZero.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        playAudioButton.setImageResource(IdsSecondary.audio_playing);
                    }
                });
                audioPlayerZero.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (binding == null) return;
                        playAudioButton.setImageResource(IdsSecondary.audio_idle);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // reset puts the player back in the idle state. setDataSource may only be called in
            // that state.
            audioPlayerZero.reset();
            try {
                if (appConfig.purchased) {
                    audioPlayerZero.setDataSource("http://media.vocab.example/upload/word/mp3/" + currentWord.getAudio_0());
                } else {
                    String localPath = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_0();
                    String playUrl = !new File(localPath).exists()
                            ? MyApplication.getProxy().getProxyUrl(currentWord.audio0url + "&filename=" + currentWord.getAudio_0())
                            : localPath;
                    audioPlayerZero.setDataSource(playUrl);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Returns without preparing when the source cannot be set, so prepareAsync is
                // never called on a player that has no data source.
                return;
            }
            audioPlayerZero.prepareAsync();
            audioPlayerZero.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    playAudioButton.setImageResource(IdsSecondary.audio_playing);
                }
            });
            audioPlayerZero.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (binding == null) return;
                    playAudioButton.setImageResource(IdsSecondary.audio_idle);
                }
            });
        }
    }

    /**
     * Works the same way as playFirstAudio, but uses the second clip name, audio1url, the shared
     * second player and the second button's icons.
     */
    public void playSecondAudio() {
        if (audioPlayerOne == null) {
            audioPlayerOne = new MediaPlayer();
            audioPlayerOne.setAudioStreamType(3);
            try {
                if (appConfig.purchased) {
                    audioPlayerOne.setDataSource("http://media.vocab.example/upload/word/mp3/" + currentWord.getAudio_1());
                } else {
                    String localPath = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_1();
                    String playUrl = !new File(localPath).exists()
                            ? MyApplication.getProxy().getProxyUrl(currentWord.audio1url + "&filename=" + currentWord.getAudio_1())
                            : localPath;
                    audioPlayerOne.setDataSource(playUrl);
                }
                audioPlayerOne.prepareAsync();
                audioPlayerOne.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        playAudio1Button.setImageResource(IdsSecondary.audio_second_playing);
                    }
                });
                audioPlayerOne.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (binding == null) return;
                        playAudio1Button.setImageResource(IdsSecondary.audio_second_idle);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            audioPlayerOne.reset();
            try {
                if (appConfig.purchased) {
                    audioPlayerOne.setDataSource("http://media.vocab.example/upload/word/mp3/" + currentWord.getAudio_1());
                } else {
                    String localPath = MyApplication.cacheDir + appConfig.currentBook + "_" + currentWord.getAudio_1();
                    String playUrl = !new File(localPath).exists()
                            ? MyApplication.getProxy().getProxyUrl(currentWord.audio1url + "&filename=" + currentWord.getAudio_1())
                            : localPath;
                    audioPlayerOne.setDataSource(playUrl);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            audioPlayerOne.prepareAsync();
            audioPlayerOne.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    playAudio1Button.setImageResource(IdsSecondary.audio_second_playing);
                }
            });
            audioPlayerOne.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (binding == null) return;
                    playAudio1Button.setImageResource(IdsSecondary.audio_second_idle);
                }
            });
        }
    }

    /**
     * The dialog is stored in the inherited dialog field and closed by scoreHandler on whichever
     * message arrives. Purchased users send a multipart POST with the audio file, the expected
     * text and a format field. Everyone else goes through audioscore.
     */
    public void requestScore(File audioFile, String text) {
        if (getActivity() == null) return;
        dialog = showDialog(getActivity(), "评分中...", true, null);
        if (appConfig.purchased) {
            RequestParams params = new RequestParams();
            params.setUri("http://media.vocab.example/index.php/api/stt");
            params.setMultipart(true);
            params.addBodyParameter("audio", audioFile);
            params.addBodyParameter("text", text);
            params.addBodyParameter("format", "amr");
            AsyncHttpPost.getInstance(scoreHandler).stt2(getActivity(), params);
        } else {
            AsyncHttpPost.getInstance(scoreHandler).audioscore(audioFile, text, "pcm");
        }
    }

    /**
     * Bound to the main looper, so it can touch views directly. Two message codes carry a score;
     * any other code falls through to the random score at the end.
     */
    Handler scoreHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed first, so the progress dialog closes whatever the outcome.
            dialog.dismiss();
            int score;
            // Code 48 carries a RatioHolder, and its results are reported with
            // user_completed_task2 using the user id, book, unit, word and new level.
            if (msg.what == 48) {
                RatioHolder holder = (RatioHolder) msg.obj;
                // Floors rather than rounds, e.g. a ratio of 79.9 gives 79, which reaches only the
                // 60 tier.
                score = (int) Math.floor(holder.getRatio());
                scoreText.setText("得分" + score);
                // A word already at three stars only gets its score text updated. Below that,
                // stars can only rise: 80 and above gives 3, 60 to 79 gives 2 when the level is
                // below 2, and 30 to 59 gives 1 when the level is 0.
                if (currentWord.getItask2() != 3) {
                    if (score >= 80) {
                        currentWord.setItask2(3);
                        currentWord.setTask2("3");
                        ToastUtil.showShortToast("恭喜您在此环节已获得三颗星!");
                        // The report is sent only when the level actually rises, with the new
                        // level as text.
                        AsyncHttpPost.getInstance(null).user_completed_task2(
                                AccountUtils.getUserId(MyApplication.getInstance()),
                                currentWord.getBook_id(),
                                currentWord.getUnit_id(),
                                currentWord.getWord_id(),
                                currentWord.getItask2() + ""
                        );
                        // The larger reward needs all three task levels at 3 and the flag that
                        // marks it as shown still null. The smaller reward below needs the first
                        // and third task levels above 0 and its own flag still null.
                        if (currentWord.getItask1() == 3 && currentWord.getItask2() == 3 && currentWord.getItask3() == 3 && currentWord.getIf_show_jiangbei2() == null) {
                            rewardLayout.setVisibility(View.VISIBLE);
                            recordContainer.setVisibility(View.VISIBLE);
                            overlayLayout.setVisibility(View.VISIBLE);
                            playSecondClip();
                            // The flag is set and the listener called only after three seconds. If
                            // the view is destroyed before then, the runnable returns early, so
                            // the flag stays null and the listener is not called.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding == null) return;
                                    rewardLayout.setVisibility(View.GONE);
                                    recordContainer.setVisibility(View.GONE);
                                    overlayLayout.setVisibility(View.GONE);
                                    currentWord.setIf_show_jiangbei2(true);
                                    scoreListener.onScoreResult(wordList);
                                }
                            }, 3000L);
                        } else {
                            // When neither reward applies, the listener is called at once with no
                            // delay.
                            if (currentWord.getItask1() > 0 && currentWord.getItask3() > 0 && currentWord.getIf_show_jiangbei1() == null) {
                                rewardLayout.setVisibility(View.VISIBLE);
                                recordContainer.setVisibility(View.GONE);
                                overlayLayout.setVisibility(View.VISIBLE);
                                playFourthClip();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (binding == null) return;
                                        rewardLayout.setVisibility(View.GONE);
                                        recordContainer.setVisibility(View.GONE);
                                        overlayLayout.setVisibility(View.GONE);
                                        currentWord.setIf_show_jiangbei1(true);
                                        scoreListener.onScoreResult(wordList);
                                    }
                                }, 3000L);
                            } else {
                                scoreListener.onScoreResult(wordList);
                            }
                        }
                    } else if (score >= 60) {
                        // A score from 60 to 79 on a word already at two stars changes nothing
                        // here and does not call the listener.
                        if (currentWord.getItask2() < 2) {
                            currentWord.setItask2(2);
                            currentWord.setTask2("2");
                            ToastUtil.showShortToast("恭喜您在此环节已获得两颗星!");
                            AsyncHttpPost.getInstance(null).user_completed_task2(
                                    AccountUtils.getUserId(MyApplication.getInstance()),
                                    currentWord.getBook_id(),
                                    currentWord.getUnit_id(),
                                    currentWord.getWord_id(),
                                    currentWord.getItask2() + ""
                            );
                            if (currentWord.getItask1() > 0 && currentWord.getItask3() > 0 && currentWord.getIf_show_jiangbei1() == null) {
                                rewardLayout.setVisibility(View.VISIBLE);
                                recordContainer.setVisibility(View.GONE);
                                overlayLayout.setVisibility(View.VISIBLE);
                                playFourthClip();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (binding == null) return;
                                        rewardLayout.setVisibility(View.GONE);
                                        recordContainer.setVisibility(View.GONE);
                                        overlayLayout.setVisibility(View.GONE);
                                        currentWord.setIf_show_jiangbei1(true);
                                        scoreListener.onScoreResult(wordList);
                                    }
                                }, 3000L);
                            } else {
                                scoreListener.onScoreResult(wordList);
                            }
                        }
                    } else if (score >= 30 && currentWord.getItask2() < 1) {
                        // A score below 30 changes no stars, and neither does a score from 30 to
                        // 59 on a word that already has a star.
                        currentWord.setItask2(1);
                        currentWord.setTask2("1");
                        ToastUtil.showShortToast("恭喜您在此环节已获得一颗星!");
                        AsyncHttpPost.getInstance(null).user_completed_task2(
                                AccountUtils.getUserId(MyApplication.getInstance()),
                                currentWord.getBook_id(),
                                currentWord.getUnit_id(),
                                currentWord.getWord_id(),
                                currentWord.getItask2() + ""
                        );
                        if (currentWord.getItask1() > 0 && currentWord.getItask3() > 0 && currentWord.getIf_show_jiangbei1() == null) {
                            rewardLayout.setVisibility(View.VISIBLE);
                            recordContainer.setVisibility(View.GONE);
                            overlayLayout.setVisibility(View.VISIBLE);
                            playFourthClip();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding == null) return;
                                    rewardLayout.setVisibility(View.GONE);
                                    recordContainer.setVisibility(View.GONE);
                                    overlayLayout.setVisibility(View.GONE);
                                    currentWord.setIf_show_jiangbei1(true);
                                    scoreListener.onScoreResult(wordList);
                                }
                            }, 3000L);
                        } else {
                            scoreListener.onScoreResult(wordList);
                        }
                    }
                }
                // Runs for every score with code 48, including scores that changed nothing, so the
                // stars always match the stored level after scoring.
                updateStars();
                playRecordingButton.setVisibility(View.VISIBLE);
                return;
            }
            // Code 129 carries a JSONArray whose first element is the score. The same star and
            // reward rules apply, but progress is reported with completed_task2 using unit, word,
            // exercount and the task string.
            if (msg.what == 129) {
                JSONArray content = (JSONArray) msg.obj;
                // A missing first element defaults to -1, which floors to -1 and changes no stars.
                // A first element that is not numeric makes parseFloat throw.
                score = (int) Math.floor(Float.parseFloat(content.optString(0, "-1")));
                scoreText.setText("得分" + score);
                if (currentWord.getItask2() != 3) {
                    if (score >= 80) {
                        currentWord.setItask2(3);
                        currentWord.setTask2("3");
                        ToastUtil.showShortToast("恭喜您在此环节已获得三颗星!");
                        // This report sends the task level as the string just stored with
                        // setTask2, not the integer level.
                        AsyncHttpPost.getInstance(null).completed_task2(
                                currentWord.getUnit_id(),
                                currentWord.getWord_id(),
                                String.valueOf(currentWord.exercount),
                                currentWord.getTask2()
                        );
                        if (currentWord.getItask1() == 3 && currentWord.getItask2() == 3 && currentWord.getItask3() == 3 && currentWord.getIf_show_jiangbei2() == null) {
                            rewardLayout.setVisibility(View.VISIBLE);
                            recordContainer.setVisibility(View.VISIBLE);
                            overlayLayout.setVisibility(View.VISIBLE);
                            playSecondClip();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding == null) return;
                                    rewardLayout.setVisibility(View.GONE);
                                    recordContainer.setVisibility(View.GONE);
                                    overlayLayout.setVisibility(View.GONE);
                                    currentWord.setIf_show_jiangbei2(true);
                                    scoreListener.onScoreResult(wordList);
                                }
                            }, 3000L);
                        } else {
                            if (currentWord.getItask1() > 0 && currentWord.getItask3() > 0 && currentWord.getIf_show_jiangbei1() == null) {
                                rewardLayout.setVisibility(View.VISIBLE);
                                recordContainer.setVisibility(View.GONE);
                                overlayLayout.setVisibility(View.VISIBLE);
                                playFourthClip();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (binding == null) return;
                                        rewardLayout.setVisibility(View.GONE);
                                        recordContainer.setVisibility(View.GONE);
                                        overlayLayout.setVisibility(View.GONE);
                                        currentWord.setIf_show_jiangbei1(true);
                                        scoreListener.onScoreResult(wordList);
                                    }
                                }, 3000L);
                            } else {
                                scoreListener.onScoreResult(wordList);
                            }
                        }
                    } else if (score >= 60) {
                        if (currentWord.getItask2() < 2) {
                            currentWord.setItask2(2);
                            currentWord.setTask2("2");
                            ToastUtil.showShortToast("恭喜您在此环节已获得两颗星!");
                            AsyncHttpPost.getInstance(null).completed_task2(
                                    currentWord.getUnit_id(),
                                    currentWord.getWord_id(),
                                    String.valueOf(currentWord.exercount),
                                    currentWord.getTask2()
                            );
                            if (currentWord.getItask1() > 0 && currentWord.getItask3() > 0 && currentWord.getIf_show_jiangbei1() == null) {
                                rewardLayout.setVisibility(View.VISIBLE);
                                recordContainer.setVisibility(View.GONE);
                                overlayLayout.setVisibility(View.VISIBLE);
                                playFourthClip();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (binding == null) return;
                                        rewardLayout.setVisibility(View.GONE);
                                        recordContainer.setVisibility(View.GONE);
                                        overlayLayout.setVisibility(View.GONE);
                                        currentWord.setIf_show_jiangbei1(true);
                                        scoreListener.onScoreResult(wordList);
                                    }
                                }, 3000L);
                            } else {
                                scoreListener.onScoreResult(wordList);
                            }
                        }
                    } else if (score >= 30 && currentWord.getItask2() < 1) {
                        currentWord.setItask2(1);
                        currentWord.setTask2("1");
                        ToastUtil.showShortToast("恭喜您在此环节已获得一颗星!");
                        AsyncHttpPost.getInstance(null).completed_task2(
                                currentWord.getUnit_id(),
                                currentWord.getWord_id(),
                                String.valueOf(currentWord.exercount),
                                currentWord.getTask2()
                        );
                        if (currentWord.getItask1() > 0 && currentWord.getItask3() > 0 && currentWord.getIf_show_jiangbei1() == null) {
                            rewardLayout.setVisibility(View.VISIBLE);
                            recordContainer.setVisibility(View.GONE);
                            overlayLayout.setVisibility(View.VISIBLE);
                            playFourthClip();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding == null) return;
                                    rewardLayout.setVisibility(View.GONE);
                                    recordContainer.setVisibility(View.GONE);
                                    overlayLayout.setVisibility(View.GONE);
                                    currentWord.setIf_show_jiangbei1(true);
                                    scoreListener.onScoreResult(wordList);
                                }
                            }, 3000L);
                        } else {
                            scoreListener.onScoreResult(wordList);
                        }
                    }
                }
                // As with code 48, the stars are refreshed and the replay button shown whatever
                // the score was.
                updateStars();
                playRecordingButton.setVisibility(View.VISIBLE);
                return;
            }
            // No usable score came back: show a random low score
            score = (int) ((Math.random() * 19.0) + 10.0);
            scoreText.setText("得分" + score);
            playRecordingButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Creates a separate player on each call, so repeated taps can play overlapping copies. Each
     * player releases itself when playback completes, or at once if setup throws.
     */
    private void playRecording(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare() is synchronous for a local file, so start() can follow immediately.
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    playRecordingButton.setImageResource(IdsSecondary.record_active);
                }
            });
            player.start();
            // The player is released before the binding check, so it is freed even after the view
            // is gone. Only the icon reset depends on the view still existing.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    if (binding == null) return;
                    playRecordingButton.setImageResource(IdsSecondary.play_record_idle);
                }
            });
        } catch (Exception e) {
            // Any exception from setting the source or preparing releases this player, so a failed
            // replay keeps no player open.
            e.printStackTrace();
            player.release();
        }
    }
}
