/*
 * Hosts a CJD_CJTZDControl built from a StuTestItem passed to the constructor and from this
 * fragment itself. Unlike the lazily created controls, a new control is made on every
 * addUserLayout call and dropped again in onRecycleUserView, so each view gets its own control.
 * The hooks between them forward the selector and root view.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.CJD_CJTZDControl;
import net.obbelor.boedutea.entity.StuTestItem;

public class CJD_CJTZDFragment extends BaseFragment {

    private CJD_CJTZDControl mControl;
    private StuTestItem item;




    /**
     * Leaves item null, so a control built after this constructor receives null.
     */
    public CJD_CJTZDFragment() {
    }

    public CJD_CJTZDFragment(StuTestItem item) {
        this.item = item;
    }

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector fragmentSelector) {
        if (mControl != null){
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null){
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // Always replaces the control, because onRecycleUserView sets the previous one to null.
        mControl = new CJD_CJTZDControl(item,this);
        return R.layout.fragment_cjd_cjtzd;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null){
            mControl.recycleRootView();
            // Clearing the reference means the recycled control is not reused for the next view.
            mControl = null;
        }
    }
}
