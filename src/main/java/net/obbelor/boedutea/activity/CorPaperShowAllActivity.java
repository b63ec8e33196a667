/*
 * Delegates this screen to a CorPaperShowAllControl: addUserLayout creates it and returns the
 * layout to inflate, and onUserInit, recycling and configuration changes reach it only once it
 * exists.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.CorPaperShowAllControl;

public class CorPaperShowAllActivity extends BaseActivity {
    private CorPaperShowAllControl mControl;

    @Override
    protected void onUserInit(View root) {
        if (mControl != null) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        // Lazy creation ties the control's existence to addUserLayout, which is why the other
        // callbacks null-check it.
        if (mControl == null)
            mControl = new CorPaperShowAllControl();
        return R.layout.activity_corpapper_showall;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // Reference kept after recycling.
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
