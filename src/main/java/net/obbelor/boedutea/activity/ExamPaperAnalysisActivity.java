/*
 * Hosts the exam paper analysis screen by forwarding BaseActivity's hooks to
 * ExamPaperAnalysisControl. addUserLayout creates the control once and supplies the layout. Init,
 * configuration-change and recycle hooks then pass through to it, and each null check makes a hook
 * a no-op before the control exists.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ExamPaperAnalysisControl;

/**
 * 试卷分析界面
 */
public class ExamPaperAnalysisActivity extends BaseActivity {
    private ExamPaperAnalysisControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null)
            mControl.initRootView(rootView, this);
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null)
            mControl.configChangedRootView(newConfig);
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new ExamPaperAnalysisControl();
        }
        return R.layout.activity_exam_paper_analysis;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null)
            mControl.recycleRootView();
    }

    @Override
    protected void setUserUITheme() {
    }
}
