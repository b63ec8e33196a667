/*
 * Hosts a LeaveContentEditControl on the activity_leave_content_edit layout through BaseActivity's
 * hooks. addUserLayout creates the control, onUserInit gives it the root view, and configuration
 * changes and recycling are passed to it. Successful activity results go to its showPicture.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.LeaveContentEditControl;

/**
 * 修改请假: edits one of the user's own leave requests ("Leave_detail" from the leave list).
 */
public class LeaveContentEditActivity extends BaseActivity {

    private LeaveContentEditControl mControl;

    @Override
    protected void onUserInit(View view) {
        // Does nothing unless addUserLayout has already created the control.
        if (mControl != null) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Created once; a repeated addUserLayout keeps the same control.
        if (mControl == null) {
            mControl = new LeaveContentEditControl();
        }
        return R.layout.activity_leave_content_edit;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, under any request code, so cancelled or failed
        // results never reach showPicture.
        if (resultCode == RESULT_OK && mControl != null) {
            mControl.showPicture(requestCode, resultCode, data);
        }
    }
}
