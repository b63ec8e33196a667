/*
 * Hosts the mark-information window laid out by window_copaper_pjxx, forwarding each base-class
 * lifecycle hook to a MarkInfoControl.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.MarkInfoControl;

public class MarkInfoFragment extends BaseFragment {

    /**
     * Created once in addUserLayout and reused after recycleRootView, so the same control instance
     * is set up again with each new root view.
     */
    private MarkInfoControl mControl;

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
        // The null guard makes a repeated layout request keep the existing control and its state.
        if (null==mControl) {
            mControl = new MarkInfoControl();
        }
        return R.layout.window_copaper_pjxx;
    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl) {
            mControl.recycleRootView();
        }
    }
}
