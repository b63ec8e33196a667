/*
 * Hosts a CJD test screen on BaseActivity through a CJD_TestControl created in addUserLayout.
 * onUserInit binds the root view to the control, and config changes are forwarded to it. Fragment
 * selection callbacks are accepted and ignored.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.CJD_TestControl;

public class CJD_TestActivity extends BaseActivity implements OnFragmentSelector {

    private CJD_TestControl mControl;
    @Override
    protected void onUserInit(final View localView) {
        if (null!=mControl){
            mControl.initRootView(localView,this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        // Created once; later calls reuse the same control.
        if (null==mControl){
            mControl=new CJD_TestControl();
        }
        return R.layout.activity_cjd_test;
    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl){
            // The reference is kept after recycling, so a later config change still reaches this
            // control.
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null!=mControl){
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    public void onFragment(int currentCheckId) {

    }
}
