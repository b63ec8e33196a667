/*
 * Hosts the launch splash screen through a SplashControl, which is created whenever the
 * activity_splash layout is requested and is then handed the root view, configuration changes and
 * the recycle call. The back key is consumed, so the user cannot leave the splash that way. Resume
 * and pause are reported to the JPush SDK after the base class handles them.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.SplashControl;

/***
 * splash图片显示界面 */

public class SplashActivity extends BaseActivity {

    private SplashControl mControl;

    @Override
    protected int addUserLayout() {
        mControl = new SplashControl();
        return R.layout.activity_splash;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView, SplashActivity.this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserconfigChanged(Configuration config) {
        if (mControl != null) {
            mControl.configChangedRootView(config);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true marks the back press as handled, so no further back handling runs; other
        // keys go to the base class.
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
