/*
 * Turns a bitmap into Base64 text for upload.
 */
package com.renrevex.androidlib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Base64 {

    /** The bitmap as JPEG (upload quality), Base64-encoded without line breaks. */
    public static String bitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, com.renrevex.androidlib.data.IDXHConfig.UPLOAD_PIC_COMPRESS_QUA, out);
        // NO_WRAP keeps the text on one line, with no newline characters.
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }
}
