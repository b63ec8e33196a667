/*
 * Drives the grade-and-query screen for one student: the student id comes from the fragment
 * arguments, and the grade row and query button get click handling. The first click on the grade
 * row asks the server for the grade names (flag 17) and turns the comma-separated reply into a
 * list. Once that list exists, clicks open a single-choice popup, and the choice is stored in
 * mSelectedGradeIdx. The query button sends the chosen grade to the server (flag 18). A successful
 * reply opens GZFX_CJDetailCharActivity with the chart data. Both requests share one callback,
 * which branches on the returned flag.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.GZFX_CJDetailCharActivity;
import net.obbelor.boedutea.activity.fragment.GZFX_CJFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.GradeItem;
import net.obbelor.boedutea.entity.RequestGradeItem;
import net.obbelor.boedutea.entity.RequestSubjectItem;
import net.obbelor.boedutea.entity.ResultGradeItem;
import net.obbelor.boedutea.entity.SelectSingleItem;
import net.obbelor.boedutea.entity.report.ResultStqDetailChart;
import net.obbelor.boedutea.entity.report.StqDetailChartList;
import net.obbelor.boedutea.view.window.SelectSingleItemWindow;

public class GZFX_CJControl extends BaseControl implements View.OnClickListener
{
    private GZFX_CJFragment fragment;

    private RelativeLayout mGradeName;
    private Button mQueryButton;

    /**
     * -1 means no grade is chosen yet. Any other value indexes mGradeList and is set only by the
     * popup's onSelect callback.
     */
    private int mSelectedGradeIdx = -1;
    /**
     * Stays null until a grade reply yields at least one name. While it is null, clicking the
     * grade row requests the list instead of opening the popup.
     */
    private List<SelectSingleItem> mGradeList = null;

    private SelectSingleItemWindow mSelectItemWnd;

    /**
     * Student id from the fragment arguments, sent with both server requests.
     */
    private String stuid;

    /**
     * Request tags that come back in every callback method, so the one shared callback can tell
     * the grade-list reply (17) from the score-chart reply (18).
     */
    private final int server_flag_grade = 17;
    private final int server_flag_stqlist = 18;

    public GZFX_CJControl(GZFX_CJFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig)
    {
    }

    @Override
    protected void onUserInit(View rootView)
    {
        // The fragment must have arguments set, since getArguments returns null otherwise and this
        // line would throw.
        stuid = fragment.getArguments().getString("stuid");

        initView();
    }

    @Override
    protected void onUserRecycle()
    {
        // Drops the view references and empties the grade list, so a later init starts with
        // nothing loaded.
        recycleView();
        recycleList();
    }

    @Override
    public void onEventMainThread(Object msg)
    {
    }

    private void recycleView()
    {
        mGradeName = null;
        mQueryButton = null;
    }

    private void recycleList()
    {
        if (mGradeList != null)
        {
            mGradeList.clear();
            mGradeList = null;
        }
    }

    /******************************************加载布局中的各控件********************************************/
    private void initView()
    {
        // Runs before the view lookups. It resets the row text and forgets any loaded grades and
        // selection, so each init starts from the placeholder state.
        initGradeViewAndData();

        mGradeName = (RelativeLayout) mRootView.findViewById(R.id.gzfx_cj_sel_grade);
        mQueryButton = (Button) mRootView.findViewById(R.id.gzfx_query_cj_btn);

        mGradeName.setOnClickListener(this);
        mQueryButton.setOnClickListener(this);
    }

    private void initGradeViewAndData()
    {
        updateItem(R.id.gzfx_cj_sel_grade, R.string.gzfx_grade, R.string.gzfx_select_gradename);

        mSelectedGradeIdx = -1;
        if (mGradeList != null)
        {
            mGradeList.clear();
            mGradeList = null;
        }
    }

    private void updateItem(int which, int promptID, int contentID)
    {
        // Each row layout reuses the same inner ids, so the text views are looked up inside the
        // given row rather than from the root.
        View parentView = mRootView.findViewById(which);

        TextView content = (TextView) parentView.findViewById(R.id.gzfx_item_normal_content);
        TextView prompt = (TextView) parentView.findViewById(R.id.gzfx_item_normal_prompt);

        prompt.setText(promptID);
        content.setText(contentID);
    }

    private void updateItemContent(int which, String content)
    {
        View parentView = mRootView.findViewById(which);

        TextView contentTxt = (TextView) parentView.findViewById(R.id.gzfx_item_normal_content);

        contentTxt.setText(content);
    }

    /**
     * 获取成绩对应的年级列表
     */
    private void getGradeFromServer()
    {
        AsynEntity asyn = new AsynEntity();
        asyn.setCurAct(mBaseActivity);
        asyn.setLoadType(AsynEntity.LoadingType.User);
        asyn.setBackType(ResultGradeItem.class);
        asyn.setBussinessCode("00010052");
        asyn.setProtocolCode("0001");

        RequestGradeItem gradeInfo = new RequestGradeItem();
        gradeInfo.setStuid(stuid);

        // Only the student id is sent. The reply's first entry carries all grade names as one
        // comma-separated string.
        asyn.setUserValue(gradeInfo);
        asyn.setFlag(server_flag_grade);

        postServer(asyn);
    }

    /**
     * 获取各学科的成绩详情
     */
    private void getStqListFromServer()
    {
        AsynEntity asyn = new AsynEntity();
        asyn.setCurAct(mBaseActivity);
        asyn.setLoadType(AsynEntity.LoadingType.User);
        asyn.setBackType(ResultStqDetailChart.class);
        asyn.setBussinessCode("00010156");
        asyn.setProtocolCode("0001");

        RequestSubjectItem subjectItem = new RequestSubjectItem();
        subjectItem.setStuid(stuid);
        // Sends the chosen item's value, which setGradeSelectView sets to the same trimmed name as
        // its text. onClick calls this only when mSelectedGradeIdx is not -1.
        subjectItem.setGradename(mGradeList.get(mSelectedGradeIdx).getValue());

        asyn.setUserValue(subjectItem);
        asyn.setFlag(server_flag_stqlist);

        postServer(asyn);
    }

    private void postServer(AsynEntity asyn)
    {
        // A single anonymous callback serves both requests, and each method checks the flag that
        // comes back with the reply.
        AsynServerManager.getInstance().postServer(asyn, new AsynCallBack()
        {
            @Override
            public void showLoading(int flag)
            {
                if(flag == server_flag_grade || flag == server_flag_stqlist) {
                    GZFX_CJControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object obj, int flag)
            {
                switch (flag)
                {
                    case server_flag_grade:
                        // Any exception thrown while casting the reply or building the list, for
                        // instance from a missing data list, is caught and reported with the
                        // empty-result toast.
                        try
                        {
                            ResultGradeItem gradeItem = (ResultGradeItem) obj;
                            setGradeSelectView(gradeItem);
                            // setGradeSelectView leaves mGradeList null when the reply has no
                            // names, so the popup opens only after a non-empty list was built. The
                            // next click then asks the server again.
                            if (mGradeList != null)
                            {
                                selectItem();
                            }
                        }catch (Exception ignored)
                        {
                            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                        }
                        break;

                    case server_flag_stqlist:
                        try
                        {
                            ResultStqDetailChart res = (ResultStqDetailChart) obj;
                            // On a failed cast or a startActivity error, the catch below shows the
                            // same empty-result toast.
                            showStqDetailView(res);
                        }catch (Exception e)
                        {
                            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                        }
                        break;
                }
            }

            @Override
            public void onServerComplete(int flag)
            {
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag)
            {
                if(flag == server_flag_grade || flag == server_flag_stqlist) {
                    hideLoading();
                }

                // Empty replies end with this toast whatever the flag, and exceptions do the same
                // below.
                ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                return AsynEntity.PromptType.User;
            }

            @Override
            public AsynEntity.PromptType onException(int flag)
            {
                if(flag == server_flag_grade || flag == server_flag_stqlist) {
                    hiddenException();
                }

                ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                return AsynEntity.PromptType.User;
            }

            @Override
            public void hiddenLoading(int flag)
            {
                if(flag == server_flag_grade || flag == server_flag_stqlist) {
                    hideLoading();
                }
            }
        });
    }

    private void setGradeSelectView(ResultGradeItem gradeItem)
    {
        List<GradeItem> data = gradeItem.getData();
        // Only the first GradeItem is read. Its getGradeNameList holds every grade in one string.
        if(data.size() <= 0)
        {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_gradelist);
            return;
        }

        String[] gradeList = data.get(0).getGradeNameList().split(",");
        // Catches both empty results of split: "" gives one empty element, while "," gives a
        // zero-length array because trailing empty strings are dropped.
        if(gradeList.length <= 0 || (gradeList.length == 1 && gradeList[0].trim().isEmpty()))
        {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_gradelist);
            return;
        }

        mGradeList = new ArrayList<>();
        for(int i = 0; i < gradeList.length; i++)
        {
            // For "Grade 7, Grade 8" this builds two items whose text and value are both "Grade 7"
            // and "Grade 8", with the space after the comma removed by trim.
            SelectSingleItem single = new SelectSingleItem(gradeList[i].trim(), gradeList[i].trim());
            mGradeList.add(single);
        }
    }

    private void showStqDetailView(ResultStqDetailChart resultChart)
    {
        StqDetailChartList chartList = resultChart.getData();

        Intent intent = new Intent(mBaseActivity,GZFX_CJDetailCharActivity.class);
        // GZFX_CJDetailCharControl reads the chart list back from this same "activity_params" key.
        intent.putExtra("activity_params", chartList);
        mBaseActivity.startActivity(intent);
    }

    //选择年级
    private void selectItem()
    {
        // Passing the current index preselects the last choice when the popup reopens. On the
        // first open it is -1.
        int defaultSelectIdx = mSelectedGradeIdx;

        mSelectItemWnd = new SelectSingleItemWindow(mBaseActivity,
                mGradeList, defaultSelectIdx, new SelectSingleItemWindow.SelectSingleItemCB()
        {
            @Override
            public void onSelect(int position)
            {
                // Stores the choice for the query button and shows the chosen name in the grade
                // row.
                mSelectedGradeIdx = position;
                updateItemContent(R.id.gzfx_cj_sel_grade, mGradeList.get(position).getText());
            }
        });
        mSelectItemWnd.show();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.gzfx_cj_sel_grade:
            {
                // Grades are fetched only until a non-empty list is built. After that, clicks
                // reopen the popup from the cached list, and the success handler opens it right
                // after the first fetch.
                if(mGradeList != null)
                {
                    selectItem();
                }else
                {
                    getGradeFromServer();
                }
            }
            break;

            case R.id.gzfx_query_cj_btn:
            {
                // -1 means the popup has never reported a choice, so the query is refused with a
                // prompt.
                if(mSelectedGradeIdx == -1)
                {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_gradename_notselect);
                    return;
                }

                /** 加载成绩详情 */
                getStqListFromServer();
            }
            break;
        }
    }
}
