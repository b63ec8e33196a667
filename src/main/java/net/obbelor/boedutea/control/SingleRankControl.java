/*
 * Shows the exams whose rankings can be viewed for one grade, and lets the user switch grades from
 * a drop-down popup. Managers and masters get their grades from the server. Teachers get theirs
 * from the class list cached at login. Either way, the first grade is selected automatically and
 * its exams are requested. Both server calls go through one callback that routes on the request
 * flag. Tapping an exam opens the ranking screen with that exam's grade code, test code and a role
 * flag. The grades list and the popup's name list share the same order, so a popup position
 * indexes straight into grades.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.RankShowActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.SingleRankAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.enumtype.RoleType;
import net.obbelor.boedutea.entity.singlerank.ExamNameItem;
import net.obbelor.boedutea.entity.singlerank.GradeItem;
import net.obbelor.boedutea.entity.singlerank.RequestExamName;
import net.obbelor.boedutea.entity.singlerank.ResultExamName;
import net.obbelor.boedutea.entity.singlerank.ResultGrade;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class SingleRankControl extends BaseControl implements View.OnClickListener{
	
	private PullToRefreshListView exam_name_list;
	
	private ImageView exam_name_title_back;
	private TextView exam_name_select_txt;
	
	private MenuMore_PopupWindow menuMore_PopupWindow;
	private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter;
	private List<ClassItem> items;
	private List<String> gradeNames;
	
	private List<GradeItem> grades;
	
	private SingleRankAdapter mAdapter;
	
	/**
	 * Passed to the ranking screen as "flag". It starts as "1" and is set to "-1" on the first
	 * item tap by a manager or master; nothing sets it back.
	 */
	private String flag = "1";
	
	
	/**
	 * Request flags that tag each call, so the shared callback in postServer(AsynEntity) can tell
	 * an exam list reply (17) from a grade list reply (18).
	 */
	private final int server_flag = 17;//成绩年级名称
	private final int server_grade_flag = 18;//获取年级名称
	
	
	/**
	 * Grade code of the most recent exam list request, handed to updateAdapter when the reply
	 * arrives.
	 */
	private String mCurId;//当前选择年级

	@Override
	protected void onUserRecycle() {
		// Detaches the adapter and listeners first, then drops the popup, its adapter, and the
		// cached lists and views.
		recycleList();
		if(menuMore_PopupWindow != null){
			menuMore_PopupWindow = null;
		}
		if(lvadapter != null){
			lvadapter = null;
		}
		if(items != null){
			items.clear();
			items = null;
		}
		if(gradeNames != null){
			gradeNames.clear();
			gradeNames = null;
		}
		
		if(grades != null){
			grades.clear();
			grades = null;
		}
		exam_name_title_back = null;
		exam_name_select_txt = null;
	}
	
	public void recycleList(){
		if(exam_name_list != null){
			exam_name_list.getRefreshableView().setAdapter(null);
			exam_name_list.getRefreshableView().setOnItemClickListener(null);
			exam_name_list.setOnLastItemVisibleListener(null);
		}
		mAdapter = null;
	}
	
	

	@Override
	protected void onUserInit(View root) {
		initContent();
		initView();
	}
	
	
	public void initContent(){
		
		exam_name_title_back = ((ImageView) mRootView.findViewById(R.id.exam_name_title_back));
		exam_name_title_back.setOnClickListener(this);
		
		exam_name_select_txt = (TextView) mRootView.findViewById(R.id.exam_name_select_txt);
		exam_name_select_txt.setOnClickListener(this);
		
		// Managers and masters load grades from the server; teachers build them from cached
		// classes. For any other role, no request is made and the list stays empty.
		if(RoleType.Manager.value() == UserInfoCache.getInstance().getRole() ||
				RoleType.Master.value() == UserInfoCache.getInstance().getRole()){
			postGradeServer();
		}else if(RoleType.Teacher.value() == UserInfoCache.getInstance().getRole()){
			// The cached class JSON is parsed into class items. The grade popup is built only if
			// at least one class exists.
			items = Gson_Util.jsonToListObject(
					UserInfoCache.getInstance().getCLASSVALUE());
			if(items.size() > 0 ){
				// Fills grades with one entry per run of equal grade codes. gradeNames is then
				// rebuilt from grades so that popup positions match grades indexes.
				updateOtherGrade(items);
				
				gradeNames = getGradeList();
				
				menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
				lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(gradeNames);
				menuMore_PopupWindow.lv.setAdapter(lvadapter);
				/*
				 * First default in server
				 */
				exam_name_select_txt.setText(grades.get(0).getGradeName());
				postServer(grades.get(0).getGradeCode());
			}else{//老师对于管理老师的班级 未查到信息
				// With no classes, the grade selector is hidden and an error layout is shown.
				// Tapping its empty state closes this screen.
				exam_name_select_txt.setVisibility(View.GONE);
				Toast.makeText(mBaseActivity, "您还不是代课老师，无法查看\n如代课信息已更新，请重新登录", Toast.LENGTH_LONG).show();
				addErrorLayout(mRootView.findViewById(R.id.exam_name_pullroot),
						new ErrorHolder.ExceptionCB() {
					
					@Override
					public void onClickNet() {
						hiddenException();
					}
					
					@Override
					public void onClickEmpty() {//跳转到首界面 重新获取
						((BaseActivity)mBaseActivity).scrollToFinishActivity();
					}
				});
			}
		}
		
		
	}
	
	public void initView(){
		initList();
	}
	
	public void initList(){
		// Runs only once per view. Repeated calls keep the existing list, adapter and listeners.
		if(exam_name_list == null){
			exam_name_list = (PullToRefreshListView) mRootView.findViewById(R.id.exam_name_list);
			exam_name_list.setVisibility(View.VISIBLE);
			// Pull-to-refresh is disabled, and the refresh and last-item listeners below do
			// nothing.
			exam_name_list.setMode(PullToRefreshBase.Mode.DISABLED);
			
			exam_name_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				}
				
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				}
			});
			exam_name_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				
				@Override
				public void onLastItemVisible() {
					
				}
			});
			
			
			if(mAdapter == null){
				mAdapter = new SingleRankAdapter(mBaseActivity);
			}
			
			ListView listView = exam_name_list.getRefreshableView();
			listView.setAdapter(mAdapter);
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Returning true consumes the long press, so a long press does not also count
					// as a tap.
					return true;
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(
							mBaseActivity,
							RankShowActivity.class);
					//gradecode传到下个界面
					intent.putExtra("gradecode", ((ExamNameItem) mAdapter.getItem(position-1)).getGradeCode());
					
					if(RoleType.Manager.value() == UserInfoCache
							.getInstance().getRole()||
							RoleType.Master.value() == UserInfoCache
							.getInstance().getRole()){
						flag = "-1";
					}
					intent.putExtra("flag", flag);
					intent.putExtra("testcode", ((ExamNameItem) mAdapter.getItem(position-1)).getTestCode());
					mBaseActivity.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * Requests the exam list for one grade. The grade code fills both the request's flag and its
	 * gradeCode, and is also recorded in mCurId.
	 */
	public void postServer(String gradecode) {
		AsynEntity asynEntity = new AsynEntity();
		
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultExamName.class);
		asynEntity.setBussinessCode("00010141");
		asynEntity.setProtocolCode("0001");
		
		RequestExamName request = new RequestExamName();
		mCurId = gradecode;
		request.setFlag(gradecode);
		request.setGradeCode(gradecode);
		request.setSchoolCode(UserInfoCache.getInstance().getSCHOOLCODE());;
		asynEntity.setUserValue(request);
		
		asynEntity.setFlag(server_flag);
		postServer(asynEntity);
	}
	/**
	 * Requests every grade. The request value is deliberately null, which stands for no filter.
	 */
	public void postGradeServer() {
		AsynEntity asynEntity = new AsynEntity();

		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultGrade.class);
		asynEntity.setBussinessCode("00010142");
		asynEntity.setProtocolCode("0001");
		/**
		 * Get All types
		 */
		RequestExamName request = null;
		asynEntity.setUserValue(request);

		asynEntity.setFlag(server_grade_flag);
		postServer(asynEntity);
	}

	
	public void postServer(AsynEntity asynEntity) {
		AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
			
			@Override
			public void showLoading(int flag) {
				// Only the two flags used here affect the shared loading indicator; other flags
				// are ignored.
				if (flag == server_grade_flag || flag == server_flag) {
					SingleRankControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			};
			
			
			@Override
			public void onServerSuc(Object value, int flag) {
				if (flag == server_flag) {
					ResultExamName entity = (ResultExamName) value;
					List<ExamNameItem> list = entity.getData().getMobileTestBmList();
					// A non-empty exam list replaces the adapter contents. An empty one shows the
					// error layout, added only if none is present yet.
					if(list.size() > 0){
						SingleRankControl.this.updateAdapter(entity,mCurId);
					}else{
						if(!hasErrorLayout()){
							addErrorLayout(mRootView.findViewById(R.id.exam_name_pullroot),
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
					}
				} else if (flag == server_grade_flag) {
					// A new grades list is needed before updateALLGrade, because that method
					// appends into this field.
					grades = new ArrayList<GradeItem>();
					gradeNames = updateALLGrade((ResultGrade) value);
					// The popup is built and the first grade is requested only when grades exist.
					// Otherwise a toast is shown and the selector is made static: no arrow
					// drawable and not clickable.
					if(grades.size() > 0 && gradeNames.size() >0){
						menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);//初始化
						lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(gradeNames);
						menuMore_PopupWindow.lv.setAdapter(lvadapter);
						/*
						 * First default in server
						 */
						exam_name_select_txt.setText(grades.get(0).getGradeName());
						postServer(grades.get(0).getGradeCode());
					}else{
						ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.dqjszwnjsj));
						exam_name_select_txt.setText(mBaseActivity.getResources().getString(R.string.zwnj));
						exam_name_select_txt.setCompoundDrawables(null, null, null, null);
						exam_name_select_txt.setClickable(false);
					}
				}
			}
			
			@Override
			public void onServerComplete(int flag) {
				if (flag == server_flag || flag == server_grade_flag) {
					hideLoading();
				}
			}
			
			@Override
			public AsynEntity.PromptType onException(int flag) {
				return AsynEntity.PromptType.Default;
			}
			
			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				// An empty exam list reply gets the same error layout as an empty list in
				// onServerSuc and returns PromptType.User; all other flags return Default.
				if (flag == server_flag) {
					if(!hasErrorLayout()){
						addErrorLayout(mRootView.findViewById(R.id.exam_name_pullroot),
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
				
				return AsynEntity.PromptType.Default;
			}
			
			@Override
			public void hiddenLoading(int flag) {
				if (flag == server_grade_flag || flag == server_flag) {
					hideLoading();
				}
			}
		});
	}

	@Override
	public void onEventMainThread(Object event) {

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exam_name_select_txt:
			// The popup exists only once grades have been loaded, so a tap before that does
			// nothing.
			if(menuMore_PopupWindow == null){
				break;
			}
			menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
			menuMore_PopupWindow.showAsDropDown(v,v.getWidth(),0);
			// The item listener is replaced on every opening. A grade with a null or empty code is
			// not requested, but the popup closes either way.
			menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					if(grades.get(position).getGradeCode() != null && ! "".equals(grades.get(position).getGradeCode())){
						exam_name_select_txt.setText(grades.get(position).getGradeName());
						postServer(grades.get(position).getGradeCode());
					}
					menuMore_PopupWindow.dismiss();
				}
			});
			break;
		case R.id.exam_name_title_back:
			mBaseActivity.finish();
			break;
		default:
			break;
		}
	}
	
	/*
	 * Refreshes the exam list
	 */
	private void updateAdapter(ResultExamName entity,String mCurId) {
		// Replaces the adapter contents with the reply's exam list. Nothing happens if the list
		// was already recycled.
		if (mAdapter != null) {
			mAdapter.resetList(entity.getData().getMobileTestBmList());
		}
	}
	
	/**
	 * 获取到全部年级
	 * */
	public List<String> updateALLGrade(ResultGrade entity){
		// Appends every server grade to the grades field and returns their names in the same
		// order. The caller must create grades first.
		List<String> gradeNames = new ArrayList<String>();
		List<GradeItem> gradelist = entity.getData().getMobileGradeList();
		for (int i = 0; i < gradelist.size(); i++) {
			GradeItem ent = gradelist.get(i);
			gradeNames.add(ent.getGradeName());
			grades.add(ent);
		}
		return gradeNames;
	}
	
	/**
	 * 获取到班级对应的全部年级  老师
	 * */
	public List<String> updateOtherGrade(List<ClassItem> list){
		List<String> gradeNames = new ArrayList<String>();
		if(list == null){
			return gradeNames;
		}
		// Precondition: list is non-empty, because list.get(0) runs below. A null list returns
		// empty names and leaves grades untouched.
		grades = new ArrayList<GradeItem>();
		
		// temp holds the code of the last grade added. Only consecutive items with an equal code
		// are collapsed. For example, codes A, A, B, A give grades A, B, A. If the first code is
		// null or empty, only that first grade is added.
		String temp = list.get(0).getGradecode();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			ClassItem ent = list.get(i);
			// The name is added only when both the grade name and the class name are non-null.
			if((("").equals(ent.getGradename()) || ent.getGradename() != null)
					&& (("").equals(ent.getClassname()) || ent.getClassname() != null)){	
				gradeNames.add(ent.getGradename());
			}
			if(i == 0){
				GradeItem ent2 = new GradeItem();
				ent2.setGradeCode(ent.getGradecode());
				ent2.setGradeName(ent.getGradename());
				grades.add(ent2);
			}else if(temp == null || ("").equals(temp) || temp.equals(ent.getGradecode())){
				continue;
			}else{
				temp = ent.getGradecode();
				GradeItem ent2 = new GradeItem();
				ent2.setGradeCode(ent.getGradecode());
				ent2.setGradeName(ent.getGradename());
				grades.add(ent2);
			}
		}
		
		return gradeNames;
	}
	
	/**
	 * Returns grade names in the order of grades, so index i of the popup matches grades.get(i).
	 */
	public List<String> getGradeList(){
		List<String> grade_name = new ArrayList<String>();
		for (int i = 0; i < grades.size(); i++) {
			grade_name.add(grades.get(i).getGradeName());
		}
		return grade_name;
	}

}
