/*
 * Reacts to connectivity-change broadcasts, whether delivered through the foreground or the
 * background entry point. On each one it first lets the subclass register network types through
 * createNetListener and addNetType. It then looks up the NetworkInfo of each registered type, in
 * registration order, and hands that list to onNetChange.
 */
package miky.android.common.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.LogUtil;

/**
 * 网络监听，可以监听多种类型
 * 
 *
 */
public abstract class BaseNetStatusReceiver extends BaseReceiver
{
	// 日志标识
	private final String TAG = BaseNetStatusReceiver.class.getSimpleName();
	
	/**
	 * Never cleared, so every addNetType call appends to it, duplicates included.
	 */
	private ArrayList<Integer> mListenerList = new ArrayList<Integer>();
	
	/**
	 * @Title: addNetType
	 * @Description: 添加监听网络的类型
	 * @param netTypes void
	 */
	public void addNetType(int netTypes)
	{
		// Negative types are ignored; zero and positive ones are kept.
		if (netTypes >= 0)
		{
			mListenerList.add(netTypes);
		}
		else
		{
			// do nothing
		}
	}
	
	@Override
	public final void exceOper(Context cxt, Intent intent)
	{
		execOper(cxt, intent);
	}
	
	@Override
	public final void exceOperInBG(Context cxt, Intent intent)
	{
		execOper(cxt, intent);
	}
	
	/**
	 * @Title: execOper
	 * @Description: 执行内部方法
	 * @param cxt
	 * @param intent void
	 */
	private void execOper(Context cxt, Intent intent)
	{
		// Broadcasts with any other action are ignored, and createNetListener is not called for
		// them.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			// 更新监听配置
			createNetListener();

			// 校验是否有监听的网络类型
			if (mListenerList != null && mListenerList.size() > 0)
			{
				// If the lookup throws, onNetChange still runs, with a null list or one holding
				// only the types read before the failure.
				ArrayList<NetworkInfo> infoList = null;
				
				try
				{
					ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
					
					infoList = new ArrayList<NetworkInfo>();
					for (Integer type : mListenerList)
					{
						// getNetworkInfo returns null for a type the device does not support, so
						// entries can be null.
						infoList.add(connectivityManager.getNetworkInfo(type));
					}
				}
				catch (Exception e)
				{
					if (isDebug())
					{
						LogUtil.log_W(TAG, "===============Exception===============");
					}
				}
				
				// 变更网络
				onNetChange(infoList, cxt);
			}
		}
	}
	
	/**
	 * @Title: onNetChange
	 * @Description: 网络变化
	 * @param infoList
	 * @param context void
	 */
	public abstract void onNetChange(List<NetworkInfo> infoList, Context context);
	
	/**
	 * @Title: createNetListener
	 * @Description: 创建网络改变监听, 通过addNetType添加监听的网络类型
	 */
	public abstract void createNetListener();
}
