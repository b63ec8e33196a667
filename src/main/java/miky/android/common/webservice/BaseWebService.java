/*
 * Sends one string argument as a SOAP 1.1 call through ksoap2 and returns the reply as a single
 * string or a list of strings, which JsonConvertService turns into objects of a requested class.
 * Subclasses supply the endpoint data and the timeout. requestServiceData and
 * requestServiceListData first register a callback on the JsonConvertService singleton and then
 * ask it to convert. The singleton calls back into requestSingleStr or requestListStr, which both
 * go through connectService. Every network or parse failure comes back as null rather than an
 * exception.
 */
package miky.android.common.webservice;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.entity.WebServiceEntity;
import miky.android.common.interfaces.WebServiceCallBack;
import miky.android.common.jsonconvert.JsonConvertService;
import miky.android.common.util.LogUtil;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseWebService {
    private static final String TAG = BaseWebService.class.getSimpleName();
    /**
     * Timeout in milliseconds passed to HttpTransportSE. Each connectService call resets it from
     * onConnectTime, and uses 5000 when that returns zero or less.
     */
    private int mDelayTime = 5 * 1000;

    public abstract int onConnectTime();

    public abstract void setServiceEntity(WebServiceEntity entity);

    public abstract WebServiceEntity getServiceEntity();

    /**
     * Rejects a null entity, or one whose service URL, method name, method key or namespace is
     * null or empty, by throwing InvalidParameterException. The check runs outside the try block,
     * so an incomplete entity reaches the caller as an exception before any network work starts.
     */
    private WebServiceEntity judgeServiceEntity(WebServiceEntity entity) {
        if (entity == null || entity.getServiceUrl() == null || entity.getServiceUrl().length() <= 0 || entity.getMethodName() == null || entity.getMethodName().length() <= 0
                || entity.getMethodKey() == null
                || entity.getMethodKey().length() <= 0 || entity.getNameSpace() == null || entity.getNameSpace().length() <= 0) {
            throw new InvalidParameterException("the params invalid...");
        }
        return entity;
    }

    private SoapObject connectService(String method) {
        WebServiceEntity webServiceEntity = judgeServiceEntity(getServiceEntity());
        int time = onConnectTime();
        mDelayTime = (time > 0) ? time : 5 * 1000;
        SoapObject rpc = new SoapObject(webServiceEntity.getNameSpace(), webServiceEntity.getMethodName());

        // The whole request string goes out as a single property, named by the method key.
        rpc.addProperty(webServiceEntity.getMethodKey(), method);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.bodyOut = rpc;
        envelope.dotNet = false;
        envelope.setOutputSoapObject(rpc);

        // 关闭 http keepAlive
        if (System.getProperty("http.keepAlive") == null
                || System.getProperty("http.keepAlive").equals("true")) {
            // Turns keep-alive off for the whole process, not only for this call.
            System.setProperty("http.keepAlive", "false");
        }
        try {
            HttpTransportSE transport = new HttpTransportSE(webServiceEntity.getServiceUrl(), mDelayTime);
            transport.debug = false;
            // A null SOAP action is passed. The reply body is cast to SoapObject, so a body of any
            // other type ends in the Throwable branch and yields null.
            transport.call(null, envelope);
            return (SoapObject) envelope.bodyIn;
        } catch (SoapFault se) {
            // SOAP 错误时不返回结果
        } catch (IOException ioException) {
            LogUtil.log_E(TAG, "request data exception...");
        } catch (XmlPullParserException xmlException) {
            LogUtil.log_E(TAG, "parse data exception...");
        } catch (Throwable throwable) {
            // 其他异常同样返回 null
        }
        // Reached after any caught failure; callers treat null as "no data".
        return null;
    }

    private SoapObject requestNetServiceData(String json) {
        return connectService(json);
    }

    public final Object requestServiceData(Object json, Class<?> clazz) {

        // This callback only answers single-string requests; its list method returns null.
        JsonConvertService.getInstance().registCallBack(new WebServiceCallBack() {
            @Override
            public List<String> requestServiceList(String json) {
                return null;
            }

            @Override
            public String requestService(String json) {
                return requestSingleStr(json);
            }
        });
        return JsonConvertService.getInstance().requestServiceData(json, clazz);
    }

    public final List<Object> requestServiceListData(Object json, Class<?> clazz) {
        // This callback only answers list requests; its single-string method returns null.
        JsonConvertService.getInstance().registCallBack(new WebServiceCallBack() {
            @Override
            public List<String> requestServiceList(String json) {
                return requestListStr(json);
            }

            @Override
            public String requestService(String json) {
                return null;
            }
        });
        return JsonConvertService.getInstance().requestServiceListData(json, clazz);
    }

    /**
     * Returns null when the call failed, and an empty list when the reply has no non-empty
     * properties.
     */
    private List<String> requestListStr(String json) {
        SoapObject soapObj = requestNetServiceData(json);
        if (soapObj == null) {
            return null;
        }
        List<String> listStr = new ArrayList<>();
        for (int i = 0; i < soapObj.getPropertyCount(); i++) {
            // Concatenation turns each property into text, and a null property becomes "null".
            // Empty results are skipped, so the list can be shorter than the property count.
            String result = "" + soapObj.getProperty(i);
            if (result != null && result.length() > 0) {
                listStr.add(result);
            }
        }
        return listStr;
    }

    private String requestSingleStr(String json) {
        SoapObject soapObj = requestNetServiceData(json);
        if (soapObj == null) {
            return null;
        }
        // Only the first property of the reply is used, converted to text by concatenation.
        return "" + soapObj.getProperty(0);
    }
}
