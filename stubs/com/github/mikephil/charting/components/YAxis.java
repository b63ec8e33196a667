// Stand-in for MPAndroidChart's YAxis (not served): only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean inverted;
    private float spaceTop = 10f;

    public boolean isInverted() {
        return inverted;
    }

    /** An inverted axis has its minimum at the top. */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    /** Room left above the largest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }
}
