/*
 * Drives a score-sheet screen for one student and one test. It fetches that student's per-course
 * scores and report list from the server set in preferences, then fills a header, a two-column
 * course grid and a tappable report list. onUserInit binds the views, reads the test code from the
 * launching intent and starts the first fetch. An event carrying a new test clears the screen and
 * fetches again, and onStart refetches while isInitialize is true. The OkHttp path parses the
 * response with Gson on the UI thread, while postServer routes the same result type and a
 * valid-date request through AsynServerManager.
 */
package net.obbelor.boedutea.control;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.HistoryReportsListActivity;
import net.obbelor.boedutea.activity.VipReportsActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedutea.bean.ResultCJDv1Data;
import net.obbelor.boedutea.bean.ResultValidDate;
import net.obbelor.boedutea.bean.SimpleStuScore;
import net.obbelor.boedutea.bean.VipTest;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.vipreport.CourseParams;
import net.obbelor.boedutea.entity.vipreport.MobileTermTest;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CJDv1Control extends BaseControl {
    private TextView course0;
    private LinearLayout courseCtn;
    private Button createReport;
    private ViewPager mViewPager;
    private BaseFragmentPagerAdapter pagerAdapter;
    private TextView testName;
    private TextView stuName;
    private TextView tv_baogaodan;
    private CommonTitleHolder mCommonTitle;
    private LinearLayout reports;

    /**
     * Course codes from the latest score list, in response order; rebuilt from scratch on every
     * response rather than appended to.
     */
    private List<String> courseCode;

    private CourseParams param;

    /**
     * The report list last passed to setAllTest; isPay searches it, so it reflects only the most
     * recent response.
     */
    private List<VipTest> alltestList;

    // 手机终端考试基础信息
    private String testCode;

    private PopupWindow notVipWindow;
    private ImageButton notVipBack;
    private Button notVipEx, notVipPay, notVipPayOnce;

    /**
     * Filled only by the flag-17 branch of the postServer callback, i.e. after sendForNewTime
     * completes.
     */
    private String newDate;

    /**
     * Indexed directly by numeric course code, so codes 0 to 8 get a fixed icon; larger codes fall
     * back to iconOrIds in getDrawableId.
     */
    private int[] iconIds = {R.drawable.icon_course0, R.drawable.icon_course1, R.drawable.icon_course2, R.drawable.icon_course3, R.drawable.icon_course4, R.drawable.icon_course5, R.drawable.icon_course_o1, R.drawable.icon_course7, R.drawable.icon_course8};
    private int[] iconOrIds = {R.drawable.icon_course_o1, R.drawable.icon_course_o2, R.drawable.icon_course_o3};

    /**
     * Request code the AsynCallBack compares against to decide whether to show or hide loading and
     * to treat the bean as score data.
     */
    private int flag_cjd_data = 388;
    /**
     * While false, the next result fills the header and course grid; set true only in
     * onServerComplete and reset to false when a new test arrives by event.
     */
    private boolean isInitialize = false;

    /**
     * Replaced in onUserInit by the intent extra and in onEventMainThread by the event's test
     * code; every fetch and report launch uses it.
     */
    private String currentTestCode="-1";
    private String testname;

    /**
     * Holds 17, the same value sendForNewTime and onServerSuc use as a literal for the valid-date
     * request.
     */
    private final int myServer_flag = 17;

    @Override
    public void onEventMainThread(Object obj) {
        if (obj instanceof SimpleEvent) {
            if (null != obj) {
                try {
                    // A message that is not a MobileTermTest throws here, before anything is
                    // cleared, so the catch leaves the current screen untouched.
                    MobileTermTest msg = (MobileTermTest) ((SimpleEvent) obj).getMsg();
                    recycleContent();
                    currentTestCode = msg.getTestCode();
                    isInitialize = false;
                    // Both containers are emptied because setAllTest and setAllCourse only append
                    // views; without this the new test's rows would stack under the old ones.
                    reports.removeAllViews();
                    courseCtn.removeAllViews();
                    course0.setText("");
                    getDataFromService(currentTestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }

    @Override
    protected void onUserRecycle() {
        this.recycleContent();

    }

    /**
     * Drops the pager and adapter references so onUserRecycle and a test switch leave no pages
     * attached.
     */
    private void recycleContent() {
        if (null != mViewPager) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }

        if (null != pagerAdapter) {
            pagerAdapter = null;
        }
    }

    /**
     * Reloads only the report list's container; the course grid is not cleared because
     * setAllCourse is skipped while isInitialize is true.
     */
    public void onStart() {
        if (isInitialize) {
            reports.removeAllViews();
            getDataFromService(currentTestCode);
        }
    }

    @Override
    protected void onUserInit(View view) {

        initTitlle();
        initContent();


        // Read after initContent so the views exist before any response can arrive on the UI
        // thread.
        currentTestCode = mBaseActivity.getIntent().
                getStringExtra("currentTestCode");

        getDataFromService(currentTestCode);

    }

    /**
     * 获取数据
     */
    private void getDataFromService(String currentTestCode) {
        String urlTmp="";
        // The school's server is the one set under "neturl" (the data preferences).
        String host = mBaseActivity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("neturl", "");
        // A host such as "abc" becomes "abc/" and one already ending in '/' is kept, so the path
        // joins with a single slash; an unset value yields just "/".
        if (!host.endsWith("/")) {
            host = host + "/";
        }

        // Every branch builds the same URL from token, student id and test code; the show-type
        // hint only decides which branch runs.
        if(!TextUtils.isEmpty(
                UserInfoCache.getInstance().getIsShowType())){

            String hint=UserInfoCache.getInstance().getIsShowType();

            if(TextUtils.equals(hint,"当前是正式系统系统")){
                urlTmp= host + "app/stuInfoReport/mobile/stuScoreSampleReport?token="+ UserInfoCache.
                        getInstance().getToken()+"&stuid="+
                        StudentCache.getInstance().getStuId()+
                        "&testCode="+currentTestCode+
                        "&bussinessCode=00010184";
            }else if(TextUtils.equals(hint,"当前是演示系统")){

                urlTmp= host + "app/stuInfoReport/mobile/stuScoreSampleReport?token="+ UserInfoCache.
                        getInstance().getToken()+"&stuid="+
                        StudentCache.getInstance().getStuId()+
                        "&testCode="+currentTestCode+
                        "&bussinessCode=00010184";
            }else {
                urlTmp= host + "app/stuInfoReport/mobile/stuScoreSampleReport?token="+ UserInfoCache.
                        getInstance().getToken()+"&stuid="+
                        StudentCache.getInstance().getStuId()+
                        "&testCode="+currentTestCode+
                        "&bussinessCode=00010184";
            }

        }else {
            urlTmp= host + "app/stuInfoReport/mobile/stuScoreSampleReport?token="+ UserInfoCache.
                    getInstance().getToken()+"&stuid="+
                    StudentCache.getInstance().getStuId()+
                    "&testCode="+currentTestCode+
                    "&bussinessCode=00010184";
        }

        Log.d("成绩单.action:","testCode="+currentTestCode);

        // A new client is built per request, so no connection pool or config is shared between
        // fetches.
        OkHttpClient client=new OkHttpClient();
        Request request=new Request.Builder().get()
                .url(urlTmp).build();
        Call call= client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read on OkHttp's background thread because reading it blocks; only
                // the finished string is handed to the UI thread.
                final String responseStr=response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // A non-2xx response is ignored after hiding loading, with no message to
                        // the user.
                        if(response.isSuccessful()){
                            Gson gson=new Gson();
                            ResultCJDv1Data resultCJDv1Data=  gson.fromJson(responseStr,ResultCJDv1Data.class);
                            if(resultCJDv1Data==null){
                                return;
                            }

                            // A payload with no data or no score list stops here, so neither the
                            // grid nor the report list is touched.
                            if(resultCJDv1Data.getData()==null||resultCJDv1Data.getData().getSimpleStuScoreList()==null){
                                return;
                            }
                            List<SimpleStuScore> simpleStuScoreList=resultCJDv1Data.getData().getSimpleStuScoreList();
                            courseCode = new ArrayList<String>();
                            for (int m = 0; m < simpleStuScoreList.size(); m++) {
                                String courseCodeStr=simpleStuScoreList.get(m).getCourseCode();
                                courseCode.add(courseCodeStr);

                            }
                            // The header and grid are built only on the first result for a test;
                            // later refreshes only rebuild the report rows.
                            if (isInitialize == false) {
                                setAllCourse(resultCJDv1Data.getData().getSimpleStuScoreList());

                            }
                            // Runs on every successful response, even when the report list is
                            // null, in which case setAllTest shows a placeholder row.
                            setAllTest(resultCJDv1Data.getData().getVipTestList());

                        }
                    }
                });
            }
        });

    }


    /**
     * Wraps an AsynEntity in a callback that distinguishes the score request (flag_cjd_data) from
     * the valid-date request (17) by request code.
     */
    private void postServer(AsynEntity asynEntity) {
        AsynCallBack asynCallBack = new AsynCallBack() {

            @Override
            public void showLoading(int requestCode) {
                if (requestCode == flag_cjd_data) {
                    CJDv1Control.this.showLoading(null, R.string.loadingtext_prompt);

                }

            }

            @Override
            public void onServerSuc(Object bean, int requestCode) {
                // Mirrors the OkHttp handler: rebuilds courseCode, fills the grid only before
                // initialisation, then rebuilds the report rows.
                if (requestCode == flag_cjd_data) {
                    if (bean instanceof ResultCJDv1Data) {
                        ResultCJDv1Data resultCJDv1Data = (ResultCJDv1Data) bean;
                        List<SimpleStuScore> simpleStuScoreList = resultCJDv1Data.getData().getSimpleStuScoreList();
                        courseCode = new ArrayList<String>();
                        for (int m = 0; m < simpleStuScoreList.size(); m++) {
                            String cc = simpleStuScoreList.get(m).getCourseCode();
                            courseCode.add(cc);

                        }
                        if (isInitialize == false) {
                            setAllCourse(resultCJDv1Data.getData().getSimpleStuScoreList());

                        }
                        setAllTest(resultCJDv1Data.getData().getVipTestList());

                    }
                } else if (requestCode == 17) {
                    // Assumes the bean for request 17 is a ResultValidDate; sendForNewTime sets
                    // that back type, which keeps the cast consistent.
                    newDate = ((ResultValidDate) bean).getData().getValidDate();
                }
            }



            @Override
            public void onServerComplete(int requestCode) {
                // Runs for every request code, so completing the valid-date request also marks the
                // screen as initialised.
                isInitialize = true;
            }

            @Override
            public AsynEntity.PromptType onException(int requestCode) {
                return AsynEntity.PromptType.User;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int requestCode) {
                return AsynEntity.PromptType.User;
            }

            @Override
            public void hiddenLoading(int requestCode) {
                if (requestCode == flag_cjd_data) {
                    hideLoading();
                }

            }
        };
        AsynServerManager.getInstance().postServer(asynEntity, asynCallBack);
    }

    /**
     * Appends one row per report, each opening that report's test code; callers must clear reports
     * first or rows duplicate.
     */
    protected void setAllTest(List<VipTest> list) {
        this.alltestList = list;
        LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) mBaseActivity.getResources().getDimension(R.dimen.common_margin);
        // The left margin is zero, so report rows sit flush with the container's start edge while
        // keeping top, right and bottom spacing.
        params3.setMargins(0, margin, margin, margin);
        tv_baogaodan = (TextView) mRootView.findViewById(R.id.baogaodan);
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                VipTest test = list.get(i);
                TextView tv = (TextView) inflater.inflate(R.layout.item_cjd_course, null);
                tv.setLayoutParams(params3);
                tv.setText(test.getTestName());
                tv.setOnClickListener(new ReportOnClickListener(test.getTestCode()));
                setDrawableLeft(tv, R.drawable.icon_cjd_subitem);
                reports.addView(tv);
            }
        } else {
            TextView tv = (TextView) inflater.inflate(R.layout.item_cjd_course, null);
            tv.setLayoutParams(params3);
            tv.setText("暂无报告");

            reports.addView(tv);
            setDrawableLeft(tv, R.drawable.icon_cjd_subitem);

        }

    }

    /**
     * Treats the first entry as the total score for the header and lays the rest out as course
     * cells; an empty or null list only shows a toast.
     */
    protected void setAllCourse(List<SimpleStuScore> list) {
        if (list != null && list.size() > 0) {
            SimpleStuScore score = list.get(0);
            // The server's test code is kept in testCode before the entry is overwritten with
            // currentTestCode.
            testCode = score.getTestCode();
            score.setTestCode(currentTestCode);
            testName.setText(score.getTestName());
            testname=score.getTestName();
            stuName.setText(score.getStuName());
            course0.setText("总分  " + score.getSubjectScore());
            Bundle bundle = new Bundle();
            bundle.putString(BaseFragmentPagerAdapter.PAGE_TITLE, score.getCourseName());
            bundle.putBoolean("is_example_vip_report", isInitialize);
            setDrawableLeft(course0, iconIds[0]);

            // Removes the total from the caller's list itself, which here is the response object's
            // list, so later reads of it no longer contain the total.
            list.remove(0);
            LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
            // 每行放两门科目
            for (int i = 0; i < list.size(); i++) {
                LinearLayout line = new LinearLayout(mBaseActivity);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                line.setDividerDrawable(mBaseActivity.getResources().getDrawable(R.drawable.spacer_1px));
                line.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                // Zero width with weight 1 makes both cells in a row share the width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                int margin = (int) mBaseActivity.getResources().getDimension(R.dimen.common_margin);
                params.setMargins(margin, margin, margin, margin);
                TextView coursei = (TextView) inflater.inflate(R.layout.item_cjd_course, null);
                coursei.setLayoutParams(params);
                SimpleStuScore scorei = list.get(i);
                coursei.setText(scorei.getCourseName() + "  " + scorei.getSubjectScore());
                setDrawableLeft(coursei, getDrawableId(scorei));

                TextView coursen = (TextView) inflater.inflate(R.layout.item_cjd_course, null);
                coursen.setLayoutParams(params);
                // Advancing i here plus the loop's own increment moves two entries per row.
                i += 1;
                // When the count is odd the second cell stays an empty TextView so the last course
                // still takes half the row.
                if (i < list.size()) {
                    SimpleStuScore scoren = list.get(i);
                    coursen.setText(scoren.getCourseName() + "  " + scoren.getSubjectScore());
                    setDrawableLeft(coursen, getDrawableId(scoren));

                }
                line.addView(coursei);
                line.addView(coursen);
                courseCtn.addView(line);
            }
        } else {
            ToastUtils.show(mBaseActivity,"暂时没有成绩，请稍后查询！");
        }
        // Views are looked up again afterwards, and stuName is reset from the intent extra,
        // replacing the name taken from the score entry.
        initContent();
    }

    /**
     * Parses the course code as an integer index: "3" gives icon_course3, while "12" is past the
     * nine entries and gets a random fallback icon, which can differ on each call.
     */
    private int getDrawableId(SimpleStuScore score) {
        int code = Integer.valueOf(score.getCourseCode());
        if (code >= iconIds.length) {
            Random r = new Random();
            int index = r.nextInt(iconOrIds.length);
            return iconOrIds[index];
        }
        return iconIds[code];
    }

    /**
     * Binds views from mRootView and wires the main button; safe to call more than once because it
     * only reassigns references and listeners.
     */
    private void initContent() {
        testName = (TextView) mRootView.findViewById(R.id.cjd_v1_testName);
        stuName = (TextView) mRootView.findViewById(R.id.cjd_v2_testName);
        // Two tabs are appended after the name, padding it from whatever follows in the layout.
        stuName.setText(mBaseActivity.getIntent().
                getStringExtra("currentTestStuName") + "\t\t");

        courseCtn = (LinearLayout) mRootView.findViewById(R.id.cjd_v1_allCourse);
        course0 = (TextView) mRootView.findViewById(R.id.cjd_v1_course0);

        reports = (LinearLayout) mRootView.findViewById(R.id.cjd_v1_reports);

        createReport = (Button) mRootView.findViewById(R.id.cjd_v1_createreport);
        tv_baogaodan = (TextView) mRootView.findViewById(R.id.baogaodan);
        createReport.setVisibility(View.VISIBLE);
        createReport.setText("查看详细诊断报告");
        createReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the current student id into UserInfoCache and the intent's student name
                // into StudentCache before VipReportsActivity starts, so that screen sees the same
                // student.
                UserInfoCache.getInstance().setStuId(StudentCache.getInstance().
                        getStuId());
                StudentCache.getInstance().setStuId(StudentCache.getInstance().
                        getStuId());
                StudentCache.getInstance().setStuName(mBaseActivity.getIntent().
                        getStringExtra("currentTestStuName"));
                Intent intent = new Intent(mBaseActivity, VipReportsActivity.class);
                // Uses currentTestCode, so the button always opens the test currently shown, not a
                // row from the report list.
                intent.putExtra("activity_params", currentTestCode);
                intent.putExtra("activity_params1", 0);
                mBaseActivity.startActivity(intent);
            }
        });
    }

    /**
     * Holds one report's test code per row so each row opens its own report.
     */
    private class ReportOnClickListener implements View.OnClickListener {
        private String itemCode;

        public ReportOnClickListener(String itemCode) {
            this.itemCode = itemCode;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mBaseActivity, VipReportsActivity.class);
            // VipReportsControl reads the test code under "activity_params" and the entry flag
            // (0: score report) under "activity_params1".
            intent.putExtra("activity_params", itemCode);
            intent.putExtra("activity_params1", 0);
            mBaseActivity.startActivity(intent);
        }
    }

    /**
     * Requests the valid date through postServer with flag 17; the result ends up in newDate and
     * no loading UI is shown, since the callback only toggles loading for flag_cjd_data.
     */
    public void sendForNewTime() {

        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultValidDate.class);
        asynEntity.setBussinessCode("00010171");
        asynEntity.setProtocolCode("0001");
        asynEntity.setUserValue(null);
        asynEntity.setFlag(17);
        asynEntity.setLifetime(0L);
        this.postServer(asynEntity);
    }

    /**
     * Returns true when testCode matches any entry in the last report list; a null or empty list
     * gives false, and the loop keeps scanning after a match.
     */
    protected boolean isPay(String testCode) {
        boolean pay = false;
        if (null != alltestList && alltestList.size() > 0) {
            for (int i = 0; i < alltestList.size(); i++) {
                // 该考试code在返回的报告列表中
                if (testCode.equals(alltestList.get(i).getTestCode())) {
                    pay = true;
                }
            }
        }
        return pay;
    }

    private void setDrawableLeft(TextView tv, int drawableId) {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not appear.
        Drawable drawable = mBaseActivity.getResources().getDrawable(drawableId);
// 设置left
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    private void initTitlle() {

        // The null check builds and wires the title only once, even if initTitlle runs again.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.cjd_title);
            mCommonTitle.getRight().setText(R.string.vip_history_reports);
            // The history-reports action is labelled and wired but hidden, so clickRight only
            // fires if it is made visible elsewhere.
            mCommonTitle.getRight().setVisibility(View.GONE);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                    Intent intent = new Intent(mBaseActivity, HistoryReportsListActivity.class);
                    intent.putExtra("activity_params", 1);
                    mBaseActivity.startActivity(intent);
                }
            });
        }

    }
}
