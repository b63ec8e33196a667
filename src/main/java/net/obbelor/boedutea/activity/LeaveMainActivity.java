/*
 * Runs the leave application and approval screen on top of a LeaveCotrol. addUserLayout creates
 * the control once, and onUserInit binds it to the view and registers this activity as its
 * fragment selector. Later recycle, configuration and successful activity-result events are
 * forwarded to it.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.LeaveCotrol;

/**
 * 请假的申请与审批界面
 */
public class LeaveMainActivity extends BaseActivity
        implements OnFragmentSelector {

    private LeaveCotrol mControl;

    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view, this);
            // This activity is the selector, but its onFragment body is empty, so selection
            // callbacks from the control change nothing here.
            mControl.setRootFragmentSelector(this);
            // 进入界面时隐藏软键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }


    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new LeaveCotrol();
        }

        return R.layout.activity_main_leave;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the control; a cancelled or failed child activity is
        // ignored here.
        if (resultCode == RESULT_OK) {
            mControl.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void setUserUITheme() {
    }


    @Override
    public void onFragment(int state) {

    }

}
