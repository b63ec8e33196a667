/*
 * Drives a ranking screen. On init it reads the test, grade and flag extras from the launching
 * intent and requests the class list. It preselects the first class, then requests that class's
 * subjects and builds one RankShowFragment page per subject in a tabbed ViewPager. Picking another
 * class in the popup, or toggling the switch or the radio group, updates this object's state and
 * posts SimpleEvent messages through EventBus for the page controls to handle. All requests go
 * through postServer(AsynEntity), whose callback routes each response by the integer flag set on
 * its entity. The class response must come before the course request, because that request carries
 * the classCode and isAll chosen from it.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.RankShowFragment;
import net.obbelor.boedutea.adapter.LCGZPagerAdapter;
import net.obbelor.boedutea.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedutea.adapter.RankShowAdapter;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.singlerank.ClassCourseItem;
import net.obbelor.boedutea.entity.singlerank.GradeClassItem;
import net.obbelor.boedutea.entity.singlerank.RequestClassCourse;
import net.obbelor.boedutea.entity.singlerank.RequestGradeClass;
import net.obbelor.boedutea.entity.singlerank.RequestRankShow;
import net.obbelor.boedutea.entity.singlerank.ResultClassCourse;
import net.obbelor.boedutea.entity.singlerank.ResultGradeClass;
import net.obbelor.boedutea.entity.singlerank.ResultRankShow;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.utils.UISwitchButton;
import net.obbelor.boedutea.view.LCGZScrollTabView;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;

public class RankShowControl extends BaseControl implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private ImageView single_rank_title_back;
	private TextView single_rank_subjectname, single_rank_select_txt;
	private UISwitchButton single_rank_incognito;
	private RadioGroup rgSelector;
	private ListView single_rank_lv;
	private RankShowAdapter mAdapter;
	private DisplayMetrics dm;
	private MenuMore_PopupWindow menuMore_PopupWindow;
	private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter;
	private String testCode;
	private String gradeCode;
	private String classCode;
	/**
	 * Rank flag sent with events and requests: "1" when the switch is on or the left radio is
	 * checked, "-1" otherwise. It starts as "1" to match the switch being set checked in
	 * initContent.
	 */
	private String flag = "1";
	/**
	 * Starts as the intent's "flag" extra and is rewritten by isHeaderTeacher whenever a class is
	 * chosen; it is sent as the flag of both the class and the course requests.
	 */
	private String isAll;
	/**
	 * List from the last class response; popup positions index straight into it, so it must keep
	 * the order of the strings built by getClassList.
	 */
	private List<GradeClassItem> classItems;
	private LCGZScrollTabView mScrollTabView;
	private ViewPager mViewPager;
	private List<ClassItem> items;
	private int index;

	@Override
	protected void onUserRecycle() {
		if (rgSelector != null) {
			rgSelector.setOnCheckedChangeListener(null);
			rgSelector = null;
		}
		if (classItems != null) {
			classItems.clear();
			classItems = null;
		}
		if (null != single_rank_lv) {
			single_rank_lv = null;
		}
		if (null != menuMore_PopupWindow) {
			menuMore_PopupWindow = null;
		}
		if (null != lvadapter) {
			lvadapter = null;
		}
		single_rank_title_back = null;
		single_rank_subjectname = null;
		single_rank_select_txt = null;

		single_rank_incognito = null;
		mAdapter = null;
		mScrollTabView = null;
		mViewPager = null;
	}

	@Override
	protected void onUserInit(View view) {
		initContent();
		initView();
		postGetClassServer();
	}

	public void initContent() {
		// Width in pixels is handed to RankShowAdapter in initView.
		dm = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		testCode = mBaseActivity.getIntent().getStringExtra("testcode");
		gradeCode = mBaseActivity.getIntent().getStringExtra("gradecode");
		isAll = mBaseActivity.getIntent().getStringExtra("flag");
		single_rank_title_back = (ImageView) mRootView
				.findViewById(R.id.single_rank_title_back);
		single_rank_title_back.setOnClickListener(this);
		single_rank_subjectname = (TextView) mRootView
				.findViewById(R.id.single_rank_subjectname);
		single_rank_select_txt = (TextView) mRootView
				.findViewById(R.id.single_rank_select_txt);
		single_rank_select_txt.setOnClickListener(this);
		single_rank_incognito = (UISwitchButton) mRootView
				.findViewById(R.id.single_rank_incognito);
		// Checked before the listener is attached, so init posts no event and sends no course
		// request.
		single_rank_incognito.setChecked(true);
		single_rank_incognito
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Mirrors the radio group values, but also reloads the course list, which
						// rebuilds every subject page with the current classCode.
						if (isChecked) {
							flag = "1";
						} else {
							flag = "-1";
						}
						SimpleEvent event = new SimpleEvent();
						event.setCode(SimpleEvent.UserEventType.RankShowSearch);
						event.setMsg(flag);
						EventBus.getDefault().post(event);
						postGetCourseServer();
					}
				});
		rgSelector = (RadioGroup) mRootView
				.findViewById(R.id.single_rank_radiogroup);
		rgSelector.setOnCheckedChangeListener(this);

		// 初始化科目标题
		single_rank_subjectname.setText(mBaseActivity.getResources().getString(
				R.string.bjcjj));
		mScrollTabView = (LCGZScrollTabView) mRootView
				.findViewById(R.id.single_rank_tabs);
		mViewPager = (ViewPager) mRootView
				.findViewById(R.id.single_rank_viewpager);
	}

	public void initView() {
		single_rank_lv = (ListView) mRootView.findViewById(R.id.single_rank_lv);
		if (mAdapter == null) {
			mAdapter = new RankShowAdapter(mBaseActivity, dm.widthPixels);
		}
		single_rank_lv.setAdapter(mAdapter);
	}

	@Override
	public void onEventMainThread(Object obj) {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.single_rank_select_txt:
			// menuMore_PopupWindow exists only after a non-empty class list has loaded. An empty
			// list makes this text unclickable; before a list has loaded, a tap does nothing.
			if (menuMore_PopupWindow == null) {
				break;
			}
			menuMore_PopupWindow
					.setBackgroundDrawable(mBaseActivity.getResources()
							.getDrawable(R.drawable.popupwindow));
			menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
			// The item listener is replaced each time the popup opens; positions match classItems
			// because the popup adapter was built from it in the same order.
			menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Entries with a null or empty class code are ignored, but the popup still
					// closes below.
					if (classItems.get(position).getClassCode() == null
							|| "".equals(classItems.get(position).getClassCode())) {

					} else {

						single_rank_select_txt.setText(classItems.get(position).getGradeName() + classItems.get(position).getClassName());
						// classCode is set before the event and isHeaderTeacher, since both read
						// it; isHeaderTeacher runs before postGetCourseServer because the course
						// request carries isAll.
						classCode = classItems.get(position).getClassCode();
						index = 0;
						SimpleEvent msgevent = new SimpleEvent();
						msgevent.setCode(SimpleEvent.UserEventType.RankShowArguments);
						msgevent.setMsg(classCode);
						EventBus.getDefault().post(msgevent);
						isHeaderTeacher();
						postGetCourseServer();
					}
					menuMore_PopupWindow.dismiss();
				}
			});
			break;
		case R.id.single_rank_title_back:
			// Clears the shared class and rank flag so pages opened next fall back to their own
			// bundle class and the default flag "1".
			AppConsts.rankClass = "";
			AppConsts.rankNum = "";
			mBaseActivity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onUserConfigChanged(Configuration newconfig) {}

	/**
	 * Flags 17, 18 and 19 tag the rank, course and class requests so the shared callback below can
	 * tell responses apart.
	 */
	private final int server_flag = 17;
	
	/**
	 * Asks for the whole class's ranking with an empty subject code and the current flag; the
	 * response fills the list through updateAdapter.
	 */
	public void postServer() {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultRankShow.class);
		asynEntity.setBussinessCode("00010145");
		asynEntity.setProtocolCode("0001");
		RequestRankShow requestUse = new RequestRankShow();
		requestUse.setClassCode(classCode);
		requestUse.setTestCode(testCode);
		requestUse.setSubjectCode("");
		requestUse.setFlag(flag);
		asynEntity.setUserValue(requestUse);
		asynEntity.setFlag(server_flag);
		postServer(asynEntity);
	}

	private final int get_course_server_flag = 18;
	
	/**
	 * Fetches the subjects of the selected class for this test and teacher; rankShowFunction turns
	 * the response into pages.
	 */
	public void postGetCourseServer() {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultClassCourse.class);
		asynEntity.setBussinessCode("00010144");
		asynEntity.setProtocolCode("0001");
		RequestClassCourse requestUse = new RequestClassCourse();
		requestUse.setClassCode(classCode);
		requestUse.setTestCode(testCode);
		requestUse.setTeacherNo(UserInfoCache.getInstance().getTEACHERNO());
		requestUse.setFlag(isAll);
		asynEntity.setUserValue(requestUse);
		asynEntity.setFlag(get_course_server_flag);
		postServer(asynEntity);
	}

	private final int get_class_server_flag = 19;
	
	/**
	 * Fetches the classes of the intent's grade for the cached teacher number; this is the first
	 * request made on init.
	 */
	public void postGetClassServer() {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultGradeClass.class);
		asynEntity.setBussinessCode("00010143");
		asynEntity.setProtocolCode("0001");
		RequestGradeClass requestUse = new RequestGradeClass();
		requestUse.setFlag(isAll);
		requestUse.setGradeCode(gradeCode);
		requestUse.setTeacherNo(UserInfoCache.getInstance().getTEACHERNO());
		asynEntity.setUserValue(requestUse);
		asynEntity.setFlag(get_class_server_flag);
		postServer(asynEntity);
	}

	public void postServer(AsynEntity asynEntity) {
		AsynServerManager.getInstance().postServer(asynEntity,
				new AsynCallBack() {

					@Override
					public void onServerSuc(Object resultObj, int flag) {
						if (flag == server_flag) {
							updateAdapter((ResultRankShow) resultObj);
						} else if (flag == get_course_server_flag) {
							rankShowFunction((ResultClassCourse) resultObj);
						} else if (flag == get_class_server_flag) {
							// An empty list shows the R.string.zwbj text and disables the
							// selector, so the popup is never created and no course request is
							// sent.
							classItems = ((ResultGradeClass) resultObj).getData().getMobileClassList();
							if (classItems.size() <= 0) {
								single_rank_select_txt.setText(mBaseActivity.getResources().getString(R.string.zwbj));
								single_rank_select_txt.setClickable(false);
							} else {
								menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
								lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(getClassList(classItems));
								menuMore_PopupWindow.lv.setAdapter(lvadapter);
								// The first class is preselected, e.g. a list of three classes
								// loads the subjects of the one at index 0.
								classCode = classItems.get(0).getClassCode();
								single_rank_select_txt.setText(
										classItems.get(0).getGradeName() + classItems.get(0).getClassName());
								isHeaderTeacher();
								postGetCourseServer();
							}
						}
					}

					@Override
					public void showLoading(int flag) {
						// Only the rank and class requests show a loading prompt; the course
						// request (18) runs silently.
						if (flag == server_flag || flag == get_class_server_flag) {
							RankShowControl.this.showLoading(null, R.string.loadingtext_prompt);
						}
					}

					@Override
					public void hiddenLoading(int flag) {
						if (flag == server_flag || flag == get_class_server_flag) {
							hideLoading();
						}
					}

					@Override
					public AsynEntity.PromptType onException(int flag) {
						// For the rank and class requests the screen's exception view is hidden;
						// every flag still gets the default prompt.
						if (flag == server_flag || flag == get_class_server_flag) {
							hiddenException();
						}
						return AsynEntity.PromptType.Default;
					}

					@Override
					public AsynEntity.PromptType onEmpty(int flag) {
						return AsynEntity.PromptType.Default;
					}

					@Override
					public void onServerComplete(int flag) {}

				});
	}

	public void updateAdapter(ResultRankShow result) {
		// The null check covers a response that arrives after onUserRecycle has dropped the
		// adapter.
		if (mAdapter != null) {
			mAdapter.resetList(result.getData().getMobileScoreRankList());
		}
	}

	/**
	 * Builds one page and one tab title per subject, in response order; e.g. three subjects give
	 * three fragments, each with the same test and class codes and its own subject code.
	 */
	public void rankShowFunction(ResultClassCourse result) {
		List<ClassCourseItem> items = result.getData().getMobileSubjectList();
		LCGZScrollTabsAdapter titleadapter = new LCGZScrollTabsAdapter(mBaseActivity, items.size());
		LCGZPagerAdapter adapter = new LCGZPagerAdapter(mBaseActivity.getSupportFragmentManager());
		for (int i = 0; i < items.size(); i++) {
			RankShowFragment fragment = new RankShowFragment();
			Bundle args = new Bundle();
			args.putString("testcode", testCode);
			args.putString("classcode", classCode);
			args.putString("subjectcode", items.get(i).getSubjectCode());
			fragment.setArguments(args);
			adapter.addFragment(fragment);
			titleadapter.add(items.get(i).getSubjectName());
		}
		// With the limit equal to the page count, e.g. 3 for three subjects, no page is destroyed
		// while swiping, so every page stays alive to receive events.
		mViewPager.setOffscreenPageLimit(items.size());
		mViewPager.setAdapter(adapter);
		mScrollTabView.setAdapter(titleadapter);
		mScrollTabView.setViewPager(mViewPager);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.single_rank_radiobtn_left:
			flag = "1";
			break;
		case R.id.single_rank_radiobtn_right:
			flag = "-1";
			break;
		default:
			break;
		}
		SimpleEvent event = new SimpleEvent();
		event.setCode(SimpleEvent.UserEventType.RankShowSearch);
		event.setMsg(flag);
		EventBus.getDefault().post(event);
	}

	/**
	 * Joins grade name and class name with no separator, one string per class, in list order.
	 */
	public List<String> getClassList(List<GradeClassItem> list) {
		List<String> ll = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			ll.add(list.get(i).getGradeName() + list.get(i).getClassName());
		}
		return ll;
	}

	// isAll becomes "-1" when the current teacher heads the selected class, otherwise "1"
	public void isHeaderTeacher() {
		// Cached class JSON is parsed again on each call; classCode must be non-null when a list
		// is present.
		items = Gson_Util.jsonToListObject(UserInfoCache.getInstance().getCLASSVALUE());
		if(items.size()>0)
		{
			for (ClassItem classItem : items) {
				// A match headed by someone else sets "1" and the scan goes on, so a later match
				// headed by this teacher still wins; with no match isAll keeps its prior value.
				if (classCode.equals(classItem.getClasscode())) {
					if (UserInfoCache.getInstance().getTEACHERNO().equals(classItem.getHeadteacher())) {
						isAll = "-1";
						return;
					} else {
						isAll = "1";
					}
				}
			}
		}
	}
}
