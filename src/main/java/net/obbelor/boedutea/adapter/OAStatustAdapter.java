/*
 * Shows approval status choices as single-line rows, taking each row's text from
 * OAStatusBean.getStatus.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import net.obbelor.boedutea.bean.OAStatusBean;

/**
 * 审批状态选项（全部、处理中、已撤销……）。
 */
public class OAStatustAdapter extends BaseAdapter {
    private Context mContext;
    private List<OAStatusBean> list;

    public OAStatustAdapter(Context mContext, List<OAStatusBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Returns the list this adapter draws from, so the caller can read the OAStatusBean behind a
     * tapped position.
     */
    public List<OAStatusBean> getData() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
            // Recycled rows are only relabelled, not inflated again.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getStatus());
        return convertView;
    }
}
