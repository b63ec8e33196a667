/*
 * Shows the details of one parent suggestion. The row passed in by the list screen is drawn
 * immediately. The control then requests the full record by that row's sugid and redraws the same
 * fields when the reply arrives. The creator line shows either a fixed label or the real name,
 * depending on the incognito flag.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.CMHCItem1;
import net.obbelor.boedutea.entity.CMHCRequestItem;
import net.obbelor.boedutea.entity.ResultCMHCDetail;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class ParentAdviceDetailControl extends BaseControl {
	private final int server_flag = 0x11;
	private CommonTitleHolder mCommonTitle;
	/**
	 * Row read from the "activity_params" extra. It fills the views at once and supplies the sugid
	 * for the detail request.
	 */
	private CMHCItem1 item;
	private TextView mTitle,mContent,mCreater,mCreatTime;

	@Override
	public void onEventMainThread(Object obj) {
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	protected void onUserRecycle() {
		recycleTitle();
		recycleView();
	}

	/**
	 * Drops the view references and the passed-in row when the control is recycled.
	 */
	private void recycleView() {
    	mContent=null;
    	mTitle=null;
    	mCreater=null;
    	mCreatTime=null;
    	if (item!=null)
    		item=null;
    }

	@Override
	protected void onUserInit(View view) {
		// initView must run before postServer, because postServer reads item.getSugid().
		initTitle();
		initView();
		postServer();
	}

	private void initView() {
		item=(CMHCItem1) mBaseActivity.getIntent().getSerializableExtra("activity_params");
		mContent = (TextView) mRootView.findViewById(R.id.cmhcdetail_content);
		mTitle = (TextView) mRootView.findViewById(R.id.cmhcdetail_title);
		mCreater = (TextView) mRootView.findViewById(R.id.cmhcdetail_creater);
		mCreatTime = (TextView) mRootView.findViewById(R.id.cmhcdetail_createtime);
		mTitle.setText(item.getSugtitle());
		// An isIncognito value of 1 appends a fixed label to the creator prefix; any other value
		// appends getRealName().
		if(1==item.getIsIncognito()){
			mCreater.setText(mBaseActivity.getString(R.string.jtzylist_creater) + "匿名");
		}else {
			mCreater.setText(mBaseActivity.getString(R.string.jtzylist_creater) + item.getRealName());
		}
		mCreatTime.setText(mBaseActivity.getResources().getString(R.string.tcsj)+item.getCreatetime());
		// Lets the TextView scroll its own content, which is rendered from HTML markup.
		mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		mContent.setText(Html.fromHtml(item.getSugcontent()));
	}

	/**
	 * Repeats initView's formatting with the server's copy of the record. A null payload leaves
	 * the passed-in values on screen.
	 */
	private void updateInfo(CMHCItem1 obj) {
		if(obj!=null){
			mTitle.setText(obj.getSugtitle());
			if(1==obj.getIsIncognito()){
				mCreater.setText(mBaseActivity.getString(R.string.jtzylist_creater) + "匿名");
			}else {
				mCreater.setText(mBaseActivity.getString(R.string.jtzylist_creater) + obj.getRealName());
			}
			mCreatTime.setText(mBaseActivity.getResources().getString(R.string.tcsj) + obj.getCreatetime());
			mContent.setText(Html.fromHtml(obj.getSugcontent()));
		}
	}

	private void postServer() {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultCMHCDetail.class);
		entity.setBussinessCode("00010123");
		entity.setProtocolCode("0001");
		CMHCRequestItem cmhcItem = new CMHCRequestItem();
		// The numeric sugid is appended to "" to turn it into the string the request item takes.
		cmhcItem.setSugid(item.getSugid()+"");
		entity.setUserValue(cmhcItem);
		entity.setFlag(server_flag);
		postServer(entity);
	}

	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int curFlag) {
				if(server_flag == curFlag){
					ParentAdviceDetailControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object obj, int curFlag) {
				if (server_flag == curFlag) {
					updateInfo(((ResultCMHCDetail)obj).getData());
				}
			}

			@Override
			public void onServerComplete(int curFlag) {

			}

			@Override
			public AsynEntity.PromptType onException(int curFlag) {
				if(server_flag == curFlag){
					hiddenException();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int curFlag) {
				// An empty reply changes nothing here, so the values from the passed-in row stay
				// visible.
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int curFlag) {
				if(server_flag == curFlag){
					hideLoading();
				}
			}
		});
	}

	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	/**
	 * Builds the title once per view; the left button closes the screen through
	 * BaseActivity.scrollToFinishActivity.
	 */
	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(mBaseActivity.getResources()
					.getString(R.string.jzjyxq));
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickRight(View v) {
				}

				@Override
				public void clickLeft(View v) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}
}
