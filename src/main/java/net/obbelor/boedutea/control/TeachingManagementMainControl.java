/*
 * Shows the exams a teacher manages as one swipeable tab per subject. Initialization builds the
 * title bar and, 100 ms later, requests the exam list from the server; the success callback takes
 * the first exam of the first entry. It then builds one fragment per subject and binds them to the
 * ViewPager and tab strip. An incoming VipCourses event swaps in a different exam by tearing down
 * the content and rebuilding it the same way. `currentTest` and `fragmentItems` are shared between
 * the server callback and the event handler.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.HistoryReportsListActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.TeachingManagementFragment;
import net.obbelor.boedutea.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.teachingmanager.TMCourseParam;
import net.obbelor.boedutea.entity.vipreport.MobileTermTest;
import net.obbelor.boedutea.entity.vipreport.ResultTermTotal;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.Util;

/**
 * 教学管理主页Control
 */
public class TeachingManagementMainControl extends BaseControl {
	
	/**
	 * Backing list for the pager adapter, appended to by prepareFragment and emptied by
	 * recycleContent. Its order is the tab order, and it must be emptied before a new exam's
	 * subjects are added or old pages would remain.
	 */
	private ArrayList<Fragment> fragmentItems=new ArrayList<Fragment>();
	private CommonTitleHolder mCommonTitle;
	private ViewPager mViewPager;
	private BaseFragmentPagerAdapter pagerAdapter;
	private PagerSlidingTabStrip tabLayout;
	/**
	 * Tags the exam-list request so the callbacks below can tell its responses apart; they compare
	 * against this value.
	 */
	private int flag_test_list=376;	//考试列表接口的flag
	/**
	 * The exam whose subjects are on screen; set by both the server callback and the event
	 * handler, and used to ignore repeat events for the same exam.
	 */
	private MobileTermTest currentTest;

	@Override
	protected void onUserInit(View arg0) {
		initTitle();
		// A one-shot Timer fires after 100 ms on its own thread; the task then hops to the UI
		// thread before posting the request.
		Timer timer=new Timer();
		timer.schedule(getTestListtTask, 100);
	}
	
	@Override
	public void onEventMainThread(Object arg0) {
		if (arg0 instanceof SimpleEvent) {
			SimpleEvent msg=(SimpleEvent) arg0;
			if (msg.getCode().equals(SimpleEvent.UserEventType.VipCourses)) {
				MobileTermTest t=(MobileTermTest) msg.getMsg();
				// An event for the exam already shown returns early, so the tabs are not rebuilt
				// needlessly.
				if (currentTest!=null&&currentTest.getTestCode().equals(t.getTestCode())) {
					return;
				}
				currentTest=t;
				//清空下方
				recycleContent();
				//更新标题
				mCommonTitle.setTitle(currentTest.getTestName());
				//更新科目
				for (int i = 0; i < currentTest.getCourseCodeList().size(); i++) {
					prepareFragment(currentTest, i);
				}
				//重新初始化ViewPager
				initContent();
			}
		}
	}

	@Override
	protected void onUserConfigChanged(Configuration arg0) {
		
	}

	@Override
	protected void onUserRecycle() {
		recycleTitle();
		recycleContent();
	}

	private void recycleContent() {
		if (mViewPager!=null) {
			// Removes the page views before the reference is dropped; initContent looks the pager
			// up again later.
			mViewPager.removeAllViews();
			mViewPager=null;
		}
		if (pagerAdapter!=null) {
			pagerAdapter=null;
		}
		if (tabLayout!=null) {
			tabLayout=null;
		}
		fragmentItems.clear();
	}

	private void recycleTitle() {
		if (mCommonTitle!=null) {
			mCommonTitle.recycle();
			mCommonTitle=null;
		}
	}

	/**
	 * 准备Fragment(生成参数)
	 * @param test	考试
	 * @param index	科目index
	 */
	private void prepareFragment(MobileTermTest test,final int index) {
		// Combines exam-level codes and names with the course at `index` into the parameter object
		// for one subject page.
		TMCourseParam param=new TMCourseParam();
		param.setTestCode(test.getTestCode());
		param.setGradeCode(test.getGradeCode());
		param.setCourseCode(test.getCourseCodeList().get(index).getCourseCode());
		param.setSubjectType(test.getCourseCodeList().get(index).getSubjectType());
		
		param.setTestName(test.getTestName());
		param.setGradeName(test.getGradeName());
		param.setCourseName(test.getCourseCodeList().get(index).getCourseName());
		Bundle b=new Bundle();
		b.putSerializable("activity_params", param);
		// The course name stored under the adapter's PAGE_TITLE key becomes that page's tab text.
		b.putString(BaseFragmentPagerAdapter.PAGE_TITLE, param.getCourseName());
		TeachingManagementFragment fragment=new TeachingManagementFragment();
		fragment.setArguments(b);
		fragmentItems.add(fragment);
	}

	/**
	 * Puts the error layout over the content area. Tapping the network option does nothing, and
	 * tapping the empty option finishes the activity.
	 */
	private void showErrorView() {
		//显示无数据的布局
		addErrorLayout(mRootView.findViewById(R.id.vip_reports_contentlayout), new ErrorHolder.ExceptionCB() {
			
			@Override
			public void onClickNet() {
				
			}
			
			@Override
			public void onClickEmpty() {
				((BaseActivity)mBaseActivity).scrollToFinishActivity();
			}
		});
	}

	private AsynCallBack callBack=new AsynCallBack() {
		
		@Override
		public void showLoading(int flag) {
			// The loading prompt is shown only for the exam-list flag, while hiddenLoading below
			// hides it for any flag.
			if (flag==flag_test_list) {
				TeachingManagementMainControl.this.showLoading(null, R.string.loadingtext_prompt);
			}
		}
		
		@Override
		public void onServerSuc(Object obj, int flag) {
			if (flag==flag_test_list&&obj instanceof ResultTermTotal) {
				ResultTermTotal xs=(ResultTermTotal) obj;
				// Requires at least one data entry and at least one exam in the first entry.
				// Otherwise nothing is built, and the title keeps its default text.
				if (xs.getData().size()>0&&xs.getData().get(0).getMobileTermTestList().size()>0) {
					MobileTermTest test=xs.getData().get(0).getMobileTermTestList().get(0);
					mCommonTitle.setTitle(test.getTestName());
					currentTest=test;
					for (int i = 0; i < test.getCourseCodeList().size(); i++) {
						prepareFragment(test, i);
					}
					initContent();
				}
			}
		}
		
		@Override
		public void onServerComplete(int flag) {
			
		}
		
		@Override
		public AsynEntity.PromptType onException(int flag) {
			// Errors and empty results both show the error layout and return PromptType.User.
			showErrorView();
			return AsynEntity.PromptType.User;
		}
		
		@Override
		public AsynEntity.PromptType onEmpty(int flag) {
			showErrorView();
			return AsynEntity.PromptType.User;
		}
		
		@Override
		public void hiddenLoading(int flag) {
			TeachingManagementMainControl.this.hideLoading();
		}
	};
	
	private TimerTask getTestListtTask=new TimerTask() {
		
		@Override
		public void run() {
			// Timer tasks run off the UI thread, and the request shows a loading view, so the call
			// is posted to the UI thread.
			mBaseActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					getTestList();
				}
			});
		}
	};

	private void getTestList() {
		//获取教学管理考试列表
		AsynEntity entity =new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultTermTotal.class);
		// The business and protocol codes pick the server operation, and `callBack` receives
		// results matched by flag.
		entity.setBussinessCode("00010178");
		entity.setProtocolCode("0001");
		entity.setFlag(flag_test_list);
		AsynServerManager.getInstance().postServer(entity, callBack);
		Log.d("接口：", entity.toString());
		System.out.print("10178:"+entity);
	}
	
	private void initContent() {
		// Views are looked up again because recycleContent nulls them. A new adapter wraps the
		// current fragmentItems through the activity's support FragmentManager.
		mViewPager=(ViewPager) mRootView.findViewById(R.id.vip_reports_viewpager);
		pagerAdapter = new BaseFragmentPagerAdapter(mBaseActivity.getSupportFragmentManager(), fragmentItems);
		
		mViewPager.removeAllViews();
		mViewPager.setAdapter(pagerAdapter);
		tabLayout=(PagerSlidingTabStrip) mRootView.findViewById(R.id.vip_reports_tabs);
		// Must come after setAdapter, because the tab strip builds its tabs from the pager's
		// adapter.
		tabLayout.setViewPager(mViewPager);
		tabLayout.setDividerColor(Color.TRANSPARENT);
		tabLayout.setIndicatorColorResource(R.color.tab_background);
		// An indicator height of 50 dp is converted to pixels for the current screen density.
		tabLayout.setIndicatorHeight(Util.dip2px(mBaseActivity, 50));
		tabLayout.setUnderlineColorResource(R.color.commontitle_bg);
		tabLayout.setUnderlineHeight(2);
		tabLayout.setBackgroundColor(Color.WHITE);
	}

	private void initTitle() {
		// The null guard keeps repeated calls from creating a second title holder; recycleTitle
		// resets it.
		if (mCommonTitle==null) {
			mCommonTitle=new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.tm_title);
			mCommonTitle.getRight().setText(R.string.vip_history_reports);
			mCommonTitle.getRight().setVisibility(View.VISIBLE);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				
				@Override
				public void clickRight(View arg0) {
					Intent intent=new Intent(mBaseActivity, HistoryReportsListActivity.class);
					// Opens the history reports list, passing 1 under the "activity_params" extra.
					intent.putExtra("activity_params", 1);
					mBaseActivity.startActivity(intent);
				}
				
				@Override
				public void clickLeft(View arg0) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}
}
