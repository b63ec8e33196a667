/*
 * Expandable list of leave counts. Each group name in groupList has its children at the same index
 * of itemList, and each child shows a StuCountBean name and count in simple_list_item_2. Every
 * group heading carries the same countSum in full-width brackets. Ids are positions and are not
 * stable, and children cannot be selected.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.leave.MyLeaveCountBean;
/**
 * 我的请假统计: the user's leaves grouped by kind, with the total count.
 */
public class MyExpandableCountAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> groupList;
    private List<List<MyLeaveCountBean.ResultBean.StuCountBean>> itemList;
    /**
     * A single total given at construction; it does not change with the groups or children.
     */
    private int countSum;

    public MyExpandableCountAdapter(Context mContext, List<String> groupList, List<List<MyLeaveCountBean.ResultBean.StuCountBean>> itemList, int countSum) {
        this.mContext = mContext;
        this.groupList = groupList;
        this.itemList = itemList;
        this.countSum = countSum;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without a matching inner list has no children instead of throwing. For example,
        // three groups with two lists leave group 2 empty.
        return groupPosition < itemList.size() ? itemList.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the indices stay within what getChildrenCount reported, so both lists hold them.
        return itemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * The heading is the group name followed by the total. For example, countSum 5 gives the name
     * followed by （5）, whichever group it is.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(groupList.get(groupPosition) + "（" + countSum + "）");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MyLeaveCountBean.ResultBean.StuCountBean item = itemList.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getCount());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps child rows from being clicked.
        return false;
    }
}
