/*
 * Draws a line chart of one subject's ranking across a series of exams, switchable between class
 * rank and grade rank. onUserInit reads the exam list from the launching intent and turns each
 * rank into a 0–100 score. It then sets up the radio group and finally builds the chart. That
 * order matters: the radio group needs hideGrade, and the chart needs the computed arrays. The
 * field curRbtnId is shared state; the end-of-animation tooltip, the entry click handler and the
 * radio listener all read it to pick the class or grade array and text format.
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
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.GZFX_CJDetailViewListItem;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class GZFX_CJDetailChartControl extends BaseControl implements RadioGroup.OnCheckedChangeListener {

    private CommonTitleHolder mCommonTitle;
    private LineChartView mChartView;
    private RadioGroup mRadioGroup;
    private Tooltip mTip;
    private TextView tvInfo;

    private List<GZFX_CJDetailViewListItem> mChartDataList;

    /**
     * Holds the id of the radio button whose series is drawn; it stays -1 until initRadioGroup
     * sets it.
     */
    private int curRbtnId = -1;
    private String[] xLabels = null;
    private float[] yValuesClass = null;
    private float[] yValuesGrade = null;
    /**
     * Set when any entry's grade rank is "*"; nothing in this control resets it.
     */
    private boolean hideGrade = false;
    /**
     * Filled with test name, rank and score, in that order.
     */
    private String infoFormatClass = "%s\t\t班级位次：第%s名\t\t得分:%s";
    private String infoFormatGrade = "%s\t\t年级位次：第%s名\t\t得分:%s";

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object obj) {

    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleList();
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleList() {
        if (mChartDataList != null) {
            mChartDataList.clear();
            mChartDataList = null;
        }
    }

    @Override
    protected void onUserInit(View container) {
        // initChartData must run before initRadioGroup, which reads hideGrade, and before
        // showDataChart, which draws the arrays it fills.
        initTitle();
        initChartData();
        initRadioGroup();
        showDataChart(container);
    }

    //初始化chart数据
    private void initChartData() {
        if (mChartDataList == null)
            mChartDataList = new ArrayList<>();
        else
            mChartDataList.clear();

        // The list is read from the "activity_params" extra, which GZFX_CJDetailControl fills with
        // one subject's rows. The list prepared above is replaced by it.
        mChartDataList = (List<GZFX_CJDetailViewListItem>) mBaseActivity.getIntent().getSerializableExtra("activity_params");

        // One slot per exam, in list order, so chart entry index, array index and list index all
        // match.
        xLabels = new String[mChartDataList.size()];
        yValuesClass = new float[mChartDataList.size()];
        yValuesGrade = new float[mChartDataList.size()];

        // A "*" grade rank in any entry hides the grade toggle and leaves yValuesGrade all zeros.
        for (GZFX_CJDetailViewListItem entry : mChartDataList) {
            if (entry.getSortGrade().equals("*")){
                hideGrade = true;
            }
        }

        // Rank becomes the share of classmates ranked below, as a percentage: class of 50, rank 10
        // gives (50 - 10) / 50 * 100 = 80; rank 1 gives 98; last place gives 0.
        for (int i = 0; i < mChartDataList.size(); i++) {
            GZFX_CJDetailViewListItem item = mChartDataList.get(i);
            xLabels[i] = "";
            yValuesClass[i] = (item.getClassTotalCount() - Float.valueOf(mChartDataList.get(i).getSortClass())) / (float) item.getClassTotalCount() * 100;
            // hideGrade is final for every entry once the loop above finishes. Without that pass,
            // an entry before a "*" would be parsed while a "*" entry would reach Float.valueOf
            // and throw.
            if (!hideGrade)
                yValuesGrade[i] = (item.getGradeTotalCount() - Float.valueOf(mChartDataList.get(i).getSortGrade())) / (float) item.getGradeTotalCount() * 100;

        }
        // Only the first and last points get a label. The list needs at least one entry; with
        // exactly one, both lines write index 0 and the second label wins.
        xLabels[0] = "很久以前";
        xLabels[mChartDataList.size() - 1] = "最近一次";
    }

    //展示chart数据
    private void showDataChart(View container) {
        mChartView = (LineChartView) container.findViewById(R.id.gzfx_cjchart_chart);
        tvInfo = (TextView) container.findViewById(R.id.gzfx_cjchart_info);

        // The class series is added as set 0, matching the initial curRbtnId; onCheckedChanged
        // later swaps the values of this same set.
        LineSet dataSet = new LineSet(xLabels, yValuesClass);
        dataSet.setColor(Color.parseColor("#3fb4e5"))
                .setGradientFill(new int[]{Color.parseColor("#83d3f4"), Color.parseColor("#e9f8ff")}, null)
                .setThickness(4f)
                .setDotsRadius(8f)
                .setDotsStrokeThickness(4f)
                .setDotsStrokeColor(Color.parseColor("#3fb4e5"))
                .setDotsColor(Color.parseColor("#ffffff"));
        mChartView.addData(dataSet);

        // The 0–100 axis matches the range of the computed scores; y labels are hidden, so values
        // show only through the tooltip.
        mChartView.setBorderSpacing(Tools.fromDpToPx(40))
                .setAxisBorderValues(0, 100)
                .setLabelsFormat(new DecimalFormat("##"))
                .setYLabels(AxisController.LabelPosition.NONE)
                .setLabelsColor(mBaseActivity.getResources().getColor(R.color.secondary_text_default_material_light))
                .setAxisColor(Color.parseColor("#3fb4e5"))
                .setXAxis(true)
                .setYAxis(true);

        mChartView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        //动效
        mTip = new Tooltip(mBaseActivity, R.layout.tooltip_vip_report, R.id.tooltip_vip_value);

        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        mTip.setValueFormat(new DecimalFormat("##"));
        mTip.setDimensions((int) Tools.fromDpToPx(75), (int) Tools.fromDpToPx(15));

        // The property-based enter and exit animations and pivots are only set up on API 14 and
        // above.
        if (Build.VERSION.SDK_INT >= 14) {

            mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f), PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)).setDuration(200);
            mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)).setDuration(200);
            mTip.setPivotX(Tools.fromDpToPx(65) / 2f);
            mTip.setPivotY(Tools.fromDpToPx(25f));

        }

        // Runs when the chart's show animation ends. It anchors the tooltip on the last entry of
        // set 0 and fills it with that entry's value from whichever array curRbtnId selects.
        Runnable endAction = new Runnable() {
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

        // The first text is set directly, without the flip, and describes the last exam in class
        // format, matching the series drawn first.
        String info = String.format(infoFormatClass, mChartDataList.get(mChartDataList.size() - 1).getTestName(), mChartDataList.get(mChartDataList.size() - 1).getSortClass(), mChartDataList.get(mChartDataList.size() - 1).getTestScore());
        tvInfo.setText(info);

        mChartView.setTooltips(mTip);
        mChartView.setOnEntryClickListener(new OnEntryClickListener() {
            @Override
            public void onClick(int setIndex, int entryIndex, Rect rect) {
                // entryIndex can index mChartDataList directly because the chart has one point per
                // list entry, in the same order.
                mChartView.dismissAllTooltips();
                if (curRbtnId == R.id.gzfx_cjchart_rbtn1) {
                    String info1 = String.format(infoFormatClass, mChartDataList.get(entryIndex).getTestName(), mChartDataList.get(entryIndex).getSortClass(), mChartDataList.get(entryIndex).getTestScore());
                    changeInfoByAnim(tvInfo, info1);
                } else {
                    String info2 = String.format(infoFormatGrade, mChartDataList.get(entryIndex).getTestName(), mChartDataList.get(entryIndex).getSortGrade(), mChartDataList.get(entryIndex).getTestScore());
                    changeInfoByAnim(tvInfo, info2);
                }
            }
        });

        Animation anim = new Animation()
                .setEasing(new BounceEase())
                .setEndAction(endAction);
        mChartView.show(anim);

    }

    /**
     * Flips the view about its X axis in two 200 ms halves and swaps the text at the midpoint, so
     * the change takes 400 ms. Calls with the text already shown do nothing. The view must be a
     * TextView.
     */
    private void changeInfoByAnim(final View v, final String info) {
        if (((TextView) v).getText().toString().equals(info)) {
            return;
        }

        // Second half: starts at 270° and ends at 360°, finishing the turn so the new text faces
        // front again.
        final ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(v, "rotationX",
                new float[]{270f, 360f});
        objectAnimator0.setDuration(200);


        // First half: turns the view from flat to edge-on (90°), where its old text is no longer
        // visible.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(v, "rotationX",
                new float[]{0f, 90f});
        objectAnimator1.setDuration(200);

        objectAnimator1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            // The text is swapped while the view is edge-on, then the second half starts, so the
            // two halves always run in sequence.
            @Override
            public void onAnimationEnd(Animator animation) {
                ((TextView) v).setText(info);
                objectAnimator0.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        objectAnimator1.start();
    }

    //初始化切换班级/年级位次的radioGroup
    private void initRadioGroup() {
        // Uses mRootView rather than the container passed to onUserInit; when grade ranks are
        // hidden the group is gone and the class series stays fixed.
        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.gzfx_cjchart_group);
        if (hideGrade) {
            mRadioGroup.setVisibility(View.GONE);
        }
        mRadioGroup.setOnCheckedChangeListener(this);

        // Marks the class series as current, matching the series showDataChart adds first.
        curRbtnId = R.id.gzfx_cjchart_rbtn1;
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.gzfx_cj_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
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
        // Each case acts only when the checked id differs from curRbtnId, so re-selecting the
        // current series does not redraw or flip the text.
        switch (checkedId) {
            case R.id.gzfx_cjchart_rbtn1:
                if (curRbtnId != R.id.gzfx_cjchart_rbtn1) {
                    curRbtnId = R.id.gzfx_cjchart_rbtn1;
                    mChartView.dismissAllTooltips();
                    // Replaces the values of set 0 in place and redraws. Any open tooltip is
                    // dismissed first. The info line is then reset to the last exam in the new
                    // format.
                    mChartView.updateValues(0, yValuesClass);
                    mChartView.notifyDataUpdate();
                    String info = String.format(infoFormatClass, mChartDataList.get(mChartDataList.size() - 1).getTestName(), mChartDataList.get(mChartDataList.size() - 1).getSortClass(), mChartDataList.get(mChartDataList.size() - 1).getTestScore());
                    changeInfoByAnim(tvInfo, info);
                }
                break;
            case R.id.gzfx_cjchart_rbtn2:
                if (curRbtnId != R.id.gzfx_cjchart_rbtn2) {
                    curRbtnId = R.id.gzfx_cjchart_rbtn2;
                    mChartView.dismissAllTooltips();
                    mChartView.updateValues(0, yValuesGrade);
                    mChartView.notifyDataUpdate();
                    String info = String.format(infoFormatGrade, mChartDataList.get(mChartDataList.size() - 1).getTestName(), mChartDataList.get(mChartDataList.size() - 1).getSortGrade(), mChartDataList.get(mChartDataList.size() - 1).getTestScore());
                    changeInfoByAnim(tvInfo, info);
                }
                break;
            default:
                break;
        }

    }


}
