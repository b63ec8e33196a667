/*
 * Shows the talk-record entry screen with setDrag(false) and a ParentAdviceDetailControl. The
 * control is created in addUserLayout, set up with the root view in onUserInit, and recycled and
 * released in onRecycleUserView. Configuration changes are not passed on to the control.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ParentAdviceDetailControl;

/**
 * 谈心谈话录入
 */
public class AdviceDetailActivity extends BaseActivity {
    private ParentAdviceDetailControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (null != mControl) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        setDrag(false);
        mControl = new ParentAdviceDetailControl();
        return R.layout.activity_cmhcdetail;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // Releasing the control means a later addUserLayout builds a new one.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {

    }

}
