/*
 * Validates a request, fetches its URL on a new worker thread, takes the child JSON object named
 * by the service method, converts it to the subclass's class type and delivers it through doInUI
 * on the Handler's thread. Each call to requestServer builds its own ResultClass inside its
 * thread, so concurrent requests share no request state. Failures call updateStatus(false) on the
 * worker thread and never reach doInUI.
 */
package miky.android.common.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.security.InvalidParameterException;

import miky.android.common.entity.HttpServiceEntity;
import miky.android.common.interfaces.Debug;
import miky.android.common.jsonconvert.JsonConvertService;
import miky.android.common.util.HttpRequestUtil;
import miky.android.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求数据，获取json后，找到json中应该接收的类型，然后转换成对象，回调到界面层
 *
 */
public abstract class BaseHttpRequest implements Debug
{
	/**
	 * Passed as the tag argument of every requestHttp call made by this class.
	 */
	private static final String TAG = BaseHttpRequest.class.getSimpleName();
	
	private final int TYPE_UI = 1;
	
	/**
	 * 请求回调
	 *
	 */
	public interface HttpCallBack
	{
		void doInUI(Object object, int requestType);
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the subclass
	 * instance, so doInUI runs on that thread and construction needs a Looper there.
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
		}
	};
	
	/**
	 * 发起请求
	 * 
	 * @return void
	 */
	public final void requestServer(int requestType, HttpCallBack httpCallBack)
	{
		(new UpdateThread(requestType, judgeCall(httpCallBack), judgeData(getServiceAttr()), judgeType(getClassType()))).start();
	}
	
	/**
	 * 解析完成，更新状态
	 * 
	 * @param result result
	 * @return void
	 */
	public abstract void updateStatus(boolean result);

	/**
	 * 获取请求对应的属性
	 *
	 * @return HttpServiceEntity
	 */
	public abstract HttpServiceEntity getServiceAttr();

	/**
	 * 获取接收类数据类型
	 *
	 * @return Class<?>
	 */
	public abstract Class<?> getClassType();

	/**
	 * 检测数据的合法性
	 *
	 * @param entity
	 * @return HttpServiceEntity
	 */
	private HttpServiceEntity judgeData(HttpServiceEntity entity)
	{
		// The null checks come before the length checks, and short-circuiting keeps length() from
		// being called on a null method or URL.
		if (entity == null || entity.getServiceMethod() == null || entity.getServiceUrl() == null || entity.getServiceMethod().length() <= 0
				|| entity.getServiceUrl().length() <= 0)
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
	 * @param classType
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
	 * @param httpCallBack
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
		
		/**
		 * Built in the constructor, on the caller's thread, and then owned by this one thread.
		 */
		private ResultClass mResultClass;

		/**
		 * 构造方法
		 *
		 * @param requestType requestType
		 */
		public UpdateThread(int requestType, HttpCallBack httpCallBack, HttpServiceEntity httpServiceEntity, Class<?> classType)
		{
			mResultClass = new ResultClass();
			mResultClass.mRequestType = requestType;
			mResultClass.mServiceEntity = httpServiceEntity;
			mResultClass.mClassType = classType;
			mResultClass.mHttpCallBack = httpCallBack;
		}
		
		public void run()
		{
			super.run();
			
			// Lowers this worker's scheduling priority (larger values mean lower priority on
			// Android) before the blocking network call.
			Process.setThreadPriority(11);
			
			String webStr = HttpRequestUtil.getInstance().requestHttp(true, TAG, mResultClass.mServiceEntity.getServiceUrl());
			
			JSONObject json = null;
			
			if (webStr == null)
			{
				updateStatus(false);
			}
			else
			{
				try
				{
					// Parses the whole body and keeps only the child object keyed by the service
					// method: with method "list", the body {"list":{"a":1}} yields {"a":1}. A body
					// that is not JSON, or has no object under that key, throws and leaves json
					// null.
					json = new JSONObject(webStr).getJSONObject(mResultClass.mServiceEntity.getServiceMethod());
				}
				catch (JSONException e)
				{
					if (isDebug())
					{
						LogUtil.log_E(TAG, "JSONException");
					}
				}
				finally
				{
					// This finally block, not the catch, decides the outcome: a null json means
					// failure whether or not an exception was logged.
					if (json != null)
					{
						// Unlike BaseHttpGetUrl, success is not reported through updateStatus.
						// Only failures call it, and a child object that does not map to the
						// class type is one.
						Message msg = mHandler.obtainMessage(TYPE_UI);
						// The child object is serialized again so the converter receives a plain
						// JSON string.
						mResultClass.mObject = JsonConvertService.getInstance().convertObject(json.toString(), mResultClass.mClassType);
						msg.obj = mResultClass;
						
						if (mResultClass.mObject != null)
						{
							msg.sendToTarget();
						}
						else
						{
							updateStatus(false);
						}
					}
					else
					{
						// Reached when the body is not JSON or lacks the child object.
						updateStatus(false);
					}
				}
			}
		}
	}
	
	/**
	 * 结果
	 *
	 */
	private class ResultClass
	{
		private int mRequestType;
		private HttpServiceEntity mServiceEntity;
		private Object mObject;
		private Class<?> mClassType = null;
		private HttpCallBack mHttpCallBack;
	}
	
}
