// Stand-in for Aliyun push's PushServiceFactory (not served): only the members this app calls.
// No push service is reached: the device has no push id (an empty one), binding succeeds with an
// empty answer, and nothing is ever pushed.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (callback != null) callback.onSuccess("");
        }

        @Override
        public void setPushIntentService(Class<?> serviceClass) {
        }
    };

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
