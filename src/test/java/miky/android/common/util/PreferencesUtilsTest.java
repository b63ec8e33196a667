/*
 * Round-trips string, boolean, int and long values through PreferencesUtils in the Robolectric
 * application. It first confirms that the keys are absent, so the given defaults come back.
 */
package miky.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreferencesUtilsTest {

	@Test
	public void valuesComeBackAndMissingKeysGiveTheDefault() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric starts each test with empty preferences, so the defaults passed here are
		// what is returned.
		assertNull(PreferencesUtils.getString(context, "App_InstallUrl", null));
		assertFalse(PreferencesUtils.getBoolean(context, "newversion_prompt", false));

		// Only putString's result is asserted; the other setters are called just for their effect.
		assertTrue(PreferencesUtils.putString(context, "App_InstallUrl", "/sdcard/app.apk"));
		PreferencesUtils.putBoolean(context, "newversion_prompt", true);
		PreferencesUtils.putInt(context, "SaveVersion_key", 12);
		PreferencesUtils.putLong(context, "App_DownloadId", 99L);

		assertEquals("/sdcard/app.apk", PreferencesUtils.getString(context, "App_InstallUrl", null));
		assertTrue(PreferencesUtils.getBoolean(context, "newversion_prompt", false));
		// The defaults of -1 differ from the stored values, so a match proves the read found the
		// stored entry.
		assertEquals(12, PreferencesUtils.getInt(context, "SaveVersion_key", -1));
		assertEquals(99L, PreferencesUtils.getLong(context, "App_DownloadId", -1));
	}
}
