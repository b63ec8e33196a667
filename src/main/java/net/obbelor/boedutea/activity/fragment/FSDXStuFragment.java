/*
 * Uses the shared fragment_send_object layout with an FSDXStuFragmentControl that is given this
 * fragment and performs the screen's work. The hooks below forward the fragment selector, the root
 * view with its activity, and the recycle request to the control. Each is skipped while the
 * control is null.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.FSDXStuFragmentControl;

/**
 * 学生的Fragment
 */

public class FSDXStuFragment extends BaseFragment {
    public FSDXStuFragmentControl mControl;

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
        // onRecycleUserView leaves this field set, so the first control serves every later layout
        // request.
        if (mControl == null) {
            mControl = new FSDXStuFragmentControl(this);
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
