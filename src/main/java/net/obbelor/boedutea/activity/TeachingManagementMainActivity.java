/*
 * Hands this screen's view handling to a TeachingManagementMainControl. addUserLayout creates the
 * control lazily and returns the layout. onUserInit passes the inflated view on only if
 * addUserLayout has already created the control. onRecycleUserView lets the control release its
 * view; configuration changes and fragment selection are ignored.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TeachingManagementMainControl;

public class TeachingManagementMainActivity extends BaseActivity implements OnFragmentSelector{

    private TeachingManagementMainControl mControl;


    @Override
    protected void onUserInit(View view) {
        if ( mControl != null ) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if ( mControl == null ) {
            mControl = new TeachingManagementMainControl();
        }
        return R.layout.activity_vip_reports;
    }

    @Override
    protected void onRecycleUserView() {
        if ( mControl != null ) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {

    }

   
    @Override
    protected void setUserUITheme() {
        
    }

    @Override
    public void onFragment(int index) {
       
    }

}
