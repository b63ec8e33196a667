/*
 * Pins MD5Utils' digests to known lowercase hex values, including those for the empty string and
 * for Chinese text.
 */
package miky.android.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilsTest {

	@Test
	public void hashesAsLowerCaseHex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.MD5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.getMD5Str(""));
		// Chinese text is hashed as UTF-8.
		assertEquals("615db57aa314529aaa0fbe95b3e95bd3", MD5Utils.MD5("张三"));
	}
}
