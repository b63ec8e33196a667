/*
 * Hosts an AnalysisTestControl built from an ExDiagnose taken from the fragment arguments.
 * addUserLayout creates the control once and returns the layout id, onUserInit hands it the root
 * view and activity, and onRecycleUserView passes recycling on. The selector from getUserArguments
 * is not forwarded.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.AnalysisTestControl;
import net.obbelor.boedutea.entity.teachdiagnose.ExDiagnose;

public class AnalysisTestFragment extends BaseFragment {

    private AnalysisTestControl mControl;

    /**
     * The arguments are read in addUserLayout instead, so nothing is done here.
     */
    @Override
    protected void getUserArguments(Bundle mArguments, OnFragmentSelector fragmentSelector) {

    }

    @Override
    protected void onUserInit(View rootView) {
        if(mControl != null) {
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if(mControl == null){
            // Precondition: the fragment arguments must hold an ExDiagnose under the key
            // activity_params before the layout is requested.
            ExDiagnose exDiagnose = (ExDiagnose) getArguments().getSerializable("activity_params");
            mControl = new AnalysisTestControl(exDiagnose);
        }
        return R.layout.fragment_analysis_test;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }
}
