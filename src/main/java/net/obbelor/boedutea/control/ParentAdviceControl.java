/*
 * Shows a paged list of parent suggestions with pull-down reload and pull-up paging. Each request
 * carries a page key. "-1" asks for the first page, and any other key is the sugid of the last row
 * already shown. mCurId remembers the key of the latest request. The success callback uses it to
 * decide between replacing and appending rows. The empty callback uses it to decide whether to
 * show the error layout. Tapping a row opens ParentAdviceDetailActivity with that row as an extra.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ParentAdviceDetailActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.CMHCListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.CMHCItem1;
import net.obbelor.boedutea.entity.CMHCRequestItem;
import net.obbelor.boedutea.entity.ResultCMHC;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 * 家长建议
 * 
 */
public class ParentAdviceControl extends BaseControl {

	private CommonTitleHolder mCommonTitle;
	private PullToRefreshListView cmhc_list_list;
	private CMHCListAdapter mAdapter;
	private final int server_flag = 0x11;
	/**
	 * First-page key: posting it reloads from the start, makes updateAdapter replace rather than
	 * append, and is the only case where an empty reply shows the error layout.
	 */
	private final String DEFAULT = "-1";
	/**
	 * Key of the most recent request. Callbacks read it when a reply arrives, so it always
	 * reflects the last postServer call.
	 */
	private String mCurId;

	public ParentAdviceControl() {
		super();
	}

	@Override
	public void onEventMainThread(Object obj) {
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	protected void onUserRecycle() {
		recycleList();
		recycleTitle();
	}

	@Override
	protected void onUserInit(View view) {
		// Title and list are set up before initView sends the first request, because
		// onServerComplete calls onRefreshComplete on cmhc_list_list.
		initTitle();
		initContent();
		initView();
	}

	public void initView() {
		postServer(DEFAULT);
	}

	/**
	 * Unhooks the adapter, item click and last-item listeners from the inner ListView, then drops
	 * the adapter so initContent can create a new one.
	 */
	public void recycleList() {
		if (cmhc_list_list != null) {
			cmhc_list_list.getRefreshableView().setAdapter(null);
			cmhc_list_list.getRefreshableView().setOnItemClickListener(null);
			cmhc_list_list.setOnLastItemVisibleListener(null);
		}
		mAdapter = null;
	}

	public void initContent() {
		// The null check makes setup run once per view; a repeated call keeps the existing
		// listeners and adapter.
		if (cmhc_list_list == null) {
			cmhc_list_list = (PullToRefreshListView) mRootView
					.findViewById(R.id.cmhc_list_list);
			cmhc_list_list.setVisibility(View.VISIBLE);
			// Mode BOTH enables pull-down, which reloads from "-1", and pull-up, which fetches the
			// next page.
			cmhc_list_list.setMode(PullToRefreshBase.Mode.BOTH);
			cmhc_list_list
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							postServer(DEFAULT);
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// The key is the last loaded row's sugid. For example, if the last row
							// has sugid 57, the request sends "57" and the reply is appended. With
							// an empty adapter it falls back to "-1" and reloads.
							String curPindex = DEFAULT;
							if (mAdapter.getCount() > 0) {
								CMHCItem1 item = (CMHCItem1) mAdapter.getItem(mAdapter.getCount() -1);
								curPindex = String.valueOf(item.getSugid());
							}
							postServer(curPindex);
						}
					});
			cmhc_list_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
				@Override
				public void onLastItemVisible() {}
			});
			if (mAdapter == null) {
				mAdapter = new CMHCListAdapter(mBaseActivity);
			}
			final ListView csv_list = cmhc_list_list.getRefreshableView();
			csv_list.setAdapter(mAdapter);
			csv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View v,
						final int pos, long id) {
					// Returning true consumes the long press, so it is not passed on as a normal
					// click.
					return true;
				}
			});
			csv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position,
										long id) {
					if (mAdapter != null) {
						Intent intent = new Intent(mBaseActivity,
								ParentAdviceDetailActivity.class);
						// The list position is one ahead of the adapter index, so position 1 opens
						// adapter item 0. The row travels as the "activity_params" extra.
						intent.putExtra("activity_params", (CMHCItem1) mAdapter.getItem(position-1));
						mBaseActivity.startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Records the key in mCurId before sending, then posts it as the sugid of a CMHCRequestItem,
	 * expecting a ResultCMHC reply.
	 */
	public void postServer(String curPindex) {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultCMHC.class);
		entity.setBussinessCode("00010122");
		entity.setProtocolCode("0001");
		mCurId = curPindex;
		CMHCRequestItem cmhcRequestItem = new CMHCRequestItem();
		cmhcRequestItem.setSugid(curPindex);
		entity.setUserValue(cmhcRequestItem);
		entity.setFlag(server_flag);
		postServer(entity);
	}

	public void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int curFlag) {
				if(server_flag == curFlag){
					ParentAdviceControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object obj, int curFlag) {
				if (server_flag == curFlag) {
					updateAdapter((ResultCMHC)obj, mCurId);
				}
			}

			@Override
			public void onServerComplete(int curFlag) {
				if(server_flag == curFlag){
					// Stops the pull spinner once the request finishes, so the list can be pulled
					// again.
					cmhc_list_list.onRefreshComplete();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int curFlag) {
				if(server_flag == curFlag){
					hiddenException();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int curFlag) {
				if(server_flag == curFlag){
					// Only an empty first page adds the error layout under cmhc_list_pullroot, at
					// most once. Its network retry only hides the exception view, and
					// PromptType.User is returned. Empty later pages fall through to Default.
					if (DEFAULT.equals(mCurId)) {
						if (!hasErrorLayout()) {
							addErrorLayout(
									mRootView
											.findViewById(R.id.cmhc_list_pullroot),
									new ErrorHolder.ExceptionCB() {
										@Override
										public void onClickNet() {
											hiddenException();
										}

										@Override
										public void onClickEmpty() {
										}
									});
						}
						return AsynEntity.PromptType.User;
					}
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int curFlag) {
				if(server_flag == curFlag){
					hideLoading();
				}
			}
		});
	}

	/**
	 * Does nothing when the adapter has been recycled or the reply has no data. Otherwise a "-1"
	 * key replaces the list and any other key appends to it.
	 */
	private void updateAdapter(ResultCMHC result, String curPindex) {
		if(mAdapter != null && result.getData() != null){
			if(DEFAULT.equals(curPindex)){
				mAdapter.resetList(result.getData().getMobileSuggestionList(),false);
			}else{
				mAdapter.appendList(result.getData().getMobileSuggestionList());
			}
		}
	}

	/**
	 * Releases the title holder so a later initTitle recreates it.
	 */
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

			// The boolean "value" extra picks between two title strings and defaults to jzjy_title
			// when absent.
			boolean value = mBaseActivity.getIntent().getBooleanExtra("value",true);
			if (value){
				mCommonTitle.setTitle(mBaseActivity.getResources()
						.getString(R.string.jzjy_title));
			}else {
				mCommonTitle.setTitle(mBaseActivity.getResources()
						.getString(R.string.jzjy_title_new));
			}
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickRight(View v) {
				}

				@Override
				public void clickLeft(View v) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}
}
