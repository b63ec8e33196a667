/*
 * Keeps one lazily created LoadingView; each show call first sets its callback, then shows it with
 * or without a timeout.
 */
package net.obbelor.boedutea.function.loading;

import android.app.Activity;

import net.obbelor.boedutea.view.loading.LoadingView;

/**
 * loading的显示、隐藏与回收,可设置loading的超时时长
 */

public class LoadingHolder {

	public void showLoading(LoadingView.LoadingCB loadingCB, Activity activity) {
		createLoading(loadingCB,activity);
		showLoading(-1);
	}

	public void showLoading(LoadingView.LoadingCB loadingCB, int timeOutTime,Activity activity) {
		createLoading(loadingCB,activity);
		//页面正在退出时不显示
		if(!activity.isFinishing()){
			showLoading(timeOutTime);
		}
	}

	public void showLoading(Activity activity, int timeOutTime) {
		this.createLoading(null,activity);
		this.showLoading(timeOutTime);
	}

	public void showLoading(Activity activity) {
		createLoading(null,activity);
		showLoading(-1);
	}

	private void showLoading(int timeOutTime) {
		// A value of zero or less, such as the -1 the other overloads pass, shows without a
		// timeout.
		if(timeOutTime > 0){
			mLoadingView.show(timeOutTime);
		} else {
			mLoadingView.show();
		}
	}

	public void hideLoading() {
		if(mLoadingView != null){
			mLoadingView.hideLoading();
		}
	}

	public void recycleLoading() {
		if(mLoadingView != null){
			mLoadingView.recycleDialog();
		}
		// Cleared so the next show builds a new view.
		mLoadingView = null;
	}

	private LoadingView mLoadingView;

	/**
	 * 创建或复用loadingUI,并设置回调
	 */
	private void createLoading(LoadingView.LoadingCB loadingCB,Activity activity) {
		// The activity is used only when the view is first created, so later calls keep the
		// original one, and a null callback replaces any earlier one.
		if (mLoadingView == null) {
			mLoadingView = new LoadingView(activity);
		}
		mLoadingView.setCB(loadingCB);
	}
}
