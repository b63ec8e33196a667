/*
 * Pairs the shared fragment_send_object layout with an FSDXParFragmentControl, which receives this
 * fragment when it is built and does the actual work. Each lifecycle hook here only forwards to
 * that control and does nothing if it does not exist yet.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.FSDXParFragmentControl;

/**
 * 家长的Fragment(老师和家长的)
 */

public class FSDXParFragment extends BaseFragment {
    public FSDXParFragmentControl mControl;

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
        // The null check keeps one control for the fragment, since onRecycleUserView recycles it
        // but does not clear the field.
        if (mControl == null) {
            mControl = new FSDXParFragmentControl(this);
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
