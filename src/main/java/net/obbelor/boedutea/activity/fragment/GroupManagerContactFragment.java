/*
 * Shows activity_group_manager_contact_list through a GroupManagerContactControl. The control is
 * created once per fragment and reused after its view is recycled. The selector, root view and
 * recycle hooks forward to the control when it exists, and resuming does nothing beyond the base
 * behaviour.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.GroupManagerContactControl;

public class GroupManagerContactFragment extends BaseFragment {
    private GroupManagerContactControl mControl;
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
       // Only the first layout request builds the control, because onRecycleUserView never clears
       // the field.
       if (mControl == null) {
            mControl = new GroupManagerContactControl();
        }
        return R.layout.activity_group_manager_contact_list;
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
    }
}
