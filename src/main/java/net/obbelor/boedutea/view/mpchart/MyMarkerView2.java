/*
 * Single-line variant of the chart marker. It shows the entry's string payload in the first text
 * view, hides the second one, and applies the same edge-aware offset, keyed on the entry index and
 * the size given at construction.
 */
package net.obbelor.boedutea.view.mpchart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import net.obbelor.boedutea.R;

public class MyMarkerView2 extends MarkerView {
    private TextView info1, info2;
    private int maxSize;

    public MyMarkerView2(Context context, int layoutResource, int max) {
        super(context, layoutResource);
        info1 = findViewById(R.id.marker_info1);
        info2 = findViewById(R.id.marker_info2);
        // GONE removes the second line from layout, so the marker's measured height covers only
        // one line.
        info2.setVisibility(GONE);
        maxSize = max;
    }

    private int xIndex;

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The index updates for every entry, even when the payload is not a string; in that case
        // the previous text stays.
        xIndex = (int) e.getX();
        Object obj = e.getData();
        if (obj != null && obj instanceof String) {
            String dataName = (String) obj;
            info1.setText(dataName);
        }
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {

        // Example: a marker 120 px wide is shifted by -60 to centre it, by 0 at index 0, and by
        // -120 at index maxSize - 1.
        int offest = -(getWidth() / 2);
        if (xIndex == 0) {
            offest = 0;
        } else if (xIndex == maxSize - 1) {
            offest = -getWidth();
        }
        return new MPPointF(offest, -getHeight());
    }
}
