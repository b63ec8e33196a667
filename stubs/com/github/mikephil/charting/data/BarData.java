// Stand-in for MPAndroidChart's BarData (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        super(sets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    /**
     * Sets the sets' bars side by side: group i takes the x span starting at fromX + i * group
     * width, where the group width is the sets' bars and bar spaces plus groupSpace; each bar
     * is moved to the centre of its slot.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Unlike MPAndroidChart, this gives no exception when fewer than two sets are held.
        int groups = 0;
        for (BarDataSet set : dataSets) groups = Math.max(groups, set.getEntries().size());
        float groupWidth = dataSets.size() * (barWidth + barSpace) + groupSpace;
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : dataSets) {
                List<BarEntry> entries = set.getEntries();
                x += barSpace / 2f;
                if (i < entries.size()) entries.get(i).setX(x + barWidth / 2f);
                x += barWidth + barSpace / 2f;
            }
        }
    }
}
