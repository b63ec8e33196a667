/*
 * Shows photo thumbnails in a GridView, sized three to a row. Images load from QiNiuImageUtil
 * thumbnail URLs through the shared UniversalImageLoader. The adapter owns its list: resetData,
 * appendData, delItem and clearList change it and then call notifyDataSetChanged. getView sizes
 * each cell from the grid passed to the constructor, so that grid must already be laid out before
 * cells get a useful size.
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
import net.obbelor.boedutea.entity.AlbumPhotoItem;
import net.obbelor.boedutea.utils.QiNiuImageUtil;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

/**
 * 普通相册列表adapter
 */
public class AlbumPhotoAdapter extends BaseAdapter {

    private FragmentActivity context;
    private List<AlbumPhotoItem> list;
    private GridView mParentView;

    public AlbumPhotoAdapter(FragmentActivity context, GridView gv) {
        super();
        this.context = context;
        this.mParentView = gv;
        list = new ArrayList<AlbumPhotoItem>();
    }

    public List<AlbumPhotoItem> getList() {
        return list;
    }

    /**
     * Any non-null list, even an empty one, replaces the current contents. The caller's list is
     * emptied after copying.
     */
    public void resetData(List<AlbumPhotoItem> datas) {
        if (datas != null && datas.size() >= 0) {
            list.clear();
            for (AlbumPhotoItem albumPhotoItem : datas) {
                list.add(albumPhotoItem);
            }
            datas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Any non-null list is added after the current items, and the caller's list is then emptied.
     */
    public void appendData(List<AlbumPhotoItem> datas) {
        if (datas != null && datas.size() >= 0) {
            for (AlbumPhotoItem albumPhotoItem : datas) {
                list.add(albumPhotoItem);
            }
            datas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index, or List.remove throws IndexOutOfBoundsException.
     */
    public void delItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AlbumPhotoItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public ImageView ivImg;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_photothumb, null);
            vHolder = new ViewHolder();
            vHolder.ivImg = (ImageView) view.findViewById(R.id.item_photothumb_img);
            view.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) view.getTag();
        }

        // Cell width is a third of the grid's inner width, and height is that inner width over
        // 3.5, both truncated. For example, an inner width of 1050 px gives a 350 by 300 cell. The
        // size is recomputed on every bind, so it follows changes in grid width.
        int itemW = mParentView.getWidth()-mParentView.getPaddingLeft()-mParentView.getPaddingRight();
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(itemW / 3,
                (int) (itemW / 3.5));
        vHolder.ivImg.setLayoutParams(p);
        vHolder.ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 图片加载
        loadImg(
                QiNiuImageUtil.getThumbnail(list.get(position).getSavePath()),
                vHolder.ivImg);

        return view;
    }

    /**
     * An empty URL is skipped without calling the loader. Otherwise the same gallery drawable
     * fills all three drawable slots of the display options.
     */
    private void loadImg(String url, ImageView img) {
        if (!StringUtils.isEmpty(url)) {
            UniversalImageLoader.getInstance()
                    .getImageLoader()
                    .displayImage(
                            url,
                            img,
                            UniversalImageLoader.getInstance().displayOption(
                                    R.drawable.signin_local_gallry,
                                    R.drawable.signin_local_gallry,
                                    R.drawable.signin_local_gallry, 60), null);

        }
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }
}
