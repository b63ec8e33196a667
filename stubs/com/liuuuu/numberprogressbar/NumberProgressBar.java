// Stand-in for NumberProgressBar (not served): only the members this app calls.
// A bar whose reached part is coloured, with the percentage and suffix written after it.
package com.liuuuu.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;
    private float mReachedBarHeight = 6f;
    private String mSuffix = "%";

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Progress out of 100. */
    public void setProgress(int progress) {
        // Out-of-range values are clamped to 0–100 here. The library's setProgress ignores such
        // values and keeps the old one, and its maximum can be changed, unlike the fixed 100 in
        // this stub.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Height of the reached part of the bar, in pixels. */
    public void setReachedBarHeight(int height) {
        mReachedBarHeight = height;
        invalidate();
    }

    /** Text written after the number. */
    public void setSuffix(String suffix) {
        mSuffix = suffix;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.max(mReachedBarHeight, mPaint.getTextSize() * 1.4f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + (mSuffix == null ? "" : mSuffix);
        float textWidth = mPaint.measureText(text);
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        float gap = 6f;
        float barRight = left + (right - left - textWidth - gap * 2) * mProgress / 100f;
        mPaint.setColor(Color.rgb(66, 145, 241));
        canvas.drawRect(left, cy - mReachedBarHeight / 2f, barRight, cy + mReachedBarHeight / 2f, mPaint);
        canvas.drawText(text, barRight + gap, cy + mPaint.getTextSize() / 3f, mPaint);
        mPaint.setColor(Color.rgb(204, 204, 204));
        canvas.drawRect(barRight + textWidth + gap * 2, cy - 1f, right, cy + 1f, mPaint);
    }
}
