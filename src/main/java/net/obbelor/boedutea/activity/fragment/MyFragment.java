/*
 * A personal-information fragment that passes its base-class hooks and parent update notices to a
 * MyControl. Unlike fragments that keep one control across views, it builds a fresh MyControl on
 * each layout request and drops it on recycle.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.MulFragmentCB;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.MyControl;

/**
 * 我的个人信息碎片
 */
public class MyFragment extends BaseFragment implements MulFragmentCB {

    private MyControl mControl;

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
        // Replaces any previous control without a null check, so each new view starts with fresh
        // control state.
        mControl = new MyControl();
        return R.layout.fragment_my;
    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl){
            mControl.recycleRootView();
            // Cleared so that updateFromParent calls arriving after a recycle are ignored until a
            // new layout is requested.
            mControl = null;
        }
    }

    @Override
    public void updateFromParent() {
        if (null!=mControl){
            mControl.updateFromParent();
        }
    }
}
