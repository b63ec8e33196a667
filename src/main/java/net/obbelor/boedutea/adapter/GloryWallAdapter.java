/*
 * Shows honour-wall photos as thumbnails in a grid from a list the adapter owns: refreshData
 * replaces it, addData appends a page and clearList empties it, each then notifying the grid. Cell
 * size is worked out from the grid's current width and padding on every bind. Each image is
 * fetched from a thumbnail URL derived from the photo's save path.
 */
package net.obbelor.boedutea.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.GloryPhoto;
import net.obbelor.boedutea.utils.QiNiuImageUtil;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

/**
 * 荣誉墙照片列表adapter
 */
public class GloryWallAdapter extends BaseAdapter {

    private FragmentActivity context;
    private ArrayList<GloryPhoto> list;
    /**
     * The grid is kept so that cell size can be taken from its width.
     */
    private GridView mParentView;

    public GloryWallAdapter(FragmentActivity context, GridView gv) {
        this.context = context;
        this.mParentView = gv;
        list = new ArrayList<GloryPhoto>();
    }

    /**
     * Returns the live list rather than a copy; changes made through it appear only after a
     * notifyDataSetChanged.
     */
    public List<GloryPhoto> getAllData() {
        return list;
    }

    /**
     * A null list just empties the adapter, and the grid is told in both cases.
     */
    public void refreshData(List<GloryPhoto> photos) {
        list.clear();
        if (photos != null) {
            list.addAll(photos);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the rows already held; a null page adds nothing but still notifies the grid.
     */
    public void addData(List<GloryPhoto> photos) {
        if (photos != null) {
            list.addAll(photos);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GloryPhoto getItem(int position) {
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
        // Example: a grid 1080 wide with 15 padding on each side leaves 1050, giving cells 350
        // wide and 300 high (1050 / 3.5), so three fit across.
        int itemW = mParentView.getWidth() - mParentView.getPaddingLeft() - mParentView.getPaddingRight();
        ivImg.setLayoutParams(new LinearLayout.LayoutParams(itemW / 3, (int) (itemW / 3.5)));
        ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // When getThumbnail gives an empty URL, no load is started for this cell.
        String url = QiNiuImageUtil.getThumbnail(list.get(position).getSavePath());
        if (!StringUtils.isEmpty(url)) {
            UniversalImageLoader.getInstance().getImageLoader().displayImage(url, ivImg,
                    UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry,
                            R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, 60), null);
        }
        return view;
    }
}
