/*
 * Hosts an ApproverCancleControl inside BaseFragment's hooks: addUserLayout creates it once and
 * returns the layout id, and the other hooks pass the selector, root view and recycle call on to
 * it. refreshApprovedData lets the owner request the list again. Every call is skipped while the
 * control is null.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.ApproverCancleControl;

public class ApproverCancleFragment extends BaseFragment {

    private ApproverCancleControl mControl;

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
            mControl = new ApproverCancleControl();
        }
        return R.layout.activity_approver_cancle;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }

    /**
     * Requests the list again through the control; does nothing before addUserLayout has created
     * it.
     */
    public void refreshApprovedData() {
        if(mControl!=null) {
            mControl.requestApprovalPendingList();
        }
    }
}
