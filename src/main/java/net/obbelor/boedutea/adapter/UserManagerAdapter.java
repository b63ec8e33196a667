/*
 * Shows bound students in the platform's two-line row: name on the first line, then class and
 * student number on the second. The list is held by reference and must be non-null.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.bean.TeaMultiFindBean;

/**
 * The students bound to the teacher: name, class and student number a row.
 */
public class UserManagerAdapter extends BaseAdapter {

    private Activity mContext;
    private List<TeaMultiFindBean.DataBean> data;

    public UserManagerAdapter(Activity mContext, List<TeaMultiFindBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TeaMultiFindBean.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent but not attached, so the row's layout params apply.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // A class name A and number 42 give "A  42"; with no class name only "42" is shown.
        TeaMultiFindBean.DataBean bean = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getStuName());
        ((TextView) convertView.findViewById(android.R.id.text2))
                .setText((bean.getClassName() == null ? "" : bean.getClassName() + "  ") + bean.getStuId());
        return convertView;
    }
}
