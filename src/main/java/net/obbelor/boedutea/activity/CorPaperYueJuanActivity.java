/*
 * Delegates this screen to a CorPaperYueJuanControl and routes every lookup through this
 * activity's getResources via BoJiaoYuUrl.withAddress, so callers get the wrapped Resources.
 * Control creation, root-view setup, teardown and configuration changes follow the lazy,
 * null-checked pattern.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Resources;
import net.obbelor.boedutea.url.BoJiaoYuUrl;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.CorPaperYueJuanControl;

public class CorPaperYueJuanActivity extends BaseActivity implements OnFragmentSelector {

    /** The business address (BoJiaoYuUrl) that this screen's control reads comes from the app's setting. */
    @Override
    public Resources getResources() {
        // withAddress is invoked on every call; the base Resources come from super, so the
        // override does not recurse into itself.
        return BoJiaoYuUrl.withAddress(this, super.getResources());
    }
    private CorPaperYueJuanControl mControl;

    @Override
    protected void onUserInit(View root) {
        if (mControl != null) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        if (mControl == null)
            mControl = new CorPaperYueJuanControl();
        return R.layout.wy_login;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    /**
     * Fragment selections are accepted and ignored.
     */
    @Override
    public void onFragment(int position) {

    }
}
