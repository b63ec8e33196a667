/*
 * Delegates this screen to a UserInfoControl that addUserLayout creates lazily while returning the
 * layout. Init and configuration changes are forwarded only once the control exists.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.UserInfoControl;

public class UserInfoActivity extends BaseActivity {

    private UserInfoControl mControl;
    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new UserInfoControl();
        }
        return R.layout.activity_userinfo;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Dropping the reference means the next addUserLayout builds a fresh UserInfoControl
            // instead of reusing the recycled one.
            mControl = null;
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
