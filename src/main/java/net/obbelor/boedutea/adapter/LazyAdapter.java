/*
 * Shows one image per string in the data array. Picasso loads each string into a full-width
 * ImageView that keeps the image's aspect.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 阅卷试卷图片列表：每行一张按地址加载的答题卡切块图片
 */
public class LazyAdapter extends BaseAdapter {

    private Context context;
    private String[] data;

    public LazyAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list, so rows are never requested.
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Only a new ImageView gets the layout params, the
        // bounds adjustment and the top-left scaling.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_START);
        }
        // Picasso cancels any earlier request aimed at the same ImageView, so a reused row does
        // not end up showing the image of its old position.
        Picasso.get().load(data[position]).into(image);
        return image;
    }
}
