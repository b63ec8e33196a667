package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.AlbumControl;

/**
 * Class album list of one class (AlbumControl): create, rename, delete albums; a tap opens the album.
 */
public class AlbumActivity extends BaseActivity {

    private AlbumControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View root) {
        if (null != mControl) {
            mControl.initRootView(root, this);
        }
    }

    /**
     * The control is made when the layout id is asked for, and later calls keep the same one.
     * onUserInit only hands it the root view.
     */
    @Override
    protected int addUserLayout() {
        if (null == mControl) {
            mControl = new AlbumControl();
        }
        return R.layout.activity_imagegrid;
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

    /**
     * This runs after super.onResume() and expects addUserLayout to have created mControl. The
     * album list is reloaded each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The album list is loaded afresh on every resume, as the control has no other trigger.
        mControl.getAlumList();
    }
}
