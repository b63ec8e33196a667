// Stand-in for MPAndroidChart's ScatterData (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;
import java.util.List;

public class ScatterData extends ChartData<ScatterDataSet> {

    public ScatterData(List<IScatterDataSet> sets) {
        super(asScatterSets(sets));
    }

    private static List<ScatterDataSet> asScatterSets(List<IScatterDataSet> sets) {
        List<ScatterDataSet> list = new ArrayList<>();
        for (IScatterDataSet set : sets) list.add((ScatterDataSet) set);
        return list;
    }
}
