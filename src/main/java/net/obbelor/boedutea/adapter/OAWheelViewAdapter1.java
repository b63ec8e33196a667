/*
 * Lists maps whose "label" entry is shown as the row text, tinting the row at the selected index
 * blue and every other row grey. setPosition moves the selection and redraws the list. The two
 * getters read the selected map's "label" and "value" entries as strings. The selection starts at
 * index 0.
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
import java.util.Map;

import net.obbelor.boedutea.R;

public class OAWheelViewAdapter1 extends BaseAdapter {
    private List list;
    private Context context;
    /**
     * Index into list of the highlighted row. setPosition stores it as given, so the getters
     * depend on callers passing an index below the list size.
     */
    private int selectedFlag;

    public OAWheelViewAdapter1(Context context, List list) {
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
        return 0;
    }

    public void setPosition(int flag) {
        this.selectedFlag = flag;
        notifyDataSetChanged();
    }

    public String getSelectedMsg(){
        // The element at selectedFlag must be a Map with a "label" entry for the cast and toString
        // to succeed, so the list must hold that index.
        return ((Map<String, Object>) list.get(selectedFlag)).get("label").toString();
    }

    public String getSelectedKey(){
        // The same precondition holds here for the "value" entry of the selected map.
        return ((Map<String, Object>) list.get(selectedFlag)).get("value").toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_select, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.selecting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // One of the two colors is set on every bind because recycled rows would otherwise keep
        // the color of their last position.
        if (selectedFlag == position) {
            holder.nameTV.setTextColor(Color.parseColor("#5278F4"));
        } else {
            holder.nameTV.setTextColor(Color.parseColor("#7b7b7b"));
        }
        String str = ((Map<String, Object>) list.get(position)).get("label").toString();
        holder.nameTV.setText(str);
        return convertView;
    }

    static class ViewHolder {

        public TextView nameTV;
    }
}
