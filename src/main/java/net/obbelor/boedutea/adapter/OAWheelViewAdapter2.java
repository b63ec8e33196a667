/*
 * Lists maps whose "label" entry is the row text, with the row at the selected index tinted blue
 * and the rest grey. setPosition moves the selection and triggers a redraw. The two getters return
 * the selected map's "label" and "value" as strings, or an empty string when the guard fails.
 * getCount and getView still assume a non-null list.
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

public class OAWheelViewAdapter2 extends BaseAdapter {
    private List list;
    private Context context;
    //选中的位置
    private int selectedFlag;

    public OAWheelViewAdapter2(Context context, List list) {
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

    public String getSelectedMsg() {
        // Returns "" for a null or empty list; otherwise the selected index must be below the list
        // size.
        if (list != null && list.size() > 0) {
            return ((Map<String, Object>) list.get(selectedFlag)).get("label").toString();
        } else {
            return "";
        }
    }

    public String getSelectedKey() {
        // Example: with 2 maps and selectedFlag 2, the check fails and "" comes back instead of a
        // lookup.
        if (list != null && list.size() > selectedFlag) {
            return ((Map<String, Object>) list.get(selectedFlag)).get("value").toString();
        } else {
            return "";
        }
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
        // One color is applied on every bind so that a recycled row drops the highlight it had at
        // its previous position.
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
