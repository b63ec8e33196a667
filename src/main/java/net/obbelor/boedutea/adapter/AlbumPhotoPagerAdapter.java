/*
 * Pages through full-size photos in a ViewPager, one PhotoView per position. Each PhotoView is
 * built once with the application context and cached in views by position. destroyItem only
 * detaches it from the container, and instantiateItem reattaches it and reloads the image from the
 * current photos list. Because getItemPosition returns POSITION_NONE, refreshData and addData make
 * the pager rebuild every page from that cache.
 */
package net.obbelor.boedutea.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedutea.entity.AlbumPhotoItem;
import net.obbelor.boedutea.utils.ImageUtils;
import net.obbelor.boedutea.utils.LocalObtainPictureUtil;

/**
 * 照片浏览适配器
 */
public class AlbumPhotoPagerAdapter extends PagerAdapter {

    private List<AlbumPhotoItem> photos = new ArrayList<AlbumPhotoItem>();

    private SparseArray<ImageView> views = new SparseArray<ImageView>(
            photos.size());

    private FragmentActivity mActivity;
    private  int imgWidth;
    private int imgHeight;
    /**
     * The given list is kept, not copied, so addData later adds to the caller's list. A null list
     * leaves the empty default in place.
     */
    public AlbumPhotoPagerAdapter(List<AlbumPhotoItem> photos,FragmentActivity context,int imgWidth,int imgHeight) {
        super();
        this.mActivity = context;
        this.imgHeight = imgHeight;
        this.imgWidth = imgWidth;
        if (photos != null) {
            this.photos = photos;
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on data changes so cached views reload from the current list.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the cache after removal, so a later instantiateItem for the same
        // position reuses it.
        container.removeView(views.get(position));
    }


    /**
     * Holds only the view from the most recent instantiateItem call; it is shared across all
     * pages.
     */
    private PhotoView iv;

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        // Views are keyed by position and reused even after the data changes, so a cached view
        // gets the image of whatever item now sits at that position.
        if ((iv = (PhotoView) views.get(position)) == null) {
            iv = new PhotoView(ContextUtil.getInstance().getApplicationContext());
            views.put(position, iv);
        }

        loadImg((photos.get(position).getSavePath()), iv);

        container.addView(views.get(position));
        // A long press opens LocalObtainPictureUtil's window for that page's PhotoView, and
        // returning true consumes the press.
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The view is taken from v, the page that was long-pressed.
                LocalObtainPictureUtil.getInstance().showWindow(mActivity,(PhotoView)v);

                return true;
            }
        });

        return iv;

    }

    private void loadImg(String url, ImageView img) {
        ImageUtils.loadImage(mActivity,url,img);
    }

    /**
     * null is ignored. Otherwise the given list replaces the current one by reference.
     */
    public void refreshData(List<AlbumPhotoItem> data) {
        if (data != null) {
            this.photos = data;
            notifyDataSetChanged();
        }
    }

    public void addData(List<AlbumPhotoItem> photos) {
        if (photos != null) {
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }

    }

}
