/*
 * An ExpandableListView adapter that reports zero groups and zero children, so the list shows
 * nothing. The item getters return null and the view methods return convertView unchanged.
 */
package net.obbelor.boedutea.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

/**
 * Grouped list under the questionnaire header of WJDCMngDetailControl. Its caller gives it no
 * records, so it holds no groups.
 */
public class WJDCDetailExpandListViewAdapter extends BaseExpandableListAdapter {
    private final FragmentActivity mContext;
    private final ExpandableListView mListView;

    public WJDCDetailExpandListViewAdapter(FragmentActivity context, ExpandableListView listView) {
        mContext = context;
        mListView = listView;
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; hasStableIds below is false, so the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The list asks for group and child views only for existing positions, and the counts
        // above give none.
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child row can be selected.
        return false;
    }
}
