/*
 * Shows an exam-analysis report as one pager tab per class, for the report type passed in the
 * starting intent. On create it loads the exam list for the first school year in the intent and
 * picks the first exam. It then loads that exam's courses, sorts them into a row of course
 * buttons, and builds the class pages for the first course. Each network call is queued on OkHttp
 * and finishes on the UI thread, where shared fields (testCode, courseCode, classList and the
 * others) are set before prepareAdapterData and initAdapter read them. Tapping a course button
 * rebuilds the pages for that course. The right title button opens the history screen, and an exam
 * picked there reloads the courses.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import net.obbelor.boedutea.activity.fragment.YueJuanJXZDAllFragment;
import net.obbelor.boedutea.activity.fragment.YueJuanJXZDFragment;
import net.obbelor.boedutea.activity.fragment.YueJuanSTFXFragment;
import net.obbelor.boedutea.activity.fragment.YueJuanStudentScoreFragment;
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

public class YunYueJuanMainActivity extends FragmentActivity {
	
	/**
	 * Tag for the log lines that print each request URL and each unwrapped response body.
	 */
	private String TAG = YunYueJuanMainActivity.class.getSimpleName();
	
	private CommonTitleHolder mCommonTitle;

	private RelativeLayout vipReportsContentlayout;
	private HorizontalScrollView idTdSelectorCourse2Parent;
	private LinearLayout container;
	private ImageView idTdLine;
	private PagerSlidingTabStrip idTdPagerTabs;
	private ViewPager idTdViewpager;
	private FrameLayout searchContent;
	private TextView searchStudent;
	
	private List<YueJuanTestInfoBean.ResultBean> testInfoList;
	private List<YueJuanTestCourseBean.ResultBean> courseList;
	private List<YueJuanTestCourseBean.ResultBean.ClassInfoListBean> classList;
	
	/**
	 * Read from the "currentType" extra with -1 as the default; it picks both the title text and
	 * the fragment class, and -1 or any other unlisted value gives no title and no pages.
	 */
	private int currentType; // 0、试题分析 3、教学诊断 4、学生成绩
	/**
	 * Index of the highlighted course button, which is also its index in courseList, since buttons
	 * are added in list order.
	 */
	private int currentCourseIndex = 0; // 当前选中的课程
	private int testIndex = 0;
	/**
	 * Holds the numeric course code as a decimal string; in type 3 the value "0" selects the
	 * all-courses fragment.
	 */
	private String courseCode; // 课程编号
	private String courseName; // 课程名称
	private String testCode; // 考试编号
	private String testName; // 考试名称
	private String gradeName; // 年级名称
	/**
	 * Overwritten in initAdapter from the pager's current page, so it follows the class shown
	 * rather than the first class of the course.
	 */
	private String classCode; // 班级编号
	private String className; // 班级名称
	
	/**
	 * One loading indicator shared by all requests; it is shown when a request starts and hidden
	 * in both the failure and the response callbacks.
	 */
	private TitleAnLoading titleAnLoading;
	
	private ViewPager pager;
	
	private PagerSlidingTabStrip tabs;
	
	private BaseFragmentPagerAdapter adapter;
	
	private ViewPager paget_CoursorName;
	
	private BaseFragmentPagerAdapter mAdapter;

	private PagerSlidingTabStrip tab_CursorName;
	
	/**
	 * One list instance reused across rebuilds (cleared, not replaced); initAdapter casts it to
	 * ArrayList, which holds because it is only ever created as an ArrayList.
	 */
	private List<Fragment> fragments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yun_yue_juan_main);
		// Created before any request, because getTestInfoList calls showLoading on it.
		titleAnLoading = new TitleAnLoading(YunYueJuanMainActivity.this, "");
		// 获取上一个界面传递来的类型
		currentType = getIntent().getIntExtra("currentType", -1);
		// Runs after currentType is read, since the title text depends on it.
		initTitle();
		
		vipReportsContentlayout = (RelativeLayout) findViewById(R.id.vip_reports_contentlayout);
		idTdSelectorCourse2Parent = (HorizontalScrollView) findViewById(R.id.id_td_selector_course2_parent);
		container = (LinearLayout) findViewById(R.id.id_td_selector_course2);
		idTdLine = (ImageView) findViewById(R.id.id_td_line);
		idTdPagerTabs = (PagerSlidingTabStrip) findViewById(R.id.id_td_pager_tabs);
		idTdViewpager = (ViewPager) findViewById(R.id.id_td_viewpager);
		searchContent = (FrameLayout) findViewById(R.id.search_content);
		searchStudent = (TextView) findViewById(R.id.search_student);
		
		testInfoList = new ArrayList<YueJuanTestInfoBean.ResultBean>();
		classList = new ArrayList<YueJuanTestCourseBean.ResultBean.ClassInfoListBean>();
		courseList = new ArrayList<YueJuanTestCourseBean.ResultBean>();
		
		// Only the first school year seeds the first request; if the extra is missing or empty,
		// nothing is requested and the pager stays empty.
		List<YueJuanSchoolYearBean.ResultBean> mSchoolYearList = (List<YueJuanSchoolYearBean.ResultBean>) getIntent().getSerializableExtra("SchoolYearList");
		
		if(mSchoolYearList != null && mSchoolYearList.size() >= 1){
			getTestInfoList(mSchoolYearList.get(0).getSchoolYearCode());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 is both the request code passed to startActivityForResult in clickRight and the
		// result code this screen expects back from the history screen.
		if (requestCode == 100
				&& resultCode == 100) {
			String mCode = data.getStringExtra("testCode");
			// An empty or missing test code leaves the current report as it is.
			if(!TextUtils.isEmpty(mCode)){
				testCode = mCode;
				// The exam name goes through getTestName here, the same as the default exam at
				// load time.
				testName = getTestName(data.getStringExtra("testName"));
				gradeName = data.getStringExtra("gradeName");
				// 释放资源
				recycleContent();
				// 请求课程列表数据
				getTestCourseList(testCode);
			}
		}
	}

	
	/**
	 * 获取考试列表
	 */
	private void getTestInfoList(String schoolYear) {
		titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
		String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetTestInfoList?idCard=" + UserInfoCache.getInstance().getTEACHERNO() + "&schoolYear=" + schoolYear;
		Log.d(TAG, url);
		OkHttpClient mOkHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().get().url(url).build();
		Call call = mOkHttpClient.newCall(request);
		// The callback runs on an OkHttp worker thread, so every view and toast update is posted
		// with runOnUiThread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						ToastUtils.show(YunYueJuanMainActivity.this, "网络连接失败");
					}
				});
			}
			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body is read on the worker thread before switching threads, because string()
				// does blocking I/O and can be read only once.
				final String responseStr = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						// A non-2xx response only hides the loader, with no message.
						if (response.isSuccessful()) {
							try {
								// Encodes the text with the platform default charset and decodes
								// it as UTF-8; Android's default charset is UTF-8, so the text
								// comes through unchanged.
								String ss = new String(responseStr.getBytes(), "utf-8");
								// The body is a JSON string literal that wraps the real JSON;
								// fastjson unquotes it, so a body like "{\"a\":1}" in quotes
								// becomes {"a":1}, which Gson then maps onto the bean.
								String result = 	JSON.parseObject(ss, new TypeReference<String>() {
								});
								Log.d(TAG, result);
								Gson gson = new Gson();
								YueJuanTestInfoBean  mYueJuanTestInfoBean = gson.fromJson(result, YueJuanTestInfoBean.class);
								if(mYueJuanTestInfoBean == null){
									ToastUtils.show(YunYueJuanMainActivity.this, "网络请求异常");
									return;
								}
								// State 1 means success; any other state shows the server's error
								// message.
								if(mYueJuanTestInfoBean.getState() == 1){
									testInfoList = mYueJuanTestInfoBean.getResult();
									// An empty exam list leaves the screen unchanged; otherwise
									// the first exam becomes the default and starts the course
									// request.
									if(testInfoList != null && testInfoList.size() > 0){
										// 默认选择第一次考试
										testCode = testInfoList.get(0).getTestCode();
										// Test code, name and grade are all set before the course
										// request, because prepareAdapterData later copies them
										// into every page.
										testName = getTestName(testInfoList.get(0).getTestName());
										gradeName = testInfoList.get(0).getGradeName();
										// 根据考试编号获取课程列表
										getTestCourseList(testCode);
									}
								}else{
									ToastUtils.show(YunYueJuanMainActivity.this, mYueJuanTestInfoBean.getErrorMessage());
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
	 * 获取考试课程列表
	 */
	private void getTestCourseList(String testCode) {
		titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
		String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetTestCourseList?idCard=" + UserInfoCache.getInstance().getTEACHERNO() + "&testCode=" + testCode;
		Log.d(TAG, url);
		OkHttpClient mOkHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().get().url(url).build();
		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						ToastUtils.show(YunYueJuanMainActivity.this, "网络连接失败");
					}
				});
			}
			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String responseStr = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						if (response.isSuccessful()) {
							try {
								String ss = new String(responseStr.getBytes(), "utf-8");
								String result = 	JSON.parseObject(ss, new TypeReference<String>() {
								});
								Log.d(TAG, result);
								Gson gson = new Gson();
								YueJuanTestCourseBean  mYueJuanTestCourseBean = gson.fromJson(result, YueJuanTestCourseBean.class);
								if(mYueJuanTestCourseBean == null){
									ToastUtils.show(YunYueJuanMainActivity.this, "网络请求异常");
									return;
								}
								if(mYueJuanTestCourseBean.getState() == 1
										&& mYueJuanTestCourseBean.getResult() != null && mYueJuanTestCourseBean.getResult().size() > 0){
									// Sorts courses by numeric course code, ascending, so button
									// order and list order stay the same and a code-0 course comes
									// first.
									courseList = mYueJuanTestCourseBean.getResult();
									// 按courseCode编号排序
									Collections.sort(courseList,new Comparator<YueJuanTestCourseBean.ResultBean>(){
										@Override
										public int compare(YueJuanTestCourseBean.ResultBean o1, YueJuanTestCourseBean.ResultBean o2) {
											// 排序
											if(o1.getCourseCode() < o2.getCourseCode()){
												return -1;
											}else if(o1.getCourseCode() == o2.getCourseCode()){
												return 0;
											}else{
												return 1;
											}
										}
									});
									// courseCode：0 去掉
									if(currentType == 0 && courseList.get(0).getCourseCode() == 0){
										// In question-analysis mode the code-0 course is dropped;
										// codes [3, 0, 1] sort to [0, 1, 3] and become [1, 3], so
										// only index 0 needs checking.
										courseList.remove(0);
									}
									// Old buttons are removed first, so loading another exam from
									// history does not stack a second row.
									container.removeAllViews();
									DisplayMetrics outMetrics = new DisplayMetrics();
									getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
									for (int i = 0; i < courseList.size(); i++) {
										// Inflated with the container as parent only to get its
										// layout params, but not attached (false); addView
										// attaches it below.
										Button tabButton = (Button) ((LayoutInflater) getSystemService(
												Context.LAYOUT_INFLATER_SERVICE
										)).inflate(R.layout.lcgz_tabwidget, container, false);
										tabButton.setText(courseList.get(i).getCourseName());

										LinearLayout.LayoutParams mBtnLayoutParams = (LinearLayout.LayoutParams) tabButton
												.getLayoutParams();
										// Every course button is given a fixed width of 60 dp,
										// converted to pixels.
										tabButton.setWidth(Util.dip2px(YunYueJuanMainActivity.this, 60));

										// Each listener keeps its own button index, which later
										// indexes both courseList and the container's children.
										tabButton.setOnClickListener(new TabOnClickListener(i));
										container.addView(tabButton);
									}
									// Highlights the first button to match the default first
									// course chosen below.
									container.getChildAt(0).setSelected(true);
									// 默认选中第一个课程
									courseCode = "" + courseList.get(0).getCourseCode();
									// The course and class fields must be set before
									// prepareAdapterData, which copies them into each page's
									// arguments.
									courseName = courseList.get(0).getCourseName();
									classList = courseList.get(0).getClassInfoList();
									// Starts as the first class; initAdapter then replaces it with
									// the class on the pager's current page.
									classCode = classList.get(0).getClassNumber();
									className = classList.get(0).getClassName();
									// 创建pager的适配器数据
									prepareAdapterData();
									// 切换adapter
									initAdapter();
								}else{
									ToastUtils.show(YunYueJuanMainActivity.this, mYueJuanTestCourseBean.getErrorMessage());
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
	 * 获取教学班级列表
	 */
	private void getTestClassList(String testCode) {
		// Same request pattern as the other loaders, but for the teaching-class list of an exam.
		titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
		String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetTestClassList?idCard=" + UserInfoCache.getInstance().getTEACHERNO() + "&testCode=" + testCode;
		Log.d(TAG, url);
		OkHttpClient mOkHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().get().url(url).build();
		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						ToastUtils.show(YunYueJuanMainActivity.this, "网络连接失败");
					}
				});
			}
			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String responseStr = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						if (response.isSuccessful()) {
							try {
								String ss = new String(responseStr.getBytes(), "utf-8");
								String result = 	JSON.parseObject(ss, new TypeReference<String>() {
								});
								Log.d(TAG, result);
								Gson gson = new Gson();
								YueJuanTestClassBean  mYueJuanTestClassBean = gson.fromJson(result, YueJuanTestClassBean.class);
								if(mYueJuanTestClassBean == null){
									ToastUtils.show(YunYueJuanMainActivity.this, "网络请求异常");
									return;
								}
								// A non-success state, a null result or an empty result shows the
								// server's error message.
								if(mYueJuanTestClassBean.getState() != 1
										|| mYueJuanTestClassBean.getResult() == null || mYueJuanTestClassBean.getResult().size() <= 0){
									ToastUtils.show(YunYueJuanMainActivity.this, mYueJuanTestClassBean.getErrorMessage());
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
	 * Builds one page fragment per class of the current course, each carrying the shared exam and
	 * course fields plus its own class number and name.
	 */
	private void prepareAdapterData() {
		
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}
		
		// With no class list the fragment list stays empty, which gives an empty pager.
		if(classList == null){
			return;
		}
		
		for (int i = 0; i < classList.size(); i++) {
			/**
			 * 当前考试时间，当前课程类型，当前班级
			 */
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			// Type 0 gives question analysis and type 4 gives student scores; type 3 gives the
			// all-courses diagnosis only when courseCode is exactly "0", otherwise the per-course
			// one; any other type gives null, and no page is added.
			if(currentType == 0){
				fragment = new YueJuanSTFXFragment();
			}else if(currentType == 3){
				// 课程编号为0时，跳转新的界面
				if(TextUtils.isEmpty(courseCode) || !TextUtils.equals(courseCode, "0")){
					fragment = new YueJuanJXZDFragment();
				}else{
					fragment = new YueJuanJXZDAllFragment();
				}
			}else if(currentType == 4){
				fragment = new YueJuanStudentScoreFragment();
			}
			if (fragment != null) {
				// Every page gets the whole sorted course list, not only the selected course.
				bundle.putSerializable("courseList", (Serializable)courseList);
				// 考试编号
				bundle.putString("testCode", testCode);
				// 班级编码
				bundle.putString("classNumber", classList.get(i).getClassNumber());
				// 课程编号
				bundle.putString("courseCode", courseCode);
				// 班级名称
				bundle.putString("className", classList.get(i).getClassName());
				// 年级
				bundle.putString("gradeName", gradeName);
				// 考试名称
				bundle.putString("testName", testName);
				
				bundle.putString("courseName", courseName);
				
				// Re-read from the starting intent for each page, so every page gets the same
				// school-year list the screen started with.
				List<YueJuanSchoolYearBean.ResultBean> mSchoolYearList = (List<YueJuanSchoolYearBean.ResultBean>) getIntent().getSerializableExtra("SchoolYearList");
				
				// 学年列表
				bundle.putSerializable("SchoolYearList", (Serializable)mSchoolYearList);
				
				// The class name is stored under the adapter's page-title key, which pairs each
				// tab label with its class.
				bundle.putString(BaseFragmentPagerAdapter.PAGE_TITLE, classList.get(i).getClassName());
				fragment.setArguments(bundle);
				fragments.add(fragment);
			}
		}
	}
	
	/**
	 * 将考试名称处理下,去掉前缀
	 * @param mTestName
	 * @return
	 */
	private String getTestName(String mTestName){
		// Cuts everything before the first "学年" and then removes every "学年" left, so "XX学年期中考试"
		// becomes "期中考试"; a null or empty name is returned as given.
		if(!TextUtils.isEmpty(mTestName)){
			// indexOf returns -1 when the name has no "学年" marker; the whole name is then kept.
			mTestName = mTestName.substring(Math.max(0, mTestName.indexOf("学年")));
			// 去掉前缀
			mTestName = mTestName.replace("学年", "");
		}
		return mTestName;
	}
	
	/**
	 * 课程选择事件
	 */
	private class TabOnClickListener implements View.OnClickListener {
		/**
		 * Fixed at creation to this button's index in courseList and in the container.
		 */
		private int currentPosition = 0;

		public TabOnClickListener(int i) {
			currentPosition = i;
		}

		@Override
		public void onClick(View v) {
			// 如果是当前选中的课程，则不做处理
			if(currentCourseIndex == currentPosition)
				return;
			// Marks only the clicked button as selected and clears every other one.
			for (int i = 0; i < container.getChildCount(); i++) {
				container.getChildAt(i).setSelected(currentPosition == i);
			}
			// The index is stored before rebuilding, so a second tap on the same button is
			// ignored.
			currentCourseIndex  = currentPosition;
			// 释放资源
			recycleContent();
			// 当前课程编号
			courseCode = "" + courseList.get(currentPosition).getCourseCode();
			// 当前课程名称
			courseName = courseList.get(currentPosition).getCourseName();
			// 班级列表
			classList = courseList.get(currentPosition).getClassInfoList();
			// 重新创建适配器数据
			prepareAdapterData();
			// 重新创建适配器
			initAdapter();
		}
	
	}

	/**
	 * 初始化adapter
	 */
	private void initAdapter() {
		
		
		// Looked up again each time because recycleContent sets these fields to null.
		tabs = (PagerSlidingTabStrip) findViewById(R.id.id_td_pager_tabs);
		pager = (ViewPager) findViewById(R.id.id_td_viewpager);
		// A new adapter is built over the shared fragment list on every rebuild.
		adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),
				(ArrayList<Fragment>) fragments);
		
		// Clears the old page views before the new adapter is set.
		pager.removeAllViews();
		pager.setAdapter(adapter);
	
		// Bound after setAdapter, so the tab labels come from the new adapter's pages.
		tabs.setViewPager(pager);
	
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab Indicator的颜色和高度
		tabs.setIndicatorColorResource(R.color.tab_background);
		// The indicator is 57 dp high, converted to pixels.
		tabs.setIndicatorHeight(Util.dip2px(this, 57f));
		// 设置Tab下划线的颜色和高度
		tabs.setUnderlineColorResource(R.color.commontitle_bg);
		// Given in raw pixels, unlike the indicator height, which is converted from dp.
		tabs.setUnderlineHeight(2);
		tabs.setBackgroundColor(Color.WHITE);
		
		// 当前选中的班级
		if (classList != null && !classList.isEmpty()) {
			// Pages map one-to-one to classList entries, so the pager position indexes classList
			// directly.
			int classIndex = pager.getCurrentItem();
			classCode = classList.get(classIndex).getClassNumber();
			className = classList.get(classIndex).getClassName();
		}
	}
	
	/**
	 * Drops the pager, tab and adapter references so the next initAdapter starts fresh; the views
	 * stay in the layout, and findViewById finds them again.
	 */
	private void recycleContent() {

		if (pager != null) {
			// Page views are removed before the reference is dropped, so old pages are not shown
			// under the next adapter.
			pager.removeAllViews();
			pager = null;
		}
		if (adapter != null) {
			adapter = null;
		}
		if (tabs != null) {
			tabs = null;
		}
		if (paget_CoursorName != null) {
			paget_CoursorName.removeAllViews();
			paget_CoursorName = null;
		}
		if (mAdapter != null) {
			mAdapter = null;
		}
		if (tab_CursorName != null) {
			tab_CursorName = null;
		}
	}
	
	/**
	 * 初始化标题栏
	 */
	public void initTitle() {
		// The title holder is created once, but the click callback below is set again on every
		// call.
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.initTitle(this);// 创建在该界面创建标题栏布局
			mCommonTitle.setRight("历次报告");
			// Types 0, 3 and 4 get a title; any other value leaves the title unset.
			if (currentType == 0) {
				mCommonTitle.setTitle("试题分析");
			} else if (currentType == 3) {
				mCommonTitle.setTitle("教学诊断");
			} else if (currentType == 4) {
				mCommonTitle.setTitle("学生成绩");
			} 
		}
		mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
			@Override
			public void clickRight(View v) {
				// Forwards the same school-year list from the starting intent to the history
				// screen.
				List<YueJuanSchoolYearBean.ResultBean> mSchoolYearList = (List<YueJuanSchoolYearBean.ResultBean>) getIntent().getSerializableExtra("SchoolYearList");
				Intent intent = new Intent(YunYueJuanMainActivity.this, YunYueJuanHistoryActivity.class);
				intent.putExtra("SchoolYearList",(Serializable)mSchoolYearList);
				// The result for code 100 is handled in onActivityResult, which reloads courses
				// for the exam picked there.
				startActivityForResult(intent, 100);
			}
			@Override
			public void clickLeft(View v) {
				// The left title button closes this screen.
				finish();
			}
		});
	}
	
}
