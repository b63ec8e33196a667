// Stand-in for RadarView's RadarData (not served): only the members this app calls.
package rorbin.q.radarview;

import android.graphics.Color;

import java.util.List;

/** One series of a RadarView: a value per vertex, drawn as a filled polygon. */
public class RadarData {
    final List<Float> values;
    int color = Color.rgb(255, 128, 64);
    float lineWidth = 3f;
    boolean valueTextEnable;
    int valueTextColor = Color.DKGRAY;
    float valueTextSize = 16f;

    public RadarData(List<Float> values) {
        this.values = values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Width of the outline, in pixels. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** Whether each value is written at its vertex. */
    public void setValueTextEnable(boolean enable) {
        valueTextEnable = enable;
    }

    public void setVauleTextColor(int color) {
        valueTextColor = color;
    }

    /** Size of the value texts, in pixels. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
