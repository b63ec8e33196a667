/*
 * Feeds a ViewPager one full-view image per address in paths: instantiateItem builds an ImageView,
 * has Picasso load the address at that position into it and adds it to the pager's container, and
 * destroyItem removes that view again.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 学生试卷 / 优秀生试卷图片翻页：每页一张按地址加载的图片
 */
public class YueJuanPhotoAdapter extends PagerAdapter {
    private Context context;
    private List<String> paths;

    public YueJuanPhotoAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its key
        // only by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(paths.get(position)).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
