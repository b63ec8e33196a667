/*
 * Hosts the password-recovery screen on BaseActivity, passing each lifecycle step on to a
 * ForgetPswControl.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.ForgetPswControl;

public class ForgetPswActivity extends BaseActivity implements
        OnFragmentSelector {
    private ForgetPswControl mControl;
    private final int REQUESTCODE = 1;

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View root) {

        // Does nothing until addUserLayout has created the control.
        if (null != mControl) {
            mControl.initRootView(root, this);
        }

    }

    @Override
    protected int addUserLayout() {
        // Created lazily, so repeated calls reuse one control. The layout id returned is what
        // BaseActivity inflates.
        if (null == mControl) {
            mControl = new ForgetPswControl();
        }
        return R.layout.activity_forgetpsw;

    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // Cleared so the null guards turn later lifecycle calls into no-ops.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }

    }

    @Override
    public void onFragment(int dex) {

    }
}
