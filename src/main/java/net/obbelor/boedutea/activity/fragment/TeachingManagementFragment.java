/*
 * Hosts a TeachingManagementControl built from a TMCourseParam passed in the fragment arguments,
 * forwarding the content view and teardown to it.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TeachingManagementControl;
import net.obbelor.boedutea.entity.teachingmanager.TMCourseParam;

/**
 * 教学管理
 *
 */
public class TeachingManagementFragment extends BaseFragment {
    private TeachingManagementControl mControl;

    /**
     * Left empty, so the selector is never handed to this control.
     */
    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector selector) {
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
            // Requires arguments to be set: a null getArguments() throws here, and a value of
            // another type under this key fails the cast. A missing key passes null to the
            // control.
            TMCourseParam param = (TMCourseParam) bundle.getSerializable("activity_params");
            mControl = new TeachingManagementControl(param);
        }
        return R.layout.fragment_teaching_management;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
