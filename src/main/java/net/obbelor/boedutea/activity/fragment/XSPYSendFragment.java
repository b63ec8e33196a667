/*
 * Hosts an XSPYSendControl on the send layout, forwarding the selector, content view and teardown
 * to it. It also passes every activity result to the control, so results of activities the control
 * started reach it.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.XSPYSendControl;

/**
 * 学生评语 发送
 *
 */
public class XSPYSendFragment extends BaseFragment {

    /**
     * Public so other classes can reach the control; kept across recycling.
     */
    public XSPYSendControl mControl;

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
            mControl = new XSPYSendControl();
        }
        return R.layout.fragment_xspy_senddiscuss;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No null check, so a result must arrive after addUserLayout has created the control.
        mControl.onChildrenResult(requestCode, resultCode, data);
    }
}
