// Stand-in for MPAndroidChart's AxisBase (not served): the axis settings this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase {
    boolean enabled = true;
    boolean drawGridLines = true;
    boolean drawLabels = true;
    boolean drawAxisLine = true;
    boolean gridDashed;
    boolean limitLinesBehindData;
    Float axisMinimum;
    Float axisMaximum;
    float granularity = 1f;
    boolean granularitySet;
    int labelCount = 6;
    boolean forceLabels;
    float textSize = 10f;
    /**
     * Label text defaults to dark grey here; MPAndroidChart's axes default to black.
     */
    int textColor = Color.DKGRAY;
    float xOffset = 5f;
    IAxisValueFormatter valueFormatter;
    final List<LimitLine> limitLines = new ArrayList<>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Grid lines are drawn solid. */
    public void disableGridDashedLine() {
        gridDashed = false;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public Float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** Older name of setAxisMinimum. */
    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }

    /** Older name of setAxisMaximum. */
    public void setAxisMaxValue(float max) {
        setAxisMaximum(max);
    }

    public float getGranularity() {
        return granularity;
    }

    /** Labels are placed no closer than this step. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularitySet = true;
    }

    public boolean isGranularityEnabled() {
        return granularitySet;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Number of labels; with force, exactly that many, evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        // The count is stored as given, while MPAndroidChart clamps it to the range 2 to 25.
        labelCount = count;
        forceLabels = force;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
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

    public float getXOffset() {
        return xOffset;
    }

    /** Gap in dp between a label and the axis. */
    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label for a position: through the formatter, else the number itself. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        limitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return limitLinesBehindData;
    }
}
