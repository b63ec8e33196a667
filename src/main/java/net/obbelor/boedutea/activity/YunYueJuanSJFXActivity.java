/*
 * Loads exam-paper analysis for the logged-in teacher and shows it as one list and four bar
 * charts, one bar per course. onCreate reads the school-year list from the intent, requests the
 * test list for the first year, picks the first test and requests its course analysis. That result
 * is passed to setTestFitness and to four chart builders, which share setChartStyle and
 * MyAxisValueFormatter. The title's right button opens the history screen, and a result coming
 * back from it reloads the analysis for the chosen test. Both requests run on OkHttp worker
 * threads and hand their results to the UI thread through runOnUiThread, where the testInfoList
 * and testCode fields are written.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.TestFitnessYueJuanAdapter;
import net.obbelor.boedutea.bean.YueJuanSchoolYearBean;
import net.obbelor.boedutea.bean.YueJuanTestCourseAnalysisBean;
import net.obbelor.boedutea.bean.YueJuanTestInfoBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YunYueJuanSJFXActivity extends Activity implements View.OnClickListener {
    /**
     * Tag for the Log.d calls that print each request URL and each response JSON.
     */
    private String TAG = "YunYueJuanSJFXActivity";
    private CommonTitleHolder mCommonTitle;

    /**
     * Last test list received for the first school year; only its first entry is read here.
     */
    private List<YueJuanTestInfoBean.ResultBean> testInfoList;
    private ScrollView idEpaScrollview;
    private TextView currentTestName;
    /**
     * Set only from the first test in the list; onActivityResult declares a local testCode of the
     * same name, so choosing a test from the history screen leaves this field unchanged.
     */
    private String testCode;
    private String testName;
    /**
     * One color and one value-text size shared by the datasets of all four charts.
     */
    private int barColor = Color.rgb(0, 185, 255);//下方图表
    private float valueTestSize = 14f;
    private Button errorBtn;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_paper_analysis);
        // Loading indicator that is shown before each request and hidden in every callback path.
        titleAnLoading = new TitleAnLoading(YunYueJuanSJFXActivity.this, "试卷分析");
        initTitle();
        idEpaScrollview = (ScrollView) findViewById(R.id.id_epa_scrollview);
        // Starts the screen at the top of the scroll view that holds the analysis sections.
        idEpaScrollview.scrollTo(0, 0);
        currentTestName = (TextView) findViewById(R.id.id_epa_testName);
        errorBtn = (Button) findViewById(R.id.error_btn);
        errorBtn.setOnClickListener(this);
        // The error button is always visible; onClick opens YueJuanCJDErrorActivity with no
        // extras.
        errorBtn.setVisibility(View.VISIBLE);
        // Unchecked cast of the serializable extra; if it is missing or empty, no request is made
        // and the screen stays without data. Otherwise only the first school year's code is used.
        List<YueJuanSchoolYearBean.ResultBean> schoolYearList = (List<YueJuanSchoolYearBean.ResultBean>) getIntent().getSerializableExtra("SchoolYearList");
        if (schoolYearList != null && schoolYearList.size() >= 1) {
            getTestInfoList(schoolYearList.get(0).getSchoolYearCode());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_btn) {
            Intent intent = new Intent(this, YueJuanCJDErrorActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The title holder is created once, guarded by the null check, but the event callback is set
     * again on every call.
     */
    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("试卷分析");
            mCommonTitle.setRight("历次报告");
        }
        CommonTitleHolder.EventCB eventCB = new CommonTitleHolder.EventCB() {
            @Override
            public void clickRight(View view) {
                // Reads the same extra again and forwards it unchanged to the history screen;
                // request code 100 is the one onActivityResult checks.
                List<YueJuanSchoolYearBean.ResultBean> schoolYearList = (List<YueJuanSchoolYearBean.ResultBean>) getIntent().getSerializableExtra("SchoolYearList");
                Intent intent_history = new Intent(YunYueJuanSJFXActivity.this, YunYueJuanHistoryActivity.class);
                intent_history.putExtra("SchoolYearList", (Serializable) schoolYearList);
                startActivityForResult(intent_history, 100);//返回流程控制
            }

            @Override
            public void clickLeft(View view) {
                finish();
            }
        };
        mCommonTitle.setEventCB(eventCB);
    }

    //    回调获取
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 100; any other result is ignored. An
        // empty test code skips the reload, so the analysis already on screen stays.
        if (requestCode == 100 && resultCode == 100) {
            String testCode = data.getStringExtra("testCode");
            if (!TextUtils.isEmpty(testCode)) {
                String testName = data.getStringExtra("testName");
                currentTestName.setText(getTestName(testName));
                getTestCourseAnalysis(testCode);
            }
        }
    }

    /**
     * Returns the name unchanged when it is null or empty, so setText may receive null.
     */
    private String getTestName(String testName) {
        String currentTestName = testName;
        if (!TextUtils.isEmpty(testName)) {
            // Keeps the text from the first "学年" onward, then the replace removes every "学年", so
            // "2019学年期中" shows as "期中". If the name has no "学年", the whole name is kept.
            testName = testName.substring(Math.max(0, testName.indexOf("学年")));
            currentTestName = testName.replace("学年", "");//放入文本框
        }
        return currentTestName;
    }

    //    获取考试列表
    private void getTestInfoList(String schoolYear) {
        // Shows loading before the call is enqueued; both onFailure and onResponse hide it on the
        // UI thread.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        // The teacher number from UserInfoCache is sent as idCard, and the school-year code is
        // appended to the query string as given.
        String url = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetTestInfoList?idCard=" + UserInfoCache.getInstance().getTEACHERNO() + "&schoolYear=" + schoolYear;
        Log.d(TAG, url);
        // A new OkHttpClient is built for each request rather than shared.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YunYueJuanSJFXActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YunYueJuanSJFXActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Reads the body on the worker thread, because string() does I/O; only the
                // resulting text is handed to the UI thread.
                final String responseStr = response.body().string();
                YunYueJuanSJFXActivity.this.runOnUiThread(new Runnable() {  //只能在主线程中更新UI
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A response with a non-success HTTP code only hides the loading
                        // indicator; no message is shown.
                        if (response.isSuccessful()) {
                            // An exception anywhere inside this try, such as a parse error, is
                            // caught and ignored. Because the indicator is already hidden, the
                            // screen stays as it was with no message.
                            try {
                                // The text is turned into bytes with the default charset, decoded
                                // as UTF-8, and fastjson is asked for a String. Gson then parses
                                // that string into the bean.
                                byte[] buffer = responseStr.getBytes();
                                String json = JSON.parseObject(new String(buffer, "utf-8"),
                                        new TypeReference<String>() {
                                        });
                                Log.d(TAG, json);
                                Gson gson = new Gson();
                                YueJuanTestInfoBean yueJuanTestInfoBean = gson.fromJson(json, YueJuanTestInfoBean.class);
                                // Gson returns null for empty input, which this branch reports as
                                // a request error.
                                if (yueJuanTestInfoBean == null) {//解析异常
                                    ToastUtils.show(YunYueJuanSJFXActivity.this, "网络请求异常");
                                    return;
                                }
                                // A state of 1 counts as success; any other state shows the
                                // server's errorMessage.
                                if (yueJuanTestInfoBean.getState() == 1) {
                                    testInfoList = yueJuanTestInfoBean.getResult();
                                    if (testInfoList != null && testInfoList.size() > 0) {
                                        // The first test is selected automatically: its name is
                                        // shown and its analysis is requested, chaining the second
                                        // request onto this one.
                                        testCode = testInfoList.get(0).getTestCode();
                                        currentTestName.setText(getTestName(testInfoList.get(0).getTestName()));
                                        getTestCourseAnalysis(testCode);
                                    }
                                } else {
                                    ToastUtils.show(YunYueJuanSJFXActivity.this, yueJuanTestInfoBean.getErrorMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }

        });
    }

    //获取试卷分析数据
    private void getTestCourseAnalysis(String TestCode) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        // Same flow as getTestInfoList, but keyed by the given test code and with a fixed
        // scoreInterval of 20.
        String url = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetTestCourseAnalysis?idCard=" + UserInfoCache.getInstance().getTEACHERNO() + "&testCode=" + TestCode + "&scoreInterval=20";
        Log.d(TAG, url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YunYueJuanSJFXActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YunYueJuanSJFXActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                YunYueJuanSJFXActivity.this.runOnUiThread(new Runnable() {  //只能在主线程中更新UI
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                byte[] buffer = responseStr.getBytes();
                                String json = JSON.parseObject(new String(buffer, "utf-8"),
                                        new TypeReference<String>() {
                                        });
                                Log.d(TAG, json);
                                Gson gson = new Gson();
                                YueJuanTestCourseAnalysisBean yueJuanTestCourseAnalysisBean = gson.fromJson(json, YueJuanTestCourseAnalysisBean.class);
                                if (yueJuanTestCourseAnalysisBean == null) {//解析异常
                                    ToastUtils.show(YunYueJuanSJFXActivity.this, "网络请求异常");
                                    return;
                                }
                                // Data is drawn only when the state is 1 and the result list is
                                // non-empty. A state of 1 with an empty list still shows the
                                // errorMessage toast.
                                if (yueJuanTestCourseAnalysisBean.getState() == 1 && yueJuanTestCourseAnalysisBean.getResult() != null && yueJuanTestCourseAnalysisBean.getResult().size() > 0) {
                                    // The scroll view is made visible here, so it appears only
                                    // once analysis data has arrived.
                                    idEpaScrollview.setVisibility(View.VISIBLE);
                                    List<YueJuanTestCourseAnalysisBean.ResultBean> testCourseAnalysisList = yueJuanTestCourseAnalysisBean.getResult();
                                    // All five sections receive the same list, in which each entry
                                    // is one course.
                                    setTestFitness(testCourseAnalysisList);
                                    setTestDifficulty(testCourseAnalysisList);
                                    setTestDiffer(testCourseAnalysisList);
                                    setTestReliability(testCourseAnalysisList);
                                    setTestDeviation(testCourseAnalysisList);

                                } else {
                                    ToastUtils.show(YunYueJuanSJFXActivity.this, yueJuanTestCourseAnalysisBean.getErrorMessage());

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
     * Returns without touching the list when the first course has no fraction intervals, because
     * the row height below is measured from row 0.
     */
    protected void setTestFitness(List<YueJuanTestCourseAnalysisBean.ResultBean> testCourseAnalysisList) {
        if (testCourseAnalysisList == null || testCourseAnalysisList.size() == 0 || testCourseAnalysisList.get(0).getFractionIntervalList() == null ||
                testCourseAnalysisList.get(0).getFractionIntervalList().size() == 0) {
            return;
        }
        // Focus is turned off so the list, which sits inside the scroll view, does not pull focus
        // or scroll position.
        ListView listView = (ListView) findViewById(R.id.id_tm_test_fitness);
        listView.setFocusable(false);
        TestFitnessYueJuanAdapter adapter = new TestFitnessYueJuanAdapter(this, testCourseAnalysisList);
        listView.setAdapter(adapter);
        // Builds row 0 outside the list and measures it with both specs 0, which is
        // MeasureSpec.UNSPECIFIED, so the row takes its natural height.
        View listItem = adapter.getView(0, null, listView);
        listItem.measure(0, 0);
        int useHeight = listItem.getMeasuredHeight();
        // The list height is every row at the first row's height plus one pixel for each of the
        // size-1 gaps. For example, 3 courses with 60px rows give 3*60+2 = 182. The list does not
        // scroll on its own and leaves the scrolling to the ScrollView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, testCourseAnalysisList.size() * (useHeight) + testCourseAnalysisList.size() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 难度系数
     */
    protected void setTestDifficulty(List<YueJuanTestCourseAnalysisBean.ResultBean> testCourseAnalysisList) {
        // Difficulty chart: bar i holds course i's difficulty, and x label i holds its course
        // name, so the two lists must stay in the same order.
        if (testCourseAnalysisList == null || testCourseAnalysisList.size() == 0) {
            return;
        }
        BarChart mChart = (BarChart) findViewById(R.id.id_tm_test_difficulty_chart);//图表
        List<BarEntry> yVals = new ArrayList<>();//Y轴
        List<String> xVals = new ArrayList<>();//X轴
        for (int i = 0; i < testCourseAnalysisList.size(); i++) {
            // The x position is the list index, which MyAxisValueFormatter turns back into an
            // index into xVals.
            BarEntry highValue = new BarEntry(i, (float) testCourseAnalysisList.get(i).getDifficulty());
            yVals.add(highValue);
            xVals.add(testCourseAnalysisList.get(i).getCourseName());
        }
        setChartStyle(mChart, xVals);
        BarDataSet barHighDataSet = new BarDataSet(yVals, "");
        barHighDataSet.setColor(barColor);
        barHighDataSet.setValueTextSize(valueTestSize);
        barHighDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Shows each bar value with two decimals, so 0.756 is drawn as 0.76.
                return String.format("%.2f", value);
            }
        });
        BarData barData = new BarData(barHighDataSet);
        // Each bar takes 0.8 of the 1-unit spacing between courses; only this chart sets a width,
        // and the other three keep the library default.
        barData.setBarWidth(0.8f);
        mChart.setData(barData);
        mChart.invalidate();
    }


    /**
     * 区分度
     */
    protected void setTestDiffer(List<YueJuanTestCourseAnalysisBean.ResultBean> testCourseAnalysisList) {
        // Discrimination chart: same construction as the difficulty chart, using
        // getDegreeDistinction for the bar heights.
        if (testCourseAnalysisList == null || testCourseAnalysisList.size() == 0) {
            return;
        }
        BarChart mChart = (BarChart) findViewById(R.id.id_tm_test_differ_chart);
        List<BarEntry> yVals = new ArrayList<>();//Y轴
        List<String> xVals = new ArrayList<>();//X轴
        for (int i = 0; i < testCourseAnalysisList.size(); i++) {
            BarEntry highValue = new BarEntry(i, (float) testCourseAnalysisList.get(i).getDegreeDistinction());
            yVals.add(highValue);
            xVals.add(testCourseAnalysisList.get(i).getCourseName());
        }
        setChartStyle(mChart, xVals);
        BarDataSet barHighDataSet = new BarDataSet(yVals, "");//不显示图例标签
        barHighDataSet.setColor(barColor);
        barHighDataSet.setValueTextSize(valueTestSize);
        barHighDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.2f", value);
            }
        });
        BarData barData = new BarData(barHighDataSet);
        mChart.setData(barData);
        mChart.invalidate();
    }

    /**
     * 信度
     */
    protected void setTestReliability(List<YueJuanTestCourseAnalysisBean.ResultBean> testCourseAnalysisList) {
        // Reliability chart: same construction, using getReliability for the bar heights.
        if (testCourseAnalysisList == null || testCourseAnalysisList.size() == 0) {
            return;
        }
        BarChart mChart = (BarChart) findViewById(R.id.id_tm_test_reliability_chart);
        List<BarEntry> yVals = new ArrayList<>();//Y轴
        List<String> xVals = new ArrayList<>();//X轴
        for (int i = 0; i < testCourseAnalysisList.size(); i++) {
            BarEntry highValue = new BarEntry(i, (float) testCourseAnalysisList.get(i).getReliability());
            yVals.add(highValue);
            xVals.add(testCourseAnalysisList.get(i).getCourseName());
        }
        setChartStyle(mChart, xVals);
        BarDataSet barHighDataSet = new BarDataSet(yVals, "");//不显示图例标签
        barHighDataSet.setColor(barColor);
        barHighDataSet.setValueTextSize(valueTestSize);
        barHighDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.2f", value);
            }
        });
        BarData barData = new BarData(barHighDataSet);
        mChart.setData(barData);
        mChart.invalidate();
    }

    /**
     * 离中差
     */
    protected void setTestDeviation(List<YueJuanTestCourseAnalysisBean.ResultBean> testCourseAnalysisList) {
        // Deviation chart: same construction, using getStandarddDeviation for the bar heights.
        if (testCourseAnalysisList == null || testCourseAnalysisList.size() == 0) {
            return;
        }
        BarChart mChart = (BarChart) findViewById(R.id.id_tm_test_deviation_chart);
        List<BarEntry> yVals = new ArrayList<>();//Y轴
        List<String> xVals = new ArrayList<>();//X轴
        for (int i = 0; i < testCourseAnalysisList.size(); i++) {
            BarEntry highValue = new BarEntry(i, (float) testCourseAnalysisList.get(i).getStandarddDeviation());
            yVals.add(highValue);
            xVals.add(testCourseAnalysisList.get(i).getCourseName());
        }
        setChartStyle(mChart, xVals);
        BarDataSet barHighDataSet = new BarDataSet(yVals, "");//不显示图例标签
        barHighDataSet.setColor(barColor);
        barHighDataSet.setValueTextSize(valueTestSize);
        barHighDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.2f", value);
            }
        });
        BarData barData = new BarData(barHighDataSet);
        mChart.setData(barData);
        mChart.invalidate();
    }

    /**
     * Applied to all four charts. setScaleEnabled(false) turns off scaling on both axes, then
     * setScaleXEnabled(true) turns x scaling back on, so the order of these calls matters.
     * setScaleMinima starts the chart zoomed 1.5x horizontally, and with dragging enabled the user
     * pans sideways to reach courses outside the view.
     */
    private void setChartStyle(BarChart mChart, final List<String> xVals) {
        // 不绘制柱子阴影
        mChart.setDrawBarShadow(false);
        // 数值显示在柱子上方
        mChart.setDrawValueAboveBar(true);
        // 禁用描述文本
        mChart.setDescription(null);
        // 不绘制网格背景
        mChart.setDrawGridBackground(false);
        // 在所有轴缩放是否启用
        mChart.setPinchZoom(false);
        //设置缩放系数1.5倍
        mChart.setScaleMinima(1.5f, 1f);
        //是否支持缩放
        mChart.setScaleEnabled(false);
        //是否支持拖动
        mChart.setDragEnabled(true);
        //是否支持X轴的缩放
        mChart.setScaleXEnabled(true);
        //是否支持Y轴的缩放
        mChart.setScaleYEnabled(false);
        //移除X轴网格
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Turns each integer x position back into a course name from the list built by the calling
        // chart method.
        xAxis.setValueFormatter(new MyAxisValueFormatter(xVals));
        // Granularity 1 and one label per course keep labels on whole positions, which the
        // formatter's modulo check requires to return a name.
        xAxis.setGranularity(1f);
        // Rotates course names by -45 degrees so that long names do not overlap.
        xAxis.setLabelCount(xVals.size(), false);
        xAxis.setLabelRotationAngle(-45f);//旋转x轴 从数值-90f到90f
        xAxis.setTextSize(10f);
        //移除Y轴网格
        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        // Left-axis labels are hidden because each bar shows its own value above it.
        axisLeft.setDrawLabels(false);
        // A left-axis minimum of 0 makes the bars start at zero rather than at the smallest value.
        axisLeft.setAxisMinimum(0f);
        //移除Y轴网格
        YAxis axisRight = mChart.getAxisRight();
        // The right axis shows neither labels nor grid lines.
        axisRight.setDrawLabels(false);
        axisRight.setDrawGridLines(false);
        //移除图例
        Legend legend = mChart.getLegend();
        // The legend is disabled because each chart has a single unlabeled dataset.
        legend.setEnabled(false);
    }

    /**
     * Maps x positions to course names for the x axis; it keeps a reference to the list passed in.
     */
    private class MyAxisValueFormatter implements IAxisValueFormatter {
        private List<String> xVals;

        public MyAxisValueFormatter(List<String> xVals) {
            this.xVals = xVals;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Only positions that are multiples of the granularity get a label. With granularity
            // 1, the position 2.0 returns xVals.get(2) and 2.5 returns an empty string. A position
            // at or past the end of the list is returned as the number's text, for example "5.0".
            if (value % axis.getGranularity() == 0) {
                if (value >= xVals.size()) {
                    return value + "";
                }
                return xVals.get((int) value);
            } else {
                return "";
            }
        }
    }
}
