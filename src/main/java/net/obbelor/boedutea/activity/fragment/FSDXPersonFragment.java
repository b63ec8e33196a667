/*
 * Provides the activity_send_person_object layout and delegates everything else to an
 * FSDXPersonFragmentControl built without a reference to this fragment. The selector, root view
 * and recycle hooks forward to the control and do nothing if it has not been created.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.FSDXPersonFragmentControl;

public class FSDXPersonFragment extends BaseFragment {
    private FSDXPersonFragmentControl mControl;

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

        // Unlike the lazily created controls in the neighbouring fragments, a fresh control is
        // made on every layout request.
        mControl = new FSDXPersonFragmentControl();
        return R.layout.activity_send_person_object;

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
