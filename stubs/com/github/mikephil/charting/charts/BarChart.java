// Stand-in for MPAndroidChart's BarChart (not served): only the members this app calls.
// Draws each entry as a bar from the base line, sets side by side once grouped.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    /** Shows a grey column behind each bar, the full height of the chart. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Value texts go above the bars, else inside their tops. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Lays the data sets' bars side by side in groups, see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected float getXPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean startsAtZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = getPixelY(getBaseValue());
        List<BarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            for (BarEntry e : set.getEntries()) {
                float left = getPixelX(e.getX() - half), right = getPixelX(e.getX() + half);
                float top = getPixelY(animated(e.getY()));
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    // The shadow colour is fixed here; MPAndroidChart takes it from each data
                    // set's setBarShadowColor.
                    mPaint.setColor(Color.argb(60, 160, 160, 160));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                float x = (left + right) / 2f;
                drawValue(canvas, set, e, s, x, top, mDrawValueAboveBar == top <= base);
                recordPoint(e, s, x, top);
            }
        }
    }
}
