/*
 * Runs the account-security screen. It wires rows of the root view to screens for email, phone,
 * password and user switching, to a switch between two system labels kept in UserInfoCache, to
 * logout, and to account deletion. onUserInit sets up the title bar and rows, onClick routes each
 * tap by view id, and onUserRecycle detaches listeners and drops references. Logout and deletion
 * first show a custom AlertDialog, then send an OkHttp request whose callbacks return to the UI
 * thread through runOnUiThread before touching views. An ExitApp SimpleEvent posted on the
 * EventBus closes this screen through onEventMainThread.
 */
package net.obbelor.boedutea.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.chart.Tools;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.MainApplication;
import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.CompleteEmailOrPhoneActivity;
import net.obbelor.boedutea.activity.LoginActivity;
import net.obbelor.boedutea.activity.ModEmailActivity;
import net.obbelor.boedutea.activity.ModPhoneActivity;
import net.obbelor.boedutea.activity.ModPwdActivity;
import net.obbelor.boedutea.activity.UserManagerActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.bean.IntelligentHomework.IntelligentHomeworkToken;
import net.obbelor.boedutea.bean.JPushBindBean;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.easemob.HXSDKManager;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.window.ExitWindow;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.util.TextUtils;

/**
 * 账号信息
 */
public class AccountSecurityControl extends BaseControl implements View.OnClickListener {

    private CommonTitleHolder mCommonTitle;
    /**
     * These four rows are the ones recycleContent detaches and nulls; the other rows looked up in
     * initContent keep their listeners.
     */
    private TextView tvEmail, tvPhone, tvPwd, mExit;
    private ExitWindow mExitWindow;
    private TextView untyingModphone, aboutChange, userChange;
    /**
     * Container for the system-switch row; initContent makes it visible only when a system label
     * is cached.
     */
    private LinearLayout systemLy;

    @Override
    public void onEventMainThread(Object object) {
        // Every event delivered here is cast to SimpleEvent. Only the ExitApp code closes the
        // screen, and every other code is ignored.
        SimpleEvent event = (SimpleEvent) object;
        if (event.getCode() == SimpleEvent.UserEventType.ExitApp) {
            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        // Teardown runs in the order title, dialog holder, content rows; each step checks for
        // null, so a repeated recycle does nothing.
        recycleView();
    }

    private void recycleView() {
        recycleTitle();
        recycleWindow();
        recycleContent();
    }

    private void recycleTitle() {
        // The null check plus the reset makes this idempotent, and lets initTitle build a fresh
        // holder if the screen is set up again.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleContent() {
        // Each row is detached before its reference is dropped, so the view no longer points back
        // to this control as its click listener.
        if (tvEmail != null) {
            tvEmail.setOnClickListener(null);
            tvEmail = null;
        }
        if (tvPhone != null) {
            tvPhone.setOnClickListener(null);
            tvPhone = null;
        }
        if (tvPwd != null) {
            tvPwd.setOnClickListener(null);
            tvPwd = null;
        }
        if (mExit != null) {
            mExit.setOnClickListener(null);
            mExit = null;
        }
    }

    @Override
    protected void onUserInit(View mRootView) {
        initView();
    }

    private void initView() {
        initTitle();
        initContent();
    }

    private void initTitle() {
        // The guard keeps repeated initialisation from creating a second title holder over the
        // same root view.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.fragmentmy_account);
            //回调
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();

                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }

    private void initContent() {
        tvEmail = (TextView) mRootView.findViewById(R.id.accsec_modemail);
        tvPhone = (TextView) mRootView.findViewById(R.id.accsec_modphone);
        tvPwd = (TextView) mRootView.findViewById(R.id.accsec_modpwd);
        mExit = (TextView) mRootView.findViewById(R.id.about_exit);
        untyingModphone = (TextView) mRootView.findViewById(R.id.untying_modphone);
        aboutChange = (TextView) mRootView.findViewById(R.id.about_change);
        systemLy = (LinearLayout) mRootView.findViewById(R.id.system_ly);
        userChange = (TextView) mRootView.findViewById(R.id.user_change);
        // The user-switch row gets its listener whatever the system label is, so switching users
        // stays reachable in every branch below.
        userChange.setOnClickListener(this);
        // Example: with the production label cached, the switch row reads "switch to demo" and
        // setClick enables every row. With the demo label cached, only the switch and user rows
        // respond. With any other non-empty label, the row text is left unchanged but still shown.
        // With an empty label, systemLy is not made visible and all rows respond.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getIsShowType())) {
            if (android.text.TextUtils.equals(UserInfoCache.getInstance().getIsShowType(), "当前是正式系统系统")) {
                aboutChange.setText("切换到演示系统");
                setClick();
            }else if(android.text.TextUtils.equals(UserInfoCache.getInstance().getIsShowType(), "当前是演示系统")){
                aboutChange.setText("切换到正常系统");
            }
            aboutChange.setOnClickListener(this);
            systemLy.setVisibility(View.VISIBLE);
        }else{
            setClick();
        }
    }

    /**
     * Called from initContent only on the production-label branch and the empty-label branch. On
     * those branches the deregister, email, phone, password and logout rows receive taps.
     */
    private void setClick(){
        untyingModphone.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvPwd.setOnClickListener(this);
        mExit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Stays null for the rows that open a dialog, so the shared launch at the end of the
        // method is skipped for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.untying_modphone:
                //注销账号
                showAdjustDialog();
                break;
            case R.id.accsec_modemail://修改/完善邮箱
                // A blank cached email opens the completion screen with a prompt toast. A
                // non-blank one opens the modify screen. The mode travels as an enum ordinal under
                // activity_params, so reordering those enum constants changes the number sent.
                if (!TextUtils.isBlank(UserInfoCache.getInstance().getEmail())) {
                    intent = new Intent(mBaseActivity, ModEmailActivity.class);
                    intent.putExtra("activity_params", PswFindControl.ActionType.ModifyEmail.ordinal());
                } else {
                    intent = new Intent(mBaseActivity, CompleteEmailOrPhoneActivity.class);
                    intent.putExtra("activity_params", CompleteEmailOrPhoneControl.ActionType.CompEmail.ordinal());
                    ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.qnwsyxxx));
                }
                break;
            case R.id.accsec_modphone://修改/完善手机
                // Same choice as for email, keyed on the cached phone number and using the phone
                // variants of the same two enums.
                if (!TextUtils.isBlank(UserInfoCache.getInstance().getPhone())) {
                    intent = new Intent(mBaseActivity, ModPhoneActivity.class);
                    intent.putExtra("activity_params", PswFindControl.ActionType.ModifyPhone.ordinal());
                } else {
                    intent = new Intent(mBaseActivity, CompleteEmailOrPhoneActivity.class);
                    intent.putExtra("activity_params", CompleteEmailOrPhoneControl.ActionType.CompPhone.ordinal());
                    ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.qnwssjxx));
                }
                break;

            case R.id.accsec_modpwd://修改密码
                intent = new Intent(mBaseActivity, ModPwdActivity.class);
                break;

            case R.id.about_exit://退出当前用户
                showExitDialog();
                break;

            case R.id.about_change:

                // Flips the stored label between production and demo. A label that is neither
                // stays as it is, yet the code below still clears the login and returns to
                // LoginActivity.
                if (android.text.TextUtils.equals(UserInfoCache.getInstance().getIsShowType(), "当前是正式系统系统")) {
                    UserInfoCache.getInstance().setIsShowType("当前是演示系统");
                }else if(android.text.TextUtils.equals(UserInfoCache.getInstance().getIsShowType(), "当前是演示系统")){
                    UserInfoCache.getInstance().setIsShowType("当前是正式系统系统");
                }
                // User info is cleared after the label change, so the next login runs against the
                // newly selected system.
                UserInfoCache.getInstance().clearUserInfo();
                intent = new Intent(mBaseActivity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes the existing back stack, so the login screen
                // becomes the task's root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mBaseActivity.startActivity(intent);
                mBaseActivity.finish();
                // The ExitApp event carries the current role, and any subscriber still open closes
                // on it, including this control's own onEventMainThread.
                SimpleEvent eventMsg = new SimpleEvent();
                eventMsg.setCode(SimpleEvent.UserEventType.ExitApp);
                eventMsg.setMsg(UserInfoCache.getInstance().getRole());
                EventBus.getDefault().post(eventMsg);

                break;
            case R.id.user_change:
                intent = new Intent(mBaseActivity, UserManagerActivity.class);
                break;

        }
        // Only the navigation rows reach here with an intent; the dialog rows and the email/phone
        // completion prompts differ only in which intent they built.
        if (intent != null) {
            mBaseActivity.startActivity(intent);
        }
    }

    /**
     * 退出登录提示框
     */
    public void showExitDialog(){
        // The dialog is shown before its window content is replaced, so the custom layout set next
        // is the one displayed.
        final AlertDialog dlg = new AlertDialog.Builder(mBaseActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.window_exit);
        window.getDecorView().setPadding(0, 0, 0, 0);//显示格式左右上下间隔
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window size is fixed at 320 by 120 dp, converted to pixels with the chart library's
        // helper.
        lp.width = (int) Tools.fromDpToPx(320);
        lp.height = (int) Tools.fromDpToPx(120);
        window.setAttributes(lp);
        dlg.setCanceledOnTouchOutside(true);//点击外部可取消
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus; taps on its layouts
        // are still delivered.
        dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        RelativeLayout layout1 = (RelativeLayout)window.findViewById(R.id.windowexit_layout1);
        RelativeLayout layout2 = (RelativeLayout)window.findViewById(R.id.windowexit_layout2);
        // The first option dismisses the dialog and runs the full logout: unbind from push on the
        // server, then exitApp.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                exitJPUSH();
            }
        });
        // The second option logs nobody out. It posts ExitApp with the current role so that open
        // screens that listen for it close.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                SimpleEvent eventMsg = new SimpleEvent();
                eventMsg.setCode(SimpleEvent.UserEventType.ExitApp);
                eventMsg.setMsg(UserInfoCache.getInstance().getRole());
                EventBus.getDefault().post(eventMsg);
            }
        });

    }

    /**
     * 解绑JPUSH
     */
    private void exitJPUSH() {
        // The loading indicator is hidden in both the failure and the response paths before
        // exitApp runs.
        showLoading(null, R.string.loadingtext_prompt);

        final OkHttpClient client = new OkHttpClient();

        // The server identifies the device binding to remove by the cached login token alone.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getToken())
                .build();

        final String url = HomeWorkUrl.getUrl() + "mobile/device/unbind";
        Log.i("MainManager_regId_解绑", "url:" + url);

        // enqueue runs the request off the main thread, and OkHttp invokes these callbacks on a
        // background thread, which is why each one posts back to the UI thread.
        client.newCall(new Request.Builder().
                url(url).post(formBody).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {

                        // A network failure still logs the user out, so leaving the account never
                        // depends on the unbind succeeding.
                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                e.printStackTrace();
                                hideLoading();
                                //退出
                                exitApp();

                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read on the callback thread, before the hop, because a
                        // response body can be consumed only once and must not be read on the main
                        // thread.
                        final String responseStr = response.body().string();
                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                if (response.isSuccessful()) {
                                    Log.i("MainManager_regId_解绑", responseStr);
                                    JPushBindBean bindBean = new Gson().fromJson(responseStr, JPushBindBean.class);
                                    // Only code 0 clears the cached push-bind marker. Other codes
                                    // and HTTP errors leave it set, but exitApp still runs below.
                                    if (bindBean.getCode() == 0) {
                                        UserInfoCache.getInstance().setIsJpushBind("");

                                    }
                                }
                                //退出
                                exitApp();
                            }
                        });
                    }
                });

    }

    /**
     * 退出当前登录的用户
     */
    private void exitApp() {
        //退出环信
        HXSDKManager.getInstance().logout(null);
        //清除用户信息缓存
        UserInfoCache.getInstance().clearUserInfo();
        //清除学生信息缓存
        StudentCache.getInstance().clearUserInfo();

        // This launch carries no clear-task flags, so only this activity is finished and other
        // activities in the task stay on the back stack.
        Intent intent = new Intent(mBaseActivity, LoginActivity.class);
        mBaseActivity.startActivity(intent);
        mBaseActivity.finish();

    }

    /**
     * Fetches a token tied to the cached phone number and opens the user manager with it.
     */
    private void getIntelligentHomeworkToken() {
        showLoading(null, R.string.loadingtext_prompt);

        final OkHttpClient client = new OkHttpClient();
        // Without a phone there is nothing to send. The loading indicator shown just above is
        // hidden before returning.
        if(android.text.TextUtils.isEmpty(UserInfoCache.getInstance().getPhone())){
            hideLoading();
            Toast.makeText(mBaseActivity, "未查询到电话号码", Toast.LENGTH_SHORT).show();
            return;
        }

        FormBody formBody = new FormBody.Builder()
                .add("mobile", UserInfoCache.getInstance().getPhone())
                .build();

        final String url = HomeWorkUrl.getUrl() + "getToken";

        client.newCall(new Request.Builder().
                url(url).post(formBody).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                hideLoading();
                                Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String responseStr = response.body().string();
                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                if (response.isSuccessful()) {
                                    IntelligentHomeworkToken token = new Gson().fromJson(responseStr,IntelligentHomeworkToken.class);
                                    if(token.getCode() == 0){//成功
                                        // The loop stores the token of the first entry with a
                                        // non-empty student id and opens the user manager. The
                                        // break keeps later entries from opening the screen again.
                                        // A null or empty list shows a toast instead.
                                        if(token.getData() != null && token.getData().size()>0){
                                            for(IntelligentHomeworkToken.DataBean data:token.getData()){
                                                if(!android.text.TextUtils.isEmpty(data.getStuId())){
                                                    UserInfoCache.getInstance().setTokenByPhone(data.getToken());
                                                    //切换账号界面
                                                    Intent intent = new Intent(mBaseActivity, UserManagerActivity.class);
                                                    mBaseActivity.startActivity(intent);
                                                    break;
                                                }
                                            }
                                        }else{
                                            ToastUtils.show(mBaseActivity,"未查询到学生token");
                                        }

                                    }else if(token.getCode() == 30001){//登录失效
                                        RelandingDialog relandingDialog = new RelandingDialog();
                                        relandingDialog.showDialog(mBaseActivity,"");
                                    }else if(token.getCode() == 40001){
                                        Toast.makeText(mBaseActivity, token.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        });
                    }
                });
    }
    /**
     * 注销
     */
    private void showAdjustDialog() {
        // Uses the same show-then-replace-content pattern as showExitDialog, but spans the full
        // width and wraps its height to fit the long warning text.
        final AlertDialog dlg = new AlertDialog.Builder(mBaseActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_adjust_type);
        window.getDecorView().setPadding(0, 0, 0, 0);//显示格式左右上下间隔
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dlg.setCanceledOnTouchOutside(true);//点击外部可取消
        dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        final TextView tipText = (TextView) window.findViewById(R.id.adjust_tip);
        final TextView cancelText = (TextView) window.findViewById(R.id.adjust_cancle);
        final TextView adjustText = (TextView) window.findViewById(R.id.adjust);

        adjustText.setText("注销");
        tipText.setText("注销操作属于不可逆操作, 会删除您的所有用户信息, 包含所绑定的手机信息, 所绑定的学生信息,已经支付购买的VIP服务信息及其他所有重要信息。 请慎重考虑并操作, 再次提醒, 注销操作不可逆, 所有数据不可恢复!!!");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        // Confirming closes the dialog before the request starts, so the loading indicator is not
        // covered by it.
        adjustText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                //注销账号
                untyingPhone();
            }
        });

    }

    /**
     * 注销账号
     */
    private void untyingPhone() {
        showLoading(null, R.string.loadingtext_prompt);

        // The deletion is a GET with the login token in the query string; the debug log line
        // writes only the path without the query.
        String url = HomeWorkUrl.getUrl() + "mobile/account/delete?token=" + UserInfoCache.getInstance().getToken();
        Log.d("untyingPhone", HomeWorkUrl.getUrl() + "mobile/account/delete");
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().get().
                url(url).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        hideLoading();
                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mBaseActivity, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String responseStr = response.body().string();
                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                if (response.isSuccessful()) {

                                    // A null result, for example from an empty body, falls to the
                                    // failure toast below instead of being read.
                                    UntyingResult result = new Gson().fromJson(responseStr, UntyingResult.class);

                                    // Success needs both an HTTP 2xx status and code 0; every
                                    // other outcome shows the same generic failure toast.
                                    if (result != null && result.getCode() == 0) {
                                        Toast.makeText(mBaseActivity, result.getMsg(), Toast.LENGTH_SHORT).show();

                                        // Clearing the system label as well means initContent
                                        // later takes its empty-label branch: systemLy is not made
                                        // visible and all rows become clickable.
                                        UserInfoCache.getInstance().clearUserInfo();
                                        UserInfoCache.getInstance().setIsShowType("");
                                        // Databases and cached files are wiped before the login
                                        // screen opens.
                                        MainApplication.cleanDatabases(mBaseActivity);
                                        MainApplication.cleanAllCache(mBaseActivity);

                                        Intent intent = new Intent(mBaseActivity, LoginActivity.class);
                                        // Clear-task flags drop the whole back stack, so no screen
                                        // of the deleted account can be reached with Back.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        mBaseActivity.startActivity(intent);
                                        mBaseActivity.finish();
                                    } else {
                                        Toast.makeText(mBaseActivity, "操作失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mBaseActivity, "操作失败", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                });
    }

    //回收DiaLog
    private void recycleWindow(){
        // Same idempotent pattern as the other recycle helpers: release the dialog once, then drop
        // the reference.
        if(mExitWindow != null){
            mExitWindow.recycleDialog();
            mExitWindow  =null;
        }
    }
}
