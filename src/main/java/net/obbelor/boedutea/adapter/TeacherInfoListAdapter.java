/*
 * Shows the teachers returned by a lookup, one item_teacher_info row per teacher with the teacher
 * number and telephone from each DataBean.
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
import net.obbelor.boedutea.bean.TeacherRegisterInfo;

/**
 * 查到的教师列表: 教师号 and 手机号 of each.
 */
public class TeacherInfoListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TeacherRegisterInfo.DataBean> mList;

    public TeacherInfoListAdapter(Context context, List<TeacherRegisterInfo.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be built before there are any results.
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
            // Inflating against parent without attaching keeps the layout's own size attributes.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_info, parent, false);
        }
        // Both fields are rewritten on every bind, so recycled rows never keep another teacher's
        // details.
        TeacherRegisterInfo.DataBean item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.teacher_item_no)).setText(item.getTeacherno());
        ((TextView) convertView.findViewById(R.id.teacher_item_phone)).setText(item.getTelephone());
        return convertView;
    }
}
