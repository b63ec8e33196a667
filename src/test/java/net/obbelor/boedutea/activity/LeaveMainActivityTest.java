/*
 * Tests the leave screens against a local SchoolServer that OaRig starts with canned answers for
 * each OA path. The flows are listing records, editing one, submitting a new one, requesting the
 * camera from the photo strip, routing an edit to an approver, and opening a record's detail. The
 * edit screen is always built from the intent the list screen recorded, so it receives the record
 * exactly as the app passes it. Most steps wait with OaRig.waitFor because every screen fills only
 * after its server answer is handled on the main looper.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ApproveTeacherAdapter;

import schoolserver.SchoolServer;

/** 请假: the user's leave records from the server; one is edited on 修改请假 and sent back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LeaveMainActivityTest {

    private OaRig rig;

    @Before
    public void setUp() {
        rig = new OaRig();
        // answer() returns the server, so the calls chain. There are five answers: the leave type
        // dictionary, the superiors with the current school year, one leave record with one
        // approval, and acknowledgements for update and add. Times are epoch milliseconds. endTime
        // − beginTime = 1714982400000 − 1714953600000 = 28,800,000 ms, so the leave lasts 8 hours.
        rig.server.answer("bglm/mobile/api/commons/typeAndResult", "{\"result\":{\"leaveType\":[{\"dictCode\":\"1\",\"dictValue\":\"事假\"},{\"dictCode\":\"2\",\"dictValue\":\"病假\"}],\"leaveResultType\":[]}}")
                .answer("bglm/mobile/api/tea/superior", "{\"status\":\"SUCCESS\",\"result\":{\"currentYear\":{\"schoolYear\":\"2023-2024\","
                        + "\"schoolTerm\":\"第二学期\"},\"superior\":[{\"userName\":\"张校长\",\"userUuid\":\"t9\",\"personLeave\":1,\"userType\":1,\"personSeting\":\"1\"}]}}")
                .answer("bglm/mobile/api/tea/leaveRecords", "{\"status\":\"SUCCESS\",\"result\":[{\"leaveRecordNum\":\"L-1\",\"teaName\":\"王老师\","
                        + "\"leaveTypeId\":1,\"leaveTypeValue\":\"事假\",\"leaveContent\":\"家中有事\",\"beginTime\":1714953600000,\"endTime\":1714982400000,"
                        + "\"initiatorTime\":1714900000000,\"delFlag\":0,\"photos\":[],\"approvals\":[{\"approverLeave\":1,\"approverFlag\":0,\"approverName\":\"张校长\"}]}]}")
                .answer("bglm/mobile/api/tea/update/leaveRecord", "{\"result\":\"SUCCESS\"}")
                .answer("bglm/mobile/api/tea/add/leaveRecord", "{\"result\":\"SUCCESS\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsLeaveRecordsAndEditsOne() throws Exception {
        LeaveMainActivity main = Robolectric.setupActivity(LeaveMainActivity.class);
        // The records list sits behind this tab and is fetched only after the click.
        main.findViewById(R.id.text_leave_list).performClick();
        final ListView list = (ListView) main.findViewById(R.id.my_leave_list);
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // teaCode "tea-1" appears on no screen here, so it must come from the user the rig logged
        // in.
        assertEquals("tea-1", rig.last("/bglm/mobile/api/tea/leaveRecords").params.get("teaCode"));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("事假", ((TextView) row.findViewById(R.id.leave_type)).getText().toString());

        // The row's edit button starts LeaveContentEditActivity. Building it from that intent is
        // what puts the record's content into the reason field.
        row.findViewById(R.id.leave_edit).performClick();
        Intent edit = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LeaveContentEditActivity.class.getName(), edit.getComponent().getClassName());
        LeaveContentEditActivity editing = Robolectric.buildActivity(LeaveContentEditActivity.class, edit).setup().get();
        EditText reason = (EditText) editing.findViewById(R.id.input_leave_reson);
        assertEquals("家中有事", reason.getText().toString());
        // The submit below must send schoolYearName from the superior answer. The test therefore
        // waits for that request and drains the looper so the answer has been applied.
        OaRig.waitFor(() -> rig.last("/bglm/mobile/api/tea/superior") != null);
        OaRig.idle();

        reason.setText("孩子生病");
        editing.findViewById(R.id.leave_submit).performClick();
        OaRig.waitFor(() -> "修改请假记录成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        SchoolServer.Request sent = rig.last("/bglm/mobile/api/tea/update/leaveRecord");
        assertEquals("L-1", sent.params.get("leaveRecordNum"));
        assertEquals("孩子生病", sent.params.get("leaveContent"));
        assertEquals("2023-2024", sent.params.get("schoolYearName"));
        // After a successful update the edit screen finishes itself.
        assertTrue(editing.isFinishing());
    }

    @Test
    public void submitsANewLeaveOfTheChosenType() throws Exception {
        LeaveMainActivity main = Robolectric.setupActivity(LeaveMainActivity.class);
        // The approver list's adapter appearing shows the superiors have loaded before a type is
        // chosen.
        OaRig.waitFor(() -> ((android.widget.AdapterView<?>) main.findViewById(R.id.approve_list)).getAdapter() != null);
        main.findViewById(R.id.leave_select_type).performClick();
        // The type grid is inflated into an alert dialog after the click, so the test waits until
        // that dialog holds the grid.
        OaRig.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.repairtype_addView) != null);
        GridView types = (GridView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.repairtype_addView);
        // Position 1 is the second dictionary entry, dictCode "2" with dictValue 病假. That is why
        // leaveTypeId "2" is expected in the post.
        types.performItemClick(null, 1, 1);
        assertEquals("病假", ((TextView) main.findViewById(R.id.leave_select_type)).getText().toString());
        ((EditText) main.findViewById(R.id.input_leave_reson)).setText("看病");
        // The begin time keeps the picker's current year (0) and the end time moves one year on
        // (1), so the end always falls after the begin.
        main.findViewById(R.id.select_begin_time).performClick();
        pickTime(0);
        main.findViewById(R.id.select_end_time).performClick();
        pickTime(1);

        main.findViewById(R.id.leave_submit).performClick();
        OaRig.waitFor(() -> "提交请假成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        SchoolServer.Request sent = rig.last("/bglm/mobile/api/tea/add/leaveRecord");
        assertEquals("2", sent.params.get("leaveTypeId"));
        assertEquals("病假", sent.params.get("leaveTypeValue"));
        assertEquals("看病", sent.params.get("leaveContent"));
    }

    @Test
    public void theCameraTileOfTheEditScreenAsksForTheCamera() throws Exception {
        LeaveContentEditActivity editing = openEdit();
        ViewGroup strip = (ViewGroup) editing.findViewById(R.id.scrollview_linnear);
        // The camera tile is the last child of the photo strip. Robolectric records the permission
        // request instead of showing a prompt.
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(editing).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void anEditedLeaveGoesToTheApproverOfItsHours() throws Exception {
        // This replaces the superior answer with one superior that has time settings. The record
        // itself is the 8-hour leave from setUp.
        rig.server.answer("bglm/mobile/api/tea/superior", "{\"status\":\"SUCCESS\",\"result\":{\"currentYear\":{\"schoolYear\":\"2023-2024\","
                + "\"schoolTerm\":\"第二学期\"},\"superior\":[{\"userName\":\"李主任\",\"userUuid\":\"t8\",\"personLeave\":1,\"userType\":1,"
                + "\"timeSeting\":\"1\",\"timeValue\":1,\"timeCondition\":\"24\"}]}}");
        LeaveContentEditActivity editing = openEdit();
        editing.findViewById(R.id.leave_submit).performClick();
        OaRig.waitFor(() -> rig.last("/bglm/mobile/api/tea/update/leaveRecord") != null);
        // The approver uuids are sent ending in a comma, so one approver gives "t8,".
        assertEquals("t8,", rig.last("/bglm/mobile/api/tea/update/leaveRecord").params.get("approverUuid"));
    }

    @Test
    public void aLeaveWithNoApprovalsYetIsListedAndOpens() throws Exception {
        // This record has one photo and an empty approvals list. The row must still render, and
        // the detail screen must open on click.
        rig.server.answer("bglm/mobile/api/tea/leaveRecords", "{\"status\":\"SUCCESS\",\"result\":[{\"leaveRecordNum\":\"L-2\",\"teaName\":\"王老师\","
                + "\"leaveTypeId\":1,\"leaveTypeValue\":\"事假\",\"leaveContent\":\"家中有事\",\"beginTime\":1714953600000,\"endTime\":1714982400000,"
                + "\"initiatorTime\":1714900000000,\"delFlag\":0,\"photos\":[\"http://img.example/a.jpg\"],\"approvals\":[]}]}");
        LeaveMainActivity main = Robolectric.setupActivity(LeaveMainActivity.class);
        main.findViewById(R.id.text_leave_list).performClick();
        final ListView list = (ListView) main.findViewById(R.id.my_leave_list);
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("事假", ((TextView) row.findViewById(R.id.leave_type)).getText().toString());
        row.performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        // Prepared before the detail screen is built, because that screen loads the record's
        // photo.
        AlbumRig.picasso();
        LeaveDetailActivity shown = Robolectric.buildActivity(LeaveDetailActivity.class, detail).setup().get();
        shown.findViewById(R.id.tv_baoxiu_detail_img1).performClick();
        // The first image tile starts a picture screen whose "PictureActivity" extra carries the
        // photo URL.
        assertEquals("http://img.example/a.jpg", Shadows.shadowOf(shown).getNextStartedActivity().getStringExtra("PictureActivity"));
    }

    /** Opens 修改请假 on the listed leave, once its superiors are in. */
    private LeaveContentEditActivity openEdit() throws Exception {
        LeaveMainActivity main = Robolectric.setupActivity(LeaveMainActivity.class);
        main.findViewById(R.id.text_leave_list).performClick();
        final ListView list = (ListView) main.findViewById(R.id.my_leave_list);
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.leave_edit).performClick();
        Intent edit = Shadows.shadowOf(main).getNextStartedActivity();
        LeaveContentEditActivity editing = Robolectric.buildActivity(LeaveContentEditActivity.class, edit).setup().get();
        final android.widget.AdapterView<?> approvers = (android.widget.AdapterView<?>) editing.findViewById(R.id.approve_list_edit);
        // The adapter becomes an ApproveTeacherAdapter only once the superiors are bound. A submit
        // before then would have no approver to send.
        OaRig.waitFor(() -> approvers.getAdapter() instanceof ApproveTeacherAdapter);
        return editing;
    }

    /** Turns the open picker's year wheel on by the given years, then confirms. */
    private static void pickTime(int years) {
        // This walks the picker dialog by child index. The content's first child is the panel, and
        // its first child is the box. Box child 1 holds the wheels, with the year wheel first, and
        // box child 0 is a row whose third child confirms. Any layout change to the dialog breaks
        // these indices.
        ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup box = (ViewGroup) panel.getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) box.getChildAt(1)).getChildAt(0);
        // NumberPicker.setValue does not notify its listener, so the test calls the listener
        // directly with the old and new values.
        Shadows.shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + years);
        ((ViewGroup) box.getChildAt(0)).getChildAt(2).performClick();
    }
}
