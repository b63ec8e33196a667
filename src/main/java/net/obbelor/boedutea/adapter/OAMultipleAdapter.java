/*
 * Shows multiple-choice options in the platform simple_list_item_multiple_choice layout. Each row
 * draws the option's key, with its check mark taken from the bean's selected flag.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import android.widget.CheckedTextView;

import net.obbelor.boedutea.bean.approval.OAMultileBean;

/**
 * 复选框弹窗的选项：显示 key，勾选状态随 selected。
 */
public class OAMultipleAdapter extends BaseAdapter {
    private Context mContext;
    private List<OAMultileBean> list;

    public OAMultipleAdapter(Context mContext, List<OAMultileBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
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
            // In this platform layout text1 is a CheckedTextView, and the cast below depends on
            // that.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        // The adapter never changes selection itself. Whoever toggles an OAMultileBean must call
        // notifyDataSetChanged for the tick to redraw.
        CheckedTextView item = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        item.setText(list.get(position).getKey());
        item.setChecked(list.get(position).isSelected());
        return convertView;
    }
}
