/*
 * Callback a parent uses to make a child fragment refresh.
 */
package net.obbelor.boedutea.activity.fragment.base;

public interface MulFragmentCB {
	/**
	 * 通知子Fragment去更新数据
	 */
	public void updateFromParent();
}
