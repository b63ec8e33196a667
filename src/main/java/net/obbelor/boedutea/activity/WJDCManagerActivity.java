/*
 * Lists the teacher's questionnaires and lets the user open one that is currently open.
 * getSchedule fetches the list for the teacher uuid from UserInfoCache. On the UI thread, each
 * entry gets a status from its date window and answered questions, and the list is bound to
 * WJListAdapter. A click repeats those checks on the tapped entry and either opens
 * WJQuestionListActivity or shows a toast. belongCalendar and afterCalendar compare the current
 * time with the entry's date strings.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.WJListAdapter;
import net.obbelor.boedutea.bean.QuestionList;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WJDCManagerActivity extends Activity {
	private ListView wjdcList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wj);
		new TitleAnLoading(this, "问卷调查").initTitle();
		wjdcList = (ListView) findViewById(R.id.wjdc_list);
		getSchedule();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refetches whenever the screen becomes visible again, for example after returning from a
		// questionnaire, so statuses reflect new answers.
		getSchedule();
	}

	private void getSchedule() {
		// Without a configured server address no request is made.
		if (TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())) {
			ToastUtils.show(this, "请检查是否配置云校园ip");
			return;
		}
		final String url = new YunSchoolUrl().getYunSchoolUrl()
				+ "api/bqisInfo/getQuestionList?uuid="
				+ UserInfoCache.getInstance().getYunSchoolTeaUuid();
		Log.d("getQuestionList : ", url);
		OkHttpClient mOkHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().get().url(url).build();
		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(WJDCManagerActivity.this, "网络请求失败", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response)
					throws IOException {
				final String responseStr = response.body().string();
				// Parsed on the network thread. An empty or malformed body leaves stuInfo null.
				QuestionList parsed;
				try {
					parsed = new Gson().fromJson(responseStr,
							QuestionList.class);
				} catch (JsonParseException e) {
					parsed = null;
				}
				final QuestionList stuInfo = parsed;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response.isSuccessful()) {
							// Putting "0" first keeps a null code from throwing.
							if (stuInfo != null && "0".equals(stuInfo.getCode())) {
								if (stuInfo.getData() != null
										&& stuInfo.getData().size() > 0) {
									final List<QuestionList.DataBean> data = stuInfo
											.getData();
									// Status: 0 completed, 1 in progress, 2 expired, 3 not started
									for (int i = 0; i < data.size(); i++) {
										// An entry is open only strictly between its start and
										// end. Otherwise afterCalendar on the start date separates
										// not started from expired, so an entry with a missing or
										// unparsable start date gets "2".
										if (belongCalendar(data.get(i)
												.getStartDate(), data.get(i)
												.getEndDate())) {// 在调查
											int flag = 0;
											List<QuestionList.DataBean.ContentListBean> contentList = data
													.get(i).getContentList();
											if (contentList == null) {
												return;
											}
											for (int j = 0; j < contentList
													.size(); j++) {
												if (!TextUtils.isEmpty(contentList
														.get(j)
														.getThisQuestionAnswer())) {
													flag++;
												}
											}
											// Example: three questions with two answers give flag
											// 2, so the status is "1", and three answers give "0".
											// An empty contentList gives 0 == 0 and counts as
											// completed.
											if (flag == contentList.size()) {
												data.get(i).setStatus("0");
											} else {
												data.get(i).setStatus("1");
											}

										} else {
											if (afterCalendar(data.get(i)
													.getStartDate())) {
												data.get(i).setStatus("3");
											} else {
												data.get(i).setStatus("2");
											}
										}
									}
									WJListAdapter adapter = new WJListAdapter(
											WJDCManagerActivity.this, data);
									adapter.notifyDataSetChanged();
									wjdcList.setAdapter(adapter);
									// The click handler recomputes from the dates at click time
									// instead of reading the stored status, so a window that
									// opened or closed after loading is respected.
									wjdcList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position, long id) {
											if (belongCalendar(
													data.get(position)
															.getStartDate(),
													data.get(position)
															.getEndDate())) {
												int flag = 0;
												List<QuestionList.DataBean.ContentListBean> contentList = data
														.get(position)
														.getContentList();
												if (contentList == null) {
													return;
												}
												// The loop stops at the first unanswered question
												// and opens the survey. flag then stays below the
												// size, so the completed toast shows only when every
												// question has an answer.
												for (int j = 0; j < contentList
														.size(); j++) {
													if (!TextUtils
															.isEmpty(contentList
																	.get(j)
																	.getThisQuestionAnswer())) {
														flag++;
													} else {
														Intent intent = new Intent(
																WJDCManagerActivity.this,
																WJQuestionListActivity.class);
														intent.putExtra(
																"QuestionList",
																(Serializable) data.get(position)
																);
														startActivity(intent);
														break;
													}
												}
												if (flag == contentList
														.size()) {
													ToastUtils.show(
															WJDCManagerActivity.this,
															"该问卷已完成");
												}
											} else {
												if (afterCalendar(data.get(
														position).getStartDate())) {
													ToastUtils.show(
															WJDCManagerActivity.this,
															"该问卷未开始");
												} else {
													ToastUtils.show(
															WJDCManagerActivity.this,
															"该问卷已过期");
												}
											}
										}

									});
								} else {
									return;
								}
							} else {
								return;
							}
						} else {
							return;
						}
					}
				});
			}
		});
	}

	/**
	 * Returns true only when now is strictly after start and strictly before end, with both parsed
	 * as "yyyy-MM-dd HH:mm:ss". An empty or unparsable date returns false. Formatting and
	 * reparsing now drops milliseconds, so all three times compare at whole seconds.
	 */
	public boolean belongCalendar(String start, String end) {
		if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
			return false;
		}
		boolean isBelong = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = new Date(System.currentTimeMillis());
		String thisTime = sdf.format(d1);
		try {
			Date now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(thisTime);
			Date beginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(start);
			Date endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(end);
			Calendar date = Calendar.getInstance();
			date.setTime(now);
			Calendar begin = Calendar.getInstance();
			begin.setTime(beginTime);
			Calendar over = Calendar.getInstance();
			over.setTime(endTime);
			if (date.after(begin) && date.before(over)) {
				isBelong = true;
			}
		} catch (Exception e) {
			return false;
		}
		return isBelong;
	}
	
	/**
	 * Callers pass an entry's start date here. Returns true when now is strictly before that time,
	 * and false when it is empty, unparsable or already reached.
	 */
	public boolean afterCalendar(String endTime){
		if(TextUtils.isEmpty(endTime)){
			return false;
		}
		boolean beforeTime = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = new Date(System.currentTimeMillis());
		String thisTime = sdf.format(d1);
		try {
			Date now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(thisTime);
			Date over = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);
			Calendar date = Calendar.getInstance();
			date.setTime(now);
			Calendar endDate = Calendar.getInstance();
			endDate.setTime(over);
			if (date.before(endDate)) {
				beforeTime = true;
			}
		} catch (Exception e) {
			return false;
		}
		return beforeTime;
	}

}
