/*
 * Sets up the view for one exam and class. It inflates the analysis layout, copies the exam,
 * course and class values out of the fragment arguments, and shows the test, grade and class names
 * in the header labels. It also records the screen's display metrics, keeps an inflater bound to
 * the activity and locates the tda_all_data container for content.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.TitleAnLoading;

public class YueJuanJXZDMainFragment extends Fragment{
    private View mRootView;
    private TitleAnLoading titleAnLoading;
    private String TAG = "YueJuanSTFXFragment";

    private String testCode;
    private String courseCode;
    private String classCode;
    private String className;
    private String gradeName;
    private String testName;
    private String courseName;

    private TextView tvTestName;
    private TextView tvGradeName;
    private TextView tvClassName;

    private LayoutInflater inflater;

    private LinearLayout contentView;
    private DisplayMetrics dm;

    private final int SERVER_FLAG_PHONE = 372;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_analysis_test, null);
        titleAnLoading = new TitleAnLoading(getActivity(), "");

        // Requires an arguments bundle; the class code is read from the key classNumber.
        // courseCode and courseName are stored but not displayed.
        Bundle arguments = getArguments();
        testCode = arguments.getString("testCode");
        courseCode = arguments.getString("courseCode");
        classCode = arguments.getString("classNumber");
        className = arguments.getString("className");
        gradeName = arguments.getString("gradeName");
        testName = arguments.getString("testName");
        courseName = arguments.getString("courseName");

        // Fills dm from the activity's default display, so the fragment must be attached to an
        // activity when onCreateView runs.
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Kept as a field bound to the activity, separate from the inflater passed into
        // onCreateView.
        this.inflater = LayoutInflater.from(getActivity());

        // Container for the analysis content, looked up once and kept for later use.
        contentView = (LinearLayout) mRootView.findViewById(R.id.tda_all_data);

        tvTestName = (TextView) mRootView.findViewById(R.id.id_td_testName);
        tvTestName.setText(testName);
        tvGradeName = (TextView) mRootView.findViewById(R.id.id_td_gradeName);
        tvGradeName.setText(gradeName);
        tvClassName = (TextView) mRootView.findViewById(R.id.id_td_className);
        tvClassName.setText(className);

        return mRootView;
    }

}
