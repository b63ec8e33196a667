/*
 * Prepares snapshot pictures in three ways: one method shrinks a file for upload by a scale and
 * quality that depend on its size, one fits a picture to the window width, and one animates a view
 * from a tilted, offset start back to rest. The two compression settings are shared static fields
 * that each compressUploadPic call overwrites before use.
 */
package com.renrevex.androidlib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;

public class SnapPicUtils {

    private static float COMPRESS_SIZE_RATE = 0.8f;
    private static int COMPRESS_QUALITY = 40;

    public static Bitmap compressUploadPic(String filePath) {
        File imgFile = new File(filePath);
        float sizeKb = (float) (imgFile.length() / 1024.0);
        // The file size picks the settings: up to 280 KB gives scale 0.8 and quality 50, 280 to
        // 500 KB gives 0.5, 500 to 1024 KB gives 0.4, and 1024 KB and up gives 0.25, with quality
        // 40 outside the first band. A 700 KB 2000x1500 photo becomes 800x600 before quality
        // compression.
        if (sizeKb <= 280) {
            COMPRESS_SIZE_RATE = 0.8f;
            COMPRESS_QUALITY = 50;
        } else if (sizeKb >= 1024) {
            COMPRESS_SIZE_RATE = 0.25f;
            COMPRESS_QUALITY = 40;
        } else if (sizeKb > 280 && sizeKb < 500) {
            COMPRESS_SIZE_RATE = 0.5f;
            COMPRESS_QUALITY = 40;
        } else {
            COMPRESS_SIZE_RATE = 0.4f;
            COMPRESS_QUALITY = 40;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        Matrix matrix = new Matrix();
        matrix.postScale(SnapPicUtils.COMPRESS_SIZE_RATE, SnapPicUtils.COMPRESS_SIZE_RATE);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        Bitmap newnewBitmap = DXHBitmap.compressQuality(newBitmap, COMPRESS_QUALITY);
        newBitmap.recycle();
        return newnewBitmap;
    }

    public static Bitmap resizeShowQuestPic(Activity context, String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        final Point point = DXHWindow.getWindowInfo(context);
        // Only pictures wider than the window shrink. For example, a window x of 720 and a width
        // of 1440 give scale 0.5, and the original is then recycled.
        if (bitmap.getWidth() > point.x) {
            float scale = (float) point.x / bitmap.getWidth();
            Bitmap newBitmap = DXHBitmap.resize(bitmap, scale);
            bitmap.recycle();
            return newBitmap;
        }
        return bitmap;
    }

    /**
     * 题目截取动画
     */
    public static void snapQuestAnamition(View view, int duration, float startRotation, float startY, float startX, Animator.AnimatorListener animatorListener) {
        ObjectAnimator obAnimator1 = ObjectAnimator.ofFloat(view, "rotation", startRotation, 0);
        // The pivot animators hold both pivots at 0, so the rotation turns around the top-left
        // corner while all five animators run together for the given duration.
        ObjectAnimator obAnimator2 = ObjectAnimator.ofFloat(view, "pivotX", 0, 0);
        ObjectAnimator obAnimator5 = ObjectAnimator.ofFloat(view, "pivotY", 0, 0);
        ObjectAnimator obAnimator7 = ObjectAnimator.ofFloat(view, "translationY", startY, 0);
        ObjectAnimator obAnimator6 = ObjectAnimator.ofFloat(view, "translationX", startX, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(animatorListener);
        animatorSet.playTogether(obAnimator1, obAnimator2, obAnimator5, obAnimator7, obAnimator6);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
