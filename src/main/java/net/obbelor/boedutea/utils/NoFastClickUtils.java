package net.obbelor.boedutea.utils;

/**
 * Tells a second click within a second from a first one.
 */
public class NoFastClickUtils {

	private static final long MIN_CLICK_DELAY_TIME = 1000;
	private static long lastClickTime;

	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
