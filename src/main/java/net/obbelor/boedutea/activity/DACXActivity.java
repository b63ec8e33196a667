/*
 * Delegates this screen to a DACXControl, created by addUserLayout together with the layout
 * choice, and forwards the root view, teardown and configuration changes to it.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.DACXControl;

public class DACXActivity extends BaseActivity {
    private DACXControl mControl;

    @Override
    protected void onUserInit(View root) {
        // No effect until addUserLayout has created the control.
        if (mControl != null) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        if (mControl == null)
            mControl = new DACXControl();
        return R.layout.activity_tzgg;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared so the next addUserLayout starts from a new control.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        // After recycling the control is null, so configuration changes are ignored.
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
