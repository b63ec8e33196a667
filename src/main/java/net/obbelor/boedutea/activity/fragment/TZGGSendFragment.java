/*
 * Hosts a TZGGSendControl inside the BaseFragment lifecycle. addUserLayout creates the control
 * once and names the layout. The other hooks forward the selector, the content view, resume,
 * teardown and activity results to it. getUserArguments and onUserInit do nothing until
 * addUserLayout has created the control.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TZGGSendControl;

/**
 * 通知公告发送
 *
 */
public class TZGGSendFragment extends BaseFragment {

    /**
     * Public so other classes can reach the control. It is kept across onRecycleUserView, so a
     * later addUserLayout reuses the same instance.
     */
    public TZGGSendControl mControl;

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
            mControl = new TZGGSendControl();
        }
        return R.layout.fragment_tzgg_sendnotice;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mControl.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on unfiltered; the control decides which request codes
        // it handles. There is no null check, so the control must already exist.
        mControl.onChildrenResult(requestCode, resultCode, data);
    }
}
