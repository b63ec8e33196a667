/*
 * Hosts an ApprovedCotrol inside BaseFragment's hooks: addUserLayout creates it once and returns
 * the layout id, and the other hooks pass the selector, root view and recycle call on to it.
 * refreshApprovedData lets the owner reload both lists. Every call is skipped while the control is
 * null.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.ApprovedCotrol;

public class ApprovedFragment extends BaseFragment {

    private ApprovedCotrol mControl;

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
            mControl = new ApprovedCotrol();
        }
        return R.layout.activity_approved;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }

    /**
     * Reloads both lists by issuing two requests on the control, the teacher one first and then
     * the student one.
     */
    public void refreshApprovedData() {
        if(mControl!=null) {
            mControl.requestTeaApprovalPendingList();
            mControl.requestStuApprovalPendingList();
        }
    }
}
