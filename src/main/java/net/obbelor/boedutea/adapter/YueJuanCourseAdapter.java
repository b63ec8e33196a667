/*
 * Supplies a ListView with one centered text row per subject entry, showing that entry's grade
 * name. Rows reuse the stjc_history layout. The ViewHolder stored in each view's tag avoids
 * repeated findViewById calls when convertView is recycled.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanTeacherSubjectInfo;

/**
 * 任务:阅卷-选择科目的Adapter
 */

public class YueJuanCourseAdapter extends BaseAdapter {

    private List<YueJuanTeacherSubjectInfo.ResultBean> items;
    private Context mContext;

    public YueJuanCourseAdapter(Context context, List<YueJuanTeacherSubjectInfo.ResultBean> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public YueJuanTeacherSubjectInfo.ResultBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the ListView offers no recycled view; otherwise the
        // holder is read back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stjc_history, null);
            holder = new ViewHolder();
            holder.stjcLiciName = (TextView) convertView.findViewById(R.id.stjc_lici_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Gravity is set again on every bind, so each recycled row ends up centered.
        holder.stjcLiciName.setGravity(Gravity.CENTER);
        holder.stjcLiciName.setText(items.get(position).getGradeName());
        return convertView;
    }

    class ViewHolder {
        private TextView stjcLiciName;
    }
}
