/*
 * Shows PhotoInfoBean entries in item_album_detail cells. The photo path picks the image source,
 * and the bean's selected flag shows or hides the check image. getResultData hands back the same
 * list the adapter holds, including any selected flags the caller has changed.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.PhotoInfoBean;

/**
 * The teacher's own photos: server photos (http), picked local files, or the "path" cell that
 * opens the picker. The selected photo carries a check mark.
 */
public class MyPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<PhotoInfoBean> data;

    public MyPhotoAdapter(Context mContext, List<PhotoInfoBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * The list is shared with the caller, not copied.
     */
    public List<PhotoInfoBean> getResultData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PhotoInfoBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_detail, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.xc_detail_image);
        ImageView select = (ImageView) convertView.findViewById(R.id.xc_select);
        PhotoInfoBean bean = data.get(position);
        String path = bean.getPhotoPath();
        // The marker value is tested before contains("http"), so the add cell never reaches
        // Picasso.
        if (TextUtils.equals(path, "path")) {
            image.setImageResource(R.drawable.picture_add);
        } else if (path.contains("http")) {
            Picasso.get().load(path).error(R.drawable.img_load_failed).placeholder(R.drawable.img_loading).into(image);
        } else {
            // Local files get no placeholder, only the failure image.
            Picasso.get().load(new File(path)).error(R.drawable.img_load_failed).into(image);
        }
        // Visibility is set on every bind, so a recycled cell does not keep an earlier photo's
        // mark.
        select.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
        select.setBackgroundResource(R.drawable.selector_radio_check);
        return convertView;
    }
}
