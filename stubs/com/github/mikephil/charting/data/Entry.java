// Stand-in for MPAndroidChart's Entry (not served): only the members this app calls.
package com.github.mikephil.charting.data;

/** One point of a chart: an x and a y value, with an optional payload. */
public class Entry {
    private float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
