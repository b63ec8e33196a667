/*
 * Shows a student's score sheet and test photos in one content frame. onUserInit reads
 * CourseParams from the activity's intent and builds two fragments that share one argument Bundle.
 * initContent then shows the first fragment and lets the radio group swap between the two. When
 * the course code is "0", the radio group is hidden, so only the first fragment can be seen. The
 * title is the cached student name followed by a fixed suffix.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.CJD_CJTZDDetailFragment;
import net.obbelor.boedutea.activity.fragment.TestPhotoShowFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.entity.vipreport.CourseParams;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class SchoolReportAndTestImgControl extends BaseControl{
	
	private CourseParams params;
	private RadioGroup rg;
	private FrameLayout content;
	private CommonTitleHolder mCommonTitle;
	
	private List<Fragment> fragments;
	
	private FragmentTransaction beginTransaction;

	@Override
	public void onEventMainThread( Object object) {
		
	}

	@Override
	protected void onUserRecycle() {
		
	}

	@Override
	protected void onUserInit(View RootView) {
		initTitle();
		//获取传递过来的参数
		params = (CourseParams) mBaseActivity.getIntent().getSerializableExtra("activity_params");
		
		fragments = new ArrayList<>();
		
		Fragment f1 = new CJD_CJTZDDetailFragment();
		Fragment f2 = new TestPhotoShowFragment();
		
		// One Bundle is shared by both fragments, so both receive the same params and
		// activity_params1 = 1.
		Bundle bundle = new Bundle();
		bundle.putSerializable("activity_params", params);
		bundle.putInt("activity_params1", 1);
		f1.setArguments(bundle);
		f2.setArguments(bundle);
		
		fragments.add(f1);
		fragments.add(f2);
		
		
		//初始化fragment
		initContent();
	}


	private void initContent() {
		rg = (RadioGroup) mRootView.findViewById(R.id.id_srti_group);
		// Only "0" hides the switcher. Any other course code shows it.
		if (params.getCourseCode().equals("0")) {
			rg.setVisibility(View.GONE);
		}else {
			rg.setVisibility(View.VISIBLE);
		}
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( RadioGroup group,
										  int checkedId) {
				// Each change of selection opens a new transaction. An id other than the two
				// buttons commits an empty one.
				beginTransaction = mBaseActivity.getSupportFragmentManager().beginTransaction();
				switch (checkedId) {
				case R.id.id_srti_info1:
					beginTransaction.replace(R.id.id_srti_content, fragments.get(0));
					break;
				case R.id.id_srti_info2:
					beginTransaction.replace(R.id.id_srti_content, fragments.get(1));
					break;
				default:
					
					break;
				}
				beginTransaction.commit();
			}
		});
		// The first fragment is shown directly, without checking a radio button.
		beginTransaction = mBaseActivity.getSupportFragmentManager().beginTransaction();
		beginTransaction.replace(R.id.id_srti_content, fragments.get(0));
		beginTransaction.commit();
		mCommonTitle.setTitle(StudentCache.getInstance().getStuName()+"的成绩单");
	}


	/**
	 * Builds the title only once while mCommonTitle is null. The left button closes the activity,
	 * and the right button does nothing.
	 */
	private void initTitle() {
		if(null == mCommonTitle){
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickRight( View view) {
					
				}
				
				@Override
				public void clickLeft( View view) {
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}
			});
		}
		
	}

	@Override
	protected void onUserConfigChanged( Configuration newConfig) {
		
	}
	
}
