/*
 * Renders one day's schedule as rows in the schedule_root layout. setUserArguments must run before
 * onUserInit. Otherwise mScheduleDay is null and the layout stays empty.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.ScheduleDay;
import net.obbelor.boedutea.entity.ScheduleName;

import org.apache.http.util.TextUtils;

public class ScheduleControl extends BaseControl{
	private ScheduleDay mScheduleDay;
	
	private LinearLayout mUserLayout;

	@Override
	public void onEventMainThread( Object object) {
		
	}

	@Override
	protected void onUserRecycle() {
		
	}

	@Override
	protected void onUserInit(View RootView) {
		
		mUserLayout = (LinearLayout) RootView.findViewById(R.id.schedule_root);
		
		// A missing day or list leaves the layout with no rows.
		if(null== mScheduleDay ||null == mScheduleDay.getList())
			return;
		
		LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
		for (ScheduleName scheduleItem : mScheduleDay.getList()) {
			// Each row is inflated without a parent and then appended, so rows appear in list
			// order.
			View itemView = inflater.inflate(R.layout.schedule_item, null);
			TextView itemNum = ViewHolderUtils.get(itemView, R.id.scheduleitem_num);
			TextView itemTime = ViewHolderUtils.get(itemView, R.id.scheduleitem_time);
			TextView itemClass = ViewHolderUtils.get(itemView, R.id.scheduleitem_class);
			itemNum.setText(String.valueOf(scheduleItem.getSerialNumber()));
			itemTime.setText(scheduleItem.getScheduleTime());
			// A blank or null name shows the empty-class placeholder string instead.
			itemClass.setText(TextUtils.isBlank(scheduleItem.getScheduleName())?mBaseActivity.getString(R.string.classschedule_emptyclass):scheduleItem.getScheduleName());
			mUserLayout.addView(itemView);
		}
	}

	public void setUserArguments(Bundle bundle){
		// Reads the day from the "activity_params" key, and the cast requires a ScheduleDay there.
		mScheduleDay = (ScheduleDay) bundle.getSerializable("activity_params");
	}


	@Override
	protected void onUserConfigChanged( Configuration newConfig) {
		
	}
	
}
