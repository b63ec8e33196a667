/*
 * Hosts the exam ranking screen through one of two controls, chosen from the launching intent, and
 * passes the base activity's hooks on to it. The fragment-selection callback is required by
 * OnFragmentSelector but does nothing here.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.RankShowControl;
import net.obbelor.boedutea.control.RankShowNewControl;
import net.obbelor.boedutea.control.base.BaseControl;

/**
 * Score ranking of an exam, one page per subject. Opened with a grade ("gradecode": the classes
 * of the grade are offered) or with one class ("classcode").
 */
public class RankShowActivity extends BaseActivity implements OnFragmentSelector {
    /**
     * Declared as BaseControl so the hooks below work with either ranking control without knowing
     * which one was chosen.
     */
    private BaseControl mControl;

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            // A "classcode" extra selects RankShowNewControl. Any other intent, including the
            // "gradecode" case, gets RankShowControl. The choice is made only while mControl is
            // null.
            mControl = getIntent().hasExtra("classcode") ? new RankShowNewControl() : new RankShowControl();
        }
        return R.layout.activity_rankshow;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared so that after recycling, the next layout request chooses and builds the
            // control again.
            mControl = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView, this);
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration config) {
        if (mControl != null) {
            mControl.configChangedRootView(config);
        }
    }

    @Override
    protected void setUserUITheme() {
    }

    @Override
    public void onFragment(int fragmentLabel) {
    }
}
