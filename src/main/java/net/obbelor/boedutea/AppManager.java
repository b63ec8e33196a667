/*
 * Process-wide list of open activities: getInstance lazily creates the single instance, and every
 * method is synchronized so callers on different threads work on one stack.
 */
package net.obbelor.boedutea;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用中打开的Activity栈:BaseActivity创建时加入,销毁时移除
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束并移除指定的Activity
	 */
	public synchronized void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束除指定类之外的所有Activity
	 */
	public synchronized void finishOthersActivity(Class<?> cls) {
		// finishActivity removes from activityStack, so the loop walks a copy to avoid a
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Only the exact class is spared; subclasses of cls are finished too.
			if (!activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}
}
