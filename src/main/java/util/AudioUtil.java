package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Small helpers: activity state checks, random values, device info, request signing, PCM to WAV
 * conversion and text splitting.
 */
public class AudioUtil {

    private static final Random random = new Random();

    /** Sample format of the recorder's PCM files. */
    public static final int SAMPLE_RATE = 16000;

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** True while the activity's window is visible. */
    public static boolean isForeground(Activity activity) {
        return isActive(activity) && activity.getWindow().getDecorView().getWindowVisibility() == View.VISIBLE;
    }

    /** Letters and digits, length characters long. */
    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** A number from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /** Maker, model and Android version of the device. */
    public static String mobileInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * Signs the parameters: the MD5 of "key=value&..." over the keys in order. Mode 0 returns the
     * signature; mode 1 returns the whole query string, "?key=value&...&signal=signature".
     */
    public static String sign(Map<String, String> params, int mode) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
        }
        String signal = SignUtil.sign(query.toString());
        if (mode == 1) {
            return "?" + query + "&signal=" + signal;
        }
        return signal;
    }

    /**
     * Writes a WAV file from the recorder's PCM (16 kHz, mono, 16 bit). The PCM file is deleted
     * afterwards when deletePcm is set. A missing PCM file writes nothing.
     */
    public static void pcmToWav(String pcmPath, String wavPath, boolean deletePcm) {
        File pcm = new File(pcmPath);
        if (!pcm.exists()) return;
        long dataLength = pcm.length();
        int byteRate = SAMPLE_RATE * 2;
        try (FileInputStream in = new FileInputStream(pcm); FileOutputStream out = new FileOutputStream(wavPath)) {
            byte[] header = new byte[44];
            writeText(header, 0, "RIFF");
            writeInt(header, 4, (int) (dataLength + 36));
            writeText(header, 8, "WAVEfmt ");
            writeInt(header, 16, 16);
            header[20] = 1;
            header[22] = 1;
            writeInt(header, 24, SAMPLE_RATE);
            writeInt(header, 28, byteRate);
            header[32] = 2;
            header[34] = 16;
            writeText(header, 36, "data");
            writeInt(header, 40, (int) dataLength);
            out.write(header);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(wavPath).delete();
            return;
        }
        if (deletePcm) pcm.delete();
    }

    private static void writeText(byte[] header, int at, String text) {
        for (int i = 0; i < text.length(); i++) header[at + i] = (byte) text.charAt(i);
    }

    private static void writeInt(byte[] header, int at, int value) {
        for (int i = 0; i < 4; i++) header[at + i] = (byte) (value >> (8 * i));
    }

    /** Splits a path into its folder and its file name. */
    public static String[] splitPair(String path) {
        int slash = path.lastIndexOf('/');
        return new String[]{path.substring(0, slash + 1), path.substring(slash + 1)};
    }

    /** Splits a text where Chinese starts after a space, e.g. "Unit 1 Hello 你好" gives two parts. */
    public static ArrayList<String> splitText(String text) {
        return new ArrayList<>(Arrays.asList(text.trim().split("\\s+(?=[\\u4e00-\\u9fa5])")));
    }

    /** The app's version code, or 0 when the package is not found. */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Opens this app's page in the app store. */
    public static void openAppStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
