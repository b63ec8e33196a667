/*
 * Stores the chat account name, the password and four message settings in app preferences through
 * one lazily created shared instance bound to the application context. Every preference key is
 * first passed through DES3Secret.encryptMode, so a read finds a value only when its key is
 * transformed the same way as on write. The values themselves are stored exactly as given.
 */
package net.obbelor.boedutea.function.easemob.cache;

import android.content.Context;

import java.security.InvalidParameterException;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedutea.function.secret.DES3Secret;

public class HXCache {

	private static HXCache mHXCache = null;

	private static final String PREF_USERNAME = "HX_username";
	private static final String PREF_PWD = "HX_pwd";

	private Context mContext = null;

	private String SHARED_KEY_SETTING_NOTIFICATION = "HX_shared_key_setting_notification";
	private String SHARED_KEY_SETTING_SOUND = "HX_shared_key_setting_sound";
	private String SHARED_KEY_SETTING_VIBRATE = "HX_shared_key_setting_vibrate";
	private String SHARED_KEY_SETTING_SPEAKER = "HX_shared_key_setting_speaker";

	private HXCache() {
		mContext = ContextUtil.getInstance().getApplicationContext();
		// Without an application context no preference could be read or written, so construction
		// fails with InvalidParameterException and getInstance leaves the instance null, which
		// lets a later call try again.
		if (mContext == null) {
			throw new InvalidParameterException("ContextUtil.getInstance().getApplicationContext() is null...");
		}
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static HXCache getInstance() {

		if (mHXCache == null) {
			mHXCache = new HXCache();
		}
		return mHXCache;
	}

	/**
	 * Maps a plain key name to the key that is actually stored; only keys pass through here, never
	 * the stored values.
	 */
	private String getDES3(String key) {
		return DES3Secret.encryptMode(key);
	}

	/**
	 * 保存在偏好设置中
	 */
	public boolean saveHXUserName(String name) {
		return PreferencesUtils.putString(mContext, getDES3(PREF_USERNAME), name);
	}

	/**
	 * 从偏好设置中取
	 */
	public String getHXUserName() {
		// Returns null when no name was ever saved.
		return PreferencesUtils.getString(mContext, getDES3(PREF_USERNAME), null);
	}

	/**
	 * 保存在偏好设置中
	 */
	public boolean saveHXPSW(String pwd) {
		return PreferencesUtils.putString(mContext, getDES3(PREF_PWD), pwd);
	}

	/**
	 * 从偏好设置中取
	 */
	public String getHXPSW() {
		return PreferencesUtils.getString(mContext, getDES3(PREF_PWD), null);
	}

	public void setSettingMsgNotification(boolean paramBoolean) {
		PreferencesUtils.putBoolean(mContext, getDES3(SHARED_KEY_SETTING_NOTIFICATION), paramBoolean);
	}

	public boolean getSettingMsgNotification() {
		// All four settings default to true when never set, so notification, sound, vibrate and
		// speaker all start enabled.
		return PreferencesUtils.getBoolean(mContext, getDES3(SHARED_KEY_SETTING_NOTIFICATION), true);
	}

	public void setSettingMsgSound(boolean paramBoolean) {
		PreferencesUtils.putBoolean(mContext, getDES3(SHARED_KEY_SETTING_SOUND), paramBoolean);
	}

	public boolean getSettingMsgSound() {
		return PreferencesUtils.getBoolean(mContext, getDES3(SHARED_KEY_SETTING_SOUND), true);
	}

	public void setSettingMsgVibrate(boolean paramBoolean) {
		PreferencesUtils.putBoolean(mContext, getDES3(SHARED_KEY_SETTING_VIBRATE), paramBoolean);
	}

	public boolean getSettingMsgVibrate() {
		return PreferencesUtils.getBoolean(mContext, getDES3(SHARED_KEY_SETTING_VIBRATE), true);
	}

	public void setSettingMsgSpeaker(boolean paramBoolean) {
		PreferencesUtils.putBoolean(mContext, getDES3(SHARED_KEY_SETTING_SPEAKER), paramBoolean);
	}

	public boolean getSettingMsgSpeaker() {
		return PreferencesUtils.getBoolean(mContext, getDES3(SHARED_KEY_SETTING_SPEAKER), true);
	}

}
