/*
 * Hosts fragment_gzfx_rz with a GZFX_RZControl that receives this fragment. The control lives from
 * the layout request until the view is recycled, and the hooks in between forward to it only while
 * it exists.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.GZFX_RZControl;

public class GZFX_RZFragment extends BaseFragment {

    private GZFX_RZControl mControl;

    @Override
    protected void getUserArguments(Bundle data, OnFragmentSelector mFragmentSelector) {
        if (mControl != null) {
            mControl.setRootFragmentSelector(mFragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        mControl = new GZFX_RZControl(this);
        return R.layout.fragment_gzfx_rz;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // After this the field stays null until addUserLayout runs again, so initRootView and
            // setRootFragmentSelector are skipped in between.
            mControl = null;
        }
    }
}
