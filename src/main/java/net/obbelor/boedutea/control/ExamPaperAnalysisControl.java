/*
 * Shows an exam paper analysis screen: shortly after init it requests the list of tests, picks the
 * first test of the first group, requests that test's analysis and fills a fitness list plus four
 * bar charts. Both requests post to the shared callback, which routes each response by the flag
 * set on its AsynEntity, so flag_test_list and flag_details must stay distinct. The isLoading
 * field, shared by the callback's loading hooks, keeps the loading indicator shown once and hidden
 * once per cycle. A VipCourses event switches to another test and repeats only the analysis
 * request. The title holder is built in onUserInit and released in onUserRecycle.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.HistoryReportsListActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.teachingmanager.TestFitnessAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.teachingmanager.RequestEPAData;
import net.obbelor.boedutea.entity.teachingmanager.ResultEPAData;
import net.obbelor.boedutea.entity.teachingmanager.TestDeviationEntity;
import net.obbelor.boedutea.entity.teachingmanager.TestDifferEntity;
import net.obbelor.boedutea.entity.teachingmanager.TestDifficultyEntity;
import net.obbelor.boedutea.entity.teachingmanager.TestFitnessEntity;
import net.obbelor.boedutea.entity.teachingmanager.TestReliabilityEntity;
import net.obbelor.boedutea.entity.vipreport.MobileTermTest;
import net.obbelor.boedutea.entity.vipreport.ResultTermTotal;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class ExamPaperAnalysisControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;
    /**
     * Tag attached to the test-list request; onServerSuc compares the returned flag against it to
     * pick the test-list branch.
     */
    private int flag_test_list = 0x180;
    //项目背景色
    private int barColor = Color.rgb(0, 185, 255);
    //项目显示的字体大小
    private float valueTestSize = 14f;
    /**
     * Label that repeats the selected test's name under the title; looked up once in onUserInit
     * and written on each test switch.
     */
    private TextView testName;
    /**
     * Test last chosen through an event; its test code is compared in onEventMainThread so that
     * picking the same test again sends no new request.
     */
    private MobileTermTest currentTest;



    /**
     * Builds the title before the delayed request fires, because the success branch writes the
     * test name into mCommonTitle.
     */
    @Override
    protected void onUserInit(View view) {
        initTitle();
        testName = (TextView) mRootView.findViewById(R.id.id_epa_testName);
        // java.util.Timer runs the task on its own background thread after 100 ms; the task hops
        // back to the UI thread before touching views. A TimerTask can be scheduled only once, so
        // this must run at most once per control instance.
        new Timer().schedule(getTestListtTask,100);
    }

    /**
     * The null check keeps the holder from being rebuilt; recycleTitle sets it back to null, after
     * which a later call would create a fresh one.
     */
    private void initTitle() {
        if (mCommonTitle==null){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.sjzhfx_title);
            mCommonTitle.getRight().setText(R.string.vip_history_reports);
            mCommonTitle.getRight().setVisibility(View.VISIBLE);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    Intent intent = new Intent(mBaseActivity, HistoryReportsListActivity.class);
                    // The history list activity receives the integer 2 under "activity_params";
                    // its meaning is decided by that activity.
                    intent.putExtra("activity_params",2);
                    mBaseActivity.startActivity(intent);
                }

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    /**
     * Held in a field because Timer.schedule needs a TimerTask object; the inner Runnable moves
     * getTestList onto the UI thread where the view and network setup is done.
     */
    private TimerTask getTestListtTask = new TimerTask() {
        @Override
        public void run() {
            mBaseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getTestList();
                }
            });
        }
    };

    /**
     * Set when the loading indicator is shown and cleared when it is hidden, so overlapping
     * showLoading calls from the two requests do not open a second indicator.
     */
    private boolean isLoading = false;
    //详情数据
    private int flag_details = 0x181;
    private AsynCallBack callBack = new AsynCallBack() {

        @Override
        public void showLoading(int i) {
            // Only the first showLoading while nothing is displayed shows the prompt; later calls
            // are ignored until hiddenLoading clears the flag.
            if (!isLoading) {
                ExamPaperAnalysisControl.this.showLoading(null, R.string.loadingtext_prompt);
                isLoading = true;
            }
        }

        @Override
        public AsynEntity.PromptType onException(int i) {
            // Returning Default leaves the error prompt to the server manager's standard handling;
            // no request is retried here.
            return AsynEntity.PromptType.Default;
        }

        @Override
        public AsynEntity.PromptType onEmpty(int i) {
            return AsynEntity.PromptType.Default;
        }

        @Override
        public void onServerSuc(Object value, int i) {
            // The same callback serves both requests, so the flag passed back with the response is
            // the only thing that tells them apart.
            if (i == flag_test_list){
                if (value instanceof ResultTermTotal){
                    ResultTermTotal resultTermTotal = (ResultTermTotal) value;
                    if (resultTermTotal.getData().size() > 0 && resultTermTotal.getData().get(0).getMobileTermTestList().size() > 0){
                        // The title and request come from the first test of the first group. If
                        // that group's test list is empty, the else branch below is taken.
                        MobileTermTest nearTest = resultTermTotal.getData().get(0).getMobileTermTestList().get(0);
                        mCommonTitle.setTitle(nearTest.getTestName());
                        testName.setText(nearTest.getTestName());
                        getEPAData(nearTest);
                    }else{
                        // With no test to analyze no details request follows, so the loading
                        // indicator is dismissed here.
                        hideLoading();
                    }
                }
            }else if (i == flag_details){
                if (value instanceof ResultEPAData){
                    // Each setter returns early on a null or empty list, so a section with no data
                    // keeps whatever it showed before.
                    setTestFitness(((ResultEPAData) value).getData().getTestFitness());
                    setTestDifficulty(((ResultEPAData) value).getData().getTestDifficulty());
                    setTestDiffer(((ResultEPAData) value).getData().getTestDiffer());
                    setTestReliability(((ResultEPAData) value).getData().getTestReliability());
                    setTestDeviation(((ResultEPAData) value).getData().getTestDeviation());
                    // The scroll view is revealed only after a details response arrives, and
                    // scrolling to the top resets the position left over from a previously shown
                    // test.
                    mRootView.findViewById(R.id.id_epa_scrollview).setVisibility(View.VISIBLE);
                    ((ScrollView)mRootView.findViewById(R.id.id_epa_scrollview)).scrollTo(0,0);
                }
            }
        }

        @Override
        public void hiddenLoading(int i) {
            // Paired with showLoading through isLoading: hiding happens once, and clearing the
            // flag lets the next request show the indicator again.
            if (isLoading) {
                hideLoading();
                isLoading = false;
            }
        }

        @Override
        public void onServerComplete(int i) {

        }
    };

    /**
     * 查询试卷列表
     */
    private void getTestList() {
        // Requests the test list with no user value; the business and protocol codes select the
        // server operation and setBackType names the class the reply is parsed into,
        // ResultTermTotal, which onServerSuc checks with instanceof.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultTermTotal.class);
        asynEntity.setBussinessCode("00010180");
        asynEntity.setProtocolCode("0001");
        asynEntity.setFlag(flag_test_list);
        AsynServerManager manager = AsynServerManager.getInstance();
        manager.postServer(asynEntity, callBack);
        // Prints the request entity to standard output without a trailing newline.
        System.out.print("试卷分析：" +asynEntity);
    }

    /**
     * 获取EPA数据
     * @param nearTest 要查询的考试
     */
    protected void getEPAData(MobileTermTest nearTest) {
        // Same request shape as getTestList, but parsed into ResultEPAData and carrying the chosen
        // test's test code and grade code as the request body.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultEPAData.class);
        asynEntity.setBussinessCode("00010181");
        asynEntity.setProtocolCode("0001");
        RequestEPAData requestEPAData = new RequestEPAData();
        requestEPAData.setTestCode(nearTest.getTestCode());
        requestEPAData.setGradeCode(nearTest.getGradeCode());
        asynEntity.setUserValue(requestEPAData);
        asynEntity.setFlag(flag_details);
        AsynServerManager manager = AsynServerManager.getInstance();
        manager.postServer(asynEntity, callBack);
        System.out.print("试卷分析getEPAData：" +asynEntity);
    }



    /**
     * The guard needs a non-empty list whose first entry has non-empty data; otherwise the list
     * view is left untouched.
     */
    protected void setTestFitness(List<TestFitnessEntity> list) {
        if (list == null || list.size() == 0 || list.get(0).getData() == null || list.get(0).getData().size() == 0) return;
        ListView view = (ListView) mRootView.findViewById(R.id.id_tm_test_fitness);
        TestFitnessAdapter testFitnessAdapter = new TestFitnessAdapter(mBaseActivity, list);
        view.setAdapter(testFitnessAdapter);
        // Builds row 0 outside the list only to measure it; every row is assumed to be that
        // height.
        View layout = testFitnessAdapter.getView(0, null, view); //获取子项布局

        // UNSPECIFIED specs let the row report its natural height with no parent limit.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        layout.measure(w, h); //丈量子项布局
        int itemH = layout.getMeasuredHeight();//返回子项的 高度
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, list.size() * itemH + list.size() - 1); //重写布局的高度
        view.setLayoutParams(linearParams);
    }


    /**
     * Shared by the four chart setters so they look alike; the labels list must line up with bar x
     * positions 0..n-1, because the formatter indexes it by position.
     */
    private void setChartStyle(BarChart barChart, List<String> xAxisLabels) {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription(null);
        barChart.setDrawGridBackground(false);
        //触摸不缩放
        barChart.setPinchZoom(false);
        // Minimum scale 1 on both axes keeps the chart from being shown smaller than its full
        // width.
        barChart.setScaleMinima(1, 1);
        //设置不可双指缩放
        barChart.setScaleEnabled(false);
        //设置可以拖动
        barChart.setDragEnabled(true);
        //图表是否可以沿x轴缩放
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(false);

        //x轴
        XAxis xAxis = barChart.getXAxis();
        //设置x轴在下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置是否绘制X轴上的网格线（背景里面的竖线）
        xAxis.setDrawGridLines(false);
        //自定义X轴显示内容
        xAxis.setValueFormatter(new MyAxisValueFormatter(xAxisLabels));
        //设置X轴间隔
        xAxis.setGranularity(1f);
        //设置X轴最多能显示几个值
        xAxis.setLabelCount(xAxisLabels.size(),false);
        //设置X轴标签的旋转角度
        xAxis.setLabelRotationAngle(-45f);
        // Labels are tilted to -45 degrees and set at size 10 so long course names can sit side by
        // side under the bars.
        xAxis.setTextSize(10f);
        //yAxisLeft Y轴左边
        YAxis yAxisLeft = barChart.getAxisLeft();
        //设置是否绘制Y轴上的网格线
        yAxisLeft.setDrawGridLines(false);
        //是否绘制Y轴上的标签
        yAxisLeft.setDrawLabels(false);
        //设置Y轴从0开始
        yAxisLeft.setAxisMinimum(0f);
        //YAxisRight Y轴右边
        YAxis yAxisRight = barChart.getAxisRight();
        //是否绘制Y轴上的网格线
        yAxisRight.setDrawGridLines(false);
        //是否绘制Y轴上的标签
        yAxisRight.setDrawLabels(false);
        // The legend is hidden because each chart has a single data set with an empty label.
        barChart.getLegend().setEnabled(false);
    }



    /**
     * Bar i is placed at x = i and label i is added to the labels list in the same loop, so each
     * course name sits under its own bar.
     */
    protected void setTestDifficulty(List<TestDifficultyEntity> data) {
        if (data==null || data.size() == 0) return;
        BarChart mBarChart = (BarChart) mRootView.findViewById(R.id.id_tm_test_difficulty_chart);

        ArrayList<BarEntry> mBarList = new ArrayList<>();
        List<String> xAxisLabels = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            float value = data.get(index).getDifficulty();
            //循环为list添加数值
            mBarList.add(new BarEntry(index, value));
            xAxisLabels.add(data.get(index).getCourseName());
        }

        setChartStyle(mBarChart, xAxisLabels);

        //创建对象
        BarDataSet barDataSet = new BarDataSet(mBarList, "");
        //柱状颜色
        barDataSet.setColor(barColor);
        //柱状图顶部值显示的字体大小
        barDataSet.setValueTextSize(valueTestSize);
        //为柱状顶部值创建格式
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Shows each bar value with two decimals, e.g. 0.456 becomes "0.46".
                return String.format("%.2f", value);
            }
        });
        //将集合填入柱状图对象
        BarData barData = new BarData(barDataSet);
        //设置柱状图宽度
        barData.setBarWidth(0.8f);
        //将该对象填入图表以显示图表
        mBarChart.setData(barData);
        // invalidate makes the chart redraw with the new data.
        mBarChart.invalidate();
    }



    /**
     * Same construction as setTestDifficulty, using each course's differ value.
     */
    protected void setTestDiffer(List<TestDifferEntity> data) {
        if (data==null || data.size() == 0) return;
        BarChart mBarChart = (BarChart) mRootView.findViewById(R.id.id_tm_test_differ_chart);

        ArrayList<BarEntry> mBarList = new ArrayList<>();
        List<String> xAxisLabels = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            float value = data.get(index).getDiffer();
            //循环为list添加数值
            mBarList.add(new BarEntry(index, value));
            xAxisLabels.add(data.get(index).getCourseName());
        }

        setChartStyle(mBarChart, xAxisLabels);

        //创建对象
        BarDataSet barDataSet = new BarDataSet(mBarList, "");
        //柱状颜色
        barDataSet.setColor(barColor);
        //柱状图顶部值显示的字体大小
        barDataSet.setValueTextSize(valueTestSize);
        //为柱状顶部值创建格式
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.2f", value);
            }
        });
        //将集合填入柱状图对象
        BarData barData = new BarData(barDataSet);

        //将该对象填入图表以显示图表
        mBarChart.setData(barData);
        mBarChart.invalidate();
    }


    /**
     * Same construction as setTestDifficulty, using each course's reliability value.
     */
    protected void setTestReliability(List<TestReliabilityEntity> data) {
        if (data==null || data.size() == 0) return;
        BarChart mBarChart = (BarChart) mRootView.findViewById(R.id.id_tm_test_reliability_chart);

        ArrayList<BarEntry> mBarList = new ArrayList<>();
        List<String> xAxisLabels = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            float value = data.get(index).getReliability();
            //循环为list添加数值
            mBarList.add(new BarEntry(index, value));
            xAxisLabels.add(data.get(index).getCourseName());
        }

        setChartStyle(mBarChart, xAxisLabels);

        //创建对象
        BarDataSet barDataSet = new BarDataSet(mBarList, "");
        //柱状颜色
        barDataSet.setColor(barColor);
        //柱状图顶部值显示的字体大小
        barDataSet.setValueTextSize(valueTestSize);
        //为柱状顶部值创建格式
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.2f", value);
            }
        });
        //将集合填入柱状图对象
        BarData barData = new BarData(barDataSet);
        //将该对象填入图表以显示图表
        mBarChart.setData(barData);
        mBarChart.invalidate();
    }


    /**
     * Same construction as setTestDifficulty, using each course's deviation value.
     */
    protected void setTestDeviation(List<TestDeviationEntity> data) {
        if (data==null || data.size() == 0) return;
        BarChart mBarChart = (BarChart) mRootView.findViewById(R.id.id_tm_test_deviation_chart);

        ArrayList<BarEntry> mBarList = new ArrayList<>();
        List<String> xAxisLabels = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            float value = data.get(index).getDeviation();
            //循环为list添加数值
            mBarList.add(new BarEntry(index, value));
            xAxisLabels.add(data.get(index).getCourseName());
        }

        setChartStyle(mBarChart, xAxisLabels);

        //创建对象
        BarDataSet barDataSet = new BarDataSet(mBarList, "");
        //柱状颜色
        barDataSet.setColor(barColor);
        //柱状图顶部值显示的字体大小
        barDataSet.setValueTextSize(valueTestSize);
        //为柱状顶部值创建格式
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.2f", value);
            }
        });
        //将集合填入柱状图对象
        BarData barData = new BarData(barDataSet);
        //将该对象填入图表以显示图表
        mBarChart.setData(barData);
        mBarChart.invalidate();
    }


    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }


    @Override
    protected void onUserRecycle() {
        // Releases the title holder; the content views need no extra cleanup.
        recycleTitle();
        recycleContent();

    }

    private void recycleContent() {
    }

    private void recycleTitle() {
        // Setting the field to null after recycle lets initTitle build a new holder if it runs
        // again.
        if (mCommonTitle!=null)mCommonTitle.recycle();
        mCommonTitle = null;
    }


    /**
     * 自定义X轴显示内容
     */
    private class MyAxisValueFormatter implements IAxisValueFormatter {

        private List<String> xVals;
        public MyAxisValueFormatter(List<String> xVals){
            this.xVals = xVals;
        }

        //value为X轴上的位置，整数位置显示对应的标签
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // With granularity 1 only whole positions get a label: 2.0 returns xVals.get(2), while
            // 1.5 returns an empty string. A whole position past the end of the list returns the
            // number as text, e.g. 5.0 with three courses gives "5.0".
            if (value % axis.getGranularity() == 0){
                return value >= xVals.size()?value + "":xVals.get((int)value);
            }else{
                return "";
            }
        }
    }

    /**
     * 接收事件，切换当前考试
     *
     * @param event 事件对象
     */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent){
            SimpleEvent simpleEvent = (SimpleEvent) event;
            // Only VipCourses events are handled; their message must be a MobileTermTest, because
            // it is cast without a check.
            if (simpleEvent.getCode().equals(SimpleEvent.UserEventType.VipCourses)){
                MobileTermTest nearTest = (MobileTermTest) simpleEvent.getMsg();
                // Picking a test with the same test code as currentTest returns early, so no
                // duplicate details request is sent.
                if (currentTest!=null && currentTest.getTestCode().equals(nearTest.getTestCode()))return;
                currentTest = nearTest;
                testName.setText(nearTest.getTestName());
                mCommonTitle.setTitle(nearTest.getTestName());
                // Only the analysis is re-requested; the test list is not fetched again, and the
                // charts update when the new response reaches onServerSuc.
                getEPAData(currentTest);
            }
        }
    }
}
