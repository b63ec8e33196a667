/*
 * Shows a list of WeekBean entries in a dropdown, one centred text row per week, labelled with the
 * week's time formatted as yyyy-MM-dd followed by its week name. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.WeekBean;
import net.obbelor.boedutea.utils.TimeAndDateUtils;

public class DeYuDropDownAdapter extends BaseAdapter {
    private List<WeekBean> list;
    private Context context;
    public DeYuDropDownAdapter(Context context,List<WeekBean> list){
        this.context = context;
        this.list=list;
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
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // TextView cached in the tag. A recycled row reuses the cached holder and skips
        // findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_center,null);
            viewHolder = new ViewHolder();
            viewHolder.nameTV = (TextView) convertView.findViewById(R.id.selecting);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // The label is the formatted date, then " , ", then the week name and a trailing
            // space. If the time cannot be parsed, the exception is printed and the row keeps its
            // old text, which on a recycled view is an earlier item's label.
            viewHolder.nameTV.setText(TimeAndDateUtils.dealDateFormat(list.get(position).getTime(),"yyyy-MM-dd")+" , "+list.get(position).getWeekName()+" ");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }
    static class ViewHolder{
        public TextView nameTV;
    }
}
