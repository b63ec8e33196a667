/*
 * Hosts an XSPYListControl: addUserLayout creates it once and names the layout. getUserArguments,
 * onUserInit and onRecycleUserView pass the selector, content view and teardown to it.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.XSPYListControl;

/**
 * 消息列表
 *
 */
public class XSPYListFragment extends BaseFragment {
    private XSPYListControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector selector) {
        if (mControl != null) {
            mControl.setRootFragmentSelector(selector);
        }
    }

    @Override
    protected void onUserInit(View contentView) {
        if (mControl != null) {
            mControl.initRootView(contentView, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new XSPYListControl();
        }
        return R.layout.fragment_xspy_send_succ;
    }

    /**
     * The control is not cleared here, so a later view is bound to the same instance.
     */
    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
