/*
 * Hosts a two-tab pager under a common title bar whose left button closes the activity; both tabs
 * are CorPaperProgressFragment instances that differ only in the title in their arguments.
 * onUserInit runs title, fragment and content setup in that order. The order matters because the
 * pager adapter is built over fragmentItems, which must already hold the fragments. onUserRecycle
 * releases the title holder and drops the adapter and tab strip references.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.CorPaperProgressFragment;
import net.obbelor.boedutea.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.Util;

public class CorPaperProgressParentControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Filled by initFragment and shared with the pager adapter. It grows by two on each
     * initFragment call.
     */
    private ArrayList<Fragment> fragmentItems = new ArrayList<Fragment>();
    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabLayout;
    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserInit(View rootView) {
        initTitle();
        initFragment();
        initContent();
    }

    private void initContent() {

        mViewPager = (ViewPager) mRootView.findViewById(R.id.main_corpaper_viewpager);
        pagerAdapter = new BaseFragmentPagerAdapter(mBaseActivity.getSupportFragmentManager(), fragmentItems);
        // Clears any child views from the pager before the adapter is attached.
        mViewPager.removeAllViews();
        mViewPager.setAdapter(pagerAdapter);
        tabLayout = (PagerSlidingTabStrip) mRootView.findViewById(R.id.main_corpaper_tabs);
        tabLayout.setShouldExpand(true);
        tabLayout.setIndicatorColorResource(R.color.tab_background);
        // Converts 50 dp to pixels for the current screen density, so the indicator's height
        // scales with the device.
        tabLayout.setIndicatorHeight(Util.dip2px(mBaseActivity, 50));
        tabLayout.setDividerColor(Color.TRANSPARENT);
        tabLayout.setUnderlineColorResource(R.color.commontitle_bg);
        // The underline height is passed as raw pixels, unlike the indicator height.
        tabLayout.setUnderlineHeight(2);
        tabLayout.setBackgroundColor(Color.WHITE);
        // Must come after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter when it is bound.
        tabLayout.setViewPager(mViewPager);
    }

    private void initTitle() {
        // Skips setup when a holder already exists, so repeated init calls keep a single title
        // bar.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.corpaper_progress_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }

    private void initFragment(){

        // Index i picks the tab title, so the loop bound of 2 must match the array length.
        String[] titles = new String[]{"阅卷进度","评分曲线"};
        for (int i=0;i<2;i++) {
            Bundle bundle = new Bundle();

            // The title travels in the fragment's arguments under the key that
            // BaseFragmentPagerAdapter defines.
            bundle.putString(BaseFragmentPagerAdapter.PAGE_TITLE, titles[i]);
            CorPaperProgressFragment fg = new CorPaperProgressFragment();
            fg.setArguments(bundle);
            fragmentItems.add(fg);
        }
    }
    @Override
    protected void onUserRecycle() {
        // The holder is recycled before the reference is nulled, so initTitle builds a fresh one
        // next time.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (tabLayout != null) {
            tabLayout = null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

}
