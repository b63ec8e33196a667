/*
 * Hosts the leave list screen through a LeaveListCotrol that addUserLayout creates once and the
 * base-class hooks then drive. refreshDate shows a loading window and runs the control's
 * requestMyLeaveList on a new background thread. The loading window comes from a LoadingHolder
 * that is created lazily and reused for later calls.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.LeaveListCotrol;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.view.loading.LoadingView;

public class LeaveListFragment extends BaseFragment {

    private LeaveListCotrol mControl;
    private LoadingHolder mLoadingHolder;

    @Override
    protected void getUserArguments(Bundle arguments, OnFragmentSelector fragmentSelector) {
        if (null!=mControl) {
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (null!=mControl) {
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if (null==mControl) {
            mControl = new LeaveListCotrol();
        }
        return R.layout.activity_levce_list;
    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl) {
            mControl.recycleRootView();
        }
    }

    /**
     * 显示loading窗口
     *
     * @param cb
     * @param textId
     */
    protected final void showLoading(LoadingView.LoadingCB cb, int textId) {
        // Created on the first show and then reused, so a hideLoading call made before any
        // showLoading does nothing.
        if (null == mLoadingHolder) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, textId, getActivity());
    }

    /**
     * 隐藏loading窗口
     */
    protected final void hideLoading() {
        if (null != mLoadingHolder) {
            mLoadingHolder.hideLoading();
        }
    }

    /**
     * Does nothing until addUserLayout has created the control.
     */
    public void refreshDate(){
        if(null!=mControl){
            showLoading(null,R.string.loadingtext_prompt);

            // Runs requestMyLeaveList on a fresh worker thread, one per call, so repeated
            // refreshes can overlap.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mControl.requestMyLeaveList();
                }
            }).start();

            hideLoading();
        }
    }

}
