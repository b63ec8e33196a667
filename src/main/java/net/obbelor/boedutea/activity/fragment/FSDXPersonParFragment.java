/*
 * Shows fragment_send_person_object through an FSDXPersonParFragmentControl and carries a string
 * value. On each resume, a non-empty value is passed to the control's initView. setValue either
 * only stores the value or also forces an immediate refresh by calling onResume directly. The
 * control is created once and receives the selector, root view and recycle calls.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.FSDXPersonParFragmentControl;

public class FSDXPersonParFragment extends BaseFragment {
    public FSDXPersonParFragmentControl mControl;
    public String value;

    public void setValue(String v, boolean onlyset) {
        this.value = v;
        // With onlyset false, onResume is called by hand. For example, setValue("abc", false) ends
        // in initView("abc"), while setValue("", false) runs only super.onResume().
        if(!onlyset){
            onResume();
        }
    }

    public String getValue() {
        return value;
    }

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

        if (mControl == null) {
            mControl = new FSDXPersonParFragmentControl(this);
        }

        return R.layout.fragment_send_person_object;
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
        if (getValue() != null && !"".equals(getValue())) {
            // Expects addUserLayout to have created mControl before any resume.
            mControl.initView(getValue());
        }
    }
}
