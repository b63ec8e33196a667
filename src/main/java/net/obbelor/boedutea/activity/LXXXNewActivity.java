/*
 * Hosts an LXXXControl on the activity_lxxx layout through BaseActivity's hooks. The control is
 * created in addUserLayout, given the root view in onUserInit and told of configuration changes,
 * then recycled and dropped in onRecycleUserView.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.LXXXControl;

/**
 * 学校通讯录
 */
public class LXXXNewActivity extends BaseActivity {

    private LXXXControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        // Does nothing unless addUserLayout has already created the control.
        if (mControl != null) {
            mControl.initRootView(rootView, LXXXNewActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            // Kept across repeated addUserLayout calls until it is recycled.
            mControl = new LXXXControl();
        }
        return R.layout.activity_lxxx;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Nulling it turns later hook calls into no-ops until a new control is built.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
