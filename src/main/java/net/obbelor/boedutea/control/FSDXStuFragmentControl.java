/*
 * Drives a fragment that lists classes and lets the user select all rows, refresh, or switch to
 * the per-student screen. onUserInit first runs initContent, which reads the class list and
 * "isupdate" from the arguments. It wires the check box, the radio group and the pull-to-refresh
 * list to an FSDXAdapter, and then initView sends the first request. postServer(curId) records
 * curId in mCurId and posts a request tagged with server_flag. On success, updateAdapter replaces
 * the rows when mCurId is DEFAULT and appends them otherwise.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.FSDXPersonActivity;
import net.obbelor.boedutea.activity.fragment.FSDXStuFragment;
import net.obbelor.boedutea.adapter.FSDXAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.ResultFSDX;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class FSDXStuFragmentControl extends BaseControl implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,RadioGroup.OnCheckedChangeListener {
	

	private CheckBox fsdx_type_select;
	public FSDXAdapter mAdapter;
	private PullToRefreshListView fsdx_list_list;

	/**
	 * First rows for the adapter, taken from the arguments under "value".
	 */
	public List<ClassItem> classList;
	/**
	 * Read by the callbacks when the reply arrives, to choose between replacing and appending
	 * rows.
	 */
	private String mCurId;
	private final String REMARK = "学生";
	private final int server_flag = 17;
	private final String DEFAULT = "-1";

	private RadioGroup rgSelector;
	private FSDXStuFragment fragment;
	private String isupdate;
	
	public FSDXStuFragmentControl(FSDXStuFragment _FSDXStuFragment) {
		this.fragment = _FSDXStuFragment;
	}

	@Override
	protected void onUserInit(View view) {
		// initContent has to run first because the first request's callbacks use fsdx_list_list
		// and mAdapter.
		initContent();
		initView();
	}

	private void initView() {
		postServer(DEFAULT);
	}

	@Override
	public void onEventMainThread(Object object) {

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	protected void onUserRecycle() {

	}

	@Override
	public void onClick(View v) {

	}

	public void initContent() {
		Bundle data = fragment.getArguments();
		classList = (List<ClassItem>) data.getSerializable("value");
		isupdate = data.getString("isupdate");
		
		fsdx_type_select = (CheckBox) mRootView
				.findViewById(R.id.fsdx_type_select);
		fsdx_type_select.setOnCheckedChangeListener(this);
		
		rgSelector = (RadioGroup) mRootView.findViewById(R.id.fsdx_fragment_radiogroup);
		rgSelector.setOnCheckedChangeListener(this);
		
		if(fsdx_list_list == null){
			fsdx_list_list = (PullToRefreshListView) mRootView.findViewById(R.id.fsdx_list_list);
			// 设置拉动监听
			fsdx_list_list.setMode(PullToRefreshBase.Mode.BOTH);
			// Both pull directions send DEFAULT, so each refresh replaces the list instead of
			// appending to it.
			fsdx_list_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					postServer(DEFAULT);
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					postServer(DEFAULT);
				}
			});
			fsdx_list_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				
				@Override
				public void onLastItemVisible() {

				}
			});

			if(mAdapter == null){
				mAdapter = new FSDXAdapter(mBaseActivity,REMARK,classList);
			}
			ListView customeListView = fsdx_list_list.getRefreshableView();
			customeListView.setAdapter(mAdapter);
			customeListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					return true;
				}
			});
			customeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
				}
			});
		}

	}

	
	/**
	 * The request carries a null user value, so only the business and protocol codes describe it.
	 * mCurId is set before posting because the async callbacks read it later.
	 */
	public void postServer(String curId) {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultFSDX.class);
		entity.setBussinessCode("00010082");
		entity.setProtocolCode("0001");
		mCurId = curId;
		entity.setUserValue(null);
		entity.setFlag(server_flag);
		postServer(entity);
	}

	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity,
				new AsynCallBack() {
					
					@Override
					public void showLoading(int flag) {
						if(flag == server_flag){
							// The progress view is looked up again on each call rather than kept
							// in a field.
							mRootView.findViewById(R.id.fsdx_progress).setVisibility(View.VISIBLE);
						}
					}
					
					@Override
					public void onServerSuc(Object data, int flag) {
						if(flag == server_flag){
							updateAdapter((ResultFSDX)data,mCurId);
						}
					}
					
					@Override
					public void onServerComplete(int flag) {
						if(flag == server_flag){
							fsdx_list_list.onRefreshComplete();
						}
					}
					
					@Override
					public AsynEntity.PromptType onException(int flag) {						
						return AsynEntity.PromptType.Default;
					}
					
					@Override
					public AsynEntity.PromptType onEmpty(int flag) {
						// Only a full reload that comes back empty installs the error layout on
						// the pull root, and only once; it then returns User, and anything else
						// returns Default.
						if(flag == server_flag && DEFAULT.equals(mCurId)){
							if(!hasErrorLayout()){
								addErrorLayout(mRootView.findViewById(R.id.fsdx_par_pullroot), new ErrorHolder.ExceptionCB() {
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
						return AsynEntity.PromptType.Default;
					}
					
					@Override
					public void hiddenLoading(int flag) {
						if(flag == server_flag){
							mRootView.findViewById(R.id.fsdx_progress).setVisibility(View.GONE);
						}
					}
				});
	}
	
	/**
	 * DEFAULT ("-1") restarts the list with resetList, and any other cursor appends. For example,
	 * a reply to postServer("20") would be added after the current rows.
	 */
	private void updateAdapter(ResultFSDX fsdx,String curId){
		if(mAdapter != null ){
			if(DEFAULT.equals(curId)){
				mAdapter.resetList(fsdx.getData());
			}else{
				mAdapter.appendList(fsdx.getData());
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			mAdapter.itemAllSelect(true);
		}else{
			mAdapter.itemAllSelect(false);
		}
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Choosing the right radio button opens FSDXPersonActivity with isupdate and finishes this
		// activity.
		if(R.id.fsdx_radiobtn_right_fragment==checkedId){
			Intent intent = new Intent(mBaseActivity,FSDXPersonActivity.class);
			intent.putExtra("isupdate", isupdate);
			mBaseActivity.startActivity(intent);
			mBaseActivity.finish();
		}
	}
	
}
