/*
 * Shows one tab page per course of an exam, starting from the first school year passed in the
 * launching intent. Data flows through a chain of asynchronous OkHttp requests. The exam list for
 * that year supplies its first exam. That exam's course list is sorted and turned into one
 * fragment per course, and adding the last fragment builds the ViewPager and tab strip. Responses
 * are read on OkHttp's thread and handled on the UI thread, where the shared selection fields and
 * lists change. The header's right button opens a history screen whose result swaps in another
 * exam and rebuilds the tabs.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.YueJuanJXGLFragment;
import net.obbelor.boedutea.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedutea.bean.YueJuanSchoolYearBean;
import net.obbelor.boedutea.bean.YueJuanTestClassBean;
import net.obbelor.boedutea.bean.YueJuanTestCourseBean;
import net.obbelor.boedutea.bean.YueJuanTestInfoBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.Util;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能介绍：云阅卷教学管理
 */
public class YunYueJuanJXGLActivity extends FragmentActivity {

    /**
     * Log tag used for the request URLs and the decoded response bodies.
     */
    private String TAG = "YunYueJuanJXGLActivity";

    /**
     * Created once in initTitle; its right button leads to the history screen and its left button
     * closes this one.
     */
    private CommonTitleHolder mCommonTitle; // 头部控制器.
    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabLayout;
    /**
     * Fragments for the ViewPager, one per course in courseList order; the list is created in
     * onCreate only when a school year was supplied, and is cleared before each rebuild.
     */
    private List<Fragment> fragmentItems;
    private BaseFragmentPagerAdapter pagerAdapter;
    private TitleAnLoading titleAnLoading;
    /**
     * Exam list from the latest GetTestInfoList reply; only its first entry is used, to pick the
     * initial exam.
     */
    private List<YueJuanTestInfoBean.ResultBean> testInfoList;
    /**
     * Courses of the current exam, sorted ascending by course code; its size sets both the
     * fragment count and the offscreen page limit.
     */
    private List<YueJuanTestCourseBean.ResultBean> courseList;
    private List<YueJuanTestClassBean.ResultBean> classList;
    /**
     * Current exam selection, set from the first exam in testInfoList or from the history screen's
     * result, and copied into every fragment's arguments.
     */
    private String testCode, testName;
    /**
     * Sent to each fragment as its classNumber and className arguments.
     */
    private String classCode, className;
    /**
     * Code and name of the first course after sorting; the code is kept as text, so code 1 becomes
     * "1".
     */
    private String courseCode, courseName;
    private String gradeName;

    /**
     * Only the first school year in SchoolYearList is queried; with a null or empty list no
     * request is made, fragmentItems stays null and the screen shows just the header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_reports);
        // The loading indicator must exist before any request, since each request shows it first
        // and hides it in its callbacks.
        titleAnLoading = new TitleAnLoading(this, "");
        initTitle();
        List<YueJuanSchoolYearBean.ResultBean> list = (List<YueJuanSchoolYearBean.ResultBean>) getIntent().getSerializableExtra("SchoolYearList");
        if (list != null && list.size() >= 1) {
            fragmentItems = new ArrayList<>();
            getTestInfoList(list.get(0).getSchoolYearCode());
        }
    }

    /**
     * Both codes being 100 matches the history screen launched from the header; an empty or
     * missing testCode leaves the current tabs in place, otherwise the old pager is released and
     * the chosen exam's courses are loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            String testcode = data.getStringExtra("testCode");
            if (!TextUtils.isEmpty(testcode)) {
                testCode = testcode;
                Log.d("TESTCODE", testcode);
                testName = data.getStringExtra("testName");
                gradeName = data.getStringExtra("gradeName");
                // This runs before getTestCourseList so that initContent looks the pager and tab
                // strip up again and attaches a fresh adapter holding the new fragments.
                recycleContent();
                getTestCourseList(testCode);
            }
        }
    }

    /**
     * Drops the references to the pager, adapter and tab strip and removes the pager's child
     * views; the pager and strip stay in the layout and initContent finds them again.
     */
    private void recycleContent() {
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (tabLayout != null) {
            tabLayout = null;
        }
    }

    /**
     * 查询考试信息
     */
    private void getTestInfoList(String schoolYear) {
        // Asks for the teacher's exams in the given school year, identified by the cached teacher
        // number; a reply with state 1 and at least one exam selects the first exam and chains
        // straight into getTestCourseList.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        String uri = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetTestInfoList?" +
                "idCard=" + UserInfoCache.getInstance().getTEACHERNO() +
                "&schoolYear=" + schoolYear;
        Log.d(TAG, uri);
        // A new client is built for each request; enqueue runs the call off the UI thread, so
        // every UI change in the callbacks goes through runOnUiThread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(uri).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a connection failure only the spinner is hidden and a toast shown; no fields
                // change.
                YunYueJuanJXGLActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YunYueJuanJXGLActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread because reading it does network I/O,
                // which Android forbids on the main thread, and it can be read only once.
                final String responseStr = response.body().string();
                YunYueJuanJXGLActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status hides the spinner and does nothing else.
                        if (response.isSuccessful()) {
                            try {
                                // The body is expected to be a JSON string literal wrapping the
                                // real JSON, so fastjson first unwraps it, e.g. the quoted text
                                // "{\"a\":1}" becomes {"a":1}, and Gson then maps that text onto
                                // the bean.
                                String content = new String(responseStr.getBytes(), "utf-8");
                                content = JSON.parseObject(content, new TypeReference<String>() {
                                });
                                Log.d(TAG, content);
                                YueJuanTestInfoBean bean = new Gson().fromJson(content, YueJuanTestInfoBean.class);
                                if (bean != null) {
                                    // Only state 1 counts as success; any other state, or an empty
                                    // result, leaves the selection and tabs unchanged without a
                                    // message.
                                    if (bean.getState() == 1) {
                                        testInfoList = bean.getResult();
                                        if (testInfoList != null && testInfoList.size() > 0) {
                                            testCode = testInfoList.get(0).getTestCode();
                                            testName = testInfoList.get(0).getTestName();
                                            gradeName = testInfoList.get(0).getGradeName();
                                            getTestCourseList(testCode);
                                        }
                                    }
                                } else {
                                    ToastUtils.show(YunYueJuanJXGLActivity.this, "网络请求异常");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询科目列表
     */
    private void getTestCourseList(String testCodeStr) {
        // Fetches the course list of one exam; on success it replaces courseList, sorts it and
        // rebuilds every fragment before the tabs are shown.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        String uri = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetTestCourseList?" +
                "idCard=" + UserInfoCache.getInstance().getTEACHERNO() +
                "&testCode=" + testCodeStr;
        Log.d(TAG, uri);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(uri).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YunYueJuanJXGLActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YunYueJuanJXGLActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                YunYueJuanJXGLActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String content = new String(responseStr.getBytes(), "utf-8");
                                content = JSON.parseObject(content, new TypeReference<String>() {
                                });
                                Log.d(TAG, content);
                                YueJuanTestCourseBean bean = new Gson().fromJson(content, YueJuanTestCourseBean.class);
                                if (bean != null) {
                                    if (bean.getState() == 1) {
                                        // A missing or empty result keeps the previous courseList
                                        // and tabs.
                                        if (bean.getResult() != null && bean.getResult().size() > 0) {
                                            courseList = bean.getResult();
                                            // Sorting by numeric course code fixes the tab order,
                                            // e.g. codes 3, 1, 2 become tabs 1, 2, 3, and makes
                                            // the lowest code the default course.
                                            Collections.sort(courseList, new Comparator<YueJuanTestCourseBean.ResultBean>() {
                                                @Override
                                                public int compare(YueJuanTestCourseBean.ResultBean lhs, YueJuanTestCourseBean.ResultBean rhs) {
                                                    if (lhs.getCourseCode() < rhs.getCourseCode()) {
                                                        return -1;
                                                    } else if (lhs.getCourseCode() == rhs.getCourseCode()) {
                                                        return 0;
                                                    }
                                                    return 1;
                                                }
                                            });
                                            courseCode = courseList.get(0).getCourseCode() + "";
                                            courseName = courseList.get(0).getCourseName();
                                            // fragmentItems must already exist here. Clearing it
                                            // keeps an earlier exam's fragments from piling up,
                                            // and prepareFragment then appends in sorted order.
                                            fragmentItems.clear();
                                            for (int i = 0; i < courseList.size(); i++) {
                                                prepareFragment(i);
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtils.show(YunYueJuanJXGLActivity.this, "网络请求异常");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询班级列表
     */
    private void getTestClassList(String testCodeStr) {
        // Fetches the class list of an exam and stores it in classList, which prepareFragment
        // passes to every fragment; a reply with another state or no classes shows the server's
        // error message instead.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        String uri = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetTestClassList?" +
                "idCard=" + UserInfoCache.getInstance().getTEACHERNO() +
                "&testCode=" + testCodeStr;
        Log.d(TAG, uri);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(uri).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YunYueJuanJXGLActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YunYueJuanJXGLActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                YunYueJuanJXGLActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String content = new String(responseStr.getBytes(), "utf-8");
                                content = JSON.parseObject(content, new TypeReference<String>() {
                                });
                                Log.d(TAG, content);
                                YueJuanTestClassBean bean = new Gson().fromJson(content, YueJuanTestClassBean.class);
                                if (bean != null) {
                                    if (bean.getState() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                                        classList = bean.getResult();
                                    } else {
                                        ToastUtils.show(YunYueJuanJXGLActivity.this, bean.getErrorMessage());
                                    }
                                } else {
                                    ToastUtils.show(YunYueJuanJXGLActivity.this, "网络请求异常");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the fragment for the course at index, with the shared lists and current selection as
     * arguments; the course name goes in both courseName and the adapter's PAGE_TITLE key.
     */
    private void prepareFragment(int index) {
        Bundle args = new Bundle();
        args.putSerializable("courseList", (Serializable) courseList);
        args.putSerializable("classList", (Serializable) classList);
        args.putString("testCode", testCode);
        args.putString("classNumber", classCode);
        args.putString("courseCode", courseList.get(index).getCourseCode() + "");
        args.putString("className", className);
        args.putString("gradeName", gradeName);
        args.putString("testName", testName);
        args.putString("courseName", courseList.get(index).getCourseName());
        args.putString(BaseFragmentPagerAdapter.PAGE_TITLE, courseList.get(index).getCourseName());
        Fragment fragment = new YueJuanJXGLFragment();
        fragment.setArguments(args);
        fragmentItems.add(fragment);
        // The pager is built only after the last course's fragment is added; with three courses,
        // the call for index 2 runs initContent and the earlier calls just append.
        if (index + 1 == courseList.size()) {
            initContent();
        }
    }

    /**
     * 加载主界面界面
     */
    private void initContent() {
        // The pager is looked up again because recycleContent may have cleared the field.
        mViewPager = (ViewPager) findViewById(R.id.vip_reports_viewpager);
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragmentItems);
        mViewPager.removeAllViews();
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the course count keeps every course page alive while swiping, instead
        // of letting the pager recreate them.
        mViewPager.setOffscreenPageLimit(courseList.size());
        tabLayout = (PagerSlidingTabStrip) findViewById(R.id.vip_reports_tabs);
        tabLayout.setViewPager(mViewPager);
        // A transparent divider hides the separators between tabs.
        tabLayout.setDividerColor(Color.TRANSPARENT);
        tabLayout.setIndicatorColorResource(R.color.tab_background);
        // Util.dip2px turns 50 dp into pixels for the indicator, while the underline's 2 is given
        // directly in pixels.
        tabLayout.setIndicatorHeight(Util.dip2px(this, 50));  //下方选中条高度
        tabLayout.setUnderlineColorResource(R.color.commontitle_bg);
        tabLayout.setUnderlineHeight(2);
        tabLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * 初始化头部控制器
     */
    private void initTitle() {
        // The null check makes the header setup run once even if initTitle is called again.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle(R.string.tm_title);
            mCommonTitle.getRight().setText(R.string.vip_history_reports);
            mCommonTitle.getRight().setVisibility(View.VISIBLE);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    // The school year list is read again from the launching intent and forwarded,
                    // so the history screen gets the same years this screen started from.
                    List<YueJuanSchoolYearBean.ResultBean> list = (List<YueJuanSchoolYearBean.ResultBean>) getIntent().getSerializableExtra("SchoolYearList");
                    Intent intent = new Intent(YunYueJuanJXGLActivity.this, YunYueJuanHistoryActivity.class);
                    intent.putExtra("SchoolYearList", (Serializable) list);
                    // Request code 100 is the value onActivityResult checks before reloading.
                    startActivityForResult(intent, 100);
                }

                @Override
                public void clickLeft(View view) {
                    // The left button closes this screen.
                    finish();
                }
            });
        }
    }
}
