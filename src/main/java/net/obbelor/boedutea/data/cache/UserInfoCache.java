/*
 * A process-wide singleton for the logged-in user's settings. Each named setter calls put, which
 * updates an in-memory map and writes an entry to SharedPreferences with both key and value
 * encrypted by DES3Secret. Each getter calls get, which reads the map first and, on a miss,
 * decrypts the stored entry and caches it. context() empties the map whenever the application
 * context object differs from the last one seen, so values are read again from preferences. int
 * and boolean getters parse the stored text, falling back to 0 and false.
 */
package net.obbelor.boedutea.data.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedutea.entity.MobileUiDisplay;
import net.obbelor.boedutea.function.secret.DES3Secret;
import net.obbelor.boedutea.utils.Gson_Util;

/**
 * 登录用户的信息:保存在内存中,同时加密写入SharedPreferences,重启应用后仍可读取。
 * clearUserInfo 清除当前用户的信息;设备相关的设置(系统类型提示、隐私提示、测试地址、推送id)保留。
 */
public class UserInfoCache {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static UserInfoCache mUserInfoCache;
	/**
	 * Plain keys to decrypted values; put stores a null value here as "".
	 */
	private final Map<String, String> mValues = new HashMap<String, String>();
	/**
	 * Compared by identity in context() to tell when the cached map no longer belongs to the
	 * current application object.
	 */
	private Context mContext;

	/** 当前用户的信息(clearUserInfo 清除的) */
	private static final String[] USER_KEYS = {
			"YunSchoolTeaUuid", "TEACHERNO", "YunSchoolOrgUuid", "DeYuToken", "YUN_URL", "YunSchoolTeaName",
			"LOGINID", "ApprovalToken", "TokenByPhone", "Account", "OrgUUID", "Token", "SCHOOLCODE", "UuID", "Phone",
			"StjcToken", "CLASSVALUE", "HeaderTeacher", "StjcUrl", "SCHOOLNAME", "YueJuanUrl", "UserName", "UserIcon",
			"Email", "PUBLISH", "LogisticsManger", "YunJunUrl_Location", "IsJpushBind", "IsEditAllowed", "UserPsw",
			"MessageCount", "Isprincipals", "StuId", "StjcId", "ROLETYPES", "ROLELABELS", "QQ", "IDCard", "HXPwd",
			"HXAccount", "Birthday", "Approval", "WeiXin", "USERID", "IsPublish", "SinkFlag", "SchoolSystemType",
			"Role", "Activation", "Sex", "CurrentType", "LoginStatus", "MEMBER", "USERINFO"};

	private UserInfoCache() {
	}

	/**
	 * Synchronized so that two threads calling it at once still end up with one instance.
	 */
	public static synchronized UserInfoCache getInstance() {
		if (mUserInfoCache == null) {
			mUserInfoCache = new UserInfoCache();
		}
		return mUserInfoCache;
	}

	/**
	 * 内存中的值属于当前的应用对象;应用对象换了(新进程)就从SharedPreferences重新读取
	 */
	private Context context() {
		Context context = ContextUtil.getInstance().getApplicationContext();
		// On the first call mContext is null, so the empty map is cleared and the context
		// recorded; after that the map is emptied only when a different context object appears.
		if (context != mContext) {
			mValues.clear();
			mContext = context;
		}
		return context;
	}

	private synchronized void put(String key, String value) {
		Context context = context();
		// The map gets "" for null, while the preference receives the value exactly as passed.
		mValues.put(key, value == null ? "" : value);
		// Preference names are encrypted keys, so get finds an entry only because it encrypts the
		// key the same way before looking it up.
		PreferencesUtils.putString(context, DES3Secret.encryptMode(key), DES3Secret.encryptMode(value));
	}

	private synchronized String get(String key) {
		Context context = context();
		// Preferences are read only on a miss; after that the map answers, and put keeps it
		// current, until context() clears it.
		if (!mValues.containsKey(key)) {
			// A missing preference is read as "" and then passed to decryptMode like any other
			// stored value.
			mValues.put(key, DES3Secret.decryptMode(PreferencesUtils.getString(context, DES3Secret.encryptMode(key), "")));
		}
		return mValues.get(key);
	}

	private int getInt(String key) {
		String value = get(key);
		try {
			// Examples: "3" gives 3, while "", null and "abc" all give 0.
			return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private boolean getBoolean(String key) {
		// Only "true", in any letter case, gives true; "", "1" and null give false.
		return Boolean.parseBoolean(get(key));
	}

	/**
	 * 清除当前登录用户的信息
	 */
	public void clearUserInfo() {
		for (String key : USER_KEYS) {
			// Uses put, so each key is emptied both in memory and in preferences; afterwards the
			// int getters read 0 and the boolean getters false. Keys not in USER_KEYS, such as
			// TestIp and JpushRegId, keep their values.
			put(key, "");
		}
	}

	/**
	 * 首页菜单等界面显示配置,以json保存
	 */
	public void setUSERINFO(List<MobileUiDisplay> mobileUiDisplays) {
		// Stored as JSON text under "USERINFO"; no getter here decodes it.
		put("USERINFO", Gson_Util.objectToJson(mobileUiDisplays));
	}

	public void setYunSchoolTeaUuid(String value) {
		put("YunSchoolTeaUuid", value);
	}

	public String getYunSchoolTeaUuid() {
		return get("YunSchoolTeaUuid");
	}

	public void setTEACHERNO(String value) {
		put("TEACHERNO", value);
	}

	public String getTEACHERNO() {
		return get("TEACHERNO");
	}

	public void setYunSchoolOrgUuid(String value) {
		put("YunSchoolOrgUuid", value);
	}

	public String getYunSchoolOrgUuid() {
		return get("YunSchoolOrgUuid");
	}

	public void setDeYuToken(String value) {
		put("DeYuToken", value);
	}

	public String getDeYuToken() {
		return get("DeYuToken");
	}

	public void setYUN_URL(String value) {
		put("YUN_URL", value);
	}

	public String getYUN_URL() {
		return get("YUN_URL");
	}

	public void setYunSchoolTeaName(String value) {
		put("YunSchoolTeaName", value);
	}

	public String getYunSchoolTeaName() {
		return get("YunSchoolTeaName");
	}

	public void setLOGINID(String value) {
		put("LOGINID", value);
	}

	public String getLOGINID() {
		return get("LOGINID");
	}

	public void setApprovalToken(String value) {
		put("ApprovalToken", value);
	}

	public String getApprovalToken() {
		return get("ApprovalToken");
	}

	public void setTokenByPhone(String value) {
		put("TokenByPhone", value);
	}

	public String getTokenByPhone() {
		return get("TokenByPhone");
	}

	public void setAccount(String value) {
		put("Account", value);
	}

	public String getAccount() {
		return get("Account");
	}

	public void setOrgUUID(String value) {
		put("OrgUUID", value);
	}

	public String getOrgUUID() {
		return get("OrgUUID");
	}

	public void setToken(String value) {
		put("Token", value);
	}

	public String getToken() {
		return get("Token");
	}

	public void setSCHOOLCODE(String value) {
		put("SCHOOLCODE", value);
	}

	public String getSCHOOLCODE() {
		return get("SCHOOLCODE");
	}

	public void setUuID(String value) {
		put("UuID", value);
	}

	public String getUuID() {
		return get("UuID");
	}

	public void setPhone(String value) {
		put("Phone", value);
	}

	public String getPhone() {
		return get("Phone");
	}

	public void setStjcToken(String value) {
		put("StjcToken", value);
	}

	public String getStjcToken() {
		return get("StjcToken");
	}

	public void setCLASSVALUE(String value) {
		put("CLASSVALUE", value);
	}

	public String getCLASSVALUE() {
		return get("CLASSVALUE");
	}

	public void setHeaderTeacher(String value) {
		put("HeaderTeacher", value);
	}

	public String getHeaderTeacher() {
		return get("HeaderTeacher");
	}

	public void setStjcUrl(String value) {
		put("StjcUrl", value);
	}

	public String getStjcUrl() {
		return get("StjcUrl");
	}

	public void setSCHOOLNAME(String value) {
		put("SCHOOLNAME", value);
	}

	public String getSCHOOLNAME() {
		return get("SCHOOLNAME");
	}

	public void setYueJuanUrl(String value) {
		put("YueJuanUrl", value);
	}

	public String getYueJuanUrl() {
		return get("YueJuanUrl");
	}

	public void setUserName(String value) {
		put("UserName", value);
	}

	public String getUserName() {
		return get("UserName");
	}

	public void setUserIcon(String value) {
		put("UserIcon", value);
	}

	public String getUserIcon() {
		return get("UserIcon");
	}

	public void setEmail(String value) {
		put("Email", value);
	}

	public String getEmail() {
		return get("Email");
	}

	public void setPUBLISH(String value) {
		put("PUBLISH", value);
	}

	public String getPUBLISH() {
		return get("PUBLISH");
	}

	public void setLogisticsManger(String value) {
		put("LogisticsManger", value);
	}

	public String getLogisticsManger() {
		return get("LogisticsManger");
	}

	public void setYunJunUrl_Location(String value) {
		put("YunJunUrl_Location", value);
	}

	public String getYunJunUrl_Location() {
		return get("YunJunUrl_Location");
	}

	public void setIsJpushBind(String value) {
		put("IsJpushBind", value);
	}

	public String getIsJpushBind() {
		return get("IsJpushBind");
	}

	public void setIsEditAllowed(String value) {
		put("IsEditAllowed", value);
	}

	public String getIsEditAllowed() {
		return get("IsEditAllowed");
	}

	public void setUserPsw(String value) {
		put("UserPsw", value);
	}

	public String getUserPsw() {
		return get("UserPsw");
	}

	public void setMessageCount(String value) {
		put("MessageCount", value);
	}

	public String getMessageCount() {
		return get("MessageCount");
	}

	public void setIsprincipals(String value) {
		put("Isprincipals", value);
	}

	public String getIsprincipals() {
		return get("Isprincipals");
	}

	public void setStuId(String value) {
		put("StuId", value);
	}

	public String getStuId() {
		return get("StuId");
	}

	public void setStjcId(String value) {
		put("StjcId", value);
	}

	public String getStjcId() {
		return get("StjcId");
	}

	public void setROLETYPES(String value) {
		put("ROLETYPES", value);
	}

	public String getROLETYPES() {
		return get("ROLETYPES");
	}

	public void setROLELABELS(String value) {
		put("ROLELABELS", value);
	}

	public String getROLELABELS() {
		return get("ROLELABELS");
	}

	public void setQQ(String value) {
		put("QQ", value);
	}

	public String getQQ() {
		return get("QQ");
	}

	public void setIDCard(String value) {
		put("IDCard", value);
	}

	public String getIDCard() {
		return get("IDCard");
	}

	public void setHXPwd(String value) {
		put("HXPwd", value);
	}

	public String getHXPwd() {
		return get("HXPwd");
	}

	public void setHXAccount(String value) {
		put("HXAccount", value);
	}

	public String getHXAccount() {
		return get("HXAccount");
	}

	public void setBirthday(String value) {
		put("Birthday", value);
	}

	public String getBirthday() {
		return get("Birthday");
	}

	public void setApproval(String value) {
		put("Approval", value);
	}

	public String getApproval() {
		return get("Approval");
	}

	public void setWeiXin(String value) {
		put("WeiXin", value);
	}

	public String getWeiXin() {
		return get("WeiXin");
	}

	public void setUSERID(String value) {
		put("USERID", value);
	}

	public String getUSERID() {
		return get("USERID");
	}

	public void setIsPublish(String value) {
		put("IsPublish", value);
	}

	public String getIsPublish() {
		return get("IsPublish");
	}

	public void setSinkFlag(String value) {
		put("SinkFlag", value);
	}

	public String getSinkFlag() {
		return get("SinkFlag");
	}

	public void setSchoolSystemType(String value) {
		put("SchoolSystemType", value);
	}

	public String getSchoolSystemType() {
		return get("SchoolSystemType");
	}

	/**
	 * Not in USER_KEYS, so clearUserInfo leaves it as it is.
	 */
	public void setIsShowType(String value) {
		put("IsShowType", value);
	}

	public String getIsShowType() {
		return get("IsShowType");
	}

	/**
	 * Not in USER_KEYS, so clearUserInfo leaves it as it is.
	 */
	public void setList_Output(String value) {
		put("List_Output", value);
	}

	public String getList_Output() {
		return get("List_Output");
	}

	/**
	 * Not in USER_KEYS, so it survives a logout that calls clearUserInfo.
	 */
	public void setTestIp(String value) {
		put("TestIp", value);
	}

	public String getTestIp() {
		return get("TestIp");
	}

	/**
	 * Not in USER_KEYS, so the registration id survives clearUserInfo.
	 */
	public void setJpushRegId(String value) {
		put("JpushRegId", value);
	}

	public String getJpushRegId() {
		return get("JpushRegId");
	}

	public void setRole(int value) {
		// Stored as decimal text, for example 2 as "2", and read back through getInt.
		put("Role", String.valueOf(value));
	}

	public int getRole() {
		// 0 when the role was never set, was cleared or does not parse as a number.
		return getInt("Role");
	}

	public void setActivation(int value) {
		put("Activation", String.valueOf(value));
	}

	public int getActivation() {
		return getInt("Activation");
	}

	public void setSex(int value) {
		put("Sex", String.valueOf(value));
	}

	public int getSex() {
		return getInt("Sex");
	}

	public void setCurrentType(int value) {
		put("CurrentType", String.valueOf(value));
	}

	public int getCurrentType() {
		return getInt("CurrentType");
	}

	public void setLoginStatus(boolean value) {
		// Stored as "true" or "false", which getBoolean reads back exactly.
		put("LoginStatus", String.valueOf(value));
	}

	public boolean isLoginStatus() {
		return getBoolean("LoginStatus");
	}

	public void setMEMBER(boolean value) {
		put("MEMBER", String.valueOf(value));
	}

	public boolean isMEMBER() {
		return getBoolean("MEMBER");
	}
}
