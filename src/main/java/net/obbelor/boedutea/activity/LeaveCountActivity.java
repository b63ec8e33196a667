/*
 * Hosts the leave statistics screen by handing its view work to a LeaveCountControl, which
 * addUserLayout creates and onUserInit, onRecycleUserView and onUserconfigChanged then drive;
 * theme setup and fragment callbacks do nothing here.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.LeaveCountControl;

/**
 * 请假统计的假期统计界面
 */
public class LeaveCountActivity extends BaseActivity
        implements OnFragmentSelector {

    private LeaveCountControl mControl;


    @Override
    protected void onUserInit(View view) {
        // Initialisation is skipped unless addUserLayout has already created the control.
        if (mControl != null) {
            mControl.initRootView(view, this);
        }

    }

    @Override
    protected int addUserLayout() {
        // A new control is made on every call, so any earlier control is replaced rather than
        // reused.
        mControl = new LeaveCountControl();
        return R.layout.activity_main_count;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }

    }

    @Override
    protected void onUserconfigChanged(Configuration config) {
        if (mControl != null) {
            mControl.configChangedRootView(config);
        }
    }

    @Override
    protected void setUserUITheme() {

    }


    @Override
    public void onFragment(int state) {

    }



}
