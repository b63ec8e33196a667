/*
 * Tests the duty-check notes screen, which shows each teacher's check records from getCheckRecords
 * as an expandable list with one group per teacher. The intent carries three lookup maps: teacher
 * uuid to teacher, class uuid to class name, and check item id to a "$"-joined name. The first
 * test checks that group and child views resolve ids through these maps, and that tapping a record
 * opens its detail with the record id and the checking teacher's name. The second test covers a
 * teacher who has a summary and no records.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyNotesActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // t1 has one record, id 3 for class c1 and check item 9. t2 has an empty record list,
        // which the screen shows as 未提交.
        rig.server.answer("dygl/CheckSetting/getCheckRecords", DeYuRig.ok("{\"teacherRecords\":["
                + "{\"userUuid\":\"t1\",\"checkRecords\":[{\"id\":3,\"classUuid\":\"c1\",\"checkItemId\":9}]},"
                + "{\"userUuid\":\"t2\",\"checkRecords\":[]}]}"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsWhoCheckedWhatTodayAndOpensARecord() throws Exception {
        HashMap<String, AllTeachersBean.DataBean> teachers = new HashMap<>();
        teachers.put("t1", new Gson().fromJson("{\"uuid\":\"t1\",\"name\":\"王芳\"}", AllTeachersBean.DataBean.class));
        teachers.put("t2", new Gson().fromJson("{\"uuid\":\"t2\",\"name\":\"李明\"}", AllTeachersBean.DataBean.class));
        HashMap<String, String> classes = new HashMap<>();
        classes.put("c1", "高一3班");
        HashMap<Integer, String> items = new HashMap<>();
        // The item name is split at "$": the part before it goes to dy_jcx and the part after it
        // to dy_wtms, as the child-view assertions show.
        items.put(9, "卫生$地面");
        Intent intent = new Intent().putExtra("AllTeacher", teachers).putExtra("AllClass", classes).putExtra("CheckItems", items);
        final DeYuDutyNotesActivity activity = Robolectric.buildActivity(DeYuDutyNotesActivity.class, intent).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.deyu_expandable_listview);
        DeYuRig.waitFor(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 1 is t2, the second teacher in the server's response.
        View second = adapter.getGroupView(1, true, null, list);
        assertEquals("李明", ((TextView) second.findViewById(R.id.dy_check_name)).getText().toString());
        assertEquals("未提交", ((TextView) second.findViewById(R.id.dy_check_status)).getText().toString());
        // Child 0 of group 0 is t1's record 3; its class and item ids are resolved through the
        // intent maps.
        View child = adapter.getChildView(0, 0, true, null, list);
        assertEquals("卫生", ((TextView) child.findViewById(R.id.dy_jcx)).getText().toString());
        assertEquals("地面", ((TextView) child.findViewById(R.id.dy_wtms)).getText().toString());
        assertEquals("高一3班", ((TextView) child.findViewById(R.id.dy_banji)).getText().toString());

        child.findViewById(R.id.dy_record_check_ly).performClick();
        // The record row starts the detail screen with recordId 3 and the name of the teacher who
        // made the check.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuMyCheckDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("recordId", 0));
        assertEquals("王芳", next.getStringExtra("checkTeacher"));
    }

    @Test
    public void aTeacherWithOnlyASummaryShowsIt() throws Exception {
        // A teacher entry with checkSummary and no checkRecords. This answer replaces the one from
        // setUp before the activity is built.
        rig.server.answer("dygl/CheckSetting/getCheckRecords", DeYuRig.ok("{\"teacherRecords\":["
                + "{\"userUuid\":\"t1\",\"checkSummary\":{\"active\":\"早到\",\"passive\":\"迟到\"}}]}"));
        HashMap<String, AllTeachersBean.DataBean> teachers = new HashMap<>();
        teachers.put("t1", new Gson().fromJson("{\"uuid\":\"t1\",\"name\":\"王芳\"}", AllTeachersBean.DataBean.class));
        // Empty class and item maps are enough here, since the summary is shown without looking
        // anything up.
        Intent intent = new Intent().putExtra("AllTeacher", teachers).putExtra("AllClass", new HashMap<String, String>())
                .putExtra("CheckItems", new HashMap<Integer, String>());
        DeYuDutyNotesActivity activity = Robolectric.buildActivity(DeYuDutyNotesActivity.class, intent).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.deyu_expandable_listview);
        DeYuRig.waitFor(() -> list.getExpandableListAdapter() != null);

        // Group 0's first child shows the summary's active text in record_original and its passive
        // text in record_new.
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("早到", ((TextView) child.findViewById(R.id.record_original)).getText().toString());
        assertEquals("迟到", ((TextView) child.findViewById(R.id.record_new)).getText().toString());
    }
}
