/*
 * Drives the app's main screen: a two-page pager (home and personal pages) with a tab title bar,
 * an underline indicator, and startup work around it. On init it requests the UI display settings
 * from the server into the user cache. It builds the tabs and pages, then either requests storage
 * permission or runs the upgrade check. It also binds the push device id to the backend if that
 * has not succeeded yet, prompts for notification permission and registers the push intent
 * service. Page switches flow from the indicator listener into title updates, a one-shot offscreen
 * limit, a Handler message that refreshes the personal page and an EventBus banner event;
 * completion events received on the main thread set the per-page flags that stop those messages.
 */
package net.obbelor.boedutea.control;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;
import miky.android.common.view.ViewPager;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.HomeExpertFragment1;
import net.obbelor.boedutea.activity.fragment.HomeExpertFragment2;
import net.obbelor.boedutea.activity.fragment.MyFragment;
import net.obbelor.boedutea.adapter.MainContentAdapter;
import net.obbelor.boedutea.bean.JPushBindBean;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynEntity.PromptType;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ActivityResult;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.event.SimpleEvent.UserEventType;
import net.obbelor.boedutea.entity.icondisplay.ResultIconDisplay;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.function.upgrade.APKUpdateManager;
import net.obbelor.boedutea.function.upgrade.VersionInfo;
import net.obbelor.boedutea.receiver.AliYunMessageIntentService;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.utils.NotificationsUtils;
import net.obbelor.boedutea.utils.VersionUtils;
import net.obbelor.boedutea.view.PagerTitleLayout;
import net.obbelor.boedutea.view.banner.UnderlinePageIndicator;
import net.obbelor.boedutea.view.window.ConfirmWindow;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*-------------------------------------+
| 主界面                               |
+--------------------------------------*/
public class MainManagerControl extends BaseControl {
	/**
	 * Side of the tab text on which the tab icon is drawn, compared against IconDer ordinals in
	 * setTitleIcon; starting at T puts icons above the titles, and NO would skip icons altogether.
	 */
	private int mTitleIconS = IconDer.T.ordinal();

    private PagerTitleLayout mPTitleLayout;
    private UnderlinePageIndicator mIndicator;
    private MainContentAdapter mAdapter;
    
    private int[] mIconNomals;
    private int[] mIconSelects;

    /**
     * Ordinals double as page indexes: Home is 0 and My is 1, matching the order fragments are
     * added to the adapter and the order of the title icon arrays.
     */
    public static enum MainPager {
        Home, My
    }

    /**
     * One-shot guard for setLimit: once the offscreen limit has been raised it turns false and
     * later page changes skip the check.
     */
    private boolean mLimitOk = true;
    
    /**
     * Created lazily by showUpgrade and kept for reuse until recycleWindow releases it and sets it
     * back to null.
     */
    private ConfirmWindow mUpgradeWindow = null;

    /**
     * Ordinals are compared with mTitleIconS to choose where setTitleIcon places the drawable; NO
     * means no icon is set.
     */
    public static enum IconDer {
        NO, L, T, R, B
    }

    @Override
    protected void onUserRecycle() {
        // Releases the upgrade window first, then the title bar and indicator, each of which also
        // nulls its fields so later callbacks see null references.
        recycleWindow();
        recyclePagerTitle();
        recycleIndicator();
    }

     @Override
     protected void onUserConfigChanged(Configuration configuration) {
     }
    
    @Override
    protected void onUserInit(View view) {
        Log.i(MainManagerControl.class.getSimpleName(),"onUserInit: Start");
        // The UI-display request is sent before the views are built; its result only goes into
        // UserInfoCache, so it does not depend on the views.
        postServer();
        initView();


        // From Android 6.0 storage permission is a runtime permission: if it is missing the
        // request dialog is shown and doUpgrade is not called on this path; when granted, or on
        // older systems, the upgrade check runs right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if(ContextCompat.checkSelfPermission(mBaseActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED){
                showDialogTipUserRequestPermission();
            }else{
                doUpgrade();
            }
        }else {
            doUpgrade();
        }

        Log.i(MainManagerControl.class.getSimpleName(),"onUserInit: End");

        // The device id from the push service is used as the registration id only when none is
        // cached; mPushService is assigned further down, so the service is taken from the factory
        // here.
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getJpushRegId())) {
            String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
            UserInfoCache.getInstance().setJpushRegId(deviceId);
        }
        Log.i("MainManager_regId",UserInfoCache.getInstance().getJpushRegId()+"&&&&"+UserInfoCache.getInstance().getIsJpushBind());
        String s = UserInfoCache.getInstance().getJpushRegId();
        // Binding is attempted when a registration id exists and the cached bind flag is anything
        // other than the string "true", covering both an empty flag and any other value; a
        // successful bind stores "true", so later inits skip this.
        if ((!TextUtils.isEmpty(UserInfoCache.getInstance().getJpushRegId())) && ((TextUtils.isEmpty(UserInfoCache.getInstance().getIsJpushBind())) || (!TextUtils.equals(UserInfoCache.getInstance().getIsJpushBind(),"true")))) {

            //设备未绑定
            loginJPUSH();
        }

        // Runs after the bind request has been queued; the notification prompt does not wait for
        // the bind result.
        checkPermisso();

        mPushService = PushServiceFactory.getCloudPushService();
        setIntentService();

    }

    /**
     * Assigned at the end of onUserInit, so methods that use it rely on init having finished.
     */
    private CloudPushService mPushService;

    private void bindAccount() {
        // Binds the push account to the cached teacher number; both outcomes are only logged.
        mPushService.bindAccount(UserInfoCache.getInstance().getTEACHERNO(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("AliYun", "bind account  success" + "\n" + response);
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("AliYun", "bind account  failed." +
                        "errorCode: " + errorCode + ", errorMsg:" + errorMessage);
            }
        });

    }

    private void setIntentService() {
        // Routes incoming push messages to AliYunMessageIntentService instead of a broadcast
        // receiver.
        mPushService.setPushIntentService(AliYunMessageIntentService.class);
    }


    private void setBroadcastReceiver() {
        mPushService.setPushIntentService(null);
    }

    private void checkPermisso() {
        // Shows the prompt only when notifications are disabled for this app; otherwise the method
        // does nothing.
        if (!NotificationsUtils.isNotifyEnabled(mBaseActivity)) {

            AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
            dialog.show();
            Window window = dialog.getWindow();
            // The dialog must be shown before its window content can be replaced with the custom
            // layout, which is why show comes first.
            window.setContentView(R.layout.dialog_gengxin);
            final TextView intent = (TextView) window.findViewById(R.id.tv_intent);
            TextView title = (TextView) window.findViewById(R.id.dialog_title);
            title.setText("检测到您没有打开通知权限，是否去打开？");
            intent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    //下面的这段代码前往设置界面
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // API 9 and up opens the app details settings page through its action string;
                    // the older branch targets the settings app's InstalledAppDetails activity
                    // with the package name as an extra.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mBaseActivity.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", mBaseActivity.getPackageName());
                    }
                    mBaseActivity.startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            // Not focusable and not cancelable by outside touch, so the dialog is left through its
            // button.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Posts the cached token and registration id as a form to the device bind endpoint; a loading
     * prompt stays up until the response or failure arrives.
     */
    private void loginJPUSH() {
        showLoading(null, R.string.loadingtext_prompt);

        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getToken())
                .add("regId", UserInfoCache.getInstance().getJpushRegId())
                .build();
        Log.i("MainManager_regId","ID:"+UserInfoCache.getInstance().getJpushRegId());

        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "mobile/device/bind")
                .post(requestBody)
                .build();
        // OkHttp runs callbacks off the main thread, so each UI step is posted with runOnUiThread;
        // the loading prompt is hidden on both failure and response.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread, before the UI hop, and the string is
                // handed into the Runnable.
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            JPushBindBean jPushBindBean = gson.fromJson(responseStr, JPushBindBean.class);
                            // Only code 0 in the parsed body marks the device as bound; any other
                            // code, or an unsuccessful HTTP status, leaves the flag unset so the
                            // next init retries.
                            if (jPushBindBean.getCode() == 0) {
                                UserInfoCache.getInstance().setIsJpushBind("true");
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Only storage write permission is requested; its first entry is the one checked in
     * onUserInit.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void showDialogTipUserRequestPermission() {
        startRequestPermission();
    }


    private void startRequestPermission() {
        // Request code 321 identifies this request in the activity's permission result callback.
        ActivityCompat.requestPermissions(mBaseActivity, permissions, 321);
    }

    /**
     * 显示提示窗
     */
    public void showDialogTipUserGoToAppSettting() {
        final AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        final TextView dialogMessage = (TextView) window.findViewById(R.id.dialog_message);
        final TextView cancleDelelte = (TextView) window.findViewById(R.id.cancle_delelte);
        final TextView deleteOK = (TextView) window.findViewById(R.id.tv_delete);
        dialogMessage.setText("存储权限不可用，请在设置-应用管理-应用权限-中，允许该权限");
        deleteOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAppSetting();//跳转应用设置界面
                dialog.dismiss();
            }
        });
        cancleDelelte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Same pattern as the notification prompt: no outside-touch cancel, and the two buttons
        // either open the app settings or just dismiss.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mBaseActivity.getPackageName(), null);
        intent.setData(uri);
        // Opens this app's details page in system settings; result code 123 reaches
        // onActivityResult and is forwarded like any other result while the adapter exists.
        mBaseActivity.startActivityForResult(intent, 123);
    }

    /**
     * Passed with the request and handed back to every callback as flag, marking responses to this
     * UI-display request.
     */
    final private int server_flag = 17;

    public void postServer() {
        Log.i("MainManagerControl", "postServer: ");
        AsynEntity aEntity = new AsynEntity();
        aEntity.setCurAct(mBaseActivity);
        aEntity.setLoadType(AsynEntity.LoadingType.User);
        aEntity.setBackType(ResultIconDisplay.class);
        // Business code 00010165 with protocol 0001 selects the server operation; the response is
        // parsed into ResultIconDisplay as set by setBackType.
        aEntity.setBussinessCode("00010165");
        aEntity.setProtocolCode("0001");
        aEntity.setUserValue(null);
        aEntity.setFlag(server_flag);
        postServer(aEntity);
    }

    /**
     * Loading hooks are left empty, so this request runs without a visible prompt; on success the
     * mobile UI display list is stored in the user cache.
     */
    public void postServer(AsynEntity aEntity) {
        AsynCallBack callBack = new AsynCallBack() {
            @Override
            public void hiddenLoading(int flag) { }

            @Override
            public void showLoading(int flag) { }

            @Override
            public void onServerSuc(Object result, int flag) {
                ResultIconDisplay res = (ResultIconDisplay) result;
                UserInfoCache.getInstance().setUSERINFO(res.getData().getMobileUiDisplays());
            }
            @Override
            public PromptType onException(int flag) {
                // Both exception and empty results fall back to the default prompt handling of
                // AsynServerManager.
                return PromptType.Default;
            }

            @Override
            public void onServerComplete(int flag) { }

            @Override
            public PromptType onEmpty(int flag) {
                return PromptType.Default;
            }
        };
        AsynServerManager.getInstance().postServer(aEntity, callBack);
    }

    /**
     * Event time of the previous back press, starting at 0 so the first press is always treated as
     * the first of a pair.
     */
    private long mLastTime = 0;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = event.getEventTime();
            // A press counts as the second of a pair when it comes within 2000 ms of the previous
            // one, exactly 2000 included. Example: presses at 10000 and 11500 give a gap of 1500,
            // so the second returns false and the activity handles back; 10000 then 12500 gives
            // 2500, which shows the toast again.
            boolean isNextStep = (curTime - mLastTime) > 2000 ? false : true;
            // Updated on every back press, so each press starts a new 2-second window measured
            // from itself.
            mLastTime = curTime;
            if (!isNextStep) {
                ToastUtils.show(mBaseActivity, R.string.exit_after_next_back_key);
                return true;
            }
        }
        return false;
    }
    
    public void doUpgrade() {
        // The check runs with false as its first argument; getServerUpgrade receives the server's
        // version info, and the other two callbacks only show a toast or do nothing.
        APKUpdateManager.getInstance().checkAPP(false,mBaseActivity,new APKUpdateManager.APKUpgradeCB() {
            
            @Override
            public void onDownLoading() {
                ToastUtils.show(mBaseActivity, R.string.apk_download_runnning);
            }
            
            @Override
            public void getServerUpgrade(VersionInfo version) {
            	
            	//为主界面的新版本提示
            	boolean newversion = VersionUtils.getVersionCode(mBaseActivity) < version.getVersionCode();
            	// The comparison result is saved so the main screen can show a new-version mark; a
            	// server code equal to the installed one counts as no update.
            	PreferencesUtils.putBoolean(mBaseActivity, "newversion_prompt", newversion);
            	
            	SimpleEvent  se = new SimpleEvent();
            	se.setCode(UserEventType.NewVersion);
                if (VersionUtils.getVersionCode(mBaseActivity) < version.getVersionCode()) {
                	se.setMsg(true);
                    showUpgrade(version);
                }else{
                	se.setMsg(false);
                }
                // The NewVersion event is posted whatever the result, with true or false as its
                // message, after any upgrade window has been shown.
                EventBus.getDefault().post(se);
                
            }
            
            @Override
            public void undoUpgrade() { }
            
        });
    }
    
    private void showUpgrade(final VersionInfo version){
        // The window and its click callback are built only on the first call, so the description
        // text and the download URL captured in the callback come from that first VersionInfo
        // until recycleWindow clears the window.
        if (mUpgradeWindow == null) {
            mUpgradeWindow = new ConfirmWindow(mBaseActivity, new ConfirmWindow.ConfirmWindowCB() {
                @Override
                public void onClickItem2() {
                	 // On Android 8.0 and up, installing a downloaded APK needs the
                	 // unknown-sources permission, so the download only starts when
                	 // canRequestPackageInstalls is true; otherwise the settings prompt appears.
                	 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                      	if(mBaseActivity.getPackageManager().canRequestPackageInstalls()){
                      		APKUpdateManager.getInstance().downLoadApk(version.getUrlAddress(), mBaseActivity);
						}else{
							showNormalDialog();
						}
				          }else{
				        	  APKUpdateManager.getInstance().downLoadApk(version.getUrlAddress(), mBaseActivity);
				          }
                  	                         
                }
                
                @Override
                public void onClickItem1() {}
            });
                    
            mUpgradeWindow.hasUpgrade(true);
            mUpgradeWindow.setStr(mBaseActivity.getString(R.string.apk_cancel),mBaseActivity.getString(R.string.apk_confirm), version.getVersionDesc());
            mUpgradeWindow.hasCancelable(false);
        }
        mUpgradeWindow.show();
        // setVisibility is called on the window only when getIsUpdate returns 1, after show.
        if (1 == version.getIsUpdate()) {
            mUpgradeWindow.setVisibility();
        }
        
    }
    
    /**
     * 显示提示窗
     */
    public void showNormalDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_gengxin);
        final TextView intent = (TextView) window.findViewById(R.id.tv_intent);
        TextView title = (TextView) window.findViewById(R.id.dialog_title);
        title.setText("版本更新需要打开未知来源安装应用权限，请去设置中开启此权限");
        intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only acts on Android 8.0 and up, which is the only path where
                // showUpgrade opens this dialog.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                	toInstallPermissionSettingIntent();
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    
    /***
     * 开启首页弹框更新权限页面
     *
     */
    private void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + mBaseActivity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);
        // Request code 1 is what onActivityResult tests to repeat the upgrade check.
        mBaseActivity.startActivityForResult(intent,1);
    }

    private void recycleWindow() {
        if (mUpgradeWindow != null) {
            mUpgradeWindow.recycleDialog();
            mUpgradeWindow = null;
        }
    }
    
    private void initView() {
        // Title first, since the page listener and setDefaultParams both use mPTitleLayout.
        initTitle();
        initContent();
        setDefaultParams();
    }
    
    private void initContent() {
        ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.main_content);        
        mIndicator = (UnderlinePageIndicator) mRootView.findViewById(R.id.main_titleLine);
        List<Fragment> contents = new ArrayList<>();

        String sname=UserInfoCache.getInstance().getSCHOOLNAME();//获取学校名称
        // The home page depends on the cached school name: a name containing the place name
        // checked here gets HomeExpertFragment1, any other or empty name gets HomeExpertFragment2.
        if (!TextUtils.isEmpty(sname) && sname.contains("马鞍山")){
        //马鞍山
            contents.add(new HomeExpertFragment1());
        }else{
        //其他学校展示
            contents.add(new HomeExpertFragment2());
        }
        contents.add(new MyFragment());
        mAdapter = new MainContentAdapter(mBaseActivity.getSupportFragmentManager(),contents);
        viewPager.setAdapter(mAdapter);
        // MainPager.My ordinal is 1, so one page on each side stays alive and both pages are kept
        // once created.
        viewPager.setOffscreenPageLimit(MainPager.My.ordinal());
        mIndicator.setViewPager(viewPager);
        mIndicator.setFades(false);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pending init messages for the old page are dropped first, so only the newly
                // selected position is queued.
                removeMsg();
                setLimit(viewPager,position);
                mPTitleLayout.updateCurTitle(position);
                sendMsg(position);
                updateBannerVisible(position);
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
                
            }
        });
        
        // Queues the initial refresh for the home page, which is shown first.
        sendMsg(MainPager.Home.ordinal());
    }
    
    private void updateBannerVisible(int position) {
    	SimpleEvent bevent = new SimpleEvent();
    	bevent.setCode(UserEventType.HomeBanner);
    	// The banner event carries true only for the home page, so listeners can hide the banner
    	// elsewhere.
    	if (position == MainPager.Home.ordinal()) {
    		bevent.setMsg(true);
    	}else{
    		bevent.setMsg(false);
    	}
    	EventBus.getDefault().post(bevent);
	}

	/**
	 * Set by completion events in onEventMainThread; sendMsg stops queueing once all three are
	 * true, and mInitJiaoShi only becomes true through the JiaoShiComplete event.
	 */
	private boolean mInitHome = false;
    private boolean mInitJiaoShi = false;
    private boolean mInitMy = false;
    final private int TYPE_INIT = 97;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * this control and handles TYPE_INIT messages there.
     */
    private Handler mIninHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_INIT) {
                int position = msg.arg1;
                sendInitMsg(position);
            }
        };
    };
    
    private void sendMsg(int position) {
        if(mInitHome && mInitJiaoShi && mInitMy) {
            return;
        }
        if (mIninHandler == null) {
            return;
        }
        // The position travels in arg1 and is read back in handleMessage before calling
        // sendInitMsg.
        Message msg = mIninHandler.obtainMessage(TYPE_INIT);
        msg.arg1 = position;
        mIninHandler.sendMessage(msg);
    }
    
    private void removeMsg() {
        if (mIninHandler != null) {
            mIninHandler.removeMessages(TYPE_INIT);
        }
        
    }
    
    private void sendInitMsg(int position) {
        // After recycleIndicator the adapter is null, so a message that arrives late does nothing.
        if (mAdapter == null) {
            return;
        }
        
        if (position == MainPager.Home.ordinal()) {
            // The home page needs no push from here; the check only ends early once it has
            // reported completion.
            if (mInitHome) {
                return;
            }
        } else if (position == MainPager.My.ordinal()) {
            if (mInitMy) {
                return;
            }

            // Relies on the adapter order from initContent, where index 1 is the MyFragment; it
            // asks the fragment to refresh until MyComplete sets mInitMy.
            MyFragment fragment = (MyFragment) mAdapter.getItem(position);
            fragment.updateFromParent();
        }
    }
    
    private void setLimit(ViewPager viewPage, int position) {
        if (mLimitOk) {
            int curLimit = viewPage.getOffscreenPageLimit();
            // Raises the limit to 1 only when it is below that and the My page is selected, then
            // turns the guard off so the check runs at most once.
            if (curLimit < MainPager.My.ordinal() && position == MainPager.My.ordinal()
                    && curLimit != MainPager.My.ordinal()) {
                viewPage.setOffscreenPageLimit(MainPager.My.ordinal());
                mLimitOk = false;
            }
        }
    }
    
    private void setDefaultParams() {
        int defaultId = MainPager.Home.ordinal();
        // Marks the home tab as current, which lines up with the initial refresh queued in
        // initContent.
        mPTitleLayout.updateCurTitle(defaultId);
    }
    
    private void initTitle() {
        mPTitleLayout = (PagerTitleLayout) mRootView.findViewById(R.id.main_title);
        mPTitleLayout.setChildListener(new PagerTitleLayout.ChildCallBack() {
            @Override
            public void switchPage(int index) {
                if (mIndicator != null) {
                    // Tapping a title moves the pager through the indicator; the page listener
                    // then updates the titles and queues the refresh.
                    mIndicator.switchItem(index);
                }
                if (index == MainPager.Home.ordinal() && mInitHome) {
                    UserInfoCache.getInstance().getSCHOOLNAME();//获取学校名称
                }
                if (index == MainPager.My.ordinal() && mInitMy) {
                    MyFragment fragment = (MyFragment) mAdapter.getItem(index);
                }

            }
            
            @Override
            public void onSelected(TextView preView, TextView curView, int indexPreId, int indexCurId) {
                // The previous tab returns to its normal colour and icon, and the current one gets
                // the selected pair, indexed by tab position.
                setTitleAttr(false, preView, mIconNomals[indexPreId]);
                setTitleAttr(true, curView, mIconSelects[indexCurId]);
            }
        });
        
        setTitleAttr();
    }
    
    private void setTitleAttr() {
        String[] titles = mBaseActivity.getResources().getStringArray(R.array.MAIN_TITLE);
        mIconNomals = new int[] { R.drawable.icon_shouye, R.drawable.icon_wo};
        mIconSelects = new int[] { R.drawable.icon_shouye1, R.drawable.icon_wo1};
        
        int len = titles.length;
        int vCount = mPTitleLayout.getChildCount();
        // Each title string needs a matching child view; a mismatch stops init with
        // InvalidParameterException.
        if (len != vCount) {
            throw new InvalidParameterException("the child count can not match the fuctions");
        }
        int padding = (int) mBaseActivity.getResources().getDimension(R.dimen.common_titlebottompadding);
        List<TextView> listchilds = mPTitleLayout.getChildList();
        for (int i = 0; i < len; i++) {
            TextView child = listchilds.get(i);
            child.setText(titles[i]);
            child.setPadding(0, padding, 0, padding);
            child.setGravity(Gravity.CENTER);
            // Every tab starts unselected; setDefaultParams marks the current one afterwards.
            setTitleAttr(false, child, mIconNomals[i]);
        }
        
    }
    
    private void setTitleAttr(boolean isCur, TextView view, int iconId) {
        // A null view is ignored, so callbacks with a missing tab do nothing.
        if (view == null) {
            return;
        }
        view.setTextColor(mBaseActivity.getResources().getColor(
                isCur ? R.color.common_bottomtextColor : R.color.common_textcolor));
        
        setTitleIcon(view, iconId);
    }
    
    private void setTitleIcon(TextView view, int iconId) {
        if (mTitleIconS == IconDer.NO.ordinal()) {
            return;
        }
        // setCompoundDrawables draws with the drawable's bounds, so they are set first to its
        // minimum width and height.
        Drawable drawable = mBaseActivity.getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (mTitleIconS == IconDer.L.ordinal()) {
            view.setCompoundDrawables(drawable, null, null, null);
        } else if (mTitleIconS == IconDer.T.ordinal()) {
            view.setCompoundDrawables(null, drawable, null, null);
        } else if (mTitleIconS == IconDer.R.ordinal()) {
            view.setCompoundDrawables(null, null, drawable, null);
        } else if (mTitleIconS == IconDer.B.ordinal()) {
            view.setCompoundDrawables(null, null, drawable, null);
        }
    }
    
    private void recyclePagerTitle() {
        if (mPTitleLayout != null) {
            mPTitleLayout.recycleView();
            
        }
        
        // The icon arrays and title layout are dropped together, since onSelected indexes both
        // arrays.
        mIconNomals = null;
        mIconSelects = null;
        mPTitleLayout = null;
    }
    
    private void recycleIndicator() {
        if (mIndicator != null) {
            mIndicator.recycleView();
            mIndicator = null;
        }
        // Clearing the adapter also turns later sendInitMsg calls and onActivityResult forwarding
        // into no-ops.
        mAdapter = null;
    }
    
    private void initErrorLayout() {
        // The error layout is added only once; after that it is just shown with the network error
        // type.
        if (!hasErrorLayout()) {
            addErrorLayout(null , new ErrorHolder.ExceptionCB() {
                @Override
                public void onClickNet() {
                    ToastUtils.show(mBaseActivity, "onClickNet");
                    hiddenException();
                }
                
                @Override
                public void onClickEmpty() {
                    ToastUtils.show(mBaseActivity, "onClickEmpty");
                }
            });
        }
        showException(ErrorHolder.ExceptionType.Net.ordinal());
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Results are forwarded as a MyActResultByTeacher event only while the adapter exists,
    	// which is between init and recycle.
    	if (mAdapter != null) {
	    	SimpleEvent se = new SimpleEvent();
	    	ActivityResult msg = new ActivityResult();
	    	msg.setIntent(data);
	    	msg.setRequestCode(requestCode);
	    	msg.setResultCode(resultCode);
	    	se.setMsg(msg);
	    	se.setCode(UserEventType.MyActResultByTeacher);
	    	EventBus.getDefault().post(se);
    	}

		// Coming back from the unknown-sources settings screen repeats
		// the upgrade check so the download can start.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			doUpgrade();
		}
    }

    @Override
    public void onEventMainThread(Object obj) {
        if (obj instanceof SimpleEvent) {
            SimpleEvent event = (SimpleEvent) obj;
            // ExitApp closes the activity with the base class's scroll-out finish; the three
            // complete events each set one page-init flag.
            if (event.getCode() == UserEventType.ExitApp) {
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            } else if(event.getCode() == UserEventType.HomeComplete) {
                mInitHome = true;
            } else if(event.getCode() == UserEventType.JiaoShiComplete) {
                mInitJiaoShi = true;
            } else if(event.getCode() == UserEventType.MyComplete) {
                mInitMy = true;
            }
        }
    }
}
