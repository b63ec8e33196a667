/*
 * Shows one row per course from a course score analysis, with the course name and one line for
 * each score band under it. ArrayAdapter stores the items, and getView builds the band lines in
 * code on every bind.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanTestCourseAnalysisBean;

/**
 * One row per marked course: the course name and, per score band, its student count and share.
 */
public class TestFitnessYueJuanAdapter extends ArrayAdapter<YueJuanTestCourseAnalysisBean.ResultBean> {

    public TestFitnessYueJuanAdapter(Context context, List<YueJuanTestCourseAnalysisBean.ResultBean> objects) {
        // super keeps the context and list. getView below inflates the same layout itself, so
        // ArrayAdapter's stock TextView binding is not used for rows.
        super(context, R.layout.item_tm_test_fitness, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_tm_test_fitness, parent, false);
        }
        YueJuanTestCourseAnalysisBean.ResultBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.id_item_tm_fitness_course)).setText(item.getCourseName());
        LinearLayout ranges = (LinearLayout) convertView.findViewById(R.id.id_item_tm_fitness_ranges);
        // A recycled row still holds the previous course's band lines, so clearing them first
        // stops lines piling up.
        ranges.removeAllViews();
        // A null band list leaves only the course name on the row.
        if (item.getFractionIntervalList() != null) {
            for (YueJuanTestCourseAnalysisBean.ResultBean.FractionIntervalListBean range : item.getFractionIntervalList()) {
                TextView tv = new TextView(getContext());
                // Each band reads "label: count (percent%)". For example, a band labelled 60-70
                // with 12 students at 24 gives 60-70: 12 (24%).
                tv.setText(range.getRangeLabel() + ": " + range.getRangeNum() + " (" + range.getRangePercent() + "%)");
                ranges.addView(tv);
            }
        }
        return convertView;
    }
}
