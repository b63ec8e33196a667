/*
 * Provides a Dialog base whose content is built in code during onCreate. It creates a vertical
 * root layout and a window sized and placed from the subclass's dp values. The root then holds
 * either an inflated subclass layout or a default loading view made of an animated icon and a line
 * of text. Subclasses supply the layout id, view setup, window size, cancel behaviour and cleanup
 * through the abstract methods, which onCreate calls in a fixed order. The loading text and icon
 * can be changed before creation, when they are kept in a holder, or afterwards, when the built
 * views are updated directly.
 */
package net.obbelor.boedutea.view.window.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import miky.android.common.util.GcMemoryUtil;

import net.obbelor.boedutea.R;

public abstract class BaseUserDialog extends Dialog
{
	/**
	 * Fallback window size in dp, used when getWindowAttr returns null.
	 */
	private final int WIDTH = 200;
	private final int HEIGHT = 50;
	private final int TEXT_SIZE = 14;

	/**
	 * Fixed ids for the views built in code, so later methods can find them with findViewById.
	 */
	private final int ROOT_ID = 4;

	private final int ICON_ID = 3;
	private final int TEXT_ID = 2;

	private final String DEFAULT_TEXT = "loading...";
	private final int DEFAULT_ICON = R.anim.loading;

	private InitAttr mDefaultHolder;

	private View mRoot;

	public BaseUserDialog(final Context context)
	{
		super(context, R.style.UserDialog);
		inital();
	}

	public BaseUserDialog(final Context context, int style)
	{
		// A style of 0 or less falls back to the UserDialog style.
		super(context, style <= 0 ? R.style.UserDialog : style);
		inital();
	}

	private void inital()
	{
		// Holds the loading icon and text until the views exist. The update methods write here
		// only while mRoot is null.
		mDefaultHolder = new InitAttr();
		mDefaultHolder.mIconAnim = DEFAULT_ICON;
		mDefaultHolder.mText = DEFAULT_TEXT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		LinearLayout rootLayout = new LinearLayout(getContext());
		rootLayout.setId(ROOT_ID);
		rootLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		this.setContentView(rootLayout, lp);

		// Kept so the update methods can tell whether the views have been built yet.
		mRoot = rootLayout;

		// Back-key cancel and outside-touch cancel both follow the single canCancel answer.
		this.setCancelable(canCancel());
		this.setCanceledOnTouchOutside(canCancel());

		WindowManager.LayoutParams attr = getWindow().getAttributes();

		attr.gravity = Gravity.CENTER;

		int width = WIDTH;
		int height = HEIGHT;

		int x = 0;
		int y = 0;

		// When this is null, the 200 by 50 dp defaults and a zero offset are used.
		WindowLayout winAttr = getWindowAttr();

		if (winAttr != null)
		{
			width = winAttr.mWidth;
			height = winAttr.mHeight;

			x = winAttr.mX;
			y = winAttr.mY;
		}

		// Converts dp to pixels and truncates the result. At a density of 1.5, 200 dp gives 300 px
		// and 50 dp gives 75 px.
		attr.width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, width, getContext()
						.getResources().getDisplayMetrics());

		attr.height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, height, getContext()
						.getResources().getDisplayMetrics());
		// With gravity CENTER, x and y shift the window away from the centre of the screen.
		attr.x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				x, getContext().getResources().getDisplayMetrics());

		attr.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				y, getContext().getResources().getDisplayMetrics());

		int addLayout = addUserLayout();
		// A subclass that returns the loading layout id gets the built-in loading view instead of
		// an inflated layout.
		if(addLayout == R.layout.common_loading){
			addLayout = -1;
		}
		// Any id of 0 or less, including the -1 set above, selects the default loading view.
		if (addLayout > 0)
		{
			View contentView = LayoutInflater.from(getContext()).inflate(
					addLayout, null);

			rootLayout.addView(contentView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			// Called only after the inflated layout is attached, so the subclass can look up its
			// children.
			this.initUserView(contentView);
		}
		else
		{
			ImageView iconImage = new ImageView(getContext());
			iconImage.setId(ICON_ID);
			// The resource must be an animation list, because startIconAnim casts the background
			// to AnimationDrawable.
			iconImage.setBackgroundResource(mDefaultHolder.mIconAnim);

			LinearLayout.LayoutParams iconImageLower = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			iconImage.setLayoutParams(iconImageLower);
			rootLayout.addView(iconImage);

			TextView loadContent = new TextView(getContext());
			loadContent.setId(TEXT_ID);
			// COMPLEX_UNIT_PX returns the value unchanged, so setTextSize receives 14 and applies
			// it as 14 sp.
			loadContent.setTextSize(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE,
					getContext().getResources().getDisplayMetrics()));
			loadContent.setGravity(Gravity.CENTER);
			loadContent.setTextColor(Color.BLACK);
			loadContent.setSingleLine(true);
			loadContent.setEllipsize(TextUtils.TruncateAt.END);
			loadContent.setText(mDefaultHolder.mText);
			// This string resource replaces the default text set just above only while no other
			// text has been stored before first creation.
			if (DEFAULT_TEXT.equals(mDefaultHolder.mText))
			{
				loadContent.setText(R.string.loadingtext_prompt);
			}
			rootLayout.addView(loadContent);
			rootLayout.setGravity(Gravity.CENTER);
			this.startIconAnim(iconImage);
		}
	}

	/**
	 * Window size and offset in dp returned by getWindowAttr. Fields left unset stay 0.
	 */
	public class WindowLayout
	{
		public int mWidth;
		public int mHeight;

		public int mX;
		public int mY;
	}

	/**
	 * Resolves the string resource, then either sets it on the loading text view built by onCreate
	 * or stores it for use at creation.
	 */
	public void updateDefaultText(int text)
	{
		String txt = this.getContext().getResources().getString(text);

		if (mRoot != null)
		{
			((TextView) mRoot.findViewById(TEXT_ID)).setText(txt);
		}
		else
		{
			mDefaultHolder.mText = txt;
		}
	}

	/**
	 * When the icon already exists, the new background is set and its animation starts at once.
	 */
	public void updateDefaultAnim(int drawable)
	{
		if (mRoot != null)
		{
			ImageView iconImage = (ImageView) mRoot.findViewById(ICON_ID);
			iconImage.setBackgroundResource(drawable);
			this.startIconAnim(iconImage);
		}
		else
		{
			mDefaultHolder.mIconAnim = drawable;
		}
	}

	private void startIconAnim(ImageView iconImage)
	{
		// Throws ClassCastException if the background is not an AnimationDrawable.
		AnimationDrawable anim = (AnimationDrawable) iconImage.getBackground();
		anim.start();
	}

	public void recycleDialog()
	{
		// The subclass releases its own references first, and then the root view, found by
		// ROOT_ID, is passed to the memory helper.
		recycleView();
		View view = this.findViewById(ROOT_ID);
		GcMemoryUtil.clearMemorys(view);
	}

	/**
	 * Returns the layout id to inflate. An id of 0 or less, or the loading layout id, selects the
	 * default loading view.
	 */
	public abstract int addUserLayout();

	public abstract void initUserView(View user);

	public abstract WindowLayout getWindowAttr();

	public abstract void recycleView();

	public abstract boolean canCancel();

	private class InitAttr
	{
		private int mIconAnim;
		private String mText;
	}
}
