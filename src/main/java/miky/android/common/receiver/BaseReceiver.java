/*
 * Broadcast receiver template that drops broadcasts with a null context, a null intent or an empty
 * action, then hands the rest to subclass hooks. isInBG picks the path: false runs exceOper on the
 * calling thread inside onReceive, true starts a new BGThread that calls exceOperInBG. isDebug
 * only controls whether the steps are logged.
 */
package miky.android.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import miky.android.common.interfaces.Debug;
import miky.android.common.util.LogUtil;

public abstract class BaseReceiver extends BroadcastReceiver implements Debug {
	private final String TAG = BaseReceiver.class.getSimpleName();

	/**
	 * Declared final so subclasses change behaviour only through the three abstract hooks.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// judgement params
		if ((context == null) || (intent == null))
			return;
		if (isDebug()) {
			LogUtil.log_D(TAG, "=============== enter onReceive ==============");
		}
		String action = intent.getAction();
		if (isDebug()) {
			LogUtil.log_D(TAG, "=============== action " + action + " ==============");
		}
		if ((action == null) || (action.length() <= 0)) {
			return;
		}
		if (!isInBG()) {
			if (isDebug()) {
				LogUtil.log_D(TAG, "=============== enter exceOper ==============");
			}
			exceOper(context, intent);
		} else {
			// use background thread
			BGThread workThread = new BGThread(context, intent);
			// A new thread is started for each broadcast, and onReceive returns at once without
			// waiting for it to finish.
			workThread.start();
		}
	}

	public abstract boolean isInBG();

	public abstract void exceOper(Context context, Intent intent);

	public abstract void exceOperInBG(Context context, Intent intent);

	private class BGThread extends Thread {

		private Intent mIntent = null;
		private Context mContext;

		public BGThread(Context context, Intent intent) {
			this.mContext = context;
			this.mIntent = intent;
		}

		@Override
		public void run() {
			super.run();
			// Run with a lower priority than the UI thread
			android.os.Process.setThreadPriority(11);
			if (isDebug()) {
				LogUtil.log_D(TAG, "=============== enter exceOperInBG ==============");
			}
			// The same context and intent that onReceive received are passed on; the null check
			// repeats the guard from onReceive.
			if ((mIntent != null) && (mContext != null)) {
				exceOperInBG(mContext, mIntent);
			}
		}

	}
}
