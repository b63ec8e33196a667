/*
 * Wires a HomeControl into the BaseFragment hooks and forwards parent refresh requests to it
 * through MulFragmentCB. addUserLayout builds a fresh control on every call. The selector, init,
 * recycle and update hooks act only while that control exists.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.MulFragmentCB;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.HomeControl;

public class HomeFragment extends BaseFragment implements MulFragmentCB {
    private HomeControl mControl;

    @Override
    protected void getUserArguments(Bundle arg, OnFragmentSelector selector) {
        if(mControl!=null)
            mControl.setRootFragmentSelector(selector);
    }

    @Override
    protected void onUserInit(View rootView) {
        if(mControl!=null){
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        mControl = new HomeControl();
        return R.layout.fragment_home;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl!=null){
            mControl.recycleRootView();
            // Dropping the control after recycling turns the remaining hooks into no-ops until
            // addUserLayout builds a new one.
            mControl=null;
        }
    }

    @Override
    public void updateFromParent() {
        if(mControl!=null){
            mControl.updateFromParent();
        }
    }
}
