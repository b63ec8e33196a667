/*
 * Hosts a screen whose work is done by an FSDXGroupFragmentControl. The fragment supplies the
 * activity_send_group_object layout and creates the control when that layout is requested. It then
 * forwards the fragment selector, the inflated root view and the recycle step to the control. Each
 * forwarding method does nothing while no control exists.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.FSDXGroupFragmentControl;

/**
 * 群发的fragment(老师和家长学生)
 */

public class FSDXGroupFragment extends BaseFragment {
    private FSDXGroupFragmentControl mControl;

    @Override
    protected void getUserArguments(Bundle data, OnFragmentSelector mFragmentSelector) {
        if (mControl != null) {
            mControl.setRootFragmentSelector(mFragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // A new control replaces any earlier one each time the layout is requested.
        mControl = new FSDXGroupFragmentControl();
        return R.layout.activity_send_group_object;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
