/*
 * Checks JsonTools.getPersons and getMaps against one JSON object with a two-element "list" array.
 * It also checks that an answer that is not JSON, or an array name that is absent, gives an empty
 * list instead of an exception.
 */
package net.obbelor.boedutea.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** key/value lists and rows read from a named array of a JSON answer; a bad answer gives none. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JsonToolsTest {

    private static final String JSON = "{\"list\":[{\"key\":\"k1\",\"value\":\"v1\"},{\"key\":\"k2\",\"value\":\"v2\"}]}";

    @Test
    public void readsNamedArray() {
        // Each array element becomes a Test_Json with its key and value; index 1 shows that the
        // order is kept.
        List<Test_Json> pairs = JsonTools.getPersons("list", JSON);
        assertEquals(2, pairs.size());
        assertEquals("k2", pairs.get(1).getKey());
        assertEquals("v2", pairs.get(1).getValue());
        // getMaps gives each element as a map keyed by field name.
        List<Map<String, Object>> rows = JsonTools.getMaps("list", JSON);
        assertEquals("v1", rows.get(0).get("value"));
    }

    @Test
    public void badAnswerGivesEmptyList() {
        assertTrue(JsonTools.getPersons("list", "<html>").isEmpty());
        assertTrue(JsonTools.getMaps("other", JSON).isEmpty());
    }
}
