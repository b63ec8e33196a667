/*
 * Shows marking information for one question group. On init it reads questionGroupCode and token
 * from the starting intent, then requests the MarkingInfo endpoint with GET. The request returns
 * its result directly, so onUserInit waits for it. Error code 4032 opens MainManagerActivity; a
 * 200 status with error code 200 is parsed into MarkingStatus and shown in six text views.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.net.HttpURLConnection;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.MainManagerActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.entity.wangshangyuejuan.MarkingStatus;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;

public class MarkInfoControl extends BaseControl {
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;

	@Override
	protected void onUserRecycle() {

	}

	@Override
	public void onEventMainThread(Object object) {

	}

	@Override
	protected void onUserInit(View rootView) {
		tv1 = rootView.findViewById(R.id.text_pj2);
		tv2 = rootView.findViewById(R.id.text_pj4);
		tv3 = rootView.findViewById(R.id.text_pjx2);
		tv4 = rootView.findViewById(R.id.text_pjx4);
		tv5 = rootView.findViewById(R.id.text_pjxx2);
		tv6 = rootView.findViewById(R.id.text_pjxx4);


		//获取UriTool实例
		UriTool uriTool = new UriTool();
		//获取传过来的questionGroupCode
		String questionGroupCode = mBaseActivity.getIntent().getStringExtra("questionGroupCode");
		//获取传过来的token值
		String token = mBaseActivity.getIntent().getStringExtra("token");
		//返回请求结果
		RequestResult result = RequestHelper.request(uriTool.getUri() + "service/mobile/MarkingService.svc/MarkingInfo/" +
				questionGroupCode, token, "GET", null, false);

		// A null result or any other status or code leaves the text views unchanged.
		if (result != null && "4032".equals(result.getErrorCode())) {
			Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
			mBaseActivity.startActivity(intent);
		} else if (result != null && result.getStatusCode() == HttpURLConnection.HTTP_OK && result.getErrorCode().equals("200")) {
			//解析服务器返回json字符串;
			String responseText = result.getResponseText();
			MarkingStatus markingStatusBean = new Gson().fromJson(responseText, MarkingStatus.class);
			showPinJuanInfo(markingStatusBean);
		}


	}

	/**
	 * Needs the views assigned in onUserInit; allCount goes through String.valueOf, and the other
	 * getters are passed straight to setText.
	 */
	public void showPinJuanInfo(MarkingStatus markingStatusBean) {
		tv1.setText(markingStatusBean.getMarkingUser());
		tv2.setText(markingStatusBean.getQuestionGroupName());
		tv3.setText(String.valueOf(markingStatusBean.getAllCount()));
		tv4.setText(markingStatusBean.getTaskCount());
		tv5.setText(markingStatusBean.getMarkingTypeName());
		tv6.setText(markingStatusBean.getAvgScore());
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

}
