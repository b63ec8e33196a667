/*
 * Drives the student search screen against the rig's server. On open the screen fetches the
 * school's student list once, with the cached school code inside the request's data parameter.
 * Typing a name then narrows the shown list to the students whose names match. The answer is
 * registered before rig.start(), and the school code is set before the activity is built.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.schoolstudent.SchoolStudentItem;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AutoCompleteJSActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void findsStudentsOfTheSchoolByTypedName() throws Exception {
        // Two students are answered, and the character typed later must leave exactly one of them.
        rig.server.answerCode("00010138", "{\"resultCode\":\"S00001\",\"data\":{\"mobileStudentUserList\":["
                + "{\"realName\":\"张三\",\"gradeName\":\"初一\",\"className\":\"1班\"},"
                + "{\"realName\":\"李四\",\"gradeName\":\"初二\",\"className\":\"2班\"}]}}");
        rig.start();
        // This is set before the activity is built, because the first request's data is expected
        // to contain "s1".
        UserInfoCache.getInstance().setSCHOOLCODE("s1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoCompleteJSActivity.class).putExtra("currentType", 1);
        AutoCompleteJSActivity screen = Robolectric.buildActivity(AutoCompleteJSActivity.class, intent).setup().get();
        AlbumRig.waitFor(() -> !rig.server.requests().isEmpty());
        assertTrue(rig.server.requests().get(0).params.get("data").contains("s1"));

        final ListView list = (ListView) screen.findViewById(R.id.autocomplete_js_list);
        ((EditText) screen.findViewById(R.id.autocomplete_js_edit)).setText("李");
        // The count drops from 2 to 1 only after the typed "李" has been applied, so the test waits
        // rather than asserting at once; 李四 is then item 0.
        AlbumRig.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("李四", ((SchoolStudentItem) list.getAdapter().getItem(0)).getRealName());
    }
}
