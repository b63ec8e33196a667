/*
 * Pages through a list of drawable ids, drawing each one as a page background, either as a finite
 * pager or, after setInfiniteLoop(true), as an endless one whose positions wrap with a modulo. In
 * navigation mode only the "use" button is clickable and it appears on the last page; otherwise
 * the whole page is clickable. Clicks go to the registered ClickCB with the clicked view's id.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import miky.android.common.util.ListUtils;
import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.base.RecyclingPagerAdapter;

public class BannerAdapter extends RecyclingPagerAdapter implements View.OnClickListener {
    private ClickCB mCB;
    private Context context;
    private List<Integer> imageIdList;
    private boolean isInfiniteLoop;
    private boolean mIsNavigation = false;
    /**
     * Item count taken once at construction; used as the modulo divisor in loop mode.
     */
    private int size;

    public interface ClickCB {
        void clickCB(int i);
    }

    public BannerAdapter(Context context, List<Integer> imageIdList, boolean isNavigation) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = ListUtils.getSize(imageIdList);
        this.isInfiniteLoop = false;
        this.mIsNavigation = isNavigation;
    }

    public void registCB(ClickCB cb) {
        this.mCB = cb;
    }

    public int getCount() {
        // In loop mode the count is Integer.MAX_VALUE so the pager can keep scrolling.
        return this.isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(this.imageIdList);
    }

    private int getPosition(int position) {
        // Maps a pager position back to a list index, e.g. size 3 and position 7 gives 7 % 3 = 1.
        return this.isInfiniteLoop ? position % this.size : position;
    }

    public View getView(int position, View view, ViewGroup container) {
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.navigation_item, container, false);
            // The click listener is attached once, when the page is inflated; recycled pages keep
            // it.
            if (this.mIsNavigation) {
                ViewHolderUtils.get(view, R.id.navigation_use).setOnClickListener(this);
            } else {
                ViewHolderUtils.get(view, R.id.navigation_root).setOnClickListener(this);
            }
        }
        ViewHolderUtils.get(view, R.id.navigation_root).setBackgroundResource(this.imageIdList.get(getPosition(position)).intValue());
        if (this.mIsNavigation) {
            // Compares the raw position with the last index, so the button shows only on the final
            // page.
            if (position == this.imageIdList.size() - 1) {
                ViewHolderUtils.get(view, R.id.navigation_use).setVisibility(View.VISIBLE);
            } else {
                ViewHolderUtils.get(view, R.id.navigation_use).setVisibility(View.GONE);
            }
        }
        return view;
    }

    public boolean isInfiniteLoop() {
        return this.isInfiniteLoop;
    }

    public BannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * Clicks made before registCB are ignored by this null check.
     */
    public void onClick(View v) {
        if (this.mCB != null) {
            this.mCB.clickCB(v.getId());
        }
    }
}
