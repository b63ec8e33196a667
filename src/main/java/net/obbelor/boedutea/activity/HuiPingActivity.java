/*
 * BaseActivity subclass whose hooks all do nothing, and whose addUserLayout returns 0 instead of a
 * layout resource id.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.activity.base.BaseActivity;

public class HuiPingActivity extends BaseActivity {
    @Override
    protected int addUserLayout() {
        return 0;
    }

    @Override
    protected void onUserInit(View rootView) {

    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {

    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {

    }
}
