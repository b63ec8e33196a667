/*
 * Serial background runner built on one HandlerThread: submitTask posts TasksRunnable objects to a
 * Handler on that thread, and each one calls the current ThreadCallback's doInBG and sends the
 * result as a message to the same Handler. UserHandler then calls doInUI on that worker thread,
 * because its Looper belongs to the HandlerThread. onInit registers a keyed callback and drops
 * pending work. onDestory quits the looper and clears the singleton, so the next getInstance
 * builds a new thread.
 */
package miky.android.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.security.InvalidParameterException;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.interfaces.ObjectCommonCallBack2;
import miky.android.common.util.LogUtil;

public class SingleThread implements ObjectCommonCallBack2 {

	public interface ThreadCallback {
		/**
		 * will run in background which you want to operate task
		 */
		public Object doInBG(int type);

		/**
		 * receives the result of doInBG
		 */
		public void doInUI(Object obj, int type);
	}

	/**
	 * Task Result <code>SingleThreadResult(String key, ThreadCallback
	 *  callBack)</code>
	 *
	 */
	public class SingleThreadResult {
		/**
		 * As an inner non-static class, an instance needs an enclosing SingleThread, for example
		 * getInstance().new SingleThreadResult(key, cb).
		 */
		private ThreadCallback mCallBack;
		private String mKey;

		public SingleThreadResult(String key, ThreadCallback callBack) {
			this.mKey = key;
			this.mCallBack = callBack;
		}
	}

	private static SingleThread mSingleThread = null;
	private static final String TAG = SingleThread.class.getSimpleName();
	/**
	 * Static, and created only together with the instance in getInstance, so the thread and its
	 * handler serve every caller.
	 */
	private static HandlerThread mWorkerThread = null;
	private static UserHandler mWorker = null;
	private final int TYPE_UI = 1;

	private ThreadCallback mCurCallback = null;
	private ConcurrentHashMap<String, ThreadCallback> mCBPoolQueue = null;
	private ArrayDeque<TasksRunnable> mWorkPoolQueue = null;
	private AtomicBoolean mCancelTask = new AtomicBoolean();

	private SingleThread() {
		mWorkPoolQueue = new ArrayDeque<TasksRunnable>();
		mCBPoolQueue = new ConcurrentHashMap<String, ThreadCallback>();
	}

	/**
	 * Get Instance With single model...
	 */
	public static SingleThread getInstance() {
		if (mSingleThread == null) {
			mSingleThread = new SingleThread();
			mWorkerThread = new HandlerThread("single-data-loader",
					11);
			mWorkerThread.start();
			// The handler is bound to the worker Looper, so runnables and result messages are both
			// processed on that one thread in posting order.
			mWorker = mSingleThread.new UserHandler(mWorkerThread.getLooper());
		}
		return mSingleThread;
	}

	/**
	 * register the given <code>SingleThreadResult</code> and drop pending tasks
	 */
	@Override
	public void onInit(SingleThreadResult task) {
		addKey(task);
		// A non-empty queue counts as pending work; its items and any undelivered results are then
		// dropped.
		if (mWorkPoolQueue.isEmpty()) {
			mCancelTask.set(false);
		} else {
			mCancelTask.set(true);
			mWorkPoolQueue.clear();
			mWorker.removeMessages(TYPE_UI);
		}
		mCancelTask.set(false);
	}

	@Override
	public void onDestory() {
		mCancelTask.set(true);
		mWorkPoolQueue.clear();
		mCBPoolQueue.clear();
		mWorker.removeMessages(TYPE_UI);
		// Quitting the looper ends the worker thread; with mSingleThread reset to null, the next
		// getInstance creates a fresh thread and handler.
		if (mWorkerThread.getLooper() != null) {
			mWorkerThread.getLooper().quit();
		}
		mSingleThread = null;
	}

	@Override
	public boolean removeTaskResult(SingleThreadResult result) {
		if (result != null && mCBPoolQueue.containsKey(result.mKey) ) {
			mCBPoolQueue.remove(result.mKey);
			return true;
		}
		return false;
	}

	private void addKey(SingleThreadResult task) {
		// A null callback is rejected here along with a null task or an empty key.
		if ((task == null) || (task.mKey == null) || (task.mKey.length() <= 0)
				|| (task.mCallBack == null)) {
			throw new InvalidParameterException("Invalid params... ");
		}
		mCBPoolQueue.put(task.mKey, task.mCallBack);
		mCurCallback = mCBPoolQueue.get(task.mKey);
	}

	public void submitTask(int taskType) {
		LogUtil.log_D(TAG, "before task : " + mWorkPoolQueue.size());

		TasksRunnable run = null;
		// If the queue holds items, the new runnable joins its tail and the head is posted
		// instead, so older queued work goes first.
		if (mWorkPoolQueue.isEmpty()) {
			run = new TasksRunnable(taskType);
		} else {
			mWorkPoolQueue.add(new TasksRunnable(taskType));
			run = mWorkPoolQueue.poll();
		}
		mWorker.post(run);

		LogUtil.log_D(TAG, "after task : " + mWorkPoolQueue.size());
	}

	private boolean isCancelTask() {
		boolean cancel = mCancelTask.get();
		if (cancel) {
			mWorkPoolQueue.clear();
		}
		return cancel;
	}

	private class TasksRunnable implements Runnable {
		private int mTaskType = TYPE_UI;

		public TasksRunnable(int taskType) {
			this.mTaskType = taskType;
		}

		@Override
		public void run() {
			// A cancelled run returns before doInBG, and isCancelTask also empties the queue.
			if (isCancelTask()) {
				return;
			}

			if (mCurCallback != null) {
				// doInBG runs on the HandlerThread and holds back every other posted runnable and
				// message until it returns.
				Object obj = mCurCallback.doInBG(mTaskType);
				if (mWorker != null) {
					Message msg = mWorker.obtainMessage(TYPE_UI);
					msg.obj = obj;
					msg.arg1 = mTaskType;
					msg.sendToTarget();

					if (!mWorkPoolQueue.isEmpty()) {
						mWorker.post(mWorkPoolQueue.poll());
					}
				}
			}
		}
	}

	private class UserHandler extends Handler {

		public UserHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isCancelTask()) {
				return;
			}

			// arg1 carries the task type given to submitTask, so doInUI receives the same type
			// that doInBG got.
			if (msg.what == TYPE_UI && mCurCallback != null) {
				mCurCallback.doInUI(msg.obj, msg.arg1);
			}
		}

	}

}
