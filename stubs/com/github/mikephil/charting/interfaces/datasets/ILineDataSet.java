// Stand-in for MPAndroidChart's ILineDataSet (not served): the type the app's lists of line sets use.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
