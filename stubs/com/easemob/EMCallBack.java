// Stand-in for the easemob chat SDK's EMCallBack (not served): only the members this app calls.
package com.easemob;

/** Told how a chat call ended. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
