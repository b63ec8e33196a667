/*
 * Shows the single_listview layout through a GroupManagerChatHistoryControl, which is created once
 * and kept across view recycling. Besides forwarding the selector, root view and recycle calls,
 * the fragment asks the control to initView on every resume.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.GroupManagerChatHistoryControl;

public class GroupManagerChatHistoryFragment extends BaseFragment {
    private GroupManagerChatHistoryControl mControl;
    @Override
    protected void getUserArguments(Bundle data, OnFragmentSelector mFragmentSelector) {
        if (mControl != null) {
            mControl.setRootFragmentSelector(mFragmentSelector);
        }
    }
    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
     // The null check keeps one control per fragment instance; onRecycleUserView recycles it but
     // leaves the field set.
     if (mControl == null) {
            mControl = new GroupManagerChatHistoryControl();
        }
        return R.layout.single_listview;
    }

    @Override
    protected void onRecycleUserView() {
      if (mControl != null) {
            mControl.recycleRootView();
        }
   }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, not only the first. Expects addUserLayout to have created the
        // control already.
        mControl.initView();
    }

}
