/*
 * Drives TeachDiagnoseActivity through GradesRig's local server. setUp answers 00010172 with a
 * term list whose one test has one course taught in two classes, answers 00010145 with a
 * two-student reply, and then starts the rig; tearDown stops it. Each test builds the activity
 * with an activity_params flag and waits for the replies, which arrive in the background. It then
 * checks the pager pages, the requests the pages sent, the search dialogs and toasts, and the
 * intent started from a search result.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeachDiagnoseActivityTest {

    /**
     * One term whose single test E2 has course 01 in classes C1 and C2. GradesRig.OK is put in
     * front and the string carries on with the data field.
     */
    private static final String TERMS = GradesRig.OK + "\"data\":[{\"termTotalName\":\"2026上学期\",\"mobileTermTestList\":["
            + "{\"testCode\":\"E2\",\"testName\":\"期末考试\",\"gradeCode\":\"G7\",\"gradeName\":\"七年级\",\"courseCodeList\":["
            + "{\"courseCode\":\"01\",\"courseName\":\"语文\",\"classList\":["
            + "{\"classCode\":\"C1\",\"className\":\"1班\"},{\"classCode\":\"C2\",\"className\":\"2班\"}]}]}]}]}";

    private GradesRig rig;

    @Before
    public void setUp() {
        rig = new GradesRig();
        rig.server.answerCode("00010172", TERMS)
                .answerCode("00010145", GradesRig.OK + "\"data\":{\"mobileScoreRankList\":["
                        + "{\"stuId\":\"S1\",\"stuName\":\"张小明\"},{\"stuId\":\"S2\",\"stuName\":\"李华\"}]}}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private TeachDiagnoseActivity open(int contentFlag) throws Exception {
        // setup() runs the activity up to resumed and visible() attaches its window so that views
        // can be clicked. The content flag travels as an int under activity_params.
        final TeachDiagnoseActivity activity = Robolectric.buildActivity(TeachDiagnoseActivity.class,
                new Intent().putExtra("activity_params", contentFlag)).setup().visible().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.id_td_viewpager);
        // The term reply comes back asynchronously, so the wait keeps callers from reading a pager
        // that has no adapter yet.
        GradesRig.waitFor(() -> pager.getAdapter() != null);
        return activity;
    }

    @Test
    public void diagnosisHasOnePagePerClassOfTheLatestTest() throws Exception {
        TeachDiagnoseActivity activity = open(0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.id_td_viewpager);
        // Flag 0 gives one page per class of the latest test: C1 and C2 make two pages, and page 1
        // carries the second class name.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2班", pager.getAdapter().getPageTitle(1).toString());
        // both class pages ask at once, in either order: the first page's request
        GradesRig.waitFor(() -> rig.request("00010173", "\"classCode\":\"C1\"") != null);
        // The first class page's request must name the test's course, here 01, inside its data
        // parameter.
        String sent = rig.request("00010173", "\"classCode\":\"C1\"").params.get("data");
        assertTrue(sent, sent.contains("\"courseCode\":\"01\""));
    }

    private AlertDialog search(TeachDiagnoseActivity activity, String text) {
        activity.findViewById(R.id.search_student).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_edit)).setText(text);
        dialog.findViewById(R.id.button_comfirm).performClick();
        return dialog;
    }

    @Test
    public void classScoresFindAStudentAndOpenTheGradeSheet() throws Exception {
        final TeachDiagnoseActivity activity = open(2);
        // the students of both classes are collected one class after the other
        final java.lang.reflect.Field control = TeachDiagnoseActivity.class.getDeclaredField("mControl");
        control.setAccessible(true);
        final java.lang.reflect.Field students = net.obbelor.boedutea.control.TeachDiagnoseControl.class
                .getDeclaredField("searchStudents");
        students.setAccessible(true);
        // Every class request gets the same two-student reply, so 2 classes × 2 students gives 4
        // entries.
        GradesRig.waitFor(() -> ((java.util.List<?>) students.get(control.get(activity))).size() == 4);

        search(activity, "李");
        AlertDialog found = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = found.findViewById(R.id.serch_stu_list);
        // The search text matches the second student of the reply, who is collected once for each
        // class, hence two rows.
        assertEquals(2, list.getAdapter().getCount());
        // Picking row 0 opens the grade sheet, carrying the latest test code and the picked
        // student's name.
        list.performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CJDActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E2", next.getStringExtra("currentTestCode"));
        assertEquals("李华", next.getStringExtra("currentTestStuName"));
    }

    @Test
    public void searchNeedsANameThatIsThere() throws Exception {
        TeachDiagnoseActivity activity = open(2);
        // Empty input is refused with a prompt. A name that matches none of the collected students
        // gets the not-found toast instead.
        search(activity, "");
        assertEquals("请输入完整的学生名字", ShadowToast.getTextOfLatestToast());
        search(activity, "王");
        assertEquals("没有找到符合条件的学生", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTestWithOnlyTheTotalShowsTheEmptyView() throws Exception {
        rig.server.answerCode("00010172", GradesRig.OK + "\"data\":[{\"termTotalName\":\"2026上学期\",\"mobileTermTestList\":["
                + "{\"testCode\":\"E2\",\"testName\":\"期末考试\",\"courseCodeList\":["
                + "{\"courseCode\":\"0\",\"courseName\":\"总分\",\"classList\":[{\"classCode\":\"C1\",\"className\":\"1班\"}]}]}]}]}");
        // open() is not used because it waits for a pager adapter, and that adapter never comes
        // when the test holds only the total course.
        final TeachDiagnoseActivity activity = Robolectric.buildActivity(TeachDiagnoseActivity.class,
                new Intent().putExtra("activity_params", 1)).setup().visible().get();
        // The error layout appearing shows that the reply has been handled.
        GradesRig.waitFor(() -> activity.findViewById(R.id.common_errorlayout) != null);

        // With only courseCode 0 in the test, no adapter is set on the pager.
        assertEquals(null, ((ViewPager) activity.findViewById(R.id.id_td_viewpager)).getAdapter());
    }
}
