// Stand-in for MPAndroidChart's LineData (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(ILineDataSet... sets) {
        this(Arrays.asList(sets));
    }

    public LineData(List<ILineDataSet> sets) {
        super(asLineSets(sets));
    }

    private static List<LineDataSet> asLineSets(List<ILineDataSet> sets) {
        List<LineDataSet> list = new ArrayList<>();
        // A set that is not a LineDataSet throws ClassCastException here.
        for (ILineDataSet set : sets) list.add((LineDataSet) set);
        return list;
    }
}
