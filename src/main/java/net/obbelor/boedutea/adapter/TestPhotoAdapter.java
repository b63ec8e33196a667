/*
 * Pages a ViewPager through image addresses, one new ImageView per page. instantiateItem builds
 * the view, starts a Picasso load into it, adds it to the container and returns the view itself as
 * the page key. isViewFromObject compares that key by identity, and destroyItem takes the same
 * view out again.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

/**
 * 答题卡图片翻页：每页一张按地址加载的图片
 */
public class TestPhotoAdapter extends PagerAdapter {
    private Context context;
    private String[] urls;

    public TestPhotoAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager instead of failing.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Picasso loads asynchronously, so the page is added at once and the image fills in when
        // it arrives.
        Picasso.get().load(urls[position]).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
