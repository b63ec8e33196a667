/*
 * Hosts the CJD screen on BaseActivity and forwards lifecycle steps to a CJDv1Control.
 * addUserLayout creates the control and returns the layout, and onUserInit binds the root view to
 * it. Config changes and onStart are passed on, and recycling releases and drops the control.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.CJDv1Control;

public class CJDActivity extends BaseActivity implements OnFragmentSelector {

    private CJDv1Control mControl;

    @Override
    protected void onUserInit(final View localView) {

        if (null !=mControl){
            mControl.initRootView(localView,this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        // Created only once, so repeated layout requests keep the same control.
        if (null==mControl){
            mControl=new CJDv1Control();
        }
        return R.layout.activity_cjd_v1;
    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl){
            mControl.recycleRootView();
            mControl=null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null!=mControl){
            mControl.configChangedRootView(newConfig);
        }
    }

    /**
     * Fragment selection callbacks are accepted and ignored here.
     */
    @Override
    public void onFragment(int currentCheckId) {

    }
    @Override
    public void onStart() {
        // The base onStart runs first; the control's onStart is skipped once the control has been
        // recycled.
        super.onStart();
        if (null!=mControl){
            mControl.onStart();
        }
    }
}
