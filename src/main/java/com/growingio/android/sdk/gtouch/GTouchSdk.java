/*
 * Reports the SDK's fixed name and version. The code 10503 and the name 1.5.3 are separate
 * literals, so a version change edits both.
 */
package com.growingio.android.sdk.gtouch;

public class GTouchSdk {
    private static final String SDK_NAME = "GTouchSdk";


    public static String getSdkName() {
        return SDK_NAME;
    }

    public static int getVersionCode() {
        return 10503;
    }

    public static String getVersionName() {
        return "1.5.3";
    }
}
