/*
 * Hosts a CJD_XTDFXDControl built from a StuTestItem and from this fragment itself. The item is
 * written to the saved state under the key item and read back in onCreate only when the field is
 * still null, which restores it after the system re-creates the fragment. addUserLayout makes a
 * new control on every call, and onRecycleUserView recycles it and sets it to null. The hooks
 * between them forward the selector and root view.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.CJD_XTDFXDControl;
import net.obbelor.boedutea.entity.StuTestItem;

public class CJD_XTDFXDFragment extends BaseFragment {

    private CJD_XTDFXDControl mControl;
    private StuTestItem item;



    public CJD_XTDFXDFragment() {
    }

    public CJD_XTDFXDFragment(StuTestItem item) {
        this.item = item;
    }

    /**
     * A fragment the system re-creates through the no-argument constructor gets its item back
     * from the saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null item set by the constructor takes precedence over any saved copy.
        if (item == null && savedInstanceState != null) {
            item = (StuTestItem) savedInstanceState.getSerializable("item");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the item even when it is null; onCreate then leaves the field null.
        outState.putSerializable("item", item);
    }

    @Override
    protected void getUserArguments(Bundle mArguments, OnFragmentSelector fragmentSelector) {
        if (mControl!=null){
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (mControl!=null){
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // Always replaces the control, so each view gets a control built with the current item.
        mControl = new CJD_XTDFXDControl(item,this);
        return R.layout.fragment_cjd_xtdfxd;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl!=null){
            mControl.recycleRootView();
            // Clearing the reference means the next view cannot reuse a recycled control.
            mControl = null;
        }
    }
}
