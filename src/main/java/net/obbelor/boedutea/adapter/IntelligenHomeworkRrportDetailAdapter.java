/*
 * Feeds a list view with error-report rows. For each DataBean it shows the question's 1-based
 * number and name, and the wrong-answer count as text. The list passed in is held as it is, so
 * changes made by the caller show only after notifyDataSetChanged.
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
import net.obbelor.boedutea.bean.IntelligentHomework.ErrorReportBean;

/**
 * 学情分析 错题统计: each question with how many students got it wrong.
 */
public class IntelligenHomeworkRrportDetailAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ErrorReportBean.DataBean> mList;

    public IntelligenHomeworkRrportDetailAdapter(Context context, List<ErrorReportBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when the list hands one back, and inflates item_rrport_error only for a
     * fresh row. Both TextViews are looked up again on every call, because no holder is cached.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rrport_error, parent, false);
        }
        // The row number comes from the position, not the bean: position 0 shows as "1. " plus the
        // name. The count goes through String.valueOf so TextView gets text rather than an int it
        // would take as a resource id.
        ErrorReportBean.DataBean item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.rrport_error_name)).setText((position + 1) + ". " + item.getName());
        ((TextView) convertView.findViewById(R.id.rrport_error_num)).setText(String.valueOf(item.getWrongNum()));
        return convertView;
    }
}
