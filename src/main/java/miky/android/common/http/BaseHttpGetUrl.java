package miky.android.common.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.security.InvalidParameterException;

import miky.android.common.interfaces.Debug;
import miky.android.common.jsonconvert.JsonConvertService;
import miky.android.common.util.HttpRequestUtil;

/**
 * 采取get方式调用http协议
 * 
 * 
 */
public abstract class BaseHttpGetUrl implements Debug
{
	/**
	 * Passed as the log tag to every request.
	 */
	private static final String TAG = BaseHttpGetUrl.class.getSimpleName();
	
	private final int TYPE_UI = 17;
	private final int TYPE_DELAY = 18;
	
	/**
	 * 请求回调
	 *
	 */
	public interface HttpCallBack
	{
		void doInUI(Object object, int requestType);
	}
	
	/**
	 * The handler is created on the thread that builds this object, so doInUI runs on that
	 * thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == TYPE_UI)
			{
				if (msg.obj != null)
				{
					ResultClass result = (ResultClass) msg.obj;
					result.mHttpCallBack.doInUI(result.mObject, result.mRequestType);
				}
			}
			else if (msg.what == TYPE_DELAY)
			{
				// A delayed retry reuses the last ResultClass, so it repeats the same URL, type
				// and callback.
				new UpdateThread().start();
			}
		}
	};
	
	/**
	 * The last request from this instance: a second requestServer replaces it, and each thread
	 * keeps the one it was created with.
	 */
	private ResultClass mResultClass;
	
	private class ResultClass
	{
		private Class<?> mClassType = null;
		private int mRequestType;
		private String mUrl;
		private Object mObject;
		private HttpCallBack mHttpCallBack;
	}
	
	/**
	 * 发起请求
	 */
	public final void requestServer(int requestType, HttpCallBack httpCallBack)
	{
		// Throws InvalidParameterException for an empty URL, a null class type or a null callback,
		// before any thread starts.
		initResultClass(requestType, httpCallBack);
		if (mResultClass != null)
		{
			new UpdateThread().start();
		}
	}
	
	/**
	 * 初始化基本参数
	 * @param requestType
	 * @param httpCallBack
	 */
	private void initResultClass(int requestType, HttpCallBack httpCallBack)
	{
		mResultClass = new ResultClass();
		mResultClass.mRequestType = requestType;
		mResultClass.mUrl = judgeData(getServiceUrl());
		mResultClass.mClassType = judgeType(getClassType());
		mResultClass.mHttpCallBack = judgeCall(httpCallBack);
	}
	
	/**
	 * 再一次发起请求
	 * @param delayTime delayTime
	 */
	public final void requestServerAgain(int delayTime)
	{
		if (mResultClass != null)
		{
			// Negative delays are clamped to zero. Nothing is sent if requestServer was never
			// called.
			mHandler.sendEmptyMessageDelayed(TYPE_DELAY, delayTime <= 0 ? 0 : delayTime);
		}
	}
	
	/**
	 * 请求完成，更新状态
	 * @param result result
	 */
	public abstract void updateStatus(boolean result);
	
	/**
	 * 获取请求对应的url
	 *
	 * @return String
	 */
	public abstract String getServiceUrl();
	
	/**
	 * 获取接收类数据类型
	 *
	 * @return Class<?>
	 */
	public abstract Class<?> getClassType();
	
	/**
	 * 检测数据的合法性
	 *
	 * @param entity entity
	 * @return String
	 */
	private String judgeData(String entity)
	{
		if (entity == null || entity.length() <= 0)
		{
			throw new InvalidParameterException("no url, no method! error...");
		}
		else
		{
			// do nothing
		}
		
		return entity;
	}
	
	/**
	 * 检测数据的合法性
	 *
	 * @param classType classType
	 * @return Class<?>
	 */
	private Class<?> judgeType(Class<?> classType)
	{
		if (classType == null)
		{
			throw new InvalidParameterException("you should update classType...");
		}
		else
		{
			// do nothing
		}
		return classType;
	}
	
	/**
	 * 检测数据的合法性
	 *
	 * @param httpCallBack httpCallBack
	 * @return HttpCallBack
	 */
	private HttpCallBack judgeCall(HttpCallBack httpCallBack)
	{
		if (httpCallBack == null)
		{
			throw new InvalidParameterException("the callback is null...");
		}
		else
		{
			// do nothing
		}
		return httpCallBack;
	}
	
	private class UpdateThread extends Thread
	{
		private final ResultClass mRequest = mResultClass;
		
		public void run()
		{
			super.run();
			
			// Priority 11 is just below THREAD_PRIORITY_BACKGROUND (10), so this thread yields to
			// the UI.
			Process.setThreadPriority(11);
			
			String webStr = HttpRequestUtil.getInstance().requestHttp(true, TAG, mRequest.mUrl);
			
			if (webStr == null)
			{
				updateStatus(false);
			}
			else
			{
				// A body that fails to convert is reported as a failure and never reaches doInUI.
				Message msg = mHandler.obtainMessage(TYPE_UI);
				ResultClass result = new ResultClass();
				result.mRequestType = mRequest.mRequestType;
				result.mHttpCallBack = mRequest.mHttpCallBack;
				result.mObject = JsonConvertService.getInstance().convertObject(webStr.toString(), mRequest.mClassType);
				updateStatus(result.mObject != null);
				if (result.mObject != null)
				{
					msg.obj = result;
					msg.sendToTarget();
				}
			}
		}
	}
	
}
