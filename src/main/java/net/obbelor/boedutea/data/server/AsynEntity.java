package net.obbelor.boedutea.data.server;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.jsonconvert.JsonConvertService;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.cache.UserInfoCache;

/**
 * Describes one request: its address, the codes and data it carries, and the controls for its
 * callbacks.
 */
public class AsynEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private FragmentActivity curAct;// 当前的activity
	private String serverUrl;// 接口地址
	private String bussinessCode;// 请求key
	private String protocolCode;// 协议key
	private Object userValue;
	private LoadingType loadType = LoadingType.User;// 回调的控制参数
	private Class<?> backType;// 返回对象
	private int flag = 0;// 回调的控制参数
	/**
	 * Defaults to 60 * 1000 = 60000.
	 */
	private long lifetime = 60 * 1000;
	private int intentFlag;

	public long getLifetime() {
		return lifetime;
	}

	public void setLifetime(long lifetime) {
		this.lifetime = lifetime;
	}

	public enum LoadingType {
		No, User
	}

	public enum PromptType {
		Default, User
	}

	/**
	 * @return the bussinessCode
	 */
	public String getBussinessCode() {
		return bussinessCode;
	}

	/**
	 * @param bussinessCode the bussinessCode to set
	 */
	public void setBussinessCode(String bussinessCode) {
		this.bussinessCode = bussinessCode;
	}

	/**
	 * @return the protocolCode
	 */
	public String getProtocolCode() {
		return protocolCode;
	}

	/**
	 * @param protocolCode the protocolCode to set
	 */
	public void setProtocolCode(String protocolCode) {
		this.protocolCode = protocolCode;
	}

	/**
	 * 
	 * @return userValue
	 */
	public Object getUserValue() {
		return userValue;
	}

	/**
	 * 
	 * @param userValue
	 *            the userValue to set
	 */
	public void setUserValue(Object userValue) {
		this.userValue = userValue;
	}

	/**
	 * @return the curAct
	 */
	public FragmentActivity getCurAct() {
		return curAct;
	}

	/**
	 * @param curAct
	 *            the curAct to set
	 */
	public void setCurAct(FragmentActivity curAct) {
		this.curAct = curAct;
	}

	/**
	 * @return the loadType
	 */
	public LoadingType getLoadType() {
		return loadType;
	}

	/**
	 * @param loadType
	 *            the loadType to set
	 */
	public void setLoadType(LoadingType loadType) {
		this.loadType = loadType;
	}

	/**
	 * @return the flag
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * @param flag
	 *            the flag to set
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * @return the backType
	 */
	public Class<?> getBackType() {
		return backType;
	}

	/**
	 * @param backType
	 *            the backType to set
	 */
	public void setBackType(Class<?> backType) {
		this.backType = backType;
	}

	/**
	 * @return the serverUrl
	 */
	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * @param serverUrl
	 *            the serverUrl to set
	 */
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * curAct must be set first, because addParams reads every parameter name from its string
	 * resources.
	 */
	@Override
	public String toString() {
		return serverUrl + addParams(this).toString();
	}

	public void setIntentFlag(int intentFlag) {
		this.intentFlag = intentFlag;
	}

	/**
	 * Parameter names are read from the resources of entitiy's activity, so its curAct must not be
	 * null.
	 */
	public RequestParams addParams(AsynEntity entitiy) {
		RequestParams params = new RequestParams();
		params.put(entitiy.getCurAct().getString(R.string.key_bussinesscode),
				entitiy.getBussinessCode());
		params.put(entitiy.getCurAct().getString(R.string.key_protocolcode),
				entitiy.getProtocolCode());
		UserInfoCache.getInstance().getToken();
		// The token is sent only when a non-empty one is cached.
		if (!TextUtils.isEmpty((UserInfoCache.getInstance().getToken()))) {
			params.put(entitiy.getCurAct().getString(R.string.key_token), UserInfoCache
					.getInstance().getToken());
		}
		// The student id is added only when one is cached and intentFlag is 1. Any other flag
		// value leaves it out.
		if (!TextUtils.isEmpty((StudentCache.getInstance().getStuId())) && intentFlag == 1) {
			params.put(entitiy.getCurAct().getString(R.string.key_stuid), StudentCache
					.getInstance().getStuId());
		}
		// appKbn is always sent, with the value "1".
		params.put(entitiy.getCurAct().getString(R.string.key_appKbn), "1");
		if (entitiy.getUserValue() != null) {
			// userValue is wrapped in a one-element list, so the data parameter holds the
			// conversion of that list rather than of the bare value.
			List<Object> list = new ArrayList<Object>();
			list.add(entitiy.getUserValue());
			params.put(entitiy.getCurAct().getString(R.string.key_data), JsonConvertService
					.getInstance().convertJsonStr(list));
		}
		return params;
	}

}
