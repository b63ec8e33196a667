// Stand-in for Aliyun push's CloudPushService (not served): only the members this app calls.
package com.alibaba.sdk.android.push;

public interface CloudPushService {

    /** This device's id with the push service. */
    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    /** The service that receives the pushed messages; null clears it. */
    void setPushIntentService(Class<?> serviceClass);
}
