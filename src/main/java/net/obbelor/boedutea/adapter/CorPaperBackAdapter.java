/*
 * Backs a list with a count fixed at zero, so the list shows no rows and never asks getView or
 * getItem for a position.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 回评列表：构造时不带数据，列表为空
 */
public class CorPaperBackAdapter extends BaseAdapter {
    private Context context;

    /**
     * Only the context is kept; there is no data source to pass in.
     */
    public CorPaperBackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
