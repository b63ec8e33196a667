/*
 * Decides whether the CDP build of the SDK is present and hands out a single cached
 * CdpBuryServiceImpl. isExist returns true only if GConfig loads, has an isCDP method, and that
 * method returns true.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.cdp;

import android.util.Log;

import com.growingio.android.sdk.collection.GConfig;
import com.growingio.android.sdk.gtouch.adapter.bury.base.IBuryFactory;
import com.growingio.android.sdk.gtouch.adapter.bury.base.IBuryService;

public class CdpBuryFactory implements IBuryFactory {

    private CdpBuryServiceImpl cdpBuryService;

    public static boolean isExist() {
        try {
            Class.forName("com.growingio.android.sdk.collection.GConfig");
            // Probing for the method first means an SDK without isCDP gives false instead of
            // failing when isCDP() is called.
            GConfig.class.getMethod("isCDP");
            return GConfig.isCDP();
        } catch (ClassNotFoundException e) {
            Log.d("CdpBuryFactory", "can't find CdpBuryAdapter");
        } catch (NoSuchMethodException e) {
            Log.d("CdpBuryFactory", "can't find CdpBuryAdapter");
        }
        return false;
    }

    @Override
    public IBuryService get() {
        if (cdpBuryService == null) {
            // Construction registers the instance with EventBus, so creating it only once avoids
            // duplicate subscriptions.
            cdpBuryService = new CdpBuryServiceImpl();
        }
        return cdpBuryService;
    }
}
