/*
 * addIndicator stacks a ViewPager fed by BannerAdapter and a centred row of dots, one per image
 * id, in a full-size layer on the given root. Page changes recolour the dots through selectDot.
 * The adapter's click callback removes the layer and then tells mNavigationCB. That field is read
 * only when the click arrives, so setNavigationCB may be called before or after addIndicator.
 */
package net.obbelor.boedutea.function.banner;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.adapter.BannerAdapter;

/**
 * The guide pages shown on the first start: one page per picture, with a dot per page at the
 * bottom, laid over the root view. The "use" button of the last page takes the pages away and
 * tells the NavigationCallBack.
 */
public class Navigations {

	public interface NavigationCallBack {
		void onClick();
	}

	/**
	 * May stay null; a click then only removes the layer.
	 */
	private NavigationCallBack mNavigationCB;
	private FrameLayout mRootView;
	private FrameLayout mLayout;
	private final List<View> mDots = new ArrayList<View>();

	public void setNavigationCB(NavigationCallBack cb) {
		this.mNavigationCB = cb;
	}

	public void addIndicator(FrameLayout rootView, Activity activity, List<Integer> imageIds) {
		mRootView = rootView;
		mLayout = new FrameLayout(activity);

		ViewPager pager = new ViewPager(activity);
		pager.setId(View.generateViewId());
		BannerAdapter adapter = new BannerAdapter(activity, imageIds, true);
		adapter.registCB(new BannerAdapter.ClickCB() {
			@Override
			public void clickCB(int i) {
				// The layer is removed first, so the callback runs with the guide already off the
				// screen.
				remove();
				if (mNavigationCB != null) {
					mNavigationCB.onClick();
				}
			}
		});
		pager.setAdapter(adapter);
		mLayout.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		// Sizes are dp scaled to pixels: at density 2.0 a dot is 16 px with 8 px margins on each
		// side, and the row sits 48 px above the bottom.
		float density = activity.getResources().getDisplayMetrics().density;
		int dotSize = (int) (8 * density);
		LinearLayout dots = new LinearLayout(activity);
		dots.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < imageIds.size(); i++) {
			View dot = new View(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
			params.leftMargin = params.rightMargin = dotSize / 2;
			dots.addView(dot, params);
			mDots.add(dot);
		}
		FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		dotsParams.bottomMargin = (int) (24 * density);
		mLayout.addView(dots, dotsParams);
		// The pager opens on page 0 without an onPageSelected call, so the first dot is marked
		// here.
		selectDot(0);

		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});

		rootView.addView(mLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	private void selectDot(int position) {
		for (int i = 0; i < mDots.size(); i++) {
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			// The current dot is opaque white and the others are white at alpha 0x80, about half.
			shape.setColor(i == position ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
			mDots.get(i).setBackground(shape);
		}
	}

	private void remove() {
		// Guarded so a second call, or one made before addIndicator, does nothing; clearing
		// mLayout keeps any later call a no-op.
		if (mRootView != null && mLayout != null) {
			mRootView.removeView(mLayout);
		}
		mLayout = null;
	}
}
