/*
 * Passes view setup, configuration changes and teardown to a CMHCControl, created in addUserLayout
 * after setDrag(false). It implements OnFragmentSelector but ignores fragment selections.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.CMHCControl;

/**
 * 修改谈心谈话记录
 */
public class AdviceActivity extends BaseActivity implements OnFragmentSelector {
    private CMHCControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (null != mControl) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        setDrag(false);
        // A new control is created each time BaseActivity asks for the layout.
        mControl = new CMHCControl();
        return R.layout.activity_advice_manager;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // Once the control is dropped after recycling, later configuration changes do nothing.
            mControl = null;
        }
    }

    @Override
    public void onFragment(int postion) {

    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }

}
