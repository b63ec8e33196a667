/*
 * Wraps DiagnoseAllControl in BaseFragment's hooks. addUserLayout builds the control from the
 * ExDiagnose under "activity_params" and names the layout; the other hooks pass the selector, root
 * view and recycle call on to it and do nothing until it exists.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.DiagnoseAllControl;
import net.obbelor.boedutea.entity.teachdiagnose.ExDiagnose;

/**
 * 教学诊断，所有
 */
public class DiagnoseAllFragment extends BaseFragment {
    private DiagnoseAllControl mControl;

    @Override
    protected void getUserArguments(Bundle arguments, OnFragmentSelector closeFrame) {
        if(mControl != null){
            mControl.setRootFragmentSelector(closeFrame);
        }
    }

    @Override
    protected void onUserInit(View v) {
        if(mControl != null){
            mControl.initRootView(v,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        Bundle bundle = getArguments();
        // Precondition: arguments must be set, since getSerializable is called on the bundle
        // unchecked; a value of another type throws ClassCastException.
        ExDiagnose bean = (ExDiagnose)bundle.getSerializable("activity_params");

        mControl = new DiagnoseAllControl(bean);
        return R.layout.fragment_teach_diagnose_all;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }
}
