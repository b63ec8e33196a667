/*
 * Pages a pull-to-refresh list: a pull-down resets a page counter to the start page, and any pull
 * posts the stored request through AsynServerManager. Replies come back through the inner
 * ServerCallBack, which forwards them to the PagerCallBack only while the manager is live and only
 * when their flag equals the entity's flag. A success with the counter at or below the start page
 * is delivered as a reset, anything later as an append, and the counter then advances by one.
 * After onRecycle the instance stays inert, since only construction sets mIsEnd back to false.
 */
package net.obbelor.boedutea.data.server.page;

import android.view.View;
import android.widget.ListView;

import java.security.InvalidParameterException;
import java.util.concurrent.atomic.AtomicInteger;

import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class PagerServerManager {
	//默认以第一页开始
	private final int DEFAULT_PAGE = 1;
	//初始页
	private int mInitPage;
	//当前页
	private AtomicInteger mPageNum = new AtomicInteger();
	//请求方式
	private AsynEntity mAsynEntity;
	//回调
	private PagerCallBack mPagerCallBack;
	//回调类型
	private final int MORE_FLAG = -0x11;
	
	/**
	 * Tested first in updatePager and in every callback; because && stops there, the later reads
	 * of mAsynEntity and mPagerCallBack, which onRecycle nulls, are skipped once it is true.
	 */
	private boolean mIsEnd = false;
	
	private enum PageAction {
		Append, Reset, No
	};
	private AtomicInteger mPageAction = new AtomicInteger(PageAction.Reset.ordinal());
	
	public PagerServerManager(AsynEntity asynEntity, PagerCallBack pagerCallBack) {
		initPager(DEFAULT_PAGE, asynEntity, pagerCallBack);
	}
	
	public PagerServerManager(int initPage, AsynEntity asynEntity, PagerCallBack pagerCallBack) {
		initPager(initPage, asynEntity, pagerCallBack);
	}
	
	private void initPager(int initPage, AsynEntity asynEntity, PagerCallBack pagerCallBack) {
		// A null callback or list throws; asynEntity must be non-null too, since its flag is read
		// below.
		if (pagerCallBack == null || pagerCallBack.getPullList() == null) {
			throw new InvalidParameterException("the PullList is invalid...");
		}
		
		// The check confirms that the runtime object implements the callback interface.
		String pagerCallBackName = PagerCallBack.class.getSimpleName();
		if (!PagerCallBack.class.isInstance(pagerCallBack)) {
			throw new InvalidParameterException("the callBack is " + pagerCallBackName + " class...");
		}
		
		// An entity whose flag equals MORE_FLAG is rejected; nothing else here reads MORE_FLAG.
		if (asynEntity.getFlag() == MORE_FLAG) {
			throw new InvalidParameterException("the flag is invalid(-0x11)...");
		}
		mIsEnd = false;
		// Start pages below 1 are raised to 1, so 0 or -3 both start at page 1.
		if (initPage < DEFAULT_PAGE) {
			initPage = DEFAULT_PAGE;
		}
		
		mInitPage = initPage;
		mAsynEntity = asynEntity;
		mPagerCallBack = pagerCallBack;
		mPageNum.set(initPage);
		setPullListAttr(pagerCallBack.getPullList());
	}
	
	//设置PullToRefreshListView属性
	private void setPullListAttr(PullToRefreshListView pullList) {
		pullList.setVisibility(View.VISIBLE);
		//设置滚动模式
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//重置
				mPageNum.set(mInitPage);
				/*如果有其它处理需在此处定制*/
				updatePager();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				/*如果有其它处理需在此处定制*/
				updatePager();
			}
			
		});
	}
	
	public void onRecycle() {
		mIsEnd = true;
		mPageAction.set(PageAction.Reset.ordinal());
		mInitPage = DEFAULT_PAGE;
		mPagerCallBack = null;
		mAsynEntity = null;
		//重置
		mPageNum.set(DEFAULT_PAGE);
	}
	
	public void updatePager(){
		if(!mIsEnd) {
			//发送请求
			AsynServerManager.getInstance().postServer(mAsynEntity, new ServerCallBack());
		}
	}
	
	private class ServerCallBack implements AsynCallBack {
		@Override
		public void showLoading(int flag) {
			if(!mIsEnd && flag == mAsynEntity.getFlag()) {
				mPagerCallBack.showLoading(flag);
			}
		}

		@Override
		public void onServerSuc(Object resultObject, int flag) {
			if(!mIsEnd && flag == mAsynEntity.getFlag()) {
				// With start page 1: a pull-down sets the counter to 1, so the reply resets the
				// list and the counter becomes 2; each following pull-up reply appends and moves
				// it to 3, 4 and so on until the next pull-down.
				if(mPageNum.get() <= mInitPage) {
					mPagerCallBack.onResetPage(resultObject, flag);
					// Move past the first page so the next pull-up appends.
					mPageNum.incrementAndGet();
				} else {
					mPagerCallBack.onAppendPage(resultObject, flag);
					// Advance the counter to the next page.
					mPageNum.incrementAndGet();
				}
			}
		}

		@Override
		public AsynEntity.PromptType onEmpty(int flag) {
			if(!mIsEnd && flag == mAsynEntity.getFlag()) {
				return mPagerCallBack.onEmpty(flag);
			} else {
				return null;
			}
		}

		@Override
		public AsynEntity.PromptType onException(int flag) {
			if(!mIsEnd && flag == mAsynEntity.getFlag()) {
				return mPagerCallBack.onException(flag);
			} else {
				return null;
			}
		}

		@Override
		public void onServerComplete(int flag) {
			if(!mIsEnd) {
				// The list's refresh indicator is stopped for any flag, but the caller's
				// completion hook runs only for the matching flag.
				mPagerCallBack.getPullList().onRefreshComplete();
				if(flag == mAsynEntity.getFlag()) {
					mPagerCallBack.onServerComplete(flag);
				}
			}
		}
		
		@Override
		public void hiddenLoading(int flag) {
			if(!mIsEnd && flag == mAsynEntity.getFlag()) {
				mPagerCallBack.hiddenLoading(flag);
			}
		}
	}
	
}
