/*
 * Single-action popup for an order: clickOrderItem stores an order id, and tapping the item hands
 * it to OrderWindowCB.onDelOrder and dismisses. Apart from the id type it mirrors MsgListWindow,
 * with the same layout and item id.
 */
package net.obbelor.boedutea.view.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/** 订单操作窗口 */
public class OrderActionWindow extends BaseUserDialog implements View.OnClickListener {
	private TextView mItem1;
	/**
	 * A click before any clickOrderItem passes this empty id to the callback.
	 */
	private String mOrderId = "";
	private OrderWindowCB mCB;
	private final int EDITWIDTH = 250;
	private final int EDITHEIGHT = 50;

	public OrderActionWindow(Context context, OrderWindowCB cb) {
		super(context, R.style.CircleDialog);
		mCB = cb;
	}

	/**
	 * Stores the value later handed to onDelOrder.
	 */
	public void clickOrderItem(String orderId) {
		mOrderId = orderId;
	}

	@Override
	public void initUserView(View view) {
		mItem1 = (TextView) view.findViewById(R.id.windowtimer_item1);
		mItem1.setOnClickListener(this);
	}

	@Override
	public void recycleView() {
		// With the callback cleared, later clicks only dismiss.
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
				// Receives the last stored id; it is not reset after use, so later shows reuse it
				// until clickOrderItem runs again.
				mCB.onDelOrder(mOrderId);
			}
			break;
		}
		dismiss();
	}

	/** 删除订单回调 */
	public interface OrderWindowCB {
		public void onDelOrder(String orderId);
	}
}
