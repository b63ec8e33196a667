package net.obbelor.boedutea.view.markinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws marks (text, stamps) onto a copy of an answer-sheet picture.
 */
public class ImageUtil {

    /**
     * Draws text in the given size and colour, its top left at (left, top), and returns the
     * picture (a changeable copy when bitmap itself can't be changed).
     */
    public static Bitmap drawText(Context context, Bitmap bitmap, String text, int size, int color,
                                  int left, int top) {
        Bitmap result = mutableCopy(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        new Canvas(result).drawText(text, left, top - paint.ascent(), paint);
        return result;
    }

    /**
     * Draws watermark over the picture, its top left at (left, top), and returns the picture (a
     * changeable copy when bitmap itself can't be changed).
     */
    public static Bitmap createWaterMask(Context context, Bitmap bitmap, Bitmap watermark,
                                         int left, int top) {
        Bitmap result = mutableCopy(bitmap);
        new Canvas(result).drawBitmap(watermark, left, top, null);
        return result;
    }

    private static Bitmap mutableCopy(Bitmap bitmap) {
        return bitmap.isMutable() ? bitmap
                : bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    }
}
