/*
 * Shows a timetable by delegating to a ScheduleControl, passing it the argument bundle, the
 * selector, the root view and the recycle event. A new control is made on each layout request and
 * dropped on recycle.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.ScheduleControl;

/**
 * 课程表
 *
 */
public class ScheduleFragment extends BaseFragment {

    private ScheduleControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector selector) {
        if(null != mControl){
            // The bundle is forwarded before the selector, and only if the control exists.
            mControl.setUserArguments(bundle);
            mControl.setRootFragmentSelector(selector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if(null != mControl){
            mControl.initRootView(rootView, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // Unlike the other fragments here, every call replaces the control with a new one.
        mControl = new ScheduleControl();
        return R.layout.fragment_schedule;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null) {
            mControl.recycleRootView();
            // Clearing the reference means a recycled view never reaches the old control.
            mControl = null;
        }
    }
}
