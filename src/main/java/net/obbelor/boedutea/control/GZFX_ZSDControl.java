/*
 * Drives a three-level picker (grade, then subject, then knowledge point) and a query that fetches
 * a student's per-test score rates and opens a chart screen with them. Clicking a selector either
 * asks AsynServerManager for that level's list or reopens the cached list in a
 * SelectSingleItemWindow. mCurrentServerFlag records which list the popup shows, so the shared
 * onSelect callback writes the right index. Picking a grade clears subject and knowledge point,
 * and picking a subject clears knowledge point. onUserInit must run first, since it reads stuid
 * and binds the click listeners.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.GZFXDetailActivity;
import net.obbelor.boedutea.activity.fragment.GZFX_ZSDFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.GZFX_ResultDetailItem;
import net.obbelor.boedutea.entity.GradeItem;
import net.obbelor.boedutea.entity.RequestGZFXNormalItem;
import net.obbelor.boedutea.entity.RequestGradeItem;
import net.obbelor.boedutea.entity.RequestSubjectItem;
import net.obbelor.boedutea.entity.RequestZSDResultDetailItem;
import net.obbelor.boedutea.entity.ResultGradeItem;
import net.obbelor.boedutea.entity.ResultKnowledgePointItem;
import net.obbelor.boedutea.entity.ResultSubjectItem;
import net.obbelor.boedutea.entity.SelectSingleItem;
import net.obbelor.boedutea.entity.SubjectItem;
import net.obbelor.boedutea.entity.analysis.KnowledgePoint;
import net.obbelor.boedutea.entity.analysis.KnowledgePointBaseInfo;
import net.obbelor.boedutea.entity.analysis.LineDataEntity;
import net.obbelor.boedutea.entity.analysis.ResultKnowledgePointData;
import net.obbelor.boedutea.view.window.SelectSingleItemWindow;

/**
 * 知识点分析
 */
public class GZFX_ZSDControl extends BaseControl implements View.OnClickListener {

	/**
	 * Supplies the arguments bundle that stuid is read from in onUserInit.
	 */
	private GZFX_ZSDFragment fragment;

	private RelativeLayout mGradeName;// 年级
	private RelativeLayout mSubject;// 学科
	private RelativeLayout mZsd;// 知识点
	private Button mQueryButton;// 查询

	/**
	 * Looked up lazily on the first showLoading call and set back to null by recycleView.
	 */
	private ProgressBar mProgressBar = null;
	private SelectSingleItemWindow mSelectItemWnd;
	/**
	 * -1 means nothing is chosen at that level; onClick checks this sentinel before fetching the
	 * next level or running the query, and otherwise it indexes the matching list.
	 */
	private int mSelectedGradeIdx = -1;
	private int mSelectedSubjectIdx = -1;
	private int mSelectedZsdIdx = -1;
	/**
	 * null means the list has not been fetched since the last reset; onClick uses this to choose
	 * between a server request and reopening the popup.
	 */
	private List<SelectSingleItem> mGradeList = null;
	private List<SelectSingleItem> mSubjectList = null;
	private List<SelectSingleItem> mZsdList = null;

	// 后台
	private final int server_flag_grade = 17;
	/**
	 * These flags travel with each request and come back to onServerSuc, which switches on them.
	 * They must stay distinct, and they must be compile-time constants to serve as case labels.
	 */
	private final int server_flag_subject = 18;
	private final int server_flag_zsd = 19;
	private final int server_flag_zsdDetail = 20;

	/**
	 * Set by each set*SelectView method and by onClick before a popup is reopened; read by
	 * selectItem and onSelect to pick the list and index.
	 */
	private int mCurrentServerFlag;

	private String stuid;

	public GZFX_ZSDControl(GZFX_ZSDFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEventMainThread(Object obj) {

	}

	@Override
	protected void onUserRecycle() {
		// Drops the view references and empties the cached lists.
		recycleView();
		recycleList();
	}

	private void recycleView() {
		mGradeName = null;
		mSubject = null;
		mZsd = null;
		mSelectItemWnd = null;
		mProgressBar = null;
		mQueryButton = null;
	}

	@SuppressWarnings("unchecked")
	private void recycleList() {
		if (mGradeList != null) {
			mGradeList.clear();
			mGradeList = null;
		}
		if (mSubjectList != null) {
			mSubjectList.clear();
			mSubjectList = null;
		}
		if (mZsdList != null) {
			mZsdList.clear();
			mZsdList = null;
		}
	}
	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	protected void onUserInit(View contentView) {
		// The fragment must be created with an arguments bundle. If the "stuid" key is absent,
		// getString returns null and that null is sent as stuid in every request.
		this.stuid = fragment.getArguments().getString("stuid");
		initView();
	}

	private void initView() {
		// These calls reset each selector to its prompt and placeholder text and clear the
		// selection state before the listeners are attached.
		initGradeViewAndData();
		initSubjectViewAndData();
		initZsdViewAndData();
		mGradeName = (RelativeLayout) mRootView.findViewById(R.id.gzfx_zsd_sel_grade);
		mSubject = (RelativeLayout) mRootView.findViewById(R.id.gzfx_zsd_sel_subject);
		mZsd = (RelativeLayout) mRootView.findViewById(R.id.gzfx_zsd_sel_zsd);
		mQueryButton = (Button) mRootView.findViewById(R.id.gzfx_query_zsd_btn);
		mGradeName.setOnClickListener(this);
		mSubject.setOnClickListener(this);
		mZsd.setOnClickListener(this);
		mQueryButton.setOnClickListener(this);
	}

	// 年级
	private void initGradeViewAndData() {
		updateItem(R.id.gzfx_zsd_sel_grade, R.string.gzfx_grade,
				R.string.gzfx_select_gradename);
		mSelectedGradeIdx = -1;
		if (mGradeList != null) {
			mGradeList.clear();
			mGradeList = null;
		}
	}

	// 学科
	private void initSubjectViewAndData() {
		updateItem(R.id.gzfx_zsd_sel_subject, R.string.gzfx_subject,
				R.string.gzfx_select_subject);
		mSelectedSubjectIdx = -1;
		if (mSubjectList != null) {
			mSubjectList.clear();
			mSubjectList = null;
		}
	}

	// 知识点
	private void initZsdViewAndData() {
		updateItem(R.id.gzfx_zsd_sel_zsd, R.string.gzfx_zsd,
				R.string.gzfx_select_zsd);
		mSelectedZsdIdx = -1;
		if (mZsdList != null) {
			mZsdList.clear();
			mZsdList = null;
		}
	}

	/**
	 * All three selector containers hold the same item layout, so the prompt and content TextViews
	 * are found within the given container rather than from the root.
	 */
	private void updateItem(int viewid, int promptTextId, int contentTextId) {
		View item = mRootView.findViewById(viewid);
		TextView text = (TextView) item.findViewById(R.id.gzfx_item_normal_content);
		TextView prompt = (TextView) item.findViewById(R.id.gzfx_item_normal_prompt);
		prompt.setText(promptTextId);
		text.setText(contentTextId);
	}

	/**
	 * Changes only the content text and leaves the prompt label as it was.
	 */
	private void updateItemContent(int viewid, String contentText) {
		View item = mRootView.findViewById(viewid);
		TextView text = (TextView) item.findViewById(R.id.gzfx_item_normal_content);
		text.setText(contentText);
	}

	// 年级
	private void getGradeFromServer() {

		// The response reaches onServerSuc with server_flag_grade, which builds mGradeList and
		// opens the popup.
		AsynEntity mAsynEntity = new AsynEntity();
		mAsynEntity.setCurAct(mBaseActivity);
		mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
		mAsynEntity.setBackType(ResultGradeItem.class);
		mAsynEntity.setBussinessCode("00010052");
		mAsynEntity.setProtocolCode("0001");
		RequestGradeItem mRequestItem = new RequestGradeItem();
		mRequestItem.setStuid(this.stuid);
		mAsynEntity.setUserValue(mRequestItem);
		mAsynEntity.setFlag(server_flag_grade);

		postServer(mAsynEntity);
	}

	// 学科
	private void getSubjectFromServer() {
		AsynEntity mAsynEntity = new AsynEntity();
		mAsynEntity.setCurAct(mBaseActivity);
		mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
		mAsynEntity.setBackType(ResultSubjectItem.class);
		mAsynEntity.setBussinessCode("00010054");
		mAsynEntity.setProtocolCode("0001");
		RequestSubjectItem mRequestSubItem = new RequestSubjectItem();
		mRequestSubItem.setStuid(this.stuid);
		// Needs mSelectedGradeIdx >= 0, which onClick ensures before calling. A grade item's value
		// equals its text, since both come from the split name string.
		mRequestSubItem.setGradename(mGradeList.get(mSelectedGradeIdx).getValue());
		mAsynEntity.setUserValue(mRequestSubItem);
		mAsynEntity.setFlag(server_flag_subject);

		postServer(mAsynEntity);

	}

	// 知识点
	private void getZsdFromServer() {
		AsynEntity mAsynEntity = new AsynEntity();
		mAsynEntity.setCurAct(mBaseActivity);
		mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
		mAsynEntity.setBackType(ResultKnowledgePointItem.class);
		mAsynEntity.setBussinessCode("00010055");
		mAsynEntity.setProtocolCode("0001");
		RequestGZFXNormalItem mRequest = new RequestGZFXNormalItem();
		mRequest.setStuid(this.stuid);
		// Needs both the grade and subject indices to be set; onClick checks the subject index,
		// and that index can only be set after a grade is chosen.
		mRequest.setGrade(mGradeList.get(mSelectedGradeIdx).getValue());
		mRequest.setSubjectcode(mSubjectList.get(mSelectedSubjectIdx).getValue());
		mAsynEntity.setUserValue(mRequest);
		mAsynEntity.setFlag(server_flag_zsd);

		postServer(mAsynEntity);

	}

	// 知识点详情
	private void getZsdDetailFromServer() {
		AsynEntity mAsynEntity = new AsynEntity();
		mAsynEntity.setCurAct(mBaseActivity);
		mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
		mAsynEntity.setBackType(ResultKnowledgePointData.class);
		mAsynEntity.setBussinessCode("00010056");
		mAsynEntity.setProtocolCode("0001");
		RequestZSDResultDetailItem mRequest = new RequestZSDResultDetailItem();
		mRequest.setStuid(this.stuid);
		mRequest.setGrade(mGradeList.get(mSelectedGradeIdx).getValue());
		mRequest.setSubjectcode(mSubjectList.get(mSelectedSubjectIdx).getValue());
		// Reached only from the query button, after all three indices have been checked.
		mRequest.setZsd(mZsdList.get(mSelectedZsdIdx).getValue());
		mAsynEntity.setUserValue(mRequest);
		mAsynEntity.setFlag(server_flag_zsdDetail);

		postServer(mAsynEntity);
	}

	/**
	 * One callback serves all four requests. showLoading and hiddenLoading toggle the shared
	 * progress bar, and onServerSuc routes by flag. onException and onEmpty both return
	 * PromptType.Default, so no per-request handling happens here.
	 */
	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				// The bar is found only on first use, because recycleView may have cleared it.
				if (mProgressBar == null) {
					mProgressBar = (ProgressBar) mRootView
							.findViewById(R.id.lcgz_zsd_progress);
				}
				mProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onServerSuc(Object data, int flag) {
				switch (flag) {
					case server_flag_grade:
						ResultGradeItem resultGradeItem = (ResultGradeItem) data;
						setGradeSelectView(resultGradeItem);
						break;
					case server_flag_subject:
						ResultSubjectItem resultSubjectItem = (ResultSubjectItem) data;
						setSubjectSelectView(resultSubjectItem);
						break;
					case server_flag_zsd:
						ResultKnowledgePointItem resultKLPItem = (ResultKnowledgePointItem) data;
						setZsdSelectView(resultKLPItem);
						break;
					case server_flag_zsdDetail:
						ResultKnowledgePointData resultKLPDataItem = (ResultKnowledgePointData) data;
						showZsdDetailView(resultKLPDataItem);
						break;
					default:
						break;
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

			@Override
			public void hiddenLoading(int flag) {
				// Guards against the bar never having been looked up, or having been cleared by
				// recycleView.
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onServerComplete(int flag) {

			}
		});
	}

	// 年级请求后台数据及初始化
	private void setGradeSelectView(ResultGradeItem data) {
		// Set before selectItem so the popup shows the grade list.
		mCurrentServerFlag = server_flag_grade;
		List<GradeItem> list = data.getData();
		if (list.size() <= 0) {
			ToastUtils.show(mBaseActivity, R.string.gzfx_empty_gradelist);
			return;
		}

		// Only the first GradeItem is used, and its names are comma-separated. For example, "A,B"
		// gives two items, each with text and value "A" and "B".
		String[] tempList = list.get(0).getGradeNameList().split(",");
		// split never returns an empty array for a non-empty result, so an empty name string,
		// which yields one blank grade, is checked too.
		if (tempList.length <= 0 || (tempList.length == 1 && tempList[0].trim().isEmpty())) {
			ToastUtils.show(mBaseActivity, R.string.gzfx_empty_gradelist);
			return;
		}

		mGradeList = new ArrayList<>();
		for (int i = 0; i < tempList.length; i++) {
			SelectSingleItem selectItem = new SelectSingleItem(tempList[i],
					tempList[i]);
			mGradeList.add(selectItem);
		}
		// The popup opens as soon as the list arrives, so the first click feels like a single
		// step.
		selectItem();
	}

	// 学科请求后台数据及初始化
	private void setSubjectSelectView(ResultSubjectItem data) {
		mCurrentServerFlag = server_flag_subject;
		List<SubjectItem> list = data.getData();
		// The course name is shown as the text, and the subject code is kept as the value that
		// later requests send as subjectcode.
		if (list.size() > 0) {
			mSubjectList = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				SelectSingleItem selectItem = new SelectSingleItem(list.get(i)
						.getCoursename(), list.get(i).getSubjectcode());
				mSubjectList.add(selectItem);
			}
			selectItem();
		}else {
			ToastUtils.show(mBaseActivity, R.string.gzfx_empty_subjectlist);
		}
	}

	// 知识点数据显示
	private void setZsdSelectView(ResultKnowledgePointItem data) {
		mCurrentServerFlag = server_flag_zsd;
		List<String> list = data.getData();
		if (list.size() <= 0) {
			ToastUtils.show(mBaseActivity, R.string.gzfx_empty_knowlegepointlist);
			return;
		}

		if (list.size() <= 0) {
			ToastUtils.show(mBaseActivity, R.string.gzfx_empty_knowlegepointlist);
			return;
		}

		// Each knowledge point string serves as both the display text and the value sent as zsd.
		mZsdList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			SelectSingleItem selectItem = new SelectSingleItem(list.get(i),
					list.get(i));
			mZsdList.add(selectItem);
		}
		selectItem();
	}

	// 知识点结果图形显示
	private void showZsdDetailView(ResultKnowledgePointData data) {
		// data.getData() is used without a check; only its base info and score list are tested for
		// absence.
		KnowledgePointBaseInfo mBaseInfo = data.getData().getMobileKnowledgePointScoreBaseInfo();
		List<KnowledgePoint> mList = data.getData().getMobileKnowledgePointScoreList();
		if (mBaseInfo == null || mList == null || mList.size() == 0) {
			ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
			return;
		}

		GZFX_ResultDetailItem resultDetail = new GZFX_ResultDetailItem();
		resultDetail.setChartDescription(mBaseInfo.getKpName() + "得分率");

		List<LineDataEntity> lineDatas = new ArrayList<LineDataEntity>();
		for (int i = 0; i < mList.size(); i++) {
			LineDataEntity item = new LineDataEntity();
			// Keeps the text after the last ")": "(1)Midterm" splits into ["(1", "Midterm"] and
			// gives "Midterm". A string with no ")" is kept whole.
			String[] strs = mList.get(i).getTestType().split("\\)");
			item.setTestType(strs[strs.length - 1]);
			// Strips "%" and parses, so "85.5%" becomes 85.5f. Input that is not numeric after
			// removal throws NumberFormatException, which is not caught here.
			item.setStuScoreRate(Float.parseFloat(mList.get(i).getStuScoreRate().replace("%", "")));
			item.setClassScoreRate(Float.parseFloat(mList.get(i).getClassScoreRate().replace("%", "")));
			item.setGradeScoreRte(Float.parseFloat(mList.get(i).getGradeScoreRate().replace("%", "")));
			lineDatas.add(item);
		}
		resultDetail.setLineData(lineDatas);

		// Unlike the chart data, this list keeps the full test type and the raw rate string with
		// its "%".
		ArrayList<SelectSingleItem> itemList = new ArrayList<SelectSingleItem>();
		for (int j = 0; j < mList.size(); j++) {
			SelectSingleItem item = new SelectSingleItem();
			item.setText(mList.get(j).getTestType());
			item.setValue(mList.get(j).getStuScoreRate());
			itemList.add(item);
		}

		resultDetail.setResultList(itemList);

		// putExtra accepts resultDetail only as Serializable or Parcelable. The detail screen
		// reads it under "activity_params" and the title under "activity_params1".
		Intent intent = new Intent(mBaseActivity, GZFXDetailActivity.class);
		intent.putExtra("activity_params", resultDetail);
		intent.putExtra("activity_params1", mBaseActivity.getString(R.string.gzfx_zsd_title));
		mBaseActivity.startActivity(intent);

	}

	// 显示选中
	private void selectItem() {

		// Chooses the list and the preselected index from mCurrentServerFlag. Any flag other than
		// grade or subject falls to the knowledge point list.
		int selectedIdx;
		List<SelectSingleItem> list;

		if (mCurrentServerFlag == server_flag_grade) {
			selectedIdx = mSelectedGradeIdx;
			list = mGradeList;
		} else if (mCurrentServerFlag == server_flag_subject) {
			selectedIdx = mSelectedSubjectIdx;
			list = mSubjectList;
		} else {
			selectedIdx = mSelectedZsdIdx;
			list = mZsdList;
		}

		// A new window is built on every call, with the current index preselected; -1 preselects
		// nothing.
		mSelectItemWnd = new SelectSingleItemWindow(mBaseActivity, list,
				selectedIdx, new SelectSingleItemWindow.SelectSingleItemCB() {

			@Override
			public void onSelect(int position) {
				// The flag is read when the selection fires, so it still reflects the list that
				// selectItem opened.
				if (mCurrentServerFlag == server_flag_grade) {
					mSelectedGradeIdx = position;
					updateItemContent(
							R.id.gzfx_zsd_sel_grade,
							mGradeList.get(position).getText());

					// A new grade invalidates the lower levels, so their lists are dropped and
					// refetched on the next click.
					initSubjectViewAndData();
					initZsdViewAndData();

				} else if (mCurrentServerFlag == server_flag_subject) {
					mSelectedSubjectIdx = position;
					updateItemContent(
							R.id.gzfx_zsd_sel_subject,
							mSubjectList.get(position).getText());

					// A new subject clears only the knowledge point level; the grade stays.
					initZsdViewAndData();

				} else if (mCurrentServerFlag == server_flag_zsd) {
					mSelectedZsdIdx = position;
					updateItemContent(
							R.id.gzfx_zsd_sel_zsd,
							mZsdList.get(position).getText());
				}

			}
		});

		mSelectItemWnd.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.gzfx_zsd_sel_grade:
				// The first click fetches the list, and the popup opens from setGradeSelectView;
				// later clicks reuse the cached list.
				if (mGradeList == null) {
					getGradeFromServer();
				} else {
					mCurrentServerFlag = server_flag_grade;
					selectItem();
				}

				break;

			case R.id.gzfx_zsd_sel_subject:
				// Subjects depend on the chosen grade, so no request is sent without one.
				if (mSelectedGradeIdx == -1) {
					ToastUtils.show(mBaseActivity,
							R.string.gzfx_gradename_notselect);
					return;
				}

				if (mSubjectList == null) {
					getSubjectFromServer();
				} else {
					mCurrentServerFlag = server_flag_subject;
					selectItem();
				}

				break;

			case R.id.gzfx_zsd_sel_zsd:
				// Only the subject index is checked here, because it is -1 unless a grade was
				// chosen first.
				if (mSelectedSubjectIdx == -1) {
					ToastUtils.show(mBaseActivity, R.string.gzfx_subject_notselect);
					return;
				}

				if (mZsdList == null) {
					getZsdFromServer();
				} else {
					mCurrentServerFlag = server_flag_zsd;
					selectItem();
				}

				break;

			case R.id.gzfx_query_zsd_btn:
				// The checks run in level order, so the user is told about the first missing
				// choice only.
				if (mSelectedGradeIdx == -1) {
					ToastUtils.show(mBaseActivity,
							R.string.gzfx_gradename_notselect);
					return;
				}

				if (mSelectedSubjectIdx == -1) {
					ToastUtils.show(mBaseActivity, R.string.gzfx_subject_notselect);
					return;
				}

				if (mSelectedZsdIdx == -1) {
					ToastUtils.show(mBaseActivity, R.string.gzfx_zsd_notselect);
					return;
				}

				getZsdDetailFromServer();

				break;

			default:
				break;

		}

	}

}
