/*
 * Hosts a VipReportTotalControl built from the CourseParams and an example-report flag read from
 * the fragment arguments, forwarding the selector, content view and teardown to it.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.VipReportTotalControl;
import net.obbelor.boedutea.entity.vipreport.CourseParams;

/**
 * VIP总视图
 *
 */
public class VipReportTotalFragment extends BaseFragment {

    /**
     * Kept after recycling, so the arguments are read only once per fragment instance.
     */
    private VipReportTotalControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector selector) {
        if (mControl != null) {
            mControl.setRootFragmentSelector(selector);
        }
    }

    @Override
    protected void onUserInit(View contentView) {
        if (mControl != null) {
            mControl.initRootView(contentView, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            Bundle bundle = getArguments();
            // getArguments() must not be null here; a missing params key hands null to the
            // control.
            CourseParams param = (CourseParams) bundle.getSerializable("activity_params");
            // An absent key gives false, so only an explicit true marks the report as an example.
            boolean isExampleVipReport = bundle.getBoolean("is_example_vip_report", false);
            mControl = new VipReportTotalControl(param, isExampleVipReport);
        }
        return R.layout.fragment_vip_total;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
