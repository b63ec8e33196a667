package net.obbelor.boedutea.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import net.obbelor.boedutea.data.cache.UserInfoCache;

/**
 * Shown when the server says the login is no longer valid (code 30001): it gives the server's
 * message (the "msg" of the answer passed in) and takes the user back to log in again.
 */
public class RelandingDialog {

    private static final String DEFAULT_MSG = "登录已失效，请重新登录";

    public void showDialog(final Context context, String result) {
        // The dialog cannot be cancelled: the back key and a tap outside do nothing, so the only
        // way out is logging in again.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message(result))
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cleared before the restart so the relaunched app does not reuse the
                        // invalid login.
                        UserInfoCache.getInstance().clearUserInfo();
                        Intent intent = context.getPackageManager()
                                .getLaunchIntentForPackage(context.getPackageName());
                        // CLEAR_TASK together with NEW_TASK drops every screen of the task and
                        // starts the launch screen afresh. NEW_TASK also lets a non-Activity
                        // context start it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    private static String message(String result) {
        String msg = null;
        try {
            // A missing "msg" yields null, and a result that is not JSON throws, which also leaves
            // msg null.
            msg = new JSONObject(result).optString("msg", null);
        } catch (Exception e) {
            // not a server answer: the plain prompt is shown
        }
        // A null or empty message falls back to the fixed prompt.
        return TextUtils.isEmpty(msg) ? DEFAULT_MSG : msg;
    }
}
