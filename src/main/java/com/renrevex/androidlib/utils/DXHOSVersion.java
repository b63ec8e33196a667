/*
 * Reports whether the device runs an API level below Jelly Bean.
 */
package com.renrevex.androidlib.utils;

import android.os.Build;

public class DXHOSVersion {

    public static boolean isUnder4() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }
}
