/*
 * Variant of LoadingHolder that builds its loading view as a LoadingViewEx from a given layout id.
 * The parent's view field and helpers are private, so every public method is overridden to route
 * through this class's own field, createLoading and showLoading. The parent's field is never set
 * by these methods.
 */
package net.obbelor.boedutea.function.loading;

import android.app.Activity;

import net.obbelor.boedutea.view.loading.LoadingView;
import net.obbelor.boedutea.view.loading.LoadingViewEx;

public class LoadingHolderEx extends LoadingHolder {

    /**
     * 使用的布局文件
     */
    private int layoutId;

    public LoadingHolderEx(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void showLoading(Activity activity, int timeOutTime) {
        this.createLoading(null,activity);
        this.showLoading(timeOutTime);
    }

    @Override
    public void showLoading(Activity activity) {
        this.createLoading(null,activity);
        this.showLoading(-1);
    }

    @Override
    public void showLoading(LoadingView.LoadingCB loadingCB, Activity activity) {
        this.createLoading(loadingCB,activity);
        this.showLoading(-1);
    }

    @Override
    public void showLoading(LoadingView.LoadingCB loadingCB, int timeOutTime, Activity activity) {
        // Unlike the parent, this overload shows the view even when the activity is finishing.
        this.createLoading(loadingCB,activity);
        this.showLoading(timeOutTime);
    }

    private void showLoading(int timeOutTime){
        if(timeOutTime > 0){
            mLoadingView.show(timeOutTime);
        } else {
            mLoadingView.show();
        }
    }

    @Override
    public void hideLoading() {
        if(mLoadingView != null){
            mLoadingView.hideLoading();
        }
    }

    /**
     * 注意退出时,需要释放
     */
    @Override
    public void recycleLoading(){
        if(mLoadingView != null){
            mLoadingView.recycleDialog();
        }
        // Nulling the field makes the next show create a fresh LoadingViewEx with the same layout
        // id.
        mLoadingView = null;
    }

    /**
     * 普通的loadingUI
     */
    private LoadingView mLoadingView;

    /**
     * 使用指定布局创建loadingUI,并设置回调
     * @param loadingCB
     * @param activity
     */
    private void createLoading(LoadingView.LoadingCB loadingCB,Activity activity) {
        // Created once per holder; layoutId is fixed by the constructor and passed to every new
        // view.
        if (mLoadingView == null) {
            mLoadingView = new LoadingViewEx(activity,layoutId);
        }
        mLoadingView.setCB(loadingCB);
    }
}
