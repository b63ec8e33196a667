// Stand-in for MPAndroidChart's RadarEntry (not served): only the members this app calls.
package com.github.mikephil.charting.data;

/** A radar value; its spoke is its position in the data set. */
public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public RadarEntry(float value, Object data) {
        super(0f, value, data);
    }
}
