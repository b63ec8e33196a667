/*
 * Fills the left column of the teacher statistics table, one row per teacher entry, in the shared
 * score cell layout so that each row lines up with the table body. Each row shows the name,
 * followed by the code in parentheses when one is present.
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
import net.obbelor.boedutea.bean.CompositionAnalyseLeftBean;

/**
 * 教师统计表左侧的教师姓名(和电话)列,每行与右侧一行对齐。
 */
public class CompositionTeaAnalyseLeftAdapter extends BaseAdapter {
    private Context context;
    private List<CompositionAnalyseLeftBean> list;

    public CompositionTeaAnalyseLeftAdapter(Context context, List<CompositionAnalyseLeftBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty column.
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
            // The cell is inflated without a parent, so root layout params are dropped. Recycled
            // rows keep their cell and only get new text.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_com_anylse_score, null);
        }
        // Example: name "Name" and code "12" give "Name(12)". A null or empty code shows only
        // "Name".
        CompositionAnalyseLeftBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.check_item)).setText(item.getCode() == null || item.getCode().length() == 0 ? item.getName() : item.getName() + "(" + item.getCode() + ")");
        return convertView;
    }
}
