/*
 * Supplies a detail layout to BaseActivity and forwards the base class's init,
 * configuration-change and recycle hooks to the control held in mControl; each hook does nothing
 * while that field is null.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.CJD_XTDFXDDetailControl;

public class CJD_XTDFXDDetailActivity extends BaseActivity{
    private CJD_XTDFXDDetailControl mControl;

    @Override
    protected void onUserInit(View contentView) {
        if (mControl != null){
            mControl.initRootView(contentView,this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null){
            mControl.recycleRootView();
            // Clearing the field after recycling makes any later init or configuration-change hook
            // skip the released control.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null){
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected int addUserLayout() {
        return R.layout.activity_cjd_xtdfxddetail;
    }
}
