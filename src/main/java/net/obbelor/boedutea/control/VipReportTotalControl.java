/*
 * Builds a student's overall exam report screen. onUserInit binds the header, score and chart
 * views, then sends one server request. When the reply arrives it fills text fields, loads two
 * ranking images and draws a radar chart, a scatter chart of per-course grade ranks, a grouped bar
 * chart comparing ranks between two exams, and a history line chart. The reply is kept in the
 * shared field data. setHeader, setStuScore, setEvluate, setMyBarChart and initLineChart all read
 * it, so they can only run after onServerSuc assigns it. Small formatter classes at the end turn
 * chart positions and values back into course names or ranks.
 */
package net.obbelor.boedutea.control;

import android.animation.PropertyValuesHolder;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.vipreport.CourseInfo;
import net.obbelor.boedutea.entity.vipreport.CourseParams;
import net.obbelor.boedutea.entity.vipreport.RequestCourseScoreReport;
import net.obbelor.boedutea.entity.vipreport.ResultTotalAppriseData;
import net.obbelor.boedutea.entity.vipreport.TotalAppriseData;
import net.obbelor.boedutea.entity.vipreport.VariousScore;
import net.obbelor.boedutea.view.CircleImageView;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

/**
 * 获取VIP综合分析数据
 */

public class VipReportTotalControl extends BaseControl {

    /**
     * Sent with the request and checked in onServerSuc, so only the reply to this request fills
     * the screen.
     */
    private int flag_server = 18;
    private FrameLayout loadLayout;
    /**
     * When true, the request uses a different business code and the header shows a fixed sample
     * name instead of the cached student name.
     */
    private boolean isExample = false;
    /**
     * Holds the report from the last successful reply and stays null until onServerSuc runs.
     */
    private TotalAppriseData data;
    private String testCode;
    private String subjectName;

    private CircleImageView avatar;
    private TextView usernameView;
    private TextView subjectNameView, examNameView, appriseView;

    private TextView fullScoreView, stuScoreView,
            classRankView, gradeRankView,
            classAvgView, gradeAvgView,
            classTopView, gradeTopView;

    private PhotoView gradeLineImg, classLineImg;

    private RadarView mRadarView;

    private LineChartView historyLineChart; //上次综合分和历次综合折线图
    private TextView historyDownEvaluateView; //历史综合分析
    private BarChart recentScoreBarChart; //近期各科成绩柱形图
    private TextView recentDownEvaluateView; //近期各科成绩综合点评
    private ScatterChart unevenCourseChart; //各科成绩偏差


    /**
     * Copies the exam code and course name out of params. No views are touched here, because they
     * are looked up later in onUserInit.
     */
    public VipReportTotalControl(CourseParams params, boolean isExample) {
        super();
        this.testCode = params.getTestCode();
        this.subjectName = params.getCourseName();
        this.isExample = isExample;
    }

    @Override
    protected void onUserInit(View viewRoot) {
        // Views are bound before the request goes out because the server callback writes straight
        // into these fields.
        initHeader();
        initStuScore();

        initChart();

        // Looked up before getTotalInfoFromServer, since showLoading and hiddenLoading toggle this
        // layout.
        loadLayout = (FrameLayout) mRootView.findViewById(R.id.vip_total_report_loading);
        getTotalInfoFromServer();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserRecycle() {

    }

    /**
     * Reads data, so it must run after the reply is stored.
     */
    private void setEvluate(){
        historyDownEvaluateView.setText(data.getHistoryScoreDownEvaluate());
        recentDownEvaluateView.setText(data.getRecentScoreDownEvaluate());
    }
    /**
     * Only binds chart views; each chart is filled later from the reply.
     */
    private void initChart() {
        gradeLineImg = (PhotoView) mRootView.findViewById(R.id.vip_total_grade_score_chart_img);
        classLineImg = (PhotoView) mRootView.findViewById(R.id.vip_total_class_score_chart_img);
        mRadarView = (RadarView) mRootView.findViewById(R.id.vip_total_course_score_chart);

        historyLineChart = (LineChartView) mRootView.findViewById(R.id.vip_total_history_score_chart);
        historyDownEvaluateView = (TextView)mRootView.findViewById(R.id.vip_total_history_down_evaluate);

        recentScoreBarChart = (BarChart) mRootView.findViewById(R.id.vip_total_recent_score_chart);
        recentDownEvaluateView = (TextView)mRootView.findViewById(R.id.vip_total_recent_down_evaluate);

        unevenCourseChart = (ScatterChart) mRootView.findViewById(R.id.vip_total_uneven_course_chart);
    }

    /**
     * These two are fields because the end-of-animation task in initLineChart reads the tooltip
     * and the last y value after that method has returned.
     */
    private Tooltip mTip;
    private float[] mYValues;

    /**
     * Plots one point per history entry using its grade rank rate parsed with Float.valueOf, so
     * each value must be numeric text. Returns without drawing when the list is null or empty.
     */
    private void initLineChart() {
        final List<VariousScore> lists = data.getVariousScoreReportList();
        if (lists == null || lists.size() == 0) {
            return;
        }
        // Reverses the list held by data in place. After this, index 0 gets the first end label,
        // and the last index gets the other end label and the tooltip.
        Collections.reverse(lists);

        String[] labels = new String[lists.size()];
        mYValues = new float[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            // Middle points get empty labels, so only the two ends are named on the x axis.
            labels[i] = "";
            mYValues[i] = Float.valueOf(lists.get(i).getGradeRankRate());
        }
        labels[0] = "很久以前";
        labels[lists.size() - 1] = "最近一次";
        LineSet dataset = new LineSet(labels, mYValues);
        dataset.setColor(Color.parseColor("#3fb4e5"))
                .setGradientFill(new int[]{Color.parseColor("#83d3f4"), Color.parseColor("#e9f8ff")}, null)
                .setThickness(4)
                .setDotsRadius(13f)
                .setDotsStrokeThickness(4)
                .setDotsStrokeColor(Color.parseColor("#3fb4e5"))
                .setDotsColor(Color.parseColor("#ffffff"));
        historyLineChart.addData(dataset);

        // The y range is fixed at 0 to 130 and y labels are hidden. The format appends a percent
        // sign to whole values, so 85 shows as 85%.
        historyLineChart.setBorderSpacing(Tools.fromDpToPx(30))
                .setAxisBorderValues(0, 130)
                .setLabelsFormat(new DecimalFormat("##'%'"))
                .setYLabels(AxisController.LabelPosition.NONE)
                .setLabelsColor(mBaseActivity.getResources().getColor(R.color.secondary_text_default_material_light))
                .setAxisColor(Color.parseColor("#3fb4e5"))
                .setXAxis(true)
                .setYAxis(true);

        mTip = new Tooltip(mBaseActivity, R.layout.tooltip_vip_report, R.id.tooltip_vip_value);
        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        mTip.setDimensions((int) Tools.fromDpToPx(80), (int) Tools.fromDpToPx(20));

        // The scale and alpha animators use property animation, which needs API 14 or higher;
        // older devices get the tooltip without these animations.
        if (Build.VERSION.SDK_INT >= 14) {
            mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)).setDuration(200);

            mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)).setDuration(200);

            // Pivots at half of 65dp across and 25dp down, so the scale animation grows from that
            // point.
            mTip.setPivotX(Tools.fromDpToPx(65) / 2);
            mTip.setPivotY(Tools.fromDpToPx(25));
        }

        // Runs when the bounce animation ends, once the chart has computed entry areas. It anchors
        // the tooltip to the last point of dataset 0 and shows that point's value.
        Runnable showTooltipTask = new Runnable() {
            @Override
            public void run() {
                mTip.prepare(historyLineChart.getEntriesArea(0).get(lists.size() - 1), mYValues[lists.size() - 1]);
                historyLineChart.showTooltip(mTip, true);
            }
        };
        historyLineChart.setTooltips(mTip);

        historyLineChart.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.transparent));
        Animation anim = new Animation()
                .setEasing(new BounceEase())
                .setEndAction(showTooltipTask);
        historyLineChart.show(anim);

    }

    //各科成绩偏差
    private void setUnevenCourse(ScatterChart chart, List<CourseInfo> studentResults) {
        // Plots each course at x equal to its index and y equal to its grade rank. Points are
        // split into three coloured sets by how far the rank lies from the mean rank.
        ArrayList<String> subjects = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        ArrayList<Integer> gradeRankingNumbers = new ArrayList<>();

        int summaryRanking = 0;

        // Returns before any chart setup, so the chart is left as it was.
        if (studentResults.isEmpty()) {
            return;
        }

        for (int i = 0; i < studentResults.size(); i++) {
            subjects.add(studentResults.get(i).getCourseName());
            gradeRankingNumbers.add(studentResults.get(i).getGradeRank());
            summaryRanking = summaryRanking + gradeRankingNumbers.get(i);
            labels.add("");
        }
        // The average rank sets the bands: with avg 100, the normal band runs from 70 to 130.
        // Integer division drops the fraction. An empty course list has already returned above.
        int avg = summaryRanking / gradeRankingNumbers.size();
        // The (int) casts truncate: with avg 51, topLine becomes 66 (from 66.3) and bottomLine 35
        // (from 35.7).
        int topLine = (int) (avg * 1.3);
        int bottomLine = (int) (avg * 0.7);

        ArrayList<Entry> weakPartialData = new ArrayList<Entry>();
        ArrayList<Entry> normalData = new ArrayList<Entry>();
        ArrayList<Entry> strongPartialData = new ArrayList<Entry>();
        ArrayList<Entry> divisionData = new ArrayList<Entry>();

        for (int i = 0; i < gradeRankingNumbers.size(); i++) {
            // The course name is attached as entry data so MyValueFormatter can print it beside
            // the point.
            Entry c1e1 = new Entry(i, gradeRankingNumbers.get(i), subjects.get(i));
            // Example: ranks 20, 40 and 90 sum to 150, so avg is 50, topLine 65 and bottomLine 35.
            // Then 90 goes to weakPartialData, 40 to normalData and 20 to strongPartialData.
            // Because the axis is inverted below, larger rank numbers are drawn lower.
            if (c1e1.getY() > topLine) {
                weakPartialData.add(c1e1);
            } else if (c1e1.getY() >= bottomLine && c1e1.getY() <= topLine) {
                normalData.add(c1e1);
            } else {
                strongPartialData.add(c1e1);
            }

        }

        // invisible placeholder entry at the average rank
        divisionData.add(new Entry(gradeRankingNumbers.size(), avg));
        labels.add("");

        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        // A set is added only when it has entries, so dataSets holds one to three coloured sets,
        // with the placeholder always added last.
        if (weakPartialData.size() > 0) {
            ScatterDataSet weakPartialSet = new ScatterDataSet(weakPartialData, "偏高");
            weakPartialSet.setValueFormatter(new MyValueFormatter());
            weakPartialSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            weakPartialSet.setScatterShapeSize(10f);
            weakPartialSet.setColor(Color.rgb(255, 190, 106));
            weakPartialSet.setValueTextSize(11f);

            dataSets.add(weakPartialSet);
        }
        if (normalData.size() > 0) {
            ScatterDataSet normalSet = new ScatterDataSet(normalData, "正常");
            normalSet.setValueFormatter(new MyValueFormatter());
            normalSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            normalSet.setScatterShapeSize(10f);
            normalSet.setColor(Color.GREEN);
            normalSet.setValueTextSize(11f);
            dataSets.add(normalSet);
        }
        if (strongPartialData.size() > 0) {
            ScatterDataSet strongPartialSet = new ScatterDataSet(strongPartialData, "偏低");
            strongPartialSet.setValueFormatter(new MyValueFormatter());
            strongPartialSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            strongPartialSet.setScatterShapeSize(10f);
            strongPartialSet.setColor(Color.RED);
            strongPartialSet.setValueTextSize(11f);

            dataSets.add(strongPartialSet);
        }

        // Zero shape size, a transparent colour and zero text size keep this set from drawing
        // anything visible. Its entry carries no data object and it gets no value formatter.
        ScatterDataSet divisionSet = new ScatterDataSet(divisionData, "占位");
        divisionSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        divisionSet.setScatterShapeSize(0f);
        divisionSet.setColor(Color.TRANSPARENT);
        divisionSet.setValueTextSize(0f);
        dataSets.add(divisionSet);

        ScatterData data = new ScatterData(dataSets);

        // This line has a transparent colour, so only its caption shows, placed inside the weak
        // band. With avg 50 and topLine 65 it sits at 78 + 5 = 83; avg / 10 is integer division.
        LimitLine llWeakPartialText = new LimitLine(1.2F * topLine + avg / 10, "偏弱区间");
        llWeakPartialText.setLineColor(Color.TRANSPARENT);
        llWeakPartialText.setTextSize(18f);
        llWeakPartialText.setTextColor(Color.LTGRAY);

        // The two blue lines are the only visible ones and mark the band edges at topLine and
        // bottomLine.
        LimitLine llWeakPartial = new LimitLine(topLine, "");
        llWeakPartial.setLineColor(Color.BLUE);
        llWeakPartial.setTextSize(10f);
        llWeakPartial.setLineWidth(1f);

        // With avg 50 the normal caption sits at 50 + 5 = 55, between bottomLine and topLine.
        LimitLine llNormalText = new LimitLine(avg + avg / 10, "正常区间");
        llNormalText.setLineColor(Color.TRANSPARENT);
        llNormalText.setTextSize(18f);
        llNormalText.setTextColor(Color.LTGRAY);

        LimitLine llStrongPartial = new LimitLine(bottomLine, "");
        llStrongPartial.setLineColor(Color.BLUE);
        llStrongPartial.setTextSize(10f);
        llStrongPartial.setLineWidth(1f);

        // With avg 50 and bottomLine 35 this caption sits at 5 + 17 = 22, inside the strong band;
        // both terms use integer division.
        LimitLine llStrongPartialText = new LimitLine(avg / 10 + bottomLine / 2, "偏强区间");
        llStrongPartialText.setLineColor(Color.TRANSPARENT);
        llStrongPartialText.setTextSize(18f);
        llStrongPartialText.setTextColor(Color.LTGRAY);

        chart.getAxisLeft().addLimitLine(llWeakPartialText);
        chart.getAxisLeft().addLimitLine(llWeakPartial);
        chart.getAxisLeft().addLimitLine(llNormalText);
        chart.getAxisLeft().addLimitLine(llStrongPartial);
        chart.getAxisLeft().addLimitLine(llStrongPartialText);
        // Limit lines and captions are drawn under the points so they do not cover them.
        chart.getAxisLeft().setDrawLimitLinesBehindData(true);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);

        YAxis yl = chart.getAxisLeft();
        yl.setDrawGridLines(false);
        yl.setSpaceTop(30f);
        yl.setAxisMinimum(0f);
        // Inverted so rank 1 appears at the top, with the top edge fixed at 0.
        yl.setInverted(true);

        chart.getAxisRight().setEnabled(false);
        XAxis xl = chart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setPosition(XAxis.XAxisPosition.TOP);

        // X runs from -1 to the course count, leaving one empty step before the first course.
        xl.setAxisMaximum(gradeRankingNumbers.size());
        xl.setAxisMinimum(-1f);
        xl.setDrawLabels(false);
        chart.setData(data);

        chart.setDescription(null);

        // Replays the points vertically over three seconds after the data is set.
        chart.animateY(3000);
    }

    //各科目成绩对比
    private void setMyBarChart(RadarView radarView, List<CourseInfo> courseResult) {
        // Draws a radar with one vertex per course. The first polygon takes scores from data's
        // course person score list, the second takes scores from courseResult, and maxs takes full
        // scores from the person list. Both lists are read by the same index, so they must list
        // courses in the same order. Scores must be numeric text, or Float.valueOf throws
        // NumberFormatException.
        List<CourseInfo> personInfos = data.getTotalCoursePersonScore();
        String[] Quarters = null;
        List<Float> Earnings = new ArrayList<Float>();
        List<Float> Outgoings = new ArrayList<Float>();
        List<Float> maxs = new ArrayList<>();

        // A single course is padded to three vertices with two extra names and zero values. Its
        // maxs are the full score followed by the student's score twice.
        if (personInfos.size() == 1) {
            Quarters = new String[]{courseResult.get(0).getCourseName(), "其他", "其他"};
            maxs.add(Float.valueOf(personInfos.get(0).getCourseFullScore()));
            maxs.add(Float.valueOf(personInfos.get(0).getCourseScore()));
            maxs.add(Float.valueOf(personInfos.get(0).getCourseScore()));
            Earnings.add(Float.valueOf(personInfos.get(0).getCourseScore()));
            Earnings.add(Float.valueOf(0));
            Earnings.add(Float.valueOf(0));
            Outgoings.add(Float.valueOf(courseResult.get(0).getCourseScore()));
            Outgoings.add(Float.valueOf(0));
            Outgoings.add(Float.valueOf(0));
        } else if (personInfos.size() > 1) {
            // The loop runs over courseResult.size() but also indexes personInfos, so personInfos
            // needs at least as many entries.
            Quarters = new String[courseResult.size()];
            for (int i = 0; i < courseResult.size(); i++) {
                Quarters[i] = courseResult.get(i).getCourseName();
                Earnings.add(Float.valueOf(personInfos.get(i).getCourseScore()));
                Outgoings.add(Float.valueOf(courseResult.get(i).getCourseScore()));
                // A blank full score is skipped, so maxs can end up shorter than the value lists.
                if (!TextUtils.isEmpty(personInfos.get(i).getCourseFullScore())) {
                    maxs.add(Float.valueOf(personInfos.get(i).getCourseFullScore()));
                }
            }
        }

        List<String> listcs = new ArrayList<>();
        // When personInfos is empty, Quarters stays null and the radar is left untouched.
        if (Quarters != null && Quarters.length > 0) {
            for (int i = 0; i < Quarters.length; i++) {
                // Empty course names are dropped from the vertex labels only. The value lists keep
                // every entry, so label and value counts can differ.
                if (!TextUtils.isEmpty(Quarters[i])) {
                    listcs.add(Quarters[i]);
                }
            }
            Collections.addAll(listcs, new String[0]);
            radarView.setVertexText(listcs);
            radarView.setVertexTextOffset(40);
            radarView.setVertexTextColor(Color.parseColor("#333333"));

            Float[] mod1 = {};
            Collections.addAll(Earnings, mod1);
            RadarData radarData = new RadarData(Earnings);
            radarData.setValueTextEnable(true);
            radarData.setColor(Color.parseColor("#FF8040"));
            radarData.setVauleTextColor(Color.parseColor("#333333"));
            radarView.addData(radarData);
            Float[] mod2 = {};
            Collections.addAll(Outgoings, mod2);
            RadarData radarData2 = new RadarData(Outgoings);
            radarData2.setValueTextEnable(true);
            radarData2.setVauleTextColor(Color.parseColor("#333333"));
            radarData2.setValueTextSize(dp2px(8));
            radarData2.setLineWidth(dp2px(1));
            radarData2.setColor(Color.parseColor("#3fb4e5"));
            radarView.addData(radarData2);
            // Per-vertex maxima set the scale of each radar axis.
            radarView.setMaxValues(maxs);
        }
    }

    /**
     * Converts dp to pixels and adds 0.5 to the float result; 8dp at density 2.0 gives 16.5.
     */
    private float dp2px(float val) {
        return val * mBaseActivity.getResources().getDisplayMetrics().density + 0.5f;
    }

    //近期各科年级位次
    protected void setLastBarChart(BarChart barChart, List<CourseInfo> lastExamResult, List<CourseInfo> curExamResult) {
        // Hides the whole recent-score section when either exam's list is missing or empty.
        if (lastExamResult == null || curExamResult == null
                || lastExamResult.size() <= 0 || curExamResult.size() <= 0) {
            mRootView.findViewById(R.id.total_recent_score).setVisibility(View.GONE);
            return;
        }
        barChart.setDescription(null);
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        // With touch disabled, the chart is display only.
        barChart.setTouchEnabled(false);

        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
        l.setYEntrySpace(0f);
        // Zero text size keeps the legend in place but its labels unreadable.
        l.setTextSize(0f);

        YAxis yl = barChart.getAxisLeft();
        yl.setDrawGridLines(false);
        yl.setSpaceTop(10f);
        yl.setAxisMinimum(1f);
        barChart.getAxisRight().setEnabled(false);

        XAxis xl = barChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        List<String> labels = new ArrayList<>();
        ArrayList<BarEntry> lastRecord = new ArrayList<BarEntry>();
        ArrayList<BarEntry> recentRecord = new ArrayList<BarEntry>();
        int listCount = lastExamResult.size();
        int consByPlus = 0; //计算常量 PLUS

        // Entries from the two exams are paired by index, so the lists must be the same length.
        // Otherwise the chart shows a no-data text and nothing is plotted.
        if (listCount == curExamResult.size()) {
            int coursePlus = 0;
            int maxGrade = -1;

            // Scans both exams for the largest, that is the worst, grade rank.
            for (int i = 0; i < listCount; i++) {
                coursePlus = lastExamResult.get(i).getGradeRank(); //上次位次
                if (coursePlus > maxGrade) {
                    maxGrade = coursePlus;
                }
                coursePlus = curExamResult.get(i).getGradeRank(); //本次位次
                if (coursePlus > maxGrade) {
                    maxGrade = coursePlus;
                }
            }

            // Bars are drawn as consByPlus minus rank, so a better rank gets a taller bar and the
            // worst rank still has height 5. Example: ranks 3 and 10 last time, 5 and 12 now give
            // max 12 and consByPlus 17, so the bars are 14, 7 and 12, 5.
            consByPlus = maxGrade + 5; //减常量
        } else {
            barChart.setNoDataText("数据错误");
            return;
        }


        for (int i = 0; i < listCount; i++) {
            labels.add(curExamResult.get(i).getCourseName());
            // A rank of zero or below is plotted as it is, without the shift. The current exam's
            // course name is attached to both bars.
            if (lastExamResult.get(i).getGradeRank() > 0) {
                lastRecord.add(new BarEntry(i, consByPlus - lastExamResult.get(i).getGradeRank(), labels.get(i)));
            } else {
                lastRecord.add(new BarEntry(i, lastExamResult.get(i).getGradeRank(), labels.get(i)));
            }

            if (curExamResult.get(i).getGradeRank() > 0) {
                recentRecord.add(new BarEntry(i, consByPlus - curExamResult.get(i).getGradeRank(), labels.get(i)));
            } else {
                recentRecord.add(new BarEntry(i, curExamResult.get(i).getGradeRank(), labels.get(i)));
            }

        }

        BarDataSet set1 = new BarDataSet(lastRecord, "上次年级位次");
        BarDataSet set2 = new BarDataSet(recentRecord, "本次年级位次");
        set1.setColor(Color.rgb(111, 214, 255));
        set1.setValueTextSize(11f);
        set2.setColor(Color.rgb(255, 190, 106));
        set2.setValueTextSize(11f);

        BarData data = new BarData(set1, set2);
        // The formatter reverses the shift, so 17 - 14 prints the original rank 3. Value drawing
        // is switched off on the next line, so this only shows if values are turned on.
        data.setValueFormatter(new LastBarValueFormatter(consByPlus));
        data.setDrawValues(false);//占位时，不显示值
        barChart.setData(data);
        data.setValueTextSize(11f);

        barChart.animateY(3000);

        // With bar width 0.4, groupBars(-0.5, 0.08, 0.06) makes each group 0.08 + 2 × (0.4 + 0.06)
        // = 1.0 wide. So n pairs exactly fill the axis range from -0.5 to n - 0.5.
        barChart.getBarData().setBarWidth(0.4f);
        barChart.getXAxis().setAxisMinimum(-0.5f);
        // Puts course names at whole x positions; granularity 1 keeps the ticks on those
        // positions.
        barChart.getXAxis().setValueFormatter(new MyAxisValueFormatter(labels));
        barChart.getXAxis().setXOffset(0.5f);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setGranularity(1f);
        barChart.getXAxis().setAxisMaximum(labels.size() - 0.5f);
        // Runs after setData because grouping moves the already-set bars from their x indices into
        // side-by-side pairs.
        barChart.groupBars(-0.5f, 0.08f, 0.06f);

        barChart.invalidate();
    }

    /**
     * Only binds the score views; setStuScore fills them once the reply arrives.
     */
    private void initStuScore() {
        fullScoreView = (TextView) mRootView.findViewById(R.id.vip_total_fullscore);
        stuScoreView = (TextView) mRootView.findViewById(R.id.vip_total_stuscore);

        classRankView = (TextView) mRootView.findViewById(R.id.vip_total_class_rank);
        gradeRankView = (TextView) mRootView.findViewById(R.id.vip_total_grade_rank);
        classAvgView = (TextView) mRootView.findViewById(R.id.vip_total_class_avg);
        gradeAvgView = (TextView) mRootView.findViewById(R.id.vip_total_grade_avg);
        classTopView = (TextView) mRootView.findViewById(R.id.vip_total_class_top);
        gradeTopView = (TextView) mRootView.findViewById(R.id.vip_total_grade_top);
    }

    /**
     * Copies report strings straight into the text views, so data must already be set.
     */
    private void setStuScore() {
        fullScoreView.setText(data.getFullScore());
        stuScoreView.setText(data.getMyScore());
        classRankView.setText(data.getClassBeatRate());
        gradeRankView.setText(data.getGradeBeatRate());
        classAvgView.setText(data.getClassAvg());
        gradeAvgView.setText(data.getGradeAvg());
        classTopView.setText(data.getClassMax());
        gradeTopView.setText(data.getGradeMax());
    }

    private void initHeader() {
        avatar = (CircleImageView) mRootView.findViewById(R.id.vip_avatar);

        // The avatar is loaded only when a cached icon URL is non-empty; otherwise the view is
        // left as it is.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon())) {
            Picasso.get().load(UserInfoCache.getInstance().getUserIcon()).into(avatar);
        }

        usernameView = (TextView) mRootView.findViewById(R.id.vip_username);
        usernameView.setText(StudentCache.getInstance().getStuName());
        // Sample mode replaces the cached student name that was just set.
        if (isExample) {
            usernameView.setText("小明");
        }

        subjectNameView = (TextView) mRootView.findViewById(R.id.vip_subject);
        examNameView = (TextView) mRootView.findViewById(R.id.vip_exam);
        appriseView = (TextView) mRootView.findViewById(R.id.vip_total_apprise);
    }

    /**
     * Reads data, so it is called only from the success callback.
     */
    protected void setHeader() {
        subjectNameView.setText(subjectName);
        examNameView.setText(data.getTestName());
        appriseView.setText(data.getTotalAppriseStr());
    }

    /**
     * Builds the request. The reply is parsed as ResultTotalAppriseData, the business code depends
     * on isExample, and the body carries the exam code and the cached student id. flag_server tags
     * the request.
     */
    private void getTotalInfoFromServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultTotalAppriseData.class);
        entity.setProtocolCode("0001");
        if (isExample) {
            entity.setBussinessCode("00010170");
        } else {
            entity.setBussinessCode("00010160");
        }

        RequestCourseScoreReport request = new RequestCourseScoreReport();
        request.setTestCode(testCode);
        request.setStuId(StudentCache.getInstance().getStuId());

        entity.setUserValue(request);
        entity.setFlag(flag_server);
        postServer(entity);
        System.out.println("雷达图URL" + entity.toString());
    }

    /**
     * Loading start and end toggle loadLayout. Exceptions and empty replies return the default
     * prompt type, and the screen only changes on success.
     */
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity,
                new AsynCallBack() {
                    @Override
                    public void showLoading(int flag) {
                        loadLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onServerSuc(Object result, int flag) {
                        // The screen may be gone by the time the reply arrives, and then there are
                        // no views to write into.
                        if (mRootView == null || mBaseActivity == null) {
                            return;
                        }

                        if (flag == flag_server && result instanceof ResultTotalAppriseData) {
                            // Stored before the set calls below, which read it.
                            data = ((ResultTotalAppriseData) result).getData();
                            setHeader();
                            setStuScore();

                            // Each distribution caption is shown only when its distribution is
                            // present; the two images below are loaded either way.
                            if (data.getGradeScoreDistribute() == null) {
                                mRootView.findViewById(R.id.vip_total_grade_score_textview).setVisibility(View.GONE);
                            } else {
                                mRootView.findViewById(R.id.vip_total_grade_score_textview).setVisibility(View.VISIBLE);
                            }
                            if (data.getClassScoreDistribute() == null) {
                                mRootView.findViewById(R.id.vip_total_class_score_textview).setVisibility(View.GONE);
                            } else {
                                mRootView.findViewById(R.id.vip_total_class_score_textview).setVisibility(View.VISIBLE);
                            }
                            Picasso.get().load(data.getGradeRankingImageAddress())
                                    .placeholder(R.drawable.img_default)
                                    .into(gradeLineImg);
                            Picasso.get().load(data.getClassRankingImageAddress())
                                    .placeholder(R.drawable.img_default)
                                    .into(classLineImg);

                            // The radar receives the full-score list as courseResult and reads the
                            // person score list from data itself. setLastBarChart gets the
                            // previous exam's list first.
                            setMyBarChart(mRadarView, data.getTotalCourseFullScore());
                            setUnevenCourse(unevenCourseChart, data.getTotalCoursePersonScore());
                            setLastBarChart(recentScoreBarChart, data.getBeforetotalCoursePersonScore(), data.getTotalCoursePersonScore());

                            // Runs after the other charts and reverses a list inside data in
                            // place.
                            initLineChart();
                            setEvluate();
                        }
                    }

                    @Override
                    public AsynEntity.PromptType onException(int flag) {
                        return AsynEntity.PromptType.Default;
                    }

                    @Override
                    public AsynEntity.PromptType onEmpty(int flag) {
                        return AsynEntity.PromptType.Default;
                    }

                    @Override
                    public void hiddenLoading(int flag) {
                        loadLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onServerComplete(int flag) {

                    }
                }
        );
    }

    /**
     * set X labls
     */
    class AxisValueFormatter implements IAxisValueFormatter {

        /**
         * Maps an axis position to a label, wrapping around with modulo: with three labels,
         * position 4 gives index 1.
         */
        private String[] xAxisLabels;

        public AxisValueFormatter(String[] xAxisLabels) {
            this.xAxisLabels = xAxisLabels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The cast truncates, so 1.7 reads label 1.
            return xAxisLabels[(int) value % xAxisLabels.length];
        }
    }

    /**
     * set value labels
     */
    class MyValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Returns the object attached to the entry, which must be a String. The scatter
            // entries carry course names, so each point is captioned with its course.
            return (String) entry.getData();
        }
    }

    class MyAxisValueFormatter implements IAxisValueFormatter {

        private List<String> labels;

        public MyAxisValueFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Only whole positions get a label, and they must lie within the list: 2.0 gives
            // labels.get(2), while 2.5 gives empty text.
            int val = (int) value;
            if (val == value) {
                return labels.get(val);
            }

            return "";
        }
    }

    class LastBarValueFormatter implements IValueFormatter {
        /**
         * The same consByPlus shift used in setLastBarChart.
         */
        private int maxRank;

        public LastBarValueFormatter(int maxRank) {
            this.maxRank = maxRank;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Reverses the bar shift; with maxRank 17, a bar of 12 prints 5.
            return String.valueOf((int) (maxRank - value));
        }
    }

}
