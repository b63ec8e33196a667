/*
 * Collects review filter criteria (a begin and end date, two score bounds and a question number)
 * and hands them as extras to STJCYueJuanRemarkActivity, then closes itself. Tapping either date
 * field builds a new date-only picker whose callback writes both the millisecond field and the
 * visible yyyy-MM-dd text. The commit button reads the current field state at that moment, so
 * dates not picked are sent as 0.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.TitleAnLoading;

public class STJCYueJuanRemarkSelectActivity extends Activity implements View.OnClickListener{
	
	private TextView stjcYuejuanBegin; //开始时间
	private TextView stjcYuejuanEnd; // 结束时间
	private EditText stjcYuejuanMinScore; //得分小于
	private EditText stjcYuejuanMaxScore; //得分大于
	private EditText stjcYuejuanQuestionNum;

	private Button btnCommit;

	private TimePickerView pvTime;
	/**
	 * Epoch milliseconds of the picked dates; as long fields they start at 0 and stay 0 until a
	 * date is chosen, and commit sends them unchanged.
	 */
	private long beginTime;
	private long endTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stjc_yue_juan_remark_select);
		TitleAnLoading mTitleAnLoading = new TitleAnLoading(this,"回评");
		mTitleAnLoading.initTitle();
		initView();
	}

	private void initView() {

	 	stjcYuejuanBegin= (TextView) findViewById(R.id.stjc_yuejuan_begin);
		stjcYuejuanEnd= (TextView) findViewById(R.id.stjc_yuejuan_end);
		stjcYuejuanMinScore= (EditText) findViewById(R.id.stjc_yuejuan_min_score);
		stjcYuejuanMaxScore= (EditText) findViewById(R.id.stjc_yuejuan_max_score);
		stjcYuejuanQuestionNum= (EditText) findViewById(R.id.stjc_yuejuan_question_num);
		btnCommit = (Button) findViewById(R.id.btn_commit);

		stjcYuejuanBegin.setOnClickListener(this);
		stjcYuejuanEnd.setOnClickListener(this);
		btnCommit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.stjc_yuejuan_begin:

				// A fresh picker replaces any earlier pvTime on every tap; status 1 routes the
				// selection to the begin date, and the end case passes 2 so it falls to the else
				// branch.
				initTimePicker(1);
				if (pvTime != null) {
					pvTime.show();
				}
				break;
			case R.id.stjc_yuejuan_end:
				initTimePicker(2);
				if (pvTime != null) {
					pvTime.show();
				}
				break;
			case R.id.btn_commit:
				//intent
				Intent intent = new Intent(this,STJCYueJuanRemarkActivity.class);
				// The extra keys must match what STJCYueJuanRemarkActivity reads; score and
				// question values go as raw text, possibly empty, with no parsing or range check
				// here.
				intent.putExtra("begin",beginTime);
				intent.putExtra("endTime",endTime);
				intent.putExtra("minScore",stjcYuejuanMinScore.getText().toString());
				intent.putExtra("maxScore",stjcYuejuanMaxScore.getText().toString());
				intent.putExtra("questinNmuber",stjcYuejuanQuestionNum.getText().toString());
				// The stjcID is passed through from the intent that opened this screen;
				// getStringExtra yields null if it was absent.
				intent.putExtra("stjcID",getIntent().getStringExtra("stjcID"));
				 startActivity(intent);
				// Finishing removes this screen from the back stack, so returning from the result
				// screen skips it.
				finish();
				break;
		}
	}

	/**
	 * 初始化时间选择器
	 * status 1:开始日期  2：结束日期
	 */
	private void initTimePicker(final int status) {
		// In this picker library the flags map to year, month, day, hour, minute, second, so only
		// the date columns are shown.
		boolean[] dateTime = {true, true, true, false, false, false};
		//时间选择器
		pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				// Any status other than 1 updates the end date.
				if(status == 1) {
					beginTime = dateToLong(date);
					stjcYuejuanBegin.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
				} else {
					endTime = dateToLong(date);
					stjcYuejuanEnd.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
				}
			}
		})
				.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
					@Override
					public void onTimeSelectChanged(Date date) {
						Log.i("pvTime", "onTimeSelectChanged");
					}
				})
				.setType(dateTime)
				.isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
				.build();

		// The picker only has a dialog because isDialog(true) was set; the container is then
		// stretched full width and the window anchored to the bottom with the slide animation.
		Dialog mDialog = pvTime.getDialog();
		if (mDialog != null) {

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);

			params.leftMargin = 0;
			params.rightMargin = 0;
			pvTime.getDialogContainerLayout().setLayoutParams(params);

			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
				dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
			}
		}
	}

	//将Date转化为Long
	public long dateToLong(Date date) {
		// Returns milliseconds since the epoch; a null date throws NullPointerException.
		return date.getTime();
	}
}
