/*
 * Drives a notice list screen: a search box with a clear icon and a search button, above a
 * pull-to-refresh list filled from a paged server request. Both request builders send the same
 * business code and parameters and differ only in their flag. The shared callback uses that flag
 * to decide whether a reply replaces or extends the adapter. mCurId remembers the cursor of the
 * last plain load, so the reply can tell a first page ("-1") from a later one. Events keyed with
 * the draft flag "0" replace the list directly, without a request.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.TZGGListFragmentAdapter;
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
import net.obbelor.boedutea.view.EditChangedListener;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class TZGGListControl extends BaseControl implements View.OnClickListener {
	
	
	private EditText tzgg_input_txt;
	private ImageView tzgg_clear_txt;
	private Button tzgg_search_btn;
	private PullToRefreshListView tzgg_list;
	/**
	 * The two flags tag requests so the shared callback can tell plain loads (17) from title
	 * searches (18).
	 */
	private final int server_flag = 17;
	private final int search_server_flag = 18;
	private DisplayMetrics dm;
	private static final String isDraft = "0";
	private TZGGListFragmentAdapter mAdapter;
	/**
	 * Set only by postServer(String), not by postSearchServer, so the callback always reads the
	 * cursor of the latest plain load.
	 */
	private String mCurId;
	
	
	/**
	 * Cursor value meaning "first page"; replies for it reset the adapter instead of appending.
	 */
	private final String DEFAULT = "-1";

	@Override
	public void onEventMainThread(Object event) {
		if (event instanceof SimpleEvent) {
			SimpleEvent simpleEvent = (SimpleEvent) event;
			if (simpleEvent.getCode() == SimpleEvent.UserEventType.NoticeAddList) {
				Map<String, Object> result = (Map<String, Object>) simpleEvent.getMsg();
				// Only messages whose "key" equals isDraft ("0") are applied, and their list
				// replaces the current rows just as a first-page load would.
				if (isDraft.equals(result.get("key"))) {
					List<TZGGSendItem> list = (List<TZGGSendItem>) result.get("value");
					mAdapter.resetList(list, false);
					hiddenException();
				}
			}
		}
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
		
	}

	@Override
	protected void onUserRecycle() {
		// Detaches the adapter and list listeners before the views are dropped.
		recycleList();
		tzgg_input_txt = null;
		tzgg_clear_txt = null;
		tzgg_search_btn = null;
	}

	@Override
	protected void onUserInit(View root) {
		// Order matters: the adapter built in initList reads dm, set in initContent, and the first
		// request in initView reads tzgg_input_txt.
		initContent();
		initList();
		initView();
		
	}
	
	public void initContent() {
		dm = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		tzgg_input_txt = (EditText) mRootView.findViewById(R.id.tzgg_input_txt);
		tzgg_clear_txt = (ImageView) mRootView.findViewById(R.id.tzgg_clear_txt);
		tzgg_clear_txt.setOnClickListener(this);
		tzgg_input_txt.addTextChangedListener(new EditChangedListener(tzgg_clear_txt, tzgg_input_txt));
		tzgg_search_btn = (Button) mRootView.findViewById(R.id.tzgg_search_btn);
		tzgg_search_btn.setOnClickListener(this);
	}
	
	public void initView() {
		postServer(DEFAULT);
	}
	
	public void recycleList() {
		if (tzgg_list != null) {
			tzgg_list.getRefreshableView().setAdapter(null);
			tzgg_list.getRefreshableView().setOnItemClickListener(null);
			tzgg_list.setOnLastItemVisibleListener(null);
		}
		mAdapter = null;
	}
	
	public void initList() {
		// Setup runs only while tzgg_list is still unset, so listeners and adapter are bound once.
		if (tzgg_list == null) {
			tzgg_list = (PullToRefreshListView) mRootView.findViewById(R.id.tzgg_list);
			tzgg_list.setVisibility(View.VISIBLE);
			tzgg_list.setMode(PullToRefreshBase.Mode.BOTH);
			
			tzgg_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Clearing the text first makes postServer send an empty title, so pulling
					// always loads the unfiltered list.
					tzgg_input_txt.setText("");
					postServer(DEFAULT);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					tzgg_input_txt.setText("");
					// The cursor is the msgID of the last row; with 20 rows it is the id of row
					// 19. An empty adapter falls back to DEFAULT, so the reply resets rather than
					// appends.
					postServer(mAdapter.getCount() <= 0 ? DEFAULT : String.valueOf(((TZGGSendItem)mAdapter.getItem(mAdapter.getCount() - 1)).getMsgID()));
				}

			});

			tzgg_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				
				@Override
				public void onLastItemVisible() {
					
				}
			});

			if (mAdapter == null) {
				mAdapter = new TZGGListFragmentAdapter(mBaseActivity, dm.widthPixels);
			}

			ListView lv = tzgg_list.getRefreshableView();
			lv.setAdapter(mAdapter);
			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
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
	
	public void postServer(final String index) {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultTZGG.class);
		entity.setBussinessCode("00010089");
		entity.setProtocolCode("0001");
		TZGGRequestParam param = new TZGGRequestParam();
		// Recorded before sending so that onServerSuc and onEmpty know which cursor the reply
		// answers.
		mCurId = index;
		param.setMsgid(index);
		param.setLoginId(UserInfoCache.getInstance().getLOGINID());
		param.setIsdraft(isDraft);
		param.setNoticeTitle(tzgg_input_txt.getText().toString());
		entity.setUserValue(param);
		entity.setFlag(server_flag);
		postServer(entity);
	}
	
	
	
	/**
	 * Same request as postServer(String) but flagged 18; its reply always replaces the list,
	 * whatever index is passed, and it does not end the pull-refresh animation.
	 */
	public void postSearchServer(final String index) {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultTZGG.class);
		entity.setBussinessCode("00010089");
		entity.setProtocolCode("0001");
		TZGGRequestParam param = new TZGGRequestParam();
		param.setMsgid(index);
		param.setLoginId(UserInfoCache.getInstance().getLOGINID());
		param.setIsdraft(isDraft);
		param.setNoticeTitle(tzgg_input_txt.getText().toString());
		entity.setUserValue(param);
		entity.setFlag(search_server_flag);
		postServer(entity);
	}
	
	
	public void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				// Loading is shown and hidden for both flags, since one dialog serves both request
				// kinds.
				if (flag == server_flag || flag == search_server_flag) {
					TZGGListControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object result, int flag) {
				if (flag == server_flag) {
					// Plain loads reset or append by cursor; searches always reset with the second
					// argument true.
					updateAdapter((ResultTZGG) result, mCurId);
				}else if(flag == search_server_flag){
					mAdapter.resetList(((ResultTZGG) result).getData(),true);
				}
			}

			@Override
			public void onServerComplete(int flag) {
				if (flag == server_flag) {
					tzgg_list.onRefreshComplete();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				if (flag == server_flag || flag == search_server_flag) {
					TZGGListControl.this.hiddenException();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				if (flag == server_flag) {
					// Only an empty first page of a plain load shows the error layout and returns
					// User. Empty later pages and empty searches fall through to Default.
					// hasErrorLayout keeps repeated empty replies from adding a second layout.
					if (DEFAULT.equals(mCurId)) {
						if (!hasErrorLayout()) {
							addErrorLayout(mRootView.findViewById(R.id.tzgg_pullroot), new ErrorHolder.ExceptionCB() {
								
								@Override
								public void onClickNet() {
									TZGGListControl.this.hiddenException();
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
				if (flag == server_flag || flag == search_server_flag) {
					TZGGListControl.this.hideLoading();
				}
			}
			
		});
	}
	
	private void updateAdapter(ResultTZGG result, String index) {
		// A reply arriving after recycleList has cleared mAdapter is dropped.
		if (mAdapter != null) {
			if (DEFAULT.equals(index)) {
				mAdapter.resetList(result.getData(), false);
			}else {
				mAdapter.appendList(result.getData());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tzgg_clear_txt:
				tzgg_input_txt.setText("");
				break;
			case R.id.tzgg_search_btn:
				// An empty box behaves like a pull-down load; otherwise the title search starts
				// from the first page.
				if (TextUtils.isEmpty(tzgg_input_txt.getText().toString())) {
					postServer(DEFAULT);
				} else {
					postSearchServer(DEFAULT);					
				}
				break;
		}
	}
}
