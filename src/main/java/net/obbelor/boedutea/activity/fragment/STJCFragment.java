/*
 * Hosts a teacher–student exchange page by building an STJCDetailControl from the fragment
 * arguments and handing it the fragment selector, root view and recycle event. addUserLayout
 * creates the control, and the other callbacks forward to it only if it exists.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedutea.control.STJCDetailControl;
import net.obbelor.boedutea.stjc.InitBaseBean;

/**
 * 师生交流
 *
 */
public class STJCFragment extends BaseFragment {

    /**
     * Survives recycleRootView, so a recreated view reuses the same control.
     */
    private STJCDetailControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector selector) {
        // Does nothing unless addUserLayout has already created the control.
        if(null != mControl){
            mControl.setRootFragmentSelector(selector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if(null != mControl){
            mControl.initRootView(rootView, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // Built once from the "initData", PAGE_TITLE and "classID" arguments; getArguments() must
        // be non-null or this throws.
        if(null == mControl){
            InitBaseBean.DataBean initData = (InitBaseBean.DataBean) getArguments().getSerializable("initData");
            String pageTitle= (String) getArguments().get(BaseFragmentPagerAdapter.PAGE_TITLE);
            String classID = (String) getArguments().get("classID");
            mControl = new STJCDetailControl(initData,pageTitle,classID);
        }
        return R.layout.fragment_stjc;
    }

    @Override
    protected void onRecycleUserView() {
        // The control is released from its view but kept for reuse.
        if(null != mControl){
            mControl.recycleRootView();
        }
    }
}
