/*
 * Shows the notice list through a TZGGListControl, created once in addUserLayout and reused. The
 * selector, the root view and the recycle event are forwarded only once the control exists.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TZGGListControl;

/**
 * 通知公告列表
 */
public class TZGGListFragment extends BaseFragment {

    private TZGGListControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector selector) {
        // Ignored until addUserLayout has made the control.
        if (null != mControl) {
            mControl.setRootFragmentSelector(selector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (null != mControl) {
            mControl.initRootView(rootView, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if (null == mControl) {
            // Later view recreations reuse this same instance.
            mControl = new TZGGListControl();
        }
        return R.layout.fragment_tzgg_send_succ;
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            // The control outlives its view and is not cleared.
            mControl.recycleRootView();
        }
    }

}
