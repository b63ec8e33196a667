/*
 * Tests teachers' leave approval against OaRig's scripted server, with one pending teacher request
 * (L-1) set up before each test. The first test enters through ApprovalActivity, agrees to L-1
 * from the row's dialog, and then refuses it through RefuseApproveActivity with a reason. Each
 * decision is checked on the update/leaveRecord request. The second test checks that a recycled
 * student row is reset to the waiting state.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/** 请假审批 (teachers' leave): the pending list from the server; one request agreed, one refused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApproveMainActivityTest {

    /**
     * Holds one teacher request with approverFlag 0, begin and end times in epoch milliseconds,
     * and an empty student list.
     */
    private static final String PENDING = "{\"status\":\"SUCCESS\",\"result\":{\"teaVos\":[{\"teaName\":\"李老师\",\"leaveRecordNum\":\"L-1\","
            + "\"leaveTypeValue\":\"事假\",\"approverFlag\":0,\"delFlag\":0,\"beginTime\":1714953600000,\"endTime\":1714982400000,"
            + "\"initiatorTime\":1714900000000}],\"stuvos\":[]}}";

    private OaRig rig;

    @Before
    public void setUp() {
        rig = new OaRig();
        rig.server.answer("bglm/mobile/api/approval/pending", PENDING)
                .answer("bglm/mobile/api/approval/approved", "{\"status\":\"SUCCESS\",\"result\":{\"teaVos\":[],\"stuvos\":[]}}")
                .answer("bglm/mobile/api/approval/cancel", "{\"status\":\"SUCCESS\",\"result\":{\"teaVos\":[],\"stuvos\":[]}}")
                .answer("bglm/mobile/api/approval/update/leaveRecord", "{\"result\":\"审批成功\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void agreesAndRefusesTeachersLeave() throws Exception {
        ApprovalActivity menu = Robolectric.setupActivity(ApprovalActivity.class);
        // Choosing the teacher entry stores approval "1" in UserInfoCache before
        // ApproveMainActivity is started with the recorded intent.
        menu.findViewById(R.id.approval_teacher).performClick();
        Intent opened = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals("1", UserInfoCache.getInstance().getApproval());

        ApproveMainActivity main = Robolectric.buildActivity(ApproveMainActivity.class, opened).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.approve_tea_list);
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("tea-1", rig.last("/bglm/mobile/api/approval/pending").params.get("approvalUuid"));

        android.view.View row = list.getAdapter().getView(0, null, list);
        // The edit button opens a dialog whose agree button sends approverFlag 1 for the row's
        // leaveRecordNum.
        row.findViewById(R.id.leave_edit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(R.id.agree_leave).performClick();
        OaRig.waitFor(() -> "审批成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        SchoolServer.Request agreed = rig.last("/bglm/mobile/api/approval/update/leaveRecord");
        assertEquals("L-1", agreed.params.get("leaveRecordNum"));
        assertEquals("1", agreed.params.get("approverFlag"));

        // The delete button starts RefuseApproveActivity. There the reason is sent as
        // notPassResult with approverFlag 2, and the screen then starts another activity and
        // finishes.
        row.findViewById(R.id.leave_delete).performClick();
        Intent refuse = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RefuseApproveActivity.class.getName(), refuse.getComponent().getClassName());
        RefuseApproveActivity refusing = Robolectric.buildActivity(RefuseApproveActivity.class, refuse).setup().get();
        ((EditText) refusing.findViewById(R.id.input_resons)).setText("人手不足");
        refusing.findViewById(R.id.refuse_btn).performClick();
        OaRig.waitFor(() -> refusing.isFinishing());
        SchoolServer.Request refused = rig.last("/bglm/mobile/api/approval/update/leaveRecord");
        assertEquals("2", refused.params.get("approverFlag"));
        assertEquals("人手不足", refused.params.get("notPassResult"));
        assertNotNull(Shadows.shadowOf(refusing).getNextStartedActivity());
    }

    @Test
    public void aPendingStudentRequestShowsAsWaitingInARecycledRow() throws Exception {
        // The first student row has approverFlag 2 and the second has 0, so rendering the second
        // into the first row's view shows whether that row's state is reset.
        rig.server.answer("bglm/mobile/api/approval/approved", "{\"status\":\"SUCCESS\",\"result\":{\"teaVos\":[],\"stuvos\":["
                + "{\"stuName\":\"小明\",\"approverFlag\":2,\"delFlag\":0,\"beginTime\":1714953600000,\"endTime\":1714982400000,\"initiatorTime\":1714900000000},"
                + "{\"stuName\":\"小红\",\"approverFlag\":0,\"delFlag\":0,\"beginTime\":1714953600000,\"endTime\":1714982400000,\"initiatorTime\":1714900000000}]}}");
        // Setting approval to "0" makes the screen use the student lists, including
        // approved_stu_list.
        UserInfoCache.getInstance().setApproval("0");
        ApproveMainActivity main = Robolectric.setupActivity(ApproveMainActivity.class);
        final ListView list = (ListView) main.findViewById(R.id.approved_stu_list);
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // Row 0's view is passed back as convertView for row 1, the way a ListView recycles rows
        // while scrolling.
        row = list.getAdapter().getView(1, row, list);
        assertEquals("等待审批", ((TextView) row.findViewById(R.id.leave_status)).getText().toString());
        assertEquals(android.view.View.GONE, row.findViewById(R.id.status_iamge).getVisibility());
    }
}
