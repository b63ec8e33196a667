/*
 * Loads the subject list of one test and turns it into a tab strip over a pager, with one details
 * page for each subject. onUserInit reads the student id from the owning fragment's arguments and
 * posts the subject request; the success callback then builds the tabs and pages in initTab. Every
 * details page receives the same data map instance, which onEventMainThread fills with saved
 * report items keyed by subject, so the map is state shared between this control and its pages.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.CJD_XTDFXDDetailsFragment;
import net.obbelor.boedutea.activity.fragment.CJD_XTDFXDFragment;
import net.obbelor.boedutea.adapter.LCGZPagerAdapter;
import net.obbelor.boedutea.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.RequestTestSubjectListItem;
import net.obbelor.boedutea.entity.ResultTestSubjectList;
import net.obbelor.boedutea.entity.SAReportData;
import net.obbelor.boedutea.entity.SAReportItem;
import net.obbelor.boedutea.entity.StuTestItem;
import net.obbelor.boedutea.entity.TestSubjectItem;
import net.obbelor.boedutea.entity.TestSubjectListItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.view.LCGZScrollTabView;

public class CJD_XTDFXDControl extends BaseControl {
    /**
     * Keyed by subject; a later save for the same subject replaces the earlier item.
     */
    private Map<String, SAReportItem> data = new HashMap<>();
    private ViewPager mViewPager;
    private LCGZScrollTabView tabView;
    /**
     * Flag that marks the subject-list request, so the callback shows loading and builds tabs only
     * for it.
     */
    private int server_flag_subject = 513;
    private StuTestItem item;
    private LCGZScrollTabsAdapter mTabAdapter;
    private CJD_XTDFXDFragment fragment;
    private String stuid;

    public CJD_XTDFXDControl(StuTestItem item, CJD_XTDFXDFragment fragment) {
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            SimpleEvent msg = (SimpleEvent) event;
            // Only SAReportItemSave events are stored; other codes and objects that are not a
            // SimpleEvent are ignored.
            if (msg.getCode().equals(SimpleEvent.UserEventType.SAReportItemSave)) {
                SAReportData item = (SAReportData) msg.getMsg();
                data.put(item.getSubject(), item.getItem());

            }
        }
    }

    @Override
    protected void onUserRecycle() {
        recycleView();
    }

    @Override
    protected void onUserInit(View view) {
        // The owning fragment must carry a "stuid" argument, which CJD_TestControl sets before
        // adding it; the id must be read before the request below is posted.
        stuid = fragment.getArguments().getString("stuid");
        getTestSubject();
    }

    private void initTab(ResultTestSubjectList data) {
        // Only the first entry of the reply's data list is used, so the reply must contain at
        // least one entry.
        List<TestSubjectItem> testSubjectList = data.getData().get(0).getTestSubjectList();
        mTabAdapter = new LCGZScrollTabsAdapter(mBaseActivity, testSubjectList.size());

        mViewPager = (ViewPager) mRootView.findViewById(R.id.cjd_xtdfxd_viewpager);

        LCGZPagerAdapter adp = new LCGZPagerAdapter(mBaseActivity.getSupportFragmentManager());

        // Tab titles and pages are added in the same loop, so tab i and page i always refer to the
        // same subject.
        for (int i = 0; i < testSubjectList.size(); i++) {
            mTabAdapter.add(testSubjectList.get(i).getCoursename());
            // Each subject is given this test's code before its page is built, so the subject
            // object passed to the page carries the test code.
            testSubjectList.get(i).setTestcode(item.getTestcode());
            adp.addFragment(new CJD_XTDFXDDetailsFragment(this.data,testSubjectList.get(i)));
        }

        tabView = (LCGZScrollTabView) mRootView.findViewById(R.id.cjd_xtdfxd_tab);

        tabView.setAdapter(mTabAdapter);
        mViewPager.setAdapter(adp);

        tabView.setViewPager(mViewPager);
    }

    private void getTestSubject() {
        AsynEntity mEntity = new AsynEntity();
        mEntity.setCurAct(mBaseActivity);
        mEntity.setLoadType(AsynEntity.LoadingType.User);
        mEntity.setBackType(ResultTestSubjectList.class);
        mEntity.setBussinessCode("00010051");
        mEntity.setProtocolCode("0001");

        RequestTestSubjectListItem requestTestSubjectListItem = new RequestTestSubjectListItem();
        requestTestSubjectListItem.setFlag("score");
        requestTestSubjectListItem.setTestcode(item.getTestcode());

        mEntity.setUserValue(requestTestSubjectListItem);

        mEntity.setFlag(server_flag_subject);

        postServer(mEntity);
    }

    private void postServer(AsynEntity mEntity) {

        // The student id read in onUserInit is passed to the server manager along with the entity.
        AsynServerManager.getInstance().postServer(stuid, mEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag_subject) {
                    CJD_XTDFXDControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object suc, int flag) {
                if (flag == server_flag_subject) {
                    initTab((ResultTestSubjectList) suc);
                }
            }

            // Failures and empty replies both return the default prompt, and no tabs or pages are
            // built in those cases.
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
                if (flag == server_flag_subject) {
                    hideLoading();
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }

    private void recycleView() {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
