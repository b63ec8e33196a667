/*
 * Hosts a HomeManagerControl inside the BaseFragment hook cycle. addUserLayout creates a new
 * control and returns the manager home layout, and the argument and init hooks pass it the
 * selector and root view. Recycling releases the view and discards the control, so the
 * null-checked hooks do nothing until the next addUserLayout.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.MulFragmentCB;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.HomeManagerControl;

public class HomeManagerFragment extends BaseFragment implements MulFragmentCB {

    private HomeManagerControl mControl;

    public HomeManagerFragment() {
        // Required empty public constructor
    }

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
        mControl = new HomeManagerControl();
        return R.layout.fragment_home_manager;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl!=null){
            mControl.recycleRootView();
            mControl=null;
        }
    }

    /**
     * Refresh requests from the parent are accepted but ignored here, unlike HomeFragment, which
     * passes them on to its control.
     */
    @Override
    public void updateFromParent() {

    }
}
