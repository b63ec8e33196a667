/*
 * Shows one parent advice record and, when one exists, the reply to it, both fetched again from
 * the server by record number. onCreate takes the record from the intent extra "adviceDetail",
 * shows a loading indicator and runs getAdviceRepaly on a new thread. That thread stores the
 * parsed list in resultBeanList and signals imageHandle, which fills the views on the main thread.
 * Entry 0 fills the advice area and entry 1, when present, fills the reply area. The bottom button
 * either closes the screen or opens AdviceListReplyActivity, whose result triggers a fresh query.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.QueryMessageRecord;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 家长建议详情页
 */
public class AdviceListDetailActivity extends Activity implements View.OnClickListener{

	private TextView adviceReceiverName;
	private TextView adviceCreateTime;
	private TextView adviceCreateNum;
	private TextView adviceContent;
	private ImageView advicePic1;
	private ImageView advicePic2;
	private ImageView advicePic3;

	private Button btnFinish;
	private TextView adviceReceiver;

	private LinearLayout repalyLy; //回复区域

	private TextView adviceRepalyContent; //回复意见
	private ImageView repalyPic1;
	private ImageView repalyPic2;
	private ImageView repalyPic3;

	private TextView adviceRepalyTime; //回复时间
	/**
	 * Key for the server query; set in onCreate before the first background query starts.
	 */
	private String recordNum;

	private TitleAnLoading titleAnLoading;
	/**
	 * Written by the background thread before it sends message 0, and read by imageHandle only
	 * after that message arrives.
	 */
	List<QueryMessageRecord.ResultBean> resultBeanList;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice_list_detail);
		titleAnLoading = new TitleAnLoading(this, "家长建议");
		titleAnLoading.initTitle();
		findViews();


		// The starting intent must carry a ResultBean under "adviceDetail"; without it result is
		// null and the next line throws.
		QueryMessageRecord.ResultBean result  = (QueryMessageRecord.ResultBean)getIntent().getSerializableExtra("adviceDetail");
		recordNum=   result.getRecordNum();

		titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
		new Thread(new Runnable() {
			@Override
			public void run() {
				getAdviceRepaly(); //查询回复
			}
		}).start();
	}

	//获得回复数据
	public  void getAdviceRepaly(){
		YunSchoolUrl url =new  YunSchoolUrl();
		String requestUrl = url.getYunSchoolUrl()+"bpps/mobile/api/messageRecord/queryMessageRecordByRecordNum?recordNum="+recordNum;
		Log.d("queryByRecordNum",requestUrl);
		RequestResult result = LeaveRequestHelper.request(requestUrl, null, "GET",
				null, false);

		// Success needs a non-null result, HTTP status 200, error code "200" and status "SUCCESS".
		// Every other outcome sends message 1, which only hides the loading indicator.
		if(result != null&&result.getStatusCode()==200&&result.getErrorCode().equals("200")) {
			String childlistdata = result.getResponseText();
			Gson gson = new Gson();
			QueryMessageRecord record =  gson.fromJson(childlistdata, QueryMessageRecord.class);
			if(record != null && "SUCCESS".equals(record.getStatus())){
				resultBeanList = record.getResult();
				imageHandle.sendEmptyMessage(0);
			}else{
				imageHandle.sendEmptyMessage(1);
			}
		} else {
			imageHandle.sendEmptyMessage(1);
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the UI thread and may touch views.
	 */
	public Handler imageHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The indicator is hidden for both message codes, so a failed query leaves the
			// layout's default content showing.
			titleAnLoading.hideLoading();
			if (msg.what == 0) {
				if(resultBeanList!=null) {
					try {
						// With two entries, index 0 is the advice and index 1 the reply, and the
						// button reads "确 定". With one entry the button reads "回 复". An empty list
						// makes get(0) throw, which is caught and printed, so nothing is filled.
						if(resultBeanList.size()>1) {
							initData(resultBeanList.get(0));
							initRepalyData(resultBeanList.get(1));
							btnFinish.setText("确 定");
						}else{
							initData(resultBeanList.get(0));
							btnFinish.setText("回 复");
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Makes the reply area visible. Only the first three comma-separated photos are used; index 0,
	 * 1 and 2 go to repalyPic1, repalyPic2 and repalyPic3, and any later entries are ignored.
	 */
	private void initRepalyData(QueryMessageRecord.ResultBean data){
		repalyLy.setVisibility(View.VISIBLE);
		adviceRepalyContent.setText(data.getProposalMessage());
		adviceRepalyTime.setText(data.getCreateTime());
		if(!TextUtils.isEmpty(data.getPhoto())) {  //图片特殊处理
			String [] photoStr = data.getPhoto().split(",");
			for (int i = 0; i < photoStr.length; i++) {
				String url = photoStr[i];
				if(i==0) {
					if(!TextUtils.isEmpty(url)) {
						if(!url.contains("http://") && !url.contains("https://")) {
							try {
								url = URLEncoder.encode(url, "UTF-8");
								//相对路径通过showImg接口加载
								url = new YunSchoolUrl().getYunSchoolUrl() + "api/commons/showImg?imgUrl=" + url;
							}catch (Exception e){

							}
						}
					}
					showPic(url,repalyPic1);
				}
				if(i==1) {
					if(!TextUtils.isEmpty(url)) {
						if(!url.contains("http://") && !url.contains("https://")) {
							try {
								url = URLEncoder.encode(url, "UTF-8");
								//相对路径通过showImg接口加载
								url = new YunSchoolUrl().getYunSchoolUrl() + "api/commons/showImg?imgUrl=" + url;
							}catch (Exception e){

							}
						}
					}
					showPic(url,repalyPic2);
				}
				if(i==2) {
					if(!TextUtils.isEmpty(url)) {
						if(!url.contains("http://") && !url.contains("https://")) {
							try {
								url = URLEncoder.encode(url, "UTF-8");
								//相对路径通过showImg接口加载
								url = new YunSchoolUrl().getYunSchoolUrl() + "api/commons/showImg?imgUrl=" + url;
							}catch (Exception e){

							}
						}
					}
					showPic(url,repalyPic3);
				}
			}
		}
	}


	/**
	 * Must run after setContentView, because findViewById searches the inflated layout. The
	 * button's clicks go to this activity's onClick.
	 */
	private void findViews() {
		adviceReceiverName = (TextView) findViewById(R.id.advice_receiver_name);
		adviceCreateTime = (TextView) findViewById(R.id.advice_create_time);
		adviceCreateNum = (TextView) findViewById(R.id.advice_create_num);
		adviceContent = (TextView) findViewById(R.id.advice_content);
		advicePic1 = (ImageView) findViewById(R.id.advice_pic1);
		advicePic2 = (ImageView) findViewById(R.id.advice_pic2);
		advicePic3 = (ImageView) findViewById(R.id.advice_pic3);

		btnFinish = (Button) findViewById(R.id.btn_finish);
		btnFinish.setOnClickListener(this);

		adviceReceiver = (TextView) findViewById(R.id.advice_receiver);

		repalyLy = (LinearLayout) findViewById(R.id.repaly_ly);
		adviceRepalyContent=  (TextView) findViewById(R.id.advice_repaly_content);
		repalyPic1 = (ImageView) findViewById(R.id.repaly_pic1);
		repalyPic2 = (ImageView) findViewById(R.id.repaly_pic2);
		repalyPic3 = (ImageView) findViewById(R.id.repaly_pic3);
		adviceRepalyTime = (TextView) findViewById(R.id.advice_repaly_time);

		// Default label; initData replaces it for type-1 advice sent to a class teacher.
		adviceReceiver.setText("发送人");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_finish:
				// The button's mode is read back from its label, so these strings must match the
				// ones set in imageHandle.
				if(btnFinish.getText().equals("确 定")){ //直接点确定就结束
					finish();
				}else { //创建一个回复页
					// Passes the same record and advice type to the reply screen under request
					// code 100, which onActivityResult checks.
					QueryMessageRecord.ResultBean result = (QueryMessageRecord.ResultBean) getIntent().getSerializableExtra("adviceDetail");
					int adviceType = getIntent().getIntExtra("adviceType", 0);

					Intent intent = new Intent(AdviceListDetailActivity.this, AdviceListReplyActivity.class);
					intent.putExtra("adviceDetail", result);
					intent.putExtra("adviceType", adviceType);
					startActivityForResult(intent, 100);
				}
				break;
			default:
				break;

		}
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// The data is refreshed only when both the request code and the result code are 100, so
		// the reply screen must return result code 100. This query shows no loading indicator.
		if(resultCode == 100) {
			//通知刷新
			if(requestCode == 100) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						getAdviceRepaly(); //重新查询回复
					}
				}).start();

			}
		}
	}



	/**
	 * When adviceType is 1, the name gets a principal suffix if receiverType is 1 and a
	 * class-teacher suffix otherwise. When it is 2, the user name is shown. Any other value,
	 * including the default 0, leaves the name unchanged.
	 */
	private void initData(QueryMessageRecord.ResultBean data) {
		int adviceType = getIntent().getIntExtra("adviceType", 0);
		if (adviceType == 1) {
			if (data.getReceiverType() == 1) {
				adviceReceiverName.setText(data.getReceiverName() + "( 校长 )");
			} else {
				adviceReceiver.setText("发布人员：");
				adviceReceiverName.setText(data.getReceiverName() + "( 班主任 )");
			}
		} else if (adviceType == 2){
			adviceReceiverName.setText(data.getUserName());
		}

		// An anonymous flag of 1 overrides any name set above and hides the button, so neither
		// reply nor close is offered from it.
		if(data.getIsanonymous()==1){

			btnFinish.setVisibility(View.GONE);
			adviceReceiverName.setText("匿名");
		}else{
			btnFinish.setVisibility(View.VISIBLE);
		}

		adviceCreateTime.setText(data.getCreateTime());
		adviceCreateNum.setText(data.getRecordNum());
		adviceContent.setText(data.getProposalMessage());

		// Uses the same three-slot photo handling as initRepalyData, but fills the advice image
		// views.
		if(!TextUtils.isEmpty(data.getPhoto())) {  //图片特殊处理
			String [] photoStr = data.getPhoto().split(",");
			for (int i = 0; i < photoStr.length; i++) {
				String url = photoStr[i];
				if(i==0) {
					if(!TextUtils.isEmpty(url)) {
						if(!url.contains("http://") && !url.contains("https://")) {
							try {
								url = URLEncoder.encode(url, "UTF-8");
								//相对路径通过showImg接口加载
								url = new YunSchoolUrl().getYunSchoolUrl() + "api/commons/showImg?imgUrl=" + url;
							}catch (Exception e){

							}
						}
					}
					showPic(url,advicePic1);
				}
				if(i==1) {
					if(!TextUtils.isEmpty(url)) {
						if(!url.contains("http://") && !url.contains("https://")) {
							try {
								url = URLEncoder.encode(url, "UTF-8");
								//相对路径通过showImg接口加载
								url = new YunSchoolUrl().getYunSchoolUrl() + "api/commons/showImg?imgUrl=" + url;
							}catch (Exception e){

							}
						}
					}
					showPic(url,advicePic2);
				}
				if(i==2) {
					if(!TextUtils.isEmpty(url)) {
						if(!url.contains("http://") && !url.contains("https://")) {
							try {
								url = URLEncoder.encode(url, "UTF-8");
								//相对路径通过showImg接口加载
								url = new YunSchoolUrl().getYunSchoolUrl() + "api/commons/showImg?imgUrl=" + url;
							}catch (Exception e){

							}
						}
					}
					showPic(url,advicePic3);
				}
			}
		}
	}




	/**
	 * Shows the view and loads an 80x80 center-cropped thumbnail with a placeholder. A tap opens
	 * PictureActivity with the same URL under the extra key "PictureActivity", which is why url is
	 * final for the listener.
	 */
	private void showPic(final String url,ImageView imageView) {
		imageView.setVisibility(View.VISIBLE);

		Picasso.get()
				.load(url)
				.resize(80, 80)
				.centerCrop()
				.placeholder(R.drawable.img_loading)
				.into(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				//点击图片显示大图
				Intent show = new Intent(AdviceListDetailActivity.this, PictureActivity.class);
				show.putExtra("PictureActivity", url);
				startActivity(show);
			}
		});
	}


}
