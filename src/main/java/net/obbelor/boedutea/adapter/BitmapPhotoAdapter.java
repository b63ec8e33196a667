/*
 * Shows a list of bitmaps as zoomable pages in a ViewPager, caching one PhotoView per position in
 * a SparseArray and reusing it when that page is built again. A long press passes the cached view
 * to LocalObtainPictureUtil's window. refreshData swaps the list, and returning POSITION_NONE
 * makes the pager rebuild every page so new bitmaps appear.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedutea.utils.LocalObtainPictureUtil;

public class BitmapPhotoAdapter extends PagerAdapter {
    private Context ctx;
    /**
     * Starts empty so a null list passed to the constructor still gives a count of zero.
     */
    private List<Bitmap> photos = new ArrayList();
    private SparseArray<PhotoView> views = new SparseArray(this.photos.size());

    public BitmapPhotoAdapter(Context ctx, List<Bitmap> photos) {
        this.ctx = ctx;
        if (photos != null) {
            this.photos = photos;
        }
    }

    public int getCount() {
        return this.photos.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the cached view but keeps it in the array for reuse.
        container.removeView((View) this.views.get(position));
    }

    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = this.views.get(position);
        if (photoView == null) {
            photoView = new PhotoView(ContextUtil.getInstance().getApplicationContext());
            this.views.put(position, photoView);
        }
        // The bitmap is rebound each time so a reused view shows the current list's image.
        photoView.setImageBitmap(this.photos.get(position));
        container.addView((View) this.views.get(position));
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                LocalObtainPictureUtil.getInstance().showWindow(BitmapPhotoAdapter.this.ctx, (android.widget.ImageView) BitmapPhotoAdapter.this.views.get(position));
                return true;
            }
        });
        return photoView;
    }

    public void refreshData(List<Bitmap> photos) {
        // A null list is ignored and no refresh happens.
        if (photos != null) {
            this.photos = photos;
            notifyDataSetChanged();
        }
    }
}
