// Stand-in for MPAndroidChart's DataSet (not served): the members this app calls on every kind of set.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/** A labelled series of entries drawn in one colour. */
public abstract class DataSet<T extends Entry> {
    final List<T> entries;
    final String label;
    int color = Color.rgb(140, 234, 255);
    float valueTextSize = 9f;
    boolean drawValues = true;
    IValueFormatter valueFormatter;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /**
     * Null is stored here; MPAndroidChart ignores a null formatter and keeps the old one.
     */
    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The text shown for an entry's value: through the formatter, else the number itself. */
    public String formatValue(Entry e, int dataSetIndex) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(e.getY(), e, dataSetIndex, null);
        }
        float v = e.getY();
        return v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
    }
}
