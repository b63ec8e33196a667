/*
 * Supplies the photo details layout to BaseFragment and forwards view setup and teardown to a
 * TestPhotoShowControl when the field holds one.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TestPhotoShowControl;
import net.obbelor.boedutea.entity.vipreport.CourseParams;

/**
 * 全班照片墙展示
 *
 */
public class TestPhotoShowFragment extends BaseFragment {

    private TestPhotoShowControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector selector) {
    }

    @Override
    protected void onUserInit(View contentView) {
        // Both forwarding hooks check for null, so they do nothing while no control is held.
        if (mControl != null) {
            mControl.initRootView(contentView, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            Bundle bundle = getArguments();
            CourseParams param = (CourseParams) bundle.getSerializable("activity_params");
        }
        // The layout id is returned whatever the state of the control.
        return R.layout.activity_photodetails;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
