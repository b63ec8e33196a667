// Stand-in for MPAndroidChart's IScatterDataSet (not served): the type the app's lists of scatter sets use.
package com.github.mikephil.charting.interfaces.datasets;

public interface IScatterDataSet {
}
