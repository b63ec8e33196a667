/*
 * Sets up a system-message screen: on init it builds a common title bar whose left button closes
 * the activity with a scroll-out, then shows a pull-to-refresh list that accepts pulls from both
 * ends. Both refresh callbacks, the event handler and the recycle and configuration hooks are
 * empty, so the list loads no data.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 * 系统消息
 *
 */
public class XTXXControl extends BaseControl {
	
	/**
	 * Looked up from mRootView in initContent on each init; no adapter is set on it here.
	 */
	private PullToRefreshListView mPullRefreshListView;
	
	private CommonTitleHolder mCommonTitle;
	@Override
	public void onEventMainThread(Object object) {

	}

	@Override
	protected void onUserRecycle() {

	}

	@Override
	protected void onUserInit(View view) {
		initTitle();
		initContent();
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}
	
	private void initTitle() {
        // The null check makes a repeated init keep the first title holder instead of binding a
        // second one to the root view.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.sysinfo_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View view) {

                }

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }
	
	private void initContent() {
		mPullRefreshListView = (PullToRefreshListView) mRootView
				.findViewById(R.id.xtxx_list);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		/**
		 * 设置上下拉均可刷新
		 */
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});
		
	}

}
