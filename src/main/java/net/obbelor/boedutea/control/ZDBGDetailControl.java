/*
 * Reads a course diagnosis item and a test name from the launching intent and shows them as a list
 * of rows for one of three analysis types, chosen by index. The index starts at 0, and tapping the
 * type label opens a single-choice window whose callback stores the new index, relabels, and
 * rebuilds the list. Each rebuild goes through getDiagData, which turns the course item's per-type
 * entries into chart, result and detail rows for a new ZDBGDetailAdapter. The title bar's left
 * button finishes the activity.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.ZDBGDetailAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.CLAReportItem;
import net.obbelor.boedutea.entity.DiagnosisCourseItem;
import net.obbelor.boedutea.entity.DiagnosisListItem;
import net.obbelor.boedutea.entity.KPScoreItem;
import net.obbelor.boedutea.entity.QueTypeItem;
import net.obbelor.boedutea.entity.SelectSingleItem;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.window.SelectSingleItemWindow;

public class ZDBGDetailControl extends BaseControl implements View.OnClickListener{
    private TextView mTypeTextView;
    //标题栏
    private CommonTitleHolder mCommonTitle;
    private DiagnosisCourseItem mCourseItem;
    private String mTestName;
    /**
     * Index into mTypeList that picks the getDiagData branch: 0 and 1 have their own branches, and
     * any other value, including 2, takes the last one.
     */
    private int mSelectedTypeIdx;
    /**
     * Entry order here must match the branch order in getDiagData, since the position chosen in
     * the window is stored directly as mSelectedTypeIdx.
     */
    private List<SelectSingleItem> mTypeList = null;
    private SelectSingleItemWindow mSelectItemWnd;

    @Override
    protected void onUserInit(View userRootView) {
        // mCourseItem is dereferenced right after in initTitle and in every getDiagData branch, so
        // a missing "activity_params" extra fails with a NullPointerException.
        mCourseItem = (DiagnosisCourseItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        mTestName = (String) mBaseActivity.getIntent().getSerializableExtra("activity_params1");
        // The label must be found before initTypeSelectWnd runs, because that method sets its
        // text.
        mTypeTextView = (TextView) mRootView.findViewById(R.id.zdbg_detail_typename);
        mTypeTextView.setOnClickListener(this);
        // The title goes up first, then initTypeSelectWnd sets the default type and fills the list
        // in the same pass.
        initTitle(mCourseItem.getCourseName());
        initTypeSelectWnd();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle(String title){
        // The guard keeps the holder and its callbacks to one instance if initTitle is called
        // again.
        if(null == mCommonTitle){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

    private void initTypeSelectWnd(){
        //组装数据
        mTypeList = new ArrayList<>();
        // Display text and second value are the same string; the window callback reads back only
        // getText() for the label.
        mTypeList.add(new SelectSingleItem(mBaseActivity.getResources().getString(R.string.zsdfx),mBaseActivity.getResources().getString(R.string.zsdfx)));
        mTypeList.add(new SelectSingleItem(mBaseActivity.getResources().getString(R.string.tlfx),mBaseActivity.getResources().getString(R.string.tlfx)));
        mTypeList.add(new SelectSingleItem(mBaseActivity.getResources().getString(R.string.rzfx),mBaseActivity.getResources().getString(R.string.rzfx)));

        // The default label and the index 0 set below must agree, or the label and the list would
        // show different analyses.
        mTypeTextView.setText(mBaseActivity.getResources().getString(R.string.zsdfx));
        mSelectedTypeIdx = 0;
        showDiagnosis();
    }

    private void showDiagnosis(){
        List<DiagnosisListItem> data = getDiagData();
        // Each call sets a fresh adapter with freshly built rows, so switching types replaces the
        // whole list, not just some rows.
        ListView listView = (ListView) mRootView.findViewById(R.id.zdbg_detail_list);
        ZDBGDetailAdapter adapter = new ZDBGDetailAdapter(mBaseActivity,data);
        listView.setAdapter(adapter);
    }

    private List<DiagnosisListItem> getDiagData(){
        List<DiagnosisListItem> data = new ArrayList<>();
        List<Float> stuChartValue = new ArrayList<>();
        List<Float> gradeChartValue = new ArrayList<>();
        List<String> chartLineNameList = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        // All three branches share one pattern: a result row (view type 3), then one detail row
        // per entry (view type 2), then a chart row put at position 0.
        if(0 == mSelectedTypeIdx){
            DiagnosisListItem diagResult = new DiagnosisListItem();
            diagResult.setSubTitle(mBaseActivity.getResources().getString(R.string.zdjg));
            // The overall assessment text of this analysis goes into the result row's score field.
            diagResult.setStuScore(mCourseItem.getKPScoreAsses());
            diagResult.setViewType(3);
            data.add(diagResult);

            for(KPScoreItem item : mCourseItem.getKPScore()){
                // The last character of each rate string is dropped before parsing, so "85%"
                // becomes 85.0f. An empty string makes substring(0,-1) throw, and any other
                // non-numeric rest throws NumberFormatException.
                stuChartValue.add(Float.parseFloat(item.getStuKpRate().substring(0,item.getStuKpRate().length()-1)));
                gradeChartValue.add(Float.parseFloat(item.getGradeKpAvgRate().substring(0,item.getGradeKpAvgRate().length()-1)));
                xValues.add(item.getKpName());

                DiagnosisListItem diagItem = new DiagnosisListItem();
                // Subtitle example: a name "Functions" with question "3" gives "Functions （第 3
                // 题）".
                diagItem.setSubTitle(String.format("%s （第 %s 题）",item.getKpName(),item.getConQuestion()));
                // Row texts keep the unparsed rate strings, suffix included, after the label
                // prefixes.
                diagItem.setStuScore(mBaseActivity.getResources().getString(R.string.grdfl)+item.getStuKpRate());
                diagItem.setGradeAvg(mBaseActivity.getResources().getString(R.string.njdfl)+item.getGradeKpAvgRate());
                diagItem.setViewType(2);
                data.add(diagItem);
            }

            // The chart row carries the same series as the parsed values, so x label i lines up
            // with student value i and grade value i.
            DiagnosisListItem diagChart = new DiagnosisListItem();
            diagChart.setStuChartValueList(stuChartValue);
            diagChart.setGradeChartValueList(gradeChartValue);
            diagChart.setxValueList(xValues);

            // Line names are added in student-then-grade order to match the two value lists set
            // above.
            chartLineNameList.add(mBaseActivity.getResources().getString(R.string.grdfll));
            chartLineNameList.add(mBaseActivity.getResources().getString(R.string.njpjdfl));

            diagChart.setLineNameList(chartLineNameList);
            diagChart.setChartDescription(String.format("%s・%s",mCourseItem.getCourseName(),mBaseActivity.getResources().getString(R.string.zsdfx)));
            diagChart.setTestName(mTestName);
            diagChart.setViewType(0);
            // Putting the chart at index 0 after the loop gives the order chart, result, details.
            // With 2 entries the list holds 4 rows, and the chart is at 0 and the result at 1.
            data.add(0,diagChart);

            return data;
        }else if(1 == mSelectedTypeIdx){
            DiagnosisListItem diagResult = new DiagnosisListItem();
            diagResult.setSubTitle(mBaseActivity.getResources().getString(R.string.zdjg));
            diagResult.setStuScore(mCourseItem.getQueTypeAsses());
            diagResult.setViewType(3);
            data.add(diagResult);

            for(QueTypeItem item : mCourseItem.getQueType()){

                stuChartValue.add(Float.parseFloat(item.getStuScoreRate().substring(0,item.getStuScoreRate().length()-1)));
                gradeChartValue.add(Float.parseFloat(item.getGradeScoreRte().substring(0,item.getGradeScoreRte().length()-1)));
                xValues.add(item.getQueType());

                DiagnosisListItem diagItem = new DiagnosisListItem();
                diagItem.setSubTitle(String.format("%s （第 %s 题）",item.getQueType(),item.getQue()));
                diagItem.setStuScore(mBaseActivity.getResources().getString(R.string.grdfl)+item.getStuScoreRate());
                diagItem.setGradeAvg(mBaseActivity.getResources().getString(R.string.njdfl)+item.getGradeScoreRte());
                diagItem.setViewType(2);
                data.add(diagItem);
            }

            DiagnosisListItem diagChart = new DiagnosisListItem();
            diagChart.setStuChartValueList(stuChartValue);
            diagChart.setGradeChartValueList(gradeChartValue);
            diagChart.setxValueList(xValues);

            chartLineNameList.add(mBaseActivity.getResources().getString(R.string.grdfll));
            chartLineNameList.add(mBaseActivity.getResources().getString(R.string.njpjdfl));

            diagChart.setLineNameList(chartLineNameList);
            diagChart.setTestName(mTestName);
            diagChart.setChartDescription(String.format("%s・%s",mCourseItem.getCourseName(),mBaseActivity.getResources().getString(R.string.tlfx)));
            // This branch and the last one use chart view type 1, while the first branch uses 0,
            // so the adapter can draw the chart rows differently.
            diagChart.setViewType(1);
            data.add(0,diagChart);

            return data;
        }else{
            DiagnosisListItem diagResult = new DiagnosisListItem();
            diagResult.setSubTitle(mBaseActivity.getResources().getString(R.string.zdjg));
            diagResult.setStuScore(mCourseItem.getCLAReportAsses());
            diagResult.setViewType(3);
            data.add(diagResult);

            for(CLAReportItem item : mCourseItem.getCLAReport()){

                stuChartValue.add(Float.parseFloat(item.getPersonalScoreRate().substring(0,item.getPersonalScoreRate().length()-1)));
                gradeChartValue.add(Float.parseFloat(item.getGradeScoreRate().substring(0,item.getGradeScoreRate().length()-1)));
                xValues.add(item.getCognitiveLevel());

                DiagnosisListItem diagItem = new DiagnosisListItem();
                diagItem.setSubTitle(String.format("%s （第 %s 题）",item.getCognitiveLevel(),item.getConQuestion()));
                diagItem.setStuScore(mBaseActivity.getResources().getString(R.string.grdfl)+item.getPersonalScoreRate());
                diagItem.setGradeAvg(mBaseActivity.getResources().getString(R.string.njdfl)+item.getGradeScoreRate());
                diagItem.setViewType(2);
                data.add(diagItem);
            }

            DiagnosisListItem diagChart = new DiagnosisListItem();
            diagChart.setStuChartValueList(stuChartValue);
            diagChart.setGradeChartValueList(gradeChartValue);
            diagChart.setxValueList(xValues);

            chartLineNameList.add(mBaseActivity.getResources().getString(R.string.grdfll));
            chartLineNameList.add(mBaseActivity.getResources().getString(R.string.njpjdfl));

            diagChart.setLineNameList(chartLineNameList);
            diagChart.setTestName(mTestName);
            diagChart.setChartDescription(String.format("%s・%s",mCourseItem.getCourseName(),mBaseActivity.getResources().getString(R.string.rzfx)));
            diagChart.setViewType(1);
            data.add(0,diagChart);

            return data;
        }

    }

    private void selectType(){
        // A new window is built on each tap and given the current index as its preselection, so it
        // reopens on the type now shown.
        mSelectItemWnd = new SelectSingleItemWindow(mBaseActivity, mTypeList, mSelectedTypeIdx, new SelectSingleItemWindow.SelectSingleItemCB() {
            @Override
            public void onSelect(int position) {
                // The index is stored before showDiagnosis so getDiagData reads the new branch.
                mSelectedTypeIdx = position;
                mTypeTextView.setText(mTypeList.get(position).getText());
                showDiagnosis();
            }
        });
        // Nothing here reacts to dismissal without a selection, so the current list and label stay
        // as they were.
        mSelectItemWnd.show();
    }


    /**
     * Configuration changes need no handling here; the list is not rebuilt.
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * No resources are released on recycle; the window and adapter are left as they are.
     */
    @Override
    protected void onUserRecycle() {

    }

    /**
     * Events posted to this control are ignored.
     */
    @Override
    public void onEventMainThread(Object object) {

    }

    @Override
    public void onClick(View v) {
        // Only the type label is registered with this listener, in onUserInit; any other id falls
        // through to default and does nothing.
        switch (v.getId()){
            case R.id.zdbg_detail_typename:
                selectType();
                break;
            default:
                break;
        }
    }
}
