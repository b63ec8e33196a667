/*
 * Account management screen that passes view setup, configuration changes and teardown to an
 * AccountSecurityControl. The control is created lazily in addUserLayout and kept if it already
 * exists. It is dropped on recycle, so a later addUserLayout builds a new one.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.AccountSecurityControl;

/**
 * 账号管理模块
 */
public class AccountSecurityActivity extends BaseActivity {
    private AccountSecurityControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (null != mControl) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if(null == mControl){
            mControl = new AccountSecurityControl();
        }
        return R.layout.activity_accsec;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // Clearing the reference makes the null checks in the other callbacks skip their work
            // after teardown.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }

}
