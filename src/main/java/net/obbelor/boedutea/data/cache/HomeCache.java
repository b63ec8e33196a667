/*
 * Lazily created singleton that keeps two strings, banner and unread count, in shared preferences,
 * with both the preference name and the value passed through DES3Secret.
 */
package net.obbelor.boedutea.data.cache;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedutea.function.secret.DES3Secret;

public class HomeCache {
	private static HomeCache mHomeCache;
	private String BANNER = "Home_Banner";
	private String UNREAD = "Home_UnRead";

	private HomeCache() {
	}

	public static HomeCache getInstance() {
		if (mHomeCache == null) {
			mHomeCache = new HomeCache();
		}
		return mHomeCache;
	}

	public void setUnRead(String unreadNum) {
		// The key is encrypted too, so reading back relies on encryptMode giving the same output
		// for the same name on every call.
		PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(UNREAD),
				DES3Secret.encryptMode(unreadNum));
	}

	public String getUnRead() {
		// A missing entry yields the default "", which is then passed to decryptMode.
		return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
				DES3Secret.encryptMode(UNREAD), ""));
	}

	public void setBanner(String banner) {
		PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(BANNER),
				DES3Secret.encryptMode(banner));
	}

	public String getBanner() {
		return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
				DES3Secret.encryptMode(BANNER), ""));
	}

}
