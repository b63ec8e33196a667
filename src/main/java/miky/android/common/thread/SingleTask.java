/*
 * Runs caller-supplied background work on a one-thread executor and delivers each result through a
 * Handler. onInit makes a keyed TaskCallback the current callback and invalidates older work by
 * raising mGeneration, clearing the queue and removing pending UI messages. subbmitTask turns a
 * task type into a TaskRunnable, which calls doInBG, sends the result tagged with the generation
 * it saw and hands any queued runnable to the executor. SingleHandler calls doInUI only for
 * messages whose generation still matches, so results from before the latest onInit are dropped.
 */
package miky.android.common.thread;

import android.os.Handler;
import android.os.Message;

import java.security.InvalidParameterException;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import miky.android.common.interfaces.ObjectCommonCallBack1;
import miky.android.common.util.LogUtil;

public class SingleTask implements ObjectCommonCallBack1 {

	private static SingleTask mSingleObject = null;
	/**
	 * With a single worker thread, runnables handed to the executor run one after another in the
	 * order they were handed over.
	 */
	private static final int THREAD_SIZE = 1;
	public static interface TaskCallback {
		public Object doInBG(int type);

		public void doInUI(Object obj, int type);
	}

	private static String TAG = SingleTask.class.getSimpleName();
	private static Executor mExecutor = null;

	private final int TYPE_UI = 1;

	/**
	 * Maps each key to its callback; only mCurCallback, the most recently added one, is ever
	 * invoked.
	 */
	private ConcurrentHashMap<String, TaskCallback> mCBPoolQueue = null;
	private ArrayDeque<Runnable> mWorkPoolQueue = null;
	private TaskCallback mCurCallback = null;

	private SingleHandler mHandler = null;

	private AtomicBoolean mCancelTask = new AtomicBoolean();

	/**
	 * Raised on every re-init; each message carries the value read when its task ran, so stale
	 * results can be recognised.
	 */
	private final AtomicInteger mGeneration = new AtomicInteger();

	/**
	 * Get Instance With single model...
	 * 
	 * @return not null Value
	 */
	public static SingleTask getInstance() {
		if (mSingleObject == null) {
			mSingleObject = new SingleTask();
		}
		// Created on the first getInstance call and reused by every later task.
		if (mExecutor == null) {
			mExecutor = Executors.newFixedThreadPool(THREAD_SIZE);
		}
		return mSingleObject;
	}

	private SingleTask() {
		mWorkPoolQueue = new ArrayDeque<Runnable>();
		mCBPoolQueue = new ConcurrentHashMap<String, TaskCallback>();
	}

	/**
	 * <code>onInit</code> ,init it first               
	 * <code>SingleTaskResult(String key, TaskCallback callBack)</code>
	 * 
	 */
	@Override
	public synchronized void onInit(SingleTaskResult task) {
		if ((task == null) || (task.mKey == null) || (task.mKey.length() <= 0)) {
			throw new InvalidParameterException("Invalid params... ");
		}
		// addKey runs before old work is dropped, so the new callback is already current when the
		// next task starts.
		addKey(task);
		if (mHandler == null) {
			// A Handler built with no Looper argument binds to the calling thread's Looper, so the
			// first onInit must come from a thread that has one, such as the main thread.
			mHandler = new SingleHandler();
			mCancelTask.set(false);
		} else {
			// The cancel flag is set and cleared within this synchronized method; the generation
			// bump is what rejects results from tasks already running.
			mCancelTask.set(true);
			mGeneration.incrementAndGet();
			mWorkPoolQueue.clear();
			mHandler.removeMessages(TYPE_UI);
		}
		mCancelTask.set(false);
	}

	/**
	 * <code>subbmitTask(int taskType)</code>
	 * 
	 */
	public synchronized void subbmitTask(int taskType) {
		LogUtil.log_D(TAG, "before task : " + mWorkPoolQueue.size());
		// When the queue is empty, the new runnable is polled straight back out and handed to the
		// executor; otherwise it waits for a running task to pass it on.
		if (mWorkPoolQueue.isEmpty()) {
			mWorkPoolQueue.add(new TaskRunnable(taskType));
			mExecutor.execute(mWorkPoolQueue.poll());
			LogUtil.log_D(TAG, "after task : " + mWorkPoolQueue.size());
		} else {
			mWorkPoolQueue.add(new TaskRunnable(taskType));
			LogUtil.log_D(TAG, "after task : " + mWorkPoolQueue.size());
		}
	}

	private void addKey(SingleTaskResult task) {
		// A new callback passed under an existing key replaces the old one.
		mCBPoolQueue.put(task.mKey, task.mCallBack);
		// mCurCallback always becomes the callback just registered, even when other keys remain in
		// the map.
		mCurCallback = mCBPoolQueue.get(task.mKey);
	}
	
	/**
	 * Called from the executor thread and the handler's thread; synchronized so that it clears the
	 * queue under the same lock that subbmitTask holds.
	 */
	private synchronized boolean isCancelTask() {
		boolean cancel = mCancelTask.get();
		if (cancel) {
			mWorkPoolQueue.clear();
		}
		LogUtil.log_D(TAG, "isCancelTask : " + cancel);
		return cancel;
	}

	@Override
	public synchronized void onDestory() {
		// A null mCurCallback makes running TaskRunnables skip sending and SingleHandler skip
		// doInUI; the cancel flag stays set until the next onInit.
		this.mCurCallback = null;
		mCancelTask.set(true);
		if (mCBPoolQueue != null) {
			mCBPoolQueue.clear();
		}
		if (mHandler != null) {
			mWorkPoolQueue.clear();
			mHandler.removeMessages(TYPE_UI);
		}
	}

	@Override
	public boolean removeTaskResult(SingleTaskResult result) {
		// Removes only the map entry; if this was the current callback, mCurCallback still holds
		// it and it keeps receiving results.
		if (result != null && mCBPoolQueue.containsKey(result.mKey)) {
			mCBPoolQueue.remove(result.mKey);
			return true;
		}
		return false;
	}

	public static class SingleTaskResult {
		private TaskCallback mCallBack;
		private String mKey;

		public SingleTaskResult(String key, TaskCallback callBack) {
			this.mKey = key;
			this.mCallBack = callBack;
		}
	}

	private class TaskRunnable implements Runnable {
		private int mTaskType = TYPE_UI;

		public TaskRunnable(int taskType) {
			this.mTaskType = taskType;
		}

		@Override
		public void run() {
			android.os.Process.setThreadPriority(11);
			
			if (isCancelTask()) {
				return;
			}

			// Read after the cancel check and before doInBG, so an onInit during doInBG leaves
			// this result with an old generation.
			int generation = mGeneration.get();
			if ((mCurCallback != null) && (mHandler != null)) {
				Message msg = mHandler.obtainMessage(TYPE_UI);
				// doInBG runs on the executor thread, and its return value reaches the handler's
				// thread in msg.obj.
				msg.obj = mCurCallback.doInBG(this.mTaskType);
                msg.what  = TYPE_UI;
                msg.arg1 = mTaskType;
                msg.arg2 = generation;
                msg.sendToTarget();
				
                // Takes the same lock as subbmitTask and onInit before handing on the next queued
                // runnable.
                synchronized (SingleTask.this) {
                	if (!mWorkPoolQueue.isEmpty()) {
                		mExecutor.execute(mWorkPoolQueue.poll());
                	}
                }
			}

		}

	}

	private class SingleHandler extends Handler {

		public SingleHandler() {

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (isCancelTask()) {
				return;
			}
            
			// arg2 must equal the current generation; for example, a task that ran at generation 2
			// whose message arrives after onInit raised it to 3 is ignored.
			if (msg.what == TYPE_UI && msg.arg2 == mGeneration.get() && mCurCallback != null) {
				mCurCallback.doInUI(msg.obj, msg.arg1);
			}
		}

	}

}
