/*
 * Lets the user change the account's email address or mobile number, choosing which one from an
 * int extra read at init. Tapping the code button validates the entered address and asks the
 * server for a verification code. On success a toast shows the server text and, unless that text
 * matches R.string.yxybsy, the button is disabled for a countdown driven by delayed messages on
 * mTimerHandler. Tapping submit validates both fields and sends the address and code; on success
 * it writes the new value into UserInfoCache and closes the activity. The flag fields let the
 * shared server callback tell which request finished.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.VerCode;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.ParamsValidUtils;

/**
 * @function
 * 邮箱或手机修改
 */
public class CompleteEmailOrPhoneControl extends BaseControl implements View.OnClickListener {

	/**
	 * Ordinal of ActionType: CompEmail unless the starting intent says otherwise. Any other value
	 * makes checkData fail, so no request is ever sent.
	 */
	private int actionType;
	/**
	 * Request flags are passed to AsynEntity and echoed back to the callback, while flag_timer is
	 * the what of the countdown messages, so all three values must stay distinct.
	 */
	private int flag_getver = 33;
	private int flag_timer = 34;
	private int flag_comp = 36;
	/**
	 * Countdown start in seconds: the button shows 120 down to 0, one step per second, before it
	 * is re-enabled.
	 */
	private int DURATION = 120;
	private CommonTitleHolder mCommonTitle;
	
	private EditText etComp;
	private EditText etVer;
	
	private Button btnSubmit;
	private Button btnVer;
	/**
	 * Built by each request and read again in the submit success callback, so it holds whatever
	 * the latest request carried.
	 */
	private VerCode verCode;
    
	@Override
	protected void onUserRecycle() {
		recycleTitle();
		recycleContent();
	}
	
	private void recycleTitle(){
		if(mCommonTitle != null){
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}
	
	/**
	 * Pending countdown messages are removed before the handler and buttons are dropped; otherwise
	 * a late tick would call btnVer after it became null.
	 */
	private void recycleContent(){
		if(mTimerHandler != null){
			mTimerHandler.removeMessages(flag_timer);
			mTimerHandler = null;
		}
		
		etComp = null;
		etVer = null;
		
		if(btnSubmit != null){
			btnSubmit.setOnClickListener(null);
			btnSubmit = null;
		}
		
		if(btnVer != null){
			btnVer.setOnClickListener(null);
			btnVer = null;
		}
	}
	
	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	protected void onUserInit(View view) {
		// The extra holds an ActionType ordinal. Without it, the screen works on email.
		actionType = mBaseActivity.getIntent().getIntExtra("activity_params", ActionType.CompEmail.ordinal());
		initView();
	}
	
	private void initView(){
		initTitle();
		initContent();
	}
	private void initContent(){
		etComp = (EditText) mRootView.findViewById(R.id.pswfind_phone);
		etVer = (EditText) mRootView.findViewById(R.id.pswfind_ver);
		
		btnSubmit = (Button) mRootView.findViewById(R.id.pswfind_next);
		btnVer = (Button) mRootView.findViewById(R.id.pswfind_getver);
		btnSubmit.setOnClickListener(this);
		btnVer.setOnClickListener(this);
		
		btnSubmit.setText(R.string.window_submit);
		// Action types other than the two known ones leave the layout's own hint in place.
		if(actionType == ActionType.CompEmail.ordinal()){
			etComp.setHint(R.string.submit_phonesehint);
		}else if(actionType == ActionType.CompPhone.ordinal()){
			etComp.setHint(R.string.submit_phonesehint);
		}
	}
	private void initTitle(){
		if(mCommonTitle == null){
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.submit_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				
				@Override
				public void clickRight(View v) {}
				
				@Override
				public void clickLeft(View v) {
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}
	
	@Override
	public void onEventMainThread(Object param) {}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.pswfind_getver:
			getVerCode();
			break;
		// 修改按钮点击事件
		case R.id.pswfind_next:
			checkVerCode();
			
			break;
		default:
			break;
		}
	}
	/**
	 * Runs two checks in order, the address through checkData and then the code through
	 * getVertifyStatus. A failure in either stops before any request is built.
	 */
	private void checkVerCode(){
		if(checkData()){
			// 验证验证码
			if(ParamsValidUtils.getVertifyStatus(etVer.getText().toString(), true)){
				AsynEntity asynEntity = new AsynEntity();
				asynEntity.setBackType(BaseAsynResult.class);
				verCode = new VerCode();
				
				// The business code selects the server operation, one for the email case and
				// another for the phone case, each paired with the matching address and code
				// fields of VerCode.
				if(actionType == ActionType.CompEmail.ordinal()){
					verCode.setEmail(etComp.getText().toString());
					verCode.setEmailRandom(etVer.getText().toString());
					asynEntity.setBussinessCode("00010025");
				}else if(actionType == ActionType.CompPhone.ordinal()){
					verCode.setMobilephone(etComp.getText().toString());
					verCode.setMobileRandom(etVer.getText().toString());
					asynEntity.setBussinessCode("00010026");
				}
				asynEntity.setCurAct(mBaseActivity);
				asynEntity.setFlag(flag_comp);
				asynEntity.setLoadType(AsynEntity.LoadingType.User);
				asynEntity.setProtocolCode("0001");
				asynEntity.setUserValue(verCode);
				postServer(asynEntity);
			}
		}
	}
	
	/**
	 * Only the address is needed here; the verification code field is not read until submit.
	 */
	private void getVerCode(){
		if(checkData()){
			// 服务器请求验证码
			AsynEntity asynEntity = new AsynEntity();
			asynEntity.setBackType(BaseAsynResult.class);
			verCode = new VerCode();
			if(actionType == ActionType.CompEmail.ordinal()){
				asynEntity.setBussinessCode("00010011");
				verCode.setEmail(etComp.getText().toString());
			}else if(actionType == ActionType.CompPhone.ordinal()){
				asynEntity.setBussinessCode("00010009");
				verCode.setMobilephone(etComp.getText().toString());
			}
			asynEntity.setCurAct(mBaseActivity);
			asynEntity.setFlag(flag_getver);
			asynEntity.setLoadType(AsynEntity.LoadingType.User);
			asynEntity.setProtocolCode("0001");
			asynEntity.setUserValue(verCode);
			postServer(asynEntity);
		}
	}
	
	/**
	 * Returns false for an unknown actionType, which blocks both the code request and the submit.
	 */
	private boolean checkData(){
		boolean isCheck = false;
		
		if(actionType == ActionType.CompEmail.ordinal()){
			// 验证邮箱
			isCheck = ParamsValidUtils.getEmailStatus(etComp.getText().toString(), true);
		}else if(actionType == ActionType.CompPhone.ordinal()){
			isCheck = ParamsValidUtils.getPhoneStatus(etComp.getText().toString(), true);
		}
		
		return isCheck;
	}
	
	private void postServer(AsynEntity asynEntity){
		AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
			
			@Override
			public void showLoading(int flag) {
				// The loading dialog is shown and hidden only for this control's two request
				// flags.
				if(flag == flag_getver || flag == flag_comp){
					CompleteEmailOrPhoneControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}
			
			@Override
			public void onServerSuc(Object paramObj, int flag) {
				if(flag == flag_getver){
					BaseAsynResult baseAsynResult = (BaseAsynResult)paramObj;
					ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), baseAsynResult.getDescription());
					
					// When the server's description equals the R.string.yxybsy text, the countdown
					// is not started and the button stays usable. Any other success text starts
					// it.
					if(!mBaseActivity.getResources().getString(R.string.yxybsy).equals(baseAsynResult.getDescription())){
						doTimer();
					}
				}else if(flag == flag_comp){
					
					// The new address is taken from verCode, the object sent with the request,
					// rather than from the edit text.
					if(actionType == ActionType.CompEmail.ordinal()){
						UserInfoCache.getInstance().setEmail(verCode.getEmail());
					}else if(actionType == ActionType.CompPhone.ordinal()){
						UserInfoCache.getInstance().setPhone(verCode.getMobilephone());
					}

					BaseAsynResult baseAsynResult = (BaseAsynResult)paramObj;
					ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), baseAsynResult.getDescription());
					
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}
			}
			
			@Override
			public AsynEntity.PromptType onException(int flag) {
				return AsynEntity.PromptType.Default;
			}
			
			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}
			
			@Override
			public void hiddenLoading(int flag) {
				if(flag == flag_getver || flag == flag_comp){
					CompleteEmailOrPhoneControl.this.hideLoading();
				}
			}
			
			@Override
			public void onServerComplete(int flag) {}
		});
	}
	
	/**
	 * Each tick carries the seconds left in arg1. It shows the button text plus that number, then
	 * posts arg1 - 1 one second later. Starting at 120, the button reads the text plus 120 after
	 * the first second and the text plus 0 at 121 seconds. The tick holding -1 restores the plain
	 * text and re-enables the button.
	 */
	private Handler mTimerHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == flag_timer) {
				String strText = mBaseActivity.getString(R.string.pswfind_getver);

				// 循环计时
				if (msg.arg1 < 0 || msg.arg1 > DURATION) {

					btnVer.setText(strText);
					btnVer.setEnabled(true);
					mTimerHandler.removeMessages(flag_timer);

					return false;
				}

				btnVer.setText(strText + msg.arg1);

				msg.arg1--;

				sendMsg(msg.arg1, 1000);
			}

			return false;
		}
	});

	private void doTimer() {

		// While a countdown runs the button is disabled, so a second successful code request does
		// not restart it.
		if (btnVer.isEnabled()) {

			mTimerHandler.removeMessages(flag_timer);
			btnVer.setEnabled(false);

			// The first tick arrives one second after the button is disabled.
			sendMsg(DURATION, 1000);
		}
	}

	/**
	 * A fresh message is taken from the handler each time because the looper recycles the handled
	 * message once handleMessage returns.
	 */
	private void sendMsg(int arg1, int timer) {

		Message msg = mTimerHandler.obtainMessage();
		msg.what = flag_timer;
		msg.arg1 = arg1;

		mTimerHandler.sendMessageDelayed(msg, timer);
	}
	
	/**
	 * The ordinal, not the name, travels in the intent extra and is compared throughout.
	 */
	public enum ActionType{
		CompEmail,
		CompPhone,
	}
}
