// Stand-in for MPAndroidChart's Description (not served): only the members this app calls.
package com.github.mikephil.charting.components;

/** The text a chart shows in its lower right corner. */
public class Description {
    /**
     * Empty by default here, unlike the library.
     */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
