/*
 * Hosts a screen driven by an XSPYDetailControl. addUserLayout creates the control if absent and
 * returns the layout, onUserInit hands it the inflated root view, configuration changes are
 * forwarded, and recycling tears it down.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.XSPYDetailControl;

public class XSPYDetailActivity extends BaseActivity {

    private XSPYDetailControl mControl;

    @Override
    protected void onUserInit(View view) {
        if(mControl!=null)
            mControl.initRootView(view,this);
    }

    @Override
    protected int addUserLayout() {
        if(mControl==null)
            mControl=new XSPYDetailControl();
        return R.layout.activity_xspjdetail;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl!=null)
        {
            mControl.recycleRootView();
            // Nulling the field lets a later addUserLayout create a new control and turns the
            // other hooks into no-ops.
            mControl=null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl!=null)
            mControl.configChangedRootView(newConfig);
    }

    @Override
    protected void setUserUITheme() {

    }
}
