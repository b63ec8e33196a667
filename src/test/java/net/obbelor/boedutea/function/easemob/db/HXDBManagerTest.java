package net.obbelor.boedutea.function.easemob.db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.data.cache.UserInfoCache;

/** The chat's stored preferences: the disabled ids and groups are each kept and read back under their own column. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HXDBManagerTest {

    @Test
    public void disabledIdsAreReadBackBesideTheDisabledGroups() {
        UserInfoCache.getInstance().setHXAccount("pref-test-" + System.nanoTime());
        HXDBManager.recycle();
        HXDBManager db = HXDBManager.getInstance();
        db.setDisabledGroups(Arrays.asList("g1"));
        db.setDisabledIds(Arrays.asList("u1", "u2"));
        assertEquals(Arrays.asList("u1", "u2"), db.getDisabledIds());
        assertEquals(Arrays.asList("g1"), db.getDisabledGroups());
    }
}
