/*
 * Hosts a CJD_XTDFXDDetailControl built from a map of SAReportItem values and a CourseParams. The
 * map is held only in a field, while the CourseParams travels in the fragment arguments, where the
 * two-argument constructor puts it. addUserLayout builds the control once, and only when
 * activity_params holds a CourseParams. Otherwise the control stays null and onUserInit and
 * onRecycleUserView do nothing. The selector from getUserArguments is not used.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.CJD_XTDFXDDetailControl;
import net.obbelor.boedutea.entity.SAReportItem;
import net.obbelor.boedutea.entity.TestSubjectItem;
import net.obbelor.boedutea.entity.vipreport.CourseParams;

public class CJD_XTDFXDDetailsFragment extends BaseFragment {

    private CJD_XTDFXDDetailControl mControl;
    private Map<String,SAReportItem> data;



    /**
     * Sets neither the map nor the arguments; getArguments() must then be given a CourseParams by
     * other means before addUserLayout runs.
     */
    public CJD_XTDFXDDetailsFragment() {
    }

    public CJD_XTDFXDDetailsFragment(Map<String, SAReportItem> data) {
        this.data = data;
    }

    /**
     * Keeps the shared map and passes the subject on as the CourseParams argument.
     */
    public CJD_XTDFXDDetailsFragment(Map<String, SAReportItem> map, TestSubjectItem item) {
        this.data = map;
        CourseParams courseParams = new CourseParams();
        // The empty-string prefix turns the course code into text whatever its type, so a code of
        // 12 is stored as "12".
        courseParams.setCourseCode("" + item.getCourse_code());
        courseParams.setCourseName(item.getCoursename());
        Bundle args = new Bundle();
        args.putSerializable("activity_params", courseParams);
        setArguments(args);
    }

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
            CourseParams courseParams = (CourseParams)getArguments().getSerializable("activity_params");
            // With no CourseParams the layout is still returned, but no control is created, so the
            // view is left uninitialised.
            if (courseParams!=null){
                mControl = new CJD_XTDFXDDetailControl(data,courseParams);
            }
        }
        return R.layout.fragment_cjd_xtdfxddetails;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }

}
