/*
 * Shows the screen for entering a reason to refuse a leave request, passing view setup, recycling
 * and configuration changes to a LeaveDeleteResonControl that addUserLayout creates on first use.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.LeaveDeleteResonControl;

/**
 * 拒绝请假的理由界面
 */
public class LeaveDeleteResonActivity extends BaseActivity {
    private LeaveDeleteResonControl mControl;


    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            // The keyboard-hiding mode is set only after the control has set up the view, and is
            // skipped entirely when no control exists.
            mControl.initRootView(view, this);
            // 进入界面时隐藏软键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }


    }

    @Override
    protected int addUserLayout() {
        // An existing control is kept if this runs again.
        if (mControl == null) {
            mControl = new LeaveDeleteResonControl();
        }
        return R.layout.acvtivity_refuse_approval;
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
}
