/*
 * Delegates the score detail screen to a StuScoreDetailControl. addUserLayout creates the control
 * if absent and returns activity_stuscoredetail, onUserInit hands it the root view and this
 * activity, configuration changes are passed through, and onRecycleUserView recycles and clears
 * it. Each callback checks for null first, so calls after recycling, or before the layout is
 * requested, do nothing.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.StuScoreDetailControl;

/**
 * 学生成绩查询详情 */

public class StuScoreDetailActivity extends BaseActivity{

    private StuScoreDetailControl mControl;
    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new StuScoreDetailControl();
        }
        return R.layout.activity_stuscoredetail;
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
