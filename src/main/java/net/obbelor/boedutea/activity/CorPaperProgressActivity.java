/*
 * Delegates this screen to a CorPaperProgressParentControl created lazily in addUserLayout, then
 * forwards the root view, teardown and configuration changes to it. As an OnFragmentSelector it
 * also receives fragment selections but takes no action on them.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.CorPaperProgressParentControl;

public class CorPaperProgressActivity extends BaseActivity implements OnFragmentSelector {
    private CorPaperProgressParentControl mControl;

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
        // Created only once; repeated calls keep the existing control.
        if (mControl == null)
            mControl = new CorPaperProgressParentControl();
        return R.layout.activity_main_correctpaper;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The control stays referenced after recycling, so a later addUserLayout reuses it.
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
     * Ignores the selected position; no state changes.
     */
    @Override
    public void onFragment(int position) {

    }
}
