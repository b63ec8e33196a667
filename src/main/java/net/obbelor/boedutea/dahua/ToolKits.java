package net.obbelor.boedutea.dahua;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

/** Small helpers of the camera screens: permissions, log, toast. */
public class ToolKits {
    private static final String TAG = "dahua";

    /** Asks for storage access, which the captured pictures need. */
    public static void verifyMainPermissions(Activity activity) {
        // Activity.checkSelfPermission needs API 23. The answer to request code 1 arrives in the
        // activity's onRequestPermissionsResult.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public static void writeLog(String log) {
        // Logged at debug level under the "dahua" tag.
        Log.d(TAG, log);
    }

    public static void showMessage(Context context, String msg) {
        // Like any Toast, this must be called from the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
