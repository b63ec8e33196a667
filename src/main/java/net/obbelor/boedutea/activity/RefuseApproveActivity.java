/*
 * Hosts the refuse-approval screen. addUserLayout creates a RefuseApproveControl and returns the
 * layout, and the init, configuration-change and recycle hooks pass their calls on to the control
 * when it exists.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.RefuseApproveControl;

/**
 * 拒绝审批: the approver enters the reason for refusing a leave request (opened from the pending lists).
 */
public class RefuseApproveActivity extends BaseActivity {

    /**
     * Created in addUserLayout; until then onUserInit does nothing.
     */
    private RefuseApproveControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new RefuseApproveControl();
        }
        return R.layout.acvtivity_refuse_approval;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The control is kept after recycling, so a later addUserLayout reuses the same
            // instance instead of building a new one.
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
