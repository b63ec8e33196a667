/*
 * Lists maps whose "label" entry is the row text, tinting the row at the selected index blue and
 * the others grey. setPosition moves that index and redraws. Both getters return the selected
 * map's "label" or "value" as a string, and fall back to "" when the list is null or too short.
 * getCount and getView read the list without a null check.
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

public class OAWheelViewAdapter3 extends BaseAdapter {
    private List list;
    private Context context;
    private int selectedFlag;

    public OAWheelViewAdapter3(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setPosition(int flag) {
        this.selectedFlag = flag;
        notifyDataSetChanged();
    }


    public String getSelectedMsg() {
        // Example: with 3 maps, selectedFlag 2 returns the third label, while selectedFlag 3
        // returns "" without touching the list.
        if (list != null && list.size() > selectedFlag) {
            return ((Map<String, Object>) list.get(selectedFlag)).get("label").toString();
        } else {
            return "";
        }
    }

    public String getSelectedKey() {
        // The same guard applies: a null list or an index at or past the size yields "". The map
        // must hold a "value" entry for toString to succeed.
        if (list != null && list.size() > selectedFlag) {
            return ((Map<String, Object>) list.get(selectedFlag)).get("value").toString();
        } else {
            return "";
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_select, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.selecting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Setting one of the two colors on each bind stops recycled rows from keeping a stale
        // highlight.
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
