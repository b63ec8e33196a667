/*
 * Fills a list with one centered text row per week, each giving the week name followed by its
 * first and last dates in parentheses.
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
import net.obbelor.boedutea.bean.deyu.DeYuWeekBean;

public class DeYuWeekAdapter extends BaseAdapter {
    private Context context;
    private List<DeYuWeekBean> list;

    public DeYuWeekAdapter(Context context, List<DeYuWeekBean> list) {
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through a ViewHolder kept in the view's tag, so only the text has to
        // be set on each bind.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_center, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTV = convertView.findViewById(R.id.selecting);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a week named "W1" with first date "a" and end date "b", the row reads "W1 (a ~ b)";
        // the date strings are shown exactly as the bean returns them.
        viewHolder.nameTV.setText(list.get(position).getWeekName()+" ("+list.get(position).getFirstDate()+" ~ "+list.get(position).getEndDate()+")");

        return convertView;
    }

    static class ViewHolder {
        public TextView nameTV;
    }
}
