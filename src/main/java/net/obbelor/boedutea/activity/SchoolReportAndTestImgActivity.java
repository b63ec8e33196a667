/*
 * Thin activity that hands its view setup and teardown to a SchoolReportAndTestImgControl. The
 * control is created lazily in addUserLayout, so onUserInit and onRecycleUserView act only if that
 * hook has already run. The theme, fragment-selection and configuration-change hooks do nothing.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.SchoolReportAndTestImgControl;

public class SchoolReportAndTestImgActivity extends BaseActivity implements OnFragmentSelector
{
	/**
	 * 控制类
	 */
	private SchoolReportAndTestImgControl mControl;
	
	@Override
	protected void setUserUITheme()
	{
		
	}

	@Override
	protected void onUserInit(View view)
	{
		if(mControl!=null)
		{
			mControl.initRootView(view, SchoolReportAndTestImgActivity.this);
		}
		
	}

	@Override
	protected int addUserLayout()
	{
		// The null check keeps one control instance even if the base class asks for the layout
		// more than once.
		if(mControl==null)
		{
			//实例化控制对象
			mControl=new SchoolReportAndTestImgControl();
		}
		return R.layout.activity_schoolreport_testimg;
	}

	@Override
	protected void onRecycleUserView()
	{
		// Guarded so teardown is skipped when the control was never created.
		if(mControl!=null)
		{
			mControl.recycleRootView();
		}
		
	}

	@Override
	public void onFragment(int index)
	{
		
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig)
	{
		
	}
}
