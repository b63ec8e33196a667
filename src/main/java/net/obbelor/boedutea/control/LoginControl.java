/*
 * Runs the login screen. It refills the account and password fields from encrypted preferences,
 * shows a terms dialog until it is accepted, checks for an app upgrade and submits the login
 * request. Every server call goes through the private postServer(AsynEntity). Its one callback
 * tells the requests apart by the integer flags 17 to 21. A successful login saves the user into
 * UserInfoCache, and then redirectTo picks the next screen. For a teacher the login also starts a
 * chain in which each completed call posts the next one: parent contacts, chat groups, group
 * contacts, then the serial-number request.
 */
package net.obbelor.boedutea.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.MD5Utils;
import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.CustomerServiceActivity;
import net.obbelor.boedutea.activity.ForgetPswActivity;
import net.obbelor.boedutea.activity.LoginActivity;
import net.obbelor.boedutea.activity.LoginDetailInfoActivity;
import net.obbelor.boedutea.activity.MainManagerActivity;
import net.obbelor.boedutea.activity.NetWorkSetActivity;
import net.obbelor.boedutea.activity.SubTeacherInfoActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.JXGTClassItem;
import net.obbelor.boedutea.entity.JXGTItem;
import net.obbelor.boedutea.entity.JXGTParentItem;
import net.obbelor.boedutea.entity.RequestFSDXListItem;
import net.obbelor.boedutea.entity.RequestLogin;
import net.obbelor.boedutea.entity.RequestSerialNumberItem;
import net.obbelor.boedutea.entity.ResultFSDXList;
import net.obbelor.boedutea.entity.ResultJXGT;
import net.obbelor.boedutea.entity.ResultUserInfo;
import net.obbelor.boedutea.entity.enumtype.ActivtionType;
import net.obbelor.boedutea.entity.enumtype.OSType;
import net.obbelor.boedutea.entity.enumtype.RoleType;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.groupmanager.GroupManagerListItem;
import net.obbelor.boedutea.entity.groupmanager.ResultGroupManagerList;
import net.obbelor.boedutea.entity.server.User;
import net.obbelor.boedutea.function.easemob.HXSDKManager;
import net.obbelor.boedutea.function.easemob.db.HXDBManager;
import net.obbelor.boedutea.function.secret.DES3Secret;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.function.upgrade.APKUpdateManager;
import net.obbelor.boedutea.function.upgrade.VersionInfo;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.utils.ParamsValidUtils;
import net.obbelor.boedutea.utils.VersionUtils;
import net.obbelor.boedutea.view.window.ConfirmWindow;

/**
 * Screen controller for the login layout. It uses mBaseActivity and mRootView from BaseControl and
 * is the click listener for most of the screen's buttons.
 */
public class LoginControl extends BaseControl implements OnClickListener {

    private CommonTitleHolder mCommonTitle=null;

    private EditText   mAccount=null;
    private EditText   mPsw=null;
    private TextView   mForgetPsw=null;
    private TextView   mSet=null;
    private Button mSubmit=null;

    private TextView loginNewuser;

    private TextView customer;

    private Button testLogin;
    /**
     * These are plain key seeds. Each one goes through DES3Secret.encryptMode to form the
     * preference key, so initContent reads the entry that submitLogin wrote only while encryptMode
     * gives the same output for the same input.
     */
    private String _username = "_username";

    private String _password = "_password";

    private ConfirmWindow mUpgradeWindow = null;
    /**
     * The callback in postServer dispatches on these request flags, so the five values must stay
     * distinct. For example, a reply tagged 18 is cast to ResultJXGT and saved as parent contacts.
     */
    private int mServiceFlag = 17;

    private int flag_get_parent=18;
    private int flag_get_group =19;
    private int flag_get_group_cantact =20;
    private int flag_serial_number =21;

    /**
     * Set to false when redirectTo declines to jump, and never set back on this instance, so later
     * redirectTo calls skip the hideLoading at their end.
     */
    private boolean needFinish = true;
    @Override
    protected void onUserInit(View view) {
        // Views must be bound first, because submitLogin reads mAccount and mPsw, and submitLogin
        // can be reached below or through the auto-click in initContent.
        initView();
        doUpgrade();
        // A session that is already logged in and activated skips the form and goes straight to
        // the main screen.
        if (UserInfoCache.getInstance().isLoginStatus()&&UserInfoCache.getInstance().getActivation()==ActivtionType.Act.value()){
            Intent intent=new Intent(mBaseActivity, MainManagerActivity.class);
            mBaseActivity.startActivity(intent);
            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
        }

        // Any non-empty "UserChange" extra resubmits the stored credentials just loaded into the
        // fields. This runs even when the branch above has already started the main screen.
        String isChange = mBaseActivity.getIntent().getStringExtra("UserChange");
        if (!TextUtils.isEmpty(isChange)){
            submitLogin();
        }
    }

    private void doUpgrade() {
        APKUpdateManager.getInstance().checkAPP(false, mBaseActivity, new APKUpdateManager.APKUpgradeCB() {
            @Override
            public void getServerUpgrade(final VersionInfo versionInfo) {
                // Example: an installed code of 12 against a server code of 13 gives true. That
                // value is stored under "newversion_prompt" and posted on the EventBus as the
                // NewVersion event's message.
                boolean hasUpgrade=VersionUtils.getVersionCode(mBaseActivity)<versionInfo.getVersionCode();
                PreferencesUtils.putBoolean(mBaseActivity, "newversion_prompt",hasUpgrade);
                SimpleEvent event=new SimpleEvent();
                event.setCode(SimpleEvent.UserEventType.NewVersion);
                // The same comparison sets the event message and decides whether the upgrade
                // window opens. An equal or newer installed version posts false and shows nothing.
                if (VersionUtils.getVersionCode(mBaseActivity)<versionInfo.getVersionCode()) {
                    event.setMsg(true);
                    LoginControl.this.showUpgrade(versionInfo);
                }else {
                    event.setMsg(false);
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onDownLoading() {

            }

            @Override
            public void undoUpgrade() {

            }
        });
    }

    /**
     * The window is built once and then reused, so its download button keeps the VersionInfo from
     * the first call. Later calls only show it again.
     */
    private void showUpgrade(final VersionInfo versionInfo) { if (mUpgradeWindow==null){
        mUpgradeWindow=new ConfirmWindow(mBaseActivity,new ConfirmWindow.ConfirmWindowCB() {
            @Override
            public void onClickItem1() {

            }

            @Override
            public void onClickItem2() {
                APKUpdateManager.getInstance().downLoadApk(versionInfo.getUrlAddress(),mBaseActivity);
            }
        });
        mUpgradeWindow.hasUpgrade(true);
        mUpgradeWindow.setStr1(mBaseActivity.getString(R.string.apk_confirm),versionInfo.getVersionDesc());
        mUpgradeWindow.hasCancelable(false);
    }
        mUpgradeWindow.show();
        // When getIsUpdate() is 1, setVisibility() is applied on every show, after the window is
        // displayed.
        if (1==versionInfo.getIsUpdate()){
            mUpgradeWindow.setVisibility();
        }
    }

    private void initView() {
        initTitle();
        initContent();
        // An empty List_Output means the terms dialog has not been accepted. The agree button
        // writes "tips" there, so a non-empty value skips the dialog.
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getList_Output())){
            showTipsDialog();
        }

    }

    private void showTipsDialog() {
        // The custom layout replaces the dialog window's content after show(), so the builder's
        // default views are never used.
        final AlertDialog alertDialog=new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();
        Window window=alertDialog.getWindow();
        window.setContentView(R.layout.dialog_login_tip);
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);

        // FLAG_NOT_FOCUSABLE keeps key input away from this window. The dialog holds only text and
        // buttons.
        alertDialog.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


        final TextView tipBack = (TextView) window.findViewById(R.id.tip_back);
        final TextView tipContent = (TextView) window.findViewById(R.id.tip_content);
        final TextView webviewDetail= (TextView) window.findViewById(R.id.webview_detail);
        TextView tipDetail = (TextView) window.findViewById(R.id.tip_detail);
        Button cancle= (Button) window.findViewById(R.id.btn_cancle);
        Button btn_intent= (Button) window.findViewById(R.id.btn_intent);

        tipContent.setText(AppConsts.yhxy);

        // The detail link swaps the agreement text for the privacy text and reveals the back link.
        // The back link restores the first state.
        tipDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tipContent.setVisibility(View.GONE);
                webviewDetail.setVisibility(View.VISIBLE);
                tipBack.setVisibility(View.VISIBLE);
                webviewDetail.setText(AppConsts.yszc);
            }
        });

        tipBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tipContent.setVisibility(View.VISIBLE);
                webviewDetail.setVisibility(View.GONE);
                tipBack.setVisibility(View.GONE);
            }
        });

        btn_intent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoCache.getInstance().setList_Output("tips");
                alertDialog.dismiss();
            }
        });

        // Declining closes the dialog and finishes the login activity. List_Output stays empty, so
        // the dialog appears again on the next initView.
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                mBaseActivity.finish();
            }
        });

    }

    private void initTitle() {
        // The holder is built only once. recycleTitle nulls it, so a later call builds a fresh
        // one.
        if (mCommonTitle==null){
            mCommonTitle=new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.getLeft().setVisibility(View.GONE);
            mCommonTitle.setTitle(R.string.login_title);
            mCommonTitle.setEventCB(null);
        }
    }

    private void initContent() {
        mAccount= (EditText) mRootView.findViewById(R.id.login_name);
        mPsw= (EditText) mRootView.findViewById(R.id.login_psw);
        mForgetPsw= (TextView) mRootView.findViewById(R.id.login_forget);
        mSet= (TextView) mRootView.findViewById(R.id.login_set);
        mSubmit= (Button) mRootView.findViewById(R.id.login_submit);
        loginNewuser = (TextView) mRootView.findViewById(R.id.login_newuser);
        customer = (TextView) mRootView.findViewById(R.id.customer);
        customer.setOnClickListener(this);

        testLogin = (Button) mRootView.findViewById(R.id.login_istest);
        // Saved credentials are stored encrypted and decrypted here. When nothing is stored, the
        // empty default is what gets passed to decryptMode.
        String des3_name = DES3Secret.encryptMode(_username);
        String username= PreferencesUtils.getString(mBaseActivity, des3_name, "");
        mAccount.setText(DES3Secret.decryptMode(username));
        String des3_psw= DES3Secret.encryptMode(_password);
        String password=PreferencesUtils.getString(mBaseActivity, des3_psw, "");
        mPsw.setText(DES3Secret.decryptMode(password));

        testLogin.setOnClickListener(this);

        mForgetPsw.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mSet.setOnClickListener(this);
        loginNewuser.setOnClickListener(this);
        // The test button shows only when TestIp is exactly "true". Any other text hides it,
        // including the value the test button itself writes.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getTestIp())){
            if (TextUtils.equals(UserInfoCache.getInstance().getTestIp(),"true")){
                testLogin.setVisibility(View.VISIBLE);
             }else{
                testLogin.setVisibility(View.GONE);
             }
        } else {
            testLogin.setVisibility(View.GONE);
        }

        // A cached show type of exactly "1" logs in at once by clicking submit, so it passes
        // through the same onClick branch as a user tap.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getIsShowType())) {
            if (!TextUtils.equals(UserInfoCache.getInstance().getIsShowType(), "0")) {
                if (TextUtils.equals(UserInfoCache.getInstance().getIsShowType(), "1")) {
                    mSubmit.callOnClick();

                }
            }
        }
    }

    @Override
    protected void onUserRecycle() 
    {
        recycleView();
    }   
    
    private void recycleView(){
        recycleTitle();
        recycleContent();
    }
    
    private void recycleTitle(){
        if (mCommonTitle!=null){
            mCommonTitle.recycle();
            mCommonTitle=null;
        }
    }
    
    private void recycleContent(){
        // After recycling, onClick and submitLogin must not run, because they read these fields
        // without null checks.
        mAccount=null;
        mPsw=null;
        if (mForgetPsw!=null){
            mForgetPsw.setOnClickListener(null);
        }
        mForgetPsw=null;
        if (mSubmit!=null){
            mSubmit.setOnClickListener(null);
        }
        
        mSubmit=null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_forget:
                //忘记密码
                mBaseActivity.startActivity(new Intent(mBaseActivity, ForgetPswActivity.class));
                break;
            case R.id.login_submit:
                //登录
                if ("$@set".equals(mAccount.getText().toString())){
                    showIPDialog();
                }else{
                    submitLogin();
                }

                break;
            case R.id.login_set:
                //设置
                mBaseActivity.startActivity(new Intent(mBaseActivity, NetWorkSetActivity.class));
                break;
            // Opening the new-user screen also finishes this one.
            case R.id.login_newuser:
                mBaseActivity.startActivity(new Intent(mBaseActivity, LoginDetailInfoActivity.class));
                mBaseActivity.finish();
                break;
            case R.id.customer:
                mBaseActivity.startActivity(new Intent(mBaseActivity, CustomerServiceActivity.class));
                break;
            case R.id.login_istest:
                // Any value other than "true" hides the button now and on the next initContent.
                UserInfoCache.getInstance().setTestIp("flase");
                testLogin.setVisibility(View.GONE);
                break;
        }
    }

    private void showIPDialog() {
        final AlertDialog alertDialog=new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();
        Window window=alertDialog.getWindow();
        window.setContentView(R.layout.layout_change_ip);
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the IP field inside the
        // dialog.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText testIp = (EditText) window.findViewById(R.id.test_ip);
        final TextView ipCancle = (TextView) window.findViewById(R.id.ip_cancle);
        final TextView ipSave= (TextView) window.findViewById(R.id.ip_save);

        ipCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        ipSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Only whether the field holds text matters here. If it does, TestIp is set to
                // "true" and the test button is revealed.
                if (!TextUtils.isEmpty(testIp.getText().toString())){
                    UserInfoCache.getInstance().setTestIp("true");
                    testLogin.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void submitLogin(){
        String userName=mAccount.getText().toString();
        String password=mPsw.getText().toString();
        // Spaces are stripped from the account before it is saved and sent. When the show type
        // equals the compared string and the name lacks the "@devLoginRecog" suffix, the suffix is
        // appended and the saved copy drops it. Example: "ab c" is sent as "abc@devLoginRecog" and
        // saved as "abc". A name already carrying the suffix, in either case, is sent unchanged
        // and nothing is saved.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getIsShowType())){
            if (TextUtils.equals(UserInfoCache.getInstance().getIsShowType(),"当前是演示系统")) {
                if (!(userName.contains("@devLoginRecog") || userName.contains("@devloginrecog"))) {
                    userName += "@devLoginRecog";
                    userName = userName.replace(" ", "");
                    String des3_name = DES3Secret.encryptMode(_username);
                    PreferencesUtils.putString(mBaseActivity, des3_name, DES3Secret.encryptMode(userName.replace("@devLoginRecog", "")));
                    String des3_psw = DES3Secret.encryptMode(_password);
                    PreferencesUtils.putString(mBaseActivity, des3_psw, DES3Secret.encryptMode(password));
                }
            } else {
                userName = userName.replace(" ", "");
                String des3_name = DES3Secret.encryptMode(_username);
                PreferencesUtils.putString(mBaseActivity, des3_name, DES3Secret.encryptMode(userName));
                String des3_psw = DES3Secret.encryptMode(_password);
                PreferencesUtils.putString(mBaseActivity, des3_psw, DES3Secret.encryptMode(password));
            }
        }else{
            userName = userName.replace(" ", "");
            String des3_name = DES3Secret.encryptMode(_username);
            PreferencesUtils.putString(mBaseActivity, des3_name, DES3Secret.encryptMode(userName));
            String des3_psw = DES3Secret.encryptMode(_password);
            PreferencesUtils.putString(mBaseActivity, des3_psw, DES3Secret.encryptMode(password));
        }
        // The credentials above are saved even when this validation fails, so the fields refill on
        // the next launch.
        if (ParamsValidUtils.getAccountStatus(userName,true)&&ParamsValidUtils.getPswStatus(password,true)){

            AsynEntity entity=new AsynEntity();
            entity.setCurAct(mBaseActivity);
            entity.setLoadType(AsynEntity.LoadingType.User);
            entity.setBackType(ResultUserInfo.class);
            entity.setBussinessCode("00010001");
            entity.setProtocolCode("0001");

            RequestLogin item=new RequestLogin();
            item.setLoginid(userName);
            // The password is hashed twice with MD5, and only that hash goes into the request.
            item.setPwd(MD5Utils.MD5(MD5Utils.MD5(password)));
            item.setPlatform(""+ OSType.Android.value());
            String model=Build.MODEL;
            // Spaces are removed from Build.MODEL, so "Pixel 7" is sent as "Pixel7".
            item.setDeviceModel(model.replaceAll(" ",""));
            String firmware=Build.VERSION.RELEASE;
            item.setSystemVersion(firmware);
            item.setRoleType("5");

            // This may be null when the serial property cannot be read.
            item.setClientId(getSerialNumber());

            entity.setUserValue(item);
            // Flag 17 routes the reply to the login branch. That branch saves the user and, on
            // completion, calls redirectTo.
            entity.setFlag(mServiceFlag);

            postServer(entity);
            System.out.print("登录接口："+entity);
        }
    }
    /**
     * 获取设备序列号(硬件序列号)
     *
     * @return 设备序列号
     */
    public String getSerialNumber() {
        // Reads the hidden "ro.serialno" system property through reflection; invoke ignores its
        // first argument for this static method. Any failure is printed and null is returned.
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * 接口服务
     */
    public void postServer(){
        // Requests the teacher's parent contacts. It is posted only after a teacher login
        // succeeds, and its completion posts the group request.
        AsynEntity entity=new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultJXGT.class);
        entity.setBussinessCode("00010078");
        entity.setProtocolCode("0001");
        entity.setFlag(flag_get_parent);

        postServer(entity);
    }

    /**
     * Second link in the chain. It fetches chat groups, and its completion triggers
     * postGetGroupContactServer.
     */
    public void postGetGroupServer() {
        AsynEntity entity=new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultGroupManagerList.class);
        entity.setBussinessCode("00010133");
        entity.setProtocolCode("0001");

        entity.setUserValue(null);
        entity.setFlag(flag_get_group);

        // The login screen finishes when it opens the main screen, and a closing screen may post nothing.
        if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
            postServer(entity);
        }
    }

    /**
     * Third link in the chain. It fetches the teacher contact list with no request body, and its
     * completion calls postSerialNumberServer.
     */
    public void postGetGroupContactServer() {
        AsynEntity entity=new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultFSDXList.class);
        entity.setBussinessCode("00010127");
        entity.setProtocolCode("0001");
        entity.setFlag(flag_get_group_cantact);
        entity.setUserValue(null);

        postServer(entity);
    }
    /**
     * Builds the flag 21 request with the device serial as client id and prints it.
     */
    public void postSerialNumberServer() {
        AsynEntity entity=new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010158");
        entity.setProtocolCode("0001");
        entity.setFlag(flag_serial_number);
        RequestSerialNumberItem serialNumberItem = new RequestSerialNumberItem();
        serialNumberItem.setClientId(getSerialNumber());
        entity.setUserValue(serialNumberItem);
        System.out.println("单点登录 :"+entity.toString());
    }

    /**
     * All requests share this callback, which chooses its work by the entity's flag. Replies are
     * handled in onServerSuc, and the next step starts in onServerComplete.
     */
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int i) {
                // The loading prompt appears for all five flags, but hiddenLoading clears it only
                // for flag 20. Earlier steps leave it up, and redirectTo or the error paths hide
                // it.
                if (i==mServiceFlag||i==flag_serial_number||i==flag_get_parent||i==flag_get_group||i==flag_get_group_cantact){
                    LoginControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void hiddenLoading(int i) {
                if (i==flag_get_group_cantact){
                    hideLoading();
                }
                    
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag==mServiceFlag){
                    ResultUserInfo userInfo= (ResultUserInfo) result;
                    // The first data entry is the logged-in user. Teachers are saved and start the
                    // contact chain, while managers and masters are only saved. Any other role
                    // saves nothing, and redirectTo then reads whatever login status the cache
                    // already held.
                    if (userInfo.getData().get(0).getRoleType() == RoleType.Teacher.value()) {
                        saveUserInfo(userInfo.getData().get(0),userInfo.getToken());
                        postServer();
                    }else if (userInfo.getData().get(0).getRoleType() == RoleType.Manager.value() || userInfo.getData().get(0).getRoleType() == RoleType.Master.value()) {
                        saveUserInfo(userInfo.getData().get(0),userInfo.getToken());
                    }
                }else if (flag==flag_get_parent){
                    ResultJXGT resultJXGT= (ResultJXGT) result;
                    List<JXGTItem> lists=resultJXGT.getData();
                    // The class index becomes the type string. For example, the third class tags
                    // its contacts and its class record with "2", which links them in the local
                    // database.
                    for (int k=0;k<lists.size();k++){
                        JXGTItem jxgtItem=lists.get(k);
                        List<JXGTParentItem> friendlists=jxgtItem.getChatFriendList();
                        for (int i=0;i<friendlists.size();i++){
                            friendlists.get(i).setType(k+"");
                            friendlists.get(i).setClasscode(jxgtItem.getClassCode());
                            friendlists.get(i).setClassname(jxgtItem.getClassFullName());
                        }
                        List<JXGTClassItem> classList = new ArrayList<>();
                        JXGTClassItem classItem = new JXGTClassItem();
                        classItem.setType(k+"");
                        classItem.setClasscode(jxgtItem.getClassCode());
                        classItem.setClassname(jxgtItem.getClassFullName());
                        classList.add(classItem);
                        // Each class is saved as a one-item list on every loop pass, together with
                        // that class's contacts.
                        HXDBManager.getInstance().saveClasstList(classList);
                        HXDBManager.getInstance().saveContactList(friendlists);
                    }

                }else if (flag==flag_get_group){

                    ResultGroupManagerList resultGroupManagerList= (ResultGroupManagerList) result;
                    List<GroupManagerListItem> lists=resultGroupManagerList.getData().getChatGroups();
                    for (int k=0;k<lists.size();k++){
                        // Each group is built from its code, with its name, a fixed cap of 2000
                        // members and the picture URL placed in the description field.
                        EMGroup group=new EMGroup(lists.get(k).getChatGroupCode());
                        group.setGroupName(lists.get(k).getChatGroupName());
                        group.setMaxUsers(2000);
                        group.setDescription(lists.get(k).getPicUrl());
                    }

                }else if (flag==flag_get_group_cantact){
                    ResultFSDXList resultFSDXList= (ResultFSDXList) result;
                    List<RequestFSDXListItem> lists= resultFSDXList.getData().getMobileTeacherUserList();
                    // Server items are copied into the same JXGTParentItem type that the parent
                    // list uses, then saved in one batch after the loop.
                    List<JXGTParentItem> friendlists4=new ArrayList<>();
                    for (int g=0;g<lists.size();g++){
                        RequestFSDXListItem item=lists.get(g);
                        JXGTParentItem parentItem=new JXGTParentItem();
                        parentItem.setChatID(item.getChatId());
                        parentItem.setPortrait(item.getPortrait());
                        parentItem.setRealName(item.getRealName());
                        friendlists4.add(parentItem);
                    }
                    HXDBManager.getInstance().saveContactList(friendlists4);
                }else {

                }
            }

            @Override
            public void onServerComplete(int flag) {
                // Completions run the chain in the order 18, 19, 20, 21. A completed login (17)
                // goes to redirectTo whatever the role.
                if (flag==flag_get_parent){

                    postGetGroupServer();

                }else if (flag==flag_get_group){
                    postGetGroupContactServer();

                }else if (flag==flag_get_group_cantact){

                    postSerialNumberServer();

                }else if (flag==mServiceFlag){
                    redirectTo();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // An error on any of the five flags clears the prompt and leaves the message to
                // the default prompt type.
                if (flag==mServiceFlag||flag==flag_serial_number||flag==flag_get_parent||flag==flag_get_group||flag==flag_get_group_cantact){
                    hideLoading();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // Only the group-contact step hides the prompt on an empty reply. Every empty
                // reply returns the User prompt type.
                if (flag==flag_get_group_cantact){
                    hideLoading();
                }
                return AsynEntity.PromptType.User;
            }
        });
    }




    /**
     * 登录环信账户
     */
    private void loadHX(ResultUserInfo userInfo){
        // Logs in to the HX account with the credentials from the login reply. An error hides the
        // loading prompt on the UI thread, and a thrown exception is shown as a toast prefixed
        // "HX".
        try {
            HXSDKManager.getInstance().login(userInfo.getData().get(0).getHxAcount(), userInfo.getData().get(0).getHxPwd(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Callbacks can arrive after the screen is gone, so a null activity returns
                    // early.
                    if (mBaseActivity==null){
                        return;
                    }

                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }

                @Override
                public void onError(int i, String s) {
                    if (mBaseActivity==null){
                        return;
                    }
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.show(mBaseActivity,"HX"+e.getMessage());
        }

    }
    
    /**
     * Copies the server user into UserInfoCache and StudentCache and stores the banner list.
     * Setting the login status to true here is what lets redirectTo and the next onUserInit leave
     * this screen.
     */
    private void saveUserInfo(User user,String token) {
        List<String> carouselList = new ArrayList<>();
        SharedPreferences sp = mBaseActivity.getSharedPreferences("SP_Banner_List", Context.MODE_PRIVATE);
        String bannerListJson = sp.getString("KEY_Banner_LIST_DATA", "");

        if (bannerListJson != "") {
            Gson gson = new Gson();
            carouselList = gson.fromJson(bannerListJson,
                    new TypeToken<List<String>>() {
                    }.getType());
        }
        if (carouselList != null) {
            carouselList = new ArrayList<>();
        }

        if (user.getCarouselList() != null) {
            for (int k = 0; k < user.getCarouselList().size(); k++) {
                carouselList.add(user.getCarouselList().get(k));
            }
        }
        // The list is written as a JSON array of strings and committed synchronously under the key
        // it was read from.
        String carouselListJson = new Gson().toJson(carouselList);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("KEY_Banner_LIST_DATA", carouselListJson);
        edit.commit();
        UserInfoCache.getInstance().setSchoolSystemType("" + user.getType());
        UserInfoCache.getInstance().getSchoolSystemType();
        // The demo flags map to the show type. User 1 with system 0 gives the formal string; both
        // 1 give the string that submitLogin compares against and then appends the suffix for;
        // anything else gives an empty string.
        if (user.getUserDemoFlag() == 1 && user.getSystemDemoFlag() == 0) {
            UserInfoCache.getInstance().setIsShowType("当前是正式系统系统");
        } else if (user.getUserDemoFlag() == 1 && user.getSystemDemoFlag() == 1) {
            UserInfoCache.getInstance().setIsShowType("当前是演示系统");
        } else {
            UserInfoCache.getInstance().setIsShowType("");
        }

        UserInfoCache.getInstance().setSinkFlag(""+user.getSinkFlag());
        Log.d("Login_TYPE1", UserInfoCache.getInstance().getIsShowType());

        UserInfoCache.getInstance().setYUN_URL(user.getYunxiaoyuanURL());

        UserInfoCache.getInstance().setToken(token);

        // The same reading URL fills both the URL and its Location copy.
        UserInfoCache.getInstance().setYueJuanUrl(user.getYuejuanURL());
        UserInfoCache.getInstance().setYunJunUrl_Location(user.getYuejuanURL());
        UserInfoCache.getInstance().setUserIcon(user.getPortrait());
        UserInfoCache.getInstance().setUserName(user.getRealName());
        UserInfoCache.getInstance().setUserPsw(user.getPwd());
        UserInfoCache.getInstance().setActivation(user.getJiHuoStatus());
        UserInfoCache.getInstance().setRole(user.getRoleType());
        UserInfoCache.getInstance().setBirthday(user.getBirthday());
        UserInfoCache.getInstance().setAccount(user.getLoginId());
        UserInfoCache.getInstance().setEmail(user.getEmail());
        UserInfoCache.getInstance().setIDCard(user.getIDCard());
        UserInfoCache.getInstance().setPhone(user.getMobilePhone());
        UserInfoCache.getInstance().setQQ(user.getQqNumber());
        UserInfoCache.getInstance().setSex(user.getSexType());
        UserInfoCache.getInstance().setWeiXin(user.getWechatNumber());
        UserInfoCache.getInstance().setLoginStatus(true);

        UserInfoCache.getInstance().setHXAccount(user.getHxAcount());
        UserInfoCache.getInstance().setHXPwd(user.getHxPwd());
        UserInfoCache.getInstance().setSCHOOLNAME(user.getSchoolName());
        UserInfoCache.getInstance().setSCHOOLCODE(user.getSchoolCode());

        UserInfoCache.getInstance().setUSERID(""+user.getUserId());
        UserInfoCache.getInstance().setLOGINID(user.getLoginId());
        UserInfoCache.getInstance().setTEACHERNO(user.getTeacherNo());
        UserInfoCache.getInstance().setCLASSVALUE(Gson_Util.objectToJson(user.getClassValue()));

        StudentCache.getInstance().setStuId(user.getStuId());
        StudentCache.getInstance().setStuShopId(user.getSchoolCode());

        UserInfoCache.getInstance().setUSERINFO(user.getMobileUiDisplays());
        UserInfoCache.getInstance().setROLETYPES(user.getRoleTypes());
        UserInfoCache.getInstance().setROLELABELS(user.getRoleLabels());

        UserInfoCache.getInstance().setMEMBER(user.isMember());
    }

    /**
     * Picks the next screen from the cached login status and activation. Logged in and activated
     * opens MainManagerActivity, and logged in but not activated opens SubTeacherInfoActivity. Not
     * logged in reopens LoginActivity, except when the show type equals the compared string: then
     * it is switched to the formal string and the user stays here.
     */
    private void redirectTo(){
        boolean canJump=true;
        boolean isRole=true;//角色是否正确
        Intent intent=null;
        if (UserInfoCache.getInstance().isLoginStatus()){
            if (UserInfoCache.getInstance().getActivation()== ActivtionType.Act.value()){
                // scrollToFinishActivity runs before the startActivity call below, so the finish
                // starts first.
                intent=new Intent(mBaseActivity, MainManagerActivity.class);
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }else {
                canJump=true;
                intent=new Intent(mBaseActivity, SubTeacherInfoActivity.class);
            }
        }else {
            canJump=false;
            if (!TextUtils.isEmpty(UserInfoCache.getInstance().getIsShowType())) {
                if (TextUtils.equals(UserInfoCache.getInstance().getIsShowType(), "当前是演示系统")) {

                    UserInfoCache.getInstance().setIsShowType("当前是正式系统系统");
                }else {
                    canJump = true;
                    intent=new Intent(mBaseActivity,LoginActivity.class);
                }
            }else {
                canJump = true;
                intent=new Intent(mBaseActivity,LoginActivity.class);
            }
        }

        if (canJump){
            mBaseActivity.startActivity(intent);
        }else {
            // Declining to jump clears needFinish for the rest of this control's life and hides
            // the prompt here.
            needFinish=false;
            if (!isRole){
                ToastUtils.show(mBaseActivity,R.string.roles_exception);
            }
            hideLoading();
        }
        
        // After a jump the prompt is hidden only while needFinish is still true.
        if (needFinish){
            hideLoading();
        }
    }
    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }

    @Override
    public void onEventMainThread(Object event) 
    {

    }
}
