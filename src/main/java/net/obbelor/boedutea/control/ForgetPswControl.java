/*
 * Drives a password-recovery screen with two pages, phone and email, held in a pager whose
 * underline indicator and hidden title row follow the selected page. onUserInit builds the top
 * title bar, the title row and the pager, then marks the phone title as current. Each page
 * selection cancels any pending init message and queues a new one 500 ms later. The handler then
 * calls updateFromParent on that page's fragment unless a bus event has already reported that page
 * complete. The completion flags and the adapter are shared by the page listener, the handler and
 * the event callback.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.view.ViewPager;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.EmailFindFragment;
import net.obbelor.boedutea.activity.fragment.PhoneFindFragment;
import net.obbelor.boedutea.adapter.MainContentAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.PagerTitleLayout;
import net.obbelor.boedutea.view.banner.UnderlinePageIndicator;

public class ForgetPswControl extends BaseControl {

	/**
	 * Side on which setTitleIcon puts a page icon; NO draws none. Only the ordinal is stored and
	 * compared.
	 */
	public enum IconDer {
		NO, L, T, R, B;
	}

	/**
	 * Each ordinal is a page index, so Phone must stay 0 and Email 1 to match the fragment order
	 * in initContent and the casts in sendInitMsg.
	 */
	public enum MainPager {
		Phone, Email;
	}

	private CommonTitleHolder mCommonTitle;
	private PagerTitleLayout mPTitleLayout;

	private UnderlinePageIndicator mIndicator;
	private MainContentAdapter mAdapter;

	/**
	 * Unselected and selected icon resources, one per page, indexed by the same position as the
	 * title views.
	 */
	private int[] mIconNomals;
	private int[] mIconSelects;
	/**
	 * Left at NO, this makes setTitleIcon return before loading any drawable, so titles change
	 * only their color.
	 */
	private int mTitleIconS = IconDer.NO.ordinal();

	/**
	 * Lets setLimit raise the offscreen limit at most once; it turns false after the first raise.
	 */
	private boolean mLimitOk = true;
	private final int REQUESTCODE = 0x01;
	/**
	 * Set by the PhoneFindComplete and EmailFindComplete events. A set flag stops further
	 * updateFromParent calls for that page, and with both set sendMsg queues nothing.
	 */
	private boolean mInitPhone;
	private boolean mInitEmail;
	private final int TYPE_INIT = 0x61;

	public ForgetPswControl() {
		mInitPhone = false;
		mInitEmail = false;
	}

	/**
	 * Delayed init messages are not removed here, but one that arrives after recycling finds
	 * mAdapter null and does nothing.
	 */
	@Override
	protected void onUserRecycle() {
		recycleCommonTitle();
		recyclePagerTitle();
		recycleIndicator();
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	protected void onUserInit(View rootView) {
		initView();
	}

	/**
	 * The title row must exist before setDefaultParams and the page listener call updateCurTitle
	 * on it.
	 */
	private void initView() {
		initCommonTitle();
		initTitle();
		initContent();
		setDefaultParams();
	}

	private void initCommonTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);

			mCommonTitle.setTitle(R.string.forgetpsw_title);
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

	private void initContent() {
		final ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.forgetpsw_content);
		mIndicator = (UnderlinePageIndicator) mRootView.findViewById(R.id.forgetpsw_titleLine);

		List<Fragment> fragments = new ArrayList<>();
		PhoneFindFragment phoneFindFragment = new PhoneFindFragment();
		EmailFindFragment emailFindFragment = new EmailFindFragment();

		fragments.add(phoneFindFragment);
		fragments.add(emailFindFragment);

		mAdapter = new MainContentAdapter(mBaseActivity.getSupportFragmentManager(), fragments);
		viewPager.setAdapter(mAdapter);
		// The limit is Email's ordinal, 1, the same value setLimit checks when the email page is
		// selected.
		viewPager.setOffscreenPageLimit(MainPager.Email.ordinal());
		mIndicator.setViewPager(viewPager);
		mIndicator.setFades(false);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Dropping the previous page's pending message means a page passed within 500 ms
				// is never initialised; only the page that stays selected gets updateFromParent.
				removeMsg();

				setLimit(viewPager, position);
				mPTitleLayout.updateCurTitle(position);

				sendMsg(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The first page shows without a selection event, so its init is queued here directly.
		sendMsg(MainPager.Phone.ordinal());
	}

	/**
	 * Example: selecting the email page at time t queues TYPE_INIT with arg1 = 1 for t + 500 ms,
	 * unless another selection cancels it first. The per-page completion check happens later, in
	 * sendInitMsg.
	 */
	private void sendMsg(int arg1) {
		if (mInitPhone && mInitEmail) {
			return;
		}

		if (mIninHandler == null) {
			return;
		}

		Message msg = mIninHandler.obtainMessage(TYPE_INIT);
		msg.arg1 = arg1;

		mIninHandler.sendMessageDelayed(msg, 500);
	}

	private void removeMsg() {
		if (mIninHandler != null) {
			mIninHandler.removeMessages(TYPE_INIT);
		}
	}

	/**
	 * The no-argument constructor binds this handler to the Looper of the thread that constructs
	 * the control.
	 */
	private Handler mIninHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == TYPE_INIT) {
				sendInitMsg(msg.arg1);
			}
		}
	};

	/**
	 * Skips when the page's flag is set and for any index other than 0 or 1. The cast relies on
	 * the fragment order set in initContent.
	 */
	private void sendInitMsg(int arg1) {
		if (mAdapter == null) {
			return;
		}

		if (arg1 == MainPager.Phone.ordinal() && !mInitPhone) {
			PhoneFindFragment phoneFindFragment = (PhoneFindFragment) mAdapter.getItem(arg1);
			phoneFindFragment.updateFromParent();
		} else if (arg1 == MainPager.Email.ordinal() && !mInitEmail) {
			EmailFindFragment emailFindFragment = (EmailFindFragment) mAdapter.getItem(arg1);
			emailFindFragment.updateFromParent();
		}
	}

	/**
	 * Example: limit 0 with position 1 raises the limit to 1 and disables this method. Limit 1, or
	 * position 0, changes nothing and leaves mLimitOk true.
	 */
	private void setLimit(ViewPager viewPager, int position) {
		if (!mLimitOk) {
			return;
		}

		int limit = viewPager.getOffscreenPageLimit();
		if (limit < MainPager.Email.ordinal() && position == MainPager.Email.ordinal()
				&& limit != MainPager.Email.ordinal()) {
			viewPager.setOffscreenPageLimit(MainPager.Email.ordinal());
			mLimitOk = false;
		}
	}

	private void setDefaultParams() {
		mPTitleLayout.updateCurTitle(MainPager.Phone.ordinal());
	}

	/**
	 * Tapping a title moves the indicator to that page, and a selection change recolors the
	 * previous and current titles.
	 */
	private void initTitle() {
		mPTitleLayout = (PagerTitleLayout) mRootView.findViewById(R.id.forgetpsw_title);
		mPTitleLayout.setVisibility(View.GONE);
		mPTitleLayout.setChildListener(new PagerTitleLayout.ChildCallBack() {

			@Override
			public void switchPage(int position) {
				if (mIndicator != null) {
					mIndicator.switchItem(position);
				}

				if (position == MainPager.Phone.ordinal() && !mInitPhone) {

				} else if (position == MainPager.Email.ordinal() && !mInitEmail) {

				}
			}

			@Override
			public void onSelected(TextView preSelect, TextView curSelect, int pre, int cur) {
				setTitleAttr(false, preSelect, mIconNomals[pre]);
				setTitleAttr(true, curSelect, mIconSelects[cur]);
			}
		});

		setTitleAttr();
	}

	/**
	 * The label array length must equal the number of title views, or InvalidParameterException is
	 * thrown before any view changes. Each view starts with the unselected look.
	 */
	private void setTitleAttr() {
		String[] titles = mBaseActivity.getResources().getStringArray(R.array.FORGETPSW_TITLE);

		mIconNomals = new int[] { R.drawable.icon_shouye, R.drawable.icon_jiazhangquan, };
		mIconSelects = new int[] { R.drawable.icon_shouye1, R.drawable.icon_jiazhangquan1, };

		mPTitleLayout.setVisibility(View.GONE);
		int childCount = mPTitleLayout.getChildCount();
		if (titles.length != childCount) {
			throw new InvalidParameterException("the child count can not match the fuctions");
		}

		int paddingtitle = (int) mBaseActivity.getResources().getDimension(R.dimen.common_titlebottompadding);

		List<TextView> textViews = mPTitleLayout.getChildList();
		for (int i = 0; i < childCount; i++) {
			TextView textView = textViews.get(i);
			textView.setText(titles[i]);
			textView.setPadding(0, paddingtitle, 0, paddingtitle);
			textView.setGravity(Gravity.CENTER);
			setTitleAttr(false, textView, mIconNomals[i]);
		}
	}

	/**
	 * Selected titles use common_bottomtextColor and others common_textcolor; a null view is
	 * ignored.
	 */
	private void setTitleAttr(boolean isSelected, TextView textView, int iconID) {
		if (textView == null)
			return;

		int colorID = isSelected ? R.color.common_bottomtextColor : R.color.common_textcolor;
		textView.setTextColor(mBaseActivity.getResources().getColor(colorID));

		setTitleIcon(textView, iconID);
	}

	private void setTitleIcon(TextView textView, int iconID) {
		if (mTitleIconS == IconDer.NO.ordinal()) {
			return;
		}

		Resources resources = mBaseActivity.getResources();
		Drawable drawable = resources.getDrawable(iconID);
		/** 这一步必须要做,否则不会显示. */
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		if (mTitleIconS == IconDer.L.ordinal()) {
			textView.setCompoundDrawables(drawable, null, null, null);
		} else if (mTitleIconS == IconDer.T.ordinal()) {
			textView.setCompoundDrawables(null, drawable, null, null);
		} else if (mTitleIconS == IconDer.R.ordinal()) {
			textView.setCompoundDrawables(null, null, drawable, null);
		} else if (mTitleIconS == IconDer.B.ordinal()) {
			textView.setCompoundDrawables(null, null, drawable, null);
		}
	}

	private void recyclePagerTitle() {
		if (mPTitleLayout != null) {
			mPTitleLayout.recycleView();
		}

		mIconNomals = null;
		mIconSelects = null;
		mPTitleLayout = null;
	}

	private void recycleIndicator() {
		if (mIndicator != null) {
			mIndicator.recycleView();
			mIndicator = null;
		}
		mAdapter = null;
	}

	private void recycleCommonTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	/**
	 * ExitForgetUI closes the screen and stops there. The completion codes set the matching flag,
	 * and any other event is ignored.
	 */
	@Override
	public void onEventMainThread(Object event) {
		if (!(event instanceof SimpleEvent)) {
			return;
		}

		SimpleEvent simpleEvent = (SimpleEvent) event;
		if (simpleEvent.getCode() == SimpleEvent.UserEventType.ExitForgetUI) {
			((BaseActivity) mBaseActivity).scrollToFinishActivity();
			return;
		}

		if (simpleEvent.getCode() == SimpleEvent.UserEventType.PhoneFindComplete) {
			mInitPhone = true;
		} else if (simpleEvent.getCode() == SimpleEvent.UserEventType.EmailFindComplete) {
			mInitEmail = true;
		}
	}

}
