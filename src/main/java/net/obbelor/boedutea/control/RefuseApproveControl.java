/*
 * Lets an approver reject one leave request. onUserInit builds the view and the title, and reads
 * the leave record number from the launching intent according to its "role" extra. Pressing the
 * refuse button shows a loading dialog and starts a worker thread, which posts the rejection
 * together with the typed reason. The worker stores the server's message in resultMsg and sends
 * imageHandle message 0 on success or 1 on failure. The handler shows a toast, reopens
 * ApproveMainActivity, finishes this activity and hides the loading dialog.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.net.URLEncoder;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ApproveMainActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.ApprovePendingBean;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.leave.ReaultRequestBean;
import net.obbelor.boedutea.url.RequestResult;

public class RefuseApproveControl extends BaseControl {
	private CommonTitleHolder mCommonTitle;
	private Button refuseBtn;
	private EditText inputResons;
	/**
	 * Starts empty, so a role other than 1 or 2 still puts a non-null value into the request
	 * query.
	 */
	private String leaveRecordNum = "";
	/**
	 * Written on the worker thread before message 0 is sent, then read by imageHandle for the
	 * success toast.
	 */
	private String resultMsg;

	@Override
	protected void onUserRecycle() {
		recycleTitle();
	}

	/**
	 * Called from onUserRecycle; clearing the field lets initTitle build a fresh holder if the
	 * control is initialised again.
	 */
	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.spxt_refuse);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickLeft(View view) {
					mBaseActivity.finish();
				}

				@Override
				public void clickRight(View view) {

				}
			});
		}
	}

	@Override
	protected void onUserInit(View root) {
		initView(root);
		initTitle();
	}

	private void initView(View root) {
		inputResons = (EditText)root.findViewById(R.id.input_resons);
		refuseBtn = (Button)root.findViewById(R.id.refuse_btn);

		// Role 1 reads a student item from "Approval_stu_detail" and role 2 a teacher item from
		// "Approval_detail"; any other value, including the default 0, leaves leaveRecordNum
		// empty.
		int role = mBaseActivity.getIntent().getIntExtra("role",0);
		if(role==1){
			ApprovePendingBean.ResultBean.StuVosBean stuVosBean = (ApprovePendingBean.ResultBean.StuVosBean)mBaseActivity.getIntent().getSerializableExtra("Approval_stu_detail");
			leaveRecordNum = stuVosBean.getLeaveRecordNum();
		}else if(role==2){
			ApprovePendingBean.ResultBean.TeaVosBean teaVosBean = (ApprovePendingBean.ResultBean.TeaVosBean)mBaseActivity.getIntent().getSerializableExtra("Approval_detail");
			leaveRecordNum = teaVosBean.getLeaveRecordNum();
		}

		refuseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The dialog stays up until imageHandle has handled one of the two result
				// messages.
				showLoading(null, R.string.loadingtext_prompt);
				// 使用线程异步发送拒绝请假接口
				new Thread(new Runnable() {
					@Override
					public void run() {
						requestApprovalPendingList(leaveRecordNum);
					}
				}).start();
			}
		});
	}

	/**
	 * Runs on the worker thread and blocks until the request returns. The reason text and the
	 * fixed flag text are URL-encoded as UTF-8, and the raw text is kept if encoding throws. Every
	 * value travels in the query string, and the body is null.
	 */
	public void requestApprovalPendingList(String leaveRecordNum){
		RequestResult rs = null;

		LeaveUrl leaveUrl = new LeaveUrl();

		String url = leaveUrl.getLeave_url();

		String inputResonsString = inputResons.getText().toString();
		String encode = inputResonsString;
		try {
			encode = URLEncoder.encode(inputResonsString,"UTF-8");
		} catch (Exception e){
			e.printStackTrace();
		}

		String approverFlag = "审批不通过";
		String encodeApproverFlag = approverFlag;
		try{
			encodeApproverFlag = URLEncoder.encode(approverFlag,"UTF-8");
		}catch (Exception e){
			e.printStackTrace();
		}

		rs = LeaveRequestHelper.request(url+"bglm/mobile/api/approval/update/leaveRecord?" +
				"leaveRecordNum="+leaveRecordNum+"&approverFlag=2&approverValue="+encodeApproverFlag+"&approvalUuid="+ UserInfoCache.getInstance().getYunSchoolTeaUuid()+"&notPassResult="+encode, null, "POST",
				"", false);
		// Success needs both HTTP 200 and an error code of "200"; anything else, including a null
		// result, sends message 1.
		if(rs != null && rs.getStatusCode() == 200 && rs.getErrorCode().equals("200")) {
			String text = rs.getResponseText();
			Gson gson = new Gson();

			ReaultRequestBean reaultReq = gson.fromJson(text,ReaultRequestBean.class);
			resultMsg = reaultReq.getResult();
			imageHandle.sendEmptyMessage(0);
		}else {
			imageHandle.sendEmptyMessage(1);
		}
	}

	/**
	 * Both cases leave the screen in the same way, so a failed rejection also returns to the
	 * approval main screen; hideLoading runs after either case.
	 */
	public Handler imageHandle= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 0:
					Toast.makeText(mBaseActivity,resultMsg,Toast.LENGTH_SHORT).show();
					// 返回审批主界面
					Intent intent = new Intent(mBaseActivity, ApproveMainActivity.class);
					mBaseActivity.startActivity(intent);
					mBaseActivity.finish();
					break;
				case 1:
					// 拒绝失败
					Toast.makeText(mBaseActivity,"拒绝请假失败，请稍后重试",Toast.LENGTH_SHORT).show();
					// 返回审批主界面
					Intent intent2 = new Intent(mBaseActivity, ApproveMainActivity.class);
					mBaseActivity.startActivity(intent2);
					mBaseActivity.finish();
					break;
			}
			//回收加载框
			hideLoading();
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	public void onEventMainThread(Object obj) {

	}
}
