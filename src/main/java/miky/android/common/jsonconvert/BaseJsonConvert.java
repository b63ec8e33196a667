/*
 * Converts objects to and from JSON with Jackson, and sends JSON requests through a registered
 * WebServiceCallBack. Every public call builds a fresh ObjectMapper that reads and writes fields
 * of any visibility and ignores unknown JSON properties. requestServiceData and
 * requestServiceListData serialize the request, hand the string to the callback, then parse the
 * reply with the same mapper. registCallBack must be called first or they throw. Parse failures
 * print a stack trace and yield null instead of throwing.
 */
package miky.android.common.jsonconvert;

import java.io.IOException;
import java.io.StringWriter;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.interfaces.WebServiceCallBack;
import miky.android.common.util.LogUtil;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public abstract class BaseJsonConvert implements JsonCommonInterface {
	/**
	 * Set by registCallBack and null until then; both request methods throw
	 * InvalidParameterException while it is null.
	 */
	private WebServiceCallBack mCallBack = null;

	private final ObjectMapper createMapper() {
		ObjectMapper mapper = new ObjectMapper();
		// Field visibility ANY lets Jackson bind private fields directly, so model classes need no
		// getters or setters.
		mapper.setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);
		// Properties in the incoming JSON that have no matching field are skipped instead of
		// failing the whole read.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return mapper;
	}

	@Override
	public final Object convertObject(String json, Class<?> clazz) {
		return convertObject(createMapper(), json, clazz);
	}

	@Override
	public final String convertJsonStr(Object obj) {
		return convertJsonstr(createMapper(), obj);
	}

	private String convertJsonstr(ObjectMapper mapper, Object obj) {
		StringWriter strWriter = new StringWriter();
		try {
			mapper.writeValue(strWriter, obj);
		} catch (IOException e) {
		}
		LogUtil.log_I("submit json", "submit json ====> " + strWriter.toString());
		return strWriter.toString();
	}

	private Object convertObject(ObjectMapper mapper, String json, Class<?> clazz) {
		LogUtil.log_I("back json", "back json ====> " + json);
		Object obj = null;
		try {
			// Any of the three caught exceptions leaves obj null, which the request methods treat
			// as no result.
			obj = mapper.readValue(json, clazz);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public Object requestServiceData(Object object, Class<?> cls) {
		if (mCallBack == null) {
			throw new InvalidParameterException("must regist callback...");
		}
		ObjectMapper mapper = createMapper();
		String json = convertJsonstr(mapper, object);
		json = mCallBack.requestService(json);
		// A null or empty reply from the callback returns null without any parse attempt.
		if (json != null && json.length() > 0) {
			Object res = convertObject(mapper, json, cls);
			return res == null ? null : res;
		} else {
			return null;
		}
	}

	@Override
	public List<Object> requestServiceListData(Object object, Class<?> cls) {
		if (mCallBack == null) {
			throw new InvalidParameterException("must regist callback...");
		}
		ObjectMapper mapper = createMapper();
		String json = convertJsonstr(mapper, object);
		List<String> mList = mCallBack.requestServiceList(json);
		// Each list element is parsed on its own as one cls object, and elements that fail to
		// parse are dropped; for example three strings with one malformed give a two-item list.
		if (mList != null && mList.size() != 0) {
			List<Object> objLists = new ArrayList<Object>();
			for (String strObj : mList) {
				Object obj = convertObject(mapper, strObj, cls);
				if (obj != null) {
					objLists.add(obj);
				}
			}
			// The list returned by the callback is emptied here, so its contents are gone once
			// this method returns.
			mList.clear();
			// If no element converts, the result is null rather than an empty list.
			return objLists.size() > 0 ? objLists : null;
		} else {
			return null;
		}
	}

	@Override
	public void registCallBack(WebServiceCallBack call) {
		this.mCallBack = call;
	}

	/**
	 * Subclass hooks; JsonConvertService maps each one straight onto a public method of this
	 * class.
	 */
	public abstract Object requestServiceInfo(Object requestObj,Class<?> resultObj);

	public abstract String convertRequestObject(Object requestObj);

	public abstract Object convertResultObject(String str,Class<?> resultObj);
	
	public abstract List<Object> requestServiceInfoList(Object requestObj,Class<?> resultObj);
}
