/*
 * Keeps an ordered list of open activities in one shared instance, so screens can be registered as
 * they open, removed singly, or have everything opened after a given one finished. The whole list
 * can also be finished and dropped before the process is killed. The list is created lazily on the
 * first add or removal, and recycleStack sets it back to null, so isEmptyActivityStack treats null
 * as empty.
 */
package miky.android.common.util;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 本类为Activity栈操作的工具类,管理Activity栈和APP退出操作
 * 
 */
public class ActivityStackUtil {

	private static final ActivityStackUtil mStack = new ActivityStackUtil();
	
	public static ActivityStackUtil getInstance(){
		return mStack;
	}
	
	private LinkedList<Activity> mActivityStack = null;
	

	/**
	 * Only takes the activity off the list without finishing it, and does nothing while the list
	 * does not exist, unlike removeActivityFromStack.
	 */
	public void removeStack(Activity activity) {
		if (mActivityStack != null) {
			synchronized (mActivityStack) {
				if (mActivityStack.contains(activity)) {
					mActivityStack.remove(activity);
				}
			}
		}
	}

	// Activity入栈
	public void addActivityStack(Activity activity) {
		createActivityStack();

		synchronized (mActivityStack) {
			if (!mActivityStack.contains(activity)) {
				mActivityStack.add(activity);
			}
		}
	}

	// Activity出栈、必须保证使用的栈对象是当前的栈对象
	public void removeActivityFromStack(Activity activity) {
		// Creating the list first keeps the synchronized block from locking on null.
		createActivityStack();

		synchronized (mActivityStack) {
			if (activity != null && !isEmptyActivityStack()
					&& mActivityStack.contains(activity)) {
				mActivityStack.remove(activity);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * Finishes and drops every activity added after curActivity. For example, with [A, B, C, D]
	 * and B passed, C and D are finished and the list becomes [A, B]. A null or unlisted
	 * curActivity changes nothing.
	 */
	public void removeMutiFromStack(Activity curActivity) {
		createActivityStack();
		// Victims are gathered separately because removing from mActivityStack inside its for-each
		// loop would throw ConcurrentModificationException.
		LinkedList<Activity> activityStack = new LinkedList<Activity>();
		synchronized (mActivityStack) {
			if (curActivity != null && !isEmptyActivityStack()
					&& mActivityStack.contains(curActivity)) {
				boolean isRemoved = false;
				for (Activity activity : mActivityStack) {
					if (activity == curActivity) {
						isRemoved = true;
						continue;
					}

					if (isRemoved) {
						activityStack.add(activity);
						if (!activity.isFinishing()) {
							activity.finish();
						}
					}
				}

				mActivityStack.removeAll(activityStack);
			}
		}
	}

	private void createActivityStack() {
		if (mActivityStack == null) {
			mActivityStack = new LinkedList<Activity>();
		}
	}

	// 判断栈是否为空
	public boolean isEmptyActivityStack() {
		return (mActivityStack == null || mActivityStack.isEmpty());
	}

	// 回收Activity栈，释放栈对象中的所有注册资源
	public void recycleStack() {
		if (mActivityStack != null) {
			for (Activity activity : mActivityStack) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}

			mActivityStack.clear();
			// Nulling the list lets the next addActivityStack start a fresh one.
			mActivityStack = null;
		}
	}
	
	/**
	 * 强制退出整个应用
	 */
	public void killApp() {
		// 首先调用系统GC
		System.runFinalization();
		System.gc();
		// Ends the current process by its own pid.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
