/*
 * Checks CJDActivity's grade sheet. GradesRig serves a score report for test E2 with a total and
 * two course scores, StudentCache supplies the student id, and the intent names the test. The
 * activity posts to the report path, then fills in the test name, the total line, course rows and
 * one VIP report entry that opens VipReportsActivity. The second test repeats the load with
 * IsShowType set to "1" and restores it in finally, because UserInfoCache is shared across tests.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CJDActivityTest {

    private GradesRig rig;

    @Before
    public void setUp() {
        rig = new GradesRig();
        // courseCode 0 is the total, shown in cjd_v1_course0. The other courses go into rows of
        // cjd_v1_allCourse, and vipTestList yields the single report entry.
        rig.server.answer("app/stuInfoReport/mobile/stuScoreSampleReport", "{\"resultCode\":\"S00001\",\"data\":{"
                + "\"simpleStuScoreList\":[{\"testCode\":\"E2\",\"testName\":\"期末考试\",\"stuName\":\"李华\",\"courseCode\":\"0\",\"courseName\":\"总分\",\"subjectScore\":\"560\"},"
                + "{\"testCode\":\"E2\",\"courseCode\":\"1\",\"courseName\":\"语文\",\"subjectScore\":\"120\"},"
                + "{\"testCode\":\"E2\",\"courseCode\":\"2\",\"courseName\":\"数学\",\"subjectScore\":\"140\"}],"
                + "\"vipTestList\":[{\"testCode\":\"E2\",\"testName\":\"期末考试\"}]}}");
        rig.start();
        // Set after start; the request carries it as stuid.
        StudentCache.getInstance().setStuId("S2");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheStudentsGradeSheetFromTheSchoolServer() throws Exception {
        Intent intent = new Intent().putExtra("currentTestCode", "E2").putExtra("currentTestStuName", "李华");
        final CJDActivity activity = Robolectric.buildActivity(CJDActivity.class, intent).setup().get();
        final LinearLayout courses = (LinearLayout) activity.findViewById(R.id.cjd_v1_allCourse);
        // The answer is handled asynchronously. A first course row shows it has been applied.
        GradesRig.waitFor(() -> courses.getChildCount() > 0);

        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("/app/stuInfoReport/mobile/stuScoreSampleReport", sent.path);
        assertEquals("S2", sent.params.get("stuid"));
        assertEquals("E2", sent.params.get("testCode"));
        assertEquals("期末考试", ((TextView) activity.findViewById(R.id.cjd_v1_testName)).getText().toString());
        // Course name and score are joined by two spaces: 总分 and 560.
        assertEquals("总分  560", ((TextView) activity.findViewById(R.id.cjd_v1_course0)).getText().toString());
        LinearLayout row = (LinearLayout) courses.getChildAt(0);
        // The second child of the first row is the second non-total course, 数学 with 140.
        assertEquals("数学  140", ((TextView) row.getChildAt(1)).getText().toString());
        LinearLayout reports = (LinearLayout) activity.findViewById(R.id.cjd_v1_reports);
        assertEquals(1, reports.getChildCount());

        reports.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipReportsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E2", next.getStringExtra("activity_params"));
        // The clicked entry is the first one, and activity_params1 carries 0.
        assertEquals(0, next.getIntExtra("activity_params1", -1));
    }

    @Test
    public void anUnknownSystemTypeStillLoadsTheGradeSheet() throws Exception {
        // A type value the test treats as unknown. The only requirement is that the report query
        // still carries the test code.
        UserInfoCache.getInstance().setIsShowType("1");
        try {
            Intent intent = new Intent().putExtra("currentTestCode", "E2").putExtra("currentTestStuName", "李华");
            final CJDActivity activity = Robolectric.buildActivity(CJDActivity.class, intent).setup().get();
            final LinearLayout courses = (LinearLayout) activity.findViewById(R.id.cjd_v1_allCourse);
            GradesRig.waitFor(() -> courses.getChildCount() > 0);

            assertEquals("E2", rig.server.requests().get(0).params.get("testCode"));
        } finally {
            // Restored in finally so that later tests in this JVM are not affected, even if an
            // assertion fails.
            UserInfoCache.getInstance().setIsShowType("");
        }
    }
}
