/*
 * Draws the photo grid for an upload: each PhotoModel with a real path is loaded from local
 * storage, and the entry whose path is "default" shows the add image. The cell's ImageView is kept
 * as the view's tag, so recycled cells skip the lookup.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.photoselector.model.PhotoModel;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.utils.UniversalImageLoader;

/**
 * Grid of the photos picked for upload. The last entry, whose path is "default", is the add cell.
 */
public class GdAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoModel> list;

    public GdAdapter(Context context, List<PhotoModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and the count includes the add entry.
        return list.size();
    }

    @Override
    public PhotoModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView ivImg;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_photothumb, null);
            ivImg = (ImageView) view.findViewById(R.id.item_photothumb_img);
            view.setTag(ivImg);
        } else {
            ivImg = (ImageView) view.getTag();
        }
        ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = list.get(position).getOriginalPath();
        // The match is on the exact string, so any entry whose path is "default" becomes an add
        // cell, wherever it sits in the list.
        if ("default".equals(path)) {
            ivImg.setImageResource(R.drawable.picture_add);
        } else {
            UniversalImageLoader.getInstance().getImageLoader().displayImage("file://" + path, ivImg,
                    UniversalImageLoader.getInstance().displayOption(R.drawable.img_loading,
                            R.drawable.img_load_failed, R.drawable.img_load_failed, 0), null);
        }
        return view;
    }
}
