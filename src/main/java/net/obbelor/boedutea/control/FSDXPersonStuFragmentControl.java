/*
 * Drives a fragment that lists the students of one class and lets the user pick a class, select
 * all rows, refresh, or switch to the other list screen. initContent reads the student list and
 * "isupdate" from the fragment arguments and parses the cached class JSON into data. It fills a
 * drop-down popup with grade-plus-class labels and wires the pull-to-refresh list to an
 * FSDXPersonStuAdapter. Loads go through postServer(curId, code), which packs the class code into
 * a request tagged with server_flag. The callbacks ignore other flags and replace the adapter's
 * rows on success. index holds the popup position last chosen, and pull refreshes reload the class
 * at that position.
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
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.FSDXActivity;
import net.obbelor.boedutea.activity.fragment.FSDXPersonStuFragment;
import net.obbelor.boedutea.adapter.FSDXPersonStuAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassInfo;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.PersonStuItem;
import net.obbelor.boedutea.entity.ResultFSDXPersonStu;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class FSDXPersonStuFragmentControl extends BaseControl implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,RadioGroup.OnCheckedChangeListener {

	/**
	 * Label that shows the chosen grade and class; clicking it opens the class popup.
	 */
	private TextView fsdx_person_class_select;
	/**
	 * Check box that selects or clears every row in the adapter at once.
	 */
	private CheckBox fsdx_person_type_select;
	private MenuMore_PopupWindow menuMore_PopupWindow = null;
	private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter = null;
	public FSDXPersonStuAdapter mAdapter;
	private PullToRefreshListView fsdx_list_list;
	
	/**
	 * Rows passed in through the fragment arguments under "value"; they seed the adapter until a
	 * server reply replaces them.
	 */
	private List<PersonStuItem> stuList;
	/**
	 * Cursor of the latest request, read by onEmpty when the reply arrives; every call in this
	 * class passes DEFAULT.
	 */
	private String mCurId;
	private final String REMARK = "学生";
	/**
	 * Tag put on each request so the callbacks can recognise this screen's replies; callbacks with
	 * any other flag do nothing.
	 */
	private final int server_flag = 17;
	private final String DEFAULT = "-1";
	/**
	 * Classes parsed from the cached JSON; popup positions and index are positions in this list.
	 */
	private List<ClassItem> data;
	private ProgressBar mProgress;
	/**
	 * Position in data of the class last chosen from the popup; it starts at 0, so pull refreshes
	 * use the first class until the user picks one.
	 */
	private int index;

	private RadioGroup rgSelector;
	private FSDXPersonStuFragment fragment;
	/**
	 * Read from the arguments and passed on unchanged in the Intent when switching screens.
	 */
	private String isupdate;
	
	public FSDXPersonStuFragmentControl(FSDXPersonStuFragment _FSDXPersonStuFragment) {
		this.fragment = _FSDXPersonStuFragment;
	}

	@Override
	protected void onUserInit(View view) {
		initContent();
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
		// The popup item listener is set again on every click, replacing the previous one.
		// Choosing a class records its position, shows its grade and class name in the label,
		// reloads with its class code and closes the popup.
		if (R.id.fsdx_person_class_select == v.getId()) {
			menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity
					.getResources().getDrawable(R.drawable.popupwindow));
			menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
			menuMore_PopupWindow.lv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					index = position;
					fsdx_person_class_select.setText(data.get(position).getGradename()+data.get(position).getClassname());
					postServer(DEFAULT,data.get(position).getClasscode());
					menuMore_PopupWindow.dismiss();
				}
			});
		}
	}

	/**
	 * Loads the students of the given class code from the start; initContent sends no request
	 * itself, so the first load happens only when this is called.
	 */
	public void initView(String classCode){
		postServer(DEFAULT,classCode);
	}
	
	public void initContent() {
		
		Bundle arguments = fragment.getArguments();
		// Unchecked cast; whatever list the fragment stored under "value" becomes the adapter's
		// first rows.
		stuList = (List<PersonStuItem>) arguments.getSerializable("value");
		isupdate = arguments.getString("isupdate");
		fsdx_person_type_select = (CheckBox) mRootView
				.findViewById(R.id.fsdx_person_type_select);
		fsdx_person_type_select.setOnCheckedChangeListener(this);
		String classvalue = UserInfoCache.getInstance().getCLASSVALUE();
		
		// The popup labels are built from this same list, so popup position i maps to data.get(i).
		data = Gson_Util.jsonToListObject(classvalue);
		
		menuMore_PopupWindow = new MenuMore_PopupWindow(
				mBaseActivity);
		lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(
				setListClass(data));
		menuMore_PopupWindow.lv.setAdapter(lvadapter);
		fsdx_person_class_select = (TextView) mRootView
				.findViewById(R.id.fsdx_person_class_select);
		fsdx_person_class_select.setOnClickListener(this);
		rgSelector = (RadioGroup) mRootView.findViewById(R.id.fsdx_person_fragment_radiogroup);
		rgSelector.setOnCheckedChangeListener(this);
		
		// The null checks on the list and the adapter let initContent run again without wiring the
		// listeners or creating the adapter a second time.
		if(fsdx_list_list == null){
			fsdx_list_list = (PullToRefreshListView) mRootView.findViewById(R.id.fsdx_person_list_list);
			// 设置拉动监听
			fsdx_list_list.setMode(PullToRefreshBase.Mode.BOTH);
			// Both pull directions send the same DEFAULT request for the current class, so pulling
			// up reloads the whole class rather than adding more rows.
			fsdx_list_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					postServer(DEFAULT,(data.get(index).getClasscode()));
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					postServer(DEFAULT,(data.get(index).getClasscode()));
				}
			});
			fsdx_list_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				
				@Override
				public void onLastItemVisible() {

				}
			});

			if(mAdapter == null){
				mAdapter = new FSDXPersonStuAdapter(mBaseActivity,REMARK,stuList);
			}
			ListView customeListView = fsdx_list_list.getRefreshableView();
			customeListView.setAdapter(mAdapter);
			// Returning true consumes the long press, so no item click follows it.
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
	 * Builds one request for the given class code. The code goes into a ClassInfo created with two
	 * empty strings, and the reply is parsed as ResultFSDXPersonStu. curId is stored in mCurId
	 * before posting because the callbacks read it when the reply comes back.
	 */
	public void postServer(String curId,String code) {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultFSDXPersonStu.class);
		entity.setBussinessCode("00010083");
		entity.setProtocolCode("0001");
		mCurId = curId;
		ClassInfo classInfo = new ClassInfo("", "");
		classInfo.setClassCode(code);
		entity.setUserValue(classInfo);
		entity.setFlag(server_flag);
		postServer(entity);
	}

	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity,
				new AsynCallBack() {
					
					@Override
					public void showLoading(int flag) {
						// The progress bar is looked up once and then kept in mProgress.
						if(mProgress == null){
							mProgress = (ProgressBar)mRootView.findViewById(R.id.fsdx_person_progress);
							if(flag == server_flag){
								mProgress.setVisibility(View.VISIBLE);
							}
						}
					}
					
					@Override
					public void onServerSuc(Object data, int flag) {
						if(flag == server_flag){
							updateAdapter((ResultFSDXPersonStu)data,mCurId);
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
						// A full reload that comes back empty puts an error layout over the list
						// root, only if none is present yet, and returns User; every other case
						// returns Default.
						if(flag == server_flag && DEFAULT.equals(mCurId)){
							if(!hasErrorLayout()){
								addErrorLayout(mRootView.findViewById(R.id.fsdx_persion_pullroot), new ErrorHolder.ExceptionCB() {
									@Override
									public void onClickNet() {
										// Tapping the network option only hides the error view; it
										// does not send the request again.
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
							mProgress.setVisibility(View.GONE);
						}
					}
				});
	}
	
	/**
	 * Joins grade name and class name with no separator, e.g. "Grade 3" and "Class 2" give "Grade
	 * 3Class 2"; output order matches input, and an empty list gives an empty list.
	 */
	public List<String> setListClass(List<ClassItem> data) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < data.size(); i++) {
			list.add(data.get(i).getGradename() + data.get(i).getClassname());
		}
		return list;
	}
	
	/**
	 * Replaces every adapter row with the reply's list; nothing happens if the adapter has not
	 * been created yet.
	 */
	private void updateAdapter(ResultFSDXPersonStu data,String curId){
		if(mAdapter != null ){
			mAdapter.resetList(data.getData());
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Passes the check box state on to every row of the adapter.
		if(isChecked){
			mAdapter.itemAllSelect(true);
		}else{
			mAdapter.itemAllSelect(false);
		}
		
	}

	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Choosing the left radio button opens FSDXActivity with the same isupdate value and
		// finishes this activity, so going back does not return here.
		if(R.id.fsdx_person_radiobtn_left_fragment ==checkedId){
			
			Intent intent = new Intent(mBaseActivity,FSDXActivity.class);
			intent.putExtra("isupdate", isupdate);
			mBaseActivity.startActivity(intent);
			mBaseActivity.finish();
		}
	}
}
