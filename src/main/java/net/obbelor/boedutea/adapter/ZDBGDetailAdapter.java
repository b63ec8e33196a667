/*
 * Binds each DiagnosisListItem to an item_gzfxdetailresult row: the chart description as the name
 * and "student score / grade average" as the value. ArrayAdapter holds the list and supplies the
 * count and items.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.DiagnosisListItem;

/**
 * Rows of a diagnosis report: each section's title with the student's and the grade's score rate.
 */
public class ZDBGDetailAdapter extends ArrayAdapter<DiagnosisListItem> {

    public ZDBGDetailAdapter(Context context, List<DiagnosisListItem> objects) {
        // The layout passed to super is only used by ArrayAdapter's own getView, which this class
        // replaces with its own inflation.
        super(context, R.layout.item_gzfxdetailresult, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gzfxdetailresult, parent, false);
        }
        DiagnosisListItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.gzfxdetail_item_name)).setText(item.getChartDescription());
        ((TextView) convertView.findViewById(R.id.gzfxdetail_item_value)).setText(item.getStuScore() + " / " + item.getGradeAvg());
        return convertView;
    }
}
