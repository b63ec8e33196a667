/*
 * MD5 calls getMD5Str, which digests the UTF-8 bytes and writes each byte as two hex digits, 32
 * characters for the 16-byte digest; a null string throws NullPointerException.
 */
package miky.android.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex strings.
 */
public class MD5Utils {

	public static String MD5(String str) {
		return getMD5Str(str);
	}

	public static String getMD5Str(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// The & 0xF mask drops the sign bits the shift copies in: byte -1 gives (b >> 4) &
				// 0xF = 15 and b & 0xF = 15, written as ff.
				hex.append(Character.forDigit((b >> 4) & 0xF, 16));
				hex.append(Character.forDigit(b & 0xF, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
