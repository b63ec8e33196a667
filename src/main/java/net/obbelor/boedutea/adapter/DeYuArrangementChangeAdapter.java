/*
 * Shows each teacher's name centred in a row inflated from item_text_center; a recycled row is
 * reused and only its text is reset.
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
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;

/**
 * 调整值周时选择老师:列出老师姓名。
 */
public class DeYuArrangementChangeAdapter extends BaseAdapter {
    private Context context;
    private List<AllTeachersBean.DataBean> list;

    public DeYuArrangementChangeAdapter(Context context, List<AllTeachersBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the picker shows empty instead of failing.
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
            // The row is inflated with no parent, so the list view supplies its layout parameters
            // rather than the root of the XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_center, null);
        }
        AllTeachersBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.selecting)).setText(item.getName());
        return convertView;
    }
}
