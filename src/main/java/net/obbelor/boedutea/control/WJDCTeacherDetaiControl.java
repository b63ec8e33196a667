/*
 * Shows the results of one questionnaire passed in the intent extra "activity_params": title,
 * creator and creation time from that item, then counts, a vote percentage and a list fetched from
 * the server by its quesid. onUserInit sets up the title bar, then the views (which reads the
 * item), then sends the request, which needs that item's quesid. A successful reply fills the
 * counts and list and posts two EventBus events for other screens. onUserRecycle releases the
 * title holder and drops the view and adapter references.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.WJDCDetailAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultWJDC1;
import net.obbelor.boedutea.entity.WJDCItem;
import net.obbelor.boedutea.entity.WJDCItem1;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class WJDCTeacherDetaiControl extends BaseControl {

	/**
	 * Title
	 ***/
	private CommonTitleHolder mCommonTitle; // 标题
	/**
	 * Content
	 ***/
	private TextView mTitle; // 标题
	private TextView mCreater; // 创建人
	private TextView mCreatTime; // 创建时间
	private TextView mStatus; // 状态
	private TextView wjdcdetail_headcount; // 总人数
	private TextView wjdcdetail_ticketcount; // 投票人数
	private TextView wjdcdetail_ticketrate; // 百分比

	/**
	 * List
	 **/
	private ListView wjdcdetail_ls;
	/**
	 * Created in initView only if null and set to null in recycleList; updateAdapter skips all
	 * updates once it is null.
	 */
	private WJDCDetailAdapter mAdapter; // 适配器

	/**
	 * dataSource
	 **/
	private WJDCItem item;

	/**
	 * 加载标示
	 **/
	private final int server_flag = 17;

	@Override
	public void onEventMainThread(Object event) {

	}

	@Override
	protected void onUserRecycle() { // 回收
		// The title holder is recycled through its own recycle method before its reference is
		// dropped.
		recycleTitle();
		recycleView();
		recycleList();
	}

	private void recycleView() {
		mTitle = null;
		mCreater = null;
		mCreatTime = null;
		wjdcdetail_headcount = null;
		wjdcdetail_ticketcount = null;
		wjdcdetail_ticketrate = null;
	}

	/**
	 * 回收List
	 */
	private void recycleList() {
		if (wjdcdetail_ls != null) {
			wjdcdetail_ls = null;
		}
		mAdapter = null;
	}

	@Override
	protected void onUserInit(View view) {
		initTitle();
		initView();
		// Must follow initView, because postServer reads item.getQuesid() and item is only set
		// there.
		postServer();
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	private void initView() {
		// The caller must put a WJDCItem under "activity_params"; the setText calls below read
		// from it directly.
		item = (WJDCItem) mBaseActivity.getIntent().getSerializableExtra(
				"activity_params");

		wjdcdetail_ls = (ListView) mRootView.findViewById(R.id.wjdcdetail_ls);
		if (null == mAdapter) {
			mAdapter = new WJDCDetailAdapter(mBaseActivity);
		}
		wjdcdetail_ls.setAdapter(mAdapter);
		mTitle = (TextView) mRootView.findViewById(R.id.wjdcdetail_title);
		mCreater = (TextView) mRootView.findViewById(R.id.wjdcdetail_creater);
		mStatus = (TextView) mRootView.findViewById(R.id.wjdcdetail_status);
		mCreatTime = (TextView) mRootView.findViewById(R.id.wjdcdetail_createtime);
		// The status field is always hidden on this screen.
		mStatus.setVisibility(View.GONE);

		wjdcdetail_headcount = (TextView) mRootView
				.findViewById(R.id.wjdcdetail_headcount);
		wjdcdetail_ticketcount = (TextView) mRootView
				.findViewById(R.id.wjdcdetail_ticketcount);
		wjdcdetail_ticketrate = (TextView) mRootView
				.findViewById(R.id.wjdcdetail_ticketrate);

		mTitle.setText(item.getQuestitle());
		mCreater.setText(item.getRealName());
		// The creation time is shown after a prefix string from resources.
		mCreatTime.setText(mBaseActivity.getString(R.string.wjdclist_timeprex1)
				+ item.getCreatetime());

	}

	private void updateAdapter(List<WJDCItem1> result) {
		if (null != mAdapter) {
			// Head count and vote count come only from the first element, so the reply must hold
			// at least one entry.
			wjdcdetail_headcount.setText(""+result.get(0).getPeopleNum());
			wjdcdetail_ticketcount.setText(""+result.get(0).getVoteCountNum());
			// A zero head count shows "0.00%" instead of dividing by zero.
			if(0==result.get(0).getPeopleNum()){
				wjdcdetail_ticketrate.setText("0.00"+"%");
			}else{
				// Votes are divided as doubles, scaled to a percentage and formatted to two
				// decimals; for example 12 votes out of 40 gives 0.3 × 100 = "30.00%".
				wjdcdetail_ticketrate.setText(new
						DecimalFormat("0.00").format((result.get(0).getVoteCountNum()/(double)(result.get(0).getPeopleNum()))*100)+"%");
			}
			// The full list, including the first element used for the counts, is handed to the
			// adapter.
			mAdapter.resetList(result);
		}
	}

	private void postServer() {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultWJDC1.class);
		entity.setBussinessCode("00010095");
		entity.setProtocolCode("0001");
		WJDCItem req = new WJDCItem();
		// Only the questionnaire's id is sent; the reply is parsed as ResultWJDC1.
		req.setQuesid(item.getQuesid());
		entity.setUserValue(req);
		entity.setFlag(server_flag);
		postServer(entity);
	}

	/**
	 * 默认发向服务器
	 *
	 * @param entity
	 */
	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				if (flag == server_flag) {
					WJDCTeacherDetaiControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object res, int flag) {
				if (flag == server_flag) {
					ResultWJDC1 result = (ResultWJDC1) res;
					updateAdapter(result.getData());
					SimpleEvent te = new SimpleEvent();
					te.setCode(SimpleEvent.UserEventType.WJDCList);
					// The quesid tells listeners of the WJDCList event which item has now been
					// viewed.
					te.setMsg(item.getQuesid()); // 发通知消息，其他界面
					EventBus.getDefault().post(te); // 未阅已阅处理
					SimpleEvent te1 = new SimpleEvent();
					te1.setCode(SimpleEvent.UserEventType.HomeUnReadNum);
					// The second event carries only its code, asking listeners to refresh the home
					// unread count.
					EventBus.getDefault().post(te1);
				}
			}

			@Override
			public void onServerComplete(int flag) {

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
				// Empty replies get the default prompt and leave the screen as filled by initView.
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

	private void recycleTitle() {
		if (null != mCommonTitle) { // 头部标题
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	private void initTitle() {
		if (null == mCommonTitle) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.wjdcdetail_title);

			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

				@Override
				public void clickLeft(View v) {
					BaseActivity act = (BaseActivity) mBaseActivity;
					// The back button closes the screen through BaseActivity's
					// scrollToFinishActivity, so mBaseActivity must be a BaseActivity.
					act.scrollToFinishActivity();
				}

				@Override
				public void clickRight(View v) {

				}
			});
		}
	}

}
