/*
 * Lists applicant users by real name in single-line rows so one can be picked.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import net.obbelor.boedutea.bean.approval.OAUserList;

/**
 * 申请人选项，显示姓名。
 */
public class OAUserListAdapter extends BaseAdapter {
    private Context mContext;
    private List<OAUserList.DataBean> list;

    public OAUserListAdapter(Context mContext, List<OAUserList.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Exposes the held list itself, so the caller can recover the DataBean at the chosen position.
     */
    public List<OAUserList.DataBean> getData() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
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
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getRealName());
        return convertView;
    }
}
