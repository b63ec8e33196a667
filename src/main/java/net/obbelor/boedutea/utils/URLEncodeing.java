package net.obbelor.boedutea.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class URLEncodeing {

	/**
	 * Decodes URL-encoded UTF-8 text; null stays null, text that does not decode is returned as
	 * given.
	 */
	public static String toURLDecoder(String paramString) {
		if (paramString == null || paramString.equals("")) {
			return paramString;
		}
		try {
			return URLDecoder.decode(paramString, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return paramString;
		}
	}
}
