package com.renrevex.androidlib.utils;

import android.app.Activity;
import android.graphics.Point;

public class DXHWindow {

    /** The window's size in pixels: x is the width, y the height. */
    public static Point getWindowInfo(Activity activity) {
        Point point = new Point();
        // The size follows the current rotation: x and y swap when the device turns.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }
}
