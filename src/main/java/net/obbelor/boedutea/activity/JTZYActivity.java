/*
 * Hosts a JTZYControl through BaseActivity's hooks. addUserLayout creates the control and names
 * the activity_jtzy_new layout, and onUserInit hands it the inflated root view. Resume,
 * configuration-change and activity-result events are then forwarded to it until onRecycleUserView
 * releases it.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.JTZYControl;

/**
 * 作业/资源 (JTZY) 发布: thin host for JTZYControl, as XSPYActivity is for XSPYControl.
 */
public class JTZYActivity extends BaseActivity {

    /**
     * Null before addUserLayout and after onRecycleUserView; every forwarding method checks for
     * null, so calls in those windows do nothing.
     */
    private JTZYControl mControl;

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
        // Every call replaces any earlier control with a fresh one.
        mControl = new JTZYControl();
        return R.layout.activity_jtzy_new;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // Nulled after recycling so later lifecycle or result callbacks skip the released
            // control.
            mControl.recycleRootView();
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
        // super runs first, then the control receives every result, whatever its request or result
        // code.
        if (mControl != null)
            mControl.onResult(requestCode, resultCode, data);
    }
}
