/*
 * Drives a screen where a teacher enters an email address, a mobile number and an SMS verification
 * code, asks for the code, and submits the details to the server. Both server calls go through one
 * postServer helper, and its single callback tells the two apart by the integer flag set on each
 * AsynEntity. Asking for a code also starts a countdown on the code button, driven by a Handler
 * that reposts a message to itself once a second. After a successful submit, the entered values go
 * into UserInfoCache and the next screen is chosen from the cached role and password. onUserInit
 * wires up the views, and onUserRecycle stops the countdown and drops the view references.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.MainActivity;
import net.obbelor.boedutea.activity.MainManagerActivity;
import net.obbelor.boedutea.activity.ModPwdActivity;
import net.obbelor.boedutea.activity.SetPasswordActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.SubParentInfo;
import net.obbelor.boedutea.entity.VerCode;
import net.obbelor.boedutea.entity.enumtype.ActivtionType;
import net.obbelor.boedutea.entity.enumtype.RoleType;
import net.obbelor.boedutea.utils.ParamsValidUtils;

/**
 * 教师补充信息界面
 */
public class SubTeacherInfoControl extends BaseControl implements View.OnClickListener {

    private EditText etEmail;
    private EditText etPhone;
    private EditText etVer;
    private Button btnSubmit;
    private Button btnVer;
    /**
     * These three values tag the countdown message, the submit request and the verification-code
     * request. They only need to differ from each other, because the Handler and the callbacks
     * compare against them.
     */
    private int subp_timer_flag = 65;
    private int subp_service_flag = 81;
    private int subp_vercode_flag = 97;
    private SubParentInfo subParentInfo;
    /**
     * Length of the countdown in one-second ticks. It is also the upper bound the Handler accepts
     * before it treats the count as finished.
     */
    private final int DURATION = 120;

    protected void onUserInit(View view) {
        initView();
    }

    protected void onUserConfigChanged(Configuration configuration) {
    }

    protected void onUserRecycle() {
        recycleView();
    }

    //region init 初始化

    private void initView() {
        initContent();
    }

    private ImageView wsxx_title_back;

    private void initContent() {
        wsxx_title_back = (ImageView) mRootView.findViewById(R.id.wsxx_title_back);
        etEmail = (EditText) mRootView.findViewById(R.id.subparinfo_email);
        etPhone = (EditText) mRootView.findViewById(R.id.subparinfo_phone);
        etVer = (EditText) mRootView.findViewById(R.id.subparinfo_ver);
        btnSubmit = (Button) mRootView.findViewById(R.id.subparinfo_submit);
        btnVer = (Button) mRootView.findViewById(R.id.subparinfo_getver);

        //从Intent获取电话，有则不可编辑
        String phone = mBaseActivity.getIntent().getStringExtra("TelePhone");
        // A phone number passed in the Intent is shown but made read-only. Without one, the field
        // stays empty and editable.
        if(!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            // TYPE_NULL blocks text entry through the input method while keeping the text visible.
            etPhone.setInputType(InputType.TYPE_NULL);
        }

        btnSubmit.setOnClickListener(this);
        btnVer.setOnClickListener(this);
        wsxx_title_back.setOnClickListener(this);
    }

    //endregion

    //region recycle 释放资源

    private void recycleView() {
        // Pending ticks are removed before the Handler is dropped, so a delayed message cannot
        // reach btnVer after the view references are cleared.
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(subp_timer_flag);
            mTimerHandler = null;
        }

        recycleTitle();

        recycleContent();
    }

    private void recycleTitle() {
    }

    private void recycleContent() {
        etEmail = null;
        etPhone = null;
        etVer = null;

        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(null);
            btnSubmit = null;
        }
        if (btnVer != null) {
            btnVer.setOnClickListener(null);
            btnVer = null;
        }
    }

    //endregion

    //region implement 实现类，通信类

    @Override
    public void onEventMainThread(Object o) {
    }

    @Override
    public void onClick(View v) {
        // The code request is not gated by isInputPass; getVerCode validates only the phone
        // number.
        switch (v.getId()) {
            case R.id.subparinfo_getver:
                getVerCode();
                break;
            case R.id.subparinfo_submit:
                if (isInputPass()) {
                    submitInfo();
                }
                break;
            case R.id.wsxx_title_back:
                // The title-bar back button opens MainManagerActivity whatever the user's role,
                // then finishes this screen.
                Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                mBaseActivity.startActivity(intent);
                mBaseActivity.finish();
            break;
        }
    }

    //endregion

    //region request 提交数据

    private void submitInfo() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setProtocolCode("0001");
        entity.setBussinessCode("00010010");

        // This is kept in a field so onServerSuc can copy the submitted email and phone into
        // UserInfoCache once the server accepts them.
        subParentInfo = new SubParentInfo(); //更新成功后写入缓存
        subParentInfo.setEmail(etEmail.getText().toString());
        subParentInfo.setMobilephone(etPhone.getText().toString());
        subParentInfo.setMobileRandom(etVer.getText().toString());
        // The teacher number comes from the Intent extra TeaNumber, not from user input. The
        // success callback reads the same extra again.
        subParentInfo.setTeacherNo(mBaseActivity.getIntent().getStringExtra("TeaNumber"));
        subParentInfo.setClient("3");

        entity.setUserValue(subParentInfo);
        entity.setFlag(subp_service_flag);
        postServer(entity);
    }

    //endregion

    //region 获取验证码

    private void getVerCode() {
        String phone = etPhone.getText().toString();
        // Unless the phone number passes validation, nothing is sent and no countdown starts.
        if (ParamsValidUtils.getPhoneStatus(phone, true)) {
            AsynEntity entity = new AsynEntity();
            entity.setCurAct(mBaseActivity);
            entity.setLoadType(AsynEntity.LoadingType.User);
            entity.setBackType(BaseAsynResult.class);
            entity.setProtocolCode("0001");
            entity.setBussinessCode("00010009");
            VerCode verCode = new VerCode();
            verCode.setMobilephone(etPhone.getText().toString());

            entity.setUserValue(verCode);
            entity.setFlag(subp_vercode_flag);
            System.out.print("获取验证码：" + entity.toString());
            postServer(entity);
            // The countdown starts right after posting, before any reply arrives. onException
            // resets it if the code request fails.
            doTimer();
        }
    }

    //endregion

    //region PostServer

    private void postServer(AsynEntity entity) {
        // Each request gets its own anonymous callback. Every branch compares flag with the field
        // values, so one implementation serves both the code request and the submit request.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == subp_vercode_flag || flag == subp_service_flag){
                    SubTeacherInfoControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void onServerSuc(Object data, int flag) {
                // A code request only shows the server's description text and changes no state.
                if (flag == subp_vercode_flag) {
                    BaseAsynResult userResult = (BaseAsynResult) data;
                    ToastUtils.show(mBaseActivity, userResult.getDescription());
                } else if (flag == subp_service_flag) {
                    // The cache is updated only after the server accepts the submit. It uses the
                    // values captured when the request was built, not the current contents of the
                    // fields.
                    UserInfoCache.getInstance().setEmail(subParentInfo.getEmail());
                    UserInfoCache.getInstance().setPhone(subParentInfo.getMobilephone());
                    UserInfoCache.getInstance().setTEACHERNO(mBaseActivity.getIntent().getStringExtra("TeaNumber"));

                    UserInfoCache.getInstance().setActivation(ActivtionType.Act.value());
                    final Intent intent;
                    // The Teacher role leads to MainActivity, and Manager or Master leads to
                    // MainManagerActivity. Any other role leaves intent null.
                    if (UserInfoCache.getInstance().getRole() == RoleType.Teacher.value()) {
                        intent = new Intent(mBaseActivity, MainActivity.class);
                    } else if (UserInfoCache.getInstance().getRole() == RoleType.Manager.value() || UserInfoCache.getInstance().getRole() == RoleType.Master.value()) {
                        intent = new Intent(mBaseActivity, MainManagerActivity.class);
                    } else
                        intent = null;

                    Intent intent2 = new Intent(mBaseActivity, ModPwdActivity.class);//修改密码页面 需要跳转跳转到主页面

                    // If the cached password is empty, the user goes to SetPasswordActivity with
                    // the entered phone number, and the role-based screen is skipped entirely.
                    if (TextUtils.isEmpty(UserInfoCache.getInstance().getUserPsw())) {//更新完信息跳设置密码、
                        Intent intent_pwd = new Intent(mBaseActivity, SetPasswordActivity.class);
                        intent_pwd.putExtra("phone", etPhone.getText().toString());//新密码界面需要电话来修改密码
                        mBaseActivity.startActivity(intent_pwd);
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    } else {
                        if (intent != null) {
                            // startActivities stacks the array in order, so ModPwdActivity opens
                            // on top with the role's main screen beneath it.
                            Intent[] intents = {intent, intent2};
                            mBaseActivity.startActivities(intents);
                            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                        } else {
                            Intent[] intents = {intent2};
                            mBaseActivity.startActivities(intents);
                            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                        }
                    }
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                //发生异常，取消时间任务
                if (flag == subp_vercode_flag) {
                    // Only a failed code request cancels the pending ticks and restores the button
                    // so the user can retry. A failed submit leaves the UI unchanged.
                    mTimerHandler.removeMessages(subp_timer_flag);
                    btnVer.setEnabled(true);
                    btnVer.setText(R.string.pswfind_getver);
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == subp_vercode_flag || flag == subp_service_flag){
                    SubTeacherInfoControl.this.hideLoading();
                }
            }
        });
    }

    //endregion

    //region time count 倒计时

    private void doTimer() {
        // A disabled button means a countdown is already running, so a second request does not
        // restart it.
        if (btnVer.isEnabled()) {
            mTimerHandler.removeMessages(subp_timer_flag);
            btnVer.setEnabled(false);
            sendTimerMsg(DURATION, 1000);
        }
    }

    /**
     * Each tick shows the remaining count and posts the next tick one second later. Starting from
     * 120, the button reads the label followed by 120, 119 and so on down to 0. The tick carrying
     * -1 restores the plain label and re-enables the button, about 122 seconds after the request.
     */
    private Handler mTimerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == subp_timer_flag) {
                String pretext = mBaseActivity.getString(R.string.pswfind_getver);
                // Any count outside the range 0 to DURATION ends the countdown.
                if (msg.arg1 < 0 || msg.arg1 > DURATION) {
                    btnVer.setEnabled(true);
                    btnVer.setText(pretext);
                } else {
                    btnVer.setText(pretext + msg.arg1);
                    // The pre-decrement passes the next lower count into a fresh message.
                    sendTimerMsg(--msg.arg1, 1000);
                }
            }
            return false;
        }
    });

    /**
     * Every tick is tagged with subp_timer_flag, so removeMessages can cancel all pending ticks in
     * one call.
     */
    private void sendTimerMsg(int arg1, int delay) {
        Message msg = mTimerHandler.obtainMessage();
        msg.what = subp_timer_flag;
        msg.arg1 = arg1;
        mTimerHandler.sendMessageDelayed(msg, delay);
    }

    //endregion

    //region isPass 校验

    private boolean isInputPass() {
        // Email is optional: an empty email is accepted, and a non-empty one must pass the email
        // check. Both the mobile number and the verification code must then pass. A non-empty
        // email that fails its check returns false without testing the other fields.
        if (TextUtils.isEmpty(etEmail.getText().toString())
                || ParamsValidUtils.getEmailStatus(etEmail.getText().toString(), true))
            return ParamsValidUtils.getMobileStatus(etPhone.getText().toString(), true)
                    && ParamsValidUtils.getVertifyStatus(etVer.getText().toString(), true);
        return false;
    }
    //endregion
}
