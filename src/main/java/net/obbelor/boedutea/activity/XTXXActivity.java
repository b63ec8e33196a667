/*
 * Hosts a screen driven by an XTXXControl. addUserLayout creates the control if absent and returns
 * the layout, and the init, configuration and recycle hooks forward to it.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.XTXXControl;

public class XTXXActivity extends BaseActivity {

    private XTXXControl mControl;
    @Override
    protected void onUserInit(View view) {
        if(mControl!=null)
            mControl.initRootView(view, this);

    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        if(mControl==null)
            mControl=new XTXXControl();
        return R.layout.activity_xtxx;
    }

    @Override
    protected void onRecycleUserView() {
        // The field is kept after recycling, so a later addUserLayout reuses this same control
        // rather than creating a new one.
        if(mControl!=null)
            mControl.recycleRootView();
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl!=null)
            mControl.configChangedRootView(newConfig);
    }
}
