/*
 * Hosts a KSDAControl through BaseActivity's hooks on the activity_ksda_new layout. The control is
 * created in addUserLayout and receives the root view in onUserInit. It then gets resume,
 * configuration-change and activity-result events until onRecycleUserView recycles it and drops
 * the reference.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.KSDAControl;

/**
 * 答案 (KSDA) 发布: thin host for KSDAControl, as XSPYActivity is for XSPYControl.
 */
public class KSDAActivity extends BaseActivity {

    /**
     * Stays null until addUserLayout runs and again after recycling; each forwarding method skips
     * a null control.
     */
    private KSDAControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (mControl != null)
            mControl.initRootView(view, this);
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        // A new control is built on each call, replacing any earlier one.
        mControl = new KSDAControl();
        return R.layout.activity_ksda_new;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Clearing the reference keeps later callbacks from reaching a recycled control.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null)
            mControl.configChangedRootView(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mControl != null)
            mControl.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, for every request and result code alike.
        if (mControl != null)
            mControl.onResult(requestCode, resultCode, data);
    }
}
