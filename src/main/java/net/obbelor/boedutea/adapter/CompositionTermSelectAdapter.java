/*
 * Lists terms as "<schoolYear>第<schoolTerm>学期" and highlights in blue the one whose text matches
 * the titleName given to the constructor. All other terms show in grey.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.CompositionTermInfoBean;

public class CompositionTermSelectAdapter extends BaseAdapter {

    private Context context;
    private List<CompositionTermInfoBean.DataBean> list;
    private String titleName;

    public CompositionTermSelectAdapter(Context context,List<CompositionTermInfoBean.DataBean> list,String str) {
        this.context = context;
        this.list = list;
        // The label of the currently selected term. It is compared with each row's built text, so
        // it must use exactly the same format.
        this.titleName = str;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Each new row's single text view is cached in a ViewHolder stored as the view's tag,
            // and recycled rows read it back.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_address_select, null);
            holder = new ViewHolder();

            holder.nameTV = (TextView) convertView.findViewById(R.id.selecting);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, schoolYear "A" and schoolTerm 2 give "A第2学期". equals is exact, so any
        // difference in spacing or wording means no highlight.
        String content = list.get(position).getSchoolYear() + "第"+list.get(position).getSchoolTerm()+"学期";
        // Both branches set a color, so a recycled row that was highlighted before turns grey
        // again when it shows a different term.
        if (content.equals(titleName)){
            holder.nameTV.setTextColor(Color.parseColor("#5278F4"));
        }else {
            holder.nameTV.setTextColor(Color.parseColor("#7b7b7b"));
        }
        holder.nameTV.setText(content);

        return convertView;
    }

    static class ViewHolder {
        public TextView nameTV;
    }

}
