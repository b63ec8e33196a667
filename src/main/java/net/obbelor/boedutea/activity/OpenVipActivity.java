/*
 * Screen that hosts an OpenVipControl inside BaseActivity's layout hooks. addUserLayout creates
 * the control once and supplies the layout, and the other hooks pass root setup, recycling and
 * configuration changes on to it.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.OpenVipControl;

public class OpenVipActivity extends BaseActivity {

    private OpenVipControl mControl;

    @Override
    protected void onUserInit(View root) {
        // This does nothing unless addUserLayout has already created the control.
        if(this.mControl != null){
            this.mControl.initRootView(root, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // The control is created only once, so it survives repeated layout requests, and recycling
        // does not clear it.
        if(this.mControl == null){
            this.mControl = new OpenVipControl();
        }
        return R.layout.activity_openvip;
    }

    @Override
    protected void onRecycleUserView() {
        if(this.mControl != null){
            this.mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(this.mControl != null){
            this.mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }
}
