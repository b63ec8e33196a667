/*
 * Shows a list backed by CorPaperBackAdapter under a common title whose left button closes the
 * activity. Pull-to-refresh is switched off and its listener only shows toasts, while item clicks
 * do nothing and long presses are consumed. Recycling detaches the adapter and the listeners and
 * drops the title holder.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.CorPaperBackAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class CorPaperBackControl extends BaseControl {

	private PullToRefreshListView ptrList;
	private CommonTitleHolder mCommonTitle;
	private CorPaperBackAdapter mAdapter;
	
	@Override
	protected void onUserRecycle() {
		if(mCommonTitle != null){
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
		
		// The list view itself is kept; only its adapter and listeners are cleared so they no
		// longer refer to this control.
		if(ptrList != null){
			ptrList.getRefreshableView().setAdapter(null);
			ptrList.getRefreshableView().setOnItemClickListener(null);
			ptrList.setOnLastItemVisibleListener(null);
		}
		
		mAdapter = null;
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	protected void onUserInit(View view) {
		initTitle();
		initList();
	}
	
	private void initList(){
		ptrList = (PullToRefreshListView) mRootView.findViewById(R.id.corpapper_back_ptrlv);
		
		// With mode DISABLED neither pull gesture triggers, so the refresh listener below stays
		// silent while the mode is unchanged.
		ptrList.setMode(PullToRefreshBase.Mode.DISABLED);
		ptrList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				ToastUtils.show(mBaseActivity, "下拉刷新");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				ToastUtils.show(mBaseActivity, "加载更多");
			}
		});
		
		ListView listview = ptrList.getRefreshableView();
		mAdapter = new CorPaperBackAdapter(mBaseActivity);
		listview.setAdapter(mAdapter);
		
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
				return true;
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				
			}
		});
	}
	
	private void initTitle(){
		// The holder is built only once; a repeated init keeps the existing one.
		if(mCommonTitle == null){
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.corpaper_back_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				
				@Override
				public void clickRight(View v) {}
				
				@Override
				public void clickLeft(View v) {
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}
	
	@Override
	public void onEventMainThread(Object param) {}
}
