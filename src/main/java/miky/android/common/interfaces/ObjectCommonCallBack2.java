/*
 * The same three hooks for a SingleThreadResult: init with one, tear down, and remove one,
 * reporting a boolean.
 */
package miky.android.common.interfaces;

import miky.android.common.thread.SingleThread.SingleThreadResult;

/**
 * Life cycle of SingleThread.
 */
public interface ObjectCommonCallBack2 {
	void onInit(SingleThreadResult task);

	void onDestory();

	boolean removeTaskResult(SingleThreadResult result);
}
