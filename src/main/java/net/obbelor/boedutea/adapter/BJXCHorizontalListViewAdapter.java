/*
 * Shows each album of a class as a square cover thumbnail, one quarter of the screen width on a
 * side. Each row is a bare ImageView built in code. It first gets the default album drawable.
 * Then, when a thumbnail address can be derived from the album's cover path, the shared image
 * loader replaces that drawable, using the same default for its loading, empty and failed states.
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
import net.obbelor.boedutea.entity.BJXCAlbumItem;
import net.obbelor.boedutea.utils.QiNiuImageUtil;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

/**
 * The albums of one class on the class album home list, by cover picture.
 */
public class BJXCHorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<BJXCAlbumItem> list;

    public BJXCHorizontalListViewAdapter(Context mContext, List<BJXCAlbumItem> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public BJXCAlbumItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are the ImageViews this method creates, so the cast holds as long as this
        // list only receives views from this adapter.
        ImageView img = (ImageView) convertView;
        if (img == null) {
            img = new ImageView(mContext);
            // Example: on a 1080-pixel-wide screen each cover is 270 by 270 pixels. Integer
            // division drops any remainder.
            int size = mContext.getResources().getDisplayMetrics().widthPixels / 4;
            img.setLayoutParams(new AbsListView.LayoutParams(size, size));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Resetting to the default first stops a recycled view from showing the previous album's
        // cover while the new one loads.
        img.setImageResource(R.drawable.default_xc);
        String url = QiNiuImageUtil.getThumbnail(list.get(position).getCoverSavePath());
        // With no usable thumbnail address, the default drawable set above stays in place.
        if (!StringUtils.isEmpty(url)) {
            UniversalImageLoader.getInstance().getImageLoader().displayImage(url, img,
                    UniversalImageLoader.getInstance().displayOption(R.drawable.default_xc,
                            R.drawable.default_xc, R.drawable.default_xc, 0), null);
        }
        return img;
    }
}
