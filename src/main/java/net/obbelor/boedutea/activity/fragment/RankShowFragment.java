/*
 * Shows rank and post information by passing each base-class hook to a RankShowFragmentControl,
 * which receives this fragment when it is built.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.RankShowFragmentControl;

/**
 * 职级职务显示碎片
 */
public class RankShowFragment extends BaseFragment {
    private RankShowFragmentControl mControl;
    @Override
    protected void getUserArguments(Bundle arguments, OnFragmentSelector fragmentSelector) {
        if (null!=mControl){
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (null!=mControl){
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // A new control, holding a reference to this fragment, is built on each layout request.
        mControl = new RankShowFragmentControl(this);
        return R.layout.fragment_rankshow;
    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl){
            mControl.recycleRootView();
            // Set to null after recycle, so the fragment no longer holds the control once its view
            // is recycled.
            mControl = null;
        }
    }
}
