/*
 * Control for the answer-sheet view of a grade report; each BaseControl hook it overrides has an
 * empty body, so the page shows only what its layout declares.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.control.base.BaseControl;

/**
 * 成绩单——答题卡
 */
public class AnswerSheetQueryControl extends BaseControl {

    @Override
    public void onEventMainThread(Object type) {
    }

    @Override
    protected void onUserInit(View rootView) {
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }
}
