package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.VipReportListControl;

/**
 * Host screen for VipReportListControl. No code shown here ever assigns mControl, so each delegate
 * call below is skipped while it stays null.
 */
public class VipSubjectActivity extends BaseActivity implements OnFragmentSelector {

	private VipReportListControl mControl;
	//初始化数据
	@Override
	protected void onUserInit(View contentView) {
		if (mControl != null)
			mControl.initRootView(contentView,VipSubjectActivity.this);
	}
	@Override
	protected void onRecycleUserView() {
		if (mControl != null)
			mControl.recycleRootView();

	}
	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (mControl != null)
			mControl.configChangedRootView(newConfig);

	}


	//绑定布局
	@Override
	protected int addUserLayout() {
		return R.layout.activity_vip_report;
	}

	@Override
	protected void setUserUITheme() {
	}

	@Override
	public void onFragment(int fmgIndex) {
	}

}
