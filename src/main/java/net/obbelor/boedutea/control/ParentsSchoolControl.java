/*
 * Shows a pull-to-refresh list of news items for the parent school screen, loaded page by page
 * from the server through AsynServerManager. onUserInit builds the title bar and the list, then
 * requests the first page with DEFAULT; pulling down repeats that request, and pulling up asks for
 * items after the last shown news id. postServer records the requested id in currentId, and one
 * shared callback routes replies by flag, so only list queries update the adapter, end the refresh
 * animation and clear the first-load state. Tapping an item opens its URL in BannerInfoActivity
 * and then reports the click to the server as a separate request.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.BannerInfoActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.ParentsSchoolNewsAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.parentsschool.NewsEntity;
import net.obbelor.boedutea.entity.parentsschool.RequestNewsEntity;
import net.obbelor.boedutea.entity.parentsschool.ResultNewsAllEntity;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

@SuppressWarnings("unused")
public class ParentsSchoolControl extends BaseControl {

	/** 公共头部 */
	private CommonTitleHolder mCommonTitle;
	/** 第一次进入的查询标示 */
	private final int DEFAULT = -1;
	/** 通知服务器查询通知公告列表 */
	private static final int flag_news = 0x11;
	/** 通知服务器进行点击添加 */
	private static final int add_news = 0x12;

	private PullToRefreshListView mPullRefreshListView;
	/** 适配器 */
	private ParentsSchoolNewsAdapter mAdapter;
	/**
	 * Id sent in the most recent list request, read back in onServerSuc to choose between reset
	 * and append.
	 */
	private int currentId;
	/** 是否进行初始化加载 */
	private boolean isInitLoading = true;

	@Override
	protected void onUserConfigChanged(Configuration configuration) {

	}

	@Override
	protected void onUserRecycle() {
		// 释放头部资源
		recycleTitle();
		// 释放listview资源
		recycleList();
	}

	/**
	 * Nulls the holder after recycling, so a second call does nothing and a later initTitle builds
	 * a fresh one.
	 */
	public void recycleTitle() {
		if (null != mCommonTitle) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	/**
	 * Detaches the adapter and listeners from the list view so they no longer reference this
	 * control; the list view field itself is kept.
	 */
	public void recycleList() {
		if (null != mPullRefreshListView) {
			mPullRefreshListView.getRefreshableView().setAdapter(null);
			mPullRefreshListView.getRefreshableView().setOnItemClickListener(
					null);
			mPullRefreshListView.setOnLastItemVisibleListener(null);
		}
		mAdapter = null;
	}

	/**
	 * The title and list must exist before the first request, because the callback ends the list's
	 * refresh and item clicks read the title text.
	 */
	@Override
	protected void onUserInit(View view) {
		initTitle(view);
		initView(view);
		// 向服务器进行查询
		postServer(DEFAULT);

	}

	private void initView(View view) {
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.jzxt_list);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		// BOTH enables pull-down, which reloads from DEFAULT, and pull-up, which fetches the next
		// page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						postServer(DEFAULT);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pages by the last shown item's id; with 0 items it falls back to DEFAULT
						// (-1), so pulling up on an empty list acts as a full reload.
						int curentId = (mAdapter.getCount() <= 0) ? DEFAULT
								: mAdapter.getItem(mAdapter.getCount() - 1)
										.getNewsId();
						postServer(curentId);
					}
				});
		ListView listView = mPullRefreshListView.getRefreshableView();
		// An existing adapter is reused, keeping its data.
		if (null == mAdapter) {
			mAdapter = new ParentsSchoolNewsAdapter(mBaseActivity);
		}
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mBaseActivity,
						BannerInfoActivity.class);
				// Subtracts one from the clicked position before indexing the adapter, so position
				// 1 maps to item 0.
				intent.putExtra("activity_params",
						mAdapter.getItem(position - 1).getNewsUrl());
				intent.putExtra("activity_params1", mCommonTitle
						.getTitle().getText());
				mBaseActivity.startActivity(intent);
				// The click report is posted after the detail activity is started.
				postAddServer(mAdapter.getItem(position - 1).getNewsId());
			}
		});

	}

	/**
	 * 向服务器进行添加查询次数
	 * 
	 * @param newsId
	 */
	protected void postAddServer(int newsId) {
		// Uses the add_news flag, which every flag check in the callback skips, so this reply
		// causes no list update, loading dialog or refresh completion.
		AsynEntity entity = new AsynEntity();
		entity.setBackType(BaseAsynResult.class);
		entity.setBussinessCode("00010149");
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setProtocolCode("0001");
		RequestNewsEntity req = new RequestNewsEntity();
		req.setNewsId(String.valueOf(newsId));

		entity.setUserValue(req);
		entity.setFlag(add_news);
		postServer(entity);
	}

	/**
	 * 向服务器端请求数据
	 * 
	 * @param currentId
	 */
	protected void postServer(int currentId) {
		AsynEntity entity = new AsynEntity();
		entity.setBackType(ResultNewsAllEntity.class);
		entity.setBussinessCode("00010151");
		entity.setCurAct(mBaseActivity);
		entity.setFlag(flag_news);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setProtocolCode("0001");
		RequestNewsEntity req = new RequestNewsEntity();
		req.setNewsId(String.valueOf(currentId));

		// Stored before posting so the reply can be matched against it in updateList.
		this.currentId = currentId;
		entity.setUserValue(req);
		postServer(entity);

	}

	/**
	 * Shared by list and click-report requests; each callback method tells them apart by the flag
	 * set on the entity.
	 */
	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				// The dialog appears only for list queries while isInitLoading is true;
				// hiddenLoading clears it, so later refreshes show only the pull-to-refresh
				// indicator.
				if (isInitLoading && flag == flag_news) {
					ParentsSchoolControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object data, int flag) {
				// The type check keeps a reply of another type from being cast.
				if (flag == flag_news && data instanceof ResultNewsAllEntity) {
					ResultNewsAllEntity result = (ResultNewsAllEntity) data;
					updateList(result.getData().getMobileNewList(), currentId);
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {

				// Both exception and empty replies use the default prompt for either flag.
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {

				return AsynEntity.PromptType.Default;
			}

			@Override
			public void onServerComplete(int flag) {
				if (flag == flag_news) {
					// Ends the refresh animation for both pull directions.
					mPullRefreshListView.onRefreshComplete();
				}
			}

			@Override
			public void hiddenLoading(int flag) {
				if (flag == flag_news) {
					hideLoading();
					isInitLoading = false;
				}
			}
		});

	}

	/**
	 * A DEFAULT id replaces the contents; any other id is appended when it equals currentId. Does
	 * nothing once recycleList has set the adapter to null.
	 */
	protected void updateList(List<NewsEntity> list, int id) {
		if (null != mAdapter) {
			if (DEFAULT == id) {
				mAdapter.resetData(list);
			} else if (currentId == id) {
				mAdapter.appendData(list);
			}
		}
	}

	@Override
	public void onEventMainThread(Object event) {

	}

	private void initTitle(View view) {
		// Built once; later calls keep the existing holder and its callbacks.
		if (null == mCommonTitle) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(view);
			mCommonTitle.setTitle(R.string.Parent_school);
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

}
