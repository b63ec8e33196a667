/*
 * Shows exam names as single-line rows. The adapter owns its list: resetList copies the given
 * items in and refreshes, so later changes to the caller's list do not reach the view until
 * resetList is called again.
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

import net.obbelor.boedutea.entity.singlerank.ExamNameItem;

/**
 * The exams of the chosen grade, one row per exam name.
 */
public class SingleRankAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * The list is final and never null, so getCount needs no guard.
     */
    private final List<ExamNameItem> mList = new ArrayList<ExamNameItem>();

    public SingleRankAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void resetList(List<ExamNameItem> list) {
        mList.clear();
        // A null argument leaves the list empty, which clears every row.
        if (list != null) {
            mList.addAll(list);
        }
        // Without this call the ListView keeps drawing the old count and rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getTestName());
        return convertView;
    }
}
