/*
 * Runs a change-password screen: it binds a title bar and three password fields, validates them
 * when submit is tapped, and sends the old and new passwords to the server as a ModPwdByOld
 * through AsynServerManager. The request is tagged with flag_sub_pwd, and the callbacks act only
 * on that flag: they show or hide the loading prompt and, on success, show the server's
 * description, open LoginActivity and finish this screen. onUserInit must run before any click,
 * because onClick reads the fields it sets. onUserRecycle releases the title holder, the button
 * listener and the field references.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.LoginActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ModPwdByOld;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.ParamsValidUtils;

import org.apache.http.util.TextUtils;

/**
 * 修改密码
 */
public class ModPwdControl extends BaseControl implements View.OnClickListener {

	/**
	 * Both length limits are inclusive: 6 and 16 characters pass, while 5 or 17 fail.
	 */
	public static final int PSW_MAX_LENGTH = 16;

	public static final int PSW_MIN_LENGTH = 6;


	private Button btnSubmit;

	private EditText etOld;
	private EditText etNew2;
	private EditText etNew;

	/**
	 * Tags the submit request so the shared callback can tell its own events apart.
	 */
	private int flag_sub_pwd = 0x91;

	private CommonTitleHolder mCommonTitle;

	@Override
	protected void onUserRecycle() {
		recycleView();
	}

	/**
	 * Recycles the title first, then the content. Each step tolerates null, so calling it twice
	 * does no harm.
	 */
	private void recycleView() {
		recycleTitle();
		recycleContent();
	}

	private void recycleTitle() {
		if(null != mCommonTitle){
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	private void recycleContent() {
		etNew = null;
		etNew2 = null;
		etOld = null;

		if(null != btnSubmit){
			// The listener is removed before the reference is dropped, so the button no longer
			// points back at this control.
			btnSubmit.setOnClickListener(null);
			btnSubmit = null;
		}
	}

	@Override
	protected void onUserInit(View view) {
		initView();
	}

	private void initView() {

		initTitle();

		initContent();
	}

	private void initTitle() {
		// The null check keeps a repeated init from building a second title holder. The left
		// action closes the activity and the right one does nothing.
		if(null == mCommonTitle){
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.modpwd_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

				@Override
				public void clickLeft(View v) {
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}

				@Override
				public void clickRight(View v) {
				}
			});
		}
	}

	private void initContent() {
		// Views are looked up in mRootView rather than in the view passed to onUserInit.
		etNew = (EditText) mRootView.findViewById(R.id.modpwd_newpwd);
		etNew2 = (EditText) mRootView.findViewById(R.id.modpwd_newpwd2);
		etOld = (EditText) mRootView.findViewById(R.id.modpwd_oldpwd);
		btnSubmit = (Button) mRootView.findViewById(R.id.modpwd_submit);
		btnSubmit.setOnClickListener(this);

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	public void onEventMainThread(Object what) {

	}

	@Override
	public void onClick(View v) {
		// Checks stop at the first failure and show one toast: old password present and 6 to 16
		// chars, both new fields present and 6 to 16 chars, new fields equal, new differs from
		// old.
		if (v.getId() == R.id.modpwd_submit) {// 提交密码
			// isBlank treats whitespace-only input as empty, but the length checks count raw
			// characters, spaces included. An old password of abc12 (5 characters) gets the length
			// toast.
			if (TextUtils.isBlank(etOld.getText().toString())) {
				ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrjmm));
			}else if (etOld.getText().toString().length()<PSW_MIN_LENGTH||etOld.getText().toString().length()>PSW_MAX_LENGTH) {
				ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.mmjg));
			}else if(TextUtils.isBlank(etNew.getText().toString())){
				ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrxmm));
			}else if(TextUtils.isBlank(etNew2.getText().toString())){
				ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.qqrxmm));
			}else if (etNew.getText().toString().length()<PSW_MIN_LENGTH||etNew.getText().toString().length()>PSW_MAX_LENGTH) {
				ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.mmjg));
			}else if (etNew2.getText().toString().length()<PSW_MIN_LENGTH||etNew2.getText().toString().length()>PSW_MAX_LENGTH) {
				ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.mmjg));
			}else if(!etNew.getText().toString().equals(etNew2.getText().toString())){
				ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.lcxmmbyz));
			}else if (etNew.getText().toString().equals(etOld.getText().toString())) {
				ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.xjmmyz));
			}else {

				submitNewPwd();
			}
		}
	}

	private void submitNewPwd() {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		// The back type matches the cast in onServerSuc, which reads the result as BaseAsynResult.
		entity.setBackType(BaseAsynResult.class);
		entity.setProtocolCode("0001");
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBussinessCode("00010016");
		entity.setFlag(flag_sub_pwd);

		// Only the old and the new password are sent; the confirmation field stays local.
		ModPwdByOld modPwdByOld = new ModPwdByOld();
		modPwdByOld.setPwd(etOld.getText().toString());
		modPwdByOld.setNewPwd(etNew.getText().toString());
		entity.setUserValue(modPwdByOld);

		postServer(entity);
	}

	private void postServer(AsynEntity baseEntity) {
		// 请求网络
		AsynServerManager.getInstance().postServer(baseEntity,
				new AsynCallBack() {

					@Override
					public void showLoading(int flag) {
						// 仅在请求的flag到了显示指定类型loading
						if (flag == flag_sub_pwd) {
							ModPwdControl.this.showLoading(
									null,
									R.string.loadingtext_prompt);
						}
					}

					@Override
					public void onServerSuc(Object obj, int flag) {

						if (flag == flag_sub_pwd) {// 修改密码成功

							BaseAsynResult responseBean = (BaseAsynResult) obj;

							// The toast shows the server's description rather than a local string.
							// LoginActivity is started before this screen is finished.
							ToastUtils.show(mBaseActivity, responseBean.getDescription());
							Intent intent = new Intent(mBaseActivity, LoginActivity.class);
							mBaseActivity.startActivity(intent);
							((BaseActivity)mBaseActivity).scrollToFinishActivity();
						}

					}

					@Override
					public AsynEntity.PromptType onException(int flag) {
						// Exceptions and empty results both get the Default prompt type, with no
						// handling specific to this screen.
						return AsynEntity.PromptType.Default;
					}

					@Override
					public AsynEntity.PromptType onEmpty(int flag) {
						return AsynEntity.PromptType.Default;
					}

					@Override
					public void onServerComplete(int flag) {

					}

					@Override
					public void hiddenLoading(int flag) {
						// 仅在请求的flag到了隐藏指定类型loading
						if (flag == flag_sub_pwd) {
							hideLoading();
						}
					}
				});
	}
	
	/**
	 * 判断修改密码是否通过
	 * @return
	 */
	public boolean checkPwdPass(){
		// A separate check built on ParamsValidUtils: each field must pass getPswStatus, the two
		// new fields must match, and the new password must differ from the old one. Only the last
		// two failures show a toast here, through the application context.
		String data=etOld.getText().toString();
		String data2=etNew.getText().toString();
		String data3=etNew2.getText().toString();
		if (!ParamsValidUtils.getPswStatus(data,true)) {
			return false;
		}
		if (!ParamsValidUtils.getPswStatus(data2,true)) {
			return false;
		}
		if (!ParamsValidUtils.getPswStatus(data3,true)) {
			return false;
		}
		if (!ParamsValidUtils.getPswMatch
				(data2, data3,false)) {
			ToastUtils.show(ContextUtil.getInstance()
					.getApplicationContext(),
					R.string.psw_confinotissame);
			return false;
		}
		if (ParamsValidUtils.getPswMatch
				(data, data2,false)) {
			ToastUtils.show(ContextUtil.getInstance()
					.getApplicationContext(),
					R.string.psw_issame);
			return false;
		}
		return true;
	}
}
