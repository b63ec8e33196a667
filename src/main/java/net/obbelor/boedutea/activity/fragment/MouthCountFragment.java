/*
 * Hosts the screen laid out by activity_count_time and passes each base-class hook through to a
 * MouthCountControl.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.MouthCountControl;

public class MouthCountFragment extends BaseFragment {
    /**
     * A public field that stays null until addUserLayout runs; any reader outside this class must
     * check it for null.
     */
    public MouthCountControl mControl;
    @Override
    protected void getUserArguments(Bundle arguments, OnFragmentSelector fragmentSelector) {
        if (null!=mControl) {
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (null!=mControl) {
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // Created once and kept after recycleRootView, so later views reuse the same control.
        if (null==mControl) {
            mControl = new MouthCountControl();
        }
        return R.layout.activity_count_time;
    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl) {
            mControl.recycleRootView();
        }
    }
}
