/*
 * Shows the answer-sheet query screen by handing its root view, teardown and configuration changes
 * to an AnswerSheetQueryControl, whose work is not shown here.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.AnswerSheetQueryControl;

/**
 * 成绩单——答题卡
 */

public class AnswerSheetQueryActivity extends BaseActivity {
    private AnswerSheetQueryControl mControl;

    @Override
    protected void onUserInit(View mRootView) {
        if(mControl != null){
            mControl.initRootView(mRootView,this);
        }
    }

    @Override
    protected int addUserLayout() {
        // The controller is created only here, so the other hooks do nothing until the layout has
        // been requested.
        if(mControl == null){
            mControl = new AnswerSheetQueryControl();
        }
        // The layout is returned whether or not the controller was just created.
        return R.layout.activity_answersheetquery;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl != null){
            mControl.configChangedRootView(newConfig);
        }
    }

    /**
     * The theme hook is left empty, so nothing is changed here.
     */
    @Override
    protected void setUserUITheme() {

    }
}
