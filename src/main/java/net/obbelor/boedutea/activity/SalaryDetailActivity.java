/*
 * Shows the logged-in teacher's salary slip for one month, starting with the current month and
 * letting the user pick another month from a year-month picker opened by the title bar's right
 * button. Loading is a two-step chain: getSalaryInfoHeader fetches the ordered list of item names,
 * and only when that list is non-empty does querySalaryInfo fetch the values, which setDetailData
 * then merges and puts into the list view. Both requests run on OkHttp background threads and
 * switch back with runOnUiThread before touching views or the loading overlay. The org id, teacher
 * id and name are read from UserInfoCache once, when the activity object is built.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.SalaryAdapter;
import net.obbelor.boedutea.bean.SalaryInfo;
import net.obbelor.boedutea.bean.SalaryInfoHeader;
import net.obbelor.boedutea.bean.SalaryListBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SalaryDetailActivity extends Activity{

	private ListView salaryListview;
	private TextView currentMouth;
	private TitleAnLoading titleAndLoading;
	/**
	 * These three values are captured at construction, so later changes in the cache are not seen
	 * here; each is appended to both request URLs as it stands.
	 */
	private String orgUUid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
	private String userUuid = UserInfoCache.getInstance().getYunSchoolTeaUuid();
	private String userName = UserInfoCache.getInstance().getYunSchoolTeaName();
	/**
	 * Rebuilt by initTimePicker on every tap of the right title button, so it stays null until the
	 * first tap.
	 */
	public TimePickerView pvTime;
	private CommonTitleHolder mCommonTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salary_detail);
		titleAndLoading = new TitleAnLoading(this,"工资单");
		initTitle();
		initView();
		// The first load uses the device's current month in yyyy-MM form, the same shape getTime
		// produces for a picked date.
		getSalaryInfoHeader(new SimpleDateFormat("yyyy-MM").format(new Date()));
	}

	private void initView() {
		currentMouth = (TextView) findViewById(R.id.current_mouth);
		salaryListview = (ListView) findViewById(R.id.salary_listview);
	}

	public void initTitle() {
		// The guard makes repeat calls do nothing, so the title and its callbacks are set up only
		// once.
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.initTitle(this);
			mCommonTitle.setTitle("工资单");
			mCommonTitle.setRight("月份");
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickRight(View v) {
					// Each tap builds a new picker and replaces the previous one before showing
					// it.
					initTimePicker();
					if (pvTime != null) {
						pvTime.show();
					}
				}

				@Override
				public void clickLeft(View v) {
					finish();
				}
			});
		}
	}


	//取得教师工资单的表头信息
	private void getSalaryInfoHeader(final String queryTime) {
		// The overlay shown here is hidden again in every success and failure branch below.
		titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
		StringBuilder urlBuff = new StringBuilder(new YunSchoolUrl().getYunSchoolUrl());
		urlBuff.append("api/salaryInfo/getSalaryInfoHeader?");
		urlBuff.append("orgUuid=").append(orgUUid).append("&userUuid=").append(userUuid);
		urlBuff.append("&teacherName=").append(userName).append("&yearMonth=").append(queryTime);

		String requestUrl = urlBuff.toString();
		System.out.print("getSalaryInfoHeader:"+requestUrl);

		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().get().url(requestUrl).build();
		Call call =client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAndLoading.hideLoading();
						Toast.makeText(SalaryDetailActivity.this,"查询失败",Toast.LENGTH_SHORT).show();
					}
				});

			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body is read on the network thread because string() does blocking I/O; the
				// Response is final so the UI runnable can still check isSuccessful.
				final String responseStr = response.body().string();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAndLoading.hideLoading();
						if (response.isSuccessful()) {
							SalaryInfoHeader salaryInfoHeader = new Gson().fromJson(
									responseStr, SalaryInfoHeader.class);

							// Code "0" alone is not enough: a missing or empty header list would
							// give an empty slip, so that case shows the no-salary-information
							// message instead.
							if (salaryInfoHeader.getCode().equals("0") && salaryInfoHeader.getData() != null
									&& salaryInfoHeader.getData().size() > 0) {
								// The month and header list are passed along so setDetailData can
								// title the slip and order its rows.
								querySalaryInfo(queryTime, salaryInfoHeader.getData());
							} else {
								Toast.makeText(SalaryDetailActivity.this,"该月份暂无工资信息",Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(SalaryDetailActivity.this,"查询失败",Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	//查询工资明细
	private void querySalaryInfo(final String time,final List<String> headers) {
		titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
		StringBuilder urlBuff = new StringBuilder(new YunSchoolUrl().getYunSchoolUrl());
		urlBuff.append("api/salaryInfo/querySalaryInfo?");
		urlBuff.append("orgUuid=").append(orgUUid).append("&userUuid=").append(userUuid);
		urlBuff.append("&teacherName=").append(userName).append("&yearMonth=").append(time);

		String requestUrl = urlBuff.toString();
		System.out.print("getSalaryInfoHeader:"+requestUrl);

		OkHttpClient client = new OkHttpClient();

		Request request = new Request.Builder().get().url(requestUrl).build();
		Call call =client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAndLoading.hideLoading();
						Toast.makeText(SalaryDetailActivity.this,"查询失败",Toast.LENGTH_SHORT).show();
					}
				});

			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String responseStr = response.body().string();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAndLoading.hideLoading();
						if (response.isSuccessful()) {
							SalaryInfo salaryInfo = new Gson().fromJson(
									responseStr, SalaryInfo.class);

							// Unlike the header check, an empty data list passes here and yields a
							// slip with no rows.
							if (salaryInfo.getCode().equals("0") && salaryInfo.getData() != null) {
								setDetailData(time, headers, salaryInfo.getData());
							} else {
								Toast.makeText(SalaryDetailActivity.this,"该月份暂无工资信息",Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(SalaryDetailActivity.this,"查询失败",Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});

	}

	/**
	 * All maps in datas are merged into one, with later maps overwriting earlier ones on shared
	 * keys; then the headers are walked in order and a row is made for each header found in the
	 * merged map. Headers with no value are dropped and keys not in headers are never shown, e.g.
	 * headers [A, B, C] with datas [{A:1}, {C:3, D:4}] gives rows A=1 and C=3.
	 */
	private void setDetailData(String time,List<String> headers,List<Map<String,Object>> datas) {
		Map<String,Object> data = new HashMap<>(); //联合所有数据
		for (int t = 0;t < datas.size();t++) {
			data.putAll(datas.get(t));
		}

		List<SalaryListBean> listBeen = new ArrayList<>();
		for (int i = 0; i < headers.size(); i++) {
			SalaryListBean bean = new SalaryListBean();

			if (data.containsKey(headers.get(i))) {
				bean.setName(headers.get(i));
				// Concatenation turns any value into text; a JSON number parsed by Gson into an
				// Object map arrives as a Double, so 3000 shows as 3000.0.
				bean.setSalary("" + data.get(headers.get(i)));
				listBeen.add(bean);
			}
		}

		// The name is read from the cache again here rather than from userName.
		currentMouth.setText(UserInfoCache.getInstance().getYunSchoolTeaName()+"老师" + time +"工资单");
		// A new adapter on every load replaces the previous month's rows entirely.
		SalaryAdapter salaryAdapter = new SalaryAdapter(this,listBeen);
		salaryListview.setAdapter(salaryAdapter);
		salaryAdapter.notifyDataSetChanged();
	}

	private void initTimePicker() {

		// Flags follow the picker's year, month, day, hour, minute, second order, so only year and
		// month can be chosen.
		boolean[] dateTime = {true, true, false, false, false, false};
		//时间选择器
		pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				// The picked date is reduced to yyyy-MM and the whole two-step load runs again for
				// that month.
				String timeStr = getTime(date);
				getSalaryInfoHeader(timeStr);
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

		// The dialog exists only because isDialog(true) was set; its container is stretched to
		// full width with no side margins and anchored to the bottom.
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

	/**
	 * Only year and month survive formatting, so any day or time in the picked Date does not
	 * affect the query.
	 */
	private String getTime(Date date) {
		Log.d("getTime()", "choice date millis: " + date.getTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		return format.format(date);
	}
}
