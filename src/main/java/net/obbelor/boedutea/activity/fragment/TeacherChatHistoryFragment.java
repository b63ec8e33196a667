/*
 * Hosts a TeacherChatHistoryControl on the single list view layout, forwarding the selector and
 * content view to it and discarding it on recycle. Each resume asks the control to build its view
 * again, so the content is refreshed whenever the fragment returns to the foreground.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TeacherChatHistoryControl;

public class TeacherChatHistoryFragment extends BaseFragment {
    private TeacherChatHistoryControl mControl;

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
            mControl = new TeacherChatHistoryControl();
        }
        return R.layout.single_listview;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Dropping the reference makes the next addUserLayout create a fresh control instead
            // of reusing this recycled one.
            mControl = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Not null-checked, so it relies on addUserLayout having run since the last recycle.
        mControl.initView();
    }
}
