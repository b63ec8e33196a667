/*
 * Lists the user's draft notices in a pull-to-refresh list paged by message id. A request with
 * msgid -1 loads from the start and replaces the adapter's contents. Any other msgid, the id of
 * the last shown item, fetches the next page, which is appended. mCurId keeps the msgid of the
 * latest request so the success and empty callbacks can tell a reload from a page. A NoticeAddList
 * event whose key is the draft marker also replaces the list with the items it carries.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.TZGGDraftFragmentAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultTZGG;
import net.obbelor.boedutea.entity.TZGGRequestParam;
import net.obbelor.boedutea.entity.TZGGSendItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class TZGGDraftControl extends BaseControl implements
		View.OnClickListener {
	private final int server_flag = 0x11;
	/**
	 * Msgid meaning load from the start.
	 */
	private final String DEFAULT = "-1";
	private PullToRefreshListView tzgg_draft_list;
	private TZGGDraftFragmentAdapter mAdapter;
	private DisplayMetrics dm;
	/**
	 * Msgid of the most recent request, read by the callbacks to choose between reset and append.
	 */
	private String mCurId;
	/**
	 * Draft marker: sent as the isdraft filter and matched against an event's key.
	 */
	private static final String isDraft = "1";
	
	@Override
	public void onEventMainThread(Object msg) {
		if (msg instanceof SimpleEvent) {
        	SimpleEvent simpleEvent = (SimpleEvent) msg;
			if (simpleEvent.getCode() == SimpleEvent.UserEventType.NoticeAddList) {
				// The event message must be a Map holding key and value entries.
				Map map = (Map) simpleEvent.getMsg();
				Object key = map.get("key");//发送的时候表示isdraft
				if (isDraft.equals(key)) {
					@SuppressWarnings("unchecked")
					List<TZGGSendItem> list = (List<TZGGSendItem>) map.get("value");
					mAdapter.resetList(list);
					hiddenException();
				}
			}
		}
	}
	
	
	@Override
	protected void onUserRecycle() {
		recycleList(); 
	}

	@Override
	protected void onUserInit(View v) {
		// initContent must run before initList, because the adapter is built from the screen width
		// it measures.
		initContent();
		initList();
		initView(); 
	}

	public void initContent() { 
		dm = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	public void initView(){
		postServer(DEFAULT);//-1
	}
	
	/******************************************列表*********************************************/
	
	public void recycleList(){
		if(tzgg_draft_list!=null){
			tzgg_draft_list.getRefreshableView().setAdapter(null);
			tzgg_draft_list.getRefreshableView().setOnItemClickListener(null);
			
			tzgg_draft_list.setOnLastItemVisibleListener(null);
		}
		mAdapter = null;
	}
	
	public void initList() {
		// Once the list view is found, later calls leave the listeners and adapter as they are.
		if (tzgg_draft_list == null) {
			tzgg_draft_list = (PullToRefreshListView) mRootView.findViewById(R.id.draft_two_list);

			tzgg_draft_list.setVisibility(View.VISIBLE);
			tzgg_draft_list.setMode(PullToRefreshBase.Mode.BOTH);
			tzgg_draft_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					postServer(DEFAULT);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// With items loaded and the last msgID 57, the request sends 57 and the reply
					// is appended. An empty adapter sends -1, which acts as a refresh.
					postServer(mAdapter.getCount() <= 0 ? DEFAULT : String
							.valueOf(((TZGGSendItem) mAdapter.getItem(mAdapter.getCount() - 1)).getMsgID()));
				}
			});

			tzgg_draft_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
				}
			});

			// 初始化Adapter
			if (mAdapter == null) {
				mAdapter = new TZGGDraftFragmentAdapter(mBaseActivity, dm.widthPixels);
			}

        	ListView lv = tzgg_draft_list.getRefreshableView();
        	lv.setAdapter(mAdapter);
        	lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Returning true consumes the long press so it triggers no click.
					return true;
				}
        		
        	});
        	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				}
        		
        	});
		}
	}
	
	public void postServer(String msgid) {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultTZGG.class);
		entity.setBussinessCode("00010089");
		entity.setProtocolCode("0001"); 
		TZGGRequestParam value = new TZGGRequestParam();
		mCurId = msgid;
		value.setMsgid(msgid);
		value.setLoginId(UserInfoCache.getInstance().getLOGINID());
		value.setIsdraft(isDraft);
		entity.setUserValue(value);
		entity.setFlag(server_flag);
		postServer(entity);
	}

	public void postServer(AsynEntity entity) {

		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				if (flag == server_flag) {
					TZGGDraftControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object result, int flag) {
				if (flag == server_flag) {
					ResultTZGG resultTZGG = (ResultTZGG) result;
					updateAdapter(resultTZGG, mCurId);
				}
			}

			@Override
			public void onServerComplete(int flag) {
				if (flag == server_flag) {
					// Ends the pull indicator when the request completes.
					tzgg_draft_list.onRefreshComplete();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				if (flag == server_flag) {

					hiddenException();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				if (flag == server_flag) {
					// An empty reply to a fresh load clears the list, adds the error layout if
					// none is present and returns User. An empty next page leaves the list as it
					// is and returns Default.
					if (DEFAULT.equals(mCurId) && mAdapter != null) {
						mAdapter.clearList();
						if (!hasErrorLayout()) {
							addErrorLayout(mRootView.findViewById(R.id.draft_two_pullroot),
									new ErrorHolder.ExceptionCB() {

										@Override
										public void onClickNet() {
											// Tapping retry only hides the layout; no new request
											// is sent.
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
			public void hiddenLoading(int flag) {
				if (flag == server_flag) {
					hideLoading();
				}
			}
		});

	}
	
	private void updateAdapter(ResultTZGG resultTZGG, String msgid) {
		if (mAdapter != null) {
			// For example, msgid -1 replaces the list with the reply's data, while 57 appends it.
			if (DEFAULT.equals(msgid)) {
				mAdapter.resetList(resultTZGG.getData());
			} else {
				mAdapter.appendList(resultTZGG.getData());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
	}

	/**
	 * Closes the hosting activity.
	 */
	public void finish() {
		mBaseActivity.finish();
	}
	
	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}
}
