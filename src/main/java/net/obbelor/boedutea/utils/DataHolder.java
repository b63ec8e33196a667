package net.obbelor.boedutea.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an object from one screen to the next under a key, for data too large for an Intent.
 */
public class DataHolder {

	/**
	 * Entries are never removed, so each value stays reachable until its key is overwritten.
	 */
	private static final Map<String, Object> DATA = new HashMap<String, Object>();

	public static synchronized void setData(String key, Object value) {
		DATA.put(key, value);
	}

	public static synchronized Object getData(String key) {
		return DATA.get(key);
	}
}
