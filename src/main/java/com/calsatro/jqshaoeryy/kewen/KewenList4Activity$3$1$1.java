/*
 * Recording-complete callback that converts the raw PCM capture into a WAV file and hands the WAV
 * path to the UI thread, where it is stored and evaluated.
 */
package com.calsatro.jqshaoeryy.kewen;

import audio.AudioRecorder;
import util.AudioUtil;

import com.calsatro.jqshaoeryy.kewen.EvalSession.Sentence.WordItem;

public class KewenList4Activity$3$1$1 implements AudioRecorder.RecordCallback {
    public final String val$baseRecordPath;
    public final WordItem val$item;
    public final KewenList4Activity$3$1 this$2;

    public KewenList4Activity$3$1$1(KewenList4Activity$3$1 this$2, String val$baseRecordPath, WordItem val$item) {
        this.this$2 = this$2;
        this.val$baseRecordPath = val$baseRecordPath;
        this.val$item = val$item;
    }

    @Override
    public void onComplete() {
        // Skips the conversion and all UI work when AudioUtil.isActive reports false for the
        // activity.
        if (!AudioUtil.isActive(this.this$2.this$1.this$0)) {
            return;
        }
        // Both paths come from one base. For base /x/kewen_stt/textrecord_a, the capture is read
        // from /x/kewen_stt/textrecord_a_out.pcm and written to /x/kewen_stt/textrecord_a.wav.
        String pcmPath = this.val$baseRecordPath + "_out.pcm";
        String wavPath = this.val$baseRecordPath + ".wav";
        AudioUtil.pcmToWav(pcmPath, wavPath, true);
        // The conversion above runs on this callback's own thread; the follow-up touches views, so
        // it is posted to the UI thread.
        this.this$2.this$1.this$0.runOnUiThread(new KewenList4Activity$3$1$1$1(this, wavPath));
    }
}
