/*
 * Checks that StudentCache returns the student id and name it was given until clearUserInfo resets
 * both to empty strings. It also checks that HomeCache gives back the banner text while neither
 * the text nor its key name shows up in the raw shared preferences. Both caches are singletons
 * reached through getInstance.
 */
package net.obbelor.boedutea.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import miky.android.common.util.PreferencesUtils;

/** The chosen student and the home page's cached data: kept in the preferences, not in the clear. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StudentCacheTest {

    @Test
    public void studentKeptUntilCleared() {
        StudentCache.getInstance().setStuId("S100");
        StudentCache.getInstance().setStuName("张三");
        assertEquals("S100", StudentCache.getInstance().getStuId());
        assertEquals("张三", StudentCache.getInstance().getStuName());

        StudentCache.getInstance().clearUserInfo();
        assertEquals("", StudentCache.getInstance().getStuId());
        assertEquals("", StudentCache.getInstance().getStuName());
    }

    @Test
    public void homeDataStoredEncrypted() {
        HomeCache.getInstance().setBanner("[\"b1\"]");
        assertEquals("[\"b1\"]", HomeCache.getInstance().getBanner());
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE).getAll().toString();
        // The whole preferences map is turned into text, so one check covers both keys and values;
        // the message shows what was stored if the check fails.
        assertFalse(stored, stored.contains("b1") || stored.contains("Home_Banner"));
    }
}
