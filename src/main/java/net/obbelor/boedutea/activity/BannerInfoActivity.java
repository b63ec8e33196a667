/*
 * Hosts a banner info screen on BaseActivity and passes each lifecycle step to a
 * BannerInfoControl. addUserLayout creates the control and names the layout. onUserInit binds the
 * root view only if the control exists by then. Recycling releases and drops the control, after
 * which later calls are skipped.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.BannerInfoControl;

public class BannerInfoActivity extends BaseActivity {
    private BannerInfoControl mControl;


    @Override
    protected void onUserInit(final View localView) {

        if (null!=mControl){
            mControl.initRootView(localView,this);
        }

    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        if (null==mControl){
            mControl=new BannerInfoControl();
        }
        return R.layout.activity_bannerinfo;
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
}
