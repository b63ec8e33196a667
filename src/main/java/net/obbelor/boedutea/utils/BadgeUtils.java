package net.obbelor.boedutea.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The number of waiting approvals on the app's launcher icon. Launchers that show counts take
 * them from the BADGE_COUNT_UPDATE broadcast; others ignore it.
 */
public class BadgeUtils {

    public static void setCount(int count, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package with no launcher activity sends an empty class name.
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are sent as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(intent);
    }
}
