/*
 * Shows one student's score sheet for a test. onCreate reads the test, class, student and school
 * values from the intent extras, fills the header and requests the score report over OkHttp. The
 * response is decoded on the UI thread. setAllCourse sorts the courses by code, shows the
 * lowest-coded entry as the total and lays out the rest two per row with subject icons. The
 * title's right button opens the test history; a test picked there replaces testCode and triggers
 * a reload. The bottom button passes the current values to the detailed diagnostic report.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanSchoolYearBean;
import net.obbelor.boedutea.bean.YueJuanStudentScoreReportBean;
import net.obbelor.boedutea.bean.YueJuanTestCourseBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YueJuanCJDActivity extends Activity {

    private String TAG = "YueJuanCJDActivity";

    private Button createReport;

    // 科目图标，按科目编码索引
    private int[] iconIds;

    // 如果出现iconids中没有包含的科目，则使用這裏的图标
    private int[] iconOrIds;

    private TitleAnLoading titleAnLoading;

    private TextView test_Name, stuName, course0;

    private LinearLayout courseCtn;

    private String testCode, classCode, className, gradeName, testName, courseName, schoolNumber, studentName,
            courseCode;

    private List<YueJuanSchoolYearBean.ResultBean> yearList;

    private List<YueJuanTestCourseBean.ResultBean> courseList;

    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cjd_v1);
        titleAnLoading = new TitleAnLoading(YueJuanCJDActivity.this, "成绩单");
        // Index i holds the icon for course code i, so codes 0 to 8 map directly, and index 0 also
        // serves the total line; slot 6 reuses the first fallback icon.
        iconIds = new int[]{R.drawable.icon_course0, R.drawable.icon_course1, R.drawable.icon_course2,
                R.drawable.icon_course3, R.drawable.icon_course4, R.drawable.icon_course5, R.drawable.icon_course_o1,
                R.drawable.icon_course7, R.drawable.icon_course8,};
        iconOrIds = new int[]{R.drawable.icon_course_o1, R.drawable.icon_course_o2, R.drawable.icon_course_o3,};
        initTitle();
        // The extra keys differ in style: student and school come under "StudentName" and
        // "SchoolNumber", and the class code under "classNumber".
        Bundle bundle = getIntent().getExtras();
        testCode = bundle.getString("testCode");
        courseCode = bundle.getString("courseCode");
        classCode = bundle.getString("classNumber");
        className = bundle.getString("className");
        gradeName = bundle.getString("gradeName");
        testName = bundle.getString("testName");
        courseName = bundle.getString("courseName");
        studentName = bundle.getString("StudentName");
        schoolNumber = bundle.getString("SchoolNumber");
        // These are unchecked casts of serialized lists; courseList is passed on to the report
        // screen and yearList to the history screen.
        courseList = (List<YueJuanTestCourseBean.ResultBean>) bundle.getSerializable("courseList");
        yearList = (List<YueJuanSchoolYearBean.ResultBean>) bundle.getSerializable("SchoolYearList");
        test_Name = (TextView) findViewById(R.id.cjd_v1_testName);
        stuName = (TextView) findViewById(R.id.cjd_v2_testName);
        course0 = (TextView) findViewById(R.id.cjd_v1_course0);
        courseCtn = (LinearLayout) findViewById(R.id.cjd_v1_allCourse);
        test_Name.setText(testName);
        stuName.setText(studentName);
        createReport = (Button) findViewById(R.id.cjd_v1_createreport);
        createReport.setVisibility(View.VISIBLE);
        createReport.setText("查看详细诊断报告");
        createReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read when the button is clicked, so the report opens for
                // whichever test was loaded last, including one picked from history; Type is
                // always 1 here.
                Intent intent = new Intent(YueJuanCJDActivity.this, YueJuanVIPReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("testCode", testCode);
                bundle.putString("classNumber", classCode);
                bundle.putString("courseCode", courseCode);
                bundle.putString("className", className);
                bundle.putString("gradeName", gradeName);
                bundle.putString("testName", testName);
                bundle.putString("courseName", courseName);
                bundle.putString("SchoolNumber", schoolNumber);
                bundle.putInt("Type", 1);
                bundle.putSerializable("courseList", (Serializable) courseList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        getStudentScoreReport();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 and result code 100 together mark a pick from the history screen
        // started in initTitle. An empty testCode leaves the current test and sheet unchanged.
        if (requestCode == 100 && resultCode == 100) {
            String str = data.getStringExtra("testCode");
            if (!TextUtils.isEmpty(str)) {
                testCode = str;
                testName = data.getStringExtra("testName");
                gradeName = data.getStringExtra("gradeName");
                test_Name.setText(testName);
                getStudentScoreReport();
            }
        }
    }

    /**
     * 获取学生成绩报告信息
     */
    private void getStudentScoreReport() {
        // Every call builds a new client and request from the current testCode and schoolNumber.
        // The loading indicator shown here is hidden in both callbacks.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        // For example, testCode T1 and schoolNumber S2 give the base URL followed by
        // TeacherQueryAnalysis/GetStudentScoreReport?testCode=T1&schoolNumber=S2.
        String getClassTeacherUrlStr = uriTool.getYuejuanUrl()
                + "TeacherQueryAnalysis/GetStudentScoreReport?" + "testCode="
                + testCode + "&schoolNumber=" + schoolNumber;
        Log.d(TAG, getClassTeacherUrlStr);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(getClassTeacherUrlStr).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // OkHttp runs its callbacks on a background thread, so the indicator and toast are
                // handled on the UI thread.
                YueJuanCJDActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YueJuanCJDActivity.this, "网络连接失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, and only the resulting string is
                // captured by the runnable.
                final String responseStr = response.body().string();
                YueJuanCJDActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-success HTTP status only hides the loading indicator and shows
                        // nothing else.
                        if (response.isSuccessful()) {
                            try {
                                // The body is a JSON string literal that wraps the report.
                                // fastjson unwraps it to the inner JSON text, which Gson then maps
                                // onto the bean.
                                String resultStr = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"),
                                        new TypeReference<String>() {
                                        });
                                Log.d(TAG, resultStr);
                                YueJuanStudentScoreReportBean stuScoreReportBean = new Gson().fromJson(resultStr,
                                        YueJuanStudentScoreReportBean.class);
                                if (stuScoreReportBean != null) {
                                    // A report is drawn only when state is 1 and the course list
                                    // is non-empty. Any other state, or an empty list, shows the
                                    // server's error message.
                                    if (stuScoreReportBean.getState() == 1 && stuScoreReportBean.getResult() != null
                                            && stuScoreReportBean.getResult().getCourseScoreList() != null
                                            && stuScoreReportBean.getResult().getCourseScoreList().size() > 0) {
                                        setAllCourse(stuScoreReportBean.getResult().getCourseScoreList());
                                    } else {
                                        ToastUtils.show(YueJuanCJDActivity.this, stuScoreReportBean.getErrorMessage());
                                    }
                                } else {
                                    ToastUtils.show(YueJuanCJDActivity.this, "网络请求异常");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Changes the given list: it is sorted in place and its first entry is removed before the rows
     * are built.
     */
    protected void setAllCourse(List<YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean> allCourse) {
        if (allCourse != null && allCourse.size() > 0) {
            // 根据科目类型字段升序排序
            Collections.sort(allCourse,
                    new Comparator<YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean>() {
                        @Override
                        public int compare(YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean lhs,
                                           YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean rhs) {
                            // Sorts ascending by integer course code. For example, codes 3, 0, 1
                            // sort to 0, 1, 3, and the entry with code 0 is then taken as the
                            // total.
                            return lhs.getCourseCode() < rhs.getCourseCode() ? -1
                                    : (lhs.getCourseCode() == rhs.getCourseCode() ? 0 : 1);
                        }
                    });
            YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean totalBean = allCourse.get(0);
            // 总分设置
            course0.setText("总分  " + totalBean.getScore());
            setDrawableLeft(course0, iconIds[0]);
            // With the total removed, only the subjects are left for the two-column grid.
            allCourse.remove(0);
            // 展示其他科目，每行两个
            LayoutInflater layoutInflater = LayoutInflater.from(YueJuanCJDActivity.this);
            courseCtn.removeAllViews();
            // Steps by two, one row per pair. For example, five subjects give rows for indexes
            // 0-1, 2-3 and 4 alone.
            for (int i = 0; i < allCourse.size(); i += 2) {
                LinearLayout ll = new LinearLayout(YueJuanCJDActivity.this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ll.setDividerDrawable(getResources().getDrawable(R.drawable.spacer_1px));
                ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                // Width 0 with weight 1, used by both cells, splits each row into equal halves.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                int margin = (int) getResources().getDimension(R.dimen.common_margin);
                layoutParams.setMargins(margin, margin, margin, margin);
                TextView tv1 = (TextView) layoutInflater.inflate(R.layout.item_cjd_course, null);
                tv1.setLayoutParams(layoutParams);
                YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean bean1 = allCourse.get(i);
                tv1.setText(bean1.getCourseName() + "  " + bean1.getScore());
                setDrawableLeft(tv1, getDrawableId(bean1.getCourseCode()));
                TextView tv2 = (TextView) layoutInflater.inflate(R.layout.item_cjd_course, null);
                tv2.setLayoutParams(layoutParams);
                // For an odd count the last row keeps an empty second cell, so the lone subject
                // still takes only half the width.
                if (i + 1 < allCourse.size()) {
                    YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean bean2 = allCourse.get(i + 1);
                    tv2.setText(bean2.getCourseName() + "  " + bean2.getScore());
                    setDrawableLeft(tv2, getDrawableId(bean2.getCourseCode()));
                }
                ll.addView(tv1);
                ll.addView(tv2);
                // courseCtn is cleared before the loop, so a reload after picking another test
                // replaces the old rows.
                courseCtn.addView(ll);
            }
        } else {
            ToastUtils.show(YueJuanCJDActivity.this, "暂时没有成绩，请稍后查询！");
        }
    }

    private void setDrawableLeft(TextView v, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // 需要设置图标的大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        v.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 获取图标
     *
     * @param code 科目code
     * @return 图标资源id
     */
    private int getDrawableId(int code) {
        int result;
        // Codes below iconIds.length (9) index the table directly, so code 3 gives icon_course3.
        // Any higher code gets one of the three fallback icons at random, so its icon can change
        // between loads.
        if (code < iconIds.length) {
            result = iconIds[code];
        } else {
            Random random = new Random();
            result = iconOrIds[random.nextInt(iconOrIds.length)];
        }
        return result;
    }

    public void initTitle() {
        // The null check keeps repeated calls from rebuilding the title bar and its callbacks.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(YueJuanCJDActivity.this);
            mCommonTitle.setTitle("成绩单");
            mCommonTitle.setRight("历次报告");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    Intent i = new Intent(YueJuanCJDActivity.this, YunYueJuanHistoryActivity.class);
                    i.putExtra("SchoolYearList", (Serializable) yearList);
                    // Request code 100 is the value onActivityResult checks before reloading with
                    // the picked test.
                    startActivityForResult(i, 100);

                }

                @Override
                public void clickLeft(View view) {
                    finish();
                }
            });
        }
    }
}
