/*
 * Hosts the network settings screen. It gives BaseActivity the activity_networkset layout and
 * delegates setup, configuration changes and teardown to a NetWorkSetControl.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.NetWorkSetControl;

public class NetWorkSetActivity extends BaseActivity {
    /**
     * 自定义界面控制
     */
    private NetWorkSetControl mControl;

    @Override
    protected void onUserInit(View parentView){
        if (mControl != null){
            mControl.initRootView(parentView, NetWorkSetActivity.this);
        }
    }

    /**
     * The control is created here, when the layout is requested. onUserInit and the other
     * callbacks do nothing unless this has already run.
     */
    @Override
    protected int addUserLayout(){
        if (mControl == null){
            mControl = new NetWorkSetControl();
        }
        return R.layout.activity_networkset;
    }

    @Override
    protected void setUserUITheme(){

    }

    /**
     * After recycling, the control is dropped, so later callbacks skip it until addUserLayout
     * creates a new one.
     */
    @Override
    protected void onRecycleUserView(){
        if (mControl != null){
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig){
        if (mControl != null){
            mControl.configChangedRootView(newConfig);
        }
    }
}
