/*
 * Shows name and value pairs in a row layout the caller passes in. That layout must contain the
 * gzfxdetail_item_name and gzfxdetail_item_value TextViews.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.SelectSingleItem;

/**
 * Rows of a tracking result: a name and its value.
 */
public class GZFXDetailAdapter extends ArrayAdapter<SelectSingleItem> {
    /**
     * The layout is kept here because ArrayAdapter keeps its own copy private and getView inflates
     * rows itself.
     */
    private final int mResource;

    public GZFXDetailAdapter(Context context, int resource, List<SelectSingleItem> objects) {
        super(context, resource, objects);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching applies the layout's own parameters
            // to the row.
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        }
        SelectSingleItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.gzfxdetail_item_name)).setText(item.getText());
        ((TextView) convertView.findViewById(R.id.gzfxdetail_item_value)).setText(item.getValue());
        return convertView;
    }
}
