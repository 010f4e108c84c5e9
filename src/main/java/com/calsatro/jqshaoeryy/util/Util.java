package com.calsatro.jqshaoeryy.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap helper of the WeChat share. */
public class Util {

    /** PNG bytes of the bitmap; with recycle the bitmap is released afterwards. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
