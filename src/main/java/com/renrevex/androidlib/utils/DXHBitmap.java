package com.renrevex.androidlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class DXHBitmap {

    /** The bitmap re-encoded as JPEG at this quality (0-100) and decoded again. */
    public static Bitmap compressQuality(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Lower quality loses detail, while the pixel size stays the same.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** A copy scaled by the same rate on both sides. */
    public static Bitmap resize(Bitmap bitmap, float rate) {
        Matrix matrix = new Matrix();
        matrix.postScale(rate, rate);
        // The filter smooths the result, e.g. 800x600 at rate 0.5 gives 400x300.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
