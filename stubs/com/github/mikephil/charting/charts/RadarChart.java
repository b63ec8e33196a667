// Stand-in for MPAndroidChart's RadarChart (not served): only the members this app calls.
// Draws a web of spokes and rings, each set as a polygon on it, and the spoke labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;

import java.util.List;

public class RadarChart extends Chart<RadarData> {
    private final YAxis mYAxis = new YAxis();
    private float mWebLineWidth = 2.5f;
    private float mWebLineWidthInner = 1.5f;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** Width in dp of the spokes. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    /** Width in dp of the rings. */
    public void setWebLineWidthInner(float width) {
        mWebLineWidthInner = width;
    }

    /**
     * Unlike the library's radar chart, this one can't be turned by a drag, so spoke 0 always
     * points up.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        int count = 0;
        for (RadarDataSet set : mData.getDataSets()) count = Math.max(count, set.getEntries().size());
        if (count == 0) return;
        float[] b = mData.getBounds();
        float min = mYAxis.getAxisMinimum() != null ? mYAxis.getAxisMinimum() : Math.min(0f, b[2]);
        float max = mYAxis.getAxisMaximum() != null ? mYAxis.getAxisMaximum() : b[3] * (1f + mYAxis.getSpaceTop() / 100f);
        if (max <= min) max = min + 1f;

        float half = Math.min(mContent.width(), mContent.height()) / 2f;
        float labelRoom = 0f;
        if (mXAxis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            for (int i = 0; i < count; i++) labelRoom = Math.max(labelRoom, mPaint.measureText(mXAxis.getFormattedLabel(i)) / 2f);
            labelRoom = Math.min(labelRoom + dp(6), half / 3f);
        }
        float radius = half - labelRoom;
        float cx = mContent.centerX(), cy = mContent.centerY();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.argb(150, 122, 122, 122));
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i, count), pointY(cy, radius, i, count), mPaint);
        }
        mPaint.setStrokeWidth(dp(mWebLineWidthInner));
        int rings = Math.max(mYAxis.getLabelCount() - 1, 1);
        for (int r = 1; r <= rings; r++) {
            float rr = radius * r / rings;
            canvas.drawPath(polygon(cx, cy, count, rr, null, 0, 1), mPaint);
            if (mYAxis.isDrawLabelsEnabled()) {
                drawText(canvas, mYAxis.getFormattedLabel(min + (max - min) * r / rings), cx, cy - rr, mYAxis.getTextSize(), Color.GRAY);
                mPaint.setStyle(Paint.Style.STROKE);
            }
        }

        List<RadarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            RadarDataSet set = sets.get(s);
            List<RadarEntry> entries = set.getEntries();
            Path path = polygon(cx, cy, count, radius, entries, min, max);
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(path, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            for (int i = 0; i < entries.size(); i++) {
                RadarEntry e = entries.get(i);
                float r = radius * (e.getY() * mPhaseY - min) / (max - min);
                float x = pointX(cx, r, i, count), y = pointY(cy, r, i, count);
                if (set.isDrawValuesEnabled()) {
                    drawText(canvas, set.formatValue(e, s), x, y - dp(3), set.getValueTextSize(), Color.DKGRAY);
                }
                recordPoint(e, s, x, y);
            }
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                float r = radius + labelRoom / 2f;
                drawText(canvas, mXAxis.getFormattedLabel(i), pointX(cx, r, i, count),
                        pointY(cy, r, i, count) + dp(mXAxis.getTextSize()) / 3f, mXAxis.getTextSize(), Color.DKGRAY);
            }
        }
    }

    /** The polygon through the entries' values, or a ring at radius when entries is null. */
    private Path polygon(float cx, float cy, int count, float radius, List<RadarEntry> entries, float min, float max) {
        Path path = new Path();
        int n = entries == null ? count : entries.size();
        for (int i = 0; i < n; i++) {
            float r = entries == null ? radius : radius * (entries.get(i).getY() * mPhaseY - min) / (max - min);
            float x = pointX(cx, r, i, count), y = pointY(cy, r, i, count);
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        return path;
    }

    /** Spoke i of count starts at the top and turns clockwise. */
    private static float pointX(float cx, float r, int i, int count) {
        return cx + r * (float) Math.cos(Math.toRadians(-90 + 360.0 * i / count));
    }

    private static float pointY(float cy, float r, int i, int count) {
        return cy + r * (float) Math.sin(Math.toRadians(-90 + 360.0 * i / count));
    }
}
