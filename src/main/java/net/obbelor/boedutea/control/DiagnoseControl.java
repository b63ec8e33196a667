/*
 * Builds a teaching-diagnosis screen for one test, class, course and grade, and shows it in a
 * scrolling layout. The constructor copies the codes from an ExDiagnose into a request. onUserInit
 * binds the views and then either posts that request or, if detail data is already held, fills the
 * screen at once. When the reply arrives, the shared callback stores it and setContentData fills
 * in several sections: summary figures, ranked class and student rows, progress and regress name
 * lists, a score-range distribution list, a line chart and two radar charts. Choosing a different
 * step on the range radio group posts a second request, and its reply rebuilds only the
 * distribution list. Both requests go through one callback and are told apart by their request-id
 * flags.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.AutoCompleteJSActivity;
import net.obbelor.boedutea.activity.RankShowActivity;
import net.obbelor.boedutea.adapter.base.ScoreRangeStuDistributionAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.enumtype.RoleType;
import net.obbelor.boedutea.entity.teachdiagnose.ClassEntity;
import net.obbelor.boedutea.entity.teachdiagnose.ClassRankDeailItem;
import net.obbelor.boedutea.entity.teachdiagnose.DiagnoseDetail;
import net.obbelor.boedutea.entity.teachdiagnose.ExDiagnose;
import net.obbelor.boedutea.entity.teachdiagnose.ProgressStu;
import net.obbelor.boedutea.entity.teachdiagnose.RequestDiagnose;
import net.obbelor.boedutea.entity.teachdiagnose.ResultDiagnoseDeatil;
import net.obbelor.boedutea.entity.teachdiagnose.StudentEntity;
import net.obbelor.boedutea.entity.teachingmanager.RequestTDData;
import net.obbelor.boedutea.entity.teachingmanager.ResultTMData;
import net.obbelor.boedutea.entity.teachingmanager.ScoreRangeStusEntity;
import net.obbelor.boedutea.entity.vipreport.CourseKnowledgePoint;
import net.obbelor.boedutea.entity.vipreport.CourseTopicScore;
import net.obbelor.boedutea.entity.vipreport.MobileCognitionScore;
import net.obbelor.boedutea.utils.Util;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.mpchart.MyMarkerView;

/**
 * Controller for the diagnosis screen. mBaseActivity and mRootView are not declared here, so they
 * are inherited through BaseControl. initContent must run before setContentData, because
 * setContentData writes into the views that initContent looks up.
 */
public class DiagnoseControl extends BaseControl {
    /**
     * Request id for the detail request. The callback compares requestId with it to route the
     * reply to setContentData and to switch the inline loading view.
     */
    private final int server_flag = 257;
    /**
     * Supplies the display names for the header and the codes for requestDiagnose. It is set once
     * in the constructor.
     */
    private ExDiagnose exDiagnose;
    /**
     * Stays null until the detail reply arrives. onUserInit uses that null to decide between
     * fetching the data and filling the screen directly.
     */
    private DiagnoseDetail diagnose;
    /**
     * Request body built in the constructor. Its codes are reused by the score-range request and
     * by the navigation click extras, so exDiagnose is not needed after construction.
     */
    private RequestDiagnose requestDiagnose;
    private TextView tvTextName;
    private TextView tvGradeName;
    private TextView tvClassName;
    private TextView tvCourseName;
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
    private TextView tvClassesCount;
    private TextView tvClassesRank;
    /**
     * Containers that setContentData fills by appending one inflated row per list entry.
     */
    private LinearLayout llClassesList;
    private LinearLayout llClassFirst5;
    private LinearLayout llClassLast5;
    private TextView tvGradeFirstTitle;
    private LinearLayout llGradeFirst10;
    private TextView tvProgressTitle;
    private TextView tvRetorgressTitle;
    private TextView tvProgress5Tag;
    private TextView tvRetorgress5Tag;
    private TextView tvProgress25Tag;
    private TextView tvRetorgress25Tag;
    private TextView tvProgress35Tag;
    private TextView tvRetorgress35Tag;
    private LinearLayout llProgress5;
    private LinearLayout llProgress25;
    private LinearLayout llProgress35;
    private LinearLayout llRetorgress5;
    private LinearLayout llRetorgress25;
    private LinearLayout llRetorgress35;
    /**
     * Chart for the class track. Its left-axis range is set from maxYAxisVal after
     * trimClassEntityData has raised that value.
     */
    private LineChart stepChart;
    /**
     * Ceiling of the track chart's Y axis. It starts at 10 and is raised to the largest
     * avgRankScore in the track, then multiplied by 1.1. For example, a largest score of 42 gives
     * 46.2.
     */
    private float maxYAxisVal = 10f;
    private LinearLayout goDJCX;
    private LinearLayout goXSCJ;
    private LinearLayout goBJCJ;
    /**
     * Step sizes offered by the range radio buttons, in the same order as the buttons.
     * setScoreRangeStuDistribution fills this array.
     */
    private int[] ranges;
    /**
     * Position in ranges of the step that is checked first. The range listener also falls back to
     * this step when the checked id matches none of its cases.
     */
    private int currentRangeIndex;

    private LinearLayout kpLayout;
    private TextView kpEvaluate;
    private RadarChart ttChart;
    private TextView ttEvaluate;
    private RadarChart perChart;
    private TextView perEvaluate;

    /**
     * Copies the class, course, grade and test codes up front, so every later request and
     * navigation extra reads them from requestDiagnose.
     */
    public DiagnoseControl(ExDiagnose exDiagnose) {
        this.exDiagnose = exDiagnose;
        requestDiagnose = new RequestDiagnose();
        requestDiagnose.setClassCode(this.exDiagnose.getClassCode());
        requestDiagnose.setCourseCode(this.exDiagnose.getCourseCode());
        requestDiagnose.setGradeCode(this.exDiagnose.getGradeCode());
        requestDiagnose.setTestCode(this.exDiagnose.getTestCode());
    }

    @Override
    protected void onUserInit(View vRoot) {
        initContent();
        if (diagnose == null) {
            getDiagnoseDetail();
        } else {
            setContentData();
        }
    }

    /**
     * Requires diagnose to be non-null and initContent to have run. Numeric values are turned into
     * text by concatenating with an empty string. The rate getters are passed to setText
     * unchanged.
     */
    private void setContentData() {
        tvClassTotalCount.setText(diagnose.getClassTotalCount() + "");
        tvClassTestCount.setText(diagnose.getClassTestCount() + "");
        tvFullScore.setText(diagnose.getFullScore() + "");
        tvGradeAvgScore.setText(diagnose.getGradeAvgScore() + "");
        tvClassAvgScore.setText(diagnose.getClassAvgScore() + "");
        tvClassMaxScore.setText(diagnose.getClassMaxScore() + "");
        tvClassMinScore.setText(diagnose.getClassMinScore() + "");
        tvClassExcelRate.setText(diagnose.getClassExcelRate());
        tvClassPassRate.setText(diagnose.getClassPassRate());
        tvClassLowRate.setText(diagnose.getClassLowRate());
        tvClassesCount.setText(diagnose.getClassTotalNum() + "");
        tvClassesRank.setText(diagnose.getClassRank() + "");

        // Builds one ranking row per class. The list position is passed in so prepareClassView can
        // pick the rank number and the row layout.
        List<ClassRankDeailItem> classRankDeails = diagnose.getClassRankDeail();
        if (classRankDeails != null) {
            for (int i = 0; i < classRankDeails.size(); i++) {
                View v = prepareClassView(classRankDeails.get(i), i);
                llClassesList.addView(v);
            }
        }


        // Each entry from getClassFirst10 becomes one row. The rank text is the class rank, a
        // slash, then the grade rank; a student 3rd in class and 27th in grade shows 3/27. A null
        // or empty list adds no rows.
        List<StudentEntity> classFirst5 = diagnose.getClassFirst10();
        if (classFirst5 != null && classFirst5.size() > 0) {
            for (int i = 0; i < classFirst5.size(); i++) {
                // Inflating with a null parent drops the root's layout_ attributes. The
                // container's default layout params therefore apply when the row is added.
                View v = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_td_topstu, null);
                StudentEntity classFirst = classFirst5.get(i);
                TextView tvName = (TextView) v.findViewById(R.id.id_td_firstStuName);
                TextView tvScore = (TextView) v.findViewById(R.id.id_td_firstStuScore);
                TextView tvRank = (TextView) v.findViewById(R.id.id_td_firstStuRank);
                tvName.setText(classFirst.getStuName());
                tvScore.setText(classFirst.getScore() + "分");
                tvRank.setText(classFirst.getClassRank() + "/" + classFirst.getGradeRank());
                llClassFirst5.addView(v);
            }
        }

        // Same row building as the section above, but from getClassLast10 and using the
        // last-student layout and its view ids.
        List<StudentEntity> classLast5 = diagnose.getClassLast10();
        if (classLast5 != null && classLast5.size() > 0) {
            for (int i = 0; i < classLast5.size(); i++) {
                View v = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_td_laststu, null);
                StudentEntity classFirst = classLast5.get(i);
                TextView tvName = (TextView) v.findViewById(R.id.id_td_lastStuName);
                TextView tvScore = (TextView) v.findViewById(R.id.id_td_lastStuScore);
                TextView tvRank = (TextView) v.findViewById(R.id.id_td_lastStuRank);
                tvName.setText(classFirst.getStuName());
                tvScore.setText(classFirst.getScore() + "分");
                tvRank.setText(classFirst.getClassRank() + "/" + classFirst.getGradeRank());
                llClassLast5.addView(v);
            }
        }

        // Grade-wide list. Each row shows the student's grade rank wrapped in label text, plus the
        // class name, so students from other classes can be told apart.
        List<StudentEntity> gradeFirst10 = diagnose.getGradeFirst10();
        if (gradeFirst10 != null) {
            for (int i = 0; i < gradeFirst10.size(); i++) {
                View v = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_td_topten, null);
                StudentEntity classFirst = gradeFirst10.get(i);
                TextView tvName = (TextView) v.findViewById(R.id.id_td_firstTenName);
                TextView tvScore = (TextView) v.findViewById(R.id.id_td_firstTenScore);
                TextView tvRank = (TextView) v.findViewById(R.id.id_td_firstTenRank);
                TextView tvClass = (TextView) v.findViewById(R.id.id_td_firstTenClass);
                tvName.setText(classFirst.getStuName());
                tvScore.setText(classFirst.getScore() + "分");
                tvRank.setText("第" + classFirst.getGradeRank() + "名");
                tvClass.setText(classFirst.getClassName());
                llGradeFirst10.addView(v);
            }
        }

        // Sets up the range selector and the initial distribution list from the detail data.
        setScoreRangeStuDistribution(diagnose.getScoreRangeStuDistribution());

        // Each of the six containers gets either one name view per student, or a single
        // placeholder when its list is null or empty.
        pushChangeStudentName(diagnose.getClassProgress5(), llProgress5);
        pushChangeStudentName(diagnose.getClassProgressTwice5(), llProgress25);
        pushChangeStudentName(diagnose.getClassProgressThrice5(), llProgress35);
        pushChangeStudentName(diagnose.getClassRetorgress5(), llRetorgress5);
        pushChangeStudentName(diagnose.getClassRetorgressTwice5(), llRetorgress25);
        pushChangeStudentName(diagnose.getClassRetorgressThrice5(), llRetorgress35);

        setChartData();

        // Each of these three sections hides its own layout when its list is null or empty.
        initKnowladgePoint();
        initTopicType();
        initPerceive();


        // Many rows have just been added, so the view scrolls back to the top and the screen opens
        // at the header.
        ScrollView scrollView = (ScrollView) mRootView.findViewById(R.id.teach_diagnose_scroll_view);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Sets up the range radio group and then sizes the distribution list. The range setup happens
     * even when the list is empty, so the user can still request another step size.
     */
    protected void setScoreRangeStuDistribution(List<ScoreRangeStusEntity> scoreRangeStusEntityList) {
        final RadioGroup rgRange = (RadioGroup) mRootView.findViewById(R.id.id_tm_srsd_range_parent);
        // Only four step sizes are offered, so the fifth radio button is hidden.
        rgRange.getChildAt(4).setVisibility(View.GONE);
        // With these values, the button labels read 5, 10, 15 and 20 followed by a unit suffix,
        // and the button at index 1 (step 10) starts checked.
        ranges = new int[]{5, 10, 15, 20};
        currentRangeIndex = 1;
        for (int i = 0; i < ranges.length; i++) {
            ((RadioButton) rgRange.getChildAt(i)).setText(ranges[i] + "分");
        }
        ((RadioButton) rgRange.getChildAt(currentRangeIndex)).setChecked(true);
        // The listener is attached after setChecked, so checking the default button does not post
        // a request. Each later change posts one.
        rgRange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Used when checkedId matches no case, for example the -1 that RadioGroup passes
                // when its check is cleared.
                int range = ranges[currentRangeIndex];
                switch (checkedId) {
                    case R.id.id_tm_srsd_range0:
                        range = ranges[0];
                        break;
                    case R.id.id_tm_srsd_range1:
                        range = ranges[1];
                        break;
                    case R.id.id_tm_srsd_range2:
                        range = ranges[2];
                        break;
                    case R.id.id_tm_srsd_range3:
                        range = ranges[3];
                        break;
                    case R.id.id_tm_srsd_range4:
                        range = ranges[4];
                        break;
                    default:
                        break;
                }
                // The reply comes back through callBack under flag_score_range and is handled by
                // the list overload of changeScoreRange.
                changeScoreRange(range);
            }
        });

        MyListView lvScoreRange = (MyListView) mRootView.findViewById(R.id.id_tm_score_range_stu_distribution);
        // With no entries, the list is left without an adapter and keeps its current height.
        if (scoreRangeStusEntityList == null || scoreRangeStusEntityList.size() == 0) {
            return;
        }
        ListAdapter listAdapter = new ScoreRangeStuDistributionAdapter(scoreRangeStusEntityList, mBaseActivity);
        lvScoreRange.setAdapter(listAdapter);
        // Measures the first row with an unspecified spec (measure(0, 0)). The list height is then
        // fixed to row height times row count, so every row shows inside the ScrollView. For
        // example, 6 rows of 48 px give 288 px. This assumes every row is as tall as the first.
        View oneItem = listAdapter.getView(0, null, lvScoreRange);
        oneItem.measure(0, 0);
        int height = oneItem.getMeasuredHeight();
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                scoreRangeStusEntityList.size() * height);
        // 4 dp of horizontal margin on each side, converted to pixels. The new params replace
        // whatever params the list had before.
        lay.setMargins(Util.dip2px(mBaseActivity, 4), 0, Util.dip2px(mBaseActivity, 4), 0);
        lvScoreRange.setLayoutParams(lay);
    }

    /**
     * Re-queries the distribution for the chosen step. It sends the test, class and course codes
     * from requestDiagnose, with the step as a string; a step of 15 is sent as "15". The grade
     * code is not sent.
     */
    protected void changeScoreRange(int range) {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultTMData.class);
        asynEntity.setBussinessCode("00010185");
        asynEntity.setProtocolCode("0001");
        RequestTDData requestTDData = new RequestTDData();
        requestTDData.setTestCode(requestDiagnose.getTestCode());
        requestTDData.setClassCode(requestDiagnose.getClassCode());
        requestTDData.setCourseCode(requestDiagnose.getCourseCode());
        requestTDData.setRange(String.valueOf(range));
        asynEntity.setUserValue(requestTDData);
        // This flag makes the callback route the reply to the list overload and use the shared
        // loading helper instead of the inline loading view.
        asynEntity.setFlag(flag_score_range);
        AsynServerManager.getInstance().postServer(asynEntity, callBack);
    }

    /**
     * Adds one row per knowledge point, each with a name, a progress bar and a percentage label.
     * The evaluation text is set before the emptiness check, so it is filled even when there are
     * no points.
     */
    private void initKnowladgePoint() {
        kpLayout = (LinearLayout) mRootView.findViewById(R.id.vip_knowladgepoint_layout);
        kpEvaluate = (TextView) mRootView.findViewById(R.id.vip_knowladgepoint_evaluate);
        kpEvaluate.setText(diagnose.getKnowledgeEvaluate());
        List<CourseKnowledgePoint> mData = diagnose.getCourseKnowledgePointList();
        if (mData != null && mData.size() != 0) {
            mRootView.findViewById(R.id.layout_knowledgepoint_empty).setVisibility(View.GONE);
            for (int i = 0; i < mData.size(); i++) {
                View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.row_knowladgepoint, null);
                TextView mName = (TextView) view.findViewById(R.id.row_vip_kp_name);
                ProgressBar mProgress = (ProgressBar) view.findViewById(R.id.row_vip_kp_progress);
                TextView mProText = (TextView) view.findViewById(R.id.row_vip_kp_progress_text);
                mName.setText(mData.get(i).getKnowledgeLevel());
                // This is an exact string match, so only the text 100 shows the mastered label and
                // hides the bar.
                if (mData.get(i).getKnowledgeGradeScoreRate().equals("100")) {
                    mProText.setText("已经掌握");
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                    // The rate string must parse as an integer. For example, 75 sets progress 75
                    // and shows 75%.
                    mProgress.setProgress(Integer.valueOf(mData.get(i).getKnowledgeGradeScoreRate()));
                    mProText.setText(mData.get(i).getKnowledgeGradeScoreRate() + "%");
                }
                kpLayout.addView(view);
            }
        } else {
            // With no data, both the section and its empty placeholder are hidden.
            mRootView.findViewById(R.id.layout_knowledgepoint).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_knowledgepoint_empty).setVisibility(View.GONE);
        }
    }

    /**
     * Draws a radar chart of topic types with two filled series: the personal rate and the grade
     * rate for each topic. Each axis label is the topic level at the same list position.
     */
    private void initTopicType() {
        ttChart = (RadarChart) mRootView.findViewById(R.id.vip_topictype_chart);
        ttEvaluate = (TextView) mRootView.findViewById(R.id.vip_topictype_evaluate);
        ttEvaluate.setText(diagnose.getTopicScoreEvaluate());
        List<CourseTopicScore> mData = diagnose.getCourseTopicScoreList();
        if (mData != null && mData.size() != 0) {
            mRootView.findViewById(R.id.layout_topictype_empty).setVisibility(View.GONE);
            // Labels are stored by list index, so MyAxisValueFormatter can map a radar axis
            // position back to its topic.
            String[] xVal = new String[mData.size()];
            List<RadarEntry> personalVal = new ArrayList<>();
            List<RadarEntry> gradeVal = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                CourseTopicScore data = mData.get(i);
                // Rates arrive as strings and must parse as floats. The list index is attached to
                // each entry as its data.
                personalVal.add(new RadarEntry(Float.valueOf(data.getTopicPersonalScoreRate()), i));
                gradeVal.add(new RadarEntry(Float.valueOf(data.getTopicGradeScoreRate()), i));
                xVal[i] = data.getTopicLevel();
            }
            RadarDataSet set1 = new RadarDataSet(personalVal,"班级平均得分率");
            set1.setColor(Color.parseColor("#ef6c00"));
            set1.setLineWidth(1f);
            set1.setDrawFilled(true);
            set1.setFillColor(Color.parseColor("#ef6c00"));
            RadarDataSet set2 = new RadarDataSet(gradeVal,mBaseActivity.getString(R.string.vip_grade_serves));
            set2.setColor(Color.parseColor("#3fb4e5"));
            set2.setLineWidth(1f);
            set2.setDrawFilled(true);
            set2.setFillColor(Color.parseColor("#3fb4e5"));
            // set1 is added first and set2 second, which fixes their drawing and legend order.
            RadarData data = new RadarData(set1);
            data.setValueTextSize(8f);
            data.setDrawValues(true);
            // Rates are percentages on a 0 to 100 scale. Dividing by 100 lets the "##%" pattern
            // multiply back and append a percent sign, so 85.4 becomes 0.854 and displays as 85%.
            IValueFormatter formatter = new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return new DecimalFormat("##%").format(value / 100f);
                }
            };
            data.addDataSet(set2);
            // ChartData applies a value formatter to the data sets it already holds. Calling this
            // after addDataSet is what gives both series the percentage labels.
            data.setValueFormatter(formatter);
            ttChart.setWebLineWidth(1f);
            ttChart.setWebLineWidthInner(1f);
            ttChart.setDescription(null);
            ttChart.setExtraBottomOffset(20f);
            // Data is set before the axes are configured, and both directions animate over 1.4
            // seconds with ease-in-out.
            ttChart.setData(data);
            ttChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
            XAxis xAxis = ttChart.getXAxis();
            xAxis.setTextSize(9f);
            xAxis.setValueFormatter(new MyAxisValueFormatter(xVal));
            YAxis yAxis = ttChart.getYAxis();
            // Five evenly spaced web rings. The labels are hidden, and the minimum of 0 makes the
            // radius start at the centre.
            yAxis.setLabelCount(5,true);
            yAxis.setDrawLabels(false);
            yAxis.setTextSize(9f);
            yAxis.setAxisMinValue(0f);
            Legend legend = ttChart.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setDrawInside(false);
        } else {
            mRootView.findViewById(R.id.layout_topictype).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_topictype_empty).setVisibility(View.GONE);
        }
    }

    /**
     * Same construction as initTopicType, but built from cognition scores, with a fixed
     * grade-series label and three web rings instead of five.
     */
    private void initPerceive() {
        perChart = (RadarChart) mRootView.findViewById(R.id.vip_perceive_chart);
        perEvaluate = (TextView) mRootView.findViewById(R.id.vip_perceive_evaluate);
        perEvaluate.setText(diagnose.getCognitionEvaluate());
        List<MobileCognitionScore> mData = diagnose.getMobileCognitionScoreList();
        if (mData != null && mData.size() != 0) {
            mRootView.findViewById(R.id.layout_perceive_empty).setVisibility(View.GONE);
            String[] xVal = new String[mData.size()];
            List<RadarEntry> personalVal = new ArrayList<>();
            List<RadarEntry> gradeVal = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                MobileCognitionScore data = mData.get(i);
                // Personal and grade rates are parsed from strings, so each must be a valid float.
                personalVal.add(new RadarEntry(Float.valueOf(data.getPersonalScoreRate()), i));
                gradeVal.add(new RadarEntry(Float.valueOf(data.getCognitiveScoreGradeRate()), i));
                xVal[i] = data.getCognitiveLevel();
            }
            RadarDataSet set1 = new RadarDataSet(personalVal,"班级平均得分率");
            set1.setColor(Color.parseColor("#ef6c00"));
            set1.setLineWidth(1f);
            set1.setDrawFilled(true);
            set1.setFillColor(Color.parseColor("#ef6c00"));
            RadarDataSet set2 = new RadarDataSet(gradeVal,"年级平均得分率");
            set2.setColor(Color.parseColor("#3fb4e5"));
            set2.setLineWidth(1f);
            set2.setDrawFilled(true);
            set2.setFillColor(Color.parseColor("#3fb4e5"));
            RadarData data = new RadarData(set1);
            data.setValueTextSize(8f);
            data.setDrawValues(true);
            IValueFormatter formatter = new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return new DecimalFormat("##%").format(value / 100f);
                }
            };
            data.addDataSet(set2);
            data.setValueFormatter(formatter);
            perChart.setWebLineWidth(1f);
            perChart.setWebLineWidthInner(1f);
            perChart.setDescription(null);
            perChart.setExtraBottomOffset(20f);
            perChart.setData(data);
            perChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
            XAxis xAxis = perChart.getXAxis();
            xAxis.setTextSize(9f);
            xAxis.setValueFormatter(new MyAxisValueFormatter(xVal));
            YAxis yAxis = perChart.getYAxis();
            // Three evenly spaced rings on the cognition chart. The labels stay hidden.
            yAxis.setLabelCount(3,true);
            yAxis.setDrawLabels(false);
            yAxis.setTextSize(9f);
            yAxis.setAxisMinValue(0f);
            Legend legend = perChart.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setDrawInside(false);
        } else {
            mRootView.findViewById(R.id.layout_perceive).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_perceive_empty).setVisibility(View.GONE);
        }
    }

    /**
     * Turns the 0-based list position into a 1-based rank. Ranks 1 to 3 get their own layouts and
     * every other rank gets the generic one. For example, position 2 becomes rank 3, uses the
     * third-place layout, and is highlighted if the class rank from the diagnosis is also 3.
     */
    private View prepareClassView(ClassRankDeailItem item, int index) {
        index++;
        int layoutId = R.layout.item_td_topclasses;
        if (index == 1) {
            layoutId = R.layout.item_td_topclass1;
        } else if (index == 2) {
            layoutId = R.layout.item_td_topclass2;
        } else if (index == 3) {
            layoutId = R.layout.item_td_topclass3;
        }
        View v = LayoutInflater.from(mBaseActivity).inflate(layoutId, null);
        TextView tvIndex = (TextView) v.findViewById(R.id.id_td_topclassRank);
        TextView tvName = (TextView) v.findViewById(R.id.id_td_topclassName);
        TextView tvScore = (TextView) v.findViewById(R.id.id_td_topclassScore);
        // findViewById returns null when the chosen layout has no rank view, so the number is
        // written only when that view exists.
        if (tvIndex != null) {
            tvIndex.setText("" + (index));
        }
        tvName.setText(item.getClassName());
        tvScore.setText(item.getClassAvgScore() + "分");

        // Compares the row's rank with the class rank in the diagnosis, which highlights the row
        // for this class.
        if (index == diagnose.getClassRank()) {
            v.setBackgroundColor(Color.parseColor("#E3FFDD"));
        }
        return v;
    }

    /**
     * Events delivered to this control are ignored.
     */
    @Override
    public void onEventMainThread(Object var) {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Configures the class-track line chart. trimClassEntityData runs first because it updates
     * maxYAxisVal, and the left axis maximum is read from that value further down.
     */
    private void setChartData() {

        List<ClassEntity> classEntityList = diagnose.getClassStepTrack();
        List<ClassEntity> trimClassEntityList = trimClassEntityData(classEntityList);

        // 是否可以触摸
        stepChart.setTouchEnabled(true);
        // 不显示图表的说明 参数
        stepChart.setDescription(null);
        // 是否可以缩放
        stepChart.setScaleEnabled(true);
        // 是否可以拖拽位移
        stepChart.setDragEnabled(true);
        // y轴不可缩放
        stepChart.setScaleYEnabled(false);
        // 是否双指放大
        stepChart.setPinchZoom(false);

        // The marker receives the number of track points together with its layout.
        MyMarkerView mv = new MyMarkerView(mBaseActivity, R.layout.custom_marker_view, trimClassEntityList.size());
        stepChart.setMarker(mv);

        // x轴的坐标
        XAxis xAxis = stepChart.getXAxis();
        // 不显示虚线网格
        xAxis.disableGridDashedLine();
        // x轴显示的位置。此方法设置x轴的可能值位于位置。
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // The X axis draws neither grid nor labels. Points carry their details in the entry data
        // shown by the marker.
        xAxis.setDrawLabels(false);

        YAxis yAxisL = stepChart.getAxisLeft();
        // 不显示虚线
        yAxisL.disableGridDashedLine();
        // y轴不显示网格线
        yAxisL.setDrawGridLines(false);
        // y轴不显示值
        yAxisL.setDrawLabels(false);

        YAxis yAxisR = stepChart.getAxisRight();
        yAxisR.disableGridDashedLine();
        // Only the left axis is used, so the right axis is switched off entirely.
        yAxisR.setEnabled(false);

        // 设置y轴的范围
        yAxisL.setAxisMaximum(maxYAxisVal);
        // With the minimum at 0 and the maximum at maxYAxisVal, the axis range fits every point's
        // yVal.
        yAxisL.setAxisMinimum(0);

        setChartData(trimClassEntityList);

    }

    /**
     * Creates one entry per track item at x = i and y = its yVal. The ClassEntity is attached as
     * entry data so the marker can read it.
     */
    private void setChartData(List<ClassEntity> classEntityList) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        List<String> xVals = new ArrayList<String>();
        for (int i = 0; i < classEntityList.size(); i++) {
            xVals.add("");
            values.add(new Entry(i, classEntityList.get(i).getyVal(), classEntityList.get(i)));
        }
        LineDataSet setl = new LineDataSet(values, "很久以前");
        // Dashes 10 units long with 5-unit gaps, starting at phase 0.
        setl.enableDashedLine(10f, 5f, 0f);
        setl.setColor(Color.parseColor("#00b9ff"));
        setl.setCircleColor(Color.parseColor("#00b9ff"));
        setl.setDrawValues(false);
        setl.setLineWidth(1f);
        setl.setDrawCircleHole(false);
        setl.setValueTextSize(9f);
        setl.setDrawFilled(true);
        // Fill drawables need API 18 or later in this chart library. Older versions get a solid
        // black fill instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Drawable drawable = mBaseActivity.getResources().getDrawable(R.drawable.chart_fill_drawable);
            setl.setFillDrawable(drawable);
        } else {
            setl.setFillColor(Color.BLACK);
        }


        // create a data object with the datasets
        LineData data = new LineData(setl);

        // set data
        stepChart.setData(data);
        // Forces the chart to redraw with the new data.
        stepChart.invalidate();
    }

    /**
     * Works in two passes over the list and changes it in place. The first pass raises maxYAxisVal
     * to the largest avgRankScore, or leaves it unchanged if none is higher; the value is then
     * scaled by 1.1. The second pass writes that ceiling into every entity's yVal and ceiling, and
     * the list size into allCount. For example, scores 8, 35 and 20 with a start of 10 give 38.5
     * for all three. An empty list gives 11.
     */
    private List<ClassEntity> trimClassEntityData(List<ClassEntity> classEntityList) {
        for (int i = 0; i < classEntityList.size(); i++) {
            ClassEntity item = classEntityList.get(i);
            // The >= comparison means a score equal to the current ceiling leaves the ceiling
            // unchanged.
            if (item.getAvgRankScore() >= maxYAxisVal) {
                maxYAxisVal = item.getAvgRankScore();
            }
        }
        maxYAxisVal *= 1.1f;
        for (int i = 0; i < classEntityList.size(); i++) {
            classEntityList.get(i).setyVal(maxYAxisVal);
            classEntityList.get(i).setAllCount(classEntityList.size());
            classEntityList.get(i).setCeiling(maxYAxisVal);
        }

        return classEntityList;
    }

    /**
     * Adds one centred name view per student, each at least two lines tall. Width 0 with weight 1
     * lets the names share the container's width equally when it lays out horizontally. A null or
     * empty list gets one placeholder view with the same layout.
     */
    private void pushChangeStudentName(List<ProgressStu> progressStus, LinearLayout container) {
        if (progressStus != null && progressStus.size() > 0) {
            for (int i = 0; i < progressStus.size(); i++) {
                ProgressStu progressStu = progressStus.get(i);
                TextView tvStu = new TextView(mBaseActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                // The small common margin is applied above and below each name.
                int margin = mBaseActivity.getResources().getDimensionPixelSize(R.dimen.common_marginsmall);
                params.setMargins(0, margin, 0, margin);
                tvStu.setLayoutParams(params);
                tvStu.setMinLines(2);
                tvStu.setGravity(Gravity.CENTER);
                tvStu.setText(progressStu.getStuName());
                tvStu.setTextAppearance(mBaseActivity, R.style.Base_TextAppearance_AppCompat_Body3);
                container.addView(tvStu);
            }
        } else {
            TextView tvStu = new TextView(mBaseActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            int margin = mBaseActivity.getResources().getDimensionPixelSize(R.dimen.common_marginsmall);
            params.setMargins(0, margin, 0, margin);
            tvStu.setLayoutParams(params);
            tvStu.setMinLines(2);
            tvStu.setGravity(Gravity.CENTER);
            tvStu.setText("暂无");
            tvStu.setTextAppearance(mBaseActivity, R.style.Base_TextAppearance_AppCompat_Body3);
            container.addView(tvStu);
        }
    }

    @Override
    protected void onUserRecycle() {

    }

    /**
     * Looks up every view and sets the header names from exDiagnose. The progress and regress
     * panels reuse the same child ids, so each child is looked up under its panel, id_td_progress
     * or id_td_retorgress.
     */
    private void initContent() {
        tvTextName = (TextView) mRootView.findViewById(R.id.id_td_testName);
        tvTextName.setText(exDiagnose.getTestName());
        tvGradeName = (TextView) mRootView.findViewById(R.id.id_td_gradeName);
        tvGradeName.setText(exDiagnose.getGradeName());
        tvClassName = (TextView) mRootView.findViewById(R.id.id_td_className);
        tvClassName.setText(exDiagnose.getClassName());
        tvCourseName = (TextView) mRootView.findViewById(R.id.id_td_courseName);
        tvCourseName.setText(exDiagnose.getCourseName());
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
        // A lookup scoped to this panel avoids getting the same-id child from the other panel.
        View tmpView = mRootView.findViewById(R.id.id_td_progress);
        tvProgressTitle = (TextView) tmpView.findViewById(R.id.id_td_classChangeTitle);
        tvProgressTitle.setText("学生进步一览表");
        tmpView = mRootView.findViewById(R.id.id_td_retorgress);
        tvRetorgressTitle = (TextView) tmpView.findViewById(R.id.id_td_classChangeTitle);
        tvRetorgressTitle.setText("学生退步一览表");
        tmpView = mRootView.findViewById(R.id.id_td_progress);
        tvProgress5Tag = (TextView) tmpView.findViewById(R.id.id_td_classChange5Tag);
        // Colours only the digit in each tag: opaque red for the progress tags and opaque green
        // for the regress tags.
        setCharColorByIndex(tvProgress5Tag, "进步\n前5名", "5", 0xFFFF0000);
        tmpView = mRootView.findViewById(R.id.id_td_retorgress);
        tvRetorgress5Tag = (TextView) tmpView.findViewById(R.id.id_td_classChange5Tag);
        setCharColorByIndex(tvRetorgress5Tag, "退步\n前5名", "5", 0xFF00FF00);
        tmpView = mRootView.findViewById(R.id.id_td_progress);
        tvProgress25Tag = (TextView) tmpView.findViewById(R.id.id_td_classChangeTwice5Tag);
        setCharColorByIndex(tvProgress25Tag, "连续\n2次进步", "2", 0xFFFF0000);
        tmpView = mRootView.findViewById(R.id.id_td_retorgress);
        tvRetorgress25Tag = (TextView) tmpView.findViewById(R.id.id_td_classChangeTwice5Tag);
        setCharColorByIndex(tvRetorgress25Tag, "连续\n2次退步", "2", 0xFF00FF00);
        tmpView = mRootView.findViewById(R.id.id_td_progress);
        tvProgress35Tag = (TextView) tmpView.findViewById(R.id.id_td_classChangeThrice5Tag);
        setCharColorByIndex(tvProgress35Tag, "连续\n3次进步", "3", 0xFFFF0000);
        tmpView = mRootView.findViewById(R.id.id_td_retorgress);
        tvRetorgress35Tag = (TextView) tmpView.findViewById(R.id.id_td_classChangeThrice5Tag);
        setCharColorByIndex(tvRetorgress35Tag, "连续\n3次退步", "3", 0xFF00FF00);

        tmpView = mRootView.findViewById(R.id.id_td_progress);
        llProgress5 = (LinearLayout) tmpView.findViewById(R.id.id_td_classChange5);
        tmpView = mRootView.findViewById(R.id.id_td_progress);
        llProgress25 = (LinearLayout) tmpView.findViewById(R.id.id_td_classChangeTwice5);
        tmpView = mRootView.findViewById(R.id.id_td_progress);
        llProgress35 = (LinearLayout) tmpView.findViewById(R.id.id_td_classChangeThrice5);

        tmpView = mRootView.findViewById(R.id.id_td_retorgress);
        llRetorgress5 = (LinearLayout) tmpView.findViewById(R.id.id_td_classChange5);
        tmpView = mRootView.findViewById(R.id.id_td_retorgress);
        llRetorgress25 = (LinearLayout) tmpView.findViewById(R.id.id_td_classChangeTwice5);
        tmpView = mRootView.findViewById(R.id.id_td_retorgress);
        llRetorgress35 = (LinearLayout) tmpView.findViewById(R.id.id_td_classChangeThrice5);

        stepChart = (LineChart) mRootView.findViewById(R.id.id_td_classStepTrack);
        goDJCX = (LinearLayout) mRootView.findViewById(R.id.id_td_go_djcx);
        // Each of the three entries gets its own listener instance, and the handler tells them
        // apart by view id.
        goDJCX.setOnClickListener(new MyOnCLickListener());
        goXSCJ = (LinearLayout) mRootView.findViewById(R.id.id_td_go_xscj);
        goXSCJ.setOnClickListener(new MyOnCLickListener());
        goBJCJ = (LinearLayout) mRootView.findViewById(R.id.id_td_go_bjcj);
        goBJCJ.setOnClickListener(new MyOnCLickListener());
    }

    /**
     * Colours a single character at the first occurrence of colorTarget, whatever its length. In
     * the progress top-5 label the digit sits at index 4, so the span covers 4 to 5. colorTarget
     * must occur in target, otherwise indexOf returns -1 and the span start is invalid. The tag
     * text is set to 12 sp.
     */
    private void setCharColorByIndex(TextView tv, String target, String colorTarget, int color) {
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder builder = new SpannableStringBuilder(target);
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would take on the colour.
        builder.setSpan(redSpan, target.indexOf(colorTarget), target.indexOf(colorTarget) + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
        tv.setTextSize(12f);
    }

    /**
     * Posts the detail request tagged with server_flag. The callback then shows the inline loading
     * view and, on success, stores the data and fills the screen.
     */
    private void getDiagnoseDetail() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultDiagnoseDeatil.class);
        asynEntity.setBussinessCode("00010173");
        asynEntity.setProtocolCode("0001");
        asynEntity.setUserValue(requestDiagnose);
        asynEntity.setFlag(server_flag);
        AsynServerManager.getInstance().postServer(asynEntity, callBack);
        // Logs the request entity under its business code.
        Log.d("00010173:", asynEntity.toString());
    }

    /**
     * Starts an activity that depends on which navigation entry was tapped.
     */
    private class MyOnCLickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.id_td_go_djcx:
                    intent = new Intent(mBaseActivity, AutoCompleteJSActivity.class);
                    // Two entries open the same activity and differ only in the currentType extra,
                    // 3 here and 1 below.
                    intent.putExtra("currentType", 3);
                    break;
                case R.id.id_td_go_xscj:
                    intent = new Intent(mBaseActivity, AutoCompleteJSActivity.class);
                    intent.putExtra("currentType", 1);
                    break;
                case R.id.id_td_go_bjcj:
                    intent = new Intent(mBaseActivity, RankShowActivity.class);
                    intent.putExtra("gradecode", requestDiagnose.getGradeCode());
                    // The flag is "1" when the user's role is neither Manager nor Master, and "-1"
                    // otherwise. A Manager therefore gets "-1".
                    intent.putExtra("flag", (RoleType.Manager.value() != UserInfoCache.getInstance().getRole()
                            && RoleType.Master.value() != UserInfoCache.getInstance().getRole())?"1":"-1");
                    intent.putExtra("testcode", requestDiagnose.getTestCode());
                    break;
            }
            mBaseActivity.startActivity(intent);

        }
    }

    /**
     * Request id for range requests, kept distinct from server_flag so replies and loading
     * indicators are routed separately.
     */
    private int flag_score_range = 386;
    /**
     * One callback handles both requests. Every branch checks requestId first, so a new request
     * type needs its own flag and branches here.
     */
    private AsynCallBack callBack = new AsynCallBack() {

        @Override
        public AsynEntity.PromptType onEmpty(int requestId) {
            return AsynEntity.PromptType.Default;
        }

        @Override
        public AsynEntity.PromptType onException(int requestId) {
            return AsynEntity.PromptType.Default;
        }

        @Override
        public void onServerSuc(Object result, int requestId) {
            // A reply can arrive after the activity or root view is gone. Returning early avoids
            // writing into missing views.
            if (mBaseActivity == null || mRootView == null) {
                return;
            }

            if (requestId == server_flag) {
                if (result instanceof ResultDiagnoseDeatil) {
                    ResultDiagnoseDeatil diagnoseDetail = (ResultDiagnoseDeatil) result;

                    // Keeping the data lets a later onUserInit refill the screen without fetching
                    // again.
                    diagnose = diagnoseDetail.getData();
                    setContentData();
                }
            } else if (requestId == flag_score_range) {
                // The instanceof checks skip replies of any other type instead of failing on the
                // cast.
                if (result instanceof ResultTMData) {
                    ResultTMData resultTMData = (ResultTMData) result;
                    List<ScoreRangeStusEntity> scoreRangeStusEntityList = resultTMData.getData()
                            .getScoreRangeStuDistribution();
                    changeScoreRange(scoreRangeStusEntityList);
                }
            }
        }

        @Override
        public void onServerComplete(int requestId) {

        }

        @Override
        public void showLoading(int requestId) {
            // The detail request toggles a loading view inside the layout. The range request uses
            // the shared loading helper with a prompt string.
            if (requestId == server_flag) {
                if (mBaseActivity != null && mRootView != null)
                    mRootView.findViewById(R.id.id_td_loading).setVisibility(View.VISIBLE);
            } else if (requestId == flag_score_range) {
                DiagnoseControl.this.showLoading(null, R.string.loadingtext_prompt);
            }
        }

        @Override
        public void hiddenLoading(int requestId) {
            if (requestId == server_flag) {
                // Hides the same indicator that showLoading chose for this request id.
                if (mBaseActivity != null && mRootView != null)
                    mRootView.findViewById(R.id.id_td_loading).setVisibility(View.GONE);
            } else if (requestId == flag_score_range) {
                hideLoading();
            }
        }
    };

    /**
     * Turns a radar axis position into a label by cutting the value down to an int index. For
     * example, 2.0 gives xVals[2], and any index at or past the array length gives an empty
     * string.
     */
    class MyAxisValueFormatter implements IAxisValueFormatter{

        private String[] xVals;


        public MyAxisValueFormatter(String[] xVals){
            this.xVals = xVals;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int index = (int)value;
            return index < xVals.length ? xVals[index] : "";
        }

    }

    /**
     * Handles the range reply. A null or empty list shows a toast and keeps the current list.
     * Otherwise it installs a new adapter and fixes the height to the first row's height times the
     * row count; for example, 4 rows of 50 px give 200 px, with the same 4 dp side margins.
     */
    protected void changeScoreRange(List<ScoreRangeStusEntity> scoreRangeStusEntityList) {
        if (scoreRangeStusEntityList == null || scoreRangeStusEntityList.size() == 0) {
            ToastUtils.show(mBaseActivity, "服务器返回列表为空");
            return;
        }

        MyListView lvScoreRange = (MyListView) mRootView.findViewById(R.id.id_tm_score_range_stu_distribution);
        ListAdapter listAdapter = new ScoreRangeStuDistributionAdapter(scoreRangeStusEntityList,mBaseActivity);
        lvScoreRange.setAdapter(listAdapter);
        View oneItem = listAdapter.getView(0, null, lvScoreRange);
        oneItem.measure(0, 0);
        int height = oneItem.getMeasuredHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                scoreRangeStusEntityList.size()*height);
        params.setMargins(Util.dip2px(mBaseActivity, 4), 0, Util.dip2px(mBaseActivity, 4), 0);
        lvScoreRange.setLayoutParams(params);
    }
}
