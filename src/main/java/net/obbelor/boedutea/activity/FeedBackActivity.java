/*
 * Hosts the feedback screen by delegating to FeedBackControl. addUserLayout creates the control
 * once and returns the layout, and the root view and recycling are forwarded to it. Configuration
 * changes are ignored and are not passed to the control.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.FeedBackControl;

/**
 * 反馈界面
 */
public class FeedBackActivity extends BaseActivity {
    private FeedBackControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null)
            mControl.initRootView(rootView, this);
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {

    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new FeedBackControl();
        }
        return R.layout.activity_feedback;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null)
            mControl.recycleRootView();
    }

    @Override
    protected void setUserUITheme() {
    }
}
