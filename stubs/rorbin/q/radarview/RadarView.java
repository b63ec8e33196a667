// Stand-in for RadarView (not served): only the members this app calls.
// Draws a web with one spoke per vertex text, and each data series as a polygon on it, each
// value in proportion to its vertex's maximum.
package rorbin.q.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RadarData> mData = new ArrayList<>();
    private List<String> mVertexText = new ArrayList<>();
    private List<Float> mMaxValues = new ArrayList<>();
    private int mVertexTextOffset;
    private int mVertexTextColor = Color.DKGRAY;

    public RadarView(Context context) {
        super(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVertexText(List<String> texts) {
        mVertexText = texts;
        invalidate();
    }

    /** Gap in pixels between the web and the vertex texts. */
    public void setVertexTextOffset(int offset) {
        mVertexTextOffset = offset;
        invalidate();
    }

    public void setVertexTextColor(int color) {
        mVertexTextColor = color;
        invalidate();
    }

    public void addData(RadarData data) {
        mData.add(data);
        invalidate();
    }

    /** The full value of each vertex; a vertex without one uses the largest value drawn. */
    public void setMaxValues(List<Float> maxValues) {
        mMaxValues = maxValues;
        invalidate();
    }

    private float maxOf(int vertex) {
        if (vertex < mMaxValues.size() && mMaxValues.get(vertex) > 0) return mMaxValues.get(vertex);
        float max = 0f;
        for (RadarData data : mData) for (Float v : data.values) max = Math.max(max, v);
        return max > 0 ? max : 1f;
    }

    private float x(float cx, float r, int i, int n) {
        return cx + r * (float) Math.cos(Math.toRadians(-90 + 360.0 * i / n));
    }

    private float y(float cy, float r, int i, int n) {
        return cy + r * (float) Math.sin(Math.toRadians(-90 + 360.0 * i / n));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mVertexText.size();
        if (n < 3) return;
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - mVertexTextOffset / 2f - textSize;
        if (radius <= 0) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(Color.LTGRAY);
        for (int ring = 1; ring <= 4; ring++) {
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                float r = radius * ring / 4f;
                if (i == 0) path.moveTo(x(cx, r, i, n), y(cy, r, i, n)); else path.lineTo(x(cx, r, i, n), y(cy, r, i, n));
            }
            path.close();
            canvas.drawPath(path, mPaint);
        }
        for (int i = 0; i < n; i++) canvas.drawLine(cx, cy, x(cx, radius, i, n), y(cy, radius, i, n), mPaint);

        mPaint.setTextAlign(Paint.Align.CENTER);
        for (RadarData data : mData) {
            Path path = new Path();
            int count = Math.min(n, data.values.size());
            for (int i = 0; i < count; i++) {
                float r = radius * Math.min(data.values.get(i) / maxOf(i), 1f);
                if (i == 0) path.moveTo(x(cx, r, i, n), y(cy, r, i, n)); else path.lineTo(x(cx, r, i, n), y(cy, r, i, n));
            }
            path.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(data.color);
            mPaint.setAlpha(80);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAlpha(255);
            mPaint.setStrokeWidth(data.lineWidth);
            canvas.drawPath(path, mPaint);
            if (data.valueTextEnable) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(data.valueTextColor);
                mPaint.setTextSize(data.valueTextSize);
                for (int i = 0; i < count; i++) {
                    float r = radius * Math.min(data.values.get(i) / maxOf(i), 1f);
                    float v = data.values.get(i);
                    canvas.drawText(v == (int) v ? String.valueOf((int) v) : String.valueOf(v),
                            x(cx, r, i, n), y(cy, r, i, n) - 4f, mPaint);
                }
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mVertexTextColor);
        mPaint.setTextSize(textSize);
        for (int i = 0; i < n; i++) {
            float r = radius + mVertexTextOffset / 2f;
            canvas.drawText(mVertexText.get(i), x(cx, r, i, n), y(cy, r, i, n) + textSize / 3f, mPaint);
        }
    }
}
