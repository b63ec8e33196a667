// Stand-in for MPAndroidChart's LineDataSet (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {
    Integer circleColor;
    Integer circleHoleColor;
    boolean drawCircleHole = true;
    float[] dash;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        // If unset, this follows the line colour, while MPAndroidChart keeps its own circle
        // colour.
        return circleColor != null ? circleColor : color;
    }

    public void setCircleColorHole(int color) {
        circleHoleColor = color;
    }

    public int getCircleHoleColor() {
        return circleHoleColor != null ? circleHoleColor : 0xFFFFFFFF;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    /** Draws the line dashed: lineLength on, spaceLength off, starting at phase. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    /** {on, off, phase} of the dashes, or null for a solid line. */
    public float[] getDash() {
        return dash;
    }
}
