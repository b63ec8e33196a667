// Stand-in for MPAndroidChart's LineRadarDataSet (not served): line and fill settings of line and radar sets.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {
    float lineWidth = 2.5f;
    boolean drawFilled;
    Integer fillColor;
    Drawable fillDrawable;

    protected LineRadarDataSet(List<T> entries, String label) {
        super(entries, label);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    /** The fill colour, the line colour when none was set. */
    public int getFillColor() {
        // MPAndroidChart keeps its own default fill colour instead of following the line.
        return fillColor != null ? fillColor : color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }
}
