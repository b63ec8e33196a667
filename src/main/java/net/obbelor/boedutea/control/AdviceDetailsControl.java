/*
 * Fills the advice detail screen once, in onUserInit. It sets up the title bar, reads the
 * AdviceItem from the hosting activity's intent, and writes its title, author line, creation time
 * and HTML content into four text views. onUserRecycle releases the title holder, and the event
 * and configuration hooks do nothing.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.AdviceItem;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * Shows one advice of the advice list, the AdviceItem passed as "activity_params".
 */
public class AdviceDetailsControl extends BaseControl {
	private CommonTitleHolder mCommonTitle;

	@Override
	public void onEventMainThread(Object obj) {
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	protected void onUserRecycle() {
		// The null check and reset let recycle run more than once without touching a released
		// holder.
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	@Override
	protected void onUserInit(View view) {
		mCommonTitle = new CommonTitleHolder();
		mCommonTitle.init(mRootView);
		mCommonTitle.setTitle(mBaseActivity.getResources().getString(R.string.jzjyxq));
		mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
			@Override
			public void clickRight(View v) {
			}

			// Closes through the host's scrollToFinishActivity, which requires the host to be a
			// BaseActivity; the cast fails otherwise.
			@Override
			public void clickLeft(View v) {
				((BaseActivity) mBaseActivity).scrollToFinishActivity();
			}
		});
		// The intent must carry the AdviceItem under this key, because every line below reads it
		// directly.
		AdviceItem item = (AdviceItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
		((TextView) mRootView.findViewById(R.id.advice_details_title)).setText(item.getSugtitle());
		// An isIncognito value of 1 hides the author's name, as on the other advice screens.
		((TextView) mRootView.findViewById(R.id.advice_details_creater)).setText(mBaseActivity.getString(R.string.jtzylist_creater)
				+ (1 == item.getIsIncognito() ? mBaseActivity.getString(R.string.nm) : item.getRealName()));
		((TextView) mRootView.findViewById(R.id.advice_details_createtime)).setText(mBaseActivity.getString(R.string.tcsj) + item.getCreatetime());
		((TextView) mRootView.findViewById(R.id.advice_details_content)).setText(Html.fromHtml(item.getSugcontent()));
	}
}
