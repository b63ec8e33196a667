/*
 * Checks that values written through the UserInfoCache setters are read back by a fresh instance.
 * It also checks that clearUserInfo resets the login fields but keeps the demo-system notice and
 * the list-output setting. restart() empties the private static field mUserInfoCache by
 * reflection, so the next getInstance builds a new object from the stored preferences, as after a
 * process restart.
 */
package net.obbelor.boedutea.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.entity.enumtype.ActivtionType;
import net.obbelor.boedutea.entity.enumtype.RoleType;

/** The logged-in user's store: kept across a restart, and cleared on logout but for device settings. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserInfoCacheTest {

    /** A new process: the singleton and its memory are gone, only the preferences remain. */
    private static UserInfoCache restart() throws Exception {
        // setAccessible is needed because the field is private, and a null target is allowed in
        // set because the field is static.
        Field instance = UserInfoCache.class.getDeclaredField("mUserInfoCache");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserInfoCache.getInstance();
    }

    @Test
    public void loginSurvivesRestart() throws Exception {
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setToken("tok-1");
        cache.setRole(RoleType.Teacher.value());
        cache.setActivation(ActivtionType.Act.value());
        cache.setLoginStatus(true);

        UserInfoCache again = restart();
        assertTrue(again.isLoginStatus());
        assertEquals("tok-1", again.getToken());
        assertEquals(RoleType.Teacher.value(), again.getRole());
        assertEquals(ActivtionType.Act.value(), again.getActivation());
    }

    @Test
    public void logoutClearsUserButKeepsDeviceSettings() throws Exception {
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setToken("tok-2");
        cache.setLoginStatus(true);
        cache.setMEMBER(true);
        cache.setIsShowType("当前是演示系统");
        cache.setList_Output("tips");

        // restart follows the clearing, so the checks read what the preferences hold and not
        // fields the old instance still has in memory.
        cache.clearUserInfo();
        UserInfoCache again = restart();
        assertFalse(again.isLoginStatus());
        assertFalse(again.isMEMBER());
        assertEquals("", again.getToken());
        assertEquals(0, again.getRole());
        // The notice and the list output, set after setMEMBER, are the values that survive
        // clearing; MEMBER does not.
        assertEquals("当前是演示系统", again.getIsShowType());
        assertEquals("tips", again.getList_Output());
    }
}
