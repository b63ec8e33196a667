/*
 * Shows a swipeable pager of GloryPhoto images, starting at the position and list passed in the
 * launching Intent. onUserInit reads those extras, fills display metrics, enables sensor-driven
 * rotation, then builds a black title bar and the pager. The control listens to pager touches
 * itself: a short, nearly stationary tap closes the activity, while swipes still reach the pager
 * because onTouch returns false.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.PhotoPagerAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.GloryPhoto;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.FixedViewPager;

/**
 * 论图详情control
 */
@SuppressWarnings("unused")
public class PhotoDetailsControl extends BaseControl implements
		View.OnTouchListener {

	/** 公共头部 */
	private CommonTitleHolder mCommonTitle;
	/** viewpager */
	private FixedViewPager vp;
	/** viewpager切换按钮组 */
	private RadioGroup photodetails_group;
	/** viewpager适配器 */
	private PhotoPagerAdapter mAdapter;
	/** 当前点击位置 */
	private int curPosition;
	/** 包含图片的list集合 */
	private List<GloryPhoto> photos;
	/** 屏幕的显示信息 */
	private DisplayMetrics dm;

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	protected void onUserRecycle() {
		// 释放viewpager资源
		if (null != vp) {
			// Detaching the adapter and listener before dropping the pager lets them be released
			// with this control.
			vp.setAdapter(null);
			vp.setOnTouchListener(null);
			vp = null;
		}
		// 释放adapter资源
		mAdapter = null;
	}

	@Override
	protected void onUserInit(View view) {

		Intent intent = mBaseActivity.getIntent();
		// Falls back to -1 when the extra is missing.
		curPosition = intent.getIntExtra("activity_params", -1);
		// The second extra is cast unchecked to a list of GloryPhoto, so a different payload fails
		// only when an element is used.
		@SuppressWarnings("unchecked")
		ArrayList<GloryPhoto> list = (ArrayList<GloryPhoto>) intent
				.getSerializableExtra("activity_params1");
		photos = list;
		// 获取当前屏幕对象
		dm = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 屏幕自动旋转使能
		mBaseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		initTitle();
		initContent();
	}

	private void initTitle() {
		if (null == mCommonTitle) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitleBackgroundResource(R.color.common_black);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

				@Override
				public void clickRight(View view) {

				}

				@Override
				public void clickLeft(View view) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}

	private void initContent() {
		mRootView.findViewById(R.id.photodetails_title).setVisibility(
				View.VISIBLE);
		photodetails_group = (RadioGroup) mRootView
				.findViewById(R.id.photodetails_group);
		// The radio group is hidden, so paging is by swipe alone.
		photodetails_group.setVisibility(View.GONE);
		vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vp);
		mAdapter = new PhotoPagerAdapter(photos, mBaseActivity);
		vp.setAdapter(mAdapter);
		// Opens the pager on the tapped photo rather than the first one.
		vp.setCurrentItem(curPosition);
		vp.setOnTouchListener(this);
	}

	// 记录按下的坐标和时间点
	float downX = 0, downY = 0;
	/**
	 * Set on each press and read on release to measure the tap.
	 */
	long downTime = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			// A tap means both movements at most 5 pixels and at most 200 ms between press and
			// release; e.g. 3 px in 150 ms closes the page, while 6 px or 250 ms does not.
			float disX = downX - event.getRawX();
			float disY = downY - event.getRawY();
			long upTime = System.currentTimeMillis();
			// 轻点（位移小且时间短）时关闭页面
			if (!(Math.abs(disX) > 5) && !(Math.abs(disY) > 5)
					&& Math.abs(upTime - downTime) <= 200) {
				((BaseActivity) mBaseActivity).scrollToFinishActivity();
			}
			// Reported as a click on every release, tap or not.
			v.performClick();
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed so the pager still scrolls.
		return false;
	}

	@Override
	public void onEventMainThread(Object event) {

	}

}
