/*
 * Hooks for a SingleTaskResult: init with one, tear down, and remove one, reporting a boolean.
 */
package miky.android.common.interfaces;

import miky.android.common.thread.SingleTask.SingleTaskResult;

/**
 * Life cycle of SingleTask.
 */
public interface ObjectCommonCallBack1 {
	void onInit(SingleTaskResult task);

	void onDestory();

	boolean removeTaskResult(SingleTaskResult result);
}
