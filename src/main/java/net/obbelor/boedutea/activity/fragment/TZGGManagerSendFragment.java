/*
 * Hosts the notice-sending screen through a TZGGManagerSendControl, forwarding the selector, the
 * root view, the recycle event, resume and activity results to it. The control is created once in
 * addUserLayout, and the resume and result forwards assume it already exists.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TZGGManagerSendControl;

/**
 * 通知公告发布消息
 */
public class TZGGManagerSendFragment extends BaseFragment {

    /**
     * Public, so other classes can reach the control directly.
     */
    public TZGGManagerSendControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector selector) {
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
            // Created once and reused across view recreations.
            mControl = new TZGGManagerSendControl();
        }
        return R.layout.fragment_tzgg_sendnotice;
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume and requires the control to exist, otherwise this throws
        // NullPointerException.
        mControl.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the request code, the result code and the data unchanged, so results from screens
        // started for a result reach the control.
        mControl.onChildrenResult(requestCode,resultCode,data);
    }
}
