/*
 * Lists GroupByOrgUuid entries as name-only rows, reusing the shared teacher-item layout with its
 * selection marker and avatar views hidden. The caller's list is kept by reference and must be
 * non-null, since getCount reads its size directly.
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
import net.obbelor.boedutea.bean.GroupByOrgUuid;

public class XXFBDepartmentAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupByOrgUuid.DataBean> adviceItems;

    public XXFBDepartmentAdapter(Context mContext, List<GroupByOrgUuid.DataBean> adviceItems){
        this.mContext = mContext;
        this.adviceItems = adviceItems;
    }

    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public GroupByOrgUuid.DataBean getItem(int position) {
        return adviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its holder in the tag, so the view lookups run only once per
        // inflated row.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_tzgg_tea_item,null);
            holder = new ViewHolder();
            holder.tzggSelect = convertView.findViewById(R.id.tzgg_select);
            holder.tzggTeaName = convertView.findViewById(R.id.tzgg_tea_name);
            holder.tzggTouxiang = convertView.findViewById(R.id.tzgg_touxiang);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row shows only the entry's name.
        holder.tzggTeaName.setText(adviceItems.get(position).getName());
        // Both extra views are hidden on every bind, so a recycled row never shows them either.
        holder.tzggSelect.setVisibility(View.GONE);
        holder.tzggTouxiang.setVisibility(View.GONE);
        return convertView;
    }
    class ViewHolder{
        private TextView tzggSelect;
        private TextView tzggTeaName;
        private TextView tzggTouxiang;
    }
}
