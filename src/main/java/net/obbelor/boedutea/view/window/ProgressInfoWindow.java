/*
 * Shows a message dialog with positive and negative buttons, each reported to a
 * ProgressInfoWindowCB before the dialog dismisses. Text given to setContent or upDateContent is
 * copied into the content view by initUserView; upDateContent also calls show. The button and text
 * getters and setVisibility work on views that exist only from initUserView until recycleView
 * nulls them.
 */
package net.obbelor.boedutea.view.window;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/** 提示信息窗口 */
public class ProgressInfoWindow extends BaseUserDialog implements View.OnClickListener {
	private Button positive;
	private Button negative;
	private TextView content;
	private ProgressInfoWindowCB mCB;
	private String contentStr;
	private final int EDITWIDTH = 250;
	private final int EDITHEIGHT = 150;
	/**
	 * No method changes this, so canCancel always returns false.
	 */
	private boolean mCancelable = false;

	public ProgressInfoWindow(Context context, ProgressInfoWindowCB cb) {
		super(context, R.style.CircleDialog);
		mCB = cb;
	}
	
	/** 设置要显示的内容 */
	public void setContent(String content) {
		contentStr = content;
	}
	
	/** 设置要显示的内容并显示 */
	public void upDateContent(String str) {
		contentStr = str;
		// show sets the window height and calls the base show; the new string reaches the TextView
		// only through initUserView.
		show();
	}

	@Override
	public void initUserView(View view) {
		content = (TextView) view.findViewById(R.id.windowprogress_content);
		positive = (Button) view.findViewById(R.id.windowprogress_positive);
		negative = (Button) view.findViewById(R.id.windowprogress_negative);
		content.setText(contentStr);
		
		positive.setOnClickListener(this);
		negative.setOnClickListener(this);
	}

	/**
	 * Returns null before initUserView and after recycleView; the same holds for the other two
	 * getters.
	 */
	public Button getPositiveButton() {
		return positive;
	}

	public Button getNegativeButton() {
		return negative;
	}
	
	public TextView getContent() {
		return content;
	}
	
	/**
	 * Hides only the negative button; it dereferences negative, so it must follow initUserView.
	 */
	public void setVisibility() {
		negative.setVisibility(View.GONE);
	}

	@Override
	public void show() {
		LayoutParams lp = getWindow().getAttributes();
		// 150 dp becomes pixels by display density, e.g. 300 px at density 2.0.
		lp.height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, EDITHEIGHT, getContext()
						.getResources().getDisplayMetrics());
		super.show();
	}

	@Override
	public void recycleView() {
		mCB = null;
		if (positive != null) {
			positive.setOnClickListener(null);
			positive = null;
		}
		if (negative != null) {
			negative.setOnClickListener(null);
			negative = null;
		}
		content = null;
	}

	@Override
	public int addUserLayout() {
		return R.layout.window_progressinfo;
	}

	@Override
	public boolean canCancel() {
		return mCancelable;
	}

	@Override
	public WindowLayout getWindowAttr() {
		WindowLayout layout = new WindowLayout();
		layout.mHeight = EDITHEIGHT;
		layout.mWidth = EDITWIDTH;
		return layout;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.windowprogress_positive:
			if (mCB != null) {
				mCB.onPositiveClick();
			}
			break;
		case R.id.windowprogress_negative:
			if (mCB != null) {
				mCB.onNegativeClick();
			}
			break;
		}
		dismiss();
	}

	/** 按钮点击回调 */
	public interface ProgressInfoWindowCB {
		public void onPositiveClick();

		public void onNegativeClick();
	}
}
