/*
 * Shows any list of plain values as single-line text rows, each row reading String.valueOf of its
 * element.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 弹窗中的一列文字选项（时间范围、年级等），每项显示其文字。
 */
public class OATimeListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Elements may be of any type. Their toString supplies the text, and a null element shows as
     * the text null.
     */
    private List<?> list;

    public OATimeListAdapter(Context mContext, List<?> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Returns the same list instance held here, so callers can look up the value at a tapped
     * position.
     */
    public List<?> getData() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return list == null ? 0 : list.size();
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
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(list.get(position)));
        return convertView;
    }
}
