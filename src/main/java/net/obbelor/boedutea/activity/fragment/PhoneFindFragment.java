/*
 * Handles password recovery by phone. Base-class hooks go to a PswFindControl, and parent update
 * notices are forwarded with the ordinal of ActionType.PhoneFind.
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
 * 手机密码找回碎片
 */
public class PhoneFindFragment extends BaseFragment implements MulFragmentCB{
    private PswFindControl mControl;
    @Override
    protected void getUserArguments(Bundle arguments, OnFragmentSelector fragmentSelector) {
        if (null!=mControl){
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (null!=mControl){
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // A new control is built on every layout request and cleared on recycle, so no control
        // state survives from one view to the next.
        mControl = new PswFindControl();
        return R.layout.fragment_pswfind;
    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl){
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    public void updateFromParent() {
        if (null!=mControl){
            // The ordinal is the constant's position in the ActionType enum, so reordering that
            // enum's constants changes the value sent here.
            mControl.updateFromParent(PswFindControl.ActionType.PhoneFind.ordinal());
        }
    }
}
