/*
 * Event listener that is handed one ZoomListView.Action per swipe on a list.
 */
package net.obbelor.boedutea.data;

import java.util.EventListener;

import net.obbelor.boedutea.view.ZoomListView;

/**
 * listview的左右滑动接口
 */
public interface SwipeListener extends EventListener {
	void OnAction(ZoomListView.Action action);
}
