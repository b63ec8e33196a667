/*
 * Sets up the chat SDK. A subclass supplies the data model, and onInit runs once in the app's main
 * process to start the SDK, apply the model's options, create the notifier and register a
 * connection listener. The account id and password are read lazily from the model and cached in
 * fields. Login saves them only after the SDK reports success, and logout clears the password
 * first. Connection events go to overridable hooks that do nothing here. The most recently
 * constructed instance is the one that getInstance returns.
 */
package net.obbelor.boedutea.function.easemob.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import java.util.Iterator;

import miky.android.common.util.LogUtil;

import net.obbelor.boedutea.function.easemob.model.DefaultHXSDKModel;
import net.obbelor.boedutea.function.easemob.model.HXNotifier;
import net.obbelor.boedutea.function.easemob.model.HXSDKModel;

/**
 * 环信封装入口类(认证，时间，通知)
 *
 */
public abstract class BaseHXSDK {

	private static final String TAG = BaseHXSDK.class.getSimpleName();

	private static BaseHXSDK mBaseHXSDK = null;

	protected Context mBaseContext = null;

	protected HXSDKModel mBaseHXModel = null;

	protected EMConnectionListener mBaseConnectionListener = null;

	protected String mBaseHXId = null;
	protected String mBasePassWord = null;

	private boolean mBaseSDKInited = false;

	protected HXNotifier mBaseHXNotifier = null;

	public BaseHXSDK() {
		// Each subclass construction replaces the shared instance, so getInstance returns null
		// until one has been built.
		mBaseHXSDK = this;
	}

	public static BaseHXSDK getInstance() {
		return mBaseHXSDK;
	}

	/**
	 * 初始化SDK
	 *
	 * @return true if sdk initialized successfully
	 */
	public synchronized boolean onInit(Context context) {
		// Once setup has finished, repeated calls return true without touching the SDK again.
		if (mBaseSDKInited) {
			return true;
		}

		// The context and model are kept even when the process check below returns false, so
		// getModel still works in a secondary process.
		mBaseContext = context;
		// create HX data model
		mBaseHXModel = createModel();
		if (mBaseHXModel == null) {
			mBaseHXModel = new DefaultHXSDKModel(mBaseContext);
		}

		int pid = android.os.Process.myPid();
		String processAppName = getAppName(pid);
		LogUtil.log_D(TAG, "process app name : " + processAppName);

		// 如果app启用了远程的service，此application:onCreate会被调用2次
		// 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
		// 如果查到的process name不是app的process name就立即返回
		if (processAppName == null || !processAppName.equalsIgnoreCase(mBaseHXModel.getAppProcessName())) {

			LogUtil.log_E(TAG, "enter the service process!");

			// The flag stays false here, so a later call from the main process can still complete
			// setup.
			return false;
		}

		// 初始化环信SDK,一定要先调用init()
		EMChat.getInstance().init(mBaseContext);

		if (mBaseHXModel.isSandboxMode()) {
			EMChat.getInstance().setEnv(EMChatConfig.EMEnvMode.EMSandboxMode);
		}

		// 开启SDK调试模式
		if (mBaseHXModel.isDebugMode()) {
			EMChat.getInstance().setDebugMode(true);
		}

		LogUtil.log_D(TAG, "initialize EMChat SDK");
		// 初始化环信选项
		initHXOptions();
		// 设置EMChatManager listeners
		initListener();
		// The flag is set only after the options and the listener are in place, so an exception
		// thrown earlier leaves setup open to a retry.
		mBaseSDKInited = true;

		return true;
	}

	/**
	 * 获取model类
	 */
	public HXSDKModel getModel() {
		return mBaseHXModel;
	}

	/**
	 * 获取环信id
	 */
	public String getHXId() {
		// A null from the model is not cached, so the model is asked again on every call until an
		// id is stored.
		if (mBaseHXId == null) {
			mBaseHXId = mBaseHXModel.getHXId();
		}
		return mBaseHXId;
	}

	public String getPassword() {
		if (mBasePassWord == null) {
			mBasePassWord = mBaseHXModel.getPwd();
		}
		return mBasePassWord;
	}

	public void setHXId(String hxId) {
		// Null ids are ignored, and the cached id changes only when the model reports that the
		// save succeeded, which keeps the cache and storage in step.
		if (hxId != null) {
			if (mBaseHXModel.saveHXId(hxId)) {
				mBaseHXId = hxId;
			}
		}
	}

	public void setPassword(String pwd) {
		// Unlike setHXId, this accepts null, which logout uses to clear the stored password.
		if (mBaseHXModel != null) {
			if (mBaseHXModel.savePassword(pwd)) {
				mBasePassWord = pwd;
			}
		}
	}

	protected void initHXOptions() {
		LogUtil.log_D(TAG, "init HuanXin Options");

		// 获取到EMChatOptions对象
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// 设置是否自动接受好友邀请
		options.setAcceptInvitationAlways(mBaseHXModel.getAcceptInvitationAlways());
		// 设置是否使用环信好友体系
		options.setUseRoster(mBaseHXModel.getUseHXRoster());
		// 设置是否需要已读回执
		options.setRequireAck(mBaseHXModel.getRequireReadAck());
		// 设置是否需要已送达回执
		options.setRequireDeliveryAck(mBaseHXModel.getRequireDeliveryAck());
		// 设置加载的消息条数
		options.setNumberOfMessagesLoaded(mBaseHXModel.getNumberOfMessagesLoaded());
		// createNotifier is a hook. The notifier is initialised with the context before it
		// receives its info provider, which is null unless a subclass overrides
		// getNotificationListener.
		mBaseHXNotifier = createNotifier();
		mBaseHXNotifier.init(mBaseContext);
		mBaseHXNotifier.setNotificationInfoProvider(getNotificationListener());
	}

	protected HXNotifier createNotifier() {
		return new HXNotifier();
	}

	public HXNotifier getNotifier() {
		return mBaseHXNotifier;
	}

	/**
	 * 登出操作
	 */
	public void logout(final EMCallBack emCallBack) {
		// 清除保存的密码
		setPassword(null);
		// The local password is cleared before the SDK logout runs, whatever the callback later
		// reports.
		EMChatManager.getInstance().logout(emCallBack);
	}

	public void login(final String username, final String psw, final EMCallBack callback) {
		// The caller's callback is wrapped so that the credentials are saved before the caller
		// hears of success; a null callback is allowed, and every forward checks for it.
		EMChatManager.getInstance().login(username, psw, new EMCallBack() {

			@Override
			public void onSuccess() {
				setHXId(username);// 保存上一次登录的环信id
				setPassword(psw);// 保存上一次登录的环信密码
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}

			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onError(code, message);
				}
			}
		});
	}

	public boolean isLogined() {
		return EMChat.getInstance().isLoggedIn();
	}

	/**
	 * 设置hxsdk listener
	 */
	protected void initListener() {
		LogUtil.log_D(TAG, "init listener");
		mBaseConnectionListener = new EMConnectionListener() {

			@Override
			public void onDisconnected(int error) {
				if (error == -1023) {
					// 当前账号被移除
					onCurrentAccountRemoved();
				} else if (error == -1014) {
					// 连接冲突
					onConnectionConflict();
				} else {
					// Any other code is passed unchanged to onConnectionDisconnected.
					onConnectionDisconnected(error);
				}
			}

			@Override
			public void onConnected() {
				// BaseHXSDK.this reaches the outer class's hook rather than a method of the
				// anonymous listener.
				BaseHXSDK.this.onConnectionConnected();
			}
		};

		// 注册连接监听
		EMChatManager.getInstance().addConnectionListener(mBaseConnectionListener);
	}

	/**
	 * 连接冲突
	 */
	protected void onConnectionConflict() {

	}

	/**
	 * 当前账号被移除
	 */
	protected void onCurrentAccountRemoved() {

	}

	protected void onConnectionConnected() {

	}

	protected void onConnectionDisconnected(int error) {

	}

	/**
	 * Scans the running processes for the given pid and returns that process's name only if the
	 * package manager also resolves it as an installed application. A lookup failure is swallowed
	 * and the scan continues, and null comes back when nothing matches.
	 */
	private String getAppName(int pID) {
		ActivityManager am = (ActivityManager) mBaseContext.getSystemService(Context.ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningAppProcessInfo> i = am.getRunningAppProcesses().iterator();
		PackageManager pm = mBaseContext.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = i.next();
			try {
				if (info.pid == pID) {
					// throws when the process name is not an installed package
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
					return info.processName;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * 创建hx SDKModel
	 */
	protected abstract HXSDKModel createModel();

	/**
	 * 设置NotificationListener
	 */
	protected HXNotifier.HXNotificationInfoProvider getNotificationListener() {
		// By default no provider is supplied, so the notifier receives null unless a subclass
		// overrides this.
		return null;
	}

}
