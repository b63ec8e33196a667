/*
 * Lists GradeInfoByOrgUuid grades as single-line rows in the shared teacher-item layout, with the
 * selection marker hidden. The caller's list is kept by reference and must be non-null, since
 * getCount reads its size directly.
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
import net.obbelor.boedutea.bean.tzgg.GradeInfoByOrgUuid;

public class XXFBGradeAdapter extends BaseAdapter {

    private Context mContext;
    private List<GradeInfoByOrgUuid.DataBean> adviceItems;

    public XXFBGradeAdapter(Context mContext, List<GradeInfoByOrgUuid.DataBean> adviceItems){
        this.mContext = mContext;
        this.adviceItems = adviceItems;
    }

    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public GradeInfoByOrgUuid.DataBean getItem(int position) {
        return adviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its holder in the tag, so the lookups run once per inflated row.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_tzgg_tea_item,null);
            holder = new ViewHolder();
            holder.tzggSelect = convertView.findViewById(R.id.tzgg_select);
            holder.tzggTeaName = convertView.findViewById(R.id.tzgg_tea_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Label is grade name and grade type name joined with no separator, the same text
        // XXFBClassAdapter uses for its group headers.
        holder.tzggTeaName.setText(adviceItems.get(position).getGradeName() +adviceItems.get(position).getGradeTypeName());
        // Only the selection marker is looked up and hidden; other views keep the layout's own
        // visibility.
        holder.tzggSelect.setVisibility(View.GONE);
        return convertView;
    }
    class ViewHolder{
        private TextView tzggSelect;
        private TextView tzggTeaName;
    }
}
