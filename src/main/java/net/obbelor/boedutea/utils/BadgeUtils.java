package net.obbelor.boedutea.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Puts a count on the app's launcher icon, through the badge broadcast that launchers with
 * badges listen to.
 */
public class BadgeUtils {

	public static void setCount(int count, Context context) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch == null || launch.getComponent() == null) {
			return;
		}
		ComponentName component = launch.getComponent();
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", Math.max(count, 0));
		intent.putExtra("badge_count_package_name", component.getPackageName());
		intent.putExtra("badge_count_class_name", component.getClassName());
		context.sendBroadcast(intent);
	}
}
