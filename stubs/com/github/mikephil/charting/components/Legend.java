// Stand-in for MPAndroidChart's Legend (not served): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** The key of a chart: one coloured form and label per data set. */
public class Legend {

    public enum LegendForm { SQUARE, CIRCLE }

    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_RIGHT, RIGHT_OF_CHART }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    boolean enabled = true;
    LegendForm form = LegendForm.SQUARE;
    float formSize = 8f;
    float textSize = 10f;
    int textColor = Color.BLACK;
    float xEntrySpace = 6f;
    float yEntrySpace;
    boolean drawInside;
    LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    boolean vertical;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    /** Places the legend: below the chart on the left or right, or in a column right of it. */
    public void setPosition(LegendPosition position) {
        // Only the orientation and alignments change here; MPAndroidChart also resets drawInside
        // to false for these three positions, so an earlier setDrawInside(true) stays in force in
        // this stub.
        vertical = position == LegendPosition.RIGHT_OF_CHART;
        horizontalAlignment = position == LegendPosition.BELOW_CHART_LEFT
                ? LegendHorizontalAlignment.LEFT : LegendHorizontalAlignment.RIGHT;
        verticalAlignment = vertical ? LegendVerticalAlignment.CENTER : LegendVerticalAlignment.BOTTOM;
    }

    public boolean isVertical() {
        return vertical;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    /** Whether the legend is drawn over the chart's area instead of beside it. */
    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }
}
