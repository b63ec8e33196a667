/*
 * Hosts a CJD_CJTZDDetailControl built from a CourseParams taken from the fragment arguments.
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
import net.obbelor.boedutea.control.CJD_CJTZDDetailControl;
import net.obbelor.boedutea.entity.vipreport.CourseParams;

public class CJD_CJTZDDetailFragment extends BaseFragment {

    private CJD_CJTZDDetailControl mControl;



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
            // Precondition: the fragment arguments must hold a CourseParams under the key
            // activity_params.
            CourseParams item = (CourseParams) getArguments().getSerializable("activity_params");
            mControl = new CJD_CJTZDDetailControl(item);
        }
        return R.layout.activity_cjd_cjtzddetail;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }
}
