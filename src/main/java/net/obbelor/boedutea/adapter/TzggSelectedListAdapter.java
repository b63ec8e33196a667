/*
 * Lists the picked teachers by name. setData keeps the caller's list itself, so remove deletes
 * from that same list, refreshes the view and returns the removed teacher; setData does not
 * refresh.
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

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.tzgg.YunSchoolTeaList;

/**
 * The strip of teachers picked so far; a tap on one takes it out (remove returns it).
 */
public class TzggSelectedListAdapter extends BaseAdapter {

    private Context mContext;
    private List<YunSchoolTeaList.ResultBean> list = new ArrayList<>();

    public TzggSelectedListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is kept by reference, not copied. A null list shows as empty through getCount, but
     * getView and remove need a non-null list.
     */
    public void setData(List<YunSchoolTeaList.ResultBean> list) {
        this.list = list;
    }

    public YunSchoolTeaList.ResultBean remove(int position) {
        // A position outside 0 to size-1 throws IndexOutOfBoundsException from List.remove before
        // any refresh.
        YunSchoolTeaList.ResultBean bean = list.remove(position);
        notifyDataSetChanged();
        return bean;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public YunSchoolTeaList.ResultBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout params on the row's XML root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tzgg_selected_tea, null);
        }
        ((TextView) convertView.findViewById(R.id.tzgg_selected_name)).setText(list.get(position).getName());
        return convertView;
    }
}
