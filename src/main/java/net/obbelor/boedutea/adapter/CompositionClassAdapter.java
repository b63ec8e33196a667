/*
 * Supplies class names to a selector, one centered text row per class entry. getItem returns the
 * entry as Object, so callers cast it back to the class entry type to read the choice.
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
import net.obbelor.boedutea.bean.CompostionAnalyseClassInfoBean;

/**
 * 班级选择框:列出班级名称。
 */
public class CompositionClassAdapter extends BaseAdapter {
    private Context context;
    private List<CompostionAnalyseClassInfoBean.DataBean> list;

    public CompositionClassAdapter(Context context, List<CompostionAnalyseClassInfoBean.DataBean> list) {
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
            // Each row view is inflated once without a parent and then reused. Later calls only
            // replace the class name text.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_center, null);
        }
        CompostionAnalyseClassInfoBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.selecting)).setText(item.getClassName());
        return convertView;
    }
}
