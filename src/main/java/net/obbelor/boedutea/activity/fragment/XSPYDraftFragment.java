/*
 * Hosts an XSPYDraftControl on the draft layout and asks it to rebuild its view on every resume,
 * so returning to the fragment shows current data. The control is created once and kept across
 * recycling.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.XSPYDraftControl;

/******************
 *
 * 草稿箱
 *
 ******************/
public class XSPYDraftFragment extends BaseFragment {
    private XSPYDraftControl mControl;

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
            mControl = new XSPYDraftControl();
        }
        return R.layout.fragment_draft_xspy;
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
        // Needs addUserLayout to have run first, because mControl is not null-checked here.
        mControl.initView();
    }
}
