/*
 * Tests the consultation popup of the grades screen for test E2 of student S2. Each test opens the
 * popup from cjd_test_ask, chooses askteacker_yes, enters a phone number and submits. The first
 * test then checks the 00010131 request and the second the failure message. Both build their own
 * activity from a StuTestItem and the stuid extra, and they share only the rig that setUp starts
 * and tearDown stops.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.StuTestItem;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CJD_TestActivityTest {

    private GradesRig rig;

    @Before
    public void setUp() {
        rig = new GradesRig();
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aConsultationSendsTheTickedConsent() throws Exception {
        StuTestItem item = new StuTestItem();
        item.setTestcode("E2");
        item.setTestname("期末考试");
        // The screen reads the test from activity_params and the student from stuid.
        Intent intent = new Intent().putExtra("activity_params", item).putExtra("stuid", "S2");
        CJD_TestActivity activity = Robolectric.buildActivity(CJD_TestActivity.class, intent).setup().get();

        activity.findViewById(R.id.cjd_test_ask).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) popup.findViewById(R.id.askteacker_data)).setChecked(true);
        popup.findViewById(R.id.askteacker_yes).performClick();
        ((EditText) popup.findViewById(R.id.askteacker_photo)).setText("13800000000");
        popup.findViewById(R.id.askteacker_submit).performClick();

        // The submit runs asynchronously, so the test waits until the rig holds a request with
        // code 00010131.
        GradesRig.waitFor(() -> rig.request("00010131") != null);
        assertTrue(rig.request("00010131").params.get("data"), rig.request("00010131").params.get("data").contains("\"isSend\":\"1\""));
    }

    @Test
    public void aFailedConsultationSaysItFailed() throws Exception {
        // The service answers this code with resultCode E00001, which the screen reports as a
        // failed submission. The answer is set before the activity is built.
        rig.server.answerCode("00010131", "{\"resultCode\":\"E00001\",\"description\":\"err\"}");
        StuTestItem item = new StuTestItem();
        item.setTestcode("E2");
        Intent intent = new Intent().putExtra("activity_params", item).putExtra("stuid", "S2");
        CJD_TestActivity activity = Robolectric.buildActivity(CJD_TestActivity.class, intent).setup().get();

        activity.findViewById(R.id.cjd_test_ask).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.askteacker_yes).performClick();
        ((EditText) popup.findViewById(R.id.askteacker_photo)).setText("13800000000");
        popup.findViewById(R.id.askteacker_submit).performClick();

        // The failure appears in a new popup, so the wait compares the latest popup's content view
        // with the form's until they differ.
        GradesRig.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != popup);
        View result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("提交失败，请稍后再试", ((TextView) result.findViewById(R.id.askteackersuc_content)).getText().toString());
    }
}
