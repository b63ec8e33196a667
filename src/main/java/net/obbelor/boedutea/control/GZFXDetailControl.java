/*
 * Hosts a two-tab detail screen for one result item, with a chart page and a list page built from
 * the same item. onUserInit reads the item and the title text from the launching intent, sets up
 * the title bar, then builds the tab strip and the pager. The tab strip is linked to the pager
 * last.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.GZFXDetailChartFragment;
import net.obbelor.boedutea.activity.fragment.GZFXDetailListFragment;
import net.obbelor.boedutea.adapter.LCGZPagerAdapter;
import net.obbelor.boedutea.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedutea.adapter.LCGZTabAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.GZFX_ResultDetailItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.LCGZScrollTabView;

public class GZFXDetailControl extends BaseControl {

	private GZFX_ResultDetailItem mResultDetailItem;
	private String mTitleStr;

	private CommonTitleHolder mCommonTitle;

	private LCGZTabAdapter mTabAdapter;
	private LCGZScrollTabView mScrollTabView;
	private ViewPager mViewPager;

	@Override
	public void onEventMainThread(Object event) {
		if (event instanceof SimpleEvent) {
		}
	}

	/**
	 * Releases the title bar and drops the view references; the pager adapter is not recycled
	 * here.
	 */
	@Override
	protected void onUserRecycle() {
		recycleTitle();
		recycleView();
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
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	protected void onUserInit(View rootView) {
		// Both extras must be read before initTitle and initView, which read these fields.
		mResultDetailItem = (GZFX_ResultDetailItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
		mTitleStr = (String) mBaseActivity.getIntent().getSerializableExtra("activity_params1");

		initTitle();

		initView();
	}

	/**
	 * Built once: the left button closes the activity and the right one does nothing.
	 */
	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);

			mCommonTitle.setTitle(mTitleStr);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

				@Override
				public void clickRight(View v) {

				}

				@Override
				public void clickLeft(View v) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}

	private void initView() {
		initTabs();

		initViewPager();
	}

	/**
	 * Labels are added in the same order as the fragments in initViewPager, chart first, so tab
	 * and page indexes match.
	 */
	private void initTabs() {
		mScrollTabView = (LCGZScrollTabView) mRootView.findViewById(R.id.gzfxdetail_tabs);

		mTabAdapter = new LCGZScrollTabsAdapter(mBaseActivity, 2);

		mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_detail_chart));
		mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_detail_list));
		mScrollTabView.setAdapter(mTabAdapter);
	}

	/**
	 * Must run after initTabs, because it links mScrollTabView to the pager. The pager adapter is
	 * kept only in a local variable and held by the pager.
	 */
	private void initViewPager() {
		mViewPager = (ViewPager) mRootView.findViewById(R.id.gzfxdetail_viewpager);

		LCGZPagerAdapter mAdapter = new LCGZPagerAdapter(mBaseActivity.getSupportFragmentManager());
		mAdapter.addFragment(new GZFXDetailChartFragment(mResultDetailItem));
		mAdapter.addFragment(new GZFXDetailListFragment(mResultDetailItem));

		mViewPager.setAdapter(mAdapter);

		mScrollTabView.setViewPager(mViewPager);
	}
}
