/*
 * Tests the teacher profile form. It loads a department list and a dictionary of choice lists
 * keyed nation, zzmm, hyzt, zgxl and optionally njz, then the teacher's record, and posts the
 * edited record on submit. AlbumRig's server answers by path. setUp stores the department and
 * dictionary answers, and each test adds the record and save answers it needs before start().
 * start() starts the rig, sets the teacher number and waits until the record is shown. Inputs sit
 * inside row layouts, so input() digs out the row's EditText, choices are clicked in the latest
 * dialog's list, and saves are checked by substrings of the posted JSON body.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.MyLinearLayout;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeaInfoConnectionActivityTest {

    /**
     * rig.last is given paths with a leading slash, while answers are stored without one.
     */
    private static final String UPDATE = "/bicp/api/bpms/updateTeacherInfo.action";

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        // answer() returns the server, so answers chain; the department list holds one root and
        // each dictionary list one entry.
        rig.server.answer("bicp/api/bpms/querySysDictDept.action", "{\"status\":\"SUCCESS\",\"result\":[{\"uuid\":\"d1\",\"dptName\":\"教务处\"}]}")
                .answer("bicp/api/bpms/querySysDict.action", "{\"status\":\"SUCCESS\",\"result\":{"
                        + "\"nation\":[{\"dictKey\":\"1\",\"dictName\":\"汉族\"}],\"zzmm\":[{\"dictKey\":\"2\",\"dictName\":\"群众\"}],"
                        + "\"hyzt\":[{\"dictKey\":\"1\",\"dictName\":\"已婚\"}],\"zgxl\":[{\"dictKey\":\"3\",\"dictName\":\"本科\"}]}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Record JSON with a chosen nationalityType: 1 matches the nation entry whose dictKey is "1",
     * while 0 matches none, leaving the nation unchosen.
     */
    private static String teacher(int nation) {
        return "{\"status\":\"SUCCESS\",\"result\":{\"name\":\"王老师\",\"idCard\":\"110101198001010011\",\"gender\":1,"
                + "\"nationalityType\":" + nation + ",\"politicalStatus\":2,\"marytalStatus\":1,\"initialDegree\":\"3\","
                + "\"graduateSchool\":\"师范大学\",\"graduateTime\":\"2002-07-01T00:00:00\",\"entryDate\":\"2002-09-01T00:00:00\","
                + "\"entryCompanyTime\":\"2005-09-01T00:00:00\"}}";
    }

    /** As the my page opens it once the dictionary answered; the teacher number is the look-up key. */
    private TeaInfoConnectionActivity start() throws Exception {
        // Started here, so the calling test has already stored its answers.
        rig.start();
        // The teacher number goes out as the look-up's idCard param, as the first test checks.
        UserInfoCache.getInstance().setTEACHERNO("T9");
        final TeaInfoConnectionActivity screen = Robolectric.buildActivity(TeaInfoConnectionActivity.class).setup().get();
        // The form is filled only once the answer is processed, so the name field is waited on as
        // well as the request.
        AlbumRig.waitFor(() -> rig.last("/bicp/api/bpms/queryTeaBaseInfoByidcard.action") != null
                && input(screen, R.id.tea_name).getText().length() > 0);
        return screen;
    }

    private static EditText input(TeaInfoConnectionActivity screen, int row) {
        // Returns the first EditText found depth-first inside the row layout with this id.
        return find((ViewGroup) screen.findViewById(row));
    }

    /**
     * Depth-first search returning the first EditText. A nested group that holds one is searched
     * twice, once to test and once to return it, and null means none was found.
     */
    private static EditText find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            } else if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void showsTheTeachersRecordAndSavesIt() throws Exception {
        rig.server.answer("bicp/api/bpms/queryTeaBaseInfoByidcard.action", teacher(1))
                .answer("bicp/api/bpms/updateTeacherInfo.action", "{\"status\":\"SUCCESS\"}");
        final TeaInfoConnectionActivity screen = start();
        assertEquals("T9", rig.last("/bicp/api/bpms/queryTeaBaseInfoByidcard.action").params.get("idCard"));
        assertEquals("王老师", input(screen, R.id.tea_name).getText().toString());
        // nationalityType 1 is shown as the dictName of dictKey "1".
        assertEquals("汉族", ((MyLinearLayout) screen.findViewById(R.id.tea_mingzu)).getData());
        // "2002-07-01T00:00:00" is cut to its date part for display.
        assertEquals("2002-07-01", ((MyLinearLayout) screen.findViewById(R.id.tea_bysj)).getData());

        screen.findViewById(R.id.tea_info_submit).performClick();
        AlbumRig.waitFor(() -> screen.isFinishing());
        // The save success message; the screen finishes after it.
        assertEquals("提交个人信息成功", ShadowToast.getTextOfLatestToast());
        String body = rig.last(UPDATE).body;
        // nationalityType goes back as the string "1" though it was read as a number, gender stays
        // numeric 1, and uuid carries the teacher number T9.
        assertTrue(body, body.contains("\"nationalityType\":\"1\"") && body.contains("\"idCard\":\"110101198001010011\"")
                && body.contains("\"uuid\":\"T9\"") && body.contains("\"gender\":1"));
    }

    @Test
    public void asksForTheMissingChoiceAndAValidIdCardAndReportsAFailedSave() throws Exception {
        rig.server.answer("bicp/api/bpms/queryTeaBaseInfoByidcard.action", teacher(0));
        TeaInfoConnectionActivity screen = start();
        screen.findViewById(R.id.tea_info_submit).performClick();
        // With nationalityType 0 no nation matched, so submitting asks for one first.
        assertEquals("请选择民族", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tea_mingzu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) dialog.getWindow().findViewById(R.id.info_listview);
        // Position 0 is 汉族, the only nation entry.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        assertEquals("汉族", ((MyLinearLayout) screen.findViewById(R.id.tea_mingzu)).getData());

        input(screen, R.id.tea_idcard).setText("12345");
        screen.findViewById(R.id.tea_info_submit).performClick();
        // A five-digit ID number fails the check and nothing is posted.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(rig.last(UPDATE));

        // no answer stored for the save: the server refuses it
        input(screen, R.id.tea_idcard).setText("110101198001010011");
        screen.findViewById(R.id.tea_info_submit).performClick();
        // Waits for the failure message; the body still shows the nation picked above.
        AlbumRig.waitFor(() -> "提交个人信息失败，请稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(rig.last(UPDATE).body.contains("\"nationalityType\":\"1\""));
    }

    @Test
    public void sendsThePickedGradeGroupBesideTheGraduateSchool() throws Exception {
        // Replaces setUp's dictionary with one that adds an njz list, so the grade-group row has
        // something to pick.
        rig.server.answer("bicp/api/bpms/querySysDict.action", "{\"status\":\"SUCCESS\",\"result\":{"
                        + "\"nation\":[{\"dictKey\":\"1\",\"dictName\":\"汉族\"}],\"zzmm\":[{\"dictKey\":\"2\",\"dictName\":\"群众\"}],"
                        + "\"hyzt\":[{\"dictKey\":\"1\",\"dictName\":\"已婚\"}],\"zgxl\":[{\"dictKey\":\"3\",\"dictName\":\"本科\"}],\"njz\":[{\"dictKey\":\"g1\",\"dictName\":\"高一年级组\"}]}}")
                .answer("bicp/api/bpms/queryTeaBaseInfoByidcard.action", teacher(1))
                .answer("bicp/api/bpms/updateTeacherInfo.action", "{\"status\":\"SUCCESS\"}");
        final TeaInfoConnectionActivity screen = start();
        screen.findViewById(R.id.tea_njz).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        // The typed school replaces the record's 师范大学 in the posted body.
        input(screen, R.id.tea_byyx).setText("北京大学");
        screen.findViewById(R.id.tea_info_submit).performClick();
        AlbumRig.waitFor(() -> screen.isFinishing());
        String body = rig.last(UPDATE).body;
        // The grade group goes out by its name under gradeGroupStr, not by its dictKey g1.
        assertTrue(body, body.contains("\"gradeGroupStr\":\"高一年级组\"") && body.contains("\"graduateSchool\":\"北京大学\""));
    }

    @Test
    public void picksADepartmentInTwoStepsAndAStartDateAndSendsThem() throws Exception {
        // d2 names d1 as its superior, so the first dialog lists only the root d1 and picking it
        // opens a second dialog with its child.
        rig.server.answer("bicp/api/bpms/querySysDictDept.action", "{\"status\":\"SUCCESS\",\"result\":["
                        + "{\"uuid\":\"d1\",\"dptName\":\"教务处\"},{\"uuid\":\"d2\",\"dptName\":\"教研室\",\"superiorDptuuid\":\"d1\"}]}")
                .answer("bicp/api/bpms/queryTeaBaseInfoByidcard.action", teacher(1))
                .answer("bicp/api/bpms/updateTeacherInfo.action", "{\"status\":\"SUCCESS\"}");
        final TeaInfoConnectionActivity screen = start();
        screen.findViewById(R.id.tea_bm).performClick();
        ListView roots = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
        // One root: the child d2 is not listed at the first level.
        assertEquals(1, roots.getAdapter().getCount());
        roots.performItemClick(roots.getAdapter().getView(0, null, roots), 0, 0);
        ListView children = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
        children.performItemClick(children.getAdapter().getView(0, null, children), 0, 0);
        assertEquals("教研室", ((MyLinearLayout) screen.findViewById(R.id.tea_bm)).getData().trim());

        screen.findViewById(R.id.tea_work_time).performClick();
        // pvTime is the screen's date picker; clicking the last child of the first bar in its
        // dialog container sets today's date, as the assertion below shows.
        ViewGroup bar = (ViewGroup) screen.pvTime.getDialogContainerLayout().getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // Today in yyyy-MM-dd, the form the row shows and the body sends.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((MyLinearLayout) screen.findViewById(R.id.tea_work_time)).getData());

        screen.findViewById(R.id.tea_info_submit).performClick();
        AlbumRig.waitFor(() -> screen.isFinishing());
        String body = rig.last(UPDATE).body;
        // The department goes out as d2's uuid and its name, and entryDate becomes today,
        // replacing the record's 2002-09-01.
        assertTrue(body, body.contains("\"matchedDepartmentUuid\":\"d2\"") && body.contains("\"deparmentName\":\"教研室\"")
                && body.contains("\"entryDate\":\"" + today + "\""));
    }
}
