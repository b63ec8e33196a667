/*
 * Supplies grade type names to a selector, one centered text row per grade entry. getItem returns
 * the entry as Object, so callers cast it back to read the chosen grade.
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
import net.obbelor.boedutea.bean.CompostionAnalyseGradeInfoBean;

/**
 * 年级选择框:列出年级名称。
 */
public class CompositionGradeAdapter extends BaseAdapter {
    private Context context;
    private List<CompostionAnalyseGradeInfoBean.DataBean> list;

    public CompositionGradeAdapter(Context context, List<CompostionAnalyseGradeInfoBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty selector rather than an exception.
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
            // Each row view is inflated once without a parent and reused. Later calls only replace
            // the grade type name text.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_center, null);
        }
        CompostionAnalyseGradeInfoBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.selecting)).setText(item.getGradeTypeName());
        return convertView;
    }
}
