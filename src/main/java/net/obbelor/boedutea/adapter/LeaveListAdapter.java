/*
 * Lists LeaveBean.DataBean rows as two lines of text in simple_list_item_1. The first line holds
 * the live name and the live user name, and the second holds the begin and end time joined by " -
 * ".
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import net.obbelor.boedutea.bean.LeaveBean;

/**
 * 直播列表：直播名、主讲人与起止时间。
 */
public class LeaveListAdapter extends BaseAdapter {
    private Context mContext;
    private List<LeaveBean.DataBean> list;

    public LeaveListAdapter(Context mContext, List<LeaveBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Returns the held list itself. A caller that changes it must call notifyDataSetChanged to
     * update the view.
     */
    public List<LeaveBean.DataBean> getData() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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

    /**
     * Example: name "A", user "B" and times "8:00" and "9:00" give "A  B" above "8:00 - 9:00". The
     * line break comes from the "\n" in the built string.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getLiveName() + "  " + list.get(position).getLiveUserName() + "\n" + list.get(position).getBeginLiveTime() + " - " + list.get(position).getEndLiveTime());
        return convertView;
    }
}
