/*
 * Chart marker popup that fills two text views from the data object attached to the highlighted
 * entry and places itself above that point. refreshContent recognizes two payload types, each
 * giving a test name and a score, and records the entry's x as an index. getOffset, which
 * MPAndroidChart calls when drawing the marker, then uses that index and the max passed at
 * construction to choose between left, centred and right alignment.
 */
package net.obbelor.boedutea.view.mpchart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanClassAvgRankScoreListBean;
import net.obbelor.boedutea.entity.teachdiagnose.ClassEntity;

public class MyMarkerView extends MarkerView {
    private MPPointF mOffset;
    private TextView info1, info2;
    private int maxIndex;

    /**
     * max is treated as the number of x positions, so the last index is max - 1.
     */
    public MyMarkerView(Context context, int layoutResource,int max) {
        super(context, layoutResource);
        info1 = findViewById(R.id.marker_info1);
        info2 = findViewById(R.id.marker_info2);
        maxIndex = max;
    }

    /**
     * xIndex is set only when refreshContent sees a recognized payload; with any other payload the
     * previous index remains.
     */
    private int xIndex;
    private ClassEntity ent;
    private YueJuanClassAvgRankScoreListBean.ResultBean bean;

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Any exception from the getters is swallowed, leaving the texts from the previous entry,
        // and the base refresh still runs afterwards.
        Object obj = e.getData();
        try {
            if (obj != null && obj instanceof ClassEntity) {
                ent = (ClassEntity) obj;
                // The entry's x is truncated to an int, e.g. 2.7 becomes 2, so edge detection
                // matches only whole-number positions.
                xIndex = (int) e.getX();
                info1.setText(ent.getTestName());
                info2.setText("平均排序分："+ent.getAvgRankScore());
            } else if (obj != null && obj instanceof YueJuanClassAvgRankScoreListBean.ResultBean){
                bean = (YueJuanClassAvgRankScoreListBean.ResultBean) obj;
                xIndex = (int) e.getX();
                info1.setText(bean.getTestName());
                info2.setText("平均分："+bean.getClassAvgRankScore());
            }
        }catch (Exception ex){

        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // keep the marker inside the chart at the first and last points
        int offest = -(getWidth()/2);
        if (xIndex == 0) {
            offest = 0;
        } else if (xIndex == maxIndex - 1) {
            offest = -getWidth();
        }
        return new MPPointF(offest, -getHeight());
    }
}
