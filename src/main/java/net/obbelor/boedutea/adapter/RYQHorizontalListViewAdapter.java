/*
 * Supplies square picture cells for a horizontal strip of class album items. Each cell is a
 * quarter of the screen width.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.RYQAlbumItem;

/**
 * The pictures of one class on the honour wall home list.
 */
public class RYQHorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<RYQAlbumItem> list;

    public RYQHorizontalListViewAdapter(Context mContext, List<RYQAlbumItem> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RYQAlbumItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row view is the ImageView itself, so a recycled convertView is cast back directly.
        // Sizing and scaling are set only for new views.
        ImageView img = (ImageView) convertView;
        if (img == null) {
            img = new ImageView(mContext);
            // Each side is a quarter of the display width in pixels. On a 1080-pixel-wide screen
            // each cell is 270 by 270, so four cells span the width.
            int size = mContext.getResources().getDisplayMetrics().widthPixels / 4;
            img.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // CENTER_CROP fills the square and trims the longer side instead of leaving empty
            // bands.
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Every cell, new or reused, is set to the default_xc drawable.
        img.setImageResource(R.drawable.default_xc);
        return img;
    }
}
