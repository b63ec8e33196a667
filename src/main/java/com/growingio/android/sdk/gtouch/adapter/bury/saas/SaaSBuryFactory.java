/*
 * Detects the track/autotrack SDK by reading the public static GROWING_VERSION field of GConfig by
 * reflection, and hands out a single cached SaaSBuryServiceImpl from get().
 */
package com.growingio.android.sdk.gtouch.adapter.bury.saas;

import android.util.Log;

import com.growingio.android.sdk.gtouch.adapter.bury.base.IBuryFactory;
import com.growingio.android.sdk.gtouch.adapter.bury.base.IBuryService;

import java.lang.reflect.Field;

public class SaaSBuryFactory implements IBuryFactory {

    private SaaSBuryServiceImpl saasBuryService;

    public static boolean isExist() {
        try {
            Class<?> clazz = Class.forName("com.growingio.android.sdk.collection.GConfig");
            // 获取类的属性
            Field gioVersion = clazz.getField("GROWING_VERSION");
            gioVersion.setAccessible(true);
            String version = (String) gioVersion.get(null);
            // For example, "autotrack-2.8.4" gives true and "cdp-1.3.0" gives false. A null
            // version throws inside the try and ends as false.
            return version.startsWith("track") || version.startsWith("autotrack");
        } catch (Exception e) {
            // Any failure, including a missing class or field, is logged at debug level and
            // treated as absent.
            Log.d("SaaSBuryFactory", "can't find SaaSBuryAdapter");
        }
        return false;
    }

    @Override
    public IBuryService get() {
        if (saasBuryService == null) {
            // Created once, because the constructor subscribes the instance to EventBus.
            saasBuryService = new SaaSBuryServiceImpl();
        }
        return saasBuryService;
    }

}
