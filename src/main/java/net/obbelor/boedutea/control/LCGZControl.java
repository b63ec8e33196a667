/*
 * Sets up a screen with a common title bar and a view pager that shows a GZFX_CJFragment for the
 * student id taken from the launching Intent's "stuid" extra. onUserInit reads that id before
 * building the pager, because the id is passed into the fragment's arguments. Tabs are built with
 * four labels, linked to the pager and then hidden, and the pager holds a single fragment.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.GZFX_CJFragment;
import net.obbelor.boedutea.adapter.LCGZPagerAdapter;
import net.obbelor.boedutea.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedutea.adapter.LCGZTabAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.FixedViewPager;
import net.obbelor.boedutea.view.LCGZScrollTabView;

public class LCGZControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;
    private LCGZScrollTabView mScrollTabView;
    private LCGZTabAdapter mTabAdapter;
    private FixedViewPager mViewPager;

    private String stuid;

    @Override
    public void onEventMainThread(Object event) {
    }

    @Override
    protected void onUserRecycle() {
        // Releases the title holder first, then drops the view references.
        recycleTitle();
        recycleView();
    }

    @Override
    protected void onUserConfigChanged(Configuration config) {

    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleView() {
        mScrollTabView = null;
        mTabAdapter = null;
        mViewPager = null;
    }

    @Override
    protected void onUserInit(View rootView) {
        Intent intent = mBaseActivity.getIntent();
        // getStringExtra yields null when the "stuid" extra is absent, and that null is then
        // passed on in the fragment's Bundle.
        stuid = intent.getStringExtra("stuid");

        initTitle();
        initView();
    }

    private void initTitle() {
        // Guard so the title holder is created only once per control.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.lcgz_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                // The left title button closes the activity through BaseActivity's
                // scrollToFinishActivity; the right button does nothing.
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {
                }
            });
        }
    }

    private void initView() {
        // initTabs must run first because initViewPager links the pager to mScrollTabView.
        initTabs();
        initViewPager();
    }

    private void initTabs() {
        mScrollTabView = (LCGZScrollTabView) mRootView.findViewById(R.id.lcgz_tabs);
        mScrollTabView.setVisibility(View.VISIBLE);
        mTabAdapter = new LCGZScrollTabsAdapter(mBaseActivity, 3);
        mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_cj_title));
        mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_zsd_title));
        mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_tl_title));
        mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_rz_title));
        mScrollTabView.setAdapter(mTabAdapter);
        // The tab strip is hidden after its adapter is set, yet setViewPager still links it to the
        // pager below.
        mScrollTabView.setVisibility(View.GONE);
    }

    private void initViewPager() {
        mViewPager = (FixedViewPager) mRootView.findViewById(R.id.lcgz_viewpager);
        LCGZPagerAdapter pagerAdapter = new LCGZPagerAdapter(mBaseActivity.getSupportFragmentManager());
        GZFX_CJFragment gzfx_cjFragment = new GZFX_CJFragment();

        Bundle bundle = new Bundle();
        bundle.putString("stuid", stuid);
        // The fragment receives the student id under the same "stuid" key read from the Intent.
        gzfx_cjFragment.setArguments(bundle);
        pagerAdapter.addFragment(gzfx_cjFragment);
        mViewPager.setAdapter(pagerAdapter);
        mScrollTabView.setViewPager(mViewPager);
    }
}
