/*
 * Shows classes from a list the adapter owns, filled through resetList or appendList. Each row
 * joins the grade name and the class name.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.entity.singlerank.GradeClassItem;

/**
 * The classes of the chosen grade, one name a row.
 */
public class GradeClassAdapter extends BaseAdapter {

    private Context mContext;
    private List<GradeClassItem> list = new ArrayList<>();

    public GradeClassAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clears the list and then delegates to appendList, so a single notify covers both steps and a
     * null list leaves the adapter empty.
     */
    public void resetList(List<GradeClassItem> items) {
        list.clear();
        appendList(items);
    }

    /**
     * Adds the items' references to the adapter's own list; a null list adds nothing but still
     * notifies.
     */
    public void appendList(List<GradeClassItem> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // The names are joined with no separator: grade "G" and class "C" show as "GC".
        GradeClassItem item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getGradeName() + item.getClassName());
        return convertView;
    }
}
