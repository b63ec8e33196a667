/*
 * Lets a worker type a short note and posts it for the report whose id comes from the "currentAdv"
 * intent extra. Input is capped at 12 characters, and any insertion that matches the emoji pattern
 * is rejected. Submit URL-encodes the text and passes it to requestToAdvice, which sends the
 * request on a new thread and parses the reply into the shared item field. That thread then
 * signals imageHandle, which runs on the main thread, shows a toast and closes the screen on
 * success. Tapping the header text closes the screen without sending anything.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.repair.PostSucceedModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.RequestResult;

public class WorkerAdviceActivity extends Activity implements View.OnClickListener {

	private EditText editText;
	private TextView textView;
	private Button btn;
	PostSucceedModel item;


	/**
	 * Rejects the whole inserted chunk if any part of it matches: returning "" drops the chunk,
	 * while returning null keeps the input unchanged. Pasting two letters plus one emoji therefore
	 * inserts nothing.
	 */
	InputFilter inputFilter = new InputFilter() {
		Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			Matcher emojiMatcher = emoji.matcher(source);
			if (emojiMatcher.find()) {
				Toast.makeText(WorkerAdviceActivity.this, "不支持输入表情",Toast.LENGTH_SHORT).show();
				return "";
			}
			return null;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worker_advice);
		editText=(EditText)findViewById(R.id.repair_advice);
		textView=(TextView)findViewById(R.id.repair_one_adv);
		btn=(Button)findViewById(R.id.repair_advice_submit);
		// The emoji filter runs before the length cap, so rejected input never counts toward the
		// 12-character limit.
		editText.setFilters(new InputFilter[] { inputFilter,new InputFilter.LengthFilter(12) });
		textView.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.repair_advice_submit:
				String string=editText.getText().toString();
				if(!"".equals(string)){
					try {
						// Encoding keeps spaces and symbols from breaking the query string; for
						// example, "a b&c" becomes "a+b%26c". UTF-8 is a standard charset, so the
						// catch is not expected to run.
						string=URLEncoder.encode(string,"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					requestToAdvice(string);
				}else {
					Toast.makeText(this,"请输入说明信息",Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.repair_one_adv:
				finish();
				break;
		}
	}
	public void requestToAdvice(final String string){
		new Thread(new Runnable() {
			@Override
			public void run() {
				RepairUrl url=new RepairUrl();
				// Uses report id 0 when the extra is absent.
				int currentAdvice = getIntent().getIntExtra("currentAdv", 0);
				RequestResult result = RequestHelperRepair.request(url.getUrl()+"bems/mobile/maintenance/addInstruction?systemCode=bems"+"&reportId="+currentAdvice+"&workerAdvice="+string, null, "POST", "",false);
				if(result!=null&&result.getStatusCode()==200){
					String responseText = result.getResponseText();
					Gson gson = new Gson();
					try {
						// Written on the worker thread and read by the handler after the message
						// is sent.
						item = gson.fromJson(responseText, PostSucceedModel.class);
					} catch (JsonParseException e) {
						imageHandle.sendEmptyMessage(1);
						return;
					}
					imageHandle.sendEmptyMessage(0);
				}else{
					imageHandle.sendEmptyMessage(1);
				}
			}
		}).start();
	}
	public Handler imageHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Gson yields null for an empty response body, and in that case no toast is shown
				// at all.
				if (null != item) {
					if (item.getStatus().equals("SUCCESS")) {
						Toast.makeText(WorkerAdviceActivity.this,
								item.getMessage(), Toast.LENGTH_SHORT)
								.show();
						finish();
					} else {
						Toast.makeText(WorkerAdviceActivity.this,
								"更新已完成状态失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				Toast.makeText(WorkerAdviceActivity.this, "更新已完成状态失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
