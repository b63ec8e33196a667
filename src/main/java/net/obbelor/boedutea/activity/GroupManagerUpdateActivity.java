/*
 * Hosts the rename screen by delegating to a GroupManagerUpdateControl and reusing the add-group
 * layout. Besides the init, configuration and recycle hooks, it also forwards activity results and
 * resume events to the control.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.GroupManagerUpdateControl;

/**
 * Descrip：修改名称
 * <p>
 */
public class GroupManagerUpdateActivity extends BaseActivity {

    private GroupManagerUpdateControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    /**
     * 加载布局
     */
    @Override
    protected int addUserLayout() {
        setDrag(false);
        mControl = new GroupManagerUpdateControl();
        return R.layout.activity_group_manager_add;
    }

    /**
     * 初始化参数、监听、控件。
     */
    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view, this);
        }
    }

    /**
     * 回收控件。
     */
    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    /**
     * 配置屏幕
     */
    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the hooks above, this call and onResume below forward without a null check. Both
        // therefore need mControl, created in addUserLayout, not yet cleared by onRecycleUserView.
        mControl.onChildrenResult(requestCode,resultCode,data);
    }

    @Override
    public void onResume() {
        super.onResume();
        mControl.onResume();
    }
}
