/*
 * Small helpers of the library: manifest meta-data, toasts, network state, a device id string,
 * opening a link and the OS version check.
 */
package com.renrevex.androidlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

public class Utils {

    /** A value of the application's meta-data in the manifest, or null when it is missing. */
    public static String getMetaValue(Context context, String key) {
        try {
            // GET_META_DATA is needed, or info.metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns any meta-data type into text, so an integer value 5 comes
                // back as "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught; the result is then null.
            e.printStackTrace();
        }
        return null;
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * False when there is no connectivity service, no active network, or the active one is not
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The Wi-Fi MAC address used as the device id; "" when it can't be read. */
    public static String getMacAddress(Context context) {
        // Any failure while reading gives "", so callers always get a non-null string.
        try {
            // The application context is used to look up the Wi-Fi service.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the system is older than Android 4.1 (DXHOSVersion's rule), whose WebView shows the search result page. */
    public static boolean isUnder4() {
        // Same answer as DXHOSVersion.isUnder4.
        return DXHOSVersion.isUnder4();
    }
}
