/*
 * Wires the activity_singlerank layout to a SingleRankControl that does the screen's work. The
 * control is created once when the layout is requested, given the root view and this activity in
 * onUserInit, told of configuration changes, and recycled then cleared in onRecycleUserView. Each
 * callback checks for null, so none of them acts after recycling.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.SingleRankControl;

/**
 * 单个同学的分数界面 */

public class SingleRankActivity extends BaseActivity{

    private SingleRankControl mControl;
    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new SingleRankControl();
        }
        return R.layout.activity_singlerank;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView, this);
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
}
