/*
 * Hosts the send-object list screen by forwarding BaseActivity's hooks to FSDXListControl.
 * addUserLayout disables drag-to-exit and makes a new control. Recycling releases it and sets the
 * field to null, which turns the null-guarded init and configuration hooks into no-ops.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.FSDXListControl;

/**
 * 发送对象列表界面
 */
public class FSDXListActivity extends BaseActivity {
    private FSDXListControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null)
            mControl.initRootView(rootView, this);
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null)
            mControl.configChangedRootView(newConfig);
    }

    @Override
    protected int addUserLayout() {
        //设置是否滑动屏幕退出
        setDrag(false);
        mControl = new FSDXListControl();
        return R.layout.activity_send_object_list;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void setUserUITheme() {
    }
}
