/*
 * One tick of the recording countdown. It shows the remaining seconds held on the activity as
 * mm:ss and then decrements them. Once the count has run past zero, it stops a recording that is
 * still running, hides the countdown and state text, and cancels the timer that drives these
 * ticks. Ticks do nothing while AudioUtil.isActive reports false for the activity.
 */
package com.calsatro.jqshaoeryy.kewen;

import audio.AudioRecorder;
import util.AudioUtil;

import android.view.View;

import com.calsatro.timing.word.PollingTimer;

public class KewenList4Activity$3$1$1_ implements PollingTimer.TickListener {
    public final KewenList4Activity$3$1 this$2;

    public KewenList4Activity$3$1$1_(KewenList4Activity$3$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onTick() {
        if (AudioUtil.isActive(this.this$2.this$1.this$0)) {
            // time is read before the decrement below, so the -1 check sees the same value this
            // tick displays.
            int time = KewenList4Activity.getCountdownSeconds(this.this$2.this$1.this$0);
            // mm:ss, each part padded to two digits
            KewenList4Activity.getCountdownText(this.this$2.this$1.this$0).setText("" + (time / 60 < 10 ? "0" + time / 60 : time / 60 + "") + ":" + (time % 60 < 10 ? "0" + time % 60 : time % 60 + ""));
            KewenList4Activity.setCountdownSeconds(this.this$2.this$1.this$0, KewenList4Activity.getCountdownSeconds(this.this$2.this$1.this$0) - 1);
            // Starting from 3, ticks show 00:03, 00:02, 00:01 and 00:00, which leaves -1 stored;
            // the next tick reads -1 and stops the recording.
            if (time == -1 && KewenList4Activity.getAudioRecorder(this.this$2.this$1.this$0) != null) {
                try {
                    // Acts only on a recorder still in STATUS_START, so a recording already
                    // stopped with the record button is not stopped a second time.
                    if (KewenList4Activity.getAudioRecorder(this.this$2.this$1.this$0).getStatus() == AudioRecorder.RecordStatus.STATUS_START) {
                        KewenList4Activity.getRecordStateText(this.this$2.this$1.this$0).setText("Stop");
                        KewenList4Activity.getRecordStateText(this.this$2.this$1.this$0).setVisibility(View.GONE);
                        KewenList4Activity.getCountdownText(this.this$2.this$1.this$0).setVisibility(View.GONE);
                        KewenList4Activity.getCountdownTimer(this.this$2.this$1.this$0).cancel();
                        KewenList4Activity.getAudioRecorder(this.this$2.this$1.this$0).stopRecording();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
