/*
 * Shows a titled dialog with an edit box and two buttons, and passes the typed text to an
 * EditWindowCB when either button is pressed. Callers set the labels, title and hint through
 * setStr or setEditHit before showing. initUserView copies the title and button labels into the
 * views, while show applies the hint and empties the box each time it runs. recycleView drops the
 * callback and the button listeners.
 */
package net.obbelor.boedutea.view.window;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/** 编辑窗口 */
public class EditWindow extends BaseUserDialog implements View.OnClickListener {
	private Button mItem1;
	private Button mItem2;
	private EditText mContent;
	private TextView mTitle;
	private EditWindowCB mCB;
	private String mItem1Str;
	private String mItem2Str;
	/**
	 * Used as the edit box hint, not as its initial text; show applies it and clears any text the
	 * box held.
	 */
	private String mContentStr;
	private String mTitleStr;
	private final int EDITWIDTH = 250;
	private final int EDITHEIGHT = 200;
	/**
	 * Returned by canCancel; stays true unless hasCancelable(false) is called.
	 */
	private boolean mCancelable = true;

	public EditWindow(Context context, EditWindowCB cb) {
		super(context, R.style.CircleDialog);
		mCB = cb;
	}
	
	public void hasCancelable(boolean cancelable) {
		mCancelable = cancelable;
	}
	
	/** 设置要显示的信息 */
	public void setStr(String item1, String item2, String edit, String title) {
		mItem1Str = item1;
		mItem2Str = item2;
		mContentStr = edit;
		mTitleStr = title;
	}
	
	/** 设置要显示的信息 */
	public void setStr(int item1, int item2, int edit, int title) {
		// Each argument is a string resource id resolved against the dialog's context, so all four
		// must be valid ids or getString throws.
		mItem1Str = getContext().getString(item1);
		mItem2Str = getContext().getString(item2);
		mContentStr = getContext().getString(edit);
		mTitleStr = getContext().getString(title);
	}
	
	public void setEditHit(String hit) {
		mContentStr = hit;
	}

	@Override
	public void initUserView(View view) {
		mItem1 = (Button) view.findViewById(R.id.windowedit_item1);
		mItem2 = (Button) view.findViewById(R.id.windowedit_item2);
		mContent = (EditText) view.findViewById(R.id.windowedit_content);
		mTitle = (TextView) view.findViewById(R.id.windowedit_title);
		mTitle.setText(mTitleStr);
		mItem1.setText(mItem1Str);
		mItem2.setText(mItem2Str);
		mItem1.setOnClickListener(this);
		mItem2.setOnClickListener(this);
	}

	@Override
	public void recycleView() {
		mCB = null;
		if (mItem1 != null) {
			mItem1.setOnClickListener(null);
			mItem1 = null;
		}
		if (mItem2 != null) {
			mItem2.setOnClickListener(null);
			mItem2 = null;
		}
	}

	@Override
	public int addUserLayout() {
		return R.layout.window_edit;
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
	public void show() {
		LayoutParams lp = getWindow().getAttributes();
		// Converts 200 dp to pixels by display density (e.g. density 2.0 gives 400 px) and stores
		// it in the window attributes before super.show.
		lp.height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, EDITHEIGHT, getContext()
						.getResources().getDisplayMetrics());
		super.show();
		// mContent is assigned only by initUserView; until then neither hint nor reset is applied.
		if (mContent != null) {
			mContent.setHint(mContentStr);
			mContent.setText("");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.windowedit_item1:
			if (mCB != null) {
				// Passes the current box text, which may be empty, to the first button's callback.
				mCB.onClickItem1(mContent.getText().toString());
			}
			break;
		case R.id.windowedit_item2:
			if (mCB != null) {
				mCB.onClickItem2(mContent.getText().toString());
			}
			break;
		}
		// Runs for any clicked view, so the dialog dismisses even when mCB is null.
		dismiss();
	}

	/** 按钮点击回调，传入编辑框内容 */
	public interface EditWindowCB {
		public void onClickItem1(String edit);

		public void onClickItem2(String edit);
	}
}
