/*
 * Sends debug log lines under one fixed tag, dxh-sdk.
 */
package com.renrevex.androidlib.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "dxh-sdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
