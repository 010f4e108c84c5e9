/*
 * When the screen's data loads, it asks AsyncHttpPost for the service QR code and passes
 * qcodeHandler as the callback. The handler binds the returned image URL into qrImage through
 * xUtils and sets the caption, or shows a failure text for any other reply.
 */
package com.calsatro.jqshaoeryy.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import org.json.JSONArray;
import org.xutils.x;

/**
 * "联系我们": the customer-service QR image from the server (service_qcode, 155) and its caption.
 */
public class ContactUsActivity extends BaseActivity {
    public ImageView qrImage;
    public TextView captionText;

    @Override
    public void initLayout() {
        super.initLayout();
        setContentView(R.layout.pay_contact_us);
        qrImage = findViewById(R.id.pay_contact_image);
        captionText = findViewById(R.id.pay_contact_text);
    }

    @Override
    public void initData() {
        super.initData();
        AsyncHttpPost.getInstance(qcodeHandler).service_qcode();
    }

    /**
     * Runs on the main looper, so the view updates happen on the UI thread; any reply other than
     * what 155 carrying a JSONArray counts as a failure.
     */
    public Handler qcodeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // [imageUrl, caption]
            if (msg.what == 155 && msg.obj instanceof JSONArray) {
                JSONArray array = (JSONArray) msg.obj;
                x.image().bind(qrImage, array.optString(0, ""));
                // A missing second entry falls back to the default caption.
                captionText.setText(array.optString(1, "扫码联系客服"));
            } else {
                captionText.setText("获取联系方式失败，请稍后再试。");
            }
        }
    };
}
