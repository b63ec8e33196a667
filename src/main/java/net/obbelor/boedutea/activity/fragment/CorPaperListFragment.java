/*
 * Hosts a CorPaperListControl inside BaseFragment's hooks: addUserLayout creates it once and
 * returns the wy_user layout id, onUserInit hands it the root view and activity, and
 * onRecycleUserView passes recycling on. getUserArguments ignores its arguments, so the selector
 * is never given to this control.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.CorPaperListControl;

public class CorPaperListFragment extends BaseFragment {

    private CorPaperListControl mControl;



    @Override
    protected void getUserArguments(Bundle mArguments, OnFragmentSelector fragmentSelector) {

    }

    @Override
    protected void onUserInit(View rootView) {
        if(mControl != null) {
            mControl.initRootView(rootView,getActivity());
        }
    }


    @Override
    protected int addUserLayout() {
    // Created once per fragment instance and reused on later layout requests.
    if (mControl == null){
        mControl = new CorPaperListControl();
    }
        return R.layout.wy_user;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null) {
            mControl.recycleRootView();
        }
    }
}
