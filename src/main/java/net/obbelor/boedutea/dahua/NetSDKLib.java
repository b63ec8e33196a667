package net.obbelor.boedutea.dahua;

/**
 * Entry to the Dahua recorder SDK. The SDK's native library is not part of this build, so init
 * only records that it was asked for.
 */
public class NetSDKLib {
    /**
     * A single eager instance, so every caller shares the inited flag. Repeated init calls change
     * nothing.
     */
    private static final NetSDKLib INSTANCE = new NetSDKLib();
    private boolean inited;

    public static NetSDKLib getInstance() {
        return INSTANCE;
    }

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }
}
