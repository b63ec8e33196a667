/*
 * Shows the notice draft box through a TZGGDraftControl, forwarding the selector, the root view
 * and the recycle event. It also calls initView on every resume so the drafts are rebuilt each
 * time the fragment returns to the front.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TZGGDraftControl;

/**
 * 通知公告草稿箱
 */
public class TZGGDraftFragment extends BaseFragment {

    /**
     * Created once and kept across view recycling.
     */
    private TZGGDraftControl mControl;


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
        // Only the first call creates the control, and later view recreations reuse it.
        if (null == mControl) {
            mControl = new TZGGDraftControl();
        }
        return R.layout.fragment_draft_two;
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
        // Runs on every resume and needs addUserLayout to have created the control first,
        // otherwise this throws NullPointerException.
        mControl.initView();
    }
}
