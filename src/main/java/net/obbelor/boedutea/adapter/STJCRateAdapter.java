/*
 * Shows a fixed array of count values as rows labelled "TOP n", for picking how many top entries
 * to show.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 选择 TOP 数量：每行一个数值
 */
public class STJCRateAdapter extends BaseAdapter {
    private Context context;
    private String[] rates;

    public STJCRateAdapter(Context context, String[] rates) {
        this.context = context;
        this.rates = rates;
    }

    @Override
    public int getCount() {
        // The array length is the row count, so rates must be non-null.
        return rates.length;
    }

    @Override
    public Object getItem(int position) {
        return rates[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is its TextView, so convertView is cast to TextView
            // directly. A rate of "10" reads TOP 10.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText("TOP " + rates[position]);
        return convertView;
    }
}
