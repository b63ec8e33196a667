/*
 * Builds a student's score report page for one course exam. On first init it reads the exam and
 * subject codes from the launching intent and sets up the title bar. It then either requests the
 * report from the server or, when a report is already held, redraws the page from it. A successful
 * response is stored in the data field, and a fixed sequence of init methods draws it section by
 * section: header, scores, trend chart, ranking images, knowledge points, topic-type and cognition
 * radar charts, lost points and navigation buttons. Most sections hide themselves, or show a
 * placeholder, when their part of the report is null or empty. The hasInited flag limits building
 * to once per init cycle; onUserRecycle clears it and releases views, but keeps the report for the
 * next init.
 */
package net.obbelor.boedutea.control;

import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import miky.android.common.util.RandomUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.CourseItemScoreActivity;
import net.obbelor.boedutea.activity.TestPhotoShowActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.vipreport.CourseKnowledgePoint;
import net.obbelor.boedutea.entity.vipreport.CourseParams;
import net.obbelor.boedutea.entity.vipreport.CourseScoreReportData;
import net.obbelor.boedutea.entity.vipreport.CourseTopicScore;
import net.obbelor.boedutea.entity.vipreport.MobileCognitionScore;
import net.obbelor.boedutea.entity.vipreport.RequestCourseScoreReport;
import net.obbelor.boedutea.entity.vipreport.ResultCourseScoreReport;
import net.obbelor.boedutea.entity.vipreport.VariousScore;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.CircleImageView;

public class VipReportListControl extends BaseControl implements View.OnClickListener {

    /**
     * Tag attached to the report request; showLoading and onServerSuc compare the callback's flag
     * with it so they react only to this request.
     */
    private int flag_server_report = RandomUtils.getRandom(1000);

    private CircleImageView avatar;
    private Tooltip mTip;
    private LineChartView mChartView;
    private LinearLayout kpLayout;

    private TextView kpEvaluate;
    private TextView perEvaluate;
    private TextView ttEvaluate;

    private TextView tvHard;
    private TextView tvMedium;
    private TextView tvSimple;

    private RadarChart perChart;
    private RadarChart ttChart;

    /**
     * Report from the last successful response. It survives onUserRecycle, so a later onUserInit
     * can redraw from it without a new request; most section methods read from it and assume it is
     * non-null.
     */
    private CourseScoreReportData data;

    /**
     * Set once the first onUserInit has built the page, so repeated init calls do nothing;
     * onUserRecycle clears it.
     */
    private boolean hasInited = false;

    private String courseCode;
    private String testCode;
    /**
     * Course parameters from the constructor, passed on unchanged to both detail screens in
     * onClick.
     */
    private CourseParams param;
    /**
     * Exam name copied from the report in onServerSuc; shown in the header and sent to the detail
     * screens. Only a server response sets it, so a redraw from the cached report reuses the value
     * from that response.
     */
    private String testName;
    private String subjectCode;
    private String subjectName;

    private CommonTitleHolder mCommonTitle;
    private Button btnItemScore;
    private Button btnExamImg;
    private FrameLayout loadLayout;
    /**
     * When true, the header shows a fixed sample name and both navigation buttons are hidden.
     */
    private boolean isExample = false;

    private PhotoView gradeLineImg,classLineImg;

    /**
     * 当前考试code
     */
    private String currentTestCode = "-1";

    /**
     * 当前科目code
     */
    private String currentSubjectCode = "-1";

    /**
     * Only the course code and course name are copied out of param here; the exam code comes later
     * from the intent or from events.
     */
    public VipReportListControl(CourseParams param) {
        this.param = param;
        this.courseCode = param.getCourseCode();
        this.subjectName = param.getCourseName();
    }

    /**
     * 事件.
     *
     * @param event 回传的事件对象
     */
    @Override
    public void onEventMainThread(Object event) {
        // Only SimpleEvent messages of type VipCourses are handled, and their payload is cast to
        // String and treated as a code.
        if (event instanceof SimpleEvent) {
            SimpleEvent msg = (SimpleEvent) event;
            if (msg.getCode().equals(SimpleEvent.UserEventType.VipCourses)) {
                // A payload equal to the current exam code returns at once, which also skips the
                // subject check below.
                if (currentTestCode.equals((String) msg.getMsg())) {
                    return;
                } else {
                    // Content views are released before the code changes, so the next draw starts
                    // from empty containers.
                    recycleContent();
                    currentTestCode = (String) msg.getMsg();
                    getSubjectByTestCode(currentTestCode);
                }
            }

            // This check tests the same event type as the one above, so a new payload reaches it
            // only after currentTestCode has been replaced; currentSubjectCode is then compared
            // with, and set to, the same string.
            if (msg.getCode().equals(SimpleEvent.UserEventType.VipCourses)) {
                if (currentSubjectCode.equals((String) msg.getMsg())) {
                    return;
                } else {
                    recycleContent();
                    currentSubjectCode = (String) msg.getMsg();
                    getSubjectByTestCode(currentSubjectCode);
                }
            }
        }
    }

    /**
     * 回收.
     */
    @Override
    protected void onUserRecycle() {
        // Clearing the flag lets the next onUserInit rebuild the title and content; data is kept,
        // so that rebuild needs no request.
        hasInited = false;
        recycleTitle();
        recycleContent();
    }

    /**
     * 回收内容.
     */
    private void recycleContent() {
        // Views are dropped so the control keeps no references into the recycled layout.
        avatar = null;
        if (mTip != null) {
            mTip.removeAllViews();
            mTip = null;
        }
        if (mChartView != null) {
            mChartView.removeAllViews();
            mChartView = null;
        }
        if (kpLayout != null) {
            // Rows are removed because initKnowladgePoint appends rows rather than replacing them,
            // so a later draw would otherwise add a second copy.
            kpLayout.removeAllViews();
            kpLayout = null;
        }
        tvHard = null;
        tvMedium = null;
        tvSimple = null;
    }

    /**
     * 回收控件.
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Trend chart labels and values built in initChart; mYValues is also read by the tooltip
     * runnable after the chart animation ends.
     */
    private String[] mXLabels = null;
    private float[] mYValues = null;

    /**
     * 初始化.
     *
     * @param view 控件层
     */
    @Override
    protected void onUserInit(View view) {

        // Intent extras replace the "-1" defaults only when present and non-empty; the exam code
        // then goes into the report request.
        String testCodeStr = mBaseActivity.getIntent().getStringExtra("activity_params");
        String subjectCodeStr = mBaseActivity.getIntent().getStringExtra("extra");

        if (!TextUtils.isEmpty(testCodeStr)) {
            currentTestCode = testCodeStr;
        }

        if (!TextUtils.isEmpty(subjectCodeStr)) {
            currentSubjectCode = subjectCodeStr;
        }

        // Both branches end with hasInited set, although the request branch draws the page only
        // later, in onServerSuc.
        if (!hasInited) {
            initTitle(view);

            // With no report yet, request one and let the success callback draw. With a cached
            // report, the same section methods run in the same order as in onServerSuc.
            if (data == null) {
                getVipReportByCourseCode(currentTestCode, courseCode);
            } else {
                initHeader();
                initScore();
                initChart();
                initLineChart();
                initKnowladgePoint();
                initTopicType();
                initPerceive();
                initLost();
                initJump();
            }

            hasInited = true;
        }
    }

    /**
     * 初始化跳转按钮.
     */
    private void initJump() {
        // Both buttons route to this control's onClick, which tells them apart by view id.
        btnItemScore = (Button) mRootView.findViewById(R.id.vip_details_xtdf);
        btnItemScore.setOnClickListener(this);

        btnExamImg = (Button) mRootView.findViewById(R.id.vip_details_djtx);
        btnExamImg.setOnClickListener(this);

        if (isExample) {
            btnItemScore.setVisibility(View.GONE);
            btnExamImg.setVisibility(View.GONE);
        }
    }

    //  /////////////////////////////////// 服务器块  ///////////////////////////////////////

    /**
     * 服务器获得数据.
     *
     * @param testCode   考试编码
     * @param courseCode 课程编码
     */
    private void getVipReportByCourseCode(String testCode, final String courseCode) {
        // The response is parsed as ResultCourseScoreReport, which onServerSuc checks with
        // instanceof before using it.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultCourseScoreReport.class);
        entity.setBussinessCode("00010153");
        entity.setProtocolCode("0001");

        // The request carries the course code, the current student's id from StudentCache and the
        // exam code, which stays "-1" unless the intent supplied one.
        RequestCourseScoreReport reqData = new RequestCourseScoreReport();
        reqData.setCourseCode(courseCode);
        reqData.setStuId(StudentCache.getInstance().getStuId());
        reqData.setTestCode(testCode);

        entity.setUserValue(reqData);
        // This flag is what ties the callbacks below back to this request.
        entity.setFlag(flag_server_report);

        postServer(entity);
    }

    /**
     * Sends the entity through the shared AsynServerManager; the callback toggles the loading view
     * and, on success, draws the page.
     */
    private void postServer(AsynEntity curEntity) {
        // 用于异步访问数据
        AsynServerManager.getInstance().postServer(curEntity, new AsynCallBack() {
            /**
             * 显示加载框.
             *
             * @param flag 访问标记
             */
            @Override
            public void showLoading(int flag) {
                // Only this control's report request shows the loading overlay.
                if (flag == flag_server_report) {
                    mRootView.findViewById(R.id.vip_report_loading).setVisibility(View.VISIBLE);
                }
            }

            /**
             * 请求成功.
             *
             * @param obj  返回的对象
             * @param flag 访问标记
             */
            @Override
            public void onServerSuc(Object obj, int flag) {
                // The response can arrive after the control was recycled or detached; drawing then
                // would touch a missing layout, so the result is dropped.
                if (mRootView == null || mBaseActivity == null) {
                    return;
                }
                if (flag == flag_server_report) {
                    if (obj instanceof ResultCourseScoreReport) {
                        // testName must be set before initHeader, which writes it into the exam
                        // label.
                        data = ((ResultCourseScoreReport) obj).getData();
                        testName = data.getTestName();

                        // Each section method reads the report assigned above and looks up its own
                        // views under mRootView, so they can run only once both the layout and the
                        // report exist.
                        initHeader();
                        initScore();
                        initChart();
                        initLineChart();
                        initKnowladgePoint();
                        initTopicType();
                        initPerceive();
                        initLost();
                        initJump();
                    }
                }
            }

            /**
             * 异常，断网等.
             *
             * @param flag 访问标记
             */
            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Exceptions and empty results both ask the framework for its user-level prompt;
                // nothing is drawn in either case.
                return AsynEntity.PromptType.User;
            }

            /**
             * 空的时候.
             *
             * @param flag 访问标记
             */
            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.User;
            }

            /**
             * 隐藏加载框.
             *
             * @param flag 访问标记
             */
            @Override
            public void hiddenLoading(int flag) {
                // Unlike showLoading, this does not check the flag; it only guards against a
                // recycled root view.
                if (mRootView != null) {
                    mRootView.findViewById(R.id.vip_report_loading).setVisibility(View.GONE);
                }
            }

            /**
             * 方法结束前调用,最后调用.
             *
             * @param flag 访问标记
             */
            @Override
            public void onServerComplete(int flag) {
            }
        });
    }


    //  /////////////////////////////////// 服务器块  ///////////////////////////////////////

    private void initLineChart() {
        // Ranking images come as addresses in the report; Picasso shows the default image until
        // each one loads.
        gradeLineImg = (PhotoView) mRootView.findViewById(R.id.vip_total_grade_score_chart_img);
        classLineImg = (PhotoView) mRootView.findViewById(R.id.vip_total_class_score_chart_img);

        Picasso.get().load(data.getGradeRankingImageAddress()).placeholder(R.drawable.img_default).into(gradeLineImg);
        Picasso.get().load(data.getClassRankingImageAddress()).placeholder(R.drawable.img_default).into(classLineImg);
    }

    /**
     * 初始化考试情况.
     */
    private void initScore() {
        ((TextView) mRootView.findViewById(R.id.vip_fullscore)).setText(data.getFullScore());
        ((TextView) mRootView.findViewById(R.id.vip_stuscore)).setText(data.getStuScore());

        ((TextView) mRootView.findViewById(R.id.vip_class_rank)).setText(data.getClassRankRate());
        ((TextView) mRootView.findViewById(R.id.vip_grade_rank)).setText(data.getGradeRankRate());

        ((TextView) mRootView.findViewById(R.id.vip_class_avg)).setText(String.valueOf(data.getClassAvg()));
        ((TextView) mRootView.findViewById(R.id.vip_grade_avg)).setText(String.valueOf(data.getGradeAvg()));

        ((TextView) mRootView.findViewById(R.id.vip_class_top)).setText(String.valueOf(data.getClassTop()));
        ((TextView) mRootView.findViewById(R.id.vip_grade_top)).setText(String.valueOf(data.getGradeTop()));
    }


    /**
     * 初始化标题栏.
     *
     * @param view 控件层
     */
    private void initTitle(View view) {
        // The holder is created once and kept until recycleTitle; it binds to mRootView, not to
        // the view argument.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);

            mCommonTitle.setTitle(R.string.xxzd_title);
            // The left button closes the activity with its scroll-out finish; the right button
            // does nothing.
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                /**
                 * 左边点击.
                 *
                 * @param view 控件
                 */
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();

                }

                /**
                 * 右边点击.
                 *
                 * @param view 控件
                 */
                @Override
                public void clickRight(View view) {

                }
            });
        }
    }


    /**
     * 各难度失分
     */
    private void initLost() {
        tvHard = (TextView) mRootView.findViewById(R.id.vip_lost_score_hard);
        tvMedium = (TextView) mRootView.findViewById(R.id.vip_lost_score_medium);
        tvSimple = (TextView) mRootView.findViewById(R.id.vip_lost_score_simple);

        // Lost points per difficulty: index 0 is hard, 1 medium and 2 simple, so a non-empty array
        // must hold at least three values.
        int[] lost = data.getLevelScore();
        // With no data, the difficulty section is hidden and its empty placeholder shown, and the
        // method returns before setting the two evaluation texts below.
        if (lost == null || lost.length == 0) {
            mRootView.findViewById(R.id.layout_difficultylevel).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_difficultylevel_empty).setVisibility(View.VISIBLE);
            return;
        }

        tvHard.setText("丢" + lost[0] + "分");
        tvMedium.setText("丢" + lost[1] + "分");
        tvSimple.setText("丢" + lost[2] + "分");

        mRootView.findViewById(R.id.layout_difficultylevel_empty).setVisibility(View.GONE);

        // One color span and one size span (18dp converted to pixels) are applied to all three
        // labels.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFA726"));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) Tools.fromDpToPx(18));

        // 突出显示开头字之后的分数部分
        SpannableStringBuilder textspan = new SpannableStringBuilder(tvHard.getText());
        // Characters 1 to 3, end exclusive, follow the leading 丢. For 12 lost points the text is
        // 丢12分 and exactly 12 is styled; for 5 it is 丢5分 and 5分 is styled; for 100 only the 10 of
        // 丢100分 is styled.
        textspan.setSpan(absoluteSizeSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textspan.setSpan(colorSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHard.setText(textspan);

        textspan = new SpannableStringBuilder(tvMedium.getText());
        textspan.setSpan(absoluteSizeSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textspan.setSpan(colorSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMedium.setText(textspan);

        textspan = new SpannableStringBuilder(tvSimple.getText());
        textspan.setSpan(absoluteSizeSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textspan.setSpan(colorSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSimple.setText(textspan);

        ((TextView) mRootView.findViewById(R.id.vip_level_score_evaluate)).setText(data.getLevelScoreEvaluate());
        ((TextView) mRootView.findViewById(R.id.vip_global_evaluate)).setText(data.getGlobalEvaluate());
    }


    /**
     * 认知层次
     */
    private void initPerceive() {
        // Cognition radar chart: one axis per cognition level, comparing the student's score rate
        // with the grade's.
        perChart = (RadarChart) mRootView.findViewById(R.id.vip_perceive_chart);
        perEvaluate = (TextView) mRootView.findViewById(R.id.vip_perceive_evaluate);
        perEvaluate.setText(data.getCognitionEvaluate());

        List<MobileCognitionScore> per = data.getMobileCognitionScoreList();
        // An empty list hides the section, and its empty placeholder is set to GONE as well.
        if (per == null || per.size() == 0) {
            mRootView.findViewById(R.id.layout_perceive).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_perceive_empty).setVisibility(View.GONE);
            return;
        }

        mRootView.findViewById(R.id.layout_perceive_empty).setVisibility(View.GONE);

        String[] cls = new String[per.size()];

        List<RadarEntry> ents1 = new ArrayList<RadarEntry>();
        List<RadarEntry> ents2 = new ArrayList<RadarEntry>();

        MobileCognitionScore trans = null;
        for (int i = 0; i < per.size(); i++) {
            trans = per.get(i);
            // Rates arrive as strings and are parsed with Float.valueOf, so each must be numeric;
            // a value such as 85 means 85 percent on the 0 to 100 axis set below.
            ents1.add(new RadarEntry(Float.valueOf(trans.getPersonalScoreRate())));
            ents2.add(new RadarEntry(Float.valueOf(trans.getCognitiveScoreGradeRate())));
            // The label at index i names the axis of entry i in both sets, so both entry lists and
            // cls follow the order of the source list.
            cls[i] = trans.getCognitiveLevel();
        }

        RadarDataSet set1 = new RadarDataSet(ents1, "个人得分率");
        set1.setColor(Color.parseColor("#ef6c00"));
        set1.setLineWidth(1f);
        set1.setDrawFilled(true);
        set1.setFillColor(Color.parseColor("#ef6c00"));

        RadarDataSet set2 = new RadarDataSet(ents2, "年级平均得分率");
        set2.setColor(Color.parseColor("#3fb4e5"));
        set2.setLineWidth(1f);
        set2.setDrawFilled(true);
        set2.setFillColor(Color.parseColor("#3fb4e5"));

        // This local data shadows the report field for the rest of the method.
        RadarData data = new RadarData(set1);
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.addDataSet(set2);

        // 得分率以百分数值给出
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The % pattern multiplies by 100, so the rate is divided by 100 first: 85 becomes
                // 0.85 and prints as 85%.
                DecimalFormat mFormat = new DecimalFormat("##%");
                return mFormat.format(value / 100);
            }
        });

        perChart.setWebLineWidth(1f);
        perChart.setWebLineWidthInner(1f);
        perChart.setDescription(null);
        perChart.setData(data);
        // Both directions animate for 1400 ms with in-out quadratic easing.
        perChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = perChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setValueFormatter(new MyAxisValueFormatter(cls));

        YAxis yAxis = perChart.getYAxis();
        // Three forced labels span the fixed 0 to 100 range; drawLabels is off, so the numbers
        // themselves are not shown.
        yAxis.setLabelCount(3, true);
        yAxis.setDrawLabels(false);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinValue(0f);
        yAxis.setAxisMaxValue(100f);

        Legend cs = perChart.getLegend();
        cs.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        cs.setXEntrySpace(7f);
        cs.setYEntrySpace(5f);
    }

    /**
     * Maps an axis position to a label by index, wrapping with modulo: with five labels, value 6
     * gives index 1. Both callers build it only from non-empty arrays, because an empty array
     * would make the modulo divide by zero.
     */
    class MyAxisValueFormatter implements IAxisValueFormatter {

        private String[] mValues;

        public MyAxisValueFormatter(String[] values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mValues[(int) value % mValues.length];
        }
    }


    /**
     * 题型
     */
    private void initTopicType() {
        // Topic-type radar chart, built like initPerceive but with legend names taken from string
        // resources.
        ttChart = (RadarChart) mRootView.findViewById(R.id.vip_topictype_chart);
        ttEvaluate = (TextView) mRootView.findViewById(R.id.vip_topictype_evaluate);
        ttEvaluate.setText(data.getTopicScoreEvaluate());

        List<CourseTopicScore> per = data.getCourseTopicScoreList();
        if (per == null || per.size() == 0) {
            mRootView.findViewById(R.id.layout_topictype).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_topictype_empty).setVisibility(View.GONE);
            return;
        }

        mRootView.findViewById(R.id.layout_topictype_empty).setVisibility(View.GONE);

        String[] cls = new String[per.size()];

        List<RadarEntry> ents1 = new ArrayList<RadarEntry>();
        List<RadarEntry> ents2 = new ArrayList<RadarEntry>();

        CourseTopicScore trans = null;
        for (int i = 0; i < per.size(); i++) {
            trans = per.get(i);
            ents1.add(new RadarEntry(Float.valueOf(trans.getTopicPersonalScoreRate())));
            ents2.add(new RadarEntry(Float.valueOf(trans.getTopicGradeScoreRate())));
            cls[i] = trans.getTopicLevel();
        }

        RadarDataSet set1 = new RadarDataSet(ents1, mBaseActivity.getString(R.string.vip_stu_avg));
        set1.setColor(Color.parseColor("#ef6c00"));
        set1.setLineWidth(1f);
        set1.setDrawFilled(true);
        set1.setFillColor(Color.parseColor("#ef6c00"));

        RadarDataSet set2 = new RadarDataSet(ents2, mBaseActivity.getString(R.string.vip_grade_serves));
        set2.setColor(Color.parseColor("#3fb4e5"));
        set2.setLineWidth(1f);
        set2.setDrawFilled(true);
        set2.setFillColor(Color.parseColor("#3fb4e5"));

        RadarData data = new RadarData(set1);
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.addDataSet(set2);

        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                DecimalFormat mFormat = new DecimalFormat("##%");
                return mFormat.format(value / 100);
            }
        });

        ttChart.setWebLineWidth(1f);
        ttChart.setWebLineWidthInner(1f);
        ttChart.setDescription(null);
        ttChart.setData(data);
        ttChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = ttChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setValueFormatter(new MyAxisValueFormatter(cls));

        YAxis yAxis = ttChart.getYAxis();
        // Five forced labels, with only the minimum fixed at 0, so the top of the range follows
        // the chart's own scaling of the data.
        yAxis.setLabelCount(5, true);
        yAxis.setDrawLabels(false);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinValue(0f);

        Legend cs = ttChart.getLegend();
        cs.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        cs.setXEntrySpace(7f);
        cs.setYEntrySpace(5f);
    }


    /**
     * 知识点模块
     */
    private void initKnowladgePoint() {
        // Knowledge points are drawn as one inflated row each, appended to kpLayout.
        kpLayout = (LinearLayout) mRootView.findViewById(R.id.vip_knowladgepoint_layout);
        kpEvaluate = (TextView) mRootView.findViewById(R.id.vip_knowladgepoint_evaluate);

        kpEvaluate.setText(data.getKnowledgeEvaluate());

        List<CourseKnowledgePoint> points = data.getCourseKnowledgePointList();
        if (points == null || points.size() == 0) {
            mRootView.findViewById(R.id.layout_knowledgepoint).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_knowledgepoint_empty).setVisibility(View.GONE);
            return;
        }

        mRootView.findViewById(R.id.layout_knowledgepoint_empty).setVisibility(View.GONE);

        View el = null;
        ProgressBar mPro;
        TextView tvPro;
        for (int i = 0; i < points.size(); i++) {
            // Inflating with a null parent drops the row's root layout attributes; addView then
            // gives the row the container's default parameters.
            el = LayoutInflater.from(mBaseActivity).inflate(R.layout.row_knowladgepoint, null);

            TextView tv = (TextView) el.findViewById(R.id.row_vip_kp_name);
            mPro = (ProgressBar) el.findViewById(R.id.row_vip_kp_progress);
            tvPro = (TextView) el.findViewById(R.id.row_vip_kp_progress_text);

            tv.setText(points.get(i).getKnowledgeLevel());
            // Only the exact string "100" counts as mastered and hides the bar. Any other rate
            // must parse as an integer for setProgress; for example "72" sets progress 72 and the
            // text 72%.
            if (points.get(i).getKnowledgeGradeScoreRate().equals("100")) {
                tvPro.setText("已经掌握");
                mPro.setVisibility(View.GONE);
            } else {
                mPro.setVisibility(View.VISIBLE);
                mPro.setProgress(Integer.valueOf(points.get(i).getKnowledgeGradeScoreRate()));
                tvPro.setText(points.get(i).getKnowledgeGradeScoreRate() + "%");
            }

            kpLayout.addView(el);
        }
    }


    /**
     * 初始化头默认内容.
     */
    private void initHeader() {
        // The avatar is loaded only when a user icon address exists; otherwise the layout's own
        // image stays.
        avatar = (CircleImageView) mRootView.findViewById(R.id.vip_avatar);
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon())) {
            Picasso.get().load(UserInfoCache.getInstance().getUserIcon()).into(avatar);
        }

        TextView username = (TextView) mRootView.findViewById(R.id.vip_username);
        username.setText(StudentCache.getInstance().getStuName());
        // In example mode, a fixed sample name replaces the student's name.
        if (isExample) {
            username.setText("小明");
        }

        ((TextView) mRootView.findViewById(R.id.vip_subject)).setText(subjectName);
        ((TextView) mRootView.findViewById(R.id.vip_exam)).setText(testName);
    }

    /**
     * 初始化线型统计图.
     */
    private void initChart() {
        // A copy is taken so that reversing does not reorder the report's own list.
        final List<VariousScore> scores = data.getVariousScoreReportList() == null
                ? null : new ArrayList<VariousScore>(data.getVariousScoreReportList());
        // No trend data hides the whole trend section and leaves mChartView and mTip unset.
        if (scores == null || scores.size() == 0) {
            mRootView.findViewById(R.id.layout_scoretrend).setVisibility(View.GONE);
            return;
        }
        // Reverses a copy of the list, so the list held by data keeps its order; index 0 becomes
        // the oldest exam and the last index the most recent, matching the labels set below.
        // Calling this method again on the same data gives the same order.
        Collections.reverse(scores);
        mXLabels = new String[scores.size()];
        mYValues = new float[scores.size()];

        // Labels are blank except at the two ends, and each value is the grade rank rate parsed
        // from its string.
        for (int i = 0; i < scores.size(); i++) {
            mXLabels[i] = "";
            mYValues[i] = Float.valueOf(scores.get(i).getGradeRankRate());
        }

        // With a single exam, both assignments hit index 0, so the second wins and the only point
        // is labeled as the latest.
        mXLabels[0] = "很久以前";
        mXLabels[scores.size() - 1] = "最近一次";

        /**
         * 初始化图表
         */
        mChartView = (LineChartView) mRootView.findViewById(R.id.vip_report_chart);
        // Data
        LineSet dataset = new LineSet(mXLabels, mYValues);
        dataset.setColor(Color.parseColor("#3fb4e5"))
                .setGradientFill(new int[]{Color.parseColor("#83d3f4"), Color.parseColor("#e9f8ff")}, null)
                .setThickness(4)
                .setDotsRadius(13)
                .setDotsStrokeThickness(4)
                .setDotsStrokeColor(Color.parseColor("#3fb4e5"))
                .setDotsColor(Color.parseColor("#ffffff"));

        mChartView.addData(dataset);

        // The axis runs from 0 to 130. The label pattern appends a literal percent sign without
        // scaling, so 45 reads as 45%; Y labels are hidden.
        mChartView.setBorderSpacing(Tools.fromDpToPx(30))
                .setAxisBorderValues(0, 130)
                .setLabelsFormat(new DecimalFormat("##'%'"))
                .setYLabels(AxisController.LabelPosition.NONE)
                .setLabelsColor(mBaseActivity.getResources().getColor(R.color.secondary_text_default_material_light))
                .setAxisColor(Color.parseColor("#3fb4e5"))
                .setXAxis(true)
                .setYAxis(true);
        mChartView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // The tooltip uses its own layout and text view id and measures 75 by 15 dp.
        mTip = new Tooltip(mBaseActivity, R.layout.tooltip_vip_report, R.id.tooltip_vip_value);
        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        mTip.setDimensions(
                (int) Tools.fromDpToPx(75),
                (int) Tools.fromDpToPx(15));

        // Enter and exit animations and pivots are set only on ICE_CREAM_SANDWICH and later; older
        // devices show the tooltip without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mTip.setEnterAnimation(
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1)
            ).setDuration(200);

            mTip.setExitAnimation(
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0)
            ).setDuration(200);

            mTip.setPivotX(Tools.fromDpToPx(65) / 2);
            mTip.setPivotY(Tools.fromDpToPx(25));
        }

        // 动画结束后在最近一次成绩处显示提示
        Runnable oa = new Runnable() {
            // Runs after the bounce animation. It anchors the tooltip on the last entry of the
            // first set, which after the reverse is the most recent exam, and shows that exam's
            // value.
            @Override
            public void run() {
                // mTip and mChartView are fields that recycleContent sets to null. If the page is
                // recycled before the animation ends, they are null here, and the
                // NullPointerException is caught and logged.
                try {
                    mTip.prepare(mChartView.getEntriesArea(0).get(scores.size() - 1), mYValues[scores.size() - 1]);
                    mChartView.showTooltip(mTip, true);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };

        mChartView.setTooltips(mTip);
        // The end action fires only when the animation started by show finishes, so the tooltip
        // appears after the chart has drawn.
        Animation a = new Animation().setEasing(new BounceEase()).setEndAction(oa);

        mChartView.show(a);

        TextView classRelativeRatio = (TextView) mRootView.findViewById(R.id.vip_class_relative_ratio);
        // The ratio string must parse as an integer, and its sign picks one of three messages: 0
        // for steady, positive for rising, negative for falling, which together cover every value.
        int ratio = Integer.valueOf(data.getClassRelativeRatio());
        if (ratio == 0) {
            classRelativeRatio.setText("成绩相对平稳，但要记住，生于忧患死于安乐。");
        } else if (ratio > 0) {
            classRelativeRatio.setText("成绩直线上升，地心引力已经不能再束缚你了。");
        } else if (ratio < 0) {
            classRelativeRatio.setText("成绩略有下滑，逆水行舟不进则退。");
        }
    }

    /**
     * 监听.
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        // Both buttons pass param under activity_params; activity_params1 holds a boolean true for
        // the photo screen but the exam name for the item score screen.
        switch (v.getId()) {
            case R.id.vip_details_djtx:
                Intent re = new Intent(mBaseActivity, TestPhotoShowActivity.class);
                re.putExtra("activity_params", param);
                re.putExtra("activity_params1", true);
                re.putExtra("testName", testName);
                mBaseActivity.startActivity(re);
                break;

            case R.id.vip_details_xtdf:
                Intent intent = new Intent(mBaseActivity, CourseItemScoreActivity.class);
                intent.putExtra("activity_params", param);
                intent.putExtra("activity_params1", testName);

                mBaseActivity.startActivity(intent);
                break;
        }
    }

    private void getSubjectByTestCode(String testCode) {

    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }

}
