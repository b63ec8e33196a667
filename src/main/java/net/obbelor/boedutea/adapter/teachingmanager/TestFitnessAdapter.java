/*
 * Turns TestFitnessEntity items into rows of item_tm_test_fitness: each row shows the course name
 * and a LinearLayout rebuilt with one TextView per ScoreRangeStusEntity in the item's data list.
 */
package net.obbelor.boedutea.adapter.teachingmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.teachingmanager.ScoreRangeStusEntity;
import net.obbelor.boedutea.entity.teachingmanager.TestFitnessEntity;

/**
 * One row per course: the course name and, per score band, its student count and share.
 */
public class TestFitnessAdapter extends ArrayAdapter<TestFitnessEntity> {

    public TestFitnessAdapter(Context context, List<TestFitnessEntity> objects) {
        super(context, R.layout.item_tm_test_fitness, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_tm_test_fitness, parent, false);
        }
        TestFitnessEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.id_item_tm_fitness_course)).setText(item.getCourseName());
        LinearLayout ranges = (LinearLayout) convertView.findViewById(R.id.id_item_tm_fitness_ranges);
        // Removes the band lines left from the item this row showed before; without it, a recycled
        // row would keep adding lines on every bind.
        ranges.removeAllViews();
        // A null list leaves the band area empty, as an empty list does.
        if (item.getData() != null) {
            for (ScoreRangeStusEntity range : item.getData()) {
                TextView tv = new TextView(getContext());
                // Each band reads "label: count (percent%)", e.g. label L with 5 students at 12.5
                // gives "L: 5 (12.5%)".
                tv.setText(range.getRangeLabel() + ": " + range.getRangeNum() + " (" + range.getRangePercent() + "%)");
                ranges.addView(tv);
            }
        }
        return convertView;
    }
}
