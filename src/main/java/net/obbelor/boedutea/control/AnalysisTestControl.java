/*
 * Fills the four header labels of a diagnosis's test analysis page from the ExDiagnose passed to
 * the constructor; the other BaseControl hooks it overrides have empty bodies.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.teachdiagnose.ExDiagnose;

/**
 * The test analysis page of a diagnosis: the test, grade, class and course it is about.
 */
public class AnalysisTestControl extends BaseControl {
    /**
     * The diagnosis this page describes, fixed at construction and read only in onUserInit.
     */
    private final ExDiagnose exDiagnose;

    public AnalysisTestControl(ExDiagnose exDiagnose) {
        this.exDiagnose = exDiagnose;
    }

    @Override
    public void onEventMainThread(Object event) {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
    }

    /**
     * Looks each label up in the base class's mRootView, not the rootView argument, and copies the
     * matching getter into it; exDiagnose must be non-null here because it is used without a
     * check.
     */
    @Override
    protected void onUserInit(View rootView) {
        ((TextView) mRootView.findViewById(R.id.id_at_testName)).setText(exDiagnose.getTestName());
        ((TextView) mRootView.findViewById(R.id.id_at_gradeName)).setText(exDiagnose.getGradeName());
        ((TextView) mRootView.findViewById(R.id.id_at_className)).setText(exDiagnose.getClassName());
        ((TextView) mRootView.findViewById(R.id.id_at_courseName)).setText(exDiagnose.getCourseName());
    }
}
