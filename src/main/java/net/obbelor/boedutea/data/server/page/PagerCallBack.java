/*
 * Extends AsynCallBack with reset and append hooks for paged results; getPullList must return
 * non-null for PagerServerManager to accept the callback.
 */
package net.obbelor.boedutea.data.server.page;

import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public interface PagerCallBack extends AsynCallBack{
	void onResetPage(Object data, int flag);
	void onAppendPage(Object data, int flag);
	public PullToRefreshListView getPullList();
}
