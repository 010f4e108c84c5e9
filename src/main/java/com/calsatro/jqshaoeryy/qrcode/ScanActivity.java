/*
 * Reads a QR code from the camera preview and finishes with its text. surfaceCreated opens the
 * camera once the preview surface exists, attaches it and registers this class for frames.
 * onPreviewFrame runs ZXing's QRCodeReader on each frame's luminance plane; the first successful
 * decode sets the result and finishes. surfaceDestroyed removes the frame callback before stopping
 * and releasing, so no frame arrives for a released camera. camera is null before it is opened,
 * after it is released, or if opening failed.
 */
package com.calsatro.jqshaoeryy.qrcode;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 扫一扫: reads a QR code from the camera preview (the caller has the camera permission) and
 * returns its text as the "result" extra with RESULT_OK; back returns nothing.
 */
@ContentView(R.layout.legacy_scan)
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @ViewInject(R.id.left_ll)
    LinearLayout left_ll;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.legacy_scan_preview)
    SurfaceView preview;

    /**
     * Opened in surfaceCreated and released in surfaceDestroyed; null outside that span.
     */
    private Camera camera;
    /**
     * One reader is used for every frame and reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    public void initView() {
        title_tv.setText("扫一扫");
        // The camera is opened only when the surface is created, since the preview needs a display
        // to draw on.
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void setListener() {
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera. This throws a RuntimeException if the device has
            // none or it is in use.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // No camera, or it is in use elsewhere.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is removed first so that no frame is delivered while the camera is
            // stopping or released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Tries each preview frame (NV21: its first width x height bytes are the luminance). */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frame sizes are taken from the camera's current preview size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The whole frame is searched: the crop starts at 0,0 and spans the full width and
            // height, without mirroring.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            // Frames can keep arriving until the activity closes, so a second decode may set the
            // result again.
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (ReaderException e) {
            // no code in this frame yet
        } finally {
            // Clears the reader's state so that each frame is decoded on its own.
            reader.reset();
        }
    }
}
