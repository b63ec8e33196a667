/*
 * Drives the teaching diagnosis page through DiagnoseControl. addUserLayout creates the control
 * from the ExDiagnose stored under "activity_params" and returns its layout; the remaining hooks
 * forward to the control only once it exists.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.DiagnoseControl;
import net.obbelor.boedutea.entity.teachdiagnose.ExDiagnose;

/**
 * 教学诊断
 */
public class DiagnoseFragment extends BaseFragment {
    private DiagnoseControl mControl;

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
        // Precondition: the fragment needs arguments holding an ExDiagnose under
        // "activity_params"; missing arguments or another type make this line throw.
        ExDiagnose bean = (ExDiagnose)bundle.getSerializable("activity_params");

        mControl = new DiagnoseControl(bean);
        return R.layout.fragment_teach_diagnose;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }
}
