/*
 * Hosts the single-person selection screen by forwarding BaseActivity's hooks to
 * FSDXPersonControl. addUserLayout disables drag-to-exit and creates a new control each call.
 * onRecycleUserView recycles it and clears the reference, after which the null-guarded hooks do
 * nothing. The OnFragmentSelector callback is implemented but does nothing.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.FSDXPersonControl;

/**
 * 个人选择界面
 */
public class FSDXPersonActivity extends BaseActivity implements OnFragmentSelector {
    private FSDXPersonControl mControl;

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
        mControl = new FSDXPersonControl();
        return R.layout.activity_send_person_object;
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

    @Override
    public void onFragment(int position) {

    }
}
