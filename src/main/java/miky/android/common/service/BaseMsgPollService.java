/*
 * An abstract Android service that polls a server on a timer whose interval grows, and sends
 * queued response requests with optional status-bar notifications. onCreate checks the subclass's
 * decode classes, fills in timing defaults and starts a background thread whose Looper hosts
 * HandlerTimer; onStartCommand waits for that handler, then restarts polling. Each TYPE_REQUEST
 * message makes getMsgService post the subclass's request, and the two HTTP handlers decode the
 * reply as JSON and call onSuc, onSucException or onFail. A later poll is scheduled only when
 * caculateNextPollTime runs, and queued entities go out only when startNotification runs. The
 * backoff state sits in atomics shared between the handler thread and callers.
 */
package miky.android.common.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import miky.android.common.jsonconvert.JsonConvertService;
import miky.android.common.util.AsyncHttpClientUtils;
import miky.android.common.util.LogUtil;

import org.apache.http.Header;

/**
 * Subclasses supply configuration, network state and result handling through the abstract methods,
 * while the final lifecycle methods keep the threading and scheduling fixed.
 */
@SuppressWarnings(value = { "HandlerLeak", "unchecked" })
public abstract class BaseMsgPollService extends Service {

	/**
	 * 定时器最大等待间隔时间
	 */
	private final int MAX_DURATION = 300000;

	/**
	 * 定时器最小等待间隔时间
	 */
	private final int MIN_DURATION = 10000;

	/**
	 * 间隔时间增长数：如初始值为 10000 ，则间隔时间的增长: 10000->20000->40000->80000->160000
	 * 若初始值为 2*10000，则间隔时间的增长为 20000->40000->80000->160000-->300000
	 */
	private final int INCREASE_NUM = 2;

	/**
	 * 编码
	 */
	private final String ENCODING = "UTF-8";

	/**
	 * 毫秒，系统延迟处理时间
	 */
	private final int WAIT_TIME = 100;

	/**
	 * 定时器的消息类型
	 */
	private final int TYPE_REQUEST = 0x21;

	/**
	 * 日志常量
	 */
	private static final String TAG = BaseMsgPollService.class.getSimpleName();

	/**
	 * 消息处理对象
	 */
	private volatile HandlerTimer mTimer = null;

	/**
	 * 消息服务 Looper
	 */
	private volatile Looper mServiceLooper;

	/**
	 * 随机数对象，用于 notification 的 id 与 PendingIntent 请求码的生成
	 */
	private Random mRandom = null;

	/**
	 * 当前时间间隔 单位：毫秒
	 */
	private AtomicInteger mCurMsgTime = new AtomicInteger();

	/**
	 * 等级因子的增量系数
	 */
	private final int INCREASE_POLLNUM = 4;

	/**
	 * 下次需要轮询的次数 每经历 POLLGRADE 等级因子后，需轮询的次数 DES_POLLNUM =
	 * POLL_GRADE*INCREASE_POLLNUM
	 */
	private AtomicInteger mDesPollNum = new AtomicInteger();

	/**
	 * 轮询的等级因子
	 */
	private final int POLLGRADE = 0x1;

	/**
	 * 当前轮询的等级因子
	 */
	private AtomicInteger mPollGrade = new AtomicInteger();

	/**
	 * 是否需要增加时间间隔轮询的防备机制 可避免网络需要一定恢复时间的情况引起的 重复POLLIOC_NUM * POLLGRACDE 次的问题
	 */
	private AtomicBoolean mIncreasePollNum = new AtomicBoolean(false);

	/**
	 * 通知、回调对象集合
	 */
	private LinkedList<ResponseServerEntity> mResponseList = null;
	// Fetched on the first startNotification pass that has notifications enabled, and null until
	// then.
	private NotificationManager mNotificationManager = null;

	/**
	 * 轮训时间对象
	 */
	private MsgTime mMsgTime = null;

	/**
	 * 请求结果回调泛行类
	 */
	private Class<?> mBackRequestClass = null;

	/**
	 * 响应结果回调泛行类
	 */
	private Class<?> mBackResponseClass = null;

	/**
	 * 回调结果枚举，用于onSuc 和 onFail 方法的 type 判断
	 */
	public enum BackType {
		/**
		 * Callbacks receive these as ordinals: type 0 is a poll result decoded with
		 * getBackRequestClass, and type 1 is the result of a flushed response entity decoded with
		 * getBackResponseClass.
		 */
		Request, Response
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and runs only as a started service.
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();

		initParams();
	}

	// The order matters. A missing decode class throws before any thread starts, and the timing
	// defaults are in place before the polling thread exists. isRunning(true) is reported once the
	// thread has been started, possibly before its handler is created.
	private void initParams() {

		initBackClass();

		initTime();

		updateInfo();

		isRunning(true);
	}

	// Entities are queued only while isNotificationEnabled returns true and are dropped otherwise;
	// nothing is sent until startNotification drains the queue.
	public final void addResponseList(ResponseServerEntity responseEntity) {
		if (isNotificationEnabled()) {
			doResponseList(ResponseAction.ADD.ordinal(), responseEntity, null);
		}
	}

	private enum ResponseAction {
		ADD, DEC,
	}

	// All queue access goes through here under the queue's lock. ADD appends addEntity, and any
	// other ordinal moves every queued entity into temlist and empties the queue, so a drained
	// entity is never handed out twice.
	private void doResponseList(int ordinal, ResponseServerEntity addEntity,
			List<ResponseServerEntity> temlist) {

		// The queue is created on first use and set back to null in onDestroy, so a later add
		// creates it again.
		if (mResponseList == null) {
			mResponseList = new LinkedList<ResponseServerEntity>();
		}
		synchronized (mResponseList) {
			if (ordinal == ResponseAction.ADD.ordinal()) {
				mResponseList.addLast(addEntity);
			} else {
				temlist.addAll(mResponseList);
				mResponseList.clear();
			}
		}
	}

	/**
	 * 启动通知，需在消息获取时手动调用 建议启动通知后，再启动回调函数,避免回调中增加对应的通知对象集合
	 */
	public final void startNotification() {

		// With notifications disabled nothing is drained, so entities queued earlier stay in the
		// list.
		if (isNotificationEnabled()) {

			if (mNotificationManager == null) {
				mNotificationManager = (NotificationManager) this
						.getSystemService(NOTIFICATION_SERVICE);
			}
			if (mRandom == null) {
				mRandom = new Random(System.currentTimeMillis());
			}
			// Working on a private copy keeps the shared queue unlocked while notifications are
			// posted and requests start; entities added meanwhile wait for the next call.
			LinkedList<ResponseServerEntity> tempResponseList = new LinkedList<ResponseServerEntity>();
			doResponseList(ResponseAction.DEC.ordinal(), null, tempResponseList);
			synchronized (tempResponseList) {
				while (tempResponseList != null && tempResponseList.size() > 0) {
					ResponseServerEntity responseServer = tempResponseList
							.getFirst();
					// An entity without a bind Intent gets no notification, but its request is
					// still posted below.
					if (responseServer.getBindIntent() != null) {
						// 创建一个notification
						Notification notification = new Notification();
						notification.defaults = Notification.DEFAULT_LIGHTS;
						// A random request code keeps the PendingIntents of different entities
						// apart. With equal codes and equal Intents, FLAG_UPDATE_CURRENT would
						// reuse one PendingIntent and overwrite its extras.
						PendingIntent contentIntent = PendingIntent
								.getActivity(this, mRandom.nextInt(),
										responseServer.getBindIntent(),
										PendingIntent.FLAG_UPDATE_CURRENT);
						if (isNotificationSoundEnabled()) {
							notification.defaults |= Notification.DEFAULT_SOUND;
						}
						if (isNotificationVibrateEnabled()) {
							notification.defaults |= Notification.DEFAULT_VIBRATE;
						}
						// 点击自动消失
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						// When custom tickers are on but getTickerLayout returns zero or less, the
						// entity is removed and continue also skips its HTTP post.
						if (isUserDefineTicker()) {
							int layout = getTickerLayout();
							if (layout > 0) {
								RemoteViews contentView = new RemoteViews(
										getPackageName(), layout);
								updateUserTicker(contentView,
										responseServer.getNotificationIcon(),
										responseServer.getNotificationTitle(),
										responseServer.getNotificationMsg());
								notification.contentView = contentView;
								notification.contentIntent = contentIntent;
							} else {
								// 无可用的自定义布局，跳过该对象
								tempResponseList.removeFirst();
								continue;
							}
						} else {
							notification.setLatestEventInfo(this,
									responseServer.getNotificationTitle(),
									responseServer.getNotificationMsg(),
									contentIntent);
						}
						notification.icon = responseServer
								.getNotificationIcon();
						notification.when = System.currentTimeMillis();
						notification.tickerText = responseServer
								.getNotificationMsg();
						// A random id makes each notification a separate entry instead of
						// replacing the previous one.
						mNotificationManager.notify(mRandom.nextInt(),
								notification);
					}
					// Each entity's URL and params are posted, and the results arrive in
					// mResponseHandler as BackType.Response.
					AsyncHttpClientUtils.getInstance().post(
							responseServer.getUrl(),
							responseServer.getParams(), mResponseHandler);
					tempResponseList.removeFirst();
					// The sleep spaces entries WAIT_TIME ms apart and blocks the calling thread,
					// so flushing five entities takes at least 500 ms.
					try {
						Thread.sleep(WAIT_TIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void initBackClass() {

		// Both classes are read once here and later used by the HTTP handlers to decode JSON; a
		// null from either getter aborts service creation.
		mBackRequestClass = getBackRequestClass();
		if (mBackRequestClass == null) {
			throw new InvalidParameterException(
					"the back request class is not null...");
		}
		mBackResponseClass = getBackResponseClass();
		if (mBackResponseClass == null) {
			throw new InvalidParameterException(
					"the back response class is not null...");
		}
	}

	private void initTime() {
		// When updateMsgTime returns null, a blank MsgTime is used, and setMsgTime fills in all of
		// its zero fields.
		mMsgTime = updateMsgTime();
		if (mMsgTime == null) {
			mMsgTime = new MsgTime();
		}
		setMsgTime();
	}

	// Any value of zero or less is replaced by its default. For example, a MsgTime with only
	// minDuration 60000 set gets maxDuration 300000 and increaseNum 2, while min 60000 with max
	// 30000 throws.
	private void setMsgTime() {

		if (mMsgTime.getIncreaseNum() <= 0) {
			mMsgTime.setIncreaseNum(INCREASE_NUM);
		}
		if (mMsgTime.getMaxDuration() <= 0) {
			mMsgTime.setMaxDuration(MAX_DURATION);
		}
		if (mMsgTime.getMinDuration() <= 0) {
			mMsgTime.setMinDuration(MIN_DURATION);
		}
		if (mMsgTime.getMaxDuration() < mMsgTime.getMinDuration()) {
			throw new InvalidParameterException(
					"the max time is smaller than the min time...");
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// onCreate starts the looper thread asynchronously, so destruction rechecks every
		// WAIT_TIME ms until that thread has published its Looper; wait releases the monitor
		// between checks.
		while (mServiceLooper == null) {// 等待子任务先生成
			synchronized (this) {
				try {
					wait(WAIT_TIME);
				} catch (InterruptedException e) {
				}
			}
		}
		// Quitting the looper makes UpdateThread's Looper.loop return; the pending poll message is
		// then discarded.
		mServiceLooper.quit();
		mTimer.removeMessages(TYPE_REQUEST);
		mRandom = null;
		if (mResponseList != null) {
			mResponseList.clear();
			mResponseList = null;
		}
		// isRunning(false) is reached only on a normal destroy, so a killed process never reports
		// it.
		isRunning(false);
	}

	@Override
	public final int onStartCommand(Intent startIntent, int flags, int startId) {

		// Same wait as in onDestroy, here for the handler, because requestMsgAgain posts to
		// mTimer.
		while (mTimer == null) {// 等待子任务先生成
			synchronized (this) {
				try {
					wait(WAIT_TIME);
				} catch (InterruptedException e) {
				}
			}
		}
		// A null Intent arrives when the system restarts the sticky service after killing it. That
		// start does not resume polling and is marked not sticky, while an explicit start resets
		// the backoff and keeps the service sticky.
		if (startIntent == null) {
			return START_NOT_STICKY;
		} else {
			requestMsgAgain();
			return START_STICKY;
		}
	}

	private void initMegSend() {

		// Resets the backoff to the first grade. With POLLGRADE 1 and INCREASE_POLLNUM 4, the
		// countdown starts at 4, so four calls to caculateNextPollTime keep the minimum interval
		// before the fifth doubles it.
		mDesPollNum.set(POLLGRADE * INCREASE_POLLNUM);
		mPollGrade.set(POLLGRADE);
		mIncreasePollNum.set(false);
		LogUtil.log_W(TAG,
				"init ==== poll attr (  init grade : " + mPollGrade.get()
						+ ", init despollnum : " + mDesPollNum.get()
						+ ", init IncreasePollNum status : "
						+ mIncreasePollNum.get() + " )");
		sendMsg(TYPE_REQUEST, mMsgTime.getMinDuration());
	}

	private void sendMsg(int type, int duration) {

		// The duration is stored so caculateNextPollTime can grow it, and removing pending
		// messages first keeps at most one poll scheduled.
		mCurMsgTime.set(duration);
		mTimer.removeMessages(type);
		mTimer.sendEmptyMessageDelayed(type, duration);
	}

	private void updateInfo() {

		new UpdateThread().start();
	}

	// 定时器对象
	private class HandlerTimer extends Handler {

		/**
		 * HandlerTimer is constructed on UpdateThread, so it is bound to that thread's Looper;
		 * getMsgService and its request post run there, not on the main thread.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case TYPE_REQUEST:
				getMsgService();
				break;
			}
		}
	}

	// Nothing is posted when getRequestMsg returns null or has no URL, and no next poll is
	// scheduled here either.
	public void getMsgService() {

		MsgServerEntity msgServer = getRequestMsg();
		if (msgServer != null && msgServer.getUrl() != null) {
			AsyncHttpClientUtils.getInstance().post(msgServer.getUrl(),
					msgServer.getParams(), mRequestHandler);
		}
	}

	// 服务线程类
	private class UpdateThread extends Thread {

		@Override
		public void run() {
			// Background priority plus one less-favorable step keeps polling work from competing
			// with the UI thread.
			super.run();

			// 主要是针对主UI 的影响
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
					+ android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);

			// prepare must come before the handler is created so HandlerTimer binds to this
			// thread. mServiceLooper is published before mTimer, and both are volatile so the
			// waiting lifecycle methods see them.
			Looper.prepare();

			mServiceLooper = Looper.myLooper();

			mTimer = new HandlerTimer();

			// Blocks, dispatching timer messages, until onDestroy quits the looper.
			Looper.loop();
		}
	}

	/**
	 * 重新请求消息
	 */
	public final void requestMsgAgain() {

		// Offline, nothing is rescheduled, so polling stays stopped until the next start or call.
		if (isNetConnected()) {
			initMegSend();
		}
	}

	/**
	 * 计算下次请求的时间
	 * 
	 */
	public final void caculateNextPollTime() {
		// Uses the last scheduled interval as the base. Offline, it returns without scheduling
		// anything.
		if (isNetConnected()) {
			int nPollTime = mCurMsgTime.get();
			// The increase phase is entered only after the countdown runs out. It grows the
			// interval once, raises the grade and restarts a longer countdown.
			if (mIncreasePollNum.get()) {// 当且仅当上次设置的最大时间间隔轮序后，设置一次轮询机制，本次轮询的结束与否，以nPollGrade
											// 的值来决定
				if (nPollTime > mMsgTime.getMaxDuration()) {// 若已超过最大轮训时间，回到初始状态
					requestMsgAgain();
					return;
				} else {
					// For example, 160000 times 2 is 320000, clamped to 300000. Once at the
					// maximum, the interval stays at 300000 while the grade keeps rising.
					nPollTime *= mMsgTime.getIncreaseNum();
					if (nPollTime > mMsgTime.getMaxDuration()) {
						nPollTime = mMsgTime.getMaxDuration();
					}
					mPollGrade.set(mPollGrade.get() + 1);// 增加等级因子
					// Grade 2 gives a countdown of 8, and grade 3 gives 12, so each interval lasts
					// longer than the one before.
					mDesPollNum.set(mPollGrade.get() * INCREASE_POLLNUM);// 每次轮序
																			// >=
																			// grade*INCREASE_POLLNUM
																			// 后，需加大时间间隔轮序
					mIncreasePollNum.set(false);
					LogUtil.log_W(TAG,
							"new ==== poll attr (  new grade : "
									+ mPollGrade.get() + ", new despollnum : "
									+ mDesPollNum.get()
									+ ", new IncreasePollNum status : "
									+ mIncreasePollNum.get() + " )");
				}
			} else {

				// POLLGRADE - 1 is 0, so this fires when the countdown is spent. It sets the flag
				// and recurses once into the increase branch above, so a single call both grows
				// and schedules the interval.
				if (mDesPollNum.get() <= POLLGRADE - 1) {// 本次时间升级<=
															// POLL_GRAD，需进入打开轮序机制
					mIncreasePollNum.set(true);
					LogUtil.log_I(TAG,
							"update ==== poll attr (  old grade : "
									+ mPollGrade.get()
									+ ", old update despollnum : "
									+ mDesPollNum.get()
									+ ", update IncreasePollNum status : "
									+ mIncreasePollNum.get() + " )");
					caculateNextPollTime();
					return;
				}
				// An ordinary call keeps the current interval and spends one step of the
				// countdown.
				mDesPollNum.set(mDesPollNum.get() - 1);

				LogUtil.log_D(TAG,
						"old ==== poll attr (  old grade : "
								+ mPollGrade.get() + ", old despollnum : "
								+ mDesPollNum.get()
								+ ", old IncreasePollNum status : "
								+ mIncreasePollNum.get() + " )");
			}
			// Also runs after the increase branch, so the grown interval is stored by sendMsg and
			// becomes the next base.
			sendMsg(TYPE_REQUEST, nPollTime);
		}
	}

	/**
	 * 服务回调时，会判断是否需要启动通知，那么知道当前是否启动服务，每次启动先，都会执行一次服务回调<br>
	 * 服务正常销毁后，会回调，异常结束回调不会执行<br>
	 * 判断服务是否正在执行
	 * 
	 * @param isRuning
	 *            [true:正在执行,false:否则为false]
	 */
	public abstract void isRunning(boolean isRuning);

	/**
	 * 开启响应的通知栏通知
	 * 
	 * @return [true:开启通知栏通知,false:否则为false]
	 */
	public abstract boolean isNotificationEnabled();

	/**
	 * 开启通知栏的声响
	 * 
	 * @return [true,false]
	 */
	public abstract boolean isNotificationSoundEnabled();

	/**
	 * 开启通知栏的震动
	 * 
	 * @return [true,false]
	 */
	public abstract boolean isNotificationVibrateEnabled();

	/**
	 * 更新轮训时间对象，以下变量<br>
	 * MIN_DURATION : 最小轮训时间，单位毫秒<br>
	 * MAX_DURATION : 最大轮训时间，单位毫秒<br>
	 * INCREASE_NUM : 时间间隔的增大系数
	 * 
	 * @return [若返回null<br>
	 *         MIN_DURATION 默认为10000ms<br>
	 *         MAX_DURATION 默认为300000ms<br>
	 *         INCREASE_NUM 默认为2]
	 */
	public abstract MsgTime updateMsgTime();

	/**
	 * 请求参数类
	 * 
	 * @return [若返回null或url为null，则本次不发起请求]
	 */
	public abstract MsgServerEntity getRequestMsg();

	/**
	 * 带泛行的请求结果类
	 * 
	 * @return [若返回null，抛出异常]
	 */
	public abstract Class<?> getBackRequestClass();

	/**
	 * 带泛行的响应结果类
	 * 
	 * @return [若返回null，抛出异常]
	 */
	public abstract Class<?> getBackResponseClass();

	/**
	 * 判断网络
	 * 
	 * @return [网络状态良好时，返回true]
	 */
	public abstract boolean isNetConnected();

	/**
	 * 请求结果成功,若得到的对象存在为null的情况,那么不会回调,会自动调用 onSucException 方法
	 * 
	 * @param type
	 *            [参数]
	 * @param response
	 *            [其返回类型为 getBackRequestClass()，getBackResponseClass() 可根据type的值进行取数据]
	 */
	public abstract void onSuc(int type, Object response);

	/**
	 * 请求结果失败
	 * 
	 * @param type
	 *            [参数]
	 */
	public abstract void onFail(int type);

	/**
	 * 请求结果异常
	 * 
	 * @param type
	 *            [参数]
	 * @param errMsg
	 *            [错误信息]
	 */
	public abstract void onSucException(int type, String errMsg);

	/**
	 * 开启自定义组件的通知栏通知，需重写 getTickerLayout() 获取到自定义的布局文件
	 * 
	 * @return [true:开启自定义的通知栏通知,false:否则为false]
	 */
	public abstract boolean isUserDefineTicker();

	/**
	 * 重写此方法更新自定义的通知布局（取决同 notification 的 createContentView）
	 * 
	 * @param view
	 *            [布局文件]
	 * @param icon
	 *            [消息响应图标，来自 ResponseServerEntity 的 getNotificationIcon]
	 * @param title
	 *            [消息响应标题，来自 ResponseServerEntity 的 getNotificationTitle]
	 * @param msg
	 *            [消息响应内容，来自 ResponseServerEntity 的 getNotificationMsg]
	 */
	public abstract void updateUserTicker(RemoteViews view, int icon, String title,
			String msg);

	/**
	 * 返回自定义的布局文件，见updateUserTicker 方法
	 * 
	 * @return [布局id，<=0 时不显示该通知]
	 */
	public abstract int getTickerLayout();

	// An inner, non-static class, so instances need an enclosing service and are normally created
	// inside the subclass. Its params are passed to the post call as they are.
	public class MsgServerEntity implements Serializable {

		private static final long serialVersionUID = 1L;
		private String url;
		private RequestParams params;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public RequestParams getParams() {
			return params;
		}

		public void setParams(RequestParams params) {
			this.params = params;
		}

	}

	// The same URL and params are posted after the notification; a null bindIntent suppresses only
	// the notification, and the icon is used for both standard and custom layouts.
	public class ResponseServerEntity extends MsgServerEntity {

		private static final long serialVersionUID = 1L;
		private String notificationTitle;
		private String notificationMsg;
		private int notificationIcon;
		private Intent bindIntent;

		public String getNotificationTitle() {
			return notificationTitle;
		}

		public void setNotificationTitle(String notificationTitle) {
			this.notificationTitle = notificationTitle;
		}

		public String getNotificationMsg() {
			return notificationMsg;
		}

		public void setNotificationMsg(String notificationMsg) {
			this.notificationMsg = notificationMsg;
		}

		public int getNotificationIcon() {
			return notificationIcon;
		}

		public void setNotificationIcon(int notificationIcon) {
			this.notificationIcon = notificationIcon;
		}

		public Intent getBindIntent() {
			return bindIntent;
		}

		public void setBindIntent(Intent bindIntent) {
			this.bindIntent = bindIntent;
		}

	}

	// Unset fields stay 0, which setMsgTime treats as a request for its defaults.
	public class MsgTime implements Serializable {

		private static final long serialVersionUID = 1L;
		private int maxDuration;
		private int minDuration;
		private int increaseNum;

		public int getIncreaseNum() {
			return increaseNum;
		}

		public void setIncreaseNum(int increaseNum) {
			this.increaseNum = increaseNum;
		}

		public int getMinDuration() {
			return minDuration;
		}

		public void setMinDuration(int minDuration) {
			this.minDuration = minDuration;
		}

		public int getMaxDuration() {
			return maxDuration;
		}

		public void setMaxDuration(int maxDuration) {
			this.maxDuration = maxDuration;
		}

	}

	// 请求结果回调
	private AsyncHttpResponseHandler mRequestHandler = new AsyncHttpResponseHandler() {

		// The callback is chosen in finally. If decoding or conversion throws, status stays false
		// and onSucException receives the raw text, or null when turning the bytes into a string
		// failed.
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			Object obj = null;
			String response = null;
			boolean status = false;
			try {
				response = new String(responseBody, ENCODING).toString();
				obj = JsonConvertService.getInstance().convertObject(response,
						mBackRequestClass);
				status = obj != null;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (status) {
					onSuc(BackType.Request.ordinal(), obj);
				} else {
					onSucException(BackType.Request.ordinal(), response);
				}
			}
		}

		// The body is only logged; onFail is called either way, without the status code or the
		// error.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (responseBody != null) {
				try {
					LogUtil.log_E(TAG,
							new String(responseBody, ENCODING).toString());
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			onFail(BackType.Request.ordinal());
		}
	};

	// 响应结果回调
	private AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {

		// Same decoding as the request handler, but it uses mBackResponseClass and reports
		// BackType.Response.
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			Object obj = null;
			String response = null;
			boolean status = false;
			try {
				response = new String(responseBody, ENCODING).toString();
				obj = JsonConvertService.getInstance().convertObject(response,
						mBackResponseClass);
				status = obj != null;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (status) {
					onSuc(BackType.Response.ordinal(), obj);
				} else {
					onSucException(BackType.Response.ordinal(), response);
				}
			}
		}

		// Like the request failure path, it logs any body and reports onFail with the Response
		// ordinal.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (responseBody != null) {
				try {
					LogUtil.log_E(TAG,
							new String(responseBody, ENCODING).toString());
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			onFail(BackType.Response.ordinal());
		}
	};

}
