/*
 * Runs on the UI thread after a recording has been converted to WAV. If the file exists, it stores
 * its path on the activity and then either evaluates it against the word item's text or shows a
 * not-scored message.
 */
package com.calsatro.jqshaoeryy.kewen;

import android.view.View;

import java.io.File;

public class KewenList4Activity$3$1$1$1 implements Runnable {
    public final KewenList4Activity$3$1$1 this$3;
    public final String val$wavPath;

    public KewenList4Activity$3$1$1$1(KewenList4Activity$3$1$1 this$3, String val$wavPath) {
        this.this$3 = this$3;
        this.val$wavPath = val$wavPath;
    }

    @Override
    public void run() {
        File wavFile = new File(this.val$wavPath);
        if (wavFile.exists()) {
            KewenList4Activity.setRecordFilePath(this.this$3.this$2.this$1.this$0, this.val$wavPath);
            if (this.this$3.val$item.isScored()) {
                this.this$3.this$2.this$1.this$0.evaluateRecording(wavFile, this.this$3.val$item.getText());
            } else {
                KewenList4Activity.getRecordStateText(this.this$3.this$2.this$1.this$0).setVisibility(View.VISIBLE);
                KewenList4Activity.getRecordStateText(this.this$3.this$2.this$1.this$0).setText("本句不评分。");
            }
        }
        // Runs even when the WAV file is missing, so the recording views are refreshed in either
        // case.
        KewenList4Activity.refreshRecordViews(this.this$3.this$2.this$1.this$0);
    }
}
