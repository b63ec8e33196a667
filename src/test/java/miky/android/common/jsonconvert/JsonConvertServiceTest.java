/*
 * Uses the shared JsonConvertService instance in both directions, serialising a ClassInfo and
 * parsing a User answer that nests a list of classes.
 */
package miky.android.common.jsonconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.entity.ClassInfo;
import net.obbelor.boedutea.entity.server.User;

/** Requests go out under the entities' field names; answers fill them, unknown keys ignored. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JsonConvertServiceTest {

    @Test
    public void requestUsesFieldNames() {
        ClassInfo info = new ClassInfo("", "");
        info.setClassCode("C01");
        String json = JsonConvertService.getInstance().convertJsonStr(info);
        // Only one key and value are checked, since the order and output of the other fields are
        // not fixed here.
        assertTrue(json, json.contains("\"classCode\":\"C01\""));
    }

    @Test
    public void answerFillsEntity() {
        // The answer mixes a string, an int, a boolean, an unknown key and a nested array, so each
        // kind of mapping is exercised at once.
        String json = "{\"loginId\":\"t1\",\"roleType\":5,\"member\":true,\"unknownKey\":1,"
                + "\"classValue\":[{\"classcode\":\"C01\",\"classname\":\"一班\"}]}";
        User user = (User) JsonConvertService.getInstance().convertResultObject(json, User.class);
        assertEquals("t1", user.getLoginId());
        assertEquals(5, user.getRoleType());
        assertTrue(user.isMember());
        // The nested classValue array becomes a typed list whose elements are filled from their
        // own keys.
        assertEquals("一班", user.getClassValue().get(0).getClassname());
        // Text that is not JSON yields null instead of an exception, so callers must check for
        // null.
        assertNull(JsonConvertService.getInstance().convertResultObject("not json", User.class));
    }
}
