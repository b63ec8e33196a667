/*
 * Lets a subclass decide in onUpdate whether a broadcast matters, then posts the work to one
 * background thread shared by every instance. There the current local time is copied into a
 * TimeEntity, an am/pm label is added through updateTimeFormat when the system uses the 12-hour
 * setting, and updateTimeBG and then operOtherBG run. Tasks run one at a time in the order they
 * were posted.
 */
package miky.android.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.format.Time;

import miky.android.common.entity.TimeEntity;
import miky.android.common.interfaces.Debug;
import miky.android.common.util.LogUtil;

/**
 * 所有获取时间的接收器，都应该继承
 * 
 *
 */
public abstract class BaseTimeChangeReceiver extends BroadcastReceiver implements Debug
{
	// 日志标识
	private final String TAG = BaseTimeChangeReceiver.class.getSimpleName();
	
	private class TimeTask implements Runnable
	{
		
		private Context mContext;
		
		public TimeTask(Context context)
		{
			mContext = context;
		}
		
		public void run()
		{
			if (null != mContext)
			{
				// 获取时间
				Time t = new Time();
				t.setToNow();
				
				// 初始化时间
				TimeEntity time = new TimeEntity();
				time.setHour(t.hour);
				time.setMinute(t.minute);
				time.setYear(t.year);
				// Time.month counts from 0, so March (2) is stored as 3.
				time.setMonth(t.month + 1);
				time.setDay(t.monthDay);
				time.setSecond(t.second);
				
				try
				{
					// The setting can be absent, giving null; that case, any value other than
					// "12", and any exception all leave the format empty.
					String strTimeFormat = Settings.System.getString(mContext.getContentResolver(), Settings.System.TIME_12_24);
					
					if (null != strTimeFormat)
					{
						// With the 12-hour setting, hour 9 passes true to updateTimeFormat and
						// hour 15 passes false.
						if (strTimeFormat.equals("12"))
						{
							// Only hours before 12 count as am, so noon is passed as false.
							time.setTimeFormat(updateTimeFormat(t.hour < 12 ? true : false));
						}
						else
						{
							time.setTimeFormat("");
						}
					}
					else
					{
						time.setTimeFormat("");
					}
				}
				catch (Exception e)
				{
					time.setTimeFormat("");
				}
				
				// 更新时间
				updateTimeBG(time, mContext);
				
				// 执行其他操作
				operOtherBG(mContext);
			}
			else
			{
				// do nothing
			}
		}
	}
	
	/**
	 * Static, so it is started once when the class loads and serves all subclasses; its priority
	 * value 11 is lower than the default.
	 */
	private static final HandlerThread mWorkerThread = new HandlerThread("timer-loader", 11);
	
	private static final Handler mWorker;
	
	static
	{
		mWorkerThread.start();
		// Bound to the worker's Looper, so every posted TimeTask runs on that thread and never on
		// the thread that called onReceive.
		mWorker = new Handler(mWorkerThread.getLooper());
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// When onUpdate returns false, no task is queued and no time is read.
		if (onUpdate(context, intent))
		{
			if (isDebug())
			{
				LogUtil.log_W(TAG, "*************system time changed*************");
			}
			
			// The task runs after onReceive returns, so it holds on to the context it was given.
			enqueueTask(new TimeTask(context));
		}
		else
		{
			// do nothing
		}
	}
	
	private void enqueueTask(TimeTask timerTask)
	{
		mWorker.post(timerTask);
	}
	

	/**
	 * @return
	 * @Title: onUpdate
	 * @Description: 是否更新
	 * @param intent
	 */
	public abstract boolean onUpdate(Context context, Intent intent);
	
	/**
	 * @Title: operOtherBG
	 * @Description: 执行其他后续操作
	 * @param context void
	 */
	public abstract void operOtherBG(Context context);
	
	/**
	 * @Title: updateTimeBG
	 * @Description: 更新时间
	 * @param time void
	 */
	public abstract void updateTimeBG(TimeEntity time, Context mContext);
	
	/**
	 * @param am
	 * @return
	 * @Title: updateTimeFormat
	 * @Description: 更新时间格式
	 */
	public abstract String updateTimeFormat(boolean am);
	
}
