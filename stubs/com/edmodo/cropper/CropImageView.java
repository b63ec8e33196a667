// Stand-in for the cropper library's CropImageView (com.edmodo.cropper): the served 1.0.1 lacks getIsMove() and
// setCropPaddingRatio(), which this app calls. Only the members this app calls: an image with a crop window that
// a drag moves or resizes, cropped out on request.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted to the view with a white-outlined crop window, inset from the image's
 * edges by the padding ratio and narrowed to the aspect ratio if one is set. Drags move the window
 * within the image or resize it, and getCroppedImage maps the window back to bitmap pixels.
 */
public class CropImageView extends ImageView {

    private final Paint mPaint = new Paint();
    private final RectF mWindow = new RectF();
    private Bitmap mBitmap;
    private float mPaddingRatio = 0.1f;
    private int mAspectX = 0;
    private int mAspectY = 0;
    private boolean mIsMove = false;
    private float mLastX, mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
        mIsMove = false;
        resetWindow();
    }

    /** Part of the image's width and height left outside the first crop window on each side. */
    public void setCropPaddingRatio(float ratio) {
        mPaddingRatio = ratio;
        resetWindow();
    }

    /**
     * Here the ratio shapes the window as soon as both numbers are positive, while in the library
     * it does so only when a fixed aspect ratio is also turned on.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectX = aspectRatioX;
        mAspectY = aspectRatioY;
        resetWindow();
    }

    /** Whether the user has moved or resized the crop window since the image was set. */
    public boolean getIsMove() {
        return mIsMove;
    }

    public void rotateImage(int degrees) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /** The part of the image inside the crop window. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        RectF image = imageRect();
        if (image.width() <= 0 || image.height() <= 0) {
            return mBitmap;
        }
        float scale = mBitmap.getWidth() / image.width();
        int x = clamp((int) ((mWindow.left - image.left) * scale), 0, mBitmap.getWidth() - 1);
        int y = clamp((int) ((mWindow.top - image.top) * scale), 0, mBitmap.getHeight() - 1);
        int w = clamp((int) (mWindow.width() * scale), 1, mBitmap.getWidth() - x);
        int h = clamp((int) (mWindow.height() * scale), 1, mBitmap.getHeight() - y);
        return Bitmap.createBitmap(mBitmap, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawRect(mWindow, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX, dy = event.getY() - mLastY;
                RectF image = imageRect();
                // Near the lower right corner a drag resizes the window, elsewhere it moves it.
                boolean resize = Math.abs(mLastX - mWindow.right) < 48 && Math.abs(mLastY - mWindow.bottom) < 48;
                if (resize) {
                    mWindow.right = Math.max(mWindow.left + 20, Math.min(image.right, mWindow.right + dx));
                    mWindow.bottom = Math.max(mWindow.top + 20, Math.min(image.bottom, mWindow.bottom + dy));
                } else {
                    dx = Math.max(image.left - mWindow.left, Math.min(image.right - mWindow.right, dx));
                    dy = Math.max(image.top - mWindow.top, Math.min(image.bottom - mWindow.bottom, dy));
                    mWindow.offset(dx, dy);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                mIsMove = true;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void resetWindow() {
        RectF image = imageRect();
        float padX = image.width() * mPaddingRatio, padY = image.height() * mPaddingRatio;
        mWindow.set(image.left + padX, image.top + padY, image.right - padX, image.bottom - padY);
        if (mAspectX > 0 && mAspectY > 0 && mWindow.width() > 0 && mWindow.height() > 0) {
            float wanted = (float) mAspectX / mAspectY;
            if (mWindow.width() / mWindow.height() > wanted) {
                mWindow.inset((mWindow.width() - mWindow.height() * wanted) / 2, 0);
            } else {
                mWindow.inset(0, (mWindow.height() - mWindow.width() / wanted) / 2);
            }
        }
        invalidate();
    }

    private RectF imageRect() {
        RectF rect = new RectF();
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            rect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            getImageMatrix().mapRect(rect);
        } else if (mBitmap != null) {
            rect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        return rect;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
