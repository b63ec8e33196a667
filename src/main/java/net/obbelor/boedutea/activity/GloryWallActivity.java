/*
 * Hosts the image-grid screen on BaseActivity, passing the lifecycle, activity results and each
 * resume on to a GloryWallControl.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.GloryWallControl;

public class GloryWallActivity extends BaseActivity {

    private GloryWallControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View root) {
        if (null != mControl) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (null == mControl) {
            // Lazily created, so repeated calls keep the same control.
            mControl = new GloryWallControl();
        }
        return R.layout.activity_imagegrid;
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            // The control is recycled but kept, unlike in sibling activities, so onResume and
            // onActivityResult still find an instance afterwards.
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There is no null check here, so this relies on addUserLayout having created the control
        // before any result arrives.
        mControl.onChildrenResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The control's views are set up again on every resume, including the first one after
        // creation.
        mControl.initView();
    }
}
