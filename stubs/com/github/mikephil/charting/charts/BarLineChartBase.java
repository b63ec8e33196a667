// Stand-in for MPAndroidChart's BarLineChartBase (not served): the members this app calls on
// line, bar and scatter charts. Draws the axes, labels, grid and limit lines, maps values to
// pixels, and lets the user drag and pinch along x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out and draws line, bar and scatter charts. Each draw computes the value ranges, shrinks
 * mContent to make room for the axis labels, then draws the grid, the limit lines, the data
 * clipped to the content area, the axes and the labels. Drag and pinch change only the x scale and
 * shift. MPAndroidChart gives each y axis its own range, taken from the data sets that depend on
 * it. Here both axes share the left axis's range, settings and inversion, and the right axis
 * labels repeat the left axis values.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private float mMinScaleX = 1f;
    private float mScaleX = 1f;
    private float mTransX;
    private float mLastX;
    private float mXMin, mXMax, mYMin, mYMax;
    private ScaleGestureDetector mScaleDetector;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /** Kept for the callers; this chart zooms along x only. */
    public void setScaleYEnabled(boolean enabled) {
        // The flag is stored but nothing reads it, so y never zooms here. MPAndroidChart zooms
        // along y when this is set.
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** The chart never zooms out below scaleX along x (it starts there); y is not zoomed. */
    public void setScaleMinima(float scaleX, float scaleY) {
        // scaleY is ignored here. MPAndroidChart also sets a minimum zoom along y.
        mMinScaleX = Math.max(1f, scaleX);
        mScaleX = Math.max(mScaleX, mMinScaleX);
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Room on each side of the outer x values (half a bar for bar charts). */
    protected float getXPadding() {
        return 0f;
    }

    /** Whether the value range must include zero (bars grow from zero). */
    protected boolean startsAtZero() {
        return false;
    }

    /** Draws the data sets, using getPixelX/getPixelY and recordPoint. */
    protected abstract void drawData(Canvas canvas);

    protected float getPixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width() * mScaleX + mTransX;
    }

    protected float getPixelY(float y) {
        float f = (y - mYMin) / (mYMax - mYMin);
        return mAxisLeft.isInverted() ? mContent.top + f * mContent.height() : mContent.bottom - f * mContent.height();
    }

    /** The base line values grow from while animating, and bars stand on. */
    protected float getBaseValue() {
        return Math.max(mYMin, Math.min(0f, mYMax));
    }

    /** The value drawn for y at the current animation phase. */
    protected float animated(float y) {
        float base = getBaseValue();
        return base + (y - base) * mPhaseY;
    }

    /** Draws an entry's value text above (above = true) or below a point. */
    protected void drawValue(Canvas canvas, DataSet<? extends Entry> set, Entry e, int index, float x, float y, boolean above) {
        if (!set.isDrawValuesEnabled()) return;
        float size = set.getValueTextSize();
        drawText(canvas, set.formatValue(e, index), x, above ? y - dp(4) : y + dp(size) + dp(2), size, Color.DKGRAY);
    }

    private void computeRanges() {
        float[] b = mData.getBounds();
        float pad = getXPadding();
        mXMin = mXAxis.getAxisMinimum() != null ? mXAxis.getAxisMinimum() : b[0] - pad;
        mXMax = mXAxis.getAxisMaximum() != null ? mXAxis.getAxisMaximum() : b[1] + pad;
        if (mXMax <= mXMin) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float dataMin = startsAtZero() ? Math.min(0f, b[2]) : b[2];
        float dataMax = startsAtZero() ? Math.max(0f, b[3]) : b[3];
        float range = Math.max(dataMax - dataMin, 1f);
        mYMin = mAxisLeft.getAxisMinimum() != null ? mAxisLeft.getAxisMinimum()
                : dataMin - (startsAtZero() && dataMin == 0 ? 0 : range * 0.1f);
        mYMax = mAxisLeft.getAxisMaximum() != null ? mAxisLeft.getAxisMaximum()
                : dataMax + range * mAxisLeft.getSpaceTop() / 100f;
        if (mYMax <= mYMin) mYMax = mYMin + 1f;
    }

    /** Positions of an axis' labels between min and max. */
    private static List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = Math.max(axis.getLabelCount(), 2);
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) values.add(min + (max - min) * i / (count - 1));
            return values;
        }
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
        if (axis.isGranularityEnabled()) step = Math.max(step, axis.getGranularity());
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) values.add((float) v);
        return values;
    }

    private float labelWidth(YAxis axis, List<Float> values) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        mPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float v : values) widest = Math.max(widest, mPaint.measureText(axis.getFormattedLabel(v)));
        return widest + dp(axis.getXOffset());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        List<Float> yValues = labelValues(mAxisLeft, mYMin, mYMax);
        List<Float> xValues = labelValues(mXAxis, mXMin, mXMax);
        float leftWidth = labelWidth(mAxisLeft, yValues), rightWidth = labelWidth(mAxisRight, yValues);
        mContent.left += leftWidth;
        mContent.right -= rightWidth;
        if (leftWidth + rightWidth > 0) {
            // room for the half of the outer y labels that reaches past the content
            mContent.top += dp(mAxisLeft.getTextSize()) / 2f;
            mContent.bottom -= dp(mAxisLeft.getTextSize()) / 2f;
        }
        float xLabelHeight = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            float widest = 0f;
            for (float v : xValues) widest = Math.max(widest, mPaint.measureText(mXAxis.getFormattedLabel(v)));
            double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
            xLabelHeight = (float) (Math.abs(Math.sin(angle)) * widest + Math.abs(Math.cos(angle)) * mPaint.getTextSize()) + dp(4);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) mContent.top += xLabelHeight;
            else mContent.bottom -= xLabelHeight;
        }
        clampTranslation();

        mPaint.setPathEffect(null);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(Color.LTGRAY);
        if (mDrawBorders) canvas.drawRect(mContent, mPaint);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : xValues) {
                float px = getPixelX(v);
                if (px >= mContent.left && px <= mContent.right) canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            for (float v : yValues) canvas.drawLine(mContent.left, getPixelY(v), mContent.right, getPixelY(v), mPaint);
        }
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        int save = canvas.save();
        canvas.clipRect(mContent.left - dp(10), 0, mContent.right + dp(10), getHeight());
        drawData(canvas);
        canvas.restoreToCount(save);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(Color.GRAY);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = top ? mContent.top : mContent.bottom;
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setColor(mXAxis.getTextColor());
            float angle = mXAxis.getLabelRotationAngle();
            mPaint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : angle > 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
            float y = top ? mContent.top - dp(4) : mContent.bottom + mPaint.getTextSize() + dp(2);
            for (float v : xValues) {
                float px = getPixelX(v);
                if (px < mContent.left - dp(1) || px > mContent.right + dp(1)) continue;
                int s = canvas.save();
                canvas.rotate(angle, px, y - mPaint.getTextSize() / 2f);
                canvas.drawText(mXAxis.getFormattedLabel(v), px, y, mPaint);
                canvas.restoreToCount(s);
            }
        }
        drawYLabels(canvas, mAxisLeft, yValues, mContent.left - dp(mAxisLeft.getXOffset()), Paint.Align.RIGHT);
        drawYLabels(canvas, mAxisRight, yValues, mContent.right + dp(mAxisRight.getXOffset()), Paint.Align.LEFT);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, List<Float> values, float x, Paint.Align align) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextAlign(align);
        for (float v : values) canvas.drawText(axis.getFormattedLabel(v), x, getPixelY(v) + mPaint.getTextSize() / 3f, mPaint);
    }

    private void drawLimitLines(Canvas canvas) {
        // Only the left axis's limit lines are drawn. MPAndroidChart also draws the limit lines of
        // the x axis and the right axis.
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            float y = getPixelY(line.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            mPaint.setColor(line.getLineColor());
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(dp(line.getTextSize()));
                mPaint.setTextAlign(Paint.Align.RIGHT);
                mPaint.setColor(line.getTextColor());
                canvas.drawText(line.getLabel(), mContent.right - dp(4), y - dp(4), mPaint);
            }
        }
    }

    private void clampTranslation() {
        float maxShift = (mScaleX - 1f) * mContent.width();
        mTransX = Math.max(-maxShift, Math.min(0f, mTransX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mTouchEnabled) return false;
        if (mScaleDetector == null) {
            mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    if (!mScaleXEnabled && !mPinchZoom) return false;
                    float old = mScaleX;
                    mScaleX = Math.max(mMinScaleX, Math.min(20f, mScaleX * detector.getScaleFactor()));
                    float focus = detector.getFocusX() - mContent.left;
                    mTransX = focus - (focus - mTransX) * mScaleX / old;
                    clampTranslation();
                    invalidate();
                    return true;
                }
            });
        }
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mDragEnabled && mScaleX > 1f
                && !mScaleDetector.isInProgress()) {
            mTransX += event.getX() - mLastX;
            clampTranslation();
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        }
        mLastX = event.getX();
        return super.onTouchEvent(event);
    }
}
