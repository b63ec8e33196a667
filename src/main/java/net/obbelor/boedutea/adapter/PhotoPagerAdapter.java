/*
 * Shows a swipeable pager of zoomable photos, one page per GloryPhoto, with each image loaded from
 * its save path through the shared image loader. Page views are kept in a cache keyed by position,
 * so a page that comes back reuses its earlier PhotoView and only has its image reloaded. A long
 * press on a page passes that view and the activity to the picture utility's window. refreshData
 * swaps the list and addData appends to it, and both redraw every page.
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

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.GloryPhoto;
import net.obbelor.boedutea.utils.LocalObtainPictureUtil;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<GloryPhoto> photos = new ArrayList<>();
    private PhotoView imageView;
    /**
     * Page views keyed by position; the size passed here is only an initial capacity, and it is
     * zero because the list is still empty when fields are set.
     */
    private SparseArray<PhotoView> views = new SparseArray<PhotoView>(photos.size());
    private FragmentActivity mActivity;

    /**
     * A null list keeps the empty default, so getCount returns 0.
     */
    public PhotoPagerAdapter(List<GloryPhoto> photos ,FragmentActivity mActivity) {
        this.mActivity =mActivity;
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
        // Only detaches the view; it stays in the cache and is reused when the same position is
        // instantiated again.
        container.removeView(views.get(position));
    }


    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // The first visit to a position creates a PhotoView from the application context and
        // stores it; later visits reuse it.
        imageView = views.get(position);
        if (imageView == null) {
            imageView = new PhotoView(ContextUtil.getInstance().getApplicationContext());
            views.put(position,imageView);
        }
        loadImg(photos.get(position).getSavePath(), imageView);
        container.addView(views.get(position));
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
           public boolean onLongClick(View v) {
                LocalObtainPictureUtil instance = LocalObtainPictureUtil.getInstance();
                instance.showWindow(mActivity, (PhotoView) v);
                return true;
            }
        });
            return imageView;
    }

    /**
     * When StringUtils reports the path empty, nothing is loaded; otherwise the loader shows the
     * loading drawable first, then the image or the failure drawable.
     */
    private void loadImg(String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            UniversalImageLoader.getInstance().getImageLoader().displayImage(url, imageView, UniversalImageLoader.getInstance().displayOption(R.drawable.img_loading, R.drawable.img_load_failed, R.drawable.img_load_failed, 60), null);
        }
    }

    /**
     * 刷新数据
     * @param photos
     */
    public void refreshData(List<GloryPhoto> photos) {
        if (photos != null) {
            this.photos = photos;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     * @param photos
     */
    public void addData(List<GloryPhoto> photos) {
        // Appends into the list the adapter already holds, which is the caller's own list object
        // when one was given to the constructor or to refreshData.
        if (photos != null) {
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }
    }

}
