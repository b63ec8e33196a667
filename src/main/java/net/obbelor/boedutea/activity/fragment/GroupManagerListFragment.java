/*
 * Plugs a GroupManagerListControl into the BaseFragment hooks. addUserLayout creates the control
 * and supplies the group manager list layout. The argument and init hooks then hand the control
 * the fragment selector and the inflated root view, and the recycle hook asks it to recycle that
 * view. The other hooks null-check the control, so they do nothing until addUserLayout has run.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.GroupManagerListControl;

public class GroupManagerListFragment extends BaseFragment{
    private GroupManagerListControl mControl;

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
        // The control is created only when absent and is not cleared on recycling, so a later
        // addUserLayout reuses the same instance.
        if(mControl==null){
            mControl=new GroupManagerListControl();
        }
        return R.layout.activity_group_manager_list;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl!=null){
            mControl.recycleRootView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
