package net.obbelor.boedutea.dahua;

/**
 * Logs in to a Dahua recorder by address, port, user and password. Without the recorder SDK in
 * this build no login succeeds: login answers false and errorCode gives 0 (shown as a network
 * error).
 */
public class IPLoginModule {
    private long mLoginHandle;
    /**
     * Never assigned here, so device info and name stay null.
     */
    private Object mDeviceInfo;
    private String mDeviceName;
    private int mErrorCode;

    public boolean login(String address, String port, String username, String password) {
        // The handle is reset before the check, so every call returns false and getLoginHandle
        // gives 0 afterwards.
        mLoginHandle = 0;
        return mLoginHandle != 0;
    }

    public int errorCode() {
        return mErrorCode;
    }

    public long getLoginHandle() {
        return mLoginHandle;
    }

    public Object getDeviceInfo() {
        return mDeviceInfo;
    }

    public String getDeviceName() {
        return mDeviceName;
    }
}
