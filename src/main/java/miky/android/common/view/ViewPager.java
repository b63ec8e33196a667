package miky.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's ViewPager, used in layouts under this name; it pages like the AndroidX ViewPager.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

	/**
	 * Page change listener named through this class.
	 */
	public interface OnPageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
	}

	public ViewPager(Context context) {
		super(context);
	}

	/**
	 * This constructor is the one that lets the class be named in XML layouts.
	 */
	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
