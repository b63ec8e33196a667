// Stand-in for MPAndroidChart's RadarData (not served): only the members this app calls.
package com.github.mikephil.charting.data;

public class RadarData extends ChartData<RadarDataSet> {

    public RadarData(RadarDataSet... sets) {
        super(sets);
    }
}
