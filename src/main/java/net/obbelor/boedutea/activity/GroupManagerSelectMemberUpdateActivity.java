/*
 * Hosts the member-selection screen by handing its lifecycle to a
 * GroupManagerSelectMemberUpdateControl. The control is created while the layout id is chosen,
 * receives the inflated view and this activity on init, gets configuration changes, and is
 * recycled and dropped at teardown.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.GroupManagerSelectMemberUpdateControl;

/**
 * Descrip：选择成员
 * <p>
 */
public class GroupManagerSelectMemberUpdateActivity extends BaseActivity {

    private GroupManagerSelectMemberUpdateControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    /**
     * 加载布局
     */
    @Override
    protected int addUserLayout() {
        setDrag(false);
        mControl = new GroupManagerSelectMemberUpdateControl();
        return R.layout.activity_send_object_list;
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
        // Clearing mControl after recycling, together with the null checks in the other hooks,
        // means a call arriving after teardown does nothing instead of reaching a released
        // control.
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
}
