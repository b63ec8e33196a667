/*
 * Runs the password-setting screen by handing its layout, view setup, configuration changes and
 * teardown to a SetPasswordControl held in mControl. The control is made when addUserLayout
 * supplies activity_password and gets the root view in onUserInit. It is recycled and cleared in
 * onRecycleUserView, so later callbacks see null and do nothing.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Resources;
import net.obbelor.boedutea.url.BoJiaoYuUrl;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.SetPasswordControl;

public class SetPasswordActivity extends BaseActivity{

    /** The business address (BoJiaoYuUrl) that this screen's control reads comes from the app's setting. */
    @Override
    public Resources getResources() {
        return BoJiaoYuUrl.withAddress(this, super.getResources());
    }

    private SetPasswordControl mControl;

    @Override
    protected int addUserLayout() {
        // Creates the control only when none exists, so repeated layout requests reuse one
        // instance.
        if (mControl == null) {
            mControl = new SetPasswordControl();
        }
        return R.layout.activity_password;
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
            mControl.initRootView(rootView, SetPasswordActivity.this);
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration config) {
        if (mControl != null) {
            mControl.configChangedRootView(config);
        }
    }

    @Override
    protected void setUserUITheme() {

    }
}
