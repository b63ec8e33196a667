/*
 * Hosts a TeacherControl and, through MulFragmentCB, lets a parent push updates into it. The
 * parent's updateFromParent call is forwarded only while a control exists, that is between
 * addUserLayout and onRecycleUserView.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.MulFragmentCB;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TeacherControl;

public class TeacherFragment extends BaseFragment implements MulFragmentCB {
    private TeacherControl mControl;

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
        // Unlike the null-guarded variants, each call replaces any existing control with a new
        // one.
        mControl = new TeacherControl();
        return R.layout.fragment_teacher;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    public void updateFromParent() {
        // Ignored after recycling, since the control reference is cleared there.
        if (mControl != null) {
            mControl.updateFromParent();
        }
    }
}
