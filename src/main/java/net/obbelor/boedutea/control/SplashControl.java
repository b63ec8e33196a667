/*
 * Runs the splash screen. On a first run or after a version upgrade, it clears the stored user
 * data and caches and shows four guide pages. Otherwise it fades in the start image. Both paths
 * end in startAppBg, whose one-second animation finishes by opening the main screen for a
 * logged-in, activated user, or the login screen for anyone else.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedutea.MainApplication;
import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.LoginActivity;
import net.obbelor.boedutea.activity.MainManagerActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.control.base.TaskEntity;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.enumtype.ActivtionType;
import net.obbelor.boedutea.function.banner.Navigations;
import net.obbelor.boedutea.function.easemob.HXSDKManager;
import net.obbelor.boedutea.function.upgrade.APKUpdateManager;
import net.obbelor.boedutea.utils.VersionUtils;

import org.apache.http.util.TextUtils;

/**
 * App Init and Login jump
 */
public class SplashControl extends BaseControl {
	private FrameLayout mUserRootView;
	
	/**
	 * Task type that marks a background task as the chat data load, so doInBG skips any other
	 * task.
	 */
	private int TYPE_HX = 0x11;

	@Override
	protected void onUserRecycle() {
		if (mUserRootView != null) {
			mUserRootView.removeAllViews();
		}
	}

	@Override
	protected void onUserInit(View root) {
		initView(root);
	}

	private void initView(View root) {
		mUserRootView = (FrameLayout) root;
		// Adds a blank child at index 0. startAppBg later gives it the start image and animates
		// it.
		mUserRootView.addView(new FrameLayout(mBaseActivity));
		// Guide pages imply a fresh install or upgrade, so the user info, databases and caches are
		// cleared before showing them.
		if (hasNavigation()) {
			UserInfoCache.getInstance().clearUserInfo();
			UserInfoCache.getInstance().setIsShowType("");
			MainApplication.cleanDatabases(mBaseActivity);
			MainApplication.cleanAllCache(mBaseActivity);
			addNavigation(new Navigations());
		} else {
			startAppBg();
		}
	}
	
	/**
	 * 加载所有群组；判断登录成功之后加载所有会话信息;至少冻结1秒
	 */
	private void loadHXData(){
		TaskEntity entity = new TaskEntity();
		entity.setType(TYPE_HX);
		updateDataByTask(entity, new ThreadCallBack() {
			
			@Override
			public void showLoading(int type) {
				
			}
			
			@Override
			public void hiddenLoading(int type) {
				
			}
			
			@Override
			public TaskEntity doInBG(TaskEntity... params) {
				TaskEntity entity = params[0]; 
				if (entity.getType() != TYPE_HX) {
					return entity;
				}
				// Groups and conversations load only when the chat SDK reports a login. The
				// elapsed time is padded to at least one second: if loading takes 300 ms, the task
				// sleeps 700 ms, and if it takes over 1000 ms, there is no sleep.
				if (HXSDKManager.getInstance().isLogined()) {
					long startTime = System.currentTimeMillis();
					//获取群组
					EMGroupManager.getInstance().loadAllGroups();
					//获取会话
					EMChatManager.getInstance().loadAllConversations();
					//冻结1秒
					long callTime = System.currentTimeMillis() - startTime;
					long freeze = 1000 - callTime;
					if (freeze > 0l) {
						try {
							Thread.sleep(freeze);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				
				return entity;
			}
			
			@Override
			public void doInUI(TaskEntity result) {
			}
		});
	}

	private void addNavigation(Navigations banners) {
		List<Integer> banner_ids = new ArrayList<Integer>();
		banner_ids.add(R.drawable.icon_one);
		banner_ids.add(R.drawable.icon_two);
		banner_ids.add(R.drawable.icon_three);
		banner_ids.add(R.drawable.icon_four);
		
		// The four images are shown in order. The guide's click callback then starts the same
		// start screen used when there is no guide.
		banners.addIndicator(mUserRootView, mBaseActivity,banner_ids);
		banners.setNavigationCB(new Navigations.NavigationCallBack() {
			
			@Override
			public void onClick() {
				startAppBg();
			}
		});
	}

	private void startAppBg() {
		mUserRootView.getChildAt(0).setBackgroundResource(R.drawable.icon_start);
		// Fades the start image from 0.8 to full opacity over 1000 ms. Redirection happens only
		// when the animation ends.
		AlphaAnimation animation = new AlphaAnimation(0.8f, 1f);
		animation.setDuration(1000);
		mUserRootView.getChildAt(0).startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				redirectTo();
			}
		});
	}

	/**
	 * Check which has guide page
	 * 
	 * @return true when the guide pages should be shown
	 */
	private boolean hasNavigation() {
		// The saved version code is compared with the installed one. Example: saved 5, current 6,
		// so the stored install URL is cleared, 6 is saved and the result is true. With no saved
		// value (-1), it is a first run and the result is also true. With saved 6 and current 6,
		// there are no guide pages. If an install URL is stored, the installer is started, this
		// activity finishes, and the result is false.
		int save_version = PreferencesUtils.getInt(mBaseActivity, "SaveVersion_key", -1);
		int save = -1;
		if (save_version == -1) {//first run
			save = VersionUtils.getVersionCode(mBaseActivity);
			PreferencesUtils.putString(mBaseActivity, "App_InstallUrl", null);
		} else {
			int current_version = VersionUtils.getVersionCode(mBaseActivity);
			if (current_version > save_version) {//do update 
				PreferencesUtils.putString(mBaseActivity, "App_InstallUrl", null);
				save = current_version;
			} else {//cancel update
				String url = PreferencesUtils.getString(mBaseActivity, "App_InstallUrl", null);
				if (!TextUtils.isBlank(url)) {
					APKUpdateManager.getInstance().installUrl(url,mBaseActivity);
					mBaseActivity.finish();
					return false;
				}
			}
		}

		// A non-negative save marks a first run or an upgrade. The new version is stored and the
		// new version prompt flag is reset.
		if (save != -1) {
			PreferencesUtils.putInt(mBaseActivity, "SaveVersion_key", save);
			PreferencesUtils.putBoolean(mBaseActivity, "newversion_prompt",false);
			return true;
		} else {
			return false;
		}
	}

	private void redirectTo() {
		Intent intent = null;
		// Only a logged-in user whose activation equals the active value reaches the main screen.
		// Every other case goes to login.
		if (UserInfoCache.getInstance().isLoginStatus()) {
			if(UserInfoCache.getInstance().getActivation() == ActivtionType.Act.value()){
				intent = new Intent(mBaseActivity, MainManagerActivity.class);
			}else{
				intent = new Intent(mBaseActivity, LoginActivity.class);
			}
		}else{
			intent = new Intent(mBaseActivity, LoginActivity.class);
		}
		mBaseActivity.startActivity(intent);
		((BaseActivity)mBaseActivity).scrollToFinishActivity();
	}

	@Override
	public void onEventMainThread(Object event) {

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}
}
