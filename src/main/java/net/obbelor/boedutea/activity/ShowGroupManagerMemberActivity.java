/*
 * Shows the group-manager member screen by passing activity_group_manager_show and each lifecycle
 * callback to a ShowGroupManagerMemberControl. Unlike the sibling screens, addUserLayout builds a
 * fresh control on every call and turns dragging off first. The other callbacks do nothing once
 * onRecycleUserView has released the control.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ShowGroupManagerMemberControl;

public class ShowGroupManagerMemberActivity extends BaseActivity{

    private ShowGroupManagerMemberControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if(mControl != null) {
            mControl.initRootView(rootView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Passes false to the base class's setDrag before the layout id is returned.
        setDrag(false);
        mControl = new ShowGroupManagerMemberControl();
        return R.layout.activity_group_manager_show;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration config) {
        if(mControl != null){
            mControl.configChangedRootView(config);
        }
    }

    @Override
    protected void setUserUITheme() {

    }
}
