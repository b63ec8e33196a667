/*
 * Lazily created singleton holding the selected student's id, name, shop id, shop name and list
 * text in shared preferences. Each setter encrypts both the fixed preference name and the value
 * with DES3Secret; each getter encrypts the same name to find the entry and decrypts what it
 * finds. clearUserInfo resets all five entries through the setters.
 */
package net.obbelor.boedutea.data.cache;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedutea.function.secret.DES3Secret;

public class StudentCache {
	private static StudentCache mStudentCache;
	/**
	 * These five names are only used after encryption, so they never appear as plain preference
	 * keys.
	 */
	private String STUID = "Student_Id";
	private String STUNAME = "Student_Name";
	private String STUSHOPID = "Student_ShopId";
	private String STUSHOP = "Student_Shop";
	private String STULIST = "Student_List";

	private StudentCache() {
	}

	public static StudentCache getInstance() {
		if (mStudentCache == null) {
			mStudentCache = new StudentCache();
		}
		return mStudentCache;
	}

	/**
	 * @param stuList
	 *            the stuList to set
	 */
	public void setStuInfo(String stuList) {
		// Overwrites any earlier entry, since the encrypted name for STULIST is the same on every
		// call.
		PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(STULIST),
				DES3Secret.encryptMode(stuList));
	}

	/**
	 * @return the stuList
	 */
	public String getStuInfo() {
		// Finds the entry only if encryptMode maps STULIST to the same key as it did in
		// setStuInfo.
		return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
				DES3Secret.encryptMode(STULIST), ""));
	}

	/**
	 * @param stuShopId
	 *            the stuShopId to set
	 */
	public void setStuShopId(String stuShopId) {
		PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(),
				DES3Secret.encryptMode(STUSHOPID), DES3Secret.encryptMode(stuShopId));
	}

	/**
	 * @return the stuShopId
	 */
	public String getStuShopId() {
		return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
				DES3Secret.encryptMode(STUSHOPID), ""));
	}

	/**
	 * @param stuId
	 *            the stuId to set
	 */
	public void setStuId(String stuId) {
		PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(STUID),
				DES3Secret.encryptMode(stuId));
	}

	/**
	 * @return the stuId
	 */
	public String getStuId() {
		// AsynEntity reads this id and adds it to request parameters when its intentFlag is 1 and
		// the id is not empty.
		return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
				DES3Secret.encryptMode(STUID), ""));
	}

	/**
	 * @param stuShop
	 *            the stuShop to set
	 */
	public void setStuShop(String stuShop) {
		PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(STUSHOP),
				DES3Secret.encryptMode(stuShop));
	}

	/**
	 * @return the stuShop
	 */
	public String getStuShop() {
		return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
				DES3Secret.encryptMode(STUSHOP), ""));
	}

	/**
	 * @param stuName
	 *            the stuName to set
	 */
	public void setStuName(String stuName) {
		PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(STUNAME),
				DES3Secret.encryptMode(stuName));
	}

	/**
	 * @return the stuName
	 */
	public String getStuName() {
		return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
				DES3Secret.encryptMode(STUNAME), ""));
	}

	/**
	 * Stores encrypted empty strings under all five keys rather than deleting them, so later
	 * getters still find an entry for each.
	 */
	public void clearUserInfo() {
		setStuId("");
		setStuInfo("");
		setStuName("");
		setStuShop("");
		setStuShopId("");
	}
}
