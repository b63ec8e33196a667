/*
 * Both overloads show a short toast; the resource-id one looks up the text and delegates to the
 * text one.
 */
package miky.android.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts.
 */
public class ToastUtils {

	public static void show(Context context, int resId) {
		show(context, context.getResources().getText(resId));
	}

	public static void show(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
