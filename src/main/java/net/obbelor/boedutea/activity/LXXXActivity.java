/*
 * Hosts an LXXXParentListControl on the activity_lxxx_parent layout through BaseActivity's hooks.
 * addUserLayout creates the control once and onUserInit passes it the root view. Configuration
 * changes are forwarded, and onRecycleUserView recycles and drops it.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.LXXXParentListControl;

/**
 * 家长通讯录
 */
public class LXXXActivity extends BaseActivity {

    private LXXXParentListControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView, LXXXActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Reuses an existing control if addUserLayout runs again before recycling.
        if (mControl == null) {
            mControl = new LXXXParentListControl();
        }
        return R.layout.activity_lxxx_parent;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared so a later addUserLayout builds a fresh control, and any hook call before
            // that does nothing.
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
