/*
 * Checks that DES3Secret.encryptMode changes a mixed Chinese and ASCII text and decryptMode gives
 * it back, and that decryptMode returns the empty string unchanged and null for null or for plain
 * text.
 */
package net.obbelor.boedutea.function.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DES3SecretTest {

	@Test
	public void encryptedTextComesBackAndTheSameTextGivesTheSameKey() {
		String secret = DES3Secret.encryptMode("密码Abc123");
		assertNotEquals("密码Abc123", secret);
		assertEquals("密码Abc123", DES3Secret.decryptMode(secret));
		// Encrypted names are used as preference keys, so they must not change between calls.
		assertEquals(DES3Secret.encryptMode("_password"), DES3Secret.encryptMode("_password"));
	}

	@Test
	public void emptyAndForeignTextAreHandled() {
		assertEquals("", DES3Secret.decryptMode(""));
		assertNull(DES3Secret.decryptMode(null));
		assertNull(DES3Secret.decryptMode("plain text"));
	}
}
