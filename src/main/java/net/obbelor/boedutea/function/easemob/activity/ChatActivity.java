/*
 * Hosts the chat screen as a thin shell that hands the root view, lifecycle events, keys, clicks,
 * new intents and activity results to a ChatControl. The controller is created when the layout id
 * is chosen, and it is released and set to null when the view is recycled. Most forwards are
 * skipped once the controller is gone.
 */
package net.obbelor.boedutea.function.easemob.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.function.easemob.controller.ChatControl;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

	private ChatControl mControl = null;

	@Override
	protected void setUserUITheme() {
	}

	@Override
	protected void onUserInit(View view) {
		if (mControl != null) {
			mControl.initRootView(view, this);
		}
	}

	@Override
	protected int addUserLayout() {
		// The controller is created together with the layout id, and onUserInit and the other
		// forwards do nothing until this has run.
		mControl = new ChatControl();
		return R.layout.activity_chat;
	}

	@Override
	protected void onRecycleUserView() {
		if (mControl != null) {
			mControl.recycleRootView();
			mControl = null;
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (mControl != null) {
			mControl.configChangedRootView(newConfig);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is always consumed, and the screen finishes through scrollToFinishActivity
		// only when the controller reports that it did not handle back itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mControl.onBackPressed()) {
				scrollToFinishActivity();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void more(View view) {
		if (mControl != null) {
			mControl.more(view);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mControl != null) {
			mControl.onResume();
		}
	}

	@Override
	public void onStop() {
		if (mControl != null) {
			// The controller stops before the superclass does, the reverse of onResume and
			// onPause, where the superclass runs first.
			mControl.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (mControl != null) {
			// The controller decides whether the default handling runs: super.onNewIntent is
			// called only when it returns true, or when no controller exists.
			if (mControl.onNewIntent(intent)) {
				super.onNewIntent(intent);
			}
		} else {
			super.onNewIntent(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mControl != null) {
			mControl.onPause();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mControl != null) {
			mControl.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (mControl != null) {
			mControl.onClick(v);
		}
	}
}
