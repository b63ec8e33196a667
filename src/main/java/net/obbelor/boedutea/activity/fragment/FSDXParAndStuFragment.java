/*
 * Shows the fragment_send_object layout and leaves all behaviour to an
 * FSDXParAndStuFragmentControl that is handed this fragment. The control is created lazily when
 * the layout is requested. Selector, root view and recycle calls are forwarded to it and are
 * skipped while it is still null.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.FSDXParAndStuFragmentControl;

/**
 * 老师选择学生和家长
 */

public class FSDXParAndStuFragment extends BaseFragment {
    public FSDXParAndStuFragmentControl mControl;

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
        // Only the first layout request creates the control. Recycling the view keeps the same
        // control, so a later layout request reuses it.
        if (mControl == null) {
            mControl = new FSDXParAndStuFragmentControl(this);
        }
        return R.layout.fragment_send_object;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }


}
