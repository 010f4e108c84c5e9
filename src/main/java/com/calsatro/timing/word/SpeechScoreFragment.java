/*
 * Shows one word with its phonetic spelling and translation, plays its two audio clips, and
 * records the learner's own reading of the word for scoring. A tap on the record button asks for
 * the microphone permission. It then starts a take that a one-second timer shows as mm:ss and
 * stops once the counter reaches 5, unless the learner taps again first. The recorder's completion
 * callback converts the raw PCM to WAV, plays it back and posts it for scoring, and the score
 * returns through scoreHandler. setWord must run before initData, and onCreateView must wire the
 * views before the init methods use them; a null binding after onDestroyView tells late callbacks
 * to leave the views alone.
 */
package com.calsatro.timing.word;

import audio.AudioRecorder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import app.ui.binding.OrderItemBinding;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import resources.ResourceIds;

import app.model.RatioHolder;

import org.json.JSONArray;
import org.xutils.http.RequestParams;

import app.bookcatalog.BaseReadingFragment;
import util.AudioUtil;
import com.gyf.barlibrary.ImmersionBar;

public class SpeechScoreFragment extends BaseReadingFragment {
    /**
     * Ticks once per second during a take; it is cancelled and nulled by resetRecorder, onStop and
     * onHiddenChanged.
     */
    public PollingTimer timer;
    public AudioRecorder recorder;
    /**
     * Set by setWord; initData, the audio methods and the scoring call all dereference it, so it
     * must be set before the view is initialised.
     */
    public Word word;
    /**
     * Path of the last converted WAV take, set in the recorder's completion callback and replayed
     * when resultImage is tapped.
     */
    public String recordPath;
    /**
     * Elapsed whole seconds of the current take; the timer reads it, then increments it, and
     * resetRecorder returns it to 0.
     */
    public int recordSeconds;

    public TextView scoreText;
    public ImageView playButton;
    public ImageView secondPlayButton;
    public TextView englishText;
    public TextView phoneticText;
    public TextView chineseText;
    public ImageView recordButton;
    public ImageView resultImage;
    public TextView statusText;
    public LinearLayout backLayout;
    public TextView timeText;

    /**
     * Static, so one player per clip is shared by every instance of this fragment; onDestroyView
     * releases both and nulls them so the next play builds a fresh one.
     */
    public static MediaPlayer wordAudioPlayer;
    public static MediaPlayer exampleAudioPlayer;

    public OrderItemBinding binding;
    /**
     * Runs on the main looper, so replies posted from the HTTP layer can touch views here; it
     * first dismisses the "评分中..." dialog opened by scoreRecording.
     */
    public Handler scoreHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            int scoreValue;
            // A message with code 48 carries a RatioHolder whose ratio is floored, so a ratio of
            // 87.6 shows as 得分87.
            if (msg.what == 48) {
                RatioHolder rh = (RatioHolder) msg.obj;
                scoreValue = (int) Math.floor(rh.getRatio());
                scoreText.setText("得分" + scoreValue);
                resultImage.setVisibility(View.VISIBLE);
            } else if (msg.what == 129) {
                JSONArray jr = (JSONArray) msg.obj;
                float ratio = Float.parseFloat(jr.optString(0, "-1"));
                scoreValue = (int) Math.floor(ratio);
                scoreText.setText("得分：" + scoreValue);
                resultImage.setVisibility(View.VISIBLE);
            } else {
                scoreValue = (int) (Math.random() * 19 + 10);
                scoreText.setText("得分" + scoreValue);
                resultImage.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (getActivity() == null) return;

        ImmersionBar.setTitleBar(getActivity(), binding.includedItem.footerLayout);
    }

    @Override
    public void initData() {
        // 显示单词
        englishText.setText(word.getEn());
        phoneticText.setText(word.getPhonetic());
        if (word.getZh() != null) {
            chineseText.setText(word.getZh());
        }

        // Each play button is hidden when its clip name is null or empty, so the play methods are
        // only reachable for words that name a clip.
        if (word.getAudio_0() == null || word.getAudio_0().equals(""))
            playButton.setVisibility(View.GONE);
        if (word.getAudio_1() == null || word.getAudio_1().equals(""))
            secondPlayButton.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playEnglishAudio();
            }
        });
        secondPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSecondAudio();
            }
        });
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host to be a BaseActivity, because the permission request
                // and its callback come from that class.
                final BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.requestPermissionsWithCallback(1, new BaseActivity.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode, int[] grantResults) {
                        // Only request code 1 belongs to this button; results for other requests
                        // are ignored.
                        if (requestCode != 1) {
                            return;
                        }
                        // An empty result array, for example from a cancelled request, counts as a
                        // denial just like an explicit refusal.
                        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            // 权限被拒绝，处理拒绝情况
                            Toast.makeText(activity, "没有录音权限，无法录音。", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The fragment may have been detached while the permission dialog was
                        // open, and the recorder needs a context.
                        if (getContext() == null) {
                            return;
                        }
                        // A second tap during a take stops it early; the timer is cancelled first
                        // so it cannot call stopRecording again, and the reset is left to the
                        // completion callback.
                        if (recorder != null && recorder.getStatus() == AudioRecorder.RecordStatus.STATUS_START) {
                            statusText.setText("Stop");
                            timer.cancel();
                            recorder.stopRecording();
                            return;
                        }

                        // Clears any previous recorder, timer and counter before a new take, so
                        // the display restarts at 00:00.
                        resetRecorder();
                        recorder = AudioRecorder.getInstance();
                        resultImage.setVisibility(View.GONE);
                        statusText.setText("Recording");
                        scoreText.setText("得分？");
                        // The current time in milliseconds names the take, which keeps names
                        // unique between takes; takes are kept under wtrecorder in the app's files
                        // directory, created on first use.
                        String fileName = String.valueOf(new Date().getTime());
                        String recorderDir = MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/wtrecorder/";
                        File f = new File(recorderDir);
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        final String filePath = f.getAbsolutePath() + "/" + fileName;
                        recorder.startRecording(getContext(), filePath, new AudioRecorder.RecordCallback() {
                            @Override
                            public void onComplete() {
                                // The callback may arrive after onDestroyView has nulled binding,
                                // and then the views must not be touched.
                                if (binding == null) {
                                    return;
                                }
                                // Expects the recorder to have written its raw PCM to the base
                                // path plus _out.pcm; the WAV goes beside it with a .wav suffix.
                                String pcmPath = filePath + "_out.pcm"; // 原始 PCM 文件路径
                                String wavPath = filePath + ".wav";    // 转换为 WAV 文件路径
                                recordPath = wavPath;
                                AudioUtil.pcmToWav(pcmPath, wavPath, true); // 执行转换
                                // Playback, the scoring dialog and the view reset must run on the
                                // UI thread, while this callback may come from the recorder's
                                // thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File f = new File(wavPath);
                                        // Only a WAV that the conversion actually produced is
                                        // played and scored; the recorder is reset either way, so
                                        // the button returns to idle.
                                        if (f.exists()) {
                                            playRecording(recordPath);
                                            scoreRecording(f, word.getEn());
                                        }
                                        resetRecorder();
                                    }
                                });
                            }
                        });
                        recorder.setListener(null);
                        recordButton.setImageResource(ResourceIds.recording_active);
                        timer = new PollingTimer(1000L, new PollingTimer.TickListener() {
                            @Override
                            public void onTick() {
                                if (binding == null) {
                                    return;
                                }
                                // The counter is shown before it is incremented, so the display
                                // steps 00:00, 00:01 and so on; 65 seconds would split into minute
                                // 1 and second 5 and show as 01:05.
                                int r = recordSeconds;
                                int minute = r / 60;
                                int seconds = r % 60;
                                // 时钟显示
                                String strMinute;
                                if (minute < 10) {
                                    strMinute = "0" + minute;
                                } else {
                                    strMinute = "" + minute;
                                }
                                String strSecondple;
                                if (seconds < 10) strSecondple = "0" + seconds;
                                else strSecondple = "" + seconds;
                                timeText.setText(strMinute + ":" + strSecondple);
                                recordSeconds++;
                                // 录音满 5 秒自动停止
                                if (r == 5 && getContext() != null && recorder != null) {
                                    try {
                                        // The status check avoids stopping a recorder that the
                                        // second tap has already stopped; IllegalStateException
                                        // from the recorder is only logged.
                                        if (recorder.getStatus() == AudioRecorder.RecordStatus.STATUS_START) {
                                            statusText.setText("Stop");
                                            timer.cancel();
                                            recorder.stopRecording();
                                        }
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }, Manifest.permission.RECORD_AUDIO);
            }
        });
        resultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRecording(recordPath);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Shared by the start of a take, the completion callback and onHiddenChanged; it releases the
     * recorder, nulls both handles so later null checks see no active take, and restores the 00:00
     * display and idle icon.
     */
    private void resetRecorder() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recordSeconds = 0;
        timeText.setText("00:00");
        recordButton.setImageResource(ResourceIds.record_idle);
    }

    /**
     * Creates a new player on each call and prepares it synchronously, so the file must be
     * readable at once; the player releases itself on completion or on any exception.
     */
    private void playRecording(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            // 设置要播放的音频文件路径
            mediaPlayer.setDataSource(path);

            // 准备音频文件
            mediaPlayer.prepare();

            // 设置准备完成的监听，切换播放图标
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    resultImage.setImageResource(ResourceIds.recording_active);
                }
            });

            // 开始播放
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Released before the binding check so the player is freed even after the view
                    // is gone.
                    mediaPlayer.release();
                    if (binding == null) {
                        return;
                    }
                    resultImage.setImageResource(ResourceIds.result_idle);
                }
            });
        } catch (Exception e) {
            // 处理异常，例如文件不存在或无法读取
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    /**
     * The first call builds and configures the shared player; later calls reset it and give it the
     * source again. With purchased set, the clip is streamed from a fixed server path. Otherwise a
     * cached copy named after the current book and clip is used when the file exists, and the
     * proxy URL is the fallback.
     */
    public void playEnglishAudio() {
        if (wordAudioPlayer == null) {
            wordAudioPlayer = new MediaPlayer();
            wordAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                String path;
                if (appConfig.purchased) {
                    path = "http://app-server.example/upload/word/mp3/" + word.getAudio_0();
                    wordAudioPlayer.setDataSource(path);
                } else {
                    path = MyApplication.cacheDir + appConfig.currentBook + "_" + word.getAudio_0();
                    File f = new File(path);
                    if (!f.exists()) {
                        path = MyApplication.getProxy().getProxyUrl(word.audio0url + "&filename=" + word.getAudio_0());
                    }
                    wordAudioPlayer.setDataSource(path);
                }
                wordAudioPlayer.prepareAsync();
                wordAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        playButton.setImageResource(ResourceIds.word_playing);
                    }
                });
                wordAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (binding == null) {
                            return;
                        }
                        playButton.setImageResource(ResourceIds.word_idle);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // reset returns the existing player to the idle state so setDataSource can be called
            // again without building a new player.
            wordAudioPlayer.reset();
            try {
                String path;
                if (appConfig.purchased) {
                    path = "http://app-server.example/upload/word/mp3/" + word.getAudio_0();
                    wordAudioPlayer.setDataSource(path);
                } else {
                    path = MyApplication.cacheDir + appConfig.currentBook + "_" + word.getAudio_0();
                    File f = new File(path);
                    if (!f.exists()) {
                        path = MyApplication.getProxy().getProxyUrl(word.audio0url + "&filename=" + word.getAudio_0());
                    }
                    wordAudioPlayer.setDataSource(path);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // On a source failure this branch returns before prepareAsync, leaving the reset
                // player idle.
                return;
            }
            wordAudioPlayer.prepareAsync();
            wordAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    playButton.setImageResource(ResourceIds.word_playing);
                }
            });
            wordAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (binding == null) {
                        return;
                    }
                    playButton.setImageResource(ResourceIds.word_idle);
                }
            });
        }
    }

    /**
     * The raw list is cast element by element, so every entry must be a Word and the index must be
     * in range.
     */
    public void setWord(List wordList, int index) {
        this.word = (Word) wordList.get(index);
    }

    /**
     * Mirrors playEnglishAudio for the second clip, using getAudio_1, audio1url, the shared
     * example player and the example icons.
     */
    public void playSecondAudio() {
        if (exampleAudioPlayer == null) {
            exampleAudioPlayer = new MediaPlayer();
            exampleAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                String path;
                if (appConfig.purchased) {
                    path = "http://app-server.example/upload/word/mp3/" + word.getAudio_1();
                    exampleAudioPlayer.setDataSource(path);
                } else {
                    path = MyApplication.cacheDir + appConfig.currentBook + "_" + word.getAudio_1();
                    File f = new File(path);
                    if (!f.exists()) {
                        path = MyApplication.getProxy().getProxyUrl(word.audio1url + "&filename=" + word.getAudio_1());
                    }
                    exampleAudioPlayer.setDataSource(path);
                }
                exampleAudioPlayer.prepareAsync();
                exampleAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        secondPlayButton.setImageResource(ResourceIds.example_playing);
                    }
                });
                exampleAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (binding == null) {
                            return;
                        }
                        secondPlayButton.setImageResource(ResourceIds.example_idle);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            exampleAudioPlayer.reset();
            try {
                String path;
                if (appConfig.purchased) {
                    path = "http://app-server.example/upload/word/mp3/" + word.getAudio_1();
                    exampleAudioPlayer.setDataSource(path);
                } else {
                    path = MyApplication.cacheDir + appConfig.currentBook + "_" + word.getAudio_1();
                    File f = new File(path);
                    if (!f.exists()) {
                        path = MyApplication.getProxy().getProxyUrl(word.audio1url + "&filename=" + word.getAudio_1());
                    }
                    exampleAudioPlayer.setDataSource(path);
                }

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            exampleAudioPlayer.prepareAsync();
            exampleAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    secondPlayButton.setImageResource(ResourceIds.example_playing);
                }
            });
            exampleAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (binding == null) {
                        return;
                    }
                    secondPlayButton.setImageResource(ResourceIds.example_idle);
                }
            });
        }
    }

    /**
     * Opens the progress dialog that scoreHandler dismisses, then sends the file and the expected
     * text. With purchased set, the file goes in a multipart upload labelled amr; otherwise it
     * goes to audioscore labelled pcm. Either way the reply arrives in scoreHandler.
     */
    public void scoreRecording(File audioFile, String text) {
        if (getActivity() == null) {
            return;
        }
        dialog = showDialog(getActivity(), "评分中...", true, null);
        if (appConfig.purchased) {
            RequestParams params = new RequestParams();
            params.setUri("http://app-server.example/index.php/api/stt");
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
     * Releases the recorder and timer when the fragment stops; the next take creates new ones.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's views are wired by role here, not by their binding names; for example
        // priceText serves as the status label and titleText as the mm:ss clock.
        binding = OrderItemBinding.inflate(inflater, container, false);
        backLayout = binding.includedItem.layout;
        recordButton = binding.badgeIcon;
        resultImage = binding.thumbnail;
        statusText = binding.priceText;
        scoreText = binding.subtitleText;
        englishText = binding.countText;
        phoneticText = binding.dateText;
        chineseText = binding.statusText;
        playButton = binding.topIcon;
        secondPlayButton = binding.bottomIcon;
        timeText = binding.titleText;
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling binding is the signal every late player, recorder and timer callback checks
        // before touching views.
        binding = null;
        if (wordAudioPlayer != null) {
            wordAudioPlayer.release();
            wordAudioPlayer = null;
        }
        if (exampleAudioPlayer != null) {
            exampleAudioPlayer.release();
            exampleAudioPlayer = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment during a take stops the timer, shows Stop and discards the recorder
        // through resetRecorder; if no timer is running, nothing changes.
        if (hidden && timer != null) {
            statusText.setText("Stop");
            recordButton.setImageResource(ResourceIds.record_idle);
            timer.cancel();
            resetRecorder();
        }
    }
}
