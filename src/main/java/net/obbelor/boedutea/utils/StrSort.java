package net.obbelor.boedutea.utils;

import java.util.Comparator;

/**
 * Orders texts by length, so Collections.max gives the longest.
 */
public class StrSort implements Comparator<String> {

	@Override
	public int compare(String s1, String s2) {
		return Integer.compare(s1.length(), s2.length());
	}
}
