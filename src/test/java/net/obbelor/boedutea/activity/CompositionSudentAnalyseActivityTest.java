/*
 * Tests the student statistics screen of the composition analysis. It loads the grades, then the
 * classes of the first grade, then the statistics of the first class, and fills a left list of
 * students and a right list of their counts. setUp only creates the rig, so each test registers
 * its answers before calling start, and one test registers none to reach the failure path.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CompositionSudentAnalyseActivityTest {

    private CompositionRig rig;

    @Before
    public void setUp() {
        rig = new CompositionRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheFirstClassesStudentsMostSubmissionsFirst() throws Exception {
        // The second student in the answer has more submissions, 6 against 2, and the test expects
        // that student to move to the top.
        rig.server.answer("api/zwqbBaseInfo/queryGradeInfo", CompositionRig.ok("[{\"uuid\":\"g1\",\"gradeTypeName\":\"三年级\"}]"))
                .answer("api/zwqbBaseInfo/queryAllClass", CompositionRig.ok("[{\"uuid\":\"c1\",\"className\":\"三(1)班\"}]"))
                .answer("api/zwqbBaseInfo/queryStudentStatistics", CompositionRig.ok("[{\"studentName\":\"张三\",\"studentCode\":\"01\",\"submitCounts\":2,\"star5Count\":1},"
                        + "{\"studentName\":\"李四\",\"studentCode\":\"02\",\"submitCounts\":6,\"star5Count\":3}]"));
        rig.start();
        final CompositionSudentAnalyseActivity activity = Robolectric.buildActivity(CompositionSudentAnalyseActivity.class).setup().get();
        final ListView left = (ListView) activity.findViewById(R.id.left_container_listview);
        CompositionRig.waitFor(() -> left.getAdapter() != null);

        // With one grade and one class answered, both are chosen without any pick and shown in the
        // two selectors.
        assertEquals("三年级", ((TextView) activity.findViewById(R.id.composition_select1)).getText().toString());
        assertEquals("三(1)班", ((TextView) activity.findViewById(R.id.composition_select2)).getText().toString());
        // Each request carries the uuid taken from the answer before it, so grades, classes and
        // statistics load in that order.
        assertEquals("g1", rig.request("queryAllClass").params.get("gradeUuid"));
        assertEquals("c1", rig.request("queryStudentStatistics").params.get("classUuid"));
        assertEquals(2, left.getAdapter().getCount());
        // Rows read name(code), sorted by submitCounts from most to fewest.
        assertEquals("李四(02)", ((TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.check_item)).getText().toString());
        ListView right = (ListView) activity.findViewById(R.id.right_container_listview);
        assertEquals(2, right.getAdapter().getCount());
    }

    @Test
    public void saysSoWhenTheGradesCannotBeLoaded() throws Exception {
        // No answer is registered for any path, and the test expects the grade load to end in the
        // 请求失败 toast.
        rig.start();
        Robolectric.buildActivity(CompositionSudentAnalyseActivity.class).setup().get();
        CompositionRig.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGradeWithoutClassesDoesNotShowTheEarlierClass() throws Exception {
        rig.server.answer("api/zwqbBaseInfo/queryGradeInfo", CompositionRig.ok("[{\"uuid\":\"g1\",\"gradeTypeName\":\"三年级\"},"
                        + "{\"uuid\":\"g2\",\"gradeTypeName\":\"四年级\"}]"))
                .answer("api/zwqbBaseInfo/queryAllClass", CompositionRig.ok("[{\"uuid\":\"c1\",\"className\":\"三(1)班\"}]"))
                .answer("api/zwqbBaseInfo/queryStudentStatistics", CompositionRig.ok("[{\"studentName\":\"张三\",\"studentCode\":\"01\",\"submitCounts\":2,\"star5Count\":1}]"));
        rig.start();
        final CompositionSudentAnalyseActivity activity = Robolectric.buildActivity(CompositionSudentAnalyseActivity.class).setup().get();
        final ListView left = (ListView) activity.findViewById(R.id.left_container_listview);
        // The first load picks g1 and c1 and queries statistics once.
        CompositionRig.waitFor(() -> left.getAdapter() != null);

        // the second grade has no classes yet
        rig.server.answer("api/zwqbBaseInfo/queryAllClass", CompositionRig.ok("[]"));
        // Opening the grade selector shows a dialog listing both grades.
        activity.findViewById(R.id.composition_select1).performClick();
        ListView grades = (ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.info_listview);
        // Position 1 is 四年级, whose class query now returns an empty list.
        grades.performItemClick(grades.getAdapter().getView(1, null, grades), 1, 1);
        CompositionRig.waitFor(() -> "请选择班级".equals(ShadowToast.getTextOfLatestToast()));

        // The class label is cleared rather than left at 三(1)班.
        assertEquals("", ((TextView) activity.findViewById(R.id.composition_select2)).getText().toString());
        int statistics = 0;
        for (SchoolServer.Request r : rig.server.requests()) {
            if (r.path.endsWith("queryStudentStatistics")) statistics++;
        }
        // Only the first load asked for statistics; the grade without classes sent no such
        // request.
        assertEquals(1, statistics);
    }
}
