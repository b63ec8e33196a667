/*
 * Shows each check bean as one centred text row holding its check name. Rows are recycled through
 * a holder kept in the view tag.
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
import net.obbelor.boedutea.bean.deyu.DeYuCheckBean;

/**
 * Description:德育考核的适配器
 */
public class DeYuCheckAdapter extends BaseAdapter {
    private Context context;
    private List<DeYuCheckBean> list;

    public DeYuCheckAdapter(Context context, List<DeYuCheckBean> list ) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder type is DeYuGradeAdapter's nested ViewHolder, whose nameTV field holds the
        // single text view. The cast on getTag works because only this method sets the tag, and
        // always to that type.
        DeYuGradeAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.item_text_center, null);
            viewHolder = new DeYuGradeAdapter.ViewHolder();
            viewHolder.nameTV = (TextView) convertView.findViewById(R.id.selecting);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeYuGradeAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.nameTV.setText(list.get(position).getCheckName());
        return convertView;
    }

    static class ViewHolder {
        public TextView nameTV;
    }
}
