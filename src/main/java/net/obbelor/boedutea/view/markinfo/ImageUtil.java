package net.obbelor.boedutea.view.markinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws marks (text, stamps) onto an answer-sheet picture. With bit flag 1 (a page as decoded,
 * which the caller keeps and shows) the marks go onto the picture itself when it can be changed;
 * with flag 2 (a page converted by the server, the caller keeps what is returned) onto a copy.
 */
public class ImageUtil {

    /**
     * Static, so it is shared by every caller in the process. A change affects all later draws,
     * not only the caller's own.
     */
    private static int bitFlag = 1;

    public static void setBitFlag(int flag) {
        bitFlag = flag;
    }

    /**
     * Draws text in the given size and colour, its top left at (left, top), and returns the
     * picture (a copy, see setBitFlag).
     */
    public static Bitmap drawText(Context context, Bitmap bitmap, String text, int size, int color,
                                  int left, int top) {
        Bitmap result = mutableCopy(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        // drawText takes the baseline as its y. Subtracting the negative ascent moves the baseline
        // down, so the text's top lands on top. For example, ascent -15 and top 10 give a baseline
        // of 25.
        new Canvas(result).drawText(text, left, top - paint.ascent(), paint);
        return result;
    }

    /**
     * Draws watermark over the picture, its top left at (left, top), and returns the picture (a
     * copy, see setBitFlag).
     */
    public static Bitmap createWaterMask(Context context, Bitmap bitmap, Bitmap watermark,
                                         int left, int top) {
        Bitmap result = mutableCopy(bitmap);
        new Canvas(result).drawBitmap(watermark, left, top, null);
        return result;
    }

    private static Bitmap mutableCopy(Bitmap bitmap) {
        // Draws in place only with flag 1 and a mutable bitmap. Any other flag, or an immutable
        // picture, gets a new mutable copy. A bitmap with no known config is copied as ARGB_8888.
        return bitFlag == 1 && bitmap.isMutable() ? bitmap
                : bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    }
}
