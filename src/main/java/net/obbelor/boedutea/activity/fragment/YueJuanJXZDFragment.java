/*
 * Builds a class exam-analysis screen from six independent server queries. On view creation it
 * reads the test, course and class identifiers from the fragment arguments, binds the layout's
 * views in initView, and enqueues six GET requests. Each request completes on OkHttp's worker
 * thread, unwraps a JSON-string body with fastjson, parses it with Gson, and posts to the UI
 * thread to fill one section: the summary table, top and bottom student lists, score-band
 * distribution, class ranking, progress and regress name lists, and the historical rank-score line
 * chart. All sections write into the view fields that initView assigns, so initView has to run
 * before any request is sent. The score-band section re-requests itself when another band width is
 * picked, and the chart keeps its Y-axis ceiling in maxYAxisVal.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.db.chart.view.LineChartView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ScoreRangeClassDistributionYueJuanAdapter;
import net.obbelor.boedutea.bean.YueJuanClassAvgRankScoreListBean;
import net.obbelor.boedutea.bean.YueJuanClassCourseFractionIntervalListBean;
import net.obbelor.boedutea.bean.YueJuanClassRankListBean;
import net.obbelor.boedutea.bean.YueJuanClassStudentAdvanceRetreatStepDetailsBean;
import net.obbelor.boedutea.bean.YueJuanClassTestSurveyBean;
import net.obbelor.boedutea.bean.YueJuanClassTopNStudentListBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.utils.Util;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.TitleAnLoading;
import net.obbelor.boedutea.view.mpchart.MyMarkerView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YueJuanJXZDFragment extends Fragment {

    /**
     * Log tag used by the survey and top-N requests; the band, ranking, progress and chart
     * requests log under the literal "log_tag" instead.
     */
    private String TAG = "YueJuanJXZDFragment";
    /**
     * Copied from the fragment arguments in onCreateView and concatenated into every request URL;
     * classCode is read from the "classNumber" key and is also compared against each ranking row
     * to find this class.
     */
    private String testCode, courseCode, classCode, className, gradeName, testName, courseName;
    private View mRootView;
    private TitleAnLoading titleAnLoading;
    private LineChartView jxzdScoreChart;
    /*
    图表 画图 数据处理 start
     */
    private LineChart stepChart;
    /**
     * Top of the trend chart's left Y axis, starting at 10; trimClassEntityData raises it to the
     * largest class average rank score when that is at least the current value, then multiplies it
     * by 1.1, and setLinearChartData applies it to the axis.
     */
    private float maxYAxisVal = 10;
    /*
    图表 画图 数据处理 end
    */

    private RadarChart perChart;
    private RadarChart ttChart;

    private TextView tvTextName;
    private TextView tvGradeName;
    private TextView tvClassName;
    private TextView tvCourseName;
    /**
     * The summary labels from here to tvClassLowRate are filled only from the first element of the
     * survey result; the three rate labels get a "%" appended to the value exactly as the server
     * returns it.
     */
    private TextView tvClassTotalCount;
    private TextView tvClassTestCount;
    private TextView tvFullScore;
    private TextView tvGradeAvgScore;
    private TextView tvClassAvgScore;
    private TextView tvClassMaxScore;
    private TextView tvClassMinScore;
    private TextView tvClassExcelRate;
    private TextView tvClassPassRate;
    private TextView tvClassLowRate;

    /**
     * Set only while walking the ranking list, for the row whose classNumber equals classCode: the
     * count label gets the total number of ranking rows and the rank label gets that row's class
     * rank.
     */
    private TextView tvClassesCount;
    private TextView tvClassesRank;
    /**
     * Receives one inflated row per ranking entry through prepareClassView; rows are appended to
     * whatever children the layout already holds.
     */
    private LinearLayout llClassesList;

    /**
     * Filled by initTopNandLastN with one row per top-N and back-N student; the request asks for
     * classTopRank=10 and classBackRank=10, so the row count is whatever the server returns, not
     * five.
     */
    private LinearLayout llClassFirst5;
    private LinearLayout llClassLast5;

    private TextView tvGradeFirstTitle;
    /**
     * Filled with one row per grade-level top student; when that list is present the view with id
     * jxzd_class is hidden.
     */
    private LinearLayout llGradeFirst10;

    private TextView tvProgressTitle;
    private TextView tvProgress5Tag;
    private TextView tvProgress25Tag;
    private TextView tvProgress35Tag;

    /**
     * Each progress container gets one equal-width name cell per student in its bucket, or a
     * single "暂无" cell when the bucket is empty.
     */
    private LinearLayout llProgress5;
    private LinearLayout llProgress25;
    private LinearLayout llProgress35;

    private TextView tvRetorgressTitle;
    private TextView tvRetorgress5Tag;
    private TextView tvRetorgress25Tag;
    private TextView tvRetorgress35Tag;

    /**
     * Same filling rule as the progress containers, for the retreat buckets.
     */
    private LinearLayout llRetorgress5;
    private LinearLayout llRetorgress25;
    private LinearLayout llRetorgress35;

    private LinearLayout kpLayout;
    private TextView kpEvaluate;
    private TextView perEvaluate;
    private TextView ttEvaluate;
    private LinearLayout goBJCJ; //班级成绩查询
    private LinearLayout goXSCJ; //学生成绩查询
    private LinearLayout goDJCX; //等级查询

    private TextView rankScoreText;
    /**
     * Index of the radio button matching the current band width: 5→0, 10→1, 15→2, 20→3; any other
     * width leaves it at its previous value, which starts at 0.
     */
    private int currentRangeIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent; the returned root is what the fragment host attaches, and
        // every later findViewById in this class searches within it.
        mRootView = inflater.inflate(R.layout.fragment_teach_diagnose, null);
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        // The fragment has to be created with an arguments Bundle; with none, getArguments returns
        // null and the first getString call throws. Missing keys yield null strings, which then
        // appear as "null" in the request URLs.
        Bundle bundle = getArguments();
        testCode = bundle.getString("testCode");
        courseCode = bundle.getString("courseCode");
        classCode = bundle.getString("classNumber");
        className = bundle.getString("className");
        gradeName = bundle.getString("gradeName");
        testName = bundle.getString("testName");
        courseName = bundle.getString("courseName");
        Log.d(TAG, testCode + "--" + courseCode + "--" + courseName + "--" + classCode + "--" + className);

        // initView runs first because every response handler writes into fields it assigns. The
        // six requests below are enqueued back to back, so their responses can arrive in any
        // order; each touches only its own section. Only the first two show the loading indicator.
        initView();

        // 阅卷增加的接口
        getClassTestSurvey();
        getClassTopNStudentList();
        // Initial band width 10, so when this response arrives the second radio button (index 1)
        // is checked.
        getClassCourseFractionIntervalList(10);
        getClassRankList();
        getClassStudentAdvanceRetreatStepDetails();
        getClassAvgRankScoreList();

        return mRootView;
    }

    /**
     * 获取最上面的班级评估表
     */
    private void getClassTestSurvey() {
        // Shown here and hidden by both callbacks of this request, whether it fails or gets a
        // response.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The URL is plain string concatenation with no URL encoding of the values. The four
        // thresholds are sent as fractions (0.85, 0.7, 0.6, 0.3) and the server computes the rates
        // from them.
        UriTool uriTool = new UriTool();
        // 服务器地址 + 接口名称  + 接口参数
        String classTestSurveyStr = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetClassTestSurvey" + "?"
                + "idCard=" + UserInfoCache.getInstance().getTEACHERNO()
                + "&testCode=" + testCode
                + "&classNumber=" + classCode
                + "&courseCode=" + courseCode
                + "&excellentRate=0.85" + "&goodRate=0.7" + "&passRate=0.6"
                + "&lowerRate=0.3";

        Log.d(TAG, classTestSurveyStr);
        // Get方式
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(classTestSurveyStr).build();
        final Call call = okHttpClient.newCall(request);

        // 异步
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                // getActivity returns null once the fragment is detached; returning here avoids
                // touching views or showing a toast for a screen that is gone.
                if (activity == null) {
                    return;
                }
                // Views and toasts must be handled on the main thread, so the UI work is posted
                // there with runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read completely here, on the worker thread, before switching
                // threads; string() consumes the body, so it is read only once and the text is
                // captured for the UI runnable.
                final String responseStr = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status only hides the loading indicator; no message is shown
                        // and the summary labels keep their current text.
                        if (response.isSuccessful()) {

                            // Any exception thrown while unwrapping, parsing or binding inside
                            // this try is caught and dropped, so a malformed body leaves the
                            // section as it was with no message.
                            try {
                                // The body is a JSON string literal whose content is itself JSON
                                // text; asking fastjson for a String type returns that inner text.
                                // For example, a body of "\"{...}\"" becomes {...}, which Gson
                                // then maps to the bean.
                                String responseJson = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"),
                                        new TypeReference<String>() {
                                        });

                                Log.d(TAG, responseJson);

                                YueJuanClassTestSurveyBean yueJuanClassTestSurveyBean = new Gson().fromJson(responseJson, YueJuanClassTestSurveyBean.class);

                                // Gson returns null for empty input, which is reported as a
                                // request error instead of reaching the getters below.
                                if (yueJuanClassTestSurveyBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }

                                // Data is shown only when the server state is 1 and the result
                                // list has at least one element; any other case shows the server's
                                // error message as a toast.
                                if (yueJuanClassTestSurveyBean.getState() == 1
                                        && yueJuanClassTestSurveyBean.getResult() != null && yueJuanClassTestSurveyBean.getResult().size() > 0) {
                                    YueJuanClassTestSurveyBean.ResultBean resultBean = yueJuanClassTestSurveyBean.getResult().get(0);
                                    // Numeric values are turned into text by concatenating an
                                    // empty string, so they appear in the same default format Java
                                    // gives their types.
                                    tvClassTotalCount.setText(resultBean.getTotalNumber() + ""); // 班级总人数
                                    tvClassTestCount.setText(resultBean.getTestStudentCount() + ""); // 参测人数
                                    tvFullScore.setText(resultBean.getFullScore() + ""); // 考试科目满分
                                    tvGradeAvgScore.setText(resultBean.getGradeAvgScore() + ""); // 年级平均分
                                    tvClassMaxScore.setText(resultBean.getClassMaxScore() + ""); // 班级最高分
                                    tvClassAvgScore.setText(resultBean.getClassAvgScore() + ""); // 班级平均分
                                    tvClassMinScore.setText(resultBean.getClassMinScore() + ""); // 班级最低分
                                    tvClassExcelRate.setText(resultBean.getExcellentRate() + "%"); // 优秀率
                                    tvClassPassRate.setText(resultBean.getPassRate() + "%"); // 及格率
                                    tvClassLowRate.setText(resultBean.getLowerRate() + "%"); // 低分率

                                } else {
                                    ToastUtils.show(getActivity(), yueJuanClassTestSurveyBean.getErrorMessage());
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
     * 获取班级前N名、后N名及年级前列学生
     */
    private void getClassTopNStudentList() {
        // Shares the loading indicator with the survey request; each request hides it in its own
        // callbacks.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Asks for the top 10 and back 10 students of the class and the grade-level top students
        // with gradeTopRate=0.3; the rows come back in three separate lists inside one result
        // object.
        UriTool uriTool = new UriTool();
        // 服务器地址 + 接口名称  + 接口参数
        String classTopNStudentListStr = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetClassTopNStudentList" + "?"
                + "idCard=" + UserInfoCache.getInstance().getTEACHERNO()
                + "&testCode=" + testCode
                + "&classNumber=" + classCode
                + "&courseCode=" + courseCode
                + "&classTopRank=10" + "&classBackRank=10" + "&gradeTopRate=0.3";

        Log.d(TAG, classTopNStudentListStr);
        // Get方式
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(classTopNStudentListStr).build();
        final Call call = okHttpClient.newCall(request);

        // 异步
        call.enqueue(new Callback() {
            // Same failure handling as the survey request: hide the loading indicator and show a
            // connection-failure toast if the fragment is still attached.
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The whole body is read on the worker thread before the activity check, so the
                // connection is always drained even when the result is discarded.
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status only hides the loading indicator, with no message.
                        if (response.isSuccessful()) {

                            // Exceptions in this block are caught and dropped, leaving the student
                            // lists unchanged.
                            try {
                                String responseJson = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"),
                                        new TypeReference<String>() {
                                        });

                                Log.d(TAG, responseJson);

                                YueJuanClassTopNStudentListBean yueJuanClassTopNStudentListBean = new Gson().fromJson(responseJson, YueJuanClassTopNStudentListBean.class);

                                if (yueJuanClassTopNStudentListBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }

                                // The result here is a single object, not a list, so only a null
                                // check is needed before handing it to initTopNandLastN.
                                if (yueJuanClassTopNStudentListBean.getState() == 1
                                        && yueJuanClassTopNStudentListBean.getResult() != null) {
                                    YueJuanClassTopNStudentListBean.ResultBean resultBean = yueJuanClassTopNStudentListBean.getResult();
                                    initTopNandLastN(resultBean);
                                } else {
                                    ToastUtils.show(getActivity(), yueJuanClassTopNStudentListBean.getErrorMessage());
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
     * 获取班级段位股分布
     *
     * @param scoreInterval 段位分数（5,10,15,20）
     */
    private void getClassCourseFractionIntervalList(int scoreInterval) {
        // No loading indicator is shown for this request, so a re-request triggered from the band
        // radio buttons runs with no visible progress.
        UriTool uriTool = new UriTool();
        // 服务器地址 + 接口名称  + 接口参数
        String classCourseFractionIntervalListStr = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetClassCourseFractionIntervalList" + "?"
                + "idCard=" + UserInfoCache.getInstance().getTEACHERNO()
                + "&testCode=" + testCode
                + "&classNumber=" + classCode
                + "&courseCode=" + courseCode
                + "&scoreInterval=" + scoreInterval;

        Log.d("log_tag", classCourseFractionIntervalListStr);
        // Get方式
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(classCourseFractionIntervalListStr).build();
        final Call call = okHttpClient.newCall(request);

        // 异步
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A connection failure only shows a toast; the list and radio buttons keep
                        // what they showed before.
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status is ignored silently for this section.
                        if (response.isSuccessful()) {

                            // Exceptions in this block, including a null rangeNum reaching equals
                            // below, are caught and dropped, leaving the list unchanged.
                            try {
                                String responseJson = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"),
                                        new TypeReference<String>() {
                                        });

                                Log.d("log_tag", responseJson);

                                YueJuanClassCourseFractionIntervalListBean yueJuanClassCourseFractionIntervalListBean = new Gson().fromJson(responseJson, YueJuanClassCourseFractionIntervalListBean.class);

                                if (yueJuanClassCourseFractionIntervalListBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }

                                // Unlike the survey and top-N requests, a state other than 1 shows
                                // no message here; the section simply stays as it was.
                                if (yueJuanClassCourseFractionIntervalListBean.getState() == 1) {
                                    if (yueJuanClassCourseFractionIntervalListBean.getResult() != null) {
                                        // 根据返回的结果集加载分数段分布
                                        List<YueJuanClassCourseFractionIntervalListBean.ResultBean.FractionIntervalListBean> ranges = yueJuanClassCourseFractionIntervalListBean.getResult().getFractionIntervalList();
                                        // A null or empty band list skips
                                        // setScoreRangeStuDistribution entirely, so the radio
                                        // buttons are neither relabelled nor wired up on that
                                        // response.
                                        if (ranges != null && ranges.size() > 0) {
                                            // 先将 科目分数为所在分数段学生数为0的数据移除
                                            List<YueJuanClassCourseFractionIntervalListBean.ResultBean.FractionIntervalListBean> yueJuanRanges = new ArrayList<>();
                                            // Bands whose student count is the string "0" are
                                            // dropped. The test is a string comparison, so a count
                                            // sent as "00" or "0.0" would be kept. If every band
                                            // is dropped, an empty list is passed on.
                                            for (int i = 0; i < ranges.size(); i++) {
                                                if (!ranges.get(i).getRangeNum().equals("0")) {
                                                    yueJuanRanges.add(ranges.get(i));
                                                }
                                            }
                                            // The original width is passed along so the matching
                                            // radio button can be checked once the list is
                                            // rebuilt.
                                            setScoreRangeStuDistribution(yueJuanRanges, scoreInterval);

                                        }
                                    }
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
     * 获取班级排名
     */
    private void getClassRankList() {
        // Requests the ranking of all classes for this test and course; the class number is sent
        // too, but the response is matched against classCode on the client.
        UriTool uriTool = new UriTool();
        // 服务器地址 + 接口名称  + 接口参数
        String classRankListStr = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetClassRankList" + "?"
                + "idCard=" + UserInfoCache.getInstance().getTEACHERNO()
                + "&testCode=" + testCode
                + "&courseCode=" + courseCode
                + "&classNumber=" + classCode;

        Log.d("log_tag", classRankListStr);
        // Get方式
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(classRankListStr).build();
        final Call call = okHttpClient.newCall(request);

        // 异步
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Connection failure only shows a toast; the ranking area is left empty.
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status is ignored silently for this section.
                        if (response.isSuccessful()) {

                            // Exceptions in this block are caught and dropped; rows added before
                            // the exception remain in the list.
                            try {
                                String responseJson = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"),
                                        new TypeReference<String>() {
                                        });

                                Log.d("log_tag", responseJson);

                                YueJuanClassRankListBean mBean = new Gson().fromJson(responseJson, YueJuanClassRankListBean.class);

                                if (mBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }

                                // Only state 1 with a non-empty result list is shown; other cases
                                // leave the ranking area untouched and show no message.
                                if (mBean.getState() == 1) {
                                    if (mBean.getResult() != null && mBean.getResult().size() > 0) {
                                        List<YueJuanClassRankListBean.ResultBean> resultBeans = mBean.getResult();
                                        // Every row is added to the list, and the count and rank
                                        // labels are set only on the row whose number matches this
                                        // class. If no row matches, those two labels keep their
                                        // layout text; if several match, the last one wins.
                                        for (int i = 0; i < resultBeans.size(); i++) {
                                            // Empty class numbers are skipped before comparing, so
                                            // a row without a number can never be taken for this
                                            // class.
                                            if (!TextUtils.isEmpty(resultBeans.get(i).getClassNumber()) && classCode.equals(resultBeans.get(i).getClassNumber())) {
                                                // 个人基础信息用户 班级编号 与接口返回的班级编号一致就是本班班级排名
                                                tvClassesCount.setText(resultBeans.size() + "");
                                                tvClassesRank.setText(resultBeans.get(i).getClassRank() + "");
                                            }
                                            // 将班级排名的结果集 依次填充到 LinearLayout 中
                                            View view = prepareClassView(resultBeans.get(i), i);
                                            // The list index is passed so prepareClassView can
                                            // choose the medal layouts for the first three
                                            // positions and show a 1-based position.
                                            llClassesList.addView(view);
                                        }
                                    }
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
     * 获取提分进步/退步
     */
    private void getClassStudentAdvanceRetreatStepDetails() {
        // Requests the students who advanced or retreated for this class; each result row carries
        // a label type, a count and a list of names.
        UriTool uriTool = new UriTool();
        // 服务器地址 + 接口名称  + 接口参数
        String classStudentAdvanceRetreatStr = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetClassStudentAdvanceRetreatStepDetails" + "?"
                + "idCard=" + UserInfoCache.getInstance().getTEACHERNO()
                + "&testCode=" + testCode
                + "&courseCode=" + courseCode
                + "&classNumber=" + classCode;

        Log.d("log_tag", classStudentAdvanceRetreatStr);
        // Get方式
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(classStudentAdvanceRetreatStr).build();
        final Call call = okHttpClient.newCall(request);

        // 异步
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Connection failure only shows a toast; the six name containers stay
                        // empty.
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status is ignored silently for this section.
                        if (response.isSuccessful()) {

                            // Exceptions in this block are caught and dropped; because
                            // pushChangeStudentName runs only after the whole loop, a failure
                            // inside the loop leaves all six containers empty.
                            try {
                                String responseJson = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"),
                                        new TypeReference<String>() {
                                        });

                                Log.d("log_tag", responseJson);

                                YueJuanClassStudentAdvanceRetreatStepDetailsBean mBean = new Gson().fromJson(responseJson, YueJuanClassStudentAdvanceRetreatStepDetailsBean.class);

                                if (mBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }

                                // Only state 1 with a non-empty result list fills the containers;
                                // otherwise nothing is added and no message is shown.
                                if (mBean.getState() == 1) {
                                    if (mBean.getResult() != null && mBean.getResult().size() > 0) {
                                        List<YueJuanClassStudentAdvanceRetreatStepDetailsBean.ResultBean> resultBeanList = mBean.getResult();

                                        // Three advance buckets and three retreat buckets, filled
                                        // by the loop below and each pushed into its own container
                                        // afterwards.
                                        List<YueJuanClassStudentAdvanceRetreatStepDetailsBean.ResultBean.StudentNameListBean> studentNameList_advance_5 = new ArrayList<>();
                                        List<YueJuanClassStudentAdvanceRetreatStepDetailsBean.ResultBean.StudentNameListBean> studentNameList_advance_25 = new ArrayList<>();
                                        List<YueJuanClassStudentAdvanceRetreatStepDetailsBean.ResultBean.StudentNameListBean> studentNameList_advance_35 = new ArrayList<>();

                                        List<YueJuanClassStudentAdvanceRetreatStepDetailsBean.ResultBean.StudentNameListBean> studentNameList_retreat_5 = new ArrayList<>();
                                        List<YueJuanClassStudentAdvanceRetreatStepDetailsBean.ResultBean.StudentNameListBean> studentNameList_retreat_25 = new ArrayList<>();
                                        List<YueJuanClassStudentAdvanceRetreatStepDetailsBean.ResultBean.StudentNameListBean> studentNameList_retreat_35 = new ArrayList<>();

                                        // Rows whose label type is empty are skipped. The label
                                        // "advance" goes to the progress buckets, and any other
                                        // non-empty label goes to the retreat buckets. Within each
                                        // side, count 1, 2 and 3 select the first, second and
                                        // third bucket; any other count is ignored. Rows with the
                                        // same label and count add their names to the same bucket.
                                        for (int i = 0; i < resultBeanList.size(); i++) {
                                            if (!TextUtils.isEmpty(resultBeanList.get(i).getLableType())) {
                                                if (TextUtils.equals(resultBeanList.get(i).getLableType(), "advance")) {
                                                    // 提分进步
                                                    if (resultBeanList.get(i).getCount() == 1) {
                                                        // 进步 前5名
                                                        studentNameList_advance_5.addAll(resultBeanList.get(i).getStudentNameList());
                                                    } else if (resultBeanList.get(i).getCount() == 2) {
                                                        // 连续2次进步
                                                        studentNameList_advance_25.addAll(resultBeanList.get(i).getStudentNameList());

                                                    } else if (resultBeanList.get(i).getCount() == 3) {
                                                        // 连续3次进步
                                                        studentNameList_advance_35.addAll(resultBeanList.get(i).getStudentNameList());
                                                    }

                                                } else {
                                                    // 退步
                                                    if (resultBeanList.get(i).getCount() == 1) {
                                                        // 退步 前5名
                                                        studentNameList_retreat_5.addAll(resultBeanList.get(i).getStudentNameList());

                                                    } else if (resultBeanList.get(i).getCount() == 2) {
                                                        // 连续2次退步
                                                        studentNameList_retreat_25.addAll(resultBeanList.get(i).getStudentNameList());

                                                    } else if (resultBeanList.get(i).getCount() == 3) {
                                                        // 连续3次退步
                                                        studentNameList_retreat_35.addAll(resultBeanList.get(i).getStudentNameList());

                                                    }
                                                }
                                            }
                                        }

                                        // All six containers are filled whatever the loop found,
                                        // so an empty bucket still gets a single "暂无" cell instead
                                        // of being left blank.
                                        pushChangeStudentName(studentNameList_advance_5, llProgress5);
                                        pushChangeStudentName(studentNameList_advance_25, llProgress25);
                                        pushChangeStudentName(studentNameList_advance_35, llProgress35);
                                        pushChangeStudentName(studentNameList_retreat_5, llRetorgress5);
                                        pushChangeStudentName(studentNameList_retreat_25, llRetorgress25);
                                        pushChangeStudentName(studentNameList_retreat_35, llRetorgress35);

                                    }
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
     * 获取班级历考信息线趋势图
     */
    private void getClassAvgRankScoreList() {
        // Requests the class's average rank score for each past test; the parameter order differs
        // from the other requests but carries the same four values.
        UriTool uriTool = new UriTool();
        // 服务器地址 + 接口名称  + 接口参数
        String classAvgRankScoreListStr = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetClassAvgRankScoreList" + "?"
                + "testCode=" + testCode
                + "&idCard=" + UserInfoCache.getInstance().getTEACHERNO()
                + "&courseCode=" + courseCode
                + "&classNumber=" + classCode;

        Log.d("log_tag", classAvgRankScoreListStr);
        // Get方式
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(classAvgRankScoreListStr).build();
        final Call call = okHttpClient.newCall(request);

        // 异步
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Connection failure only shows a toast; the chart keeps whatever it
                        // showed.
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status is ignored silently for this section.
                        if (response.isSuccessful()) {

                            // Exceptions in this block, including those thrown while configuring
                            // the chart, are caught and dropped.
                            try {
                                String responseJson = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"),
                                        new TypeReference<String>() {
                                        });

                                Log.d("log_tag", responseJson);

                                YueJuanClassAvgRankScoreListBean mBean = new Gson().fromJson(responseJson, YueJuanClassAvgRankScoreListBean.class);

                                if (mBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }

                                // The chart is drawn only for state 1 with at least one point; an
                                // empty history leaves it as it was.
                                if (mBean.getState() == 1) {
                                    if (mBean.getResult() != null && mBean.getResult().size() > 0) {
                                        List<YueJuanClassAvgRankScoreListBean.ResultBean> resultBeanList = mBean.getResult();

                                        setLinearChartData(resultBeanList);
                                    }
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
     * 班级历考信息趋势图转数组
     *
     * @param classAvgRankScoreListBeans 接口返回的班级历考信息趋势图原始数据集
     */
    private void setLinearChartData(List<YueJuanClassAvgRankScoreListBean.ResultBean> classAvgRankScoreListBeans) {
        // trimClassEntityData has to run first: it raises maxYAxisVal and sets each bean's yVal,
        // and the axis range and data points below both depend on those values.
        List<YueJuanClassAvgRankScoreListBean.ResultBean> entryList = trimClassEntityData(classAvgRankScoreListBeans);
        // no description text
        stepChart.setTouchEnabled(true);
        // Passing null removes the chart's description label.
        stepChart.setDescription(null);

        // enable scaling and dragging
        stepChart.setScaleEnabled(true);
        // Horizontal drag and scale are allowed while vertical scaling is turned off, so zooming
        // stretches only the time axis and the Y range set below stays fixed.
        stepChart.setDragEnabled(true);
        stepChart.setScaleYEnabled(false);
        stepChart.setPinchZoom(false);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, entryList.size());
        // Set the marker to the chart
        stepChart.setMarker(mv);

        // X labels and grid lines are hidden; points are told apart by position and by the marker,
        // not by axis text.
        XAxis xAxis = stepChart.getXAxis();
        xAxis.disableGridDashedLine(); // 禁用X轴网格虚线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // X轴在底部
        xAxis.setDrawGridLines(false); // 无网格虚线
        xAxis.setDrawLabels(false); // 是否显示内容

        // The left axis draws no labels or grid but still defines the Y range; the right axis is
        // disabled so it does not add a second scale.
        YAxis leftAxis = stepChart.getAxisLeft();
        leftAxis.disableGridDashedLine(); // 禁用网格虚线
        leftAxis.setDrawGridLines(false); // 横向的网格虚线
        leftAxis.setDrawLabels(false); // 左侧是否显示内容
        YAxis rightAxis = stepChart.getAxisRight();
        rightAxis.disableGridDashedLine(); // 禁用网格虚线
        rightAxis.setEnabled(false); // 右侧禁用

        // 曲线容器的Y轴最大 与最小的宽度
        leftAxis.setAxisMaximum(maxYAxisVal);
        // Fixing the axis to 0 through maxYAxisVal keeps the highest point at the top edge,
        // because each point's yVal uses the same 1.1 factor as the ceiling.
        leftAxis.setAxisMinimum(0f);

        // The axes are configured before the data set is attached; setChartData then redraws the
        // chart.
        setChartData(entryList);
    }

    /**
     * 加载线条数据
     */
    private void setChartData(List<YueJuanClassAvgRankScoreListBean.ResultBean> entryList) {
        // One Entry per history item. X is the item's list index, so points are evenly spaced in
        // the order the server returned them. Y is the scaled yVal, and the bean itself is
        // attached as the entry's data so the marker view can read its fields.
        ArrayList<Entry> values = new ArrayList<Entry>();
        List<String> titleList = new ArrayList<>(); // X轴的描述内容

        for (int i = 0; i < entryList.size(); i++) {
            // 加载 X轴描述文字
            titleList.add("");
            // 加载 客户端提供的 最终加载的Y轴的点的位置
            // 客户端手工提供的Y轴计算方式：接口返回值 classAvgRankScore 再乘以 1.1   (classAvgRankScore * 1.1)
            values.add(new Entry(i, entryList.get(i).getyVal(), entryList.get(i)));
        }

        // 画线的核心
        LineDataSet set1 = new LineDataSet(values, "很久以前");
        // dashed line
        set1.enableDashedLine(10f, 5f, 0f);
        // line and point color
        set1.setColor(Color.parseColor("#00b9ff"));
        // Points and line share one color; the dashed line from enableDashedLine uses 10-pixel
        // dashes separated by 5-pixel gaps.
        set1.setCircleColor(Color.parseColor("#00b9ff"));
        // Values are not drawn next to the points; the marker view shows details instead, so the
        // value text size set below has no visible effect.
        set1.setDrawValues(false); // 设置 绘制 数值
        // line thickness
        set1.setLineWidth(1f);
        // draw points as solid circles
        set1.setDrawCircleHole(false);
        // text size of values
        set1.setValueTextSize(9f);
        // set the filled area
        set1.setDrawFilled(true);
        // Drawable fills are applied only on API 18 and above; older devices get a solid black
        // fill under the line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set1.setFillDrawable(getActivity().getResources().getDrawable(R.drawable.chart_fill_drawable));
        } else {
            set1.setFillColor(Color.BLACK);
        }

        // create a data object with the datasets
        LineData data = new LineData(set1);

        // set data
        stepChart.setData(data);
        // invalidate forces a redraw with the new data and axis settings.
        stepChart.invalidate();
    }

    /**
     * 班级历考信息趋势图容器 Y轴坐标 数值处理
     *
     * @param beanEntities 接口返回的数据集
     * @return 处理后的数据集
     */
    private List<YueJuanClassAvgRankScoreListBean.ResultBean> trimClassEntityData(List<YueJuanClassAvgRankScoreListBean.ResultBean> beanEntities) {
        // 从接口返回的数据找到最大的平均值
        for (int i = 0; i < beanEntities.size(); i++) {
            // First pass: find the largest class average rank score, starting from the current
            // maxYAxisVal, so the ceiling is at least 10 before scaling. For example, averages
            // 12.0 and 20.0 give 20, scaled to 22.0.
            YueJuanClassAvgRankScoreListBean.ResultBean entity = beanEntities.get(i);
            // The comparison uses >= and only ever raises the value. If all averages are below 10,
            // the ceiling stays 10 and becomes 11 after scaling.
            if (entity.getClassAvgRankScore() >= maxYAxisVal) {
                maxYAxisVal = (float) entity.getClassAvgRankScore();
            }
        }
        // 再乘以1.1
        maxYAxisVal *= 1.1f;
        // 遍历加载数据集
        for (int j = 0; j < beanEntities.size(); j++) {
            // Second pass: each point's yVal and ceiling are its average times 1.1. Continuing the
            // example, 12.0 and 20.0 become 13.2 and 22.0, so the top point lands exactly on the
            // 22.0 axis ceiling. Every bean also records the total count, which the marker view
            // can read.
            beanEntities.get(j).setyVal((float) beanEntities.get(j).getClassAvgRankScore() * 1.1f);
            // 设置总个数
            beanEntities.get(j).setAllCount(beanEntities.size());
            // 设置最高点信息
            beanEntities.get(j).setCeiling((float) beanEntities.get(j).getClassAvgRankScore() * 1.1f);
        }
        // The beans are changed in place and the same list is returned, so the caller's list holds
        // the scaled values too.
        return beanEntities;
    }

    /**
     * 将学生姓名依次填充到目标布局，无数据时显示“暂无”
     *
     * @param changeStuList 学生姓名列表
     * @param targetLinearLayout 目标布局
     */
    private void pushChangeStudentName(List<YueJuanClassStudentAdvanceRetreatStepDetailsBean.ResultBean.StudentNameListBean> changeStuList, LinearLayout targetLinearLayout) {
        // A null or empty list gets a single "暂无" placeholder cell instead of names; a non-empty
        // list gets one cell per student, in list order.
        if (changeStuList != null && changeStuList.size() > 0) {
            for (int i = 0; i < changeStuList.size(); i++) {
                // 动态生成 且支持换行的文本
                YueJuanClassStudentAdvanceRetreatStepDetailsBean.ResultBean.StudentNameListBean studentNameListBean = changeStuList.get(i);
                TextView textView = new TextView(getActivity());
                // Width 0 with weight 1 splits the row evenly among all cells added to this
                // container; with five names each cell takes one fifth of the row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                int small = getActivity().getResources().getDimensionPixelSize(R.dimen.common_marginsmall);
                layoutParams.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                // At least two lines per cell keeps every cell the same height, and a long name
                // can wrap within its narrow width.
                textView.setMinLines(2);
                textView.setGravity(Gravity.CENTER);
                textView.setText(studentNameListBean.getStudentName());

                // This setTextAppearance overload takes a Context and is the one that works below
                // API 23.
                textView.setTextAppearance(getActivity(), R.style.Base_TextAppearance_AppCompat_Body3);

                // Cells are appended, so filling the same container again adds to the existing
                // cells rather than replacing them.
                targetLinearLayout.addView(textView);
            }
        } else {
            // 无数据 内容动态填充
            TextView textView = new TextView(getActivity());
            // Same layout as a name cell, so the placeholder lines up with name cells in the other
            // containers.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            int small = getActivity().getResources().getDimensionPixelSize(R.dimen.common_marginsmall);
            layoutParams.setMargins(0, 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setMinLines(2);
            textView.setGravity(Gravity.CENTER);
            textView.setText("暂无");

            textView.setTextAppearance(getActivity(), R.style.Base_TextAppearance_AppCompat_Body3);

            targetLinearLayout.addView(textView);

        }

    }

    /**
     * 动态生成 班级排名
     *
     * @param resultBean 班级排名数据
     * @param index 列表中的位置
     * @return 班级排名条目
     */
    private View prepareClassView(YueJuanClassRankListBean.ResultBean resultBean, int index) {
        // The index becomes a 1-based position. Positions 1 to 3 get their own layouts, and every
        // later position shares item_td_topclasses.
        int realIndex = index + 1;
        View mView = null;
        if (realIndex == 1) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_td_topclass1, null);
        } else if (realIndex == 2) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_td_topclass2, null);
        } else if (realIndex == 3) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_td_topclass3, null);
        } else {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_td_topclasses, null);
        }

        // All three lookups use the same ids in every layout variant; the rank text is guarded
        // below, so a layout without that id is allowed, but name and score must be present.
        TextView tvTopClassRank = (TextView) mView.findViewById(R.id.id_td_topclassRank);
        TextView tvTopClassName = (TextView) mView.findViewById(R.id.id_td_topclassName);
        TextView tvTopClassScore = (TextView) mView.findViewById(R.id.id_td_topclassScore);

        // Shows the list position rather than the server's classRank; the two differ when rows
        // arrive out of rank order or when ranks are tied.
        if (tvTopClassRank != null) {
            tvTopClassRank.setText(realIndex + "");
        }
        tvTopClassName.setText(resultBean.getClassName());
        // The average score is shown with the "分" suffix appended, in Java's default text form for
        // its type.
        tvTopClassScore.setText(resultBean.getClassAvgScore() + "分");

        // The row is tinted light green only when its 1-based position equals its server rank. For
        // example, the third row with rank 3 is tinted, while a third row that shares rank 2 with
        // another class is not.
        if (realIndex == resultBean.getClassRank()) {
            mView.setBackgroundColor(Color.parseColor("#E3FFDD"));
        }

        return mView;
    }

    /**
     * 段位股 分数段学生分布
     *
     * @param scoreRanges 分数段数据
     * @param scoreBegin 当前分段值
     */
    protected void setScoreRangeStuDistribution(final List<YueJuanClassCourseFractionIntervalListBean.ResultBean.FractionIntervalListBean> scoreRanges, final int scoreBegin) {
        // Skipped when the root view has not been created. The radio group is relabelled on every
        // call, before the list is rebuilt.
        if (mRootView != null) {
            // 加载前将 范围选择 数值处理
            RadioGroup parent = (RadioGroup) mRootView.findViewById(R.id.id_tm_srsd_range_parent);
            // Child 4 is the fifth radio button; it is hidden because ranges holds only four
            // widths.
            parent.getChildAt(4).setVisibility(View.GONE);
            // ranges is reassigned on each call; the check listener below reads it when a button
            // is tapped, so it must be set before the listener is attached.
            ranges = new int[]{5, 10, 15, 20};
            // The first four children are cast to RadioButton and labelled 5分, 10分, 15分 and 20分,
            // so the group's first four children must be RadioButtons.
            for (int i = 0; i < ranges.length; i++) {
                RadioButton radioButton = (RadioButton) parent.getChildAt(i);
                radioButton.setText(ranges[i] + "分");
            }

            // 根据当前分段值确定选中项
            if (scoreBegin == 5) {
                // The width is mapped back to a button index so the correct button can be checked
                // after the list is rebuilt.
                currentRangeIndex = 0;
            } else if (scoreBegin == 10) {
                currentRangeIndex = 1;
            } else if (scoreBegin == 15) {
                currentRangeIndex = 2;
            } else if (scoreBegin == 20) {
                currentRangeIndex = 3;
            }

            // MyListView is sized explicitly below rather than scrolling on its own, so it shows
            // every band inside the page.
            final MyListView lvResult = (MyListView) mRootView.findViewById(R.id.id_tm_score_range_stu_distribution);
            // An empty list returns here, after the labels and currentRangeIndex have been updated
            // but before the adapter, height, checked button and listener are changed.
            if (scoreRanges.size() == 0)
                return;
            // A new adapter is created on every call, replacing the rows from the previous width.
            ScoreRangeClassDistributionYueJuanAdapter adapter = new ScoreRangeClassDistributionYueJuanAdapter(scoreRanges, getActivity());
            lvResult.setAdapter(adapter);

            // The first row is built and measured unconstrained to get a row height, and every row
            // is assumed to be that tall.
            View listItem = adapter.getView(0, null, lvResult);
            listItem.measure(0, 0);
            int h = listItem.getMeasuredHeight();
            // The list height is the band count times the measured row height; six bands at a
            // 40-pixel row height give a 240-pixel list. Side margins of 4dp are converted to
            // pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scoreRanges.size() * h);
            params.setMargins(Util.dip2px(getActivity(), 4), 0, Util.dip2px(getActivity(), 4), 0);
            lvResult.setLayoutParams(params);

            // Checking the button before attaching the listener means this programmatic check does
            // not trigger the new listener; on a re-request the button is usually already checked,
            // so setChecked does not change it.
            RadioButton rbToSelect = (RadioButton) parent.getChildAt(currentRangeIndex);
            rbToSelect.setChecked(true);

            // Each tap on a different button requests the distribution again with that width; the
            // response then comes back through this method, which rebuilds the list and attaches a
            // fresh listener.
            parent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The default keeps the current width when the checked id matches none of the
                    // cases.
                    int valueRange = ranges[currentRangeIndex];
                    switch (checkedId) {
                        case R.id.id_tm_srsd_range0:
                            valueRange = ranges[0];
                            break;
                        case R.id.id_tm_srsd_range1:
                            valueRange = ranges[1];
                            break;
                        case R.id.id_tm_srsd_range2:
                            valueRange = ranges[2];
                            break;
                        case R.id.id_tm_srsd_range3:
                            valueRange = ranges[3];
                            break;
                        case R.id.id_tm_srsd_range4:
                            valueRange = ranges[4];
                            break;
                    }
                    // No loading indicator is shown during this re-request; the old list stays
                    // visible until the new response replaces it.
                    getClassCourseFractionIntervalList(valueRange);
                }
            });
        }
    }

    /**
     * 加载班级前N名、后N名与年级前列学生
     *
     * @param bean 接口返回的结果
     */
    private void initTopNandLastN(YueJuanClassTopNStudentListBean.ResultBean bean) {
        // The class top-N rows are built first; a null or empty list adds nothing.
        List<YueJuanClassTopNStudentListBean.ResultBean.TopNStudentListBean> topNStudentList = bean.getTopNStudentList();
        if (topNStudentList != null && topNStudentList.size() > 0) {
            for (int i = 0; i < topNStudentList.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_td_topstu, null);
                YueJuanClassTopNStudentListBean.ResultBean.TopNStudentListBean topNStudentListBean = topNStudentList.get(i);
                TextView tvName = (TextView) view.findViewById(R.id.id_td_firstStuName);
                tvName.setText(topNStudentListBean.getStudentName());
                TextView tvScore = (TextView) view.findViewById(R.id.id_td_firstStuScore);
                tvScore.setText(topNStudentListBean.getScore() + "分");
                TextView tvRank = (TextView) view.findViewById(R.id.id_td_firstStuRank);
                // The rank value is passed to setText as the server returns it.
                tvRank.setText(topNStudentListBean.getRank());

                llClassFirst5.addView(view);
            }
        }

        // The class back-N rows use their own layout and view ids, but are filled the same way as
        // the top-N rows.
        List<YueJuanClassTopNStudentListBean.ResultBean.BackNStudentListBean> backNStudentListBeans = bean.getBackNStudentList();
        if (backNStudentListBeans != null && backNStudentListBeans.size() > 0) {
            for (int i = 0; i < backNStudentListBeans.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_td_laststu, null);
                YueJuanClassTopNStudentListBean.ResultBean.BackNStudentListBean backNStudentListBean = backNStudentListBeans.get(i);
                TextView tvName = (TextView) view.findViewById(R.id.id_td_lastStuName);
                tvName.setText(backNStudentListBean.getStudentName());
                TextView tvScore = (TextView) view.findViewById(R.id.id_td_lastStuScore);
                tvScore.setText(backNStudentListBean.getScore() + "分");
                TextView tvRank = (TextView) view.findViewById(R.id.id_td_lastStuRank);
                tvRank.setText(backNStudentListBean.getRank());

                llClassLast5.addView(view);
            }
        }

        List<YueJuanClassTopNStudentListBean.ResultBean.GradeTopNStudentListBean> gradeTopNStudentListBeans = bean.getGradeTopNStudentList();
        // Any non-null grade list, even an empty one, hides the jxzd_class view before its rows
        // are added.
        if (gradeTopNStudentListBeans != null) {
            // 加载年级前列学生 先隐藏班级区域
            mRootView.findViewById(R.id.jxzd_class).setVisibility(View.GONE);
            // Each grade row hides its class label, so only name, score and grade rank are shown.
            for (int i = 0; i < gradeTopNStudentListBeans.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_td_topten, null);
                YueJuanClassTopNStudentListBean.ResultBean.GradeTopNStudentListBean studentListBean = gradeTopNStudentListBeans.get(i);
                TextView tvName = (TextView) view.findViewById(R.id.id_td_firstTenName);
                tvName.setText(studentListBean.getStudentName());
                TextView tvScore = (TextView) view.findViewById(R.id.id_td_firstTenScore);
                tvScore.setText(studentListBean.getScore() + "分");
                TextView tvRank = (TextView) view.findViewById(R.id.id_td_firstTenRank);
                // The rank text is cut from the first "/" onward and the slash removed, so "3/120"
                // is shown as "第120名". An empty rank leaves the layout's default text.
                String rankStr = studentListBean.getRank();
                if (!TextUtils.isEmpty(rankStr)) {
                    rankStr = rankStr.substring(rankStr.indexOf("/"));
                    rankStr = rankStr.replace("/", "");
                    tvRank.setText("第" + rankStr + "名");
                }
                // 班级不显示
                TextView tvClass = (TextView) view.findViewById(R.id.id_td_firstTenClass);
                tvClass.setVisibility(View.GONE);

                // Rows are appended in server order; nothing clears the container first.
                llGradeFirst10.addView(view);
            }
        }
    }

    /**
     * Band widths in radio-button order, assigned in setScoreRangeStuDistribution and read by its
     * check listener; null until the first band list is shown.
     */
    private int[] ranges; //段位级数

    /**
     * Binds every view field used by the response handlers and fills the four header labels from
     * the arguments, so it must run before any response arrives.
     */
    private void initView() {
        tvTextName = (TextView) mRootView.findViewById(R.id.id_td_testName);
        tvTextName.setText(testName);

        tvGradeName = (TextView) mRootView.findViewById(R.id.id_td_gradeName);
        tvGradeName.setText(gradeName);
        tvClassName = (TextView) mRootView.findViewById(R.id.id_td_className);
        tvClassName.setText(className);
        tvCourseName = (TextView) mRootView.findViewById(R.id.id_td_courseName);
        tvCourseName.setText(courseName);

        tvClassTotalCount = (TextView) mRootView.findViewById(R.id.id_td_classTotalCount);
        tvClassTestCount = (TextView) mRootView.findViewById(R.id.id_td_classTestCount);
        tvFullScore = (TextView) mRootView.findViewById(R.id.id_td_fullScore);
        tvGradeAvgScore = (TextView) mRootView.findViewById(R.id.id_td_gradeAvgScore);
        tvClassAvgScore = (TextView) mRootView.findViewById(R.id.id_td_classAvgScore);
        tvClassMaxScore = (TextView) mRootView.findViewById(R.id.id_td_classMaxScore);
        tvClassMinScore = (TextView) mRootView.findViewById(R.id.id_td_classMinScore);
        tvClassExcelRate = (TextView) mRootView.findViewById(R.id.id_td_classExcelRate);
        tvClassPassRate = (TextView) mRootView.findViewById(R.id.id_td_classPassRate);
        tvClassLowRate = (TextView) mRootView.findViewById(R.id.id_td_classLowRate);
        tvClassesCount = (TextView) mRootView.findViewById(R.id.id_td_classesCount);
        tvClassesRank = (TextView) mRootView.findViewById(R.id.id_td_classesRank);
        llClassesList = (LinearLayout) mRootView.findViewById(R.id.id_td_classesList);
        llClassFirst5 = (LinearLayout) mRootView.findViewById(R.id.id_td_classFirst5);
        llClassLast5 = (LinearLayout) mRootView.findViewById(R.id.id_td_classLast5);

        tvGradeFirstTitle = (TextView) mRootView.findViewById(R.id.id_td_gradeFirstTitle);
        llGradeFirst10 = (LinearLayout) mRootView.findViewById(R.id.id_td_gradeFirst10);

        // The progress and retreat tables are two instances of the same included layout, so each
        // title, tag and container is found inside its own parent view; a lookup on mRootView
        // would return the first instance for both.
        View tvProgress = mRootView.findViewById(R.id.id_td_progress);
        tvProgressTitle = (TextView) tvProgress.findViewById(R.id.id_td_classChangeTitle);
        tvProgressTitle.setText("学生进步一览表");

        View tvRetorgress = mRootView.findViewById(R.id.id_td_retorgress);
        tvRetorgressTitle = (TextView) tvRetorgress.findViewById(R.id.id_td_classChangeTitle);
        tvRetorgressTitle.setText("学生退步一览表");

        // Each tag highlights its first digit: red for progress, green for retreat. In "进步\n前5名"
        // the "5" is the fifth character, so only that character is colored.
        tvProgress5Tag = (TextView) tvProgress.findViewById(R.id.id_td_classChange5Tag);
        setCharColorByIndex(tvProgress5Tag, "进步\n前5名", "5", Color.RED);
        tvRetorgress5Tag = (TextView) tvRetorgress.findViewById(R.id.id_td_classChange5Tag);
        setCharColorByIndex(tvRetorgress5Tag, "退步\n前5名", "5", Color.GREEN);

        tvProgress25Tag = (TextView) tvProgress.findViewById(R.id.id_td_classChangeTwice5Tag);
        setCharColorByIndex(tvProgress25Tag, "连续\n2次进步", "2", Color.RED);
        tvRetorgress25Tag = (TextView) tvRetorgress.findViewById(R.id.id_td_classChangeTwice5Tag);
        setCharColorByIndex(tvRetorgress25Tag, "连续\n2次退步", "2", Color.GREEN);


        tvProgress35Tag = (TextView) tvProgress.findViewById(R.id.id_td_classChangeThrice5Tag);
        setCharColorByIndex(tvProgress35Tag, "连续\n3次进步", "3", Color.RED);
        tvRetorgress35Tag = (TextView) tvRetorgress.findViewById(R.id.id_td_classChangeThrice5Tag);
        setCharColorByIndex(tvRetorgress35Tag, "连续\n3次退步", "3", Color.GREEN);

        // These six containers are the targets for pushChangeStudentName, three inside each
        // included table.
        llProgress5 = (LinearLayout) tvProgress.findViewById(R.id.id_td_classChange5);
        llProgress25 = (LinearLayout) tvProgress.findViewById(R.id.id_td_classChangeTwice5);
        llProgress35 = (LinearLayout) tvProgress.findViewById(R.id.id_td_classChangeThrice5);

        llRetorgress5 = (LinearLayout) tvRetorgress.findViewById(R.id.id_td_classChange5);
        llRetorgress25 = (LinearLayout) tvRetorgress.findViewById(R.id.id_td_classChangeTwice5);
        llRetorgress35 = (LinearLayout) tvRetorgress.findViewById(R.id.id_td_classChangeThrice5);

        // 曲线容器的初始化
        stepChart = (LineChart) mRootView.findViewById(R.id.id_td_classStepTrack);

        // Bound here from the layout; the trend data is drawn on stepChart, not on this view.
        jxzdScoreChart = (LineChartView) mRootView.findViewById(R.id.jxzd_score_chart);

        rankScoreText = (TextView) mRootView.findViewById(R.id.rank_score_text);

        // The note under the chart says a lower line means a better class average rank.
        rankScoreText.setText("图表数据根据平均排序分表示（折线越低越好）\n（平均排序分 = 班级参评学生年级排名之和÷班级参评人数）");

    }

    /**
     * Colors exactly one character of des: the first occurrence of targetStr's first character.
     * targetStr has to occur in des, because the span start comes from indexOf.
     */
    private void setCharColorByIndex(TextView target, String des, String targetStr, int color) {
        ForegroundColorSpan foregroundColorSpanOne = new ForegroundColorSpan(color);
        SpannableStringBuilder mSpannableStringBuilderOne = new SpannableStringBuilder(des);
        // The span covers the single character at the first match; with SPAN_EXCLUSIVE_EXCLUSIVE,
        // text inserted at either edge would not take the color.
        mSpannableStringBuilderOne.setSpan(foregroundColorSpanOne,
                des.indexOf(targetStr), des.indexOf(targetStr) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setText(mSpannableStringBuilderOne);
        // setTextSize with a single float argument uses scaled pixels, so the tag text is 12sp and
        // follows the user's font-size setting.
        target.setTextSize(12);

    }
}
