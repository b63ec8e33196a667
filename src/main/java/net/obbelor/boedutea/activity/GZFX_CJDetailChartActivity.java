/*
 * Shows the activity_gzfx_cjchart layout on BaseActivity, passing lifecycle steps on to a
 * GZFX_CJDetailChartControl.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.GZFX_CJDetailChartControl;

public class GZFX_CJDetailChartActivity extends BaseActivity {

    private GZFX_CJDetailChartControl mControl;
    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View root) {
        // Only takes effect once addUserLayout has created the control.
        if(null != mControl){
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Created only when absent, so repeated calls share one control.
        if(null == mControl){
            mControl = new GZFX_CJDetailChartControl();
        }
        return R.layout.activity_gzfx_cjchart;
    }

    @Override
    protected void onRecycleUserView() {
        if(null != mControl){
            mControl.recycleRootView();
            // Nulled so later lifecycle calls reach no control.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(null != mControl){
            mControl.configChangedRootView(newConfig);
        }

    }
}
