/*
 * Drives a filter form for HuiPingLieBiaoActivity, with two score fields and two time fields that
 * are filled through date pickers. Tapping set checks that the start time is not later than the
 * end time and packs each time into a 14-digit string. It then reopens HuiPingLieBiaoActivity with
 * the four filters plus the questionGroupCode, token, markRoleID and mark extras copied from this
 * screen's own intent, and finishes. The quit icon reopens that screen with only the copied
 * extras, and reset just clears the form.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.HuiPingLieBiaoActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.timepicker.view.CustomDatePicker;

public class MarkingSearchControl extends BaseControl implements View.OnClickListener{
	private Button set_btn, reset_btn;
	private EditText firstScore;
	private EditText lastScore;
	private TextView fristTime;
	private TextView lastTime;
	private ImageView image;
	// 时间选择器  
	private CustomDatePicker customDatePicker, customDatePicker1;
	private LinearLayout time_layout;
	
	/**
	 * Caches every view that onClick reads, so it must run before any click, and registers this
	 * control as the listener for both time fields, both buttons and the quit icon.
	 * IME_FLAG_NO_EXTRACT_UI keeps the keyboard from swapping the layout for a full-screen editor,
	 * as it otherwise can in landscape.
	 */
	@Override
	protected void onUserInit(View view) {
		time_layout = (LinearLayout) view.findViewById(R.id.Linear_layout);
		firstScore = (EditText) view.findViewById(R.id.first_edit);
		// The phone keypad offers digits plus a few symbols; the score text is forwarded as typed
		// and is never parsed as a number in this class.
		firstScore.setInputType(InputType.TYPE_CLASS_PHONE);
		lastScore = (EditText) view.findViewById(R.id.next_edit);
		lastScore.setInputType(InputType.TYPE_CLASS_PHONE);
		fristTime = (TextView) view.findViewById(R.id.first_time);
		fristTime.setOnClickListener(this);
		lastTime = (TextView) view.findViewById(R.id.next_time);
		lastTime.setOnClickListener(this);
		firstScore.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		lastScore.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		set_btn = (Button) view.findViewById(R.id.set_btn);
		set_btn.setOnClickListener(this);
		reset_btn = (Button) view.findViewById(R.id.reset_btn);
		reset_btn.setOnClickListener(this);
		image = (ImageView) view.findViewById(R.id.huiping_quit);
		image.setOnClickListener(this);
	}
	/**
	 * Builds a new start-time picker on each tap, so its current-minute limit is fresh every time.
	 * Both limits use the same yyyy-MM-dd HH:mm layout that set_btn later parses.
	 */
	private void initDatePicker() {  

		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());  
		// The start field keeps its earlier choice; an empty field opens the picker at the current minute.

		customDatePicker1 = new CustomDatePicker(mBaseActivity, new CustomDatePicker.ResultHandler() {  
			@Override  
			public void handle(String time) { // 回调接口，获得选中的时间  
				// The chosen text lands in fristTime, which set_btn later reads and slices by
				// position.
				fristTime.setText(time);
			}  
		}, "2010-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行  
		customDatePicker1.showSpecificTime(true); // 显示时和分  
		customDatePicker1.setIsLoop(false); // 不允许循环滚动  
	}  
	/**
	 * Does for the end field what initDatePicker does for the start field, rebuilding the picker
	 * on every tap so the current-minute limit is refreshed.
	 */
	public void showLastTime(){
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());  
		// Same as the start field. Opening the end picker keeps the end field as it is.
		customDatePicker = new CustomDatePicker(mBaseActivity, new CustomDatePicker.ResultHandler() {  
			@Override  
			public void handle(String time) { // 回调接口，获得选中的时间  
				lastTime.setText(time);
			}  
		}, "2010-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行  
		customDatePicker.showSpecificTime(true); // 显示时和分  
		customDatePicker.setIsLoop(false); // 不允许循环滚动  
	}

	@Override
	public void onClick(View v) {
		// These extras are read on every click, even reset, and are only forwarded; mark falls
		// back to 0 when it is absent.
		String groupCode = mBaseActivity.getIntent().getStringExtra("questionGroupCode");
		String token = mBaseActivity.getIntent().getStringExtra("token");
		String markingroleCode = mBaseActivity.getIntent().getStringExtra("markRoleID");
		int view = mBaseActivity.getIntent().getIntExtra("mark", 0);
		switch (v.getId()) {
		case R.id.first_time:
			initDatePicker();
			customDatePicker1.show(fristTime.getText().toString());
			break;
		case R.id.huiping_quit:
			Intent intent = new Intent(mBaseActivity, HuiPingLieBiaoActivity.class);
			intent.putExtra("questionGroupCode", groupCode);
			intent.putExtra("token", token);
			intent.putExtra("markRoleID", markingroleCode);
			intent.putExtra("mark", view);
			mBaseActivity.startActivity(intent);
			// Finishing after the start leaves this form off the back stack.
			mBaseActivity.finish();			
			break;
		case R.id.next_time:
			showLastTime();
			customDatePicker.show(lastTime.getText().toString());
			break;
		case R.id.set_btn:
			String score1 = firstScore.getText().toString();
			String score2 = lastScore.getText().toString();
			String time1 = fristTime.getText().toString();
			String time2 = lastTime.getText().toString();
            // The order check runs only when both times are set and differ, so equal times pass.
            // Example: a start of 2020-05-01 10:00 and an end of 2020-04-30 09:00 give dd1 > dd2,
            // so a toast appears and nothing is launched.
            if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2) && !TextUtils.equals(time1, time2)) {
                try {
                    // 将"yyyy-MM-dd HH:mm"格式的字符串转换为日期
                     DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                     Date d1=df.parse(time1);
                     Date d2=df.parse(time2);
                     long dd1=d1.getTime();
                     long dd2=d2.getTime();
                     if(dd1>dd2){
                    	 ToastUtils.show(mBaseActivity, "开始时间不能大于结束时间");
                    	 return;
                     }
                } catch (ParseException e) {
                    // A parse failure is only logged; the search still goes ahead without the
                    // order check.
                    e.printStackTrace();
                }
            }
			// Slices fixed positions of yyyy-MM-dd HH:mm and appends seconds, so 2020-05-01 10:30
			// becomes 20200501103000. Any non-empty value must have that layout and at least 16
			// characters, or substring throws.
			String time3 = "";
			if(!"".equals(time1)){
				time3 = time1.substring(0, 4) + time1.substring(5, 7) + time1.substring(8,10)
						 + time1.substring(11,13) + time1.substring(14,16) + "00";
			}else{
				// An unset time is sent as the four-letter string null, not as a missing extra.
				time3 = "null";
			}
			String time4 = "";
			if(!"".equals(time2)){
				 time4 = time2.substring(0, 4) + time2.substring(5, 7) + time2.substring(8,10)
						 + time2.substring(11,13) + time2.substring(14,16) + "00";
			}else{
				time4 = "null";
			}
			// Every filter extra is always put, and an empty score is likewise replaced by the
			// string null.
			Intent intent1 = new Intent(mBaseActivity, HuiPingLieBiaoActivity.class);
			if(score1 != null && !"".equals(score1)){
				intent1.putExtra("frist_score", score1);
			}else{
				intent1.putExtra("frist_score", "null");
			}
			if(score2 != null && !"".equals(score2)){
				intent1.putExtra("next_score", score2);
			}else{
				intent1.putExtra("next_score", "null");
			}
			if(time3 != null && !"".equals(time3)){
				intent1.putExtra("frist_time", time3);
			}else{
				intent1.putExtra("frist_time", "null");
			}
			if(time4 != null && !"".equals(time4)){
				intent1.putExtra("next_time",  time4);
			}else{
				intent1.putExtra("next_time",  "null");
			}
			intent1.putExtra("questionGroupCode", groupCode);
			intent1.putExtra("token", token);
			intent1.putExtra("markRoleID", markingroleCode);
			intent1.putExtra("mark", view);
			mBaseActivity.startActivity(intent1);
			mBaseActivity.finish();
			break;
		case R.id.reset_btn:
			// Reset only empties the four fields; nothing is sent and the screen stays open.
			firstScore.setText("");
			lastScore.setText("");
			fristTime.setText("");
			lastTime.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onUserRecycle() {
		
	}

	@Override
	public void onEventMainThread(Object event) {
		
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
		
	}

}
