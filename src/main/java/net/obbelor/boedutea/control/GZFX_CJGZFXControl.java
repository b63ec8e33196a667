/*
 * Turns a list of exam results from the fragment's arguments into a one-line percentile chart,
 * with a radio toggle between class-rank and grade-rank views and a text line describing the
 * selected exam. onUserInit runs in a fixed order: title, then conversion of the data into
 * parallel label and value arrays, then the radio group (which reads the hide flag computed from
 * the data), then chart setup, which reads those arrays. The chart's entry animation ends by
 * showing a tooltip on the newest entry. Tapping a point or switching the toggle rewrites the info
 * text through a flip animation. onUserRecycle releases the title holder and the list.
 */
package net.obbelor.boedutea.control;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.db.chart.Tools;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.GZFX_CJGZFXFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.report.StqDetailChartItem;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**************************************************************
 * <p>
 * 用途：成绩规则分析图表折线显示
 * 包含：获取到成绩列表后初始化图表显示数据，动态显示tips
 *
 **************************************************************/

public class GZFX_CJGZFXControl extends BaseControl implements RadioGroup.OnCheckedChangeListener{

    private GZFX_CJGZFXFragment fragment;
    private CommonTitleHolder mCommonTitle;
    private LineChartView mChartView;
    private TextView tvInfo;
    private RadioGroup mRadioGroup;

    // 当前选中的是班级位次还是年级位次
    private int curRbtnId = -1;
    /**
     * Parallel to mChartDataList: index i of each array describes item i, and all three are sized
     * from the list in initChartData.
     */
    private String[] xLabels = null;
    private float[] yValuesClass = null;
    private float[] yValuesGrade = null;
    private List<StqDetailChartItem> mChartDataList;
    /**
     * Set once any item's grade rank is "*"; grade values are then not computed and the toggle is
     * hidden.
     */
    private boolean hideGrade = false;
    /**
     * Both templates take test name, rank and score in that order and differ only in the rank
     * label.
     */
    private String infoFormatClass = "%s\t\t班级位次：第%s名\t\t得分:%s";
    private String infoFormatGrade = "%s\t\t年级位次：第%s名\t\t得分:%s";
    /**
     * Shared by the end-of-animation runnable and the chart's own tooltip handling.
     */
    private Tooltip mTip;

    public GZFX_CJGZFXControl(GZFX_CJGZFXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onUserRecycle() {
        // Both helpers null their references, so a second recycle does nothing.
        recycleTitle();
        recycleList();
    }

    private void recycleTitle(){
        if(mCommonTitle != null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleList(){
        if(mChartDataList != null){
            mChartDataList.clear();
            mChartDataList = null;
        }
    }

    @Override
    protected void onUserInit(View layoutView) {
        initTitle();
        initChartData();
        initRadioGroup();
        showDataChart(layoutView);
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onEventMainThread(Object event) {
    }

    /**
     * 初始化图表数据
     */
    private void initChartData() {
        if (null == mChartDataList) {
            mChartDataList = new ArrayList<>();
        } else {
            mChartDataList.clear();
        }

        // The list from the "activity_params" argument replaces whatever was built above; it must
        // be non-null and hold at least one item, since later writes index size() - 1.
        mChartDataList = (ArrayList<StqDetailChartItem>) fragment.getArguments().getSerializable("activity_params");

        xLabels = new String[mChartDataList.size()];
        yValuesClass = new float[mChartDataList.size()];
        yValuesGrade = new float[mChartDataList.size()];

        // 隐藏年级位次的条件
        for (StqDetailChartItem entry : mChartDataList) {
            // A single "*" anywhere hides grade ranks for the whole chart; getSortGrade() must not
            // return null here.
            if (entry.getSortGrade().equals("*")) {
                hideGrade = true;
            }
        }

        for (int index = 0; index < mChartDataList.size(); index++) {
            final StqDetailChartItem item = mChartDataList.get(index);
            // Labels stay blank except the two ends set after the loop. The class value is the
            // percent of classmates ranked below: total 40, rank 10 gives (40 - 10) / 40 * 100 =
            // 75, rank 1 gives 97.5, rank 40 gives 0, so higher is better. The Float operand makes
            // this float division, so a total of 0 yields an infinite or NaN value instead of an
            // exception.
            xLabels[index] = "";
            // 位次换算为百分比：(总人数 - 名次) / 总人数 * 100
            yValuesClass[index] = (Integer.parseInt(item.getClassTotalCount()) - Float.valueOf(item.getSortClass())) / Integer.parseInt(item.getClassTotalCount()) * 100;
            // When grades are hidden the grade array keeps its default zeros.
            if (!hideGrade) {
                yValuesGrade[index] = (Integer.parseInt(item.getGradeTotalCount()) - Float.valueOf(item.getSortGrade())) / Integer.parseInt(item.getGradeTotalCount()) * 100;
            }
        }

        // With one item both writes hit index 0 and the label ends as "最近一次"; with an empty list
        // there is no index 0 and this throws.
        xLabels[0] = "很久以前";
        xLabels[mChartDataList.size() - 1] = "最近一次";
    }

    private void showDataChart(View viewRoot) {
        mChartView = (LineChartView) viewRoot.findViewById(R.id.gzfx_cjchart_chart);
        tvInfo = (TextView) viewRoot.findViewById(R.id.gzfx_cjchart_info);

        // The chart holds one set, index 0, which starts with class values; onCheckedChanged later
        // swaps its values in place.
        final LineSet lineClass = new LineSet(xLabels, yValuesClass);
        lineClass.setColor(Color.parseColor("#3fb4e5"))
                .setGradientFill(new int[]{Color.parseColor("#83d3f4"), Color.parseColor("#e9f8ff")}, null)
                .setThickness(4f)
                .setDotsRadius(8f).setDotsStrokeThickness(4f)
                .setDotsStrokeColor(Color.parseColor("#3fb4e5"))
                .setDotsColor(Color.parseColor("#ffffff"));

        mChartView.addData(lineClass);

        // The 0 to 100 border matches the percentile range, "##" prints whole numbers, and Y
        // labels are hidden.
        mChartView.setBorderSpacing(Tools.fromDpToPx(40))
                .setAxisBorderValues(0, 100)
                .setLabelsFormat(new DecimalFormat("##"))
                .setYLabels(AxisController.LabelPosition.NONE)
                .setLabelsColor(mBaseActivity.getResources().getColor(R.color.secondary_text_default_material_light))
                .setAxisColor(Color.parseColor("#3fb4e5"))
                .setXAxis(true)
                .setYAxis(true);

        mChartView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        //Tooltip
        mTip = new Tooltip(mBaseActivity, R.layout.tooltip_vip_report, R.id.tooltip_vip_value);

        // Tooltip values use the same whole-number format as the axis labels.
        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        mTip.setValueFormat(new DecimalFormat("##"));
        mTip.setDimensions((int) Tools.fromDpToPx(75), (int) Tools.fromDpToPx(15));

        // Tooltip enter/exit animations
        if (Build.VERSION.SDK_INT >= 14) {
            // The enter and exit animations and the pivot are configured only on API 14 and above;
            // they fade and scale the tooltip between 0 and 1 over 200 ms.
            mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)).setDuration(200);

            mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)).setDuration(200);

            mTip.setPivotX(Tools.fromDpToPx(65) / 2);
            mTip.setPivotY(Tools.fromDpToPx(25));
        }

        // Runs when the bounce animation ends: it takes the screen area of the last entry in set 0
        // and shows the tooltip there with that entry's value for the current toggle, class when
        // curRbtnId is the first button, otherwise grade.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                if (curRbtnId == R.id.gzfx_cjchart_rbtn1) {
                    mTip.prepare(mChartView.getEntriesArea(0).get(mChartDataList.size() - 1), yValuesClass[mChartDataList.size() - 1]);
                    mChartView.showTooltip(mTip, true);
                } else {
                    mTip.prepare(mChartView.getEntriesArea(0).get(mChartDataList.size() - 1), yValuesGrade[mChartDataList.size() - 1]);
                    mChartView.showTooltip(mTip, true);
                }
            }
        };
        // 展示及监听
        final String info = String.format(infoFormatClass, mChartDataList.get(mChartDataList.size() - 1).getTestName(), mChartDataList.get(mChartDataList.size() - 1).getSortClass(), mChartDataList.get(mChartDataList.size() - 1).getStuScore());
        // The initial text describes the newest exam with its class rank, matching the class view
        // recorded by initRadioGroup.
        tvInfo.setText(info);
        mChartView.setTooltips(mTip);
        // entryIndex indexes mChartDataList directly because the set's values were built in the
        // list's order. Open tooltips are dismissed first, so the start-up tooltip disappears on
        // the first tap.
        mChartView.setOnEntryClickListener(new OnEntryClickListener() {
            @Override
            public void onClick(int setIndex, int entryIndex, Rect rect) {
                mChartView.dismissAllTooltips();
                if (curRbtnId == R.id.gzfx_cjchart_rbtn1) {
                    final String info = String.format(infoFormatClass, mChartDataList.get(entryIndex).getTestName(), mChartDataList.get(entryIndex).getSortClass(), mChartDataList.get(entryIndex).getStuScore());
                    changeInfoByAnim(tvInfo, info);
                } else {
                    final String info = String.format(infoFormatGrade, mChartDataList.get(entryIndex).getTestName(), mChartDataList.get(entryIndex).getSortGrade(), mChartDataList.get(entryIndex).getStuScore());
                    changeInfoByAnim(tvInfo, info);
                }
            }
        });

        // 执行动画
        Animation anim = new Animation().setEasing(new BounceEase()).setEndAction(action);
        // Starts the bounce-eased entry animation; its end action shows the tooltip.
        mChartView.show(anim);
    }

    /**
     * Flips the text: rotate about the X axis from 0 to 90 degrees over 200 ms until edge-on, swap
     * the text at the end, then rotate from 270 to 360 so it comes back flat, about 400 ms in
     * total.
     */
    private void changeInfoByAnim(final View v, final String info) {
        // Identical text returns early, so tapping the exam already shown causes no flip.
        if (((TextView) v).getText().toString().equals(info)) {
            return;
        }
        final ObjectAnimator rotatInAnim = ObjectAnimator.ofFloat(v, "rotationX", 270f, 360f);
        rotatInAnim.setDuration(200);
        final ObjectAnimator rotatOutAnim = ObjectAnimator.ofFloat(v, "rotationX", 0f, 90f);
        rotatOutAnim.setDuration(200);
        rotatOutAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                ((TextView) v).setText(info);
                // Starting the second half from the end listener means the text changes while the
                // view is edge-on and unreadable.
                rotatInAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        rotatOutAnim.start();
    }

    private void initRadioGroup() {
        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.gzfx_cjchart_group);
        // 隐藏年级位次项
        if (hideGrade) {
            // With the group gone, the class view is the only one the user can select.
            mRadioGroup.setVisibility(View.GONE);
        }
        mRadioGroup.setOnCheckedChangeListener(this);
        // Records the class view as the starting state, matching the class values the chart's set
        // is built with.
        curRbtnId = R.id.gzfx_cjchart_rbtn1;
    }

    private void initTitle() {
        // Guarded so a repeated init keeps the existing holder; recycleTitle nulls it so the next
        // init builds a new one.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.gzfx_cj_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    // 滑动退出
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case acts only when the selection actually changes: it records the new id,
        // dismisses tooltips, swaps set 0's values for the other array, redraws, and resets the
        // text to the newest exam with the matching rank.
        switch (checkedId) {
            case R.id.gzfx_cjchart_rbtn1:
                // 切换到班级位次
                if (curRbtnId != R.id.gzfx_cjchart_rbtn1) {
		    curRbtnId = R.id.gzfx_cjchart_rbtn1;
                    mChartView.dismissAllTooltips();
                    mChartView.updateValues(0, yValuesClass);
                    // notifyDataUpdate redraws the chart with the values just swapped in by
                    // updateValues.
                    mChartView.notifyDataUpdate();
                    final String info = String.format(infoFormatClass, mChartDataList.get(mChartDataList.size() - 1).getTestName(), mChartDataList.get(mChartDataList.size() - 1).getSortClass(), mChartDataList.get(mChartDataList.size() - 1).getStuScore());
                    changeInfoByAnim(tvInfo, info);
                }
                break;
            case R.id.gzfx_cjchart_rbtn2:
                // 切换到年级位次
                if (curRbtnId != R.id.gzfx_cjchart_rbtn2) {
		    curRbtnId = R.id.gzfx_cjchart_rbtn2;
                    mChartView.dismissAllTooltips();
                    mChartView.updateValues(0, yValuesGrade);
                    mChartView.notifyDataUpdate();
                    final String info = String.format(infoFormatGrade, mChartDataList.get(mChartDataList.size() - 1).getTestName(), mChartDataList.get(mChartDataList.size() - 1).getSortGrade(), mChartDataList.get(mChartDataList.size() - 1).getStuScore());
                    changeInfoByAnim(tvInfo, info);
                }
                break;

        }
    }
}
