/*
 * Drives a pull-to-refresh list of AdviceItem rows loaded from the server page by page, where
 * request id -1 means the first page. onUserInit sets up the list and adapter and then posts the
 * first request. Pulling down asks for -1 again, and pulling up asks with the sugid of the last
 * loaded row. postServer records each requested id in DEFAULT, and the callbacks, filtered by
 * server_flag, read it to choose between replacing and appending rows and to decide what an empty
 * reply shows. A SimpleEvent of type AdviceAddList can also replace the rows directly.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.CMHCDetailsActivity;
import net.obbelor.boedutea.adapter.AdviceListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.AdviceItem;
import net.obbelor.boedutea.entity.RequestAdviceList;
import net.obbelor.boedutea.entity.ResultAdviceItems;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class AdviceListControl  extends BaseControl{
	

	
	private PullToRefreshListView mPullToRefreshListView;
	private AdviceListAdapter mAdapter;

	/**
	 * 当前网络请求标记,
	 */
	private int server_flag=0X11;

	/**
	 * Holds only the list delivered by the last AdviceAddList event; server replies go straight
	 * into the adapter and never pass through this field.
	 */
	private List<AdviceItem> adviceList;
	
	/**
	 * Not a constant despite its name: it starts at -1, so the first request asks for the first
	 * page, and postServer then overwrites it with every id it sends.
	 */
	private int DEFAULT=-1;

	@Override
	public void onEventMainThread(Object event) {
		if(event instanceof SimpleEvent){
			SimpleEvent se=(SimpleEvent) event;
			if(se.getCode().equals(SimpleEvent.UserEventType.AdviceAddList)){
				adviceList = (List<AdviceItem>) se.getMsg();
				// Only a non-null, non-empty list replaces the rows and hides the error view; an
				// empty list leaves the current rows untouched.
				if(adviceList != null && adviceList.size() > 0)
				{
				
					mAdapter.resetDatas(adviceList);
				   	hiddenException();
				}
			}
		}
	}

	@Override
	protected void onUserRecycle() {
		//回收列表
		if(mPullToRefreshListView != null){
			// Detaches the adapter and the listeners so the view no longer points at this
			// control's objects.
			mPullToRefreshListView.getRefreshableView().setAdapter(null);
			mPullToRefreshListView.getRefreshableView().setOnItemClickListener(null);
			mPullToRefreshListView.setOnLastItemVisibleListener(null);
		}

		// The list is emptied before the reference is dropped, so any holder of the same list
		// instance also sees it empty.
		if(adviceList != null){
			adviceList.clear();
			adviceList = null;
		}

		if(mAdapter != null){
			mAdapter = null;
		}
	}

	@Override
	protected void onUserInit(View mRootView) {
		// 初始化列表
		initList();
		//开始更新
		postServer(DEFAULT);
	}
	/**
	 * 初始化列表
	 */
	private void initList(){
		// The guard keeps repeat calls from finding the view again and stacking a second set of
		// listeners.
		if(mPullToRefreshListView == null){
			mPullToRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.single_p2rlistview);
			mPullToRefreshListView.setVisibility(View.VISIBLE);
			mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					postServer(-1);
				}

				// Pull-up pages forward by sending the sugid of the last row. For example, if the
				// last row has sugid 57, the request carries "57" and the reply is appended.
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// With an empty adapter this falls back to the first page, -1.
					postServer(mAdapter.getCount()<=0?-1:mAdapter.getItem(mAdapter.getCount()-1).getSugid());
				}
			});


			if(mAdapter == null){
				mAdapter = new AdviceListAdapter(mBaseActivity);
			}
			ListView listView = mPullToRefreshListView.getRefreshableView();
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(new ListView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The code treats list position 1 as adapter item 0, so tapping position 3
					// opens the item at index 2.
					AdviceItem item1 = mAdapter.getItem(position - 1);
					Intent intent = new Intent(mBaseActivity, CMHCDetailsActivity.class);//父母之声详情
					intent.putExtra("activity_params", item1);
					mBaseActivity.startActivity(intent);

				}});

		}
	}
	/**
	 * 网络访问
	 * @param curId
	 */
	protected void postServer(int curId) {
		//网络访问
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		//返回类型
		entity.setBackType(ResultAdviceItems.class);
		//业务代码
		entity.setBussinessCode("00010125");
		//协议代码
		entity.setProtocolCode("0001");

		RequestAdviceList req=new RequestAdviceList();

		// The id is sent as its decimal string, so -1 becomes "-1" and 57 becomes "57".
		req.setSugid(String.valueOf(curId));
		// Must be set before posting, because onServerSuc and onEmpty read DEFAULT to tell a
		// first-page load from a next-page load.
		DEFAULT=curId;
		//访问点id
		entity.setUserValue(req);
		// Every callback below compares its flag with server_flag and ignores calls that carry any
		// other flag.
		entity.setFlag(server_flag);
		postServer(entity);
	}

	/**
	 * 具体访问业务
	 * @param entity
	 */
	private void postServer(AsynEntity entity){
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				if (flag == server_flag) {
					AdviceListControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object backEntity, int flag) {
				if (flag == server_flag) {
					// Passes DEFAULT, the last requested id, as curId; updateAdapter resets the
					// adapter only when it is -1.
					updateAdapter((ResultAdviceItems) backEntity,DEFAULT);
				}
			}

			@Override
			public void onServerComplete(int flag) {
				if (flag == server_flag) {
					// Ends the pull-to-refresh animation and the loading prompt once the request
					// finishes.
					mPullToRefreshListView.onRefreshComplete();
					hideLoading();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				if (flag == server_flag){
					hiddenException();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				// An empty reply to a first-page request adds the error layout, only if none
				// exists yet, and returns User. An empty later page returns Default and keeps the
				// current rows.
				if (flag == server_flag && DEFAULT==-1){
					if(!hasErrorLayout()){
						addErrorLayout(mRootView.findViewById(R.id.p2rlist_layout), new ErrorHolder.ExceptionCB(){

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
				}else{
					return AsynEntity.PromptType.Default;
				}
			}

			@Override
			public void hiddenLoading(int flag) {
				if (flag == server_flag){
					hideLoading();
				}
			}

		});
	}

	/**
	 * 更新adapter
	 * @param entity
	 * @param curId
	 */
	protected void updateAdapter(ResultAdviceItems entity, int curId) {
		// With curId -1 the reply's list replaces all rows; any other id appends the list below
		// the rows already shown.
		if(curId==-1){
			mAdapter.resetDatas(entity.getData().getMobileSuggestionList());
		}else{
			mAdapter.appendDatas(entity.getData().getMobileSuggestionList());
		}
	}

	@Override
	protected void onUserConfigChanged(Configuration config) {

	}

}
