/*
 * Hosts an ApprovalPendingControl inside BaseFragment's hooks: addUserLayout creates it once and
 * returns the layout id, and the other hooks pass the selector, root view and recycle call on to
 * it. refreshData lets the owner request the pending list again. Every call is skipped while the
 * control is null.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.ApprovalPendingControl;

public class ApprovalPendingFragment extends BaseFragment {

    private ApprovalPendingControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector fragmentSelector) {
        if(mControl != null) {
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if(mControl != null) {
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if(mControl == null){
            mControl = new ApprovalPendingControl();
        }
        return R.layout.activity_approve_pending;
    }

    /**
     * Asks the control to request the pending list again; does nothing if addUserLayout has not
     * yet created the control.
     */
    public void refreshData() {
        if(mControl!=null) {
            mControl.requestTeaApprovalPendingList();
        }
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }
}
