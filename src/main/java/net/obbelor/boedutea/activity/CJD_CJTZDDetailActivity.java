/*
 * Shows a detail screen for the CourseParams passed in the "activity_params" extra, delegating to
 * a CJD_CJTZDDetailControl. Unlike the other activities here, the control is built in onUserInit
 * with those params, so it does not exist before then. Recycling releases and drops the control.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.CJD_CJTZDDetailControl;
import net.obbelor.boedutea.entity.vipreport.CourseParams;

/**
 * Like the sibling activities, the control is created in onUserInit; the null checks skip
 * control calls once it has been recycled.
 */
public class CJD_CJTZDDetailActivity extends BaseActivity {
    private CJD_CJTZDDetailControl mControl;

    @Override
    protected void onUserInit(final View localView) {
        // The cast needs the extra to be a CourseParams or absent; a fresh control is built on
        // every onUserInit call.
        mControl=new CJD_CJTZDDetailControl((CourseParams) getIntent().getSerializableExtra("activity_params"));
        if (null!=mControl){
            mControl.initRootView(localView,this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl){
            mControl.recycleRootView();
            mControl=null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null!=mControl){
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected int addUserLayout() {
        // Only names the layout; no control is created here.
        return R.layout.activity_cjd_cjtzddetail;
    }
}
