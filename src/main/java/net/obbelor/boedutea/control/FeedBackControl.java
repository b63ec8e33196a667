/*
 * Lets the user type feedback and send it to the server. initView sets up the title bar, whose
 * left button finishes the activity with a scroll, and then hooks up the submit button. Submitting
 * empty text only shows a toast. Other text is wrapped in a FeedBackInfo request tagged with
 * flag_feed_sub. The callbacks show a loading prompt, clear the input and toast the server's
 * description on success, and then hide the prompt.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.FeedBackInfo;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class FeedBackControl extends BaseControl implements View.OnClickListener {

	private CommonTitleHolder mCommonTitle;
	private EditText etFeed;
	private Button btnSubmit;
	/**
	 * Tag on the submit request, so the loading, success and hide callbacks act only for it.
	 */
	private int flag_feed_sub = 129;

	@Override
	protected void onUserInit(View view) {
		initView();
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

	private void initView() {
		initTitle();
		initContent();
	}

	private void initContent() {
		etFeed = (EditText) mRootView.findViewById(R.id.feedback_content);
		btnSubmit = (Button) mRootView.findViewById(R.id.feedback_submit);
		btnSubmit.setOnClickListener(this);
	}

	private void initTitle() {
		// The guard keeps the title holder from being built and wired twice if initView runs
		// again.
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.feedback_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickLeft(View v) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}

				@Override
				public void clickRight(View v) {

				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.feedback_submit:
			String feedContent = etFeed.getText().toString();
			// TextUtils.isEmpty rejects only null or zero-length text, so input of only spaces is
			// still sent.
			if (TextUtils.isEmpty(feedContent)) {
				ToastUtils.show(mBaseActivity, R.string.feedback_content_null);
				return;
			}
			submitFeed(feedContent);
			break;
		default:
			break;
		}
	}

	/**
	 * The reply is parsed as BaseAsynResult, whose description becomes the toast shown on success.
	 */
	private void submitFeed(String feedContent) {
		AsynEntity entity = new AsynEntity();
		entity.setBackType(BaseAsynResult.class);
		entity.setBussinessCode("00010015");
		entity.setCurAct(mBaseActivity);
		entity.setFlag(flag_feed_sub);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setProtocolCode("0001");
		FeedBackInfo feedInfo = new FeedBackInfo();
		feedInfo.setFeedbackContent(feedContent);
		entity.setUserValue(feedInfo);
		postServer(entity);
	}

	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				if (flag == flag_feed_sub) {
					FeedBackControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object data, int flag) {
				if (flag == flag_feed_sub) {
					// The input is cleared only on success, so the text stays in the box after a
					// failed send.
					etFeed.setText("");
					BaseAsynResult result = (BaseAsynResult) data;
					ToastUtils.show(mBaseActivity, result.getDescription());
				}
			}

			@Override
			public void onServerComplete(int flag) {
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				// Both exception and empty replies return Default, leaving their prompts to the
				// default handling.
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {
				if (flag == flag_feed_sub) {
					hideLoading();
				}
			}
		});
	}
}
