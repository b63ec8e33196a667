/*
 * Drives a two-field form whose meaning depends on the "activity_params" intent extra, an ordinal
 * of PswFindControl.ActionType. The modes are a password reset found by phone or email, or a
 * change of the account email or phone. onUserInit reads the mode and the "activity_params1"
 * value, then sets the title and the fields' input types and hints. The submit button runs
 * onChangePsw, which validates both fields, builds a User and a business code for the mode, and
 * posts them through AsynServerManager. Callbacks tagged with service_flag toggle the loading
 * dialog; on success they show the server's description, post a SimpleEvent for some modes and
 * close the screen.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.server.User;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.ParamsValidUtils;

import org.apache.http.util.TextUtils;

/**
 * 重置数据控制层
 *
 * 1、手机找回密码
 * 2、邮箱找回密码
 * 3、修改邮箱
 * 4、修改手机号
 */
public class ResetDataControl extends BaseControl implements View.OnClickListener {

	@Override
	protected void onUserRecycle() {
		recycleView();
	}

	@Override
	protected void onUserInit(View root) {
		// Falls back to the PhoneFind ordinal when the extra is missing.
		mKey = mBaseActivity.getIntent().getIntExtra("activity_params",
				PswFindControl.ActionType.PhoneFind.ordinal());
		// In the two find modes this is the phone number or email whose password is being set; the
		// change modes never read it.
		mParams = mBaseActivity.getIntent().getStringExtra(
				"activity_params1");
		initTitle();
		initView();
	}

	@Override
	public void onEventMainThread(Object obj) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetpsw_submit:
			onChangePsw();
			break;
		}
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	/**
	 * 预处理并调用网络请求提交修改
	 */
	private void onChangePsw() {
		// In the change modes the two fields hold the new email or phone number, not a password.
		String newPsw = mNew.getText().toString();
		String confirm = mConfirm.getText().toString();

		// Only the email and phone branches clear flag, and they show no message; the password
		// branch instead returns early after a toast.
		boolean flag = true;
		if (mKey == PswFindControl.ActionType.ModifyEmail.ordinal()) {

			// Both entries must pass the format check, and then they must match exactly.
			if (!ParamsValidUtils.getEmailStatus(newPsw, true)
					|| !ParamsValidUtils.getEmailStatus(confirm, true)) {
				flag = false;
			} else if (!newPsw.equals(confirm)) {
				flag = false;
			}

		} else if (mKey == PswFindControl.ActionType.ModifyPhone.ordinal()) {
			if (!ParamsValidUtils.getPhoneStatus(newPsw, true)
					|| !ParamsValidUtils.getPhoneStatus(confirm, true)) {
				flag = false;
			} else if (!newPsw.equals(confirm)) {
				flag = false;
			}
		} else {
			if (TextUtils.isBlank(newPsw)) {
				ToastUtils.show(mBaseActivity, mBaseActivity.getResources()
						.getString(R.string.qsrxmm));
				return;
			}

			if (TextUtils.isBlank(confirm)) {
				ToastUtils.show(mBaseActivity, mBaseActivity.getResources()
						.getString(R.string.qqrxmm));
				return;
			}

			// The limits are inclusive, so 6 to 16 characters pass, while 5 or 17 are refused with
			// the same message.
			if (newPsw.length() < PSW_MIN_LENGTH
					|| newPsw.length() > PSW_MAX_LENGTH) {
				ToastUtils.show(mBaseActivity, mBaseActivity.getResources()
						.getString(R.string.mmjg));
				return;
			}
			if (confirm.length() < PSW_MIN_LENGTH
					|| confirm.length() > PSW_MAX_LENGTH) {
				ToastUtils.show(mBaseActivity, mBaseActivity.getResources()
						.getString(R.string.mmjg));
				return;
			}
			// Equality is checked last, so "abc" against "abcdef" shows the length toast, not the
			// mismatch toast.
			if (!newPsw.equals(confirm)) {
				ToastUtils.show(mBaseActivity, mBaseActivity.getResources()
						.getString(R.string.lcxmmbyz));
				return;
			}
		}
		// flag为true通过前面的检验,可以发送网络请求
		if (flag) {
			AsynEntity entity = new AsynEntity();
			entity.setCurAct(mBaseActivity);
			entity.setLoadType(AsynEntity.LoadingType.User);
			// The response is parsed as BaseAsynResult, which onServerSuc casts the result to.
			entity.setBackType(BaseAsynResult.class);

			entity.setProtocolCode("0001");

			// Each mode fills only what it needs: the find modes send the identifier from mParams
			// plus the new password, and the change modes send just the new email or phone.
			User user = new User();
			if (mKey == PswFindControl.ActionType.PhoneFind.ordinal()) {
				user.setMobilephone(mParams);
				user.setPwd(newPsw);
				entity.setBussinessCode("00010005");
			} else if (mKey == PswFindControl.ActionType.EmailFind.ordinal()) {
				user.setEmail(mParams);
				user.setPwd(newPsw);
				entity.setBussinessCode("00010008");
			} else if (mKey == PswFindControl.ActionType.ModifyEmail.ordinal()) {
				user.setEmail(newPsw);
				entity.setBussinessCode("00010018");
			} else if (mKey == PswFindControl.ActionType.ModifyPhone.ordinal()) {
				user.setMobilephone(newPsw);
				entity.setBussinessCode("00010019");
			}
			entity.setUserValue(user);
			// Tags this request; the callbacks below ignore any call that carries a different
			// flag.
			entity.setFlag(service_flag);
			postServer(entity);
		}
	}

	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				if (flag == service_flag) {
					ResetDataControl.this.showLoading(null,
							R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object result, int flag) {
				if (flag == service_flag) {
					//提交成功显示服务端返回的信息
					BaseAsynResult baseResult = (BaseAsynResult) result;
					ToastUtils.show(mBaseActivity,baseResult.getDescription());
					// The find modes post ExitForgetUI on the default EventBus, and ModifyPhone
					// posts ShowNewPhone with the entered number. ModifyEmail posts nothing. Every
					// mode then closes this screen.
					if (mKey == PswFindControl.ActionType.PhoneFind.ordinal() || mKey == PswFindControl.ActionType.EmailFind.ordinal()) {
						//手机找回密码或者邮箱找回密码直接退出找回密码界面
						SimpleEvent simpleEvent = new SimpleEvent();
						simpleEvent.setCode(SimpleEvent.UserEventType.ExitForgetUI);
						EventBus.getDefault().post(simpleEvent);
					} else if (mKey == PswFindControl.ActionType.ModifyPhone.ordinal()) {
						//通知显示修改后的手机号
						SimpleEvent simpleEvent = new SimpleEvent();
						simpleEvent.setCode(SimpleEvent.UserEventType.ShowNewPhone);
						simpleEvent.setMsg(mNew.getText().toString());
						EventBus.getDefault().post(simpleEvent);
					}
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			}

			// Exceptions and empty results get no handling here beyond returning the Default
			// prompt type.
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
				if (flag == service_flag) {
					ResetDataControl.this.hideLoading();
				}
			}

			@Override
			public void onServerComplete(int flag) {

			}
		});

	}

	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			// The password-reset title is the default; only the two change modes replace it.
			int tempResId = R.string.resetpsw_title;
			if (mKey == PswFindControl.ActionType.ModifyEmail.ordinal()) {
				tempResId = R.string.resetemail_title;
			} else if (mKey == PswFindControl.ActionType.ModifyPhone.ordinal()) {
				tempResId = R.string.resetphone_title;
			}
			mCommonTitle.setTitle(tempResId);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

				@Override
				public void clickRight(View view) {
				}

				@Override
				public void clickLeft(View view) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}

	/**
	 * 回收 CommonTitleHolder 对象
	 */
	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	private void initView() {
		mNew = (EditText) mRootView.findViewById(R.id.resetdata_new);
		mConfirm = (EditText) mRootView.findViewById(R.id.resetdata_confirm);
		mSubmit = (Button) mRootView.findViewById(R.id.resetpsw_submit);
		// Only the change modes alter the input types and hints; the password modes keep whatever
		// the layout sets.
		if (mKey == PswFindControl.ActionType.ModifyEmail.ordinal()) {
			mNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			mConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			mNew.setHint(R.string.resetemail_new);
			mConfirm.setHint(R.string.resetemail_confirm);
		} else if (mKey == PswFindControl.ActionType.ModifyPhone.ordinal()) {
			mNew.setInputType(InputType.TYPE_CLASS_PHONE);
			mConfirm.setInputType(InputType.TYPE_CLASS_PHONE);
			mNew.setHint(R.string.resetephone_new);
			mConfirm.setHint(R.string.resetephone_confirm);
		}
		mSubmit.setOnClickListener(this);
	}

	/**
	 * 回收各种 View 对象
	 */
	private void recycleView() {
		// Called from onUserRecycle. It removes the click listener before dropping the button, so
		// the button no longer refers to this control.
		recycleTitle();
		if (mSubmit != null) {
			mSubmit.setOnClickListener(null);
			mSubmit = null;
		}
		mNew = null;
		mConfirm = null;
	}

	private CommonTitleHolder mCommonTitle;
	private EditText mNew;
	private EditText mConfirm;
	private Button mSubmit;
	/**
	 * Its value only has to match between the entity and the checks in the AsynCallBack methods.
	 */
	private int service_flag = 0x21;
	private int mKey;
	private String mParams;

	// 用户密码长度设置
	public static final int PSW_MIN_LENGTH = 6;
	/**
	 * onChangePsw checks these inclusive bounds only in the password modes and applies them to
	 * both fields.
	 */
	public static final int PSW_MAX_LENGTH = 16;
}
