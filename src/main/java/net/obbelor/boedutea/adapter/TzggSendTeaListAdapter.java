/*
 * Shows teachers to pick, each row with a tick icon, the name and the name's first character as
 * avatar text. Selection lives on the ResultBean objects themselves, not in the adapter. Anyone
 * holding the same beans sees the ticks, and they stay across setData calls with those beans.
 * setSelect, selectAll and delectAll change the flags and refresh; getSelectedData reads them back
 * in list order.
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
 * Teachers a notice can go to, each with a tick: a tap flips it, select all and remove all set
 * every tick, and getSelectedData gives the ticked ones in list order.
 */
public class TzggSendTeaListAdapter extends BaseAdapter {

    private Context mContext;
    private List<YunSchoolTeaList.ResultBean> list = new ArrayList<>();

    public TzggSendTeaListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Kept by reference and must be non-null, since getCount calls size directly.
     */
    public void setData(List<YunSchoolTeaList.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelect(int position) {
        // Flips one row's tick; the position must be within the list.
        list.get(position).setSelect(!list.get(position).isSelect());
        notifyDataSetChanged();
    }

    public List<YunSchoolTeaList.ResultBean> getSelectedData() {
        // A new list on each call, empty when nothing is ticked.
        List<YunSchoolTeaList.ResultBean> selected = new ArrayList<>();
        for (YunSchoolTeaList.ResultBean bean : list) {
            if (bean.isSelect()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    public void selectAll() {
        for (YunSchoolTeaList.ResultBean bean : list) {
            bean.setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void delectAll() {
        for (YunSchoolTeaList.ResultBean bean : list) {
            bean.setSelect(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_tzgg_tea_item, null);
            holder = new ViewHolder();
            holder.tzggSelect = (TextView) convertView.findViewById(R.id.tzgg_select);
            holder.tzggTeaName = (TextView) convertView.findViewById(R.id.tzgg_tea_name);
            holder.tzggTouxiang = (TextView) convertView.findViewById(R.id.tzgg_touxiang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YunSchoolTeaList.ResultBean bean = list.get(position);
        // A null name is treated as empty, so substring below never fails and the row shows no
        // text.
        String name = bean.getName() == null ? "" : bean.getName();
        holder.tzggTeaName.setText(name);
        // The avatar is the first character of the name, and an empty name gives an empty avatar.
        holder.tzggTouxiang.setText(name.length() > 0 ? name.substring(0, 1) : "");
        // The icon is chosen on every bind because a reused row may carry another teacher's tick.
        holder.tzggSelect.setBackgroundResource(bean.isSelect() ? R.drawable.iconfont_xuanzhong : R.drawable.iconfont_weixuanzhong);
        return convertView;
    }

    class ViewHolder {
        TextView tzggSelect;
        TextView tzggTeaName;
        TextView tzggTouxiang;
    }
}
