/*
 * Shows the GZFX_CJ detail chart layout on BaseActivity, with lifecycle steps passed on to a
 * GZFX_CJDetailCharControl.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.GZFX_CJDetailCharControl;

public class GZFX_CJDetailCharActivity extends BaseActivity implements
        OnFragmentSelector {
    private GZFX_CJDetailCharControl mControl;

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View root) {
        // Does nothing until addUserLayout has created the control.
        if (null != mControl) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Lazy creation keeps one control across repeated calls; the returned layout id is
        // activity_gzfx_cjdetail_chart.
        if (null == mControl) {
            mControl = new GZFX_CJDetailCharControl();
        }
        return R.layout.activity_gzfx_cjdetail_chart;
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // Cleared after recycling so the null guards skip later configuration changes.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }

    }

    @Override
    public void onFragment(int dex) {

    }
}
