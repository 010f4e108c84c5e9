/*
 * Record-button click handler. It requests the record-audio permission with request code 1 and
 * passes the result to a callback that starts or stops recording.
 */
package com.calsatro.jqshaoeryy.kewen;

import android.view.View;

public class KewenList4Activity$3 implements View.OnClickListener {
    public final KewenList4Activity this$0;

    public KewenList4Activity$3(KewenList4Activity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        this.this$0.requestPermissionsWithCallback(1, new KewenList4Activity$3$1(this), "android.permission.RECORD_AUDIO");
    }
}
