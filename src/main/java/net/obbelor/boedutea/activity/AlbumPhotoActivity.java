/*
 * BaseActivity hooks are passed to one MulPhotoUploadControl: addUserLayout creates it on first
 * call and returns the upload layout, the other view hooks skip while it is null, and every
 * activity result is forwarded to it.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.MulPhotoUploadControl;

/**
 * Adds photos to the class album passed under activity_params (MulPhotoUploadControl).
 */
public class AlbumPhotoActivity extends BaseActivity {

    private MulPhotoUploadControl mControl;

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
        // Created only once, so repeated layout calls keep the same control and its state.
        if (null == mControl) {
            mControl = new MulPhotoUploadControl();
        }
        return R.layout.activity_photo_upload;
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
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
        mControl.onActivityResult(requestCode, resultCode, data);
    }
}
