/*
 * Shows the test name on the grade-notice tab of a student's test; the item arrives through the
 * constructor, and nothing else on the page is filled here.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.CJD_CJTZDFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.StuTestItem;

/**
 * The grade notice tab of a student's test: the test it is for.
 */
public class CJD_CJTZDControl extends BaseControl {
    /**
     * May be null; onUserInit checks it before reading.
     */
    private final StuTestItem item;
    private final CJD_CJTZDFragment fragment;

    public CJD_CJTZDControl(StuTestItem item, CJD_CJTZDFragment fragment) {
        this.item = item;
        this.fragment = fragment;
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

    @Override
    protected void onUserInit(View rootView) {
        // A null item leaves the label as the layout defines it.
        if (item != null) {
            ((TextView) mRootView.findViewById(R.id.cjd_cjtzd_testname)).setText(item.getTestname());
        }
    }
}
