/*
 * Runs an Android service that fetches the text at a URL over and over on its own looper thread,
 * saves it in preferences under a key, and passes the result to the subclass callbacks. onCreate
 * checks the key and URL, calls isRunning(true) and starts UpdateThread, which sets up a Looper
 * and a HandlerTimer. onStartCommand and onDestroy wait until that thread has published them. Each
 * TYPE_UPDATE message fetches the URL. A success stores the text, calls updateNew and schedules
 * the next fetch, while a failure hands the cached text to updateOld and schedules nothing.
 */
package miky.android.common.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.security.InvalidParameterException;

import miky.android.common.interfaces.Debug;
import miky.android.common.util.ContextUtil;
import miky.android.common.util.HttpRequestUtil;
import miky.android.common.util.LogUtil;
import miky.android.common.util.MD5Utils;
import miky.android.common.util.PreferencesUtils;

public abstract class BaseHttpGetUrlService extends Service implements Debug{
	
	private static final String TAG = BaseHttpGetUrlService.class.getSimpleName();
	
	//key
	private String mXmlKey;
	//waiting time
	private final int WAIT_TIME = 100 ; 
	//update / from network
	private final int TYPE_UPDATE =1;
	//handler
	private volatile HandlerTimer mTimer = null;
	//looper
	private volatile Looper mServiceLooper;
	//service
	private String mServiceUrl;
	
	private boolean mHasData= false;
		
	public abstract String getServiceStr();
	/**
	 * Read after every successful fetch as the delay in milliseconds until the next one; a value
	 * of 0 or less stops the service after that success.
	 */
	public abstract int  		updateDuration();
		
	/**
	 * Must be non-empty or onCreate throws; the value returned by MD5Utils.MD5 for it becomes the
	 * preference key.
	 */
	public abstract String 	getXMlKey();
	public abstract void 		isRunning(boolean isRunning);
	public abstract void 		updateOld(Object old);
	public abstract void 		updateNew(Object newInfo);
	public abstract void 		updateStatus(boolean isSuccess);
	
	/**
	 * Replaces any pending update with one due after delaytime ms. A failed fetch schedules
	 * nothing, so this is how a subclass retries. It does nothing before the worker thread has
	 * created mTimer.
	 */
	public void retryUpdate(int delaytime){
		if(mTimer != null ){
			mTimer.removeMessages(TYPE_UPDATE);
			mTimer.sendEmptyMessageDelayed(TYPE_UPDATE , delaytime);
		}
		
	}
	
	/**
	 * An invalid URL is logged and ignored, keeping the old one. A valid URL is stored from the
	 * caller's thread and fetched at once on the looper thread.
	 */
	public void changeServiceUrl(String serviceUrl){
		boolean error = false;
		try{
			judgeData(serviceUrl);
		}catch(Exception e){
			error = true;
			if(isDebug()){
				LogUtil.log_E(TAG, "Exception");
			}
		}
		if(!error && mTimer != null ){
			mTimer.removeMessages(TYPE_UPDATE);
			mTimer.sendEmptyMessage(TYPE_UPDATE);
		}
	}
	
	private void judgeData(String serviceUrl) {
		if ( serviceUrl == null || serviceUrl.length() <= 0 ) {
			throw new InvalidParameterException("no url, no method! error...");
		}
		mServiceUrl = serviceUrl ;
	}	
	
	private void judgeKey(String Key){
		if (Key == null || Key.length() <= 0 ) {
			throw new InvalidParameterException("no Key! error...");
		}
		mXmlKey = MD5Utils.MD5(Key) ;
	}
	
	@Override
	public final IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public final void onCreate() {
		super.onCreate();
		// The key and URL are checked before isRunning and the thread start, so bad input throws
		// out of onCreate before any fetch runs.
		judgeKey(getXMlKey());
		judgeData(getServiceStr());
		isRunning(true) ;
		updateInfo();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Polls in 100 ms waits until UpdateThread has published its Looper. Quitting it drops
		// pending updates, and clearing the URL makes handleMessage skip any message still being
		// handled.
		while (mServiceLooper == null) {
			synchronized (this) {
				try {
					wait(WAIT_TIME);
				} catch (InterruptedException e) {
				}
			}
		}
		mServiceLooper.quit();
		mServiceUrl = null;
		isRunning(false) ;
	}
	
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// Waits until mTimer exists so the update message is not lost. A null intent returns
		// START_NOT_STICKY; otherwise an update runs at once and START_REDELIVER_INTENT is
		// returned.
		while (mTimer == null) {
			synchronized (this) {
				try {
					wait(WAIT_TIME);
				} catch (InterruptedException e) {
				}
			}
		}
		if (intent == null) {
			return START_NOT_STICKY;
		} else {
			mTimer.removeMessages(TYPE_UPDATE);
			mTimer.sendEmptyMessage(TYPE_UPDATE);
			return START_REDELIVER_INTENT;
		}
	}
	
	private void updateInfo(){
		new UpdateThread().start();
	}
	
	@SuppressLint("HandlerLeak")
	private class HandlerTimer extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mServiceUrl != null && mServiceUrl.length() > 0 ) {
				switch (msg.what) {
				case TYPE_UPDATE:
					if(updateServiceInfo(mServiceUrl)){
						// For example, 60000 schedules the next fetch one minute later, and 0
						// calls stopSelf.
						int duration = updateDuration();
						if(duration > 0 ){
							mTimer.sendEmptyMessageDelayed(TYPE_UPDATE, duration);
						}else{
							stopSelf(); 
						}
					}
					break;
				}
			}
		}
		
		
		
		/**
		 * Returns true only when the fetch gave non-null text. Otherwise any cached text goes to
		 * updateOld and updateStatus(false) is reported.
		 */
		private boolean updateServiceInfo(String url) {
			boolean ret = false;
			String webStr = getWebContent(url.toString());
				if (webStr == null) {
					if (updateOldInfo()) {
						if (!mHasData) {
							mHasData = true;
						}
					}
					updateStatus(false);
				} else {
					updateStatus(true);
					mHasData = true;
					if (webStr != null) {
						updateData(webStr.toString());
					}
					ret = true;
				}
			return ret;
		}
		
		private boolean updateOldInfo(){
			String web_Str = PreferencesUtils.getString(
					ContextUtil.getInstance().getApplicationContext(),
					mXmlKey);
			if (web_Str != null) {
				updateOld(web_Str);
				return true;
			} else {
				return false;
			}
		}
		private String getWebContent(String url){
			return HttpRequestUtil.getInstance().requestHttp(isDebug(), TAG, url);
		}
		
		/**
		 * Stores the text before notifying, so a later failed fetch hands this value to updateOld.
		 */
		private void updateData(String info){
			if(info != null){
				PreferencesUtils.putString(
						ContextUtil.getInstance().getApplicationContext(),
						mXmlKey , info);   
				updateNew(info);	
			}
		}
	}
	
	private class UpdateThread extends Thread {
		public UpdateThread() {}
		
		@Override
		public void run() {
			super.run();
			// BACKGROUND (10) plus LESS_FAVORABLE (1) gives priority 11, slightly below normal
			// background work.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
					+ android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
			// prepare must come before the Handler is built, because the no-argument Handler binds
			// to the current thread's Looper. mServiceLooper is set before mTimer, so a thread
			// that sees mTimer also finds the looper.
			Looper.prepare();
			mServiceLooper = Looper.myLooper();
			mTimer = new HandlerTimer();
			Looper.loop();
		}
	}
}
