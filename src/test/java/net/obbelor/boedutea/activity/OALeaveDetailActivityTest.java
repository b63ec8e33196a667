/*
 * Checks the leave-request form end to end: setUp primes the rig's server with answers for the
 * user, department, layout, flow-map and submit paths, then starts it. The test opens the activity
 * with a form id and waits until the flow map has been requested and the form holds more than one
 * row. It clicks finish twice. With the single required field empty, the click must toast and send
 * nothing. With the field filled, it must post a body carrying the form id, the field value and
 * the flow node id, and then close the screen.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

import schoolserver.SchoolServer;

/** 新申请: the form is built from the server's layout; a required field left empty stops the submit. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OALeaveDetailActivityTest {

    private OaRig rig;

    @Before
    public void setUp() {
        rig = new OaRig();
        // The layout answer describes one field, reason, with requireType 1, and the test relies
        // on that field being required for the empty-submit check. The flow map gives one node n1,
        // whose uuid must show up in the submitted body.
        rig.server.answer("bwfs/user/list", "{\"status\":200,\"data\":[{\"uuid\":\"t2\",\"realName\":\"李老师\"}]}")
                .answer("bwfs/department/list", "{\"status\":200,\"data\":[{\"uuid\":\"d1\",\"depName\":\"教务处\",\"depCode\":\"JW\"}]}")
                .answer("bwfs/mobile/layout", "{\"status\":200,\"data\":[{\"dbname\":\"reason\",\"title\":\"事由\",\"parentType\":1,"
                        + "\"requireType\":1,\"viewType\":0,\"fieldMap\":{\"lenght\":50,\"placeHolder\":\"请输入事由\"}}]}")
                .answer("bwfs/mobile/flowmap", "{\"status\":200,\"data\":{\"nodes\":[{\"uuid\":\"n1\",\"name\":\"校长审批\",\"nodeType\":\"1\","
                        + "\"nodeColor\":\"#49AB00\",\"handler\":[{\"id\":\"t9\",\"name\":\"张校长\"}]}]}}")
                .answer("bwfs/mobile/submit", "{\"status\":200,\"message\":\"ok\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void buildsTheFormAndSubmitsIt() throws Exception {
        // as OAIconAdapter opens it for a form of the 新申请 tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OALeaveDetailActivity.class)
                .putExtra("baseId", "form-7").putExtra("baseName", "请假单");
        OALeaveDetailActivity activity = Robolectric.buildActivity(OALeaveDetailActivity.class, intent).setup().get();
        final LinearLayout form = (LinearLayout) activity.findViewById(R.id.approval_ly);
        // Both the flow-map request and the built rows are awaited before any click, so the submit
        // cannot race the loading of the form.
        OaRig.waitFor(() -> rig.last("/bwfs/mobile/flowmap") != null && form.getChildCount() > 1);
        assertEquals("form-7", rig.last("/bwfs/mobile/layout").params.get("baseId"));

        // Row 0 is the reason field from the layout answer; its input is kept so it can be filled
        // after the refused attempt.
        EditText reason = (EditText) form.getChildAt(0).findViewById(R.id.input_msg);
        activity.findViewById(R.id.btn_finish).performClick();
        assertEquals("请完善表单", ShadowToast.getTextOfLatestToast());
        // No recorded submit request shows that the required-field check stopped the click before
        // any network call.
        assertNull(rig.last("/bwfs/mobile/submit"));

        reason.setText("家中有事");
        activity.findViewById(R.id.btn_finish).performClick();
        // The success toast is polled for because the submit answer does not arrive synchronously;
        // the submit request is read only after it.
        OaRig.waitFor(() -> "提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        SchoolServer.Request sent = rig.last("/bwfs/mobile/submit");
        // These checks match raw JSON fragments, so they depend on the key order and on there
        // being no whitespace in the serialised body.
        assertTrue(sent.body, sent.body.contains("\"baseId\":\"form-7\""));
        assertTrue(sent.body, sent.body.contains("\"fieldKey\":\"reason\",\"fieldVal\":\"家中有事\""));
        assertTrue(sent.body, sent.body.contains("\"uuid\":\"n1\""));
        assertTrue(activity.isFinishing());
    }
}
