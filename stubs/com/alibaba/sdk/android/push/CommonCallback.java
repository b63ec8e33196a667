// Stand-in for Aliyun push's CommonCallback (not served): only the members this app calls.
package com.alibaba.sdk.android.push;

/** Told how a push call ended. */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
