// Stand-in for photoselector's CommonUtils (not served): only the members this app calls.
package com.photoselector.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CommonUtils {

    /** Starts the activity with the bundle as its extras. */
    public static void launchActivity(Context context, Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
