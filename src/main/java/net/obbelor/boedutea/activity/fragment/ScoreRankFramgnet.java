/*
 * Shows a ranking page through a ScoreRankControl built from the fragment arguments, then forwards
 * the selector, the root view and the recycle event to it. The control is created once in
 * addUserLayout and reused after recycle.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.ScoreRankControl;
import net.obbelor.boedutea.entity.teachdiagnose.ExDiagnose;

/**
 *  Rank的Fragment
 */
public class ScoreRankFramgnet extends BaseFragment {

    private ScoreRankControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector selector) {
        // Skipped if the control hasn't been built yet.
        if(null != mControl){
            mControl.setRootFragmentSelector(selector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if(null != mControl){
            mControl.initRootView(rootView, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // Reads "activity_params", "page_number", "searchStudents" and "courseCodeList" once; the
        // arguments bundle must be present.
        if(null == mControl){
            Bundle bundle = getArguments();
            ExDiagnose exDiagnose = (ExDiagnose) bundle.getSerializable("activity_params");
            // A missing "page_number" yields -1, and this page number is passed as the control's
            // second argument.
            int pageTitle = bundle.getInt("page_number",-1);
            // A raw, unchecked ArrayList is passed straight to the control.
            ArrayList searchStudents = (ArrayList) bundle.getSerializable("searchStudents");
            ArrayList<String> courseCodeList = bundle.getStringArrayList("courseCodeList");
            mControl = new ScoreRankControl(exDiagnose,pageTitle,searchStudents,courseCodeList);
        }
        return R.layout.fragment_rankshow;
    }

    @Override
    protected void onRecycleUserView() {
        // The control is kept, so the next addUserLayout reuses it.
        if(null != mControl){
            mControl.recycleRootView();
        }
    }
}
