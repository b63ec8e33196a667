/*
 * Builds a learning-diagnosis report screen from pages of report fragments, one per course. With
 * intent Type 0 it shows a single page for the course in the intent, hiding the tab strip and
 * locking swiping. Any other Type builds one tab per entry in the serialized course list. A course
 * code of 0 selects the total-report fragment, and any other code selects the per-course fragment.
 */
package net.obbelor.boedutea.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.YueJuanVipFragment;
import net.obbelor.boedutea.activity.fragment.YueJuanVipTotalFragment;
import net.obbelor.boedutea.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedutea.bean.YueJuanTestCourseBean;
import net.obbelor.boedutea.utils.Util;
import net.obbelor.boedutea.view.NoScrollViewPager;
import net.obbelor.boedutea.view.TitleAnLoading;

public class YueJuanVIPReportActivity extends FragmentActivity {

    private String TAG = "YueJuanVIPReportActivity";
    private List<YueJuanTestCourseBean.ResultBean> courseList;
    private ArrayList<Fragment> fragmentItems;
    private BaseFragmentPagerAdapter pagerAdapter;

    private NoScrollViewPager mViewPager;
    private PagerSlidingTabStrip tabLayout;
    private TitleAnLoading titleAnLoading;

    /**
     * Copied from the intent extras and passed on to each fragment under the same keys.
     */
    private String testCode, courseCode, classCode, className, gradeName, testName, courseName;
    /**
     * 0 means single-course mode, and it is also the page index selected in that mode.
     */
    private int intentType = 0;
    private String schoolNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_reports);

        titleAnLoading = new TitleAnLoading(this, "学习诊断");
        titleAnLoading.initTitle();

        courseList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();

        testCode = bundle.getString("testCode");
        courseCode = bundle.getString("courseCode");
        classCode = bundle.getString("classNumber");
        className = bundle.getString("className");
        gradeName = bundle.getString("gradeName");
        testName = bundle.getString("testName");
        courseName = bundle.getString("courseName");
        intentType = bundle.getInt("Type");
        schoolNumber = bundle.getString("SchoolNumber");
        // The course list is read only when Type is not 0.
        courseList = (List<YueJuanTestCourseBean.ResultBean>) bundle.getSerializable("courseList");
        Log.d(TAG, testCode + "--" + courseCode + "--" + courseName + "--" + classCode + "--" + className);

        fragmentItems = new ArrayList<>();

        // In single mode the course code is compared as the string "0", whereas the list branch
        // compares the integer code with 0.
        if (intentType == 0) {
            Bundle b = new Bundle();
            b.putString("testCode", testCode);
            b.putString("classNumber", classCode);
            b.putString("courseCode", courseCode);
            b.putString("className", className);
            b.putString("gradeName", gradeName);
            b.putString("testName", testName);
            b.putString("courseName", courseName);
            b.putString("SchoolNumber", schoolNumber);
            bundle.putString(BaseFragmentPagerAdapter.PAGE_TITLE, courseName);
            Fragment fg;
            if (courseCode.equals("0")) {
                fg = new YueJuanVipTotalFragment();
            } else {
                fg = new YueJuanVipFragment();
            }
            fragmentItems.add(fg);
            fg.setArguments(bundle);

        } else {

            // One fragment is built per course in list order, so tab order follows the course
            // list. Each tab title comes from PAGE_TITLE, set to the course name.
            for (int i = 0; i < courseList.size(); i++) {
                Bundle b = new Bundle();
                b.putString("testCode", testCode);
                b.putString("classNumber", classCode);
                b.putString("courseCode", "" + courseList.get(i).getCourseCode());
                b.putString("className", className);
                b.putString("gradeName", gradeName);
                b.putString("testName", testName);
                b.putString("courseName", courseList.get(i).getCourseName());
                b.putString("SchoolNumber", schoolNumber);
                b.putString(BaseFragmentPagerAdapter.PAGE_TITLE, courseList.get(i).getCourseName());
                Fragment fg;
                if (courseList.get(i).getCourseCode() == 0) {
                    fg = new YueJuanVipTotalFragment();
                } else {
                    fg = new YueJuanVipFragment();
                }
                fg.setArguments(b);
                fragmentItems.add(fg);
            }
        }

        initView();

    }


    private void initView() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.vip_reports_viewpager);
        // The adapter receives the fragment list built in onCreate, so initView must run after
        // that list is filled.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentItems);
        mViewPager.removeAllViews();
        mViewPager.setAdapter(pagerAdapter);

        // The guard keeps the strip setup to one pass. setViewPager has to follow setAdapter,
        // because the strip reads the pager's adapter for its tab titles.
        if (tabLayout == null) {
            tabLayout = (PagerSlidingTabStrip) findViewById(R.id.vip_reports_tabs);
            tabLayout.setViewPager(mViewPager);
            tabLayout.setIndicatorColorResource(R.color.tab_background);
            // The indicator is 50 dp tall, converted to pixels for this screen's density.
            tabLayout.setIndicatorHeight(Util.dip2px(this, 50));
            tabLayout.setDividerColor(Color.TRANSPARENT);
            tabLayout.setUnderlineColorResource(R.color.commontitle_bg);
            tabLayout.setUnderlineHeight(2);
            tabLayout.setBackgroundColor(Color.WHITE);
        }

        // In single mode the only page is selected and swiping is switched off, so the lone
        // fragment stays fixed.
        if (intentType == 0) {
            tabLayout.setVisibility(View.GONE);
            mViewPager.setCurrentItem(intentType);
            mViewPager.setNoScroll(true);
        }
    }
}
