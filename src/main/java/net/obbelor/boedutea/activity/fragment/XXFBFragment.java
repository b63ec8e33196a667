/*
 * Hosts a TZGGControl through BaseFragment, forwarding the selector, content view, teardown and
 * activity results to it. A new control is created on every addUserLayout call, and the reference
 * is cleared on recycle.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TZGGControl;

/**
 * 通知公告
 *
 */
public class XXFBFragment extends BaseFragment {

    private TZGGControl mControl;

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
        mControl = new TZGGControl();
        // No layout resource is named; 0 is returned.
        return 0;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to onResult, unlike the send fragments' onChildrenResult. The control must
        // exist, as there is no null check.
        mControl.onResult(requestCode, resultCode, data);
    }
}
