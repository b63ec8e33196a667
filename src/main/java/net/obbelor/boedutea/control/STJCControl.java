/*
 * Builds a tabbed report screen from data fetched over the network. onUserInit shows a loading
 * prompt and starts a worker thread that calls getInitBaseOfReport with report id "NEW". That call
 * blocks on the request, stores the parsed data in initData or errorMessage, and then sends
 * message 1, 2 or 3 to mHandle. On message 1 the handler builds one STJCFragment per class, after
 * a leading page with class id "ALL", and then wires the pager and tab strip through initView. On
 * messages 2 and 3 it hides the prompt, and on message 3 it also shows a toast. The title's right
 * button opens STJCListActivity.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.STJCListActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.STJCFragment;
import net.obbelor.boedutea.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.stjc.InitBaseBean;
import net.obbelor.boedutea.stjc.StjcUrl;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.utils.Util;
import net.obbelor.boedutea.view.NoScrollViewPager;

public class STJCControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;
    private String[] tabs;
    /**
     * Pages handed to the pager adapter. They are cleared and rebuilt each time message 1 is
     * handled.
     */
    private ArrayList<Fragment> fragmentItems = new ArrayList<>();
    private PagerSlidingTabStrip stjcReports;
    private NoScrollViewPager stjcReportsViewpager;
    private BaseFragmentPagerAdapter pagerAdapter;
    private List<InitBaseBean.DataBean.ClassDataBean> classData;
    /**
     * Saved after the worker has started. initView reads it only when message 1 is handled.
     */
    private View userView;
    /**
     * Written by the worker just before it sends message 3, and read by the handler for the toast.
     */
    private String errorMessage;

    @Override
    public void onEventMainThread( Object object) {
        if (object instanceof SimpleEvent) {
            SimpleEvent event = (SimpleEvent) object;

        }

    }

    @Override
    protected void onUserConfigChanged( Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

        recycleTitle();
        recycleContent();
    }

    @Override
    protected void onUserInit(View RootView) {
        classData = new ArrayList<>();
        fragmentItems = new ArrayList<>();
        initTitle();
        // The loading prompt shown here is hidden by mHandle on message 1, 2 or 3, including on
        // message 1 with no class data.
        showLoading(null, R.string.loadingtext_prompt);
        // LeaveRequestHelper.request returns its result directly, so the blocking call runs here
        // rather than on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getInitBaseOfReport("NEW");
            }
        }).start();
        this.userView = RootView;
    }

    /**
     * Written by the worker and read by the handler. Each fragment's arguments also carry this
     * same object.
     */
    private InitBaseBean.DataBean initData;
    /*初始报告*/
    public void getInitBaseOfReport(String reportID) {
        // The requested id is stored first. It is replaced by the server's stjcId only when a
        // "0000" response carries non-null data.
        UserInfoCache.getInstance().setStjcId(reportID);
        String url = new StjcUrl().getUrl() + "report/getInitBaseOfReport";
        String token = UserInfoCache.getInstance().getStjcToken();
        // For example, with id "NEW" the URL ends "report/getInitBaseOfReport?token=<cached
        // token>&stjcId=NEW".
        url += "?token=" + token + "&stjcId=" + reportID;
        Log.d("getInitBaseOfReport", url);

        RequestResult result = LeaveRequestHelper.request(url, null, "POST", "", false);
        if (null != result && result.getStatusCode() == 200 && (result.getErrorCode().equals("200"))) {//判断返回状态码是否争取
            String resposeStr = result.getResponseText();
            Log.d("RequestResult", resposeStr);
            Gson gson = new Gson();
            InitBaseBean bean = gson.fromJson(resposeStr, InitBaseBean.class);
            if (bean.getCode().equals("0000")) {
                initData = bean.getData();
                if (initData != null) {
                    UserInfoCache.getInstance().setStjcId(initData.getStjcId());

                }
                // Message 1 is sent even when initData is null; the handler checks for null and
                // returns.
                mHandle.sendEmptyMessage(1);
            } else {

                errorMessage = (String) bean.getMessage();
                mHandle.sendEmptyMessage(3);
            }
        } else {
            // A null result, a non-200 HTTP status or an error code other than "200" ends here,
            // and only the loading prompt is hidden.
            mHandle.sendEmptyMessage(2);
        }
    }

    /**
     * Message 3 returns early. Messages 1 and 2, unless message 1 found no class data, reach
     * super.handleMessage.
     */
    public Handler mHandle = new Handler() {
        public void handleMessage( Message msg) {
            if (msg.what == 1) {
                // With null or empty class data the screen is not built and the loading prompt is
                // hidden.
                if (initData == null || initData.getClassData() == null || initData.getClassData().size() == 0) {
                    hideLoading();
                    return;
                }

                // Clearing first stops a repeated message 1 from stacking duplicate pages. With
                // two classes A and B, the list becomes the overall page, then A, then B, giving
                // three tabs.
                fragmentItems.clear();
                // The overall page is always index 0, and the class pages follow in server order.
                preparFragment("总体", "ALL");
                classData = initData.getClassData();
                for (int i = 0; i < classData.size(); i++) {
                    InitBaseBean.DataBean.ClassDataBean mClassData = classData.get(i);
                    preparFragment(mClassData.getClassName(), mClassData.getClassId());
                }
                //fragmentItems 准备好初始化ui
                initView(userView);
                hideLoading();

            }
            if (msg.what == 2) {
                hideLoading();
            }
            if (msg.what == 3) {
                Toast.makeText(mBaseActivity, errorMessage, Toast.LENGTH_SHORT).show();
                hideLoading();
                return;
            }
            super.handleMessage(msg);

        }
    };

    /**
     * 准备好分页的fragment，确保每一页面是不一样的
     *
     * @param pageTitle
     * @param classID
     */
    private void preparFragment(String pageTitle, String classID) {
        Fragment mFragment;
        Bundle bundle = new Bundle();
        bundle.putString(BaseFragmentPagerAdapter.PAGE_TITLE, pageTitle);
        bundle.putString("classID", classID);
        // Only the title and classID differ between pages. Every bundle references the same
        // initData.
        bundle.putSerializable("initData", initData);
        mFragment = new STJCFragment();
        mFragment.setArguments(bundle);
        fragmentItems.add(mFragment);

    }

    /**
     * A new adapter is built over fragmentItems on each call, and old child views are removed
     * before it is attached. The adapter must be set before setViewPager, because
     * PagerSlidingTabStrip reads its pages from the pager's adapter.
     */
    private void initView(View view) {

        stjcReports = (PagerSlidingTabStrip) view.findViewById(R.id.stjc_reports);
        stjcReportsViewpager = (NoScrollViewPager) view.findViewById(R.id.stjc_reports_viewpager);
        pagerAdapter = new BaseFragmentPagerAdapter(mBaseActivity.getSupportFragmentManager(),fragmentItems);
        stjcReportsViewpager.removeAllViews();
        stjcReportsViewpager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        stjcReports.setViewPager(stjcReportsViewpager);
        stjcReports.setDividerColor(0);
        stjcReports.setIndicatorColorResource(R.color.tab_background);
        // The indicator height is given as 50 dp and converted to pixels with Util.dip2px for this
        // activity.
        stjcReports.setIndicatorHeight(Util.dip2px(mBaseActivity, 50));
        stjcReports.setUnderlineColorResource(R.color.commontitle_bg);
        stjcReports.setUnderlineHeight(2);
        stjcReports.setBackgroundColor(Color.WHITE);
    }

    private void recycleTitle() {
        if (null != mCommonTitle) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Runs only while mCommonTitle is null. recycleTitle nulls it, so the next init builds the
     * title again.
     */
    private void initTitle() {

        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.stjc_title);
            mCommonTitle.getRight().setText(R.string.vip_history_reports);
            mCommonTitle.getRight().setVisibility(View.VISIBLE);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight( View view) {
                    Intent intent = new Intent(mBaseActivity, STJCListActivity.class);
                    // Opens the report list with request code 1.
                    mBaseActivity.startActivityForResult(intent, 1);
                }

                @Override
                public void clickLeft( View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }

    }

    private void recycleContent() {

    }
}
