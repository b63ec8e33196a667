/*
 * Array-backed adapter that shows each test's name and creation time in the row layout passed to
 * the constructor. getCount, getItem and notifyDataSetChanged only delegate to ArrayAdapter, while
 * getView reads the list reference the constructor stored.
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
import net.obbelor.boedutea.entity.StuTestItem;

public class StuTestListAdapter extends ArrayAdapter<StuTestItem> {
    private int mResource;
    private LayoutInflater mLayoutInflater;
    private List<StuTestItem> mTestList;

    public StuTestListAdapter(Context context, int resource, List<StuTestItem> objects) {
        super(context, resource, objects);
        mResource = resource;
        mTestList = objects;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public StuTestItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The layout resource comes from the constructor, so it must contain the
            // cjd_testlist_name and cjd_testlist_createtime views, or the lookups return null.
            convertView = mLayoutInflater.inflate(mResource, null);
            viewHolder = new ViewHolder();
            viewHolder.testName = (TextView) convertView.findViewById(R.id.cjd_testlist_name);
            viewHolder.testDate = (TextView) convertView.findViewById(R.id.cjd_testlist_createtime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The row reads mTestList directly rather than getItem, so it relies on that list matching
        // the count ArrayAdapter reports.
        StuTestItem testItem = mTestList.get(position);

        viewHolder.testName.setText(testItem.getTestname());
        viewHolder.testDate.setText(testItem.getCreatetime());
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView testName;
        TextView testDate;
    }
}
