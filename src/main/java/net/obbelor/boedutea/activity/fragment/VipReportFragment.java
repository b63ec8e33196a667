/*
 * Hands all of this page's work to a VipReportListControl: addUserLayout creates it from the
 * CourseParams in the arguments and returns the layout id, onUserInit gives it the inflated root
 * and the activity, and onRecycleUserView lets it release the root.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.VipReportListControl;
import net.obbelor.boedutea.entity.vipreport.CourseParams;

/**
 * One subject's VIP report page of the VIP reports screen; the course comes in the
 * "activity_params" argument.
 */
public class VipReportFragment extends BaseFragment {
    private VipReportListControl mControl;

    @Override
    protected void getUserArguments(Bundle arguments, OnFragmentSelector fragmentSelector) {
    }

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // Created only once per fragment instance, so a recreated view reuses the same control and
        // course; the arguments must hold a CourseParams under activity_params.
        if (mControl == null) {
            mControl = new VipReportListControl((CourseParams) getArguments().getSerializable("activity_params"));
        }
        return R.layout.activity_vip_report;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
