/*
 * Hosts an AdviceTeacherListControl inside BaseFragment's hooks: addUserLayout creates the control
 * on first use and returns the layout id, and the other hooks pass the selector, root view and
 * recycle call on to it. Each of those hooks does nothing while the control is null, so they
 * depend on addUserLayout having run first.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.AdviceTeacherListControl;

public class AdviceTeacherListFragment extends BaseFragment {
    private AdviceTeacherListControl mControl;
    @Override
    protected void getUserArguments(Bundle mArguments, OnFragmentSelector fragmentSelector) {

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
        // Created once per fragment instance; later layout requests reuse the same control.
        if (mControl==null){
            mControl=new AdviceTeacherListControl();
        }
        return R.layout.fragment_advice_send_succ;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null) {
            mControl.recycleRootView();
        }
    }
}
