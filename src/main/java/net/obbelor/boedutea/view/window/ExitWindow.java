/*
 * Offers two choices: log out and return to the login screen, or just leave the app. Both choices
 * post a SimpleEvent with code ExitApp and the user's role on the default EventBus. The logout
 * choice first ends the HXSDKManager session, clears the user and student caches and starts
 * LoginActivity. The dialog registers with EventBus in initUserView and unregisters in
 * recycleView, so the two calls must come in pairs.
 */
package net.obbelor.boedutea.view.window;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.LoginActivity;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.easemob.HXSDKManager;
import net.obbelor.boedutea.interfaces.EventBusCB;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/** 退出软件 */
public class ExitWindow extends BaseUserDialog implements View.OnClickListener,EventBusCB {
	private RelativeLayout mExit;
	private RelativeLayout mClose;
	private final int EDITWIDTH = 250;
	private final int EDITHEIGHT = 150;

	public ExitWindow(Context context) {
		super(context, R.style.CircleDialog);
	}

	@Override
	public void initUserView(View view) {
		EventBus.getDefault().register(this);
		mExit = (RelativeLayout) view.findViewById(R.id.windowexit_layout1);
		mClose = (RelativeLayout) view.findViewById(R.id.windowexit_layout2);
		mExit.setOnClickListener(this);
		mClose.setOnClickListener(this);
	}

	@Override
	public void recycleView() {
		EventBus.getDefault().unregister(this);
		if (mExit != null) {
			mExit.setOnClickListener(null);
			mExit = null;
		}
		if (mClose != null) {
			mClose.setOnClickListener(null);
			mClose = null;
		}
	}

	@Override
	public int addUserLayout() {
		return R.layout.window_exit;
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
		// Read before the caches are cleared below, so the posted event carries the role of the
		// user who is logging out.
		int role = UserInfoCache.getInstance().getRole();
		switch (view.getId()) {
		case R.id.windowexit_layout1:
			HXSDKManager.getInstance().logout(null);
			UserInfoCache.getInstance().clearUserInfo();
			StudentCache.getInstance().clearUserInfo();
			getContext().startActivity(new Intent(getContext(), LoginActivity.class));
			// 继续执行，同样发送退出事件
		case R.id.windowexit_layout2:
			// Reached by both layouts; for windowexit_layout2 this event and the dismiss are the
			// only effects.
			SimpleEvent event = new SimpleEvent();
			event.setCode(SimpleEvent.UserEventType.ExitApp);
			event.setMsg(role);
			EventBus.getDefault().post(event);
		}
		dismiss();
	}

	/**
	 * Any object delivered here while the dialog is registered is ignored.
	 */
	@Override
	public void onEventMainThread(Object object) {
	}
}
