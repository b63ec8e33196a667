/*
 * Drives a report screen whose content depends on the "activity_params" intent extra: 0 shows
 * teaching diagnosis, 1 test analysis, 2 class scores with a student search. On init it sets up
 * the title bar and search button and requests the term list; on success setTermData picks one
 * test from termIndex and testIndex, adds a button per course and builds one fragment per class of
 * the selected course into a ViewPager with a tab strip. In mode 2, prepareAdapterData also starts
 * a chain of per-class score requests; each reply adds that class's students, with pinyin and
 * initials, to searchStudents and requests the next class. The search dialogs match against that
 * list and open a student's score page. The history button launches HistoryTermActivity for a
 * result, and onActivityResult reloads the chosen term and test.
 */
package net.obbelor.boedutea.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.CJDActivity;
import net.obbelor.boedutea.activity.HistoryTermActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.AnalysisTestFragment;
import net.obbelor.boedutea.activity.fragment.DiagnoseAllFragment;
import net.obbelor.boedutea.activity.fragment.DiagnoseFragment;
import net.obbelor.boedutea.activity.fragment.ScoreRankFramgnet;
import net.obbelor.boedutea.adapter.SearedStuAdapter;
import net.obbelor.boedutea.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedutea.bean.SearchStudent;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.SelectSingleItem;
import net.obbelor.boedutea.entity.diagnosetest.ClassItem;
import net.obbelor.boedutea.entity.diagnosetest.CourseCodeListItem;
import net.obbelor.boedutea.entity.diagnosetest.MobileTermTestItem;
import net.obbelor.boedutea.entity.diagnosetest.ResultTermData;
import net.obbelor.boedutea.entity.diagnosetest.TermDataItem;
import net.obbelor.boedutea.entity.singlerank.RequestRankShow;
import net.obbelor.boedutea.entity.singlerank.ResultRankShow;
import net.obbelor.boedutea.entity.teachdiagnose.ExDiagnose;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.PinYinUtils;
import net.obbelor.boedutea.utils.Util;

public class TeachDiagnoseControl extends BaseControl implements View.OnClickListener {

	private CommonTitleHolder mCommonTitle;// title部分

	/**
	 * Pager adapter for the per-class fragments; rebuilt by initAdapter each time the course or
	 * test changes.
	 */
	private BaseFragmentPagerAdapter adapter;
	private List<Fragment> fragments;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;

	private ViewPager paget_CoursorName;
	private BaseFragmentPagerAdapter mAdapter;
	private PagerSlidingTabStrip tab_CursorName;

	private LinearLayout container;
	/**
	 * Course codes of the current test, in button order; handed to each ScoreRankFramgnet in mode
	 * 2 so it can page between courses.
	 */
	private ArrayList<String> courseCodeList;
	/**
	 * Courses of the current test; in mode 1 the first entry is removed when it is an aggregate
	 * rather than a real course.
	 */
	private List<CourseCodeListItem> codeList;
	private HorizontalScrollView scrollView;

	private int contentFlag;// 判断是何种内容，0：教学诊断，1：试题分析，2：班级成绩
	/**
	 * Indexed by contentFlag, so contentFlag must be 0, 1 or 2 or setTitle in onUserInit throws.
	 */
	private int[] titleIds = { R.string.jxzd_title, R.string.stfx_title,
			R.string.bjcj_title };

	private FrameLayout searchContent;
	private TextView searchStudent;
	/**
	 * Students collected by the per-class request chain; the search dialog matches only against
	 * what has arrived so far.
	 */
	private ArrayList<SearchStudent> searchStudents;

	private final int server_flag = 258;// 请求数据标记
	private int termIndex = 0;// 请求到的历次报告中的期的index
	private int testIndex = 0;// 请求到的历次报告中的考试的index
	private int currentCourseIndex = 0;// 当前科目的index
	/**
	 * Term list from the server; null until the first reply and read by the history button and
	 * setTermData.
	 */
	private List<TermDataItem> data;
	private TermDataItem dataItem;

	/**
	 * Also read by MyAsynCallBack to find the class name and code of the reply it is handling,
	 * since it advances only after a reply is processed.
	 */
	private int getStuInfoFlag = 0;// 用来表示当前请求班级学生数据的哪一个
	/**
	 * Each MyAsynCallBack copies this value when created; raising it makes replies from an older
	 * chain fail the check in onServerSuc.
	 */
	private int stuChainId = 0;// 当前学生请求链的编号

	private final int requestCode = 5528;// 历次报告页面的请求码

	public TeachDiagnoseControl() {
		super();
	}

	/**
	 * Releases the title holder, then the pager views through recycleContent.
	 */
	@Override
	protected void onUserRecycle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}

		recycleContent();
	}

	/**
	 * Drops pager, adapter and tab references; initAdapter finds the views again by id, so it must
	 * run after this before the pager is used.
	 */
	private void recycleContent() {
		if (pager != null) {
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

	@Override
	protected void onUserInit(View rootView) {

		// Defaults to 0 (teaching diagnosis) when the extra is missing.
		contentFlag = mBaseActivity.getIntent().getIntExtra("activity_params",
				0);

		// Title setup happens only once per instance, so re-running init keeps the existing holder
		// and callbacks.
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(rootView);
			mCommonTitle.setTitle(titleIds[contentFlag]);
			mCommonTitle.setRight(mBaseActivity
					.getString(R.string.vip_history_reports));
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

				@Override
				public void clickRight(View view) {
					// data is null until the term reply arrives, so a tap before then only shows
					// the toast.
					if (data != null && data.size() > 0) {
						List<TermDataItem> sendDatas = new ArrayList<TermDataItem>();
						for (int i = 0; i < data.size(); i++) {
							// Copies only the term name and each test's grade and test code and
							// name into fresh items, so the JSON sent to HistoryTermActivity
							// leaves out course and class lists.
							TermDataItem termDataItem = new TermDataItem();
							termDataItem.setTermTotalName(data.get(i)
									.getTermTotalName());
							List<MobileTermTestItem> mobileTermTestItems = new ArrayList<MobileTermTestItem>();
							for (int j = 0; j < data.get(i)
									.getMobileTermTestList().size(); j++) {
								MobileTermTestItem mobileTermTestItem = new MobileTermTestItem();
								mobileTermTestItem.setGradeCode(data.get(i)
										.getMobileTermTestList().get(j)
										.getGradeCode());
								mobileTermTestItem.setGradeName(data.get(i)
										.getMobileTermTestList().get(j)
										.getGradeName());
								mobileTermTestItem.setTestCode(data.get(i)
										.getMobileTermTestList().get(j)
										.getTestCode());
								mobileTermTestItem.setTestName(data.get(i)
										.getMobileTermTestList().get(j)
										.getTestName());
								mobileTermTestItems.add(mobileTermTestItem);
							}
							termDataItem
									.setMobileTermTestList(mobileTermTestItems);
							sendDatas.add(termDataItem);
						}
						Intent intent = new Intent(mBaseActivity,
								HistoryTermActivity.class);
						// The receiving page gets the list as a JSON string and returns chosen
						// indices, read back in onActivityResult.
						intent.putExtra("activity_params", new Gson()
								.toJson(sendDatas));
						mBaseActivity.startActivityForResult(intent,
								requestCode);
					} else {
						ToastUtils.show(mBaseActivity, "暂无历次报告");
					}
				}

				@Override
				public void clickLeft(View view) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			});
		}

		scrollView = (HorizontalScrollView) mRootView
				.findViewById(R.id.id_td_selector_course2_parent);
		container = (LinearLayout) mRootView
				.findViewById(R.id.id_td_selector_course2);

		searchContent = (FrameLayout) mRootView
				.findViewById(R.id.search_content);
		searchStudent = (TextView) mRootView.findViewById(R.id.search_student);
		// The search button exists only in mode 2, the only mode that builds the student list.
		if (contentFlag == 2) {
			searchContent.setVisibility(View.VISIBLE);
		} else {
			searchContent.setVisibility(View.GONE);
		}
		searchStudents = new ArrayList<SearchStudent>();
		searchStudent.setOnClickListener(this);
		// A long press turns on dragging; the touch listener returns true and so handles the rest
		// of the gesture itself.
		searchStudent.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				// 长按后可拖动搜索按钮，限制在搜索区域内
				searchStudent.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_MOVE:
							// Centres the button on the finger using raw screen coordinates; e.g.
							// rawX 950 with a 200-wide button gives x = 850.
							int x = (int) (event.getRawX() - searchStudent
									.getWidth() / 2);
							int y = (int) (event.getRawY() - searchStudent
									.getHeight() / 2);
							if (x < 0)
								x = 0;
							if (y < 0)
								y = 0;
							// Clamps so the button stays inside searchContent; with a 1000-wide
							// area and a 200-wide button, x = 850 becomes 800.
							if (x + searchStudent.getWidth() > searchContent
									.getWidth()) {
								x = searchContent.getWidth()
										- searchStudent.getWidth();
							}
							if (y + searchStudent.getHeight() > searchContent
									.getHeight()) {
								y = searchContent.getHeight()
										- searchStudent.getHeight();
							}
							searchStudent.setX(x);
							searchStudent.setY(y);
							break;
						case MotionEvent.ACTION_UP:
							// On release the listener removes itself, so later taps reach onClick
							// and open the search dialog again.
							searchStudent.setOnTouchListener(null);
							break;
						}
						return true;
					}
				});
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		getTermData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_student:
			showSearchDialog();
			break;
		}
	}

	private void showSearchDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity)
				.create();
		// show() comes first because an AlertDialog installs its own layout when first shown;
		// setting the window content afterwards replaces it with dialog_search.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_search);
		window.setGravity(Gravity.CENTER);
		alertDialog.setCanceledOnTouchOutside(false);// 点击外面区域无效
		alertDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 点击EdittText弹出键盘

		TextView textView = (TextView) window.findViewById(R.id.textView);
		final EditText inputEdit = (EditText) window
				.findViewById(R.id.input_edit);
		Button cancelButton = (Button) window.findViewById(R.id.button_cancle);
		final Button confirmButton = (Button) window
				.findViewById(R.id.button_comfirm);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input only shows a toast and leaves the dialog open; otherwise the dialog
				// closes before matching.
				if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
					alertDialog.dismiss();
					ArrayList<SearchStudent> stuList = new ArrayList<SearchStudent>();
					// A student matches when the input is contained in the name, or equals the
					// full pinyin or the initials string; e.g. typing the initials of a name finds
					// it without the characters. Only name, class and id are copied into the
					// results.
					if (searchStudents != null) {
						for (int i = 0; i < searchStudents.size(); i++) {
							SearchStudent stu = new SearchStudent();
							if (TextUtils.equals(inputEdit.getText()
									.toString(), searchStudents.get(i)
									.getStuName())
									|| searchStudents.get(i).getStuName()
											.contains(inputEdit.getText()
													.toString())
									|| TextUtils.equals(inputEdit.getText()
											.toString(), searchStudents.get(i)
											.getPinyin())
									|| TextUtils.equals(inputEdit.getText()
											.toString(), searchStudents.get(i)
											.getShouzimu())) {
								stu.setStuName(searchStudents.get(i)
										.getStuName());
								stu.setClassName(searchStudents.get(i)
										.getClassName());
								stu.setClassCode(searchStudents.get(i)
										.getClassCode());
								stu.setStuID(searchStudents.get(i).getStuID());
								stuList.add(stu);
							}
						}
						// No toast appears when searchStudents is null, since this check sits
						// inside that branch.
						if (stuList.size() > 0) {
							showSearchStuDialog(stuList);
						} else {
							ToastUtils.show(mBaseActivity, "没有找到符合条件的学生");

						}
					}
				} else {
					ToastUtils.show(mBaseActivity, "请输入完整的学生名字");
				}
			}
		});
	}

	/**
	 * Lists the matched students; picking one opens that student's score page for the current
	 * test.
	 */
	private void showSearchStuDialog(final ArrayList<SearchStudent> stuList) {
		final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity)
				.create();
		alertDialog.show();

		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_search_stu);
		window.setGravity(Gravity.CENTER);
		alertDialog.setCanceledOnTouchOutside(false);// 点击外面区域无效
		alertDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 点击EdittText弹出键盘

		ListView serchStuList = (ListView) window
				.findViewById(R.id.serch_stu_list);
		Button cancelButton = (Button) window.findViewById(R.id.button_cancle);
		SearedStuAdapter adapter = new SearedStuAdapter(mBaseActivity, stuList,
				null);
		serchStuList.setAdapter(adapter);

		serchStuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				alertDialog.dismiss();
				// Stores the picked student in the shared StudentCache as well as passing id and
				// name as intent extras.
				StudentCache.getInstance().setStuId(
						stuList.get(position).getStuID());
				StudentCache.getInstance().setStuName(
						stuList.get(position).getStuName());
				Intent intent = new Intent(mBaseActivity, CJDActivity.class);
				// currentTextCode holds the test code set by the last prepareAdapterData call.
				intent.putExtra("currentTestCode", currentTextCode);
				intent.putExtra("currentTestStuId", stuList.get(position)
						.getStuID());
				intent.putExtra("currentTestStuName", stuList.get(position)
						.getStuName());
				mBaseActivity.startActivity(intent);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * The test and course last passed to prepareAdapterData; MyAsynCallBack reads them to build
	 * the next class request.
	 */
	CourseCodeListItem courseCodeListItem;
	MobileTermTestItem testItem;
	int currentFlag;
	int maxFlag;

	/**
	 * Called after the term reply and after a history choice. On empty data it hides the history
	 * button and shows an error view whose empty-tap handler finishes the activity.
	 */
	public void setTermData() {
		if (data == null || data.size() == 0) {
			mCommonTitle.getRight().setVisibility(View.GONE);
			addErrorLayout(mRootView.findViewById(R.id.vip_reports_contentlayout),
					new ErrorHolder.ExceptionCB() {

						@Override
						public void onClickEmpty() {
							((BaseActivity) mBaseActivity)
									.scrollToFinishActivity();
						}

						@Override
						public void onClickNet() {
							hiddenException();

						}
					});
			return;
		}

		// termIndex and testIndex must be in range, as get() throws otherwise; the null check
		// below covers only a null entry.
		dataItem = data.get(termIndex);
		MobileTermTestItem testItem = dataItem.getMobileTermTestList().get(
				testIndex);
		if (testItem == null) {
			return;
		}
		// In mode 2 the title becomes the test name in place of the fixed title.
		if (contentFlag == 2) {
			mCommonTitle.setTitle(testItem.getTestName());
		}
		// This list belongs to the test item, so the removal below changes the stored term data in
		// place.
		codeList = testItem.getCourseCodeList();

		// 移除总体和总分
		if (contentFlag == 1 && codeList != null && codeList.size() > 0) {
			String coursename = codeList.get(0).getCourseName();
			if (coursename.equals("总体") || coursename.equals("总分")) {
				codeList.remove(0);
			}
		}

		// A test with no courses shows an error view whose empty tap does nothing.
		if (codeList == null || codeList.size() == 0) {
			addErrorLayout(mRootView.findViewById(R.id.vip_reports_contentlayout),
					new ErrorHolder.ExceptionCB() {

						@Override
						public void onClickEmpty() {
						}

						@Override
						public void onClickNet() {
							hiddenException();

						}
					});
			return;
		}

		courseCodeList = new ArrayList<String>();
		for (int i = 0; i < codeList.size(); i++) {
			courseCodeList.add(codeList.get(i).getCourseCode());
		}

		mCommonTitle.getRight().setVisibility(View.VISIBLE);
		// Fragments are prepared for the course at currentCourseIndex, which every caller sets to
		// a valid index before this runs.
		prepareAdapterData(testItem, codeList.get(currentCourseIndex));
		List<SelectSingleItem> items = new ArrayList<SelectSingleItem>();
		for (int i = 0; i < codeList.size(); i++) {
			items.add(i, new SelectSingleItem(codeList.get(i).getCourseName(),
					codeList.get(i).getCourseCode()));
		}

		container.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) mBaseActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// One 60dp button per course; each carries its own index to TabOnClickListener.
		for (int i = 0; i < codeList.size(); i++) {
			Button btn = (Button) inflater.inflate(R.layout.lcgz_tabwidget,
					container, false);
			btn.setText(codeList.get(i).getCourseName());
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn
					.getLayoutParams();
			int width = Util.dip2px(mBaseActivity, 60);
			btn.setWidth(width);
			btn.setOnClickListener(new TabOnClickListener(i));
			container.addView(btn);
		}
		// Marks the first button, matching currentCourseIndex, which both callers leave at 0 on
		// these paths.
		container.getChildAt(0).setSelected(true);// 设置第一个为选中状态
		initAdapter();

	}

	private List<ClassItem> classList;

	/**
	 * Fills the shared fragments list with one fragment per class of the course, storing the test
	 * and course for later requests. In mode 2 it also starts or restarts the student request
	 * chain.
	 */
	private void prepareAdapterData(MobileTermTestItem testItem,
			CourseCodeListItem item) {

		classList = item.getClassList();

		// The list object is reused and cleared so the adapter built next in initAdapter gets the
		// same instance, now filled.
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}

		this.testItem = testItem;
		courseCodeListItem = item;
		currentTextCode = testItem.getTestCode();
		// First load in mode 2: the student list is still empty, so the chain starts without
		// clearing it; stuChainId is raised so any earlier chain's replies are dropped.
		if (contentFlag == 2 && searchStudents.size() < 1) {// 类似于成绩单分析这种班级查询的
			maxFlag = classList.size();
			currentFlag = 0;
			stuChainId++;
			for (int i = 0; i < classList.size(); i++) {
				ExDiagnose exDiagnose = new ExDiagnose();
				exDiagnose.setTestCode(testItem.getTestCode());
				exDiagnose.setTestName(testItem.getTestName());
				exDiagnose.setGradeCode(testItem.getGradeCode());
				exDiagnose.setGradeName(testItem.getGradeName());
				exDiagnose.setCourseCode(item.getCourseCode());
				exDiagnose.setCourseName(item.getCourseName());
				exDiagnose.setClassCode(classList.get(i).getClassCode());
				exDiagnose.setClassName(classList.get(i).getClassName());
				Bundle bundle = new Bundle();
				Fragment fragment = null;
				if (contentFlag == 0) {// 判断是整体成绩还是某个学科的诊断
					if (exDiagnose.getCourseCode().equals("0")) {
						fragment = new DiagnoseAllFragment();
					} else {
						fragment = new DiagnoseFragment();
					}

				} else if (contentFlag == 1) {
					exDiagnose.setClassList(classList);
					// Analysis fragments receive the whole class list as well as their own class.
					fragment = new AnalysisTestFragment();
				} else if (contentFlag == 2) {
					fragment = new ScoreRankFramgnet();
					bundle.putStringArrayList("courseCodeList", courseCodeList);
					bundle.putInt("page_number", currentCourseIndex);
				}
				bundle.putSerializable("activity_params", exDiagnose);
				bundle.putString(BaseFragmentPagerAdapter.PAGE_TITLE,
						exDiagnose.getClassName());
				fragment.setArguments(bundle);
				fragments.add(fragment);
			}

			// An empty class list makes get() throw here; the exception is printed and no chain
			// starts.
			try {
				postStuServer(classList.get(getStuInfoFlag).getClassCode(),
						testItem.getTestCode(), item.getCourseCode(),
						classList.get(getStuInfoFlag).getClassName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Other modes, or mode 2 once students were collected: builds the fragments, then in
			// mode 2 clears the list and restarts the chain from the first class for the new
			// course.
			for (int i = 0; i < classList.size(); i++) {
				ExDiagnose exDiagnose = new ExDiagnose();
				exDiagnose.setTestCode(testItem.getTestCode());
				exDiagnose.setTestName(testItem.getTestName());
				exDiagnose.setGradeCode(testItem.getGradeCode());
				exDiagnose.setGradeName(testItem.getGradeName());
				exDiagnose.setCourseCode(item.getCourseCode());
				exDiagnose.setCourseName(item.getCourseName());
				exDiagnose.setClassCode(classList.get(i).getClassCode());
				exDiagnose.setClassName(classList.get(i).getClassName());
				Bundle bundle = new Bundle();
				Fragment fragment = null;
				if (contentFlag == 0) {// 判断是整体成绩还是某个学科的诊断
					if (exDiagnose.getCourseCode().equals("0")) {
						fragment = new DiagnoseAllFragment();
					} else {
						fragment = new DiagnoseFragment();
					}

				} else if (contentFlag == 1) {
					exDiagnose.setClassList(classList);
					fragment = new AnalysisTestFragment();
				} else if (contentFlag == 2) {
					fragment = new ScoreRankFramgnet();
					bundle.putStringArrayList("courseCodeList", courseCodeList);
					bundle.putInt("page_number", currentCourseIndex);
				}
				bundle.putSerializable("activity_params", exDiagnose);
				bundle.putString(BaseFragmentPagerAdapter.PAGE_TITLE,
						exDiagnose.getClassName());
				fragment.setArguments(bundle);
				fragments.add(fragment);
			}

			// Switching course in mode 2 rebuilds the search list from scratch because the score
			// request depends on the course code.
			if (contentFlag == 2) {// 类似于成绩单分析这种班级查询的
				searchStudents = new ArrayList<SearchStudent>();
				getStuInfoFlag = 0;
				stuChainId++;
				try {
					postStuServer(classList.get(getStuInfoFlag).getClassCode(),
							testItem.getTestCode(), item.getCourseCode(),
							classList.get(getStuInfoFlag).getClassName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private String currentClassName;
	/**
	 * Test code of the current selection, passed to the score page when a searched student is
	 * picked.
	 */
	String currentTextCode;

	// 请求一个班级学生的信息，成功后依次请求下一个班级
	public void postStuServer(String classCode, String testCode,
			String courseCode, String className) {

		// Each call sends one class request; the next is sent only from the success callback, so
		// at most one request per chain is pending.
		currentClassName = className;
		AsynEntity mAsynEntity = new AsynEntity();
		mAsynEntity.setCurAct(mBaseActivity);
		mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
		mAsynEntity.setBackType(ResultRankShow.class);
		mAsynEntity.setBussinessCode("00010145");
		mAsynEntity.setProtocolCode("0001");

		RequestRankShow r = new RequestRankShow();
		r.setClassCode(classCode);
		r.setTestCode(testCode);
		r.setSubjectCode(courseCode);
		// flag is always 1 in this class and is sent as text.
		r.setFlag(String.valueOf(flag));
		mAsynEntity.setUserValue(r);
		// Tags the request with search_flag rather than server_flag, so the two request kinds can
		// be told apart.
		mAsynEntity.setFlag(search_flag);

		// A new callback is created here, so it records the stuChainId current at this moment.
		AsynServerManager.getInstance().postServer(mAsynEntity,
				new MyAsynCallBack());
	}

	private final int search_flag = 0x145;
	private int flag = 1;

	/**
	 * Handles replies for the per-class student chain; only onServerSuc advances it, so a failed
	 * request ends the chain with the classes loaded so far.
	 */
	private class MyAsynCallBack implements AsynCallBack {

		private final int chainId = stuChainId;

		@Override
		public void showLoading(int flag) {
			if (flag == server_flag) {
				mRootView.findViewById(R.id.id_rs_loading)
						.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onServerSuc(Object result, int flag) {
			// A null result, or a reply from a replaced chain, ends that chain without moving to
			// the next class.
			ResultRankShow classData = (ResultRankShow) result;
			// The chain check must come before reading classList or getStuInfoFlag, because those
			// fields belong to the newest chain once a course switch has replaced it.
			if (classData == null || chainId != stuChainId) {
				return;
			}

			for (int i = 0; i < classData.getData().getMobileScoreRankList()
					.size(); i++) {
				String stuName = classData.getData().getMobileScoreRankList()
						.get(i).getStuName();
				if (!TextUtils.isEmpty(stuName)) {
					// getStuInfoFlag still points at the class this reply answers; it advances
					// only after the loop.
					final String className = classList.get(getStuInfoFlag)
							.getClassName();
					final String classCode = classList.get(getStuInfoFlag)
							.getClassCode();

					// Pinyin and initials are stored so the search dialog can match typed letters
					// as well as characters.
					String pinyin = new PinYinUtils().toPinYin(stuName);
					String shouzimu = new PinYinUtils().cn2FirstSpell(stuName);

					String stuId = classData.getData().getMobileScoreRankList()
							.get(i).getStuId();

					SearchStudent searchStudent = new SearchStudent();
					searchStudent.setPinyin(pinyin);
					searchStudent.setShouzimu(shouzimu);
					searchStudent.setClassCode(classCode);
					searchStudent.setClassName(className);
					searchStudent.setStuName(stuName);
					searchStudent.setStuID(stuId);
					searchStudents.add(searchStudent);
				}
			}
			// With three classes, replies for indices 0, 1 and 2 each trigger the next request;
			// after the third the index is 3 and the chain stops.
			getStuInfoFlag++;
			if (getStuInfoFlag < classList.size()) {
				try {

					postStuServer(classList.get(getStuInfoFlag).getClassCode(),
							testItem.getTestCode(),
							courseCodeListItem.getCourseCode(), classList.get(
									getStuInfoFlag).getClassName());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public AsynEntity.PromptType onException(int flag) {
			return AsynEntity.PromptType.Default;
		}

		@Override
		public void hiddenLoading(int flag) {

		}

		@Override
		public AsynEntity.PromptType onEmpty(int flag) {
			return AsynEntity.PromptType.Default;
		}

		@Override
		public void onServerComplete(int flag) {
		}

	}

	/**
	 * Finds the pager and tab views again, since recycleContent cleared them, and attaches a new
	 * adapter over the fragments list.
	 */
	private void initAdapter() {

		// 控件实例化
		tabs = (PagerSlidingTabStrip) mRootView
				.findViewById(R.id.id_td_pager_tabs);
		pager = (ViewPager) mRootView.findViewById(R.id.id_td_viewpager);

		// The cast holds because fragments is only ever created as an ArrayList.
		adapter = new BaseFragmentPagerAdapter(
				mBaseActivity.getSupportFragmentManager(),
				(ArrayList<Fragment>) fragments);

		// 给viewpager适配器
		pager.removeAllViews();
		// The tab strip must be bound after the adapter is set so it can read the page titles from
		// each fragment's PAGE_TITLE argument.
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		tabs.setDividerColor(Color.TRANSPARENT);// 设置分割线颜色
		tabs.setIndicatorColorResource(R.color.tab_background);
		// The indicator height is converted from 57dp, while the underline height below is a raw 2
		// pixels.
		tabs.setIndicatorHeight(Util.dip2px(mBaseActivity, 57));
		tabs.setUnderlineColorResource(R.color.commontitle_bg);// 设置底部横线颜色
		tabs.setUnderlineHeight(2);// 底部横线高度
		tabs.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Requests the term list with no parameters; it is only sent from onUserInit.
	 */
	private void getTermData() {
		AsynEntity mAsynEntity = new AsynEntity();
		mAsynEntity.setCurAct(mBaseActivity);
		mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
		mAsynEntity.setBackType(ResultTermData.class);
		mAsynEntity.setBussinessCode("00010172");
		mAsynEntity.setProtocolCode("0001");
		mAsynEntity.setUserValue(null);
		mAsynEntity.setFlag(server_flag);// 自定义标志
		AsynServerManager.getInstance().postServer(mAsynEntity,
				new StuAsynCallBack());
	}

	/**
	 * Handles the term list reply and shows and hides the controller's loading prompt around it.
	 */
	private class StuAsynCallBack implements AsynCallBack {

		@Override
		public void showLoading(int flag) {
			TeachDiagnoseControl.this.showLoading(null, R.string.loadingtext_prompt);

		}

		@Override
		public void onServerSuc(Object result, int flag) {
			// Both the flag and the result type must match before data is replaced and the screen
			// rebuilt.
			if (flag == server_flag && result instanceof ResultTermData) {
				data = ((ResultTermData) result).getData();
				setTermData();
			}
		}

		@Override
		public AsynEntity.PromptType onException(int flag) {
			return AsynEntity.PromptType.Default;
		}

		@Override
		public void hiddenLoading(int flag) {
			hideLoading();
		}

		@Override
		public AsynEntity.PromptType onEmpty(int flag) {
			return AsynEntity.PromptType.Default;
		}

		@Override
		public void onServerComplete(int flag) {

		}
	}

	/**
	 * Switches the visible course: updates button selection, rebuilds the fragments for the same
	 * test and reattaches the pager.
	 */
	private class TabOnClickListener implements View.OnClickListener {

		private int currentPosition = 0;

		public TabOnClickListener(int position) {
			this.currentPosition = position;
		}

		@Override
		public void onClick(View v) {
			// Tapping the already selected course does nothing, so the pager is not rebuilt.
			if (currentCourseIndex == currentPosition) {
				return;
			}
			for (int i = 0; i < container.getChildCount(); i++) {
				container.getChildAt(i).setSelected(currentPosition == i);
			}
			currentCourseIndex = currentPosition;
			// Clears the old pager before prepareAdapterData refills the shared fragments list.
			recycleContent();
			MobileTermTestItem testItem = dataItem.getMobileTermTestList().get(
					testIndex);
			prepareAdapterData(testItem, codeList.get(currentCourseIndex));
			initAdapter();

		}
	}

	@Override
	public void onEventMainThread(Object event) {

	}

	@Override
	protected void onUserConfigChanged(Configuration config) {

	}

	/**
	 * Handles the history page result and reloads the screen for the chosen term and test. Here
	 * the parameter data is the returned Intent, not the term list field.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.requestCode == requestCode && resultCode == Activity.RESULT_OK) {
			getStuInfoFlag = 0;
			// Missing extras fall back to index 0 for the term and the test.
			termIndex = data.getIntExtra("activity_params", 0);
			testIndex = data.getIntExtra("activity_params1", 0);
			recycleContent();
			// Reset because the newly chosen test may have fewer courses than the old index, and
			// setTermData reads codeList at this index.
			currentCourseIndex = 0;
			setTermData();
		}
	}
}
