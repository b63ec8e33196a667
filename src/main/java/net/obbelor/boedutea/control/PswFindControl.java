/*
 * Drives a screen that verifies a phone number or email address with a code the server sends, for
 * password recovery or for changing the account's phone or email. The flow is chosen by an
 * ActionType ordinal read from the launching intent. Clicks are ignored until updateFromParent has
 * run. "Get code" sends a request and starts a 120-second button countdown on mTimerHandler.
 * "Next" sends the entered value and code. The server's reply then either opens ResetDataActivity,
 * moves a Modify flow into its Reset stage on the same screen, or stores the new value in
 * UserInfoCache and closes the screen.
 */
package net.obbelor.boedutea.control;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ResetDataActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.VerCode;
import net.obbelor.boedutea.entity.accountsecurity.ResultResetData;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.ParamsValidUtils;

/**
 * 找回密码
 */
public class PswFindControl extends BaseControl implements View.OnClickListener {
    private CommonTitleHolder mCommonTitle;
    private Button mNext;
    private Button mGetVer;
    private EditText mCommonParams;
    private EditText mVerCode;
    private SmsObserver smsObserver;
    /**
     * Message "what" for countdown ticks; the three flag values only need to differ so each
     * callback can tell ticks, submit requests and code requests apart.
     */
    private int timer_flag = 17;
    private Handler mTimerHandler;
    /**
     * Request flag for the submit ("Next") call, checked in the server callbacks.
     */
    private int service_flag = 33;
    /**
     * Request flag for the "send code" call, checked in the server callbacks.
     */
    private int vercode_flag = 49;
    /**
     * Countdown length in seconds; the tick handler also treats any count above it as out of
     * range.
     */
    private final int DURATION = 120;
    /**
     * Set only by the first updateFromParent call; it both blocks later calls and enables onClick.
     */
    private boolean mInitOver = false;
    /**
     * Holds an ActionType ordinal rather than the enum, because it travels as an int intent extra
     * and is compared with ordinal() throughout.
     */
    private int mActionType = ActionType.PhoneFind.ordinal();

    /**
     * The order of constants matters, since ordinals are stored in intents and compared as ints.
     */
    public static enum ActionType {
        PhoneFind, EmailFind, ModifyPhone, ModifyEmail, ResetPhone, ResetEmail, Default
    }

    @Override
    protected void onUserRecycle() {
        // Title goes first, then views; recycleView also cancels pending countdown ticks so none
        // runs against nulled buttons.
        recycleTitle();
        recycleView();
    }

    @Override
    protected void onUserInit(View rootView) {
        // A missing extra falls back to Default, which leaves the screen inactive until a parent
        // calls updateFromParent itself.
        mActionType = (mBaseActivity.getIntent().getIntExtra("activity_params",
                ActionType.Default.ordinal()));
        initTitle(mActionType);
        initView();
        if (mActionType != ActionType.Default.ordinal()) {
            updateFromParent(mBaseActivity.getIntent().getIntExtra("activity_params",
                    ActionType.Default.ordinal()));
        }
    }

    /**
     * Only the two Modify flows get their own title bar here, and the null check keeps it to one
     * instance. resetUI relies on this, since it is reached only from Modify flows and uses
     * mCommonTitle.
     */
    private void initTitle(int actionType) {
        int titleInt = -1;
        if (actionType == ActionType.ModifyEmail.ordinal()) {
            titleInt = R.string.modemail_title;
        } else if (actionType == ActionType.ModifyPhone.ordinal()) {
            titleInt = R.string.modphone_title;
        }
        if (titleInt != -1 && mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(titleInt);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initView() {
        mCommonParams = (EditText) mRootView.findViewById(R.id.pswfind_phone);
        mVerCode = (EditText) mRootView.findViewById(R.id.pswfind_ver);
        mGetVer = (Button) mRootView.findViewById(R.id.pswfind_getver);
        mNext = (Button) mRootView.findViewById(R.id.pswfind_next);

        // In Modify flows the current value is filled in and locked, but only if the cached phone
        // or email passes validation; otherwise the field stays editable and empty.
        if (mActionType == ActionType.ModifyPhone.ordinal()) {
            String phone = UserInfoCache.getInstance().getPhone();
            if (ParamsValidUtils.getMobileStatus(phone, false)) {
                mCommonParams.setText(phone);
                mCommonParams.setEnabled(false);
            }
        }
        if (mActionType == ActionType.ModifyEmail.ordinal()) {
            String email = UserInfoCache.getInstance().getEmail();
            if (ParamsValidUtils.getEmailStatus(email, false)) {
                mCommonParams.setText(email);
                mCommonParams.setEnabled(false);
            }
        }

        mGetVer.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    private void recycleView() {
        // Cancels queued ticks first; a tick that fired after the nulling below would dereference
        // a null mGetVer.
        mTimerHandler.removeMessages(timer_flag);
        if (mGetVer != null) {
            mGetVer.setOnClickListener(null);
            mGetVer = null;
        }
        if (mNext != null) {
            mNext.setOnClickListener(null);
            mNext = null;
        }
        if (mCommonParams != null) {
            mCommonParams = null;
        }
        if (mVerCode != null) {
            mVerCode = null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration config) {

    }

    /**
     * Runs its setup only once. It sets the input hint and type for the chosen flow, and for the
     * two Find flows posts a SimpleEvent on the default EventBus announcing it. Until it runs,
     * onClick does nothing.
     */
    public void updateFromParent(int actionType) {
        if (mInitOver) {
            return;
        }
        mActionType = actionType;
        mInitOver = true;
        if (mActionType == ActionType.EmailFind.ordinal()) {
            mCommonParams.setHint(R.string.emailfind_phonehint);
            SimpleEvent event = new SimpleEvent();
            event.setCode(SimpleEvent.UserEventType.EmailFindComplete);
            EventBus.getDefault().post(event);
        }
        else if (mActionType == ActionType.PhoneFind.ordinal()) {
            mCommonParams.setHint(R.string.phonefind_phonehint);
            mCommonParams.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            SimpleEvent event = new SimpleEvent();
            event.setCode(SimpleEvent.UserEventType.PhoneFindComplete);
            EventBus.getDefault().post(event);
        } else if (mActionType == ActionType.ModifyEmail.ordinal()) {
            mCommonParams.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mCommonParams.setHint(R.string.emailfind_phonehint);
        } else if (mActionType == ActionType.ModifyPhone.ordinal()) {
            mCommonParams.setHint(R.string.phonefind_phonehint);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks before updateFromParent has run are dropped.
        if (!mInitOver) {
            return;
        }
        switch (view.getId()) {
            case R.id.pswfind_getver:
                getVerCode();
                break;
            case R.id.pswfind_next:
                doNext();
                break;
            default:
                break;
        }
    }

    /**
     * 发送信息给服务器
     */
    private void postServer(AsynEntity postEntity) {
        // Shared callback for both request kinds. Loading UI is shown and hidden only for the two
        // known flags. On success a submit reply advances the flow, while a code reply just shows
        // its description.
        AsynServerManager.getInstance().postServer(postEntity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == service_flag || flag == vercode_flag) {
                    PswFindControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object response, int flag) {
                if (flag == service_flag) {
                    // A Modify flow moves to its Reset stage rather than finishing, so the same
                    // screen then asks for and submits the new value.
                    if (mActionType == ActionType.ModifyEmail.ordinal()) {
                        mActionType = ActionType.ResetEmail.ordinal();
                        resetUI(mActionType);
                    }
                    else if (mActionType == ActionType.ModifyPhone.ordinal()) {
                        mActionType = ActionType.ResetPhone.ordinal();
                        resetUI(mActionType);
                    }
                    else if (mActionType == ActionType.ResetEmail.ordinal()) {
                        // In Reset stages the reply is expected as ResultResetData (doNext sets
                        // that back type); its data becomes the new cached email, and the screen
                        // closes.
                        if (response instanceof ResultResetData) {
                            ResultResetData reset = (ResultResetData) response;
                            String newEmail=reset.getData();
                            UserInfoCache.getInstance().setEmail(newEmail);
                            ToastUtils.show(mBaseActivity, reset.getDescription());
                            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                        }
                    }
                    else if (mActionType == ActionType.ResetPhone.ordinal()) {
                        if (response instanceof ResultResetData) {
                            ResultResetData reset = (ResultResetData) response;
                            String newPhone = reset.getData();
                            UserInfoCache.getInstance().setPhone(newPhone);
                            ToastUtils.show(mBaseActivity, reset.getDescription());
                            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                        }
                    }
                    else {
                        // Find flows hand the action type and the entered phone or email to
                        // ResetDataActivity under the same extra keys this screen reads, then
                        // close.
                        Intent intent = new Intent(mBaseActivity, ResetDataActivity.class);
                        intent.putExtra("activity_params", mActionType);
                        intent.putExtra("activity_params1", mCommonParams.getText().toString());
                        mBaseActivity.startActivity(intent);
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    }
                } else if (flag == vercode_flag) {
                    // Code requests are built with BaseAsynResult as their back type, so this cast
                    // matches what getVerCode asks for.
                    BaseAsynResult result = (BaseAsynResult) response;
                    ToastUtils.show(mBaseActivity, result.getDescription());
                }
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // A failed code request stops the countdown and restores the button, so the user
                // can ask again right away.
                if (flag == vercode_flag) {
                    mTimerHandler.removeMessages(timer_flag);
                    mGetVer.setText(R.string.pswfind_getver);
                    mGetVer.setEnabled(true);
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == service_flag || flag == vercode_flag) {
                    PswFindControl.this.hideLoading();
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

        });

    }

    /**
     * Clears both inputs and unlocks the value field for entering the new phone or email. It also
     * relabels the title and the Next button; other action types are left unchanged.
     */
    protected void resetUI(int actionType) {
        if (actionType == ActionType.ResetEmail.ordinal()) {
            mCommonTitle.setTitle(R.string.resetemail_title);
            mCommonParams.setText("");
            mCommonParams.setEnabled(true);
            mVerCode.setText("");
            mNext.setText(R.string.window_submit);
            mCommonParams.setHint(R.string.resetemail_new);
        } else if (actionType == ActionType.ResetPhone.ordinal()) {
            mCommonTitle.setTitle(R.string.resetphone_title);
            mCommonParams.setText("");
            mCommonParams.setEnabled(true);
            mVerCode.setText("");
            mNext.setText(R.string.window_submit);
            mCommonParams.setHint(R.string.resetephone_new);
        }
    }

    /**
     * Checks the value and the code together for the current flow, then posts a submit request.
     * Reset stages expect ResultResetData back and other flows BaseAsynResult, which onServerSuc
     * relies on when casting.
     */
    private void doNext() {
        boolean isPass = false;
        // 下一步
        if (mActionType == ActionType.PhoneFind.ordinal()||mActionType==ActionType.ModifyPhone.ordinal()
                ||mActionType==ActionType.ResetPhone.ordinal()) {
            isPass = ParamsValidUtils.getMobileStatus(mCommonParams.getText().toString(),
                    true) && ParamsValidUtils.getVertifyStatus(mVerCode.getText().toString(), true);

        } else if (mActionType == ActionType.EmailFind.ordinal()||mActionType==ActionType.ModifyEmail.ordinal()
                ||mActionType==ActionType.ResetEmail.ordinal()) {
            isPass = ParamsValidUtils.getEmailStatus(mCommonParams.getText().toString(),
                    true) && ParamsValidUtils.getVertifyStatus(mVerCode.getText().toString(), true);
        }
        // An action type outside both groups (such as Default) never sets isPass, so nothing is
        // sent.
        if (!isPass) {
            return;
        }

        AsynEntity postEntity = new AsynEntity();
        postEntity.setCurAct(mBaseActivity);
        postEntity.setLoadType(AsynEntity.LoadingType.User);
        postEntity.setProtocolCode("0001");
        VerCode verCode = new VerCode();
        if (mActionType == ActionType.PhoneFind.ordinal()||mActionType==ActionType.ModifyPhone.ordinal()
                ||mActionType==ActionType.ResetPhone.ordinal()) {
            verCode.setMobilephone(mCommonParams.getText().toString());
            verCode.setMobileRandom(mVerCode.getText().toString());
            if (mActionType == ActionType.ResetPhone.ordinal()) {
                postEntity.setBussinessCode("00010019");
                postEntity.setBackType(ResultResetData.class);
            } else {
                postEntity.setBussinessCode("00010004");
                postEntity.setBackType(BaseAsynResult.class);
            }
        } else if (mActionType == ActionType.EmailFind.ordinal()||mActionType==ActionType.ModifyEmail.ordinal()
                ||mActionType==ActionType.ResetEmail.ordinal()) {
            verCode.setEmail(mCommonParams.getText().toString());
            verCode.setEmailRandom(mVerCode.getText().toString());
            if (mActionType == ActionType.ResetEmail.ordinal()) {
                postEntity.setBussinessCode("00010018");
                postEntity.setBackType(ResultResetData.class);
            } else {
                postEntity.setBussinessCode("00010007");
                postEntity.setBackType(BaseAsynResult.class);
            }
        }
        postEntity.setUserValue(verCode);
        postEntity.setFlag(service_flag);
        postServer(postEntity);
        // Once submitted, any running countdown is cancelled and the code button is re-enabled
        // with its plain label.
        this.mTimerHandler.removeMessages(timer_flag);
        this.mGetVer.setEnabled(true);
        this.mGetVer.setText(R.string.pswfind_getver);
    }

    /**
     * Validates only the phone or email, not the code. It posts a code request tagged with
     * vercode_flag and starts the countdown right after posting, without waiting for a reply.
     */
    private void getVerCode() {
        // 获取验证码
        boolean isPass = false;
        if (mActionType == ActionType.PhoneFind.ordinal()||mActionType==ActionType.ModifyPhone.ordinal()
                ||mActionType==ActionType.ResetPhone.ordinal()) {
            isPass = ParamsValidUtils.getMobileStatus(mCommonParams.getText().toString(), true);

        } else if (mActionType == ActionType.EmailFind.ordinal()||mActionType==ActionType.ModifyEmail.ordinal()
                ||mActionType==ActionType.ResetEmail.ordinal()) {
            isPass = ParamsValidUtils.getEmailStatus(mCommonParams.getText().toString(), true);
        }
        if (!isPass) {
            return;
        }

        AsynEntity postEntity = new AsynEntity();
        postEntity.setCurAct(mBaseActivity);
        postEntity.setLoadType(AsynEntity.LoadingType.User);
        postEntity.setBackType(BaseAsynResult.class);
        postEntity.setProtocolCode("0001");
        VerCode verCode = new VerCode();
        if (mActionType == ActionType.PhoneFind.ordinal()||mActionType==ActionType.ModifyPhone.ordinal()
                ||mActionType==ActionType.ResetPhone.ordinal()) {
            verCode.setMobilephone(mCommonParams.getText().toString());
            if (mActionType == ActionType.ResetPhone.ordinal()) {
                postEntity.setBussinessCode("00010009");
            } else {
                postEntity.setBussinessCode("00010003");
            }
            // The phone request carries flag "0" only for PhoneFind and "1" for both other phone
            // flows; email requests set no flag.
            if (mActionType == ActionType.PhoneFind.ordinal()) {
                verCode.setFlag("0");
            } else {
                verCode.setFlag("1");
            }
        } else if (mActionType == ActionType.EmailFind.ordinal()||mActionType==ActionType.ModifyEmail.ordinal()
                ||mActionType==ActionType.ResetEmail.ordinal()) {
            verCode.setEmail(mCommonParams.getText().toString());
            if (mActionType == ActionType.ResetEmail.ordinal()) {
                postEntity.setBussinessCode("00010011");
            } else {
                postEntity.setBussinessCode("00010006");
            }
        }
        postEntity.setUserValue(verCode);
        postEntity.setFlag(vercode_flag);
        postServer(postEntity);
        // The countdown starts here; a failure reply later stops it in onException.
        doTimer();
    }

    /**
     * A disabled button means a countdown is already running, so a second start is ignored rather
     * than queued twice.
     */
    private void doTimer() {
        if (!mGetVer.isEnabled()) {
            return;
        }
        mTimerHandler.removeMessages(timer_flag);
        mGetVer.setEnabled(false);
        sendMsg(DURATION, 1000);
    }

    /**
     * The second argument goes straight to sendMessageDelayed, so it is a delay in milliseconds;
     * 1000 gives one tick per second.
     */
    private void sendMsg(int leftSec, int delaySec) {
        int what = timer_flag;
        Message msg = mTimerHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = leftSec;
        mTimerHandler.sendMessageDelayed(msg, delaySec);
    }

    @Override
    public void onEventMainThread(Object obj) {

    }

    public PswFindControl() {
        // 验证码倒计时，每秒刷新一次按钮文字
        mTimerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == timer_flag) {
                    String orign = mBaseActivity.getString(R.string.pswfind_getver);
                    if (msg.arg1 < 0 || msg.arg1 > DURATION) {
                        mGetVer.setText(orign);
                        mGetVer.setEnabled(true);
                        return false;
                    }
                    mGetVer.setText(orign + msg.arg1);
                    sendMsg(msg.arg1 - 1, 1000);
                }
                return false;
            }
        });
    }

    /**
     * 短信读取的设置
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/");

    // 读取最近十分钟内的最新短信，提取其中的六位验证码
    public void getSmsFromPhone() {
        // Needs an attached activity for its ContentResolver; with none it returns quietly.
        if (mBaseActivity == null) {
            return;
        }
        ContentResolver cr = mBaseActivity.getContentResolver();
        String[] projection = new String[]{"body"};
        // Only messages whose date column is later than ten minutes ago (600000 ms) are read,
        // newest first.
        String where = " date >  " + (System.currentTimeMillis() - 10 * 60 * 1000);
        Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
        if (null == cur) {
            return;
        }
        // Only the newest row is looked at; if it has no six-digit run, the code field is left
        // unchanged.
        if (cur.moveToNext()) {
            String number = cur.getString(cur.getColumnIndex("body"));
            // Takes the first six consecutive digits in the body. In a longer digit run it takes
            // the first six, and the substring leaves a six-character match unchanged.
            Pattern pattern = Pattern.compile("[0-9]{6}");
            Matcher matcher = pattern.matcher(number);
            if (matcher.find()) {
                String res = matcher.group().substring(0, 6);
                mVerCode.setText(res);
            }
        }
        // The cursor is closed on every path that got one, including when no row matched.
        cur.close();
    }
    public Handler smsHandler = new Handler() {

    };
    /**
     * Its onChange only calls the ContentObserver base method, so registering it would not trigger
     * any reading by itself.
     */
    class SmsObserver extends ContentObserver {
        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    }
}
