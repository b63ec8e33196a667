/*
 * Feeds a pager with banner pages, each inflated from one item layout and showing a bitmap from
 * the list given to setBitmapList. Pages are reused through a holder stored as the view tag, so
 * the click listener is attached once per inflated view. It goes to the button when the navigation
 * flag was set at construction, and to the image otherwise. With looping on and at least one
 * bitmap, the pager is told it has Integer.MAX_VALUE pages, and each page index is folded back
 * into the bitmap list by remainder. Clicks reach the registered callback with the clicked view's
 * id.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import miky.android.common.util.ListUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.base.RecyclingPagerAdapter;
import net.obbelor.boedutea.view.RoundImageView;

public class NetBannerAdapter extends RecyclingPagerAdapter implements View.OnClickListener {
    private List<String> imageIdList;
    /**
     * Holds what getView draws and what getCount counts. It is kept by reference, so it must be
     * set before the pager asks for pages.
     */
    private List<Bitmap> bitmapList;
    private Context context;
    private ClickCB mCB;
    private boolean isInfiniteLoop;

    /**
     * 为 true 时由按钮响应点击，否则由图片响应点击
     */
    private boolean mIsNavigation = false;

    public NetBannerAdapter(Context context, List<String> imageIdList, boolean isNavigation) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.isInfiniteLoop = false;
        this.mIsNavigation = isNavigation;
    }

    public interface ClickCB {
        void clickCB(int viewId, int position);
    }

    public void registCB(ClickCB cb) {
        this.mCB = cb;
    }

    public void updateNetData(List<String> imageIdList) {
        this.imageIdList = imageIdList;
        notifyDataSetChanged();
    }

    public void setBitmapList(List<Bitmap> resultBeanList) {
        this.bitmapList = resultBeanList;
    }

    @Override
    public int getCount() {
        // For example, with looping on and 3 bitmaps the count is Integer.MAX_VALUE; with looping
        // off it is just the list size.
        return isInfiniteLoop && ListUtils.getSize(bitmapList) > 0 ? Integer.MAX_VALUE : ListUtils.getSize(bitmapList);
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Maps a virtual page to a bitmap index: with 3 bitmaps, page 7 gives 7 % 3 = 1. Without
        // looping the position is used unchanged.
        return isInfiniteLoop ? position % ListUtils.getSize(bitmapList) : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.netbanner_item, container, false);
            holder.img = (RoundImageView) view.findViewById(R.id.netbanner_img);
            holder.btn = (Button) view.findViewById(R.id.netbanner_use);
            // The listener is bound only when a view is inflated, and recycled views keep theirs,
            // so the flag has to be fixed before the first page is built.
            if (mIsNavigation) {
                holder.btn.setOnClickListener(this);
            } else {
                holder.img.setOnClickListener(this);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.img.setImageBitmap(bitmapList.get(getPosition(position)));
        return view;
    }

    public boolean isInfiniteLoop() {
        return this.isInfiniteLoop;
    }

    private void loadImg(String url, ImageView img) {
        Picasso.get().load(url).into(img);
    }

    public NetBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }


    @Override
    public void onClick(View v) {
        // The position argument here is always -1, so the callback can tell clicks apart only by
        // view id.
        if (mCB != null) mCB.clickCB(v.getId(), -1);
    }

    class ViewHolder {
        RoundImageView img;
        Button btn;
    }
}
