/*
 * Shows a list of area entries, one name per row, inflated from item_area_select. The constructor
 * keeps the caller's list object itself rather than a copy, so the caller edits that list and then
 * notifies the adapter.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.AreaBean;

/**
 * 省、市、区选择列表: one name a row.
 */
public class AreaSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<AreaBean.DataBean> mList;

    public AreaSelectAdapter(Context context, List<AreaBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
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
            // The row is inflated against the parent but not attached, so the parent's layout
            // params apply. A recycled row skips inflation and only gets its text replaced.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area_select, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.area_item_name)).setText(mList.get(position).getName());
        return convertView;
    }
}
