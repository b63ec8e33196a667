/*
 * Connects BaseFragment's hooks to a JTZYControl created in addUserLayout with the
 * activity_jtzy_new layout. It also forwards onResume and activity results to that control; the
 * hooks null-check it and onRecycleUserView clears it.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.JTZYControl;

public class FBZYFragment extends BaseFragment {
    private JTZYControl mControl;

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
        mControl = new JTZYControl();
        return R.layout.activity_jtzy_new;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
            mControl = null;
        }
    }

    /**
     * Like onActivityResult below, this uses mControl without a null check, so it relies on
     * addUserLayout having run and recycling not having cleared the control.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The recipients picked on the selection screen are shown when the form comes back.
        mControl.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the codes and data unchanged, so the control can tell which of its requests
        // returned.
        mControl.onResult(requestCode,resultCode,data);
    }
}
