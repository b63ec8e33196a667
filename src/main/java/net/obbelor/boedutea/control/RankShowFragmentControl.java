/*
 * Loads and shows one subject's score ranking for a single page of the rank ViewPager. It takes
 * test, class and subject codes from its fragment's arguments, requests the ranking on init, and
 * requests again when EventBus delivers a search or subject event. The class and rank flag are
 * taken first from AppConsts fields, which the event handler fills, so a class chosen or a flag
 * toggled on the parent screen applies to later requests from any page.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.RankShowFragment;
import net.obbelor.boedutea.adapter.RankShowAdapter;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.singlerank.RequestRankShow;
import net.obbelor.boedutea.entity.singlerank.ResultRankShow;

public class RankShowFragmentControl extends BaseControl {
	private RankShowFragment fragment;
	private ListView single_rank_lv;
	private RankShowAdapter mAdapter;
	private DisplayMetrics dm;
	private String testCode;
	private String classCode;
	private String subjectCode;

	public RankShowFragmentControl(RankShowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEventMainThread(Object obj) {
		if (obj instanceof SimpleEvent) {
			SimpleEvent event = (SimpleEvent) obj;
			if (event.getCode() == SimpleEvent.UserEventType.RankShowSearch) {
				AppConsts.rankNum = (String) event.getMsg();
				postServer();
			} else if (event.getCode() == SimpleEvent.UserEventType.RankShowArguments) {
				AppConsts.rankClass = (String) event.getMsg();
			} else if (event.getCode() == SimpleEvent.UserEventType.RankShowCourseArguments) {
				subjectCode = (String) event.getMsg();
				postServer();
			}
		}
	}

	@Override
	protected void onUserRecycle() {
		if (null != single_rank_lv) {
			single_rank_lv = null;
		}
		mAdapter = null;
	}

	@Override
	protected void onUserInit(View view) {
		// Arguments must be set before init; the parent sets all three keys when it creates each
		// page.
		Bundle args = fragment.getArguments();
		testCode = args.getString("testcode");
		classCode = args.getString("classcode");
		subjectCode = args.getString("subjectcode");
		initView();
		postServer();
	}

	public void initView() {
		dm = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		single_rank_lv = (ListView) mRootView.findViewById(R.id.rank_show_lv);
		if (mAdapter == null) {
			mAdapter = new RankShowAdapter(mBaseActivity, dm.widthPixels);
		}
		single_rank_lv.setAdapter(mAdapter);
	}

	@Override
	protected void onUserConfigChanged(Configuration newconfig) {}

	private final int server_flag = 17;

	public void postServer() {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultRankShow.class);
		asynEntity.setBussinessCode("00010145");
		asynEntity.setProtocolCode("0001");
		RequestRankShow requestUse = new RequestRankShow();
		// A shared class wins over the bundle one; e.g. after picking another class, a page still
		// holding its old bundle code asks for the newly picked class. With neither set, no class
		// code is sent.
		if (!"".equals(AppConsts.rankClass)) {
			requestUse.setClassCode(AppConsts.rankClass);
		} else if (!"".equals(classCode)) {
			requestUse.setClassCode(classCode);
		}
		requestUse.setTestCode(testCode);
		requestUse.setSubjectCode(subjectCode);
		// With no stored flag, the request defaults to "1", matching the parent's switch starting
		// checked.
		if ("".equals(AppConsts.rankNum)) {
			requestUse.setFlag("1");
		} else {
			requestUse.setFlag(AppConsts.rankNum);
		}
		asynEntity.setUserValue(requestUse);
		asynEntity.setFlag(server_flag);
		postServer(asynEntity);
	}

	public void postServer(AsynEntity asynEntity) {
		AsynServerManager.getInstance().postServer(asynEntity,
				new AsynCallBack() {

					@Override
					public void onServerSuc(Object resultObj, int flag) {
						if (server_flag == flag) {
							updateAdapter((ResultRankShow) resultObj);
						}
					}

					@Override
					public void showLoading(int flag) {
						if (flag == server_flag) {
							RankShowFragmentControl.this.showLoading(null, R.string.loadingtext_prompt);
						}
					}

					@Override
					public void hiddenLoading(int flag) {
						if (flag == server_flag) {
							hideLoading();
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
						return AsynEntity.PromptType.Default;
					}

					@Override
					public void onServerComplete(int flag) {
						// The loading prompt is hidden here too, besides hiddenLoading, so it also
						// closes once the request completes.
						if (server_flag == flag) {
							hideLoading();
						}
					}

				});
	}

	public void updateAdapter(ResultRankShow result) {
		// Guards against a response that arrives after onUserRecycle has cleared the adapter.
		if (mAdapter != null) {
			mAdapter.resetList(result.getData().getMobileScoreRankList());
		}
	}

}
