/*
 * Thin BaseActivity shell that hands its lifecycle hooks to a TeachDiagnoseControl. addUserLayout
 * creates the control and supplies the layout. onUserInit, onRecycleUserView, onUserconfigChanged
 * and onActivityResult forward to it, the first three only when it has been created.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TeachDiagnoseControl;

public class TeachDiagnoseActivity extends BaseActivity implements OnFragmentSelector {
    private TeachDiagnoseControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (null != mControl) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        // The control is created in the hook that supplies the layout; the other hooks only use
        // it.
        mControl = new TeachDiagnoseControl();
        return R.layout.activity_teach_diagnose;
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded without a null check, unlike the other hooks.
        mControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragment(int fragmentLabel) {

    }
}
