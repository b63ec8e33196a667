/*
 * Tests the duty-swap form. The user picks two teachers from a dialog list and a start and end
 * date through a dialog, then submits a proxy request. setUp registers answers for the teacher
 * list and the submission, opens the screen, and waits until the teacher dialog shows both
 * teachers; the helpers then reuse that dialog and the date dialog. One test follows a full
 * submission into the request parameters. The other submits after each missing field and after a
 * reversed date range, checking each prompt and that no request goes out.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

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
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuArrangementChangeActivityTest {

    private DeYuRig rig;
    private DeYuArrangementChangeActivity activity;

    @Before
    public void setUp() throws Exception {
        rig = new DeYuRig();
        rig.server.answer("dygl/CheckSetting/getDutyTeachers", DeYuRig.ok("[{\"uuid\":\"t1\",\"name\":\"王芳\"},{\"uuid\":\"t2\",\"name\":\"李明\"}]"))
                .answer("dygl/CheckSetting/addDutyProxy", "{\"code\":\"0\",\"msg\":\"调整成功\"}");
        rig.start();
        activity = Robolectric.buildActivity(DeYuArrangementChangeActivity.class).setup().get();
        // The screen's first request, the teacher list, must have been made before the dialog is
        // opened.
        DeYuRig.waitFor(() -> rig.server.requests().size() == 1);
        // Each poll opens the current-teacher dialog, counts its rows and closes it again. The
        // loop ends once both canned teachers are in the dialog list, and no dialog is left open
        // for the tests.
        DeYuRig.waitFor(() -> {
            activity.findViewById(R.id.dy_current_tea).performClick();
            int n = dialogList().getAdapter().getCount();
            ShadowDialog.getLatestDialog().dismiss();
            return n == 2;
        });
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Reads the list from the most recent dialog's window, so it must be called right after the
     * click that opens that dialog.
     */
    private static ListView dialogList() {
        return (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
    }

    /**
     * Opens the field's dialog and clicks every row whose name matches, passing a null view so
     * that only the position and id reach the handler; if no name matches, no row is clicked.
     */
    private void pickTeacher(int field, String name) {
        activity.findViewById(field).performClick();
        ListView list = dialogList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((AllTeachersBean.DataBean) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Writes the date text straight into the dialog's result view and presses confirm, without
     * going through any picker widgets.
     */
    private void pickDate(int field, String date) {
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.getWindow().findViewById(R.id.tv_result)).setText(date);
        dialog.getWindow().findViewById(R.id.time_btn).performClick();
    }

    /**
     * Checks only the latest toast, so it relies on the click raising its toast synchronously.
     */
    private void submitExpecting(String prompt) {
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(prompt, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swapsADutyBetweenTwoTeachers() throws Exception {
        pickTeacher(R.id.dy_current_tea, "王芳");
        pickTeacher(R.id.dy_change_tea, "李明");
        pickDate(R.id.start_time, "2020-10-12");
        pickDate(R.id.end_time, "2020-10-14");
        activity.findViewById(R.id.btn_submit).performClick();
        // The screen closing marks a successful submission; the request is read only after that.
        DeYuRig.waitFor(() -> activity.isFinishing());

        // t1 and t2 are the uuids of the two canned teachers: the current teacher becomes
        // dutyAwayUser and the changed one dutyOnUser.
        SchoolServer.Request sent = rig.request("addDutyProxy");
        assertEquals("t1", sent.params.get("dutyAwayUser"));
        assertEquals("t2", sent.params.get("dutyOnUser"));
        assertEquals("2020-10-12", sent.params.get("beginDate"));
        assertEquals("2020-10-14", sent.params.get("endDate"));
        assertEquals("调整成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForEachFieldAndARightOrderOfDates() throws Exception {
        // The prompts come in a fixed order, so each field is filled only after its own prompt has
        // been seen and before the next one is checked.
        submitExpecting("请选择值班教师");
        pickTeacher(R.id.dy_change_tea, "李明");
        submitExpecting("请选择被值班教师");
        pickTeacher(R.id.dy_current_tea, "王芳");
        submitExpecting("请选择开始时间");

        activity.findViewById(R.id.start_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.getWindow().findViewById(R.id.tv_result)).setText("2020-10");
        dialog.getWindow().findViewById(R.id.time_btn).performClick();
        assertEquals("请选择具体时间", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        pickDate(R.id.start_time, "2020-10-14");
        submitExpecting("请选择结束时间");
        pickDate(R.id.end_time, "2020-10-12");
        // An end date before the start date is refused and the end field is cleared, and no
        // addDutyProxy request is made.
        submitExpecting("结束时间不能小于开始时间");
        assertEquals("", ((TextView) activity.findViewById(R.id.end_time)).getText().toString());
        assertNull(rig.request("addDutyProxy"));
    }
}
