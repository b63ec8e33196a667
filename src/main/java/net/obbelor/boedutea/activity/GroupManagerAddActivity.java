/*
 * Hosts the screen for adding to a group on BaseActivity, passing the lifecycle, activity results
 * and each resume on to a GroupManagerAddControl.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.GroupManagerAddControl;

public class GroupManagerAddActivity extends BaseActivity {
    private GroupManagerAddControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View root) {
        if (null != mControl) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Drag is turned off before the layout is returned.
        setDrag(false);
        // Unlike sibling activities, this always creates a fresh control, replacing any earlier
        // one.
        mControl = new GroupManagerAddControl();
        return R.layout.activity_group_manager_add;
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // After this, mControl is null, and onResume and onActivityResult dereference it
            // without a check.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the control to exist, which means running between addUserLayout and
        // onRecycleUserView.
        mControl.onChildrenResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards each resume, including the first, to the control.
        mControl.onResume();
    }
}
