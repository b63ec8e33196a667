/*
 * Polls an HTTP URL on a background looper thread and keeps one JSON object from each response.
 * That object sits in the response under the name given by the entity's method, and it is saved in
 * preferences and sent to the subclass callbacks. onCreate checks the key and entity, fixes the
 * interval between fetches and starts UpdateThread, which sets up the Looper and HandlerTimer that
 * onStartCommand and onDestroy wait for. Each TYPE_UPDATE message fetches with a fresh
 * DefaultHttpClient. Only a parsed object triggers the next fetch, after the fixed interval, while
 * a failure leaves rescheduling to retryUpdate or a new start command.
 */
package miky.android.common.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.security.InvalidParameterException;

import miky.android.common.entity.HttpServiceEntity;
import miky.android.common.interfaces.Debug;
import miky.android.common.util.ContextUtil;
import miky.android.common.util.LogUtil;
import miky.android.common.util.PreferencesUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpService extends Service implements Debug{
	
	private static final String TAG = BaseHttpService.class.getSimpleName();
	
	//http 
	private static final int	HTTP_TIME_OUT 		= 5 * 1000; 
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, one hour; used when updateDuration returns 0 or less.
	 */
	private static final int	UPDATE_DURATION 	= 60 * 60 * 1000; 
	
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
	private HttpServiceEntity mServiceEntity;
	
	/**
	 * Fixed once in onCreate; later changes to updateDuration's result are not seen.
	 */
	private int mUpdateDuration = UPDATE_DURATION ;
	
	private boolean mHasData= false;
		
	public abstract HttpServiceEntity getServiceAttr();
	public abstract int  		updateDuration();
	
	public abstract String 	getXMlKey();
	public abstract void 	isRunning(boolean isRunning);
	public abstract void 	updateOld(Object old);
	public abstract void 	updateNew(Object newInfo);
	public abstract void 	updateStatus(boolean isSuccess);
	
	/**
	 * Replaces any pending update with one after delaytime ms; does nothing until the worker
	 * thread has created mTimer.
	 */
	public void retryUpdate(int delaytime){
		if(mTimer != null ){
			mTimer.removeMessages(TYPE_UPDATE);
			mTimer.sendEmptyMessageDelayed(TYPE_UPDATE , delaytime);
		}
	}
	
	/**
	 * An invalid entity is logged and ignored, keeping the previous one; a valid entity starts a
	 * fetch at once.
	 */
	public void changeServiceEntity(HttpServiceEntity  serviceObj){
		boolean error = false;
		try{
			judgeData(serviceObj);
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
	
	/**
	 * Needs a non-empty URL and a non-empty method, because the method names the JSON member to
	 * extract.
	 */
	private void judgeData(HttpServiceEntity  serviceObj) {
		if (serviceObj == null ||
				serviceObj.getServiceMethod() == null ||
				serviceObj.getServiceUrl() == null ||
				serviceObj.getServiceMethod().length() <= 0 ||
				serviceObj.getServiceUrl().length() <= 0 ) {
			throw new InvalidParameterException("no url, no method! error...");
		}
		mServiceEntity= serviceObj ;
	}	
	
	private void judgeKey(String Key){
		if (Key == null || Key.length() <= 0 ) {
			throw new InvalidParameterException("no Key! error...");
		}
		// The key is used unchanged as the preference name.
		mXmlKey = Key ;
	}
	
	@Override
	public final IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public final void onCreate() {
		super.onCreate();
		judgeKey(getXMlKey());
		judgeData(getServiceAttr());
		isRunning(true) ;
		// For example, 0 becomes 3,600,000 ms and 30000 stays 30 seconds.
		mUpdateDuration = updateDuration() ;
		mUpdateDuration = (mUpdateDuration <= 0)? UPDATE_DURATION:mUpdateDuration ;
		updateInfo();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Polls in 100 ms waits until the Looper exists, then quits it. Clearing the entity makes
		// any message still handled skip the fetch.
		while (mServiceLooper == null) {
			synchronized (this) {
				try {
					wait(WAIT_TIME);
				} catch (InterruptedException e) {
				}
			}
		}
		mServiceLooper.quit();
		mServiceEntity = null;
		isRunning(false) ;
	}
	
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// Waits for mTimer so the update is not lost. A null intent returns START_NOT_STICKY;
		// otherwise it fetches at once and returns START_REDELIVER_INTENT.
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
			if (mServiceEntity != null ) {
				switch (msg.what) {
				case TYPE_UPDATE:
					// Only a success reschedules, after mUpdateDuration.
					if(updateServiceInfo( mServiceEntity.getServiceUrl(),  mServiceEntity.getServiceMethod())){
						mTimer.sendEmptyMessageDelayed(TYPE_UPDATE, mUpdateDuration);
					}
					break;
				}
			}
		}
		
		
		
		/**
		 * Three outcomes. A null body sends cached text to updateOld and reports failure. A body
		 * that is not JSON, or has no object under method, reports true and then false and stores
		 * nothing. Otherwise the member is stored and passed on. Example: with method "w" and body
		 * {"w":{"t":20}}, {"t":20} is saved.
		 */
		private boolean updateServiceInfo(String url, String method) {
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
					JSONObject jsonObj = null;
					boolean bJson = false;
					try {
						// getJSONObject throws JSONException when the member is missing or is not
						// an object, which sends control to the failure path.
						jsonObj = new JSONObject(webStr)
								.getJSONObject(method);
						bJson = true ;
					} catch (JSONException e) {
						if(isDebug()){
							LogUtil.log_E(TAG, "JSONException");	
						}
					}finally{
						mHasData = true ;
						if(bJson){
							if (jsonObj != null ) {
									updateData(jsonObj.toString());
									ret = true;
							} else {
								updateStatus(false);
							}
						}else{
							updateStatus(false);
							// any failure while parsing ends the update quietly
							return ret;
						}
					}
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
		/**
		 * Both the connection and socket timeouts are 5000 ms. Only a 200 response yields the
		 * body; any other status or exception gives null. The connection manager is shut down in
		 * finally on every path.
		 */
		private String getWebContent(String url){
			String getRet = null;
			HttpGet get = new HttpGet(url);
			HttpClient client = new DefaultHttpClient();
			client.getParams().setIntParameter("http.socket.timeout", HTTP_TIME_OUT);
			client.getParams().setIntParameter("http.connection.timeout", HTTP_TIME_OUT);
			try {
				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {
					getRet = EntityUtils.toString(response.getEntity());
				}
			} catch (ConnectTimeoutException cte) {				
				if(isDebug()){
					LogUtil.log_E(TAG, "Time out");	
				}
				return null;
			} catch (ClientProtocolException e) {
				if(isDebug()){
					LogUtil.log_E(TAG, "Protocol Exception");	
				}
				return null;
			} catch (IOException e) {
				if(isDebug()){
					LogUtil.log_E(TAG, "IOException");
				}
				return null;
			} catch (Exception e) {
				if(isDebug()){
					LogUtil.log_E(TAG, "Other Exception");
				}
				return null;
			} finally {
				client.getConnectionManager().shutdown();
			}
			return getRet;
		}
		
		/**
		 * Saving before updateNew lets a later failed fetch hand this object's text to updateOld.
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
			// BACKGROUND (10) plus LESS_FAVORABLE (1) gives priority 11.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
					+ android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
			// The Handler needs this thread's Looper prepared first. The looper is published
			// before mTimer, so a caller that sees mTimer finds mServiceLooper set.
			Looper.prepare();
			mServiceLooper = Looper.myLooper();
			mTimer = new HandlerTimer();
			Looper.loop();
		}
	}
}
