/*
 * Hosts a TimeCountControl: addUserLayout creates it once and supplies the count-time layout, then
 * the selector, content view and teardown are forwarded to it.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TimeCountControl;

/**
 * 计时
 *
 */
public class TimeCountFragment extends BaseFragment {

    /**
     * Public and kept after recycling, so a rebuilt view is bound to the same control by the next
     * onUserInit.
     */
    public TimeCountControl mControl;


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
            mControl = new TimeCountControl();
        }
        return R.layout.activity_count_time;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
