/*
 * Hosts the main approval list, passing its root view, teardown and configuration changes to an
 * ApproveMainControl and registering itself as that controller's fragment selector. The controller
 * is asked to refresh its data every time the screen starts.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.ApproveMainControl;

public class ApproveMainActivity extends BaseActivity implements OnFragmentSelector {
    /**
     * Holds the same value as Activity.RESULT_OK.
     */
    private static final int RESULT_OK = -1;
    private ApproveMainControl mControl;

    @Override
    protected void onUserInit(View mRootView) {
        if(mControl != null){
            mControl.initRootView(mRootView,this);
            // Registers this activity as the fragment selector; onFragment below takes no action
            // for any index.
            mControl.setRootFragmentSelector(this);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    protected int addUserLayout() {
        if(mControl == null){
            mControl = new ApproveMainControl();
        }
        return R.layout.activity_main_approve;
    }

    @Override
    public void onStart() {
        // Runs on the first show and again whenever the user comes back from another screen, so
        // the list is reloaded each time it becomes visible; the null check skips it if the layout
        // was never requested.
        super.onStart();
        if(mControl != null){
            mControl.refreshData();
        }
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

    @Override
    public void onFragment(int index) {

    }
}
