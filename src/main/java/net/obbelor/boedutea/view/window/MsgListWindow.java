/*
 * Single-action popup for a message list: the caller records a row position with clickMsg, and
 * tapping the item passes that position to MsgListWindowCB.onDelMsg before dismissing. It uses the
 * same window_timer layout and item id as OrderActionWindow.
 */
package net.obbelor.boedutea.view.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/** 消息操作窗口 */
public class MsgListWindow extends BaseUserDialog implements View.OnClickListener {
	private TextView mItem1;
	private MsgListWindowCB mCB;
	private final int EDITWIDTH = 250;
	private final int EDITHEIGHT = 50;
	/**
	 * Defaults to 0, so a click with no earlier clickMsg reports position 0; the value is kept
	 * across shows.
	 */
	private int mPosition = 0;

	public MsgListWindow(Context context, MsgListWindowCB cb) {
		super(context, R.style.CircleDialog);
		mCB = cb;
	}

	public void clickMsg(int position) {
		mPosition = position;
	}

	@Override
	public void initUserView(View view) {
		mItem1 = (TextView) view.findViewById(R.id.windowtimer_item1);
		mItem1.setOnClickListener(this);
	}

	@Override
	public void recycleView() {
		mCB = null;
		if (mItem1 != null) {
			mItem1.setOnClickListener(null);
			mItem1 = null;
		}
	}

	@Override
	public int addUserLayout() {
		return R.layout.window_timer;
	}

	@Override
	public boolean canCancel() {
		return true;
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
		super.show();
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
		case R.id.windowtimer_item1:
			if (mCB != null) {
				mCB.onDelMsg(mPosition);
			}
			break;
		}
		// Dismisses after every click, including after recycleView has cleared the callback.
		dismiss();
	}

	/** 删除消息回调 */
	public interface MsgListWindowCB {
		public void onDelMsg(int position);
	}
}
