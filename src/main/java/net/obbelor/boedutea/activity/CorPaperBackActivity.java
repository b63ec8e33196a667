/*
 * Delegates this screen to a CorPaperBackControl, which addUserLayout creates along with choosing
 * the layout; onUserInit, recycling and configuration changes are forwarded to it once it exists.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.CorPaperBackControl;

public class CorPaperBackActivity extends BaseActivity {
    private CorPaperBackControl mControl;

    @Override
    protected void onUserInit(View root) {
        // Skipped if addUserLayout has not run yet.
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
            mControl = new CorPaperBackControl();
        return R.layout.activity_corpaper_back;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The reference is kept, so a later addUserLayout reuses this same recycled control
            // instead of creating one.
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

}
