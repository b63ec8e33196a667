/*
 * Shows a paged report screen for one exam. onUserInit reads the exam code, course code, entry
 * mode and an optional fixed page from the launching intent, sets up the title bar, and asks the
 * server for the exam's subject list. The success callback takes the first list entry and, for
 * entry modes 0 and 1, puts a summary tab at the front. It builds a fragment, chosen by entry
 * mode, only for the subject whose code equals currentSubjectCode, and initContent binds the
 * result to the view pager and tab strip. A VipCourses event carrying a new exam code drops the
 * pager state and repeats the request.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.HistoryReportsListActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.CJD_CJTZDDetailFragment;
import net.obbelor.boedutea.activity.fragment.TestPhotoShowFragment;
import net.obbelor.boedutea.activity.fragment.VipReportFragment;
import net.obbelor.boedutea.activity.fragment.VipReportTotalFragment;
import net.obbelor.boedutea.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.RequestTestSubjectListItem;
import net.obbelor.boedutea.entity.ResultTestSubjectList;
import net.obbelor.boedutea.entity.TestSubjectItem;
import net.obbelor.boedutea.entity.TestSubjectListItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.vipreport.CourseParams;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.Util;
import net.obbelor.boedutea.view.NoScrollViewPager;

public class VipReportsControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;

    private List<String> tabItems = new ArrayList<>();
    private ArrayList<Fragment> fragmentItems = new ArrayList<>();
    private PagerSlidingTabStrip tabLayout;
    private NoScrollViewPager mViewPager;
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Tag sent with the subject-list request; the loading, hiding and success callbacks act only
     * when their what equals it.
     */
    private int flag_server_subject = 81;
    /**
     * Stays "-1" when the intent has no exam code; replaced by the server's exam code after each
     * successful response.
     */
    private String currentTestCode = "-1";
    /**
     * Compared as a string with each subject's course_code, so the default "-1" matches the
     * summary tab added in mode 0.
     */
    private String currentSubjectCode = "-1";
    /**
     * Taken from the "page_number" extra; any value of 0 or more makes initContent hide the tabs,
     * jump to that page and turn off swiping.
     */
    private int defaultPage = -1;
    /**
     * Value 2 is also handled: it requests with flag "answer", shows TestPhotoShowFragment and
     * gets no summary tab.
     */
    private int enterFlag = 0;//从哪个入口进入 0,校讯综评 1,成绩单

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            SimpleEvent simpleEvent = (SimpleEvent) event;
            // The same message value is compared against both the test code and the subject code.
            // When it differs from the test code, the test code is overwritten and the subject list
            // is fetched again.
            if (simpleEvent.getCode().equals(SimpleEvent.UserEventType.VipCourses)) {
                //相同的考试
                if (currentTestCode.equals(((String) simpleEvent.getMsg()))) {
                    // The same exam is already loaded, so nothing is cleared or fetched again.
                    return;
                }
                //清理副本
                recycleContent();
                // Stored before the request so getSubjectByTestCode sends the new code.
                currentTestCode = (String) simpleEvent.getMsg();
                //相同的学科
                if (currentSubjectCode.equals(((String) simpleEvent.getMsg()))) {
                    return;
                }
                //清理副本
                recycleContent();
                // Reloads the subject list, which rebuilds the fragments and the pager through the
                // success callback.
                getSubjectByTestCode(currentTestCode);
            }
        }
    }


    @Override
    protected void onUserConfigChanged(Configuration paramsConfiguration) {

    }

    @Override
    protected void onUserRecycle() {

        recycleTitle();
        recycleContent();

    }

    /**
     * Only drops the references; because tabLayout becomes null, the next initContent looks up and
     * styles the tab strip again.
     */
    private void recycleContent(){
        if (mViewPager!=null){
            mViewPager.removeAllViews();
            mViewPager=null;
        }
        if (pagerAdapter!=null){
            pagerAdapter = null;
        }
        if (tabLayout!=null){
            tabLayout=null;
        }

    }
    private void recycleTitle(){
        if (mCommonTitle!=null){
            mCommonTitle.recycle();
            mCommonTitle=null;
        }
    }
    @Override
    protected void onUserInit(View rootView) {

        // Extras: "activity_params1" is the entry mode (default 0), "activity_params" the exam
        // code, "activity_params2" the course code, "page_number" the fixed page (default -1).
        enterFlag = mBaseActivity.getIntent().getIntExtra("activity_params1", 0);
        String testCode = mBaseActivity.getIntent().getStringExtra("activity_params");
        String courseCode = mBaseActivity.getIntent().getStringExtra("activity_params2");
        defaultPage = mBaseActivity.getIntent().getIntExtra("page_number", -1);

        // Missing or empty codes keep the "-1" defaults.
        if (!TextUtils.isEmpty(testCode)) {
            currentTestCode = testCode;
        }
        if (!TextUtils.isEmpty(courseCode)) {
            currentSubjectCode = courseCode;
        }
        // Must run before the request, because the success callback sets the title on mCommonTitle
        // when enterFlag is not 0.
        initTitle();
        getSubjectByTestCode(currentTestCode);



    }

    private void getSubjectByTestCode(String testCode) {

        //从服务器取考试的科目列表

        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultTestSubjectList.class);
        asynEntity.setBussinessCode("00010051");
        asynEntity.setProtocolCode("0001");


        RequestTestSubjectListItem requestTestSubjectListItem = new RequestTestSubjectListItem();
        // Mode 2 asks for "answer" data; modes 0, 1 and any other value ask for "score".
        if (enterFlag == 2) {
            requestTestSubjectListItem.setFlag("answer");
        } else {
            requestTestSubjectListItem.setFlag("score");
        }
        requestTestSubjectListItem.setTestcode(testCode);
        // The current subject code goes with the request as well as the exam code.
        requestTestSubjectListItem.setCourseCode(currentSubjectCode);
        asynEntity.setUserValue(requestTestSubjectListItem);
        asynEntity.setFlag(flag_server_subject);
        asynEntity.setLifetime(0L);
        asynEntity.toString();

        Log.d("VIP.action:", asynEntity.toString());

        postServer(asynEntity);
    }

    private void postServer(AsynEntity asynEntity) {

        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {


            @Override
            public void showLoading(int what) {
                // Shows the loading view inside the content area only, leaving the title bar
                // usable.
                if (what == flag_server_subject) {
                    VipReportsControl.this.showLoading(null, R.id.vip_reports_contentlayout);
                }


            }

            @Override
            public void onServerSuc(Object resultObj, int what) {
                hiddenException();
                if (what == flag_server_subject) {

                    if (resultObj instanceof ResultTestSubjectList) {
                        ResultTestSubjectList resultTestSubjectList = (ResultTestSubjectList) resultObj;
                        // Only the first entry of the returned data is used.
                        TestSubjectListItem testSubjectListItem = resultTestSubjectList.getData().get(0);
                        // Mode 0 keeps its title from the string resource; other modes show the
                        // exam name returned by the server.
                        if (enterFlag != 0) {
                            mCommonTitle.setTitle(testSubjectListItem.getTestName());
                        }
                        // The server's exam code replaces the local one, so the CourseParams below
                        // and later VipCourses comparisons use it.
                        currentTestCode = testSubjectListItem.getTestCode();
                        List<TestSubjectItem> testSubjectItems = testSubjectListItem.getTestSubjectList();

                        //动态添加总评栏
                        TestSubjectItem ts = new TestSubjectItem();
                        ts.setCoursename("总评");
                        // The summary tab's course code is -1 in mode 0 and 0 in mode 1, so a
                        // course code of "-1" or "0" selects it; mode 2 adds no summary tab.
                        if (enterFlag == 0) {
                            ts.setCourse_code(-1);
                            testSubjectItems.add(0, ts);
                        } else if (enterFlag == 1) {
                            ts.setCourse_code(0);
                            testSubjectItems.add(0, ts);

                        }


                        // Cleared so a repeated response rebuilds the lists instead of adding to
                        // them.
                        fragmentItems.clear();
                        tabItems.clear();
                        //接收的课程
                        String courseCode=	mBaseActivity.getIntent().getStringExtra("activity_params2");
                        // Outside mode 1 a course code of "0" becomes "-1". For example, mode 0
                        // with extra "0" gives "-1", which matches the summary tab and yields
                        // VipReportTotalFragment.
                        if (!TextUtils.isEmpty(courseCode)){
                            currentSubjectCode=courseCode;
                            if (enterFlag != 1 && "0".equals(currentSubjectCode)){
                                currentSubjectCode="-1";
                            }
                        }

                        // Optional list of course codes. In mode 0, when the list is present, a
                        // matching subject gets a VipReportFragment only if its code is in the
                        // list; when it is absent, any matching subject gets one.
                        List<String> ls = mBaseActivity.getIntent().getStringArrayListExtra("CodeList");
                        for (int i = 0; i < testSubjectItems.size(); i++) {

                            CourseParams courseParams = new CourseParams();
                            courseParams.setTestCode(currentTestCode);
                            courseParams.setCourseCode(testSubjectItems.get(i).getCourse_code() + "");
                            courseParams.setCourseName(testSubjectItems.get(i).getCoursename());
                            courseParams.setSubjectCode(testSubjectItems.get(i).getSubjectcode());
                            courseParams.setCourse_code(testSubjectItems.get(i).getCourse_code());
                            courseParams.setImage_count(testSubjectItems.get(i).getImage_count());
                            courseParams.setGoodStudentId(testSubjectItems.get(i).getGoodStudentId());
                            courseParams.setAnswerPageUrl(testSubjectListItem.getAnswerPageUrl());

                            Bundle args = new Bundle();
                            args.putString(BaseFragmentPagerAdapter.PAGE_TITLE,
                                    courseParams.getCourseName());
                            args.putSerializable("activity_params", courseParams);
                            // Every subject name is added here, while fragments are added only for
                            // the subject that matches below.
                            tabItems.add(testSubjectItems.get(i).getCoursename());
                            Fragment fragment = null;
                            String courseCodeId="" + testSubjectItems.get(i).getCourse_code();
                            // For example, a subject with course_code 3 gives "3" and gets a
                            // fragment only when currentSubjectCode is "3".
                            if(TextUtils.equals(currentSubjectCode,courseCodeId)){
                                if (enterFlag == 0) {
                                    if (courseParams.getCourseCode().equals("-1")) {
                                        fragment = new VipReportTotalFragment();
                                    } else {
                                        if (ls != null) {
                                            for (int j = 0; j < ls.size(); j++) {
                                                if (ls.get(j).equals("" + courseCodeId)) {
                                                    fragment = new VipReportFragment();
                                                }
                                            }
                                        } else {
                                            fragment = new VipReportFragment();
                                        }

                                    }
                                } else if (enterFlag == 1) {
                                    fragment = new CJD_CJTZDDetailFragment();
                                } else if (enterFlag == 2) {
                                    fragment = new TestPhotoShowFragment();
                                }
                                // The fragment stays null when mode 0 has a CodeList without this
                                // code, or when enterFlag is outside 0 to 2; nothing is added
                                // then.
                                if (fragment != null){
                                    fragmentItems.add(fragment);
                                    fragment.setArguments(args);
                                }

                            }
                        }
                        initContent();
                    }
                }
            }

            @Override
            public AsynEntity.PromptType onException(int what) {
                // Shows an error view in the content area; tapping its empty action closes the
                // activity, while the network action does nothing.
                addErrorLayout(mRootView.findViewById(R.id.vip_reports_contentlayout),
                        new ErrorHolder.ExceptionCB() {

                            @Override
                            public void onClickNet() {

                            }

                            @Override
                            public void onClickEmpty() {
                                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                            }
                        });
                return AsynEntity.PromptType.User;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int what) {
                // An empty result is handled the same way as an exception.
                addErrorLayout(mRootView.findViewById(R.id.vip_reports_contentlayout),
                        new ErrorHolder.ExceptionCB() {

                            @Override
                            public void onClickNet() {

                            }

                            @Override
                            public void onClickEmpty() {
                                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                            }
                        });
                return AsynEntity.PromptType.User;
            }

            @Override
            public void hiddenLoading(int what) {
                if (what == flag_server_subject) {
                    // Hides the loading view only for the subject-list request.
                    hideLoading();
                }

            }

            @Override
            public void onServerComplete(int what) {

            }
        });
    }

    /**
     * Builds a fresh adapter from fragmentItems on every call, so a reload replaces the old pages.
     */
    private void initContent() {

        mViewPager = (NoScrollViewPager) mRootView.findViewById(R.id.vip_reports_viewpager);
        pagerAdapter = new BaseFragmentPagerAdapter(
                mBaseActivity.getSupportFragmentManager(), fragmentItems);

        // Clears pages left from an earlier adapter before the new one is attached.
        mViewPager.removeAllViews();

        mViewPager.setAdapter(pagerAdapter);


        // The strip is bound and styled only while no reference is held; recycleContent clears it
        // so a reload binds the new pager.
        if (null == tabLayout) {
            tabLayout = (PagerSlidingTabStrip) mRootView
                    .findViewById(R.id.vip_reports_tabs);
            tabLayout.setViewPager(mViewPager);
            tabLayout.setIndicatorColorResource(
                    R.color.tab_background);

            // The indicator is 50 dp tall, converted to pixels for this device.
            tabLayout.setIndicatorHeight(Util.dip2px(mBaseActivity,
                    50.0F));
            tabLayout.setDividerColor(0);
            tabLayout.setUnderlineColorResource(
                    R.color.commontitle_bg);
            tabLayout.setUnderlineHeight(2);
            tabLayout.setBackgroundColor(Color.WHITE);
        }

        // A fixed page turns the screen into a single locked view, with no tabs and no swiping.
        if (defaultPage >= 0) {

            tabLayout.setVisibility(View.GONE);

            mViewPager.setCurrentItem(defaultPage);
            mViewPager.setNoScroll(true);

        }

    }

    /**
     * Runs once per holder; enterFlag chooses the title, and a value outside 0 to 2 leaves the
     * holder's default title.
     */
    private void initTitle() {


        if (mCommonTitle == null) {

            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);

            switch (enterFlag) {
                case 0://校讯综评
                    mCommonTitle.setTitle(R.string.xxzd_title);
                    break;
                case 1://成绩单
                    mCommonTitle.setTitle(R.string.cjd_title);
                    break;
                case 2://答题卡视图
                    mCommonTitle.setTitle(R.string.answersheetquery_title);

                    break;
            }

            mCommonTitle.getRight().setText(R.string.vip_history_reports);
            // Mode 0 hides the history button; every other mode shows it.
            if (enterFlag == 0) {

                mCommonTitle.getRight().setVisibility(View.GONE);
            } else {

                mCommonTitle.getRight().setVisibility(View.VISIBLE);
            }

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                    // Opens the history list without extras.
                    Intent intent = new Intent(mBaseActivity,
                            HistoryReportsListActivity.class);
                    mBaseActivity.startActivity(intent);
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

}
