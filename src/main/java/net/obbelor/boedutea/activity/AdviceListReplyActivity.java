/*
 * onCreate reads the advice record and adviceType from the intent; onClick rejects empty text,
 * URL-encodes the names and text into a query string, shows the loading view and sends the request
 * from a worker thread through RequestHelperRepair.uploadFile with no files. The worker reports 0
 * or 1 to replyHandle, which hides the loading view on the main thread and then finishes or shows
 * a failure toast.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.QueryMessageRecord;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 回复家长建议: sends the teacher's reply to the advice in "adviceDetail" (same record number, back
 * to its sender) and returns result 100 so AdviceListDetailActivity shows it.
 */
public class AdviceListReplyActivity extends Activity implements View.OnClickListener {

	private EditText replyContent;
	private TitleAnLoading titleAnLoading;
	private QueryMessageRecord.ResultBean advice;
	private int adviceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice_list_reply);
		titleAnLoading = new TitleAnLoading(this, "回复");
		titleAnLoading.initTitle();
		advice = (QueryMessageRecord.ResultBean) getIntent().getSerializableExtra("adviceDetail");
		// Without the extra, 0 is sent as receiverType.
		adviceType = getIntent().getIntExtra("adviceType", 0);
		replyContent = (EditText) findViewById(R.id.reply_content);
		((Button) findViewById(R.id.reply_submit)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = replyContent.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show(this, "请输入回复内容");
			return;
		}
		String userName = UserInfoCache.getInstance().getUserName();
		String receiverName = advice.getUserName();
		try {
			// Encoding keeps & and spaces in names or text from breaking the query: "a&b c"
			// becomes "a%26b+c".
			userName = URLEncoder.encode(userName, "UTF-8");
			receiverName = URLEncoder.encode(receiverName, "UTF-8");
			content = URLEncoder.encode(content, "UTF-8");
		} catch (Exception e) {
		}
		// The sender is the cached teacher, the receiver is the author of the advice, and
		// recordNum ties the reply to that advice.
		final String url = new YunSchoolUrl().getYunSchoolUrl() + "bpps/mobile/api/messageRecord/add?recordNum="
				+ advice.getRecordNum() + "&userUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid()
				+ "&userName=" + userName + "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid()
				+ "&receiverName=" + receiverName + "&receiverUuid=" + advice.getUserUuid()
				+ "&receiverType=" + adviceType + "&proposalMessage=" + content;
		titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String returnStr = RequestHelperRepair.uploadFile(new ArrayList<File>(), url);
				// Any reply text containing SUCCESS counts as success; null or any other text
				// sends 1.
				replyHandle.sendEmptyMessage(returnStr != null && returnStr.contains("SUCCESS") ? 0 : 1);
			}
		}).start();
	}

	/**
	 * The Handler is built on the main thread together with the activity, so handleMessage runs
	 * there and may touch views.
	 */
	private Handler replyHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			titleAnLoading.hideLoading();
			if (msg.what == 0) {
				ToastUtils.show(AdviceListReplyActivity.this, "回复成功");
				setResult(100);
				finish();
			} else {
				ToastUtils.show(AdviceListReplyActivity.this, "回复失败");
			}
		}
	};
}
