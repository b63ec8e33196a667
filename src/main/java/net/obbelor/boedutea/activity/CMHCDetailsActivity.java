/*
 * Shows an advice detail layout through BaseActivity, creating an AdviceDetailsControl the first
 * time addUserLayout runs and forwarding init, configuration-change and recycle hooks to it.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.AdviceDetailsControl;

public class CMHCDetailsActivity extends BaseActivity {
    private AdviceDetailsControl mControl;

    @Override
    protected void onUserInit(View contentView) {
        // Forwards only once addUserLayout has created the control.
        if (mControl != null) {
            mControl.initRootView(contentView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Recycling does not clear the field, so a later addUserLayout keeps the same control.
        if (mControl == null) {
            mControl = new AdviceDetailsControl();
        }
        return R.layout.activity_advice_details;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }
}
