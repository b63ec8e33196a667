package net.obbelor.boedutea.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationsUtils {

	/**
	 * Whether the user lets this app show notifications.
	 */
	public static boolean isNotifyEnabled(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}
}
