package com.renrevex.camarelibs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import java.io.FileOutputStream;

public class LftBitmapUtil {

    /** The picture's size without decoding it: x the width, y the height. */
    public static Point getBitmapWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header: no pixels are loaded, and the size is -1 when the file cannot be
        // read.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /** The picture decoded at the largest power-of-two reduction that still covers width x height. */
    public static Bitmap getBitmapFromFile(String path, int width, int height) {
        Point size = getBitmapWidthHeight(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // For example, 4000x3000 for a 1000x750 target: 2 and 4 still cover it, 8 would give 500
        // wide, so the sample size stays 4.
        while (size.x / (options.inSampleSize * 2) >= width && size.y / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A turn of 90 degrees swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as JPEG to path; false when it can't. */
    public static boolean saveBitmap2JPEG(Bitmap bitmap, String path) {
        // The stream closes even if compress throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality is fixed at 90; the file is created or overwritten.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
