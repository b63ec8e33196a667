// Stand-in for MPAndroidChart's ScatterChart (not served): only the members this app calls.
// Draws each entry as a shape at its point, with its value text above.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.List;

public class ScatterChart extends BarLineChartBase<ScatterData> {

    /** The shapes points are drawn as. */
    public enum ScatterShape { CIRCLE }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScatterChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<ScatterDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ScatterDataSet set = sets.get(s);
            float radius = dp(set.getScatterShapeSize()) / 2f;
            for (Entry e : set.getEntries()) {
                float x = getPixelX(e.getX()), y = getPixelY(animated(e.getY()));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                canvas.drawCircle(x, y, radius, mPaint);
                drawValue(canvas, set, e, s, x, y - radius, true);
                recordPoint(e, s, x, y);
            }
        }
    }
}
