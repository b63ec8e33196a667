/*
 * Hosts the approval detail screen and forwards its root view, teardown and configuration changes
 * to an ApprovaDetailControl.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ApprovaDetailControl;

public class ApprovaDetailActivity extends BaseActivity {
    private ApprovaDetailControl mControl;
    @Override
    protected void onUserInit(View mRootView) {
        if(mControl != null){
            mControl.initRootView(mRootView,this);
            // Keeps the soft keyboard hidden when the screen opens, even if the layout holds a
            // focused text field; this is set only once the controller has been bound.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    protected int addUserLayout() {
        // Created lazily here; until then every other hook skips its work because of its null
        // check.
        if(mControl == null){
            mControl = new ApprovaDetailControl();
        }
        return R.layout.activity_apptoval_detail;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl != null){
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }
}
