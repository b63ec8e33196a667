package miky.android.common.util;

import java.util.List;

public class ListUtils {

	/**
	 * The size of the list, 0 for null.
	 */
	public static <V> int getSize(List<V> sourceList) {
		// Null counts as empty, so callers can loop to getSize without a null check.
		return sourceList == null ? 0 : sourceList.size();
	}
}
