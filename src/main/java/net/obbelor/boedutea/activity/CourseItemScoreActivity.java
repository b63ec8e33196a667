/*
 * Delegates this screen to a CourseItemScoreControl; addUserLayout creates the control, and the
 * remaining callbacks forward the root view, teardown and configuration changes to it. Fragment
 * selection callbacks are received but unused.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.CourseItemScoreControl;

public class CourseItemScoreActivity extends BaseActivity implements OnFragmentSelector {
    private CourseItemScoreControl     mControl;

    @Override
    protected int addUserLayout() {
        // Only the first call creates the control; onUserInit depends on this having happened.
        if (mControl == null)
            mControl = new CourseItemScoreControl();
        return R.layout.activity_simple;
    }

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
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The control remains referenced after recycling.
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
     * Position is ignored.
     */
    @Override
    public void onFragment(int position) {
    }
}
