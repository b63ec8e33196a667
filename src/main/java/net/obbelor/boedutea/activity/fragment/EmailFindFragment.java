/*
 * Backs the email page with a PswFindControl created in addUserLayout. The hooks hand the
 * selector, root view and recycle call to it, and updateFromParent asks it to refresh as the
 * EmailFind action.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.MulFragmentCB;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.PswFindControl;

/**
 * emailFind页面
 */
public class EmailFindFragment extends BaseFragment implements MulFragmentCB {
    private PswFindControl mControl;

    @Override
    protected void getUserArguments(Bundle arguments, OnFragmentSelector closeFrame) {
        if(mControl != null){
            mControl.setRootFragmentSelector(closeFrame);
        }
    }

    @Override
    protected void onUserInit(View v) {
        if(mControl != null){
            mControl.initRootView(v,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        mControl = new PswFindControl();
        return R.layout.fragment_pswfind;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
            // Clearing the control makes later updateFromParent calls do nothing until
            // addUserLayout runs again.
            mControl = null;
        }
    }

    @Override
    public void updateFromParent() {
        if(null != mControl) {
            // Passes the EmailFind position in ActionType as an int.
            mControl.updateFromParent(PswFindControl.ActionType.EmailFind.ordinal());
        }
    }
}
