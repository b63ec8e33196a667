/*
 * A thin shell for the questionnaire screen. addUserLayout creates a QuestionnaireDetailsControl
 * and returns the layout, and the init, configuration-change and recycle hooks pass their calls on
 * to that control. Every hook checks for null, so a hook that runs before the control exists, or
 * after it is released, does nothing.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.QuestionnaireDetailsControl;

/**
 * 问卷详情: answering a questionnaire and its statistics (extra "activity_params", a WJDCItem9);
 * the control does the work.
 */
public class QuestionnaireDetailsActivity extends BaseActivity {

    private QuestionnaireDetailsControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (mControl != null)
            mControl.initRootView(view, this);
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        // Created only while null, so repeated layout requests reuse the same control.
        if (mControl == null)
            mControl = new QuestionnaireDetailsControl();
        return R.layout.activity_questionnaire_details;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared after recycling so later hooks skip the released control, and the next
            // addUserLayout builds a new one.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null)
            mControl.configChangedRootView(newConfig);
    }
}
