/*
 * Drives a subject-ranking screen: on init it reads the test code, class code and a scope flag
 * from the launching intent, wires the header controls, then requests the class's subject list.
 * When that list returns, one RankShowFragment per subject is placed in a ViewPager linked to a
 * scrolling tab strip. Both server requests share one callback that tells them apart by the
 * integer flag stored on each AsynEntity. The radio group and the switch both write the string
 * field flag ("1" or "-1"), and radio changes also broadcast it over EventBus.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.RankShowFragment;
import net.obbelor.boedutea.adapter.LCGZPagerAdapter;
import net.obbelor.boedutea.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedutea.adapter.RankShowAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.singlerank.ClassCourseItem;
import net.obbelor.boedutea.entity.singlerank.RequestClassCourse;
import net.obbelor.boedutea.entity.singlerank.RequestRankShow;
import net.obbelor.boedutea.entity.singlerank.ResultClassCourse;
import net.obbelor.boedutea.entity.singlerank.ResultRankShow;
import net.obbelor.boedutea.utils.UISwitchButton;
import net.obbelor.boedutea.view.LCGZScrollTabView;

/**
 * 单科排名列表界面
 */
public class RankShowNewControl extends BaseControl implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	/**
	 * Filled in initContent; its widthPixels sizes the RankShowAdapter, so initContent must run
	 * before initView.
	 */
	private DisplayMetrics dm;
	private String testCode;
	private String classCode;
	/**
	 * Rank scope sent as the request flag: "1" for the left radio button or the switch on, "-1"
	 * for the right button or the switch off.
	 */
	private String flag = "1";
	/**
	 * Read from the intent extra "flag" and sent only with the subject-list request; it is
	 * separate from the field flag.
	 */
	private String isAll ;

	@Override
	protected void onUserRecycle() {
		// Clearing the listener before dropping the reference stops the group from calling back
		// into this control after recycling.
		if(rgSelector != null){
			rgSelector.setOnCheckedChangeListener(null);
			rgSelector = null;
		}
		if(single_rank_lv != null){
			single_rank_lv = null;
		}
		single_rank_title_back = null;
		single_rank_subjectname = null;
		single_rank_select_txt = null;
		single_rank_incognito = null;
		mAdapter = null;
	}

	@Override
	protected void onUserInit(View root) {
		// Order matters: initContent fills dm and the intent fields that initView and the course
		// request read.
		initContent();
		initView();
		postGetCourseServer();
	}

	/**
	 * 初始化相关变量控件
	 */
	public void initContent(){
		dm = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取考试编号和班级编号
		testCode = mBaseActivity.getIntent().getStringExtra("testcode");
		classCode = mBaseActivity.getIntent().getStringExtra("classcode");
		isAll = mBaseActivity.getIntent().getStringExtra("flag");
		single_rank_title_back = (ImageView) mRootView.findViewById(R.id.single_rank_title_back);
		single_rank_title_back.setOnClickListener(this);
		single_rank_subjectname = (TextView) mRootView.findViewById(R.id.single_rank_subjectname);
		single_rank_select_txt = (TextView) mRootView.findViewById(R.id.single_rank_select_txt);
		single_rank_select_txt.setOnClickListener(this);
		single_rank_incognito = (UISwitchButton) mRootView.findViewById(R.id.single_rank_incognito);
		// Checked at start to match flag's initial "1"; the listener is not attached yet, so this
		// call leaves flag unchanged.
		single_rank_incognito.setChecked(true);
		single_rank_incognito.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Only updates flag; unlike the radio group, no event is posted, so the new value
				// takes effect on the next postServer() call.
				if(isChecked)
				{
					flag = "1";
				}
				else
				{
					flag = "-1";
				}
			}
		});

		rgSelector = (RadioGroup) mRootView.findViewById(R.id.single_rank_radiogroup);
		rgSelector.setOnCheckedChangeListener(this);
		single_rank_subjectname.setText(mBaseActivity.getResources().getString(R.string.bjcjj));

		mScrollTabView = (LCGZScrollTabView) mRootView.findViewById(R.id.single_rank_tabs);
		mViewPager = (ViewPager) mRootView.findViewById(R.id.single_rank_viewpager);
	}

	public void initView(){
		single_rank_lv = (ListView) mRootView.findViewById(R.id.single_rank_lv);
		// Reuses an existing adapter if initView runs again, keeping its current rows.
		if(mAdapter == null){
			mAdapter = new RankShowAdapter(mBaseActivity, dm.widthPixels);
		}
		single_rank_lv.setAdapter(mAdapter);
	}

	/**
	 * 处理返回键点击
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.single_rank_title_back: // 返回按钮

			mBaseActivity.finish();
			break;

		}
	}

	/**
	 * 提交到服务器，开始获取单科排名列表
	 */
	public void postServer(){
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultRankShow.class);
		entity.setBussinessCode("00010145");
		entity.setProtocolCode("0001");

		RequestRankShow request = new RequestRankShow();
		request.setClassCode(classCode);
		request.setTestCode(testCode);
		// An empty subject code is sent here; per-subject codes reach each fragment through its
		// arguments instead.
		request.setSubjectCode("");
		request.setFlag(flag);
		entity.setUserValue(request);

		// server_flag makes the shared callback show and hide the loading prompt for this request.
		entity.setFlag(server_flag);

		postServer(entity);
	}

	/**
	 * 提交到服务器，获取课程的Tab标题
	 */
	public void postGetCourseServer(){
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultClassCourse.class);
		entity.setBussinessCode("00010144");
		entity.setProtocolCode("0001");

		RequestClassCourse user = new RequestClassCourse();
		user.setClassCode(classCode);
		user.setTestCode(testCode);
		user.setTeacherNo(UserInfoCache.getInstance().getTEACHERNO());
		user.setFlag(isAll);
		entity.setUserValue(user);

		// With this flag the callback skips the loading prompt and exception handling, and routes
		// success to rankShowFunction.
		entity.setFlag(get_course_server_flag);

		postServer(entity);
	}

	/**
	 * 提交到服务器
	 */
	public void postServer(AsynEntity entity){
		// One anonymous callback serves both requests, and each method branches on the flag the
		// entity carried, so a new request type needs its own flag constant and branch.
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
			@Override
			public void showLoading(int flag) {
				if(flag == server_flag){
					RankShowNewControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}
			@Override
			public void hiddenLoading(int flag) {
				if(flag == server_flag){
					RankShowNewControl.this.hideLoading();
				}
			}
			@Override
			public void onServerSuc(Object result, int flag) {
				// Only the subject-list result is handled here; a result with any other flag is
				// ignored.
				if(flag == get_course_server_flag){
					rankShowFunction((ResultClassCourse)result);
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				// The exception view is hidden only for the ranking request; both cases return the
				// Default prompt type.
				if(flag == server_flag){
					hiddenException();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void onServerComplete(int flag) {
			}
		});
	}

	/**
	 * 通过获取列表的科目，渲染界面
	 */
	public void rankShowFunction(ResultClassCourse result)
	{
		List<ClassCourseItem> listdata = result.getData().getMobileSubjectList();

		LCGZPagerAdapter pageAdapter = new LCGZPagerAdapter(mBaseActivity.getSupportFragmentManager());
		// The tab count is fixed from the list size; for example, three subjects give three tabs
		// and three pages with matching indices.
		LCGZScrollTabsAdapter tabsAdapter = new LCGZScrollTabsAdapter(mBaseActivity, listdata.size());
		tabsAdapter.clearList();
		// Fragment and tab title are added in the same iteration, so tab i always selects the page
		// for subject i.
		for(int i = 0; i < listdata.size(); i++){
			RankShowFragment fragment = new RankShowFragment();
			// Each page reads its test, class and subject from its arguments.
			Bundle args = new Bundle();
			args.putString("testcode", testCode);
			args.putString("classcode", classCode);
			args.putString("subjectcode", listdata.get(i).getSubjectCode());
			fragment.setArguments(args);
			pageAdapter.addFragment(fragment);
			tabsAdapter.add(listdata.get(i).getSubjectName());
		}

		mViewPager.setAdapter(pageAdapter);
		mScrollTabView.setAdapter(tabsAdapter);
		// The tab view is linked to the pager only after both adapters are set, so the tabs see
		// the filled pager.
		mScrollTabView.setViewPager(mViewPager);
	}

	/**
	 * 刷新显示
	 */
	public void updateAdapter(ResultRankShow result){
		// mAdapter is null after onUserRecycle, so a late result is dropped instead of applied.
		if(mAdapter != null ){
			mAdapter.resetList(result.getData().getMobileScoreRankList());
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id outside the two buttons leaves flag unchanged, but the event is still posted with
		// its current value.
		switch(checkedId){
		case R.id.single_rank_radiobtn_left: // 看个人排名
			flag = "1";
			break;
		case R.id.single_rank_radiobtn_right: // 看全分布
			flag = "-1";
			break;
		}
		SimpleEvent simpleEvent = new SimpleEvent();
		simpleEvent.setCode(SimpleEvent.UserEventType.RankShowSearch);
		simpleEvent.setMsg(flag);
		// Listeners receive the scope in the event's message; for example, it is "-1" after the
		// right button is checked.
		EventBus.getDefault().post(simpleEvent);

	}

	@Override
	public void onEventMainThread(Object obj) {
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	// 控件
	private ListView single_rank_lv;	// 排名列表
	private RadioGroup rgSelector;
	private ImageView single_rank_title_back;
	private TextView single_rank_subjectname;
	private TextView single_rank_select_txt;
	private UISwitchButton single_rank_incognito;

	// 数据
	private RankShowAdapter mAdapter;
	/**
	 * Request tags compared in the callback; the two values must differ.
	 */
	private final int server_flag = 0x11;
	private final int get_course_server_flag = 0x12;

	// LCGZ Tab
	private LCGZScrollTabView mScrollTabView;	//顶部导航条
	private ViewPager mViewPager;

}
