/*
 * Tests code activation against the local server. An unknown code typed on the code screen gets a
 * toast and leaves the book status and the server's paid set unchanged. An issued code goes
 * through the full scan path: the screen starts ScanActivity for a result, the test makes the
 * preview surface, hands in one camera frame holding a QR code, and returns the scan's result to
 * the code screen. The screen then sends the code, and the test waits for the stored book status
 * before it checks the next screen and the server's state.
 */
package com.calsatro.jqshaoeryy.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.jqshaoeryy.qrcode.ScanActivity;
import com.calsatro.jqshaoeryy.user.UserHasVcodeActivity;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.resources.ResourceIds;
import localserver.LocalServer;

/** Activation by code: a code the server never issued is refused; an issued one, scanned, activates the book. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {


    @Test
    public void aCodeTheServerNeverIssuedIsRefused() throws Exception {
        // signIn returns the LocalServer, whose code list and paid-book set the assertions inspect
        // afterwards.
        LocalServer server = Session.signIn(1);
        UserHasVcodeActivity screen = Robolectric.buildActivity(UserHasVcodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_tv)).setText("abc==");
        screen.findViewById(R.id.bt2).performClick();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码无效", ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceIds.toastText)).getText().toString());
        assertNotEquals("1", SharedUtils.getBookStatus(screen));
        assertTrue(server.books.paid.isEmpty());
    }

    @Test
    public void aScannedIssuedCodeActivatesTheBook() throws Exception {
        LocalServer server = Session.signIn(1);
        // Registering the code lets the server accept it; the final assertion shows the server
        // removes it once used.
        server.legacy.codes.add("k1==");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        UserHasVcodeActivity screen = Robolectric.buildActivity(UserHasVcodeActivity.class).setup().get();
        screen.findViewById(R.id.bt3).performClick();
        // The intent the code screen started for a result both builds ScanActivity and later
        // routes its result back.
        Intent scanIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();

        // the host: the preview surface appears, then the camera delivers a frame showing the code
        SurfaceView preview = scan.findViewById(R.id.legacy_scan_preview);
        // Robolectric's fake holder does not report the surface by itself, so each registered
        // callback is told that the surface exists, which lets the scanner start its preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is drawn at the preview size, so one module grid fills the whole frame.
        BitMatrix code = new QRCodeWriter().encode("http://primary.example/active?code=k1==", BarcodeFormat.QR_CODE, size.width, size.height);
        // The buffer is a YUV 4:2:0 frame: width*height luminance bytes followed by half as many
        // chroma bytes, all set to neutral 128. For a 320×240 preview that is 76800 + 38400 =
        // 115200 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            // Only the luminance plane is written: dark modules 0 and light ones 255.
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        // A frame that decodes finishes the scan with RESULT_OK.
        scan.onPreviewFrame(frame, camera);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        // Delivers the scan's result intent to the code screen as its activity result, which
        // starts the activation request.
        shadowOf(screen).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Wait.until(() -> "1".equals(SharedUtils.getBookStatus(app)));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.books.paid.contains(1));
        assertTrue(server.legacy.codes.isEmpty());
    }
}
