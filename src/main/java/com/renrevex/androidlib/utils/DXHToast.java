/*
 * Shows a long-duration toast with the given text in one call.
 */
package com.renrevex.androidlib.utils;

import android.content.Context;
import android.widget.Toast;

public class DXHToast {

    public static void t(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
