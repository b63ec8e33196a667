/*
 * Hosts a TeacherListControl whose content is keyed by a string value set from outside. The
 * control loads only on resume, and only when that value is non-empty. setValue can trigger that
 * load at once.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TeacherListControl;

public class TeacherListFragment extends BaseFragment {
    private TeacherListControl mControl;
    public String value;

    /**
     * Stores the key. With skipInit false it calls onResume() itself, which also runs
     * super.onResume(), so the list reloads immediately. For example, setValue("", false) stores
     * the empty string but loads nothing.
     */
    public void setValue(String value, boolean skipInit) {
        this.value = value;
        if (skipInit) {
            return;
        }
        onResume();
    }

    public String getValue() {
        return value;
    }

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
            mControl = new TeacherListControl();
        }
        return R.layout.child_new_item;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null and empty values skip loading, so the control keeps whatever it showed before.
        if (getValue() != null && !"".equals(getValue())) {
            mControl.initView(getValue());
        }
    }
}
