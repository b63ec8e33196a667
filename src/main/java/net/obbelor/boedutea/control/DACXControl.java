/*
 * Lists answer query results fetched from the server in pages, with pull-down to reload and
 * pull-up to load more. Every request goes through postServer, which records the requested id in
 * mCurId and sends an AsynEntity tagged with server_flag. The callback then replaces or appends
 * adapter data depending on that id. onUserInit builds the title and the list, then requests the
 * first page with the default id, and onUserRecycle releases both. Tapping a row opens
 * DACXDetailActivity with the tapped item.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import miky.android.common.util.LogUtil;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.DACXDetailActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.DACXListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.DACXItem;
import net.obbelor.boedutea.entity.DACXItem1;
import net.obbelor.boedutea.entity.ResultDACX;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

//答案查询 列表显示
public class DACXControl extends BaseControl{
	
	/**
	 * Tags the requests made here so each callback ignores events carrying other flags.
	 */
	private final int server_flag =	17;
 	
    private ProgressBar			mProgress;
    private DACXListAdapter mAdapter;
    private PullToRefreshListView mPullRefreshListView;
    private CommonTitleHolder mCommonTitle;
    /**
     * Id of the most recent request, read when a response arrives to decide between reset and
     * append.
     */
    private String mCurId;
    /**
     * Sentinel id for the first page: responses for it replace the list rather than extend it.
     */
    private final String DEFAULT = "-1";
	
	@Override
	public void onEventMainThread(Object event) {

	}

	@Override
	protected void onUserInit(View rootView) {
		initTitle();
		initView();
	}	

	private void initView()	{
		initList();
		// initList must run first, since updateAdapter does nothing while mAdapter is null.
		postServer(DEFAULT);
	}
	
	private void recycleList() {
		if (mPullRefreshListView != null) {
			mPullRefreshListView.getRefreshableView().setAdapter(null);
			mPullRefreshListView.getRefreshableView()
								.setOnItemClickListener(null);
			mPullRefreshListView.setOnLastItemVisibleListener(null);
		}
		mAdapter = null;
	}
	
	private void postServer(String id)	{
		AsynEntity en = new AsynEntity();
		en.setCurAct(mBaseActivity);
		en.setLoadType(AsynEntity.LoadingType.User);
		en.setBackType(ResultDACX.class);
		en.setBussinessCode("00010034");
		en.setProtocolCode("0001");
		DACXItem1 entity = new DACXItem1();
		// Stored before sending so the callback sees this id. A later request overwrites it, and
		// any response that arrives afterwards is handled with the newer id.
		mCurId = id;
		entity.setAnswerid(id);
		en.setUserValue(entity);
		en.setFlag(server_flag);
		postServer(en);
	}
	
	private void postServer(AsynEntity en) {
		AsynServerManager.getInstance().postServer(en, new AsynCallBack() {
			@Override
			public void showLoading(int flag) {
				// Looks up the progress bar and shows it only on the first call; later calls leave
				// its visibility unchanged.
				if (mProgress == null) {
					mProgress = (ProgressBar) mRootView.findViewById(R.id.tzgg_progress);
					if (flag == server_flag) {
						mProgress.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onServerSuc(Object obj, int flag) {
				if (flag == server_flag) {
					ResultDACX obj1 = (ResultDACX) obj;
					// mCurId is read here, when the response arrives, so it holds the id stored by
					// the latest request.
					updateAdapter(obj1, mCurId);
				}
			}

			@Override
			public void hiddenLoading(int flag) {
				if (flag == server_flag) {
					mProgress.setVisibility(View.GONE);
				}
			}

			@Override
			public void onServerComplete(int flag) {
				if (flag == server_flag) {
					// Ends the pull animation, for either pull direction, once the request has
					// finished.
					mPullRefreshListView.onRefreshComplete();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}
		});
		
	}

	private void updateAdapter(ResultDACX obj, String curId) {
		if (mAdapter != null) {
			// A pull-down sends -1, so its data replaces the list. A pull-up after an item with
			// answer id 42 sends 42, so its data is appended.
			if (DEFAULT.equals(curId)) {
				mAdapter.resetList(obj.getData());
			} else {
				mAdapter.appendList(obj.getData());
			}
		}
	}

	private void initList() {
		if (mPullRefreshListView == null) {
			mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.tzgg_list);
			mPullRefreshListView.setVisibility(View.VISIBLE);
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					postServer(DEFAULT);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// With an empty adapter this falls back to -1, so a pull-up then reloads the
					// first page instead of appending.
					String lastId = mAdapter.getCount() <= 0 ? DEFAULT	: String.valueOf(((DACXItem) mAdapter.getItem(mAdapter.getCount() - 1)).getAnswerId());
					postServer(lastId);
				}
			});
			mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

				@Override
				public void onLastItemVisible()	{
				}
			});
			// The adapter starts with no data; the first response fills it through updateAdapter.
			if (mAdapter == null) {
				mAdapter = new DACXListAdapter(mBaseActivity);
			}
			ListView lv = mPullRefreshListView.getRefreshableView();
			lv.setAdapter(mAdapter);
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					// Consumes the long press so it does not also open the detail screen.
					return true;
				}
			});
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					LogUtil.log_I("onItemClick", "position : "+position);
					if (mAdapter != null) {
						// The clicked position is one higher than the adapter index, so position 1
						// reads item 0. The surrounding null check guards against the adapter
						// having been dropped.
						DACXItem entity = (DACXItem) mAdapter.getItem(position-1);
						Intent intent = new Intent(mBaseActivity, DACXDetailActivity.class);
						intent.putExtra("activity_params", entity);
						mBaseActivity.startActivity(intent);
					}
				}
			});
		}
	}
	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.dacx_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickLeft(View v) {
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}
				@Override
				public void clickRight(View v) {
				}
			});
		}
	}
	
	@Override
	protected void onUserRecycle() {
		// The title is released first, then the list. Both methods null-check their fields, so
		// recycling before init is harmless.
		recycleTitle();
		recycleList();
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
		
	}
}
