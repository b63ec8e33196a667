/*
 * Hosts the screen laid out by activity_count_my and hands each base-class lifecycle hook to a
 * MyCountControl.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.MyCountControl;

public class MyCountFragment extends BaseFragment {
    /**
     * Stays null until addUserLayout runs; while it is null, the other hooks skip their call.
     */
    private MyCountControl mControl;
    @Override
    protected void getUserArguments(Bundle arguments, OnFragmentSelector fragmentSelector) {
        if (null!=mControl) {
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (null!=mControl) {
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // Created only on the first layout request and kept after recycleRootView, so later views
        // reuse the same control.
        if (null==mControl) {
            mControl = new MyCountControl();
        }
        return R.layout.activity_count_my;
    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl) {
            mControl.recycleRootView();
        }
    }
}
