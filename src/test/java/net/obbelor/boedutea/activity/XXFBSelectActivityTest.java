/*
 * Exercises the recipient chooser that the publish form opens for a result. The XXFB extra picks
 * the mode (年级, 部门 or 班级), the activity loads its list from the server, and a row pick finishes
 * with a mode-specific result code plus the picked uuid and label. setUp registers the grade and
 * department answers before the rig starts, and the class mode adds its own answer. pickFrom waits
 * for the list adapter, since loading is asynchronous, and then clicks a row.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The recipient pickers the publish form opens (年级 / 部门), answering with the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XXFBSelectActivityTest {

    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        rig.server.answer("api/orgInfoCommon/getGradeInfoByOrgUuid",
                "{\"code\":\"0\",\"data\":[{\"uuid\":\"g-1\",\"gradeName\":\"2024级\",\"gradeTypeName\":\"初中\"}]}");
        rig.server.answer("api/orgInfoCommon/queryGroupByOrgUuid",
                "{\"code\":\"0\",\"data\":[{\"uuid\":\"dep-1\",\"name\":\"教务处\"},{\"uuid\":\"dep-2\",\"name\":\"总务处\"}]}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Builds the activity with the mode extra and clicks the given row once the list has an
     * adapter; the row view comes from the adapter, so the click carries a real view.
     */
    private XXFBSelectActivity pickFrom(String kind, int row) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXFBSelectActivity.class).putExtra("XXFB", kind);
        XXFBSelectActivity activity = Robolectric.buildActivity(XXFBSelectActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.tzgg_select_list);
        NoticesRig.waitFor(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return activity;
    }

    @Test
    public void answersWithTheGradePicked() throws Exception {
        // The grade label joins gradeName and gradeTypeName, so 2024级 plus 初中 gives the value
        // asserted below; the result code for a grade is 100.
        XXFBSelectActivity activity = pickFrom("年级", 0);
        assertEquals("org-1", rig.server.requests().get(0).params.get("orgUuid"));
        assertEquals(100, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("g-1", result.getStringExtra("SelectedTypeUUID"));
        assertEquals("2024级初中", result.getStringExtra("SelectedTypeValue"));
    }

    @Test
    public void answersWithTheDepartmentPicked() throws Exception {
        XXFBSelectActivity activity = pickFrom("部门", 1);
        // Departments answer with code 103 and the department name alone; row 1 is the second
        // entry, dep-2.
        assertEquals(103, shadowOf(activity).getResultCode());
        assertEquals("dep-2", shadowOf(activity).getResultIntent().getStringExtra("SelectedTypeUUID"));
        assertEquals("总务处", shadowOf(activity).getResultIntent().getStringExtra("SelectedTypeValue"));
    }

    @Test
    public void answersWithTheClassPickedUnderItsGrade() throws Exception {
        // Classes are fetched per grade, so this answer is only used once a grade group is tapped.
        rig.server.answer("api/orgInfoCommon/getClassInfoByGradeUuid",
                "{\"code\":\"0\",\"data\":[{\"uuid\":\"c-5\",\"className\":\"3班\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXFBSelectActivity.class).putExtra("XXFB", "班级");
        XXFBSelectActivity activity = Robolectric.buildActivity(XXFBSelectActivity.class, intent).setup().get();
        final android.widget.ExpandableListView classes = activity.findViewById(R.id.tzgg_class_list);
        NoticesRig.waitFor(() -> classes.getExpandableListAdapter() != null);
        final android.widget.ExpandableListAdapter adapter = classes.getExpandableListAdapter();
        android.view.View grade = adapter.getGroupView(0, true, null, classes);
        assertEquals("2024级初中", ((android.widget.TextView) grade.findViewById(R.id.group_class_name)).getText().toString());
        // Tapping the group makes the second request, for that grade's classes, keyed by the grade
        // uuid.
        grade.performClick();
        NoticesRig.waitFor(() -> adapter.getChildrenCount(0) == 1);
        assertEquals("g-1", rig.server.requests().get(1).params.get("gradeUuid"));
        // A class pick answers with code 101 and a label made of the grade label followed by the
        // class name, 2024级初中 plus 3班.
        adapter.getChildView(0, 0, true, null, classes).performClick();
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("c-5", shadowOf(activity).getResultIntent().getStringExtra("SelectedTypeUUID"));
        assertEquals("2024级初中3班", shadowOf(activity).getResultIntent().getStringExtra("SelectedTypeValue"));
    }
}
