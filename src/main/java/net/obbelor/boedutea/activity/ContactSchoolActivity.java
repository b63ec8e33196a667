/*
 * Delegates this screen to a ContactSchoolControl: addUserLayout creates the control and picks the
 * layout, onUserInit hands it the root view, and later calls forward configuration changes and
 * teardown.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ContactSchoolControl;

public class ContactSchoolActivity extends BaseActivity {
    private ContactSchoolControl mControl;

    @Override
    protected void onUserInit(View root) {
        // Does nothing unless addUserLayout has already created the control.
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
            mControl = new ContactSchoolControl();
        return R.layout.activity_lxxx_sendcontact_update;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Dropping the reference makes a later addUserLayout build a fresh control rather than
            // reuse the recycled one.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

}
