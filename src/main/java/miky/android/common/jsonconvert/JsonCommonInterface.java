/*
 * Contract for JSON conversion and callback-driven service requests, implemented by
 * BaseJsonConvert; registCallBack must precede the request methods.
 */
package miky.android.common.jsonconvert;

import java.util.List;

import miky.android.common.interfaces.WebServiceCallBack;

public interface JsonCommonInterface {
	public Object convertObject(String json, Class<?> clazz);

	public String convertJsonStr(Object obj);

	public Object requestServiceData(Object args0, Class<?> cls);
	
	public List<Object> requestServiceListData(Object args0, Class<?> cls);

	public void registCallBack(WebServiceCallBack call);
}
