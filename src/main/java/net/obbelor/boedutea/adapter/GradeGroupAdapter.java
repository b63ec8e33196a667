/*
 * Shows each chat group's name in a simple_list_item_1 row.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;

import java.util.List;

/**
 * The grade's chat groups, one name a row.
 */
public class GradeGroupAdapter extends ArrayAdapter<EMGroup> {

    /**
     * res is passed only to ArrayAdapter; getView inflates simple_list_item_1 itself, so res does
     * not shape the rows drawn here.
     */
    public GradeGroupAdapter(Context context, int res, List<EMGroup> groups) {
        super(context, res, groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getGroupName());
        return convertView;
    }
}
