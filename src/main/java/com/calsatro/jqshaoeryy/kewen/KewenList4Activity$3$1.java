/*
 * Handles the result of the record-audio permission request and toggles recording for the selected
 * sentence. With permission granted and a sentence selected, it pauses any text or recording
 * playback. It then starts a new recording when none is running, or otherwise stops the running
 * one. Starting hides every score view, sets a countdown sized to the sentence, creates the output
 * folder, and wires up the completion callback and a one-second tick listener. Stopping repeats
 * the tick listener's own stop steps.
 */
package com.calsatro.jqshaoeryy.kewen;

import audio.AudioRecorder;

import android.view.View;
import android.widget.Toast;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.kewen.EvalSession.Sentence.WordItem;
import com.calsatro.timing.word.PollingTimer;

import java.io.File;

import app.resources.DrawableIds;

import app.ui.ToastUtil;

public class KewenList4Activity$3$1 implements BaseActivity.PermissionCallback {
    public final KewenList4Activity$3 this$1;

    public KewenList4Activity$3$1(KewenList4Activity$3 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        // Only request code 1, the one the record button sends, is handled; any other code does
        // nothing.
        if (requestCode == 1) {
            // An empty result array counts as denial, as does any first result other than
            // PERMISSION_GRANTED (0).
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                Toast.makeText(this.this$1.this$0, "没有录音权限，无法录音。", 0).show();
                return;
            }
            // A group or sentence index of -1 or below counts as nothing selected.
            if (KewenList4Activity.getSelectedGroupIndex(this.this$1.this$0) <= -1 || KewenList4Activity.getSelectedSentenceIndex(this.this$1.this$0) <= -1) {
                ToastUtil.showShortToast("请选择要发音评测的句子！");
                return;
            }
            // Pausing the text audio also resets its button label and the playing flag, so both
            // stay in step with the player.
            if (KewenList4Activity.getTextPlayer(this.this$1.this$0).isPlaying()) {
                KewenList4Activity.getTextPlayer(this.this$1.this$0).pause();
                KewenList4Activity.getPlayButtonText(this.this$1.this$0).setText("开始播放");
                KewenList4Activity.setTextPlaying(this.this$1.this$0, false);
            }
            if (KewenList4Activity.getRecordPlayer(this.this$1.this$0) != null && KewenList4Activity.getRecordPlayer(this.this$1.this$0).isPlaying()) {
                KewenList4Activity.getRecordPlayer(this.this$1.this$0).pause();
                KewenList4Activity.getRecordPlayButton(this.this$1.this$0).setImageResource(DrawableIds.playIcon);
            }
            // The selected sentence index picks the entry from the activity's sentence items,
            // which is cast to WordItem.
            WordItem item = (WordItem) KewenList4Activity.getSentenceItems(this.this$1.this$0).get(KewenList4Activity.getSelectedSentenceIndex(this.this$1.this$0));
            // A null recorder, or one not in STATUS_START, means no recording is running, so this
            // press starts one; otherwise control falls through to the stop steps at the end.
            if (KewenList4Activity.getAudioRecorder(this.this$1.this$0) == null || KewenList4Activity.getAudioRecorder(this.this$1.this$0).getStatus() != AudioRecorder.RecordStatus.STATUS_START) {
                KewenList4Activity.refreshRecordViews(this.this$1.this$0);
                KewenList4Activity.getRecordPlayButton(this.this$1.this$0).setVisibility(View.VISIBLE);
                KewenList4Activity.getRecordStateText(this.this$1.this$0).setVisibility(View.VISIBLE);
                KewenList4Activity.getRecordStateText(this.this$1.this$0).setText("Recording");
                KewenList4Activity.getCountdownText(this.this$1.this$0).setVisibility(View.VISIBLE);
                KewenList4Activity.getTotalScoreView(this.this$1.this$0).setVisibility(View.GONE);
                KewenList4Activity.getAccuracyScoreView(this.this$1.this$0).setVisibility(View.GONE);
                KewenList4Activity.getFluencyScoreView(this.this$1.this$0).setVisibility(View.GONE);
                KewenList4Activity.getIntegrityScoreView(this.this$1.this$0).setVisibility(View.GONE);
                KewenList4Activity.getStandardScoreView(this.this$1.this$0).setVisibility(View.GONE);
                KewenList4Activity.getScoreDetailView(this.this$1.this$0).setVisibility(View.GONE);
                KewenList4Activity.getScoreHintView(this.this$1.this$0).setVisibility(View.GONE);
                // recording time in seconds grows with the sentence length
                KewenList4Activity.setCountdownSeconds(this.this$1.this$0, (item.getText().length() / 5) + 1);
                KewenList4Activity.setAudioRecorder(this.this$1.this$0, AudioRecorder.getInstance());
                String recordPath = "textrecord_" + item.getRecordPath();
                // Recordings are stored in a kewen_stt folder under the app's internal files
                // directory, which is created on first use.
                File specialDir = new File(MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/kewen_stt/");
                if (!specialDir.exists()) {
                    specialDir.mkdirs();
                }
                String baseRecordPath = specialDir.getAbsolutePath() + "/" + recordPath;
                // The completion callback receives the same base path, so it can find the _out.pcm
                // output and write the .wav file next to it.
                KewenList4Activity.getAudioRecorder(this.this$1.this$0).startRecording(this.this$1.this$0, baseRecordPath, new KewenList4Activity$3$1$1(this, baseRecordPath, item));
                KewenList4Activity.getAudioRecorder(this.this$1.this$0).setListener(null);
                KewenList4Activity.getRecordButton(this.this$1.this$0).setImageResource(DrawableIds.recordingIcon);
                // The timer gets a 1000 ms period and the tick listener that counts down and stops
                // the recording when the count runs out.
                KewenList4Activity.setCountdownTimer(this.this$1.this$0, new PollingTimer((long) 1000, new KewenList4Activity$3$1$1_(this)));
                return;
            }
            // Stop path: the same steps the tick listener takes when the countdown runs out.
            KewenList4Activity.getRecordStateText(this.this$1.this$0).setText("Stop");
            KewenList4Activity.getRecordStateText(this.this$1.this$0).setVisibility(View.GONE);
            KewenList4Activity.getCountdownText(this.this$1.this$0).setVisibility(View.GONE);
            KewenList4Activity.getCountdownTimer(this.this$1.this$0).cancel();
            KewenList4Activity.getAudioRecorder(this.this$1.this$0).stopRecording();
        }
    }
}
