/*
 * Concrete converter used as a shared instance; each of its four hooks delegates directly to the
 * matching BaseJsonConvert method and adds no behaviour of its own.
 */
package miky.android.common.jsonconvert;

import java.util.List;

public class JsonConvertService extends BaseJsonConvert {

	private static JsonConvertService mService = null;

	/**
	 * Creates the shared instance lazily on the first call, so a callback registered through one
	 * caller is used by every other caller.
	 */
	public static final JsonConvertService getInstance() {
		if (mService == null) {
			mService = new JsonConvertService();
		}
		return mService;
	}

	@Override
	public Object convertResultObject(String str, Class<?> resultObj) {
		return convertObject(str, resultObj);
	}

	@Override
	public Object requestServiceInfo(Object requestObj, Class<?> resultObj) {
		return requestServiceData(requestObj, resultObj);
	}

	@Override
	public String convertRequestObject(Object requestObj) {
		return convertJsonStr(requestObj);
	}

	@Override
	public List<Object> requestServiceInfoList(Object requestObj,
			Class<?> resultObj) {
		return requestServiceListData(requestObj, resultObj);
	}

}
