package net.obbelor.boedutea.function.secret;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES for what the app keeps in its preferences (account, password, cached lists) and for
 * the names it keeps them under. The same text always gives the same Base64 cipher text, so an
 * encrypted name can be used as a preference key.
 */
public class DES3Secret {

	private static final String ALGORITHM = "DESede";
	/**
	 * ECB uses no IV, so equal input always gives equal output, which the preference-key use
	 * relies on.
	 */
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	/** 24-byte key of the app's local store. */
	private static final byte[] KEY = "net.obbelor.boedutea.lc!".getBytes(StandardCharsets.UTF_8);

	private static byte[] run(int mode, byte[] data) throws GeneralSecurityException {
		// A new Cipher on each call, as Cipher objects are not thread-safe and these methods are
		// static.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// DESede needs a 24-byte key; another length fails here.
		cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM));
		return cipher.doFinal(data);
	}

	/**
	 * The text encrypted, as Base64; null and "" are returned as they are.
	 */
	public static String encryptMode(String src) {
		if (src == null || src.length() == 0) {
			return src;
		}
		try {
			// PKCS5 always pads: 5 UTF-8 bytes become 8 cipher bytes (12 Base64 chars), 8 bytes
			// become 16 (24 chars).
			return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, src.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			// Only a key or algorithm problem reaches here, and that would fail on every call.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The text encryptMode made, decrypted; null and "" are returned as they are, and text that
	 * is no such cipher text gives null.
	 */
	public static String decryptMode(String src) {
		if (src == null || src.length() == 0) {
			return src;
		}
		try {
			return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(src)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}
}
