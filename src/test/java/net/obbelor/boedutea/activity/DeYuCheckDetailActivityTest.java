/*
 * Tests submitting a class check. Once set up, the screen opens a grade-and-class picker for a
 * result; that result fills in the class and score, the test types a note, and a confirmation
 * dialog comes before the record is posted. setUp registers answers for the check-records lookup
 * and the submission, starts the rig and caches the teacher uuid. The canned record already scores
 * item 9 for class c1, and the test expects the confirmation to mention accumulation (累加).
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuCheckDetailActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        rig.server.answer("dygl/CheckSetting/getMyCheckRecords", DeYuRig.ok("[{\"id\":1,\"classUuid\":\"c1\",\"checkItemId\":9,\"score\":\"-1\"}]"))
                .answer("dygl/CheckSetting/addCheckRecord", "{\"code\":\"0\",\"msg\":\"提交成功\"}");
        rig.start();
        UserInfoCache.getInstance().setYunSchoolTeaUuid("t1");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void picksAClassAndScoreAndSubmitsTheCheck() throws Exception {
        // The item's score range is -5 to 5, and the picker is expected to receive the maximum, 5,
        // as maxScore.
        Intent start = new Intent().putExtra("date", "2020-10-12").putExtra("itemId", 9).putExtra("itemDesc", "地面干净")
                .putExtra("itemMinScore", -5).putExtra("itemMaxScore", 5)
                .putStringArrayListExtra("grades", new ArrayList<>(Arrays.asList("g1")));
        final DeYuCheckDetailActivity activity = Robolectric.buildActivity(DeYuCheckDetailActivity.class, start).setup().get();
        // The picker is started for a result during setup, before any user action.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DeYuGradeAndClassActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(5, picker.getIntExtra("maxScore", 0));

        // The result hands back the class name, a list of class uuids, and the score as a string.
        shadowOf(activity).receiveResult(picker, 100, new Intent().putExtra("name", "高一3班")
                .putExtra("classUuid", new ArrayList<>(Arrays.asList("c1"))).putExtra("checkScore", "-2"));
        assertEquals("高一3班", ((TextView) activity.findViewById(R.id.dy_submit_class)).getText().toString());
        ((EditText) activity.findViewById(R.id.deyu_summary_bad)).setText("有纸屑");
        activity.findViewById(R.id.repaly_btn).performClick();
        // The dialog appears only after a wait, so the test polls for a showing dialog that also
        // has its confirm button.
        DeYuRig.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.agree_leave) != null);
        TextView tips = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialog_tips);
        assertTrue(tips.getText().toString().contains("累加"));
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.agree_leave).performClick();
        DeYuRig.waitFor(activity::isFinishing);

        // The submission is the last request, and the record travels as a JSON body rather than as
        // query parameters.
        SchoolServer.Request sent = rig.server.requests().get(rig.server.requests().size() - 1);
        assertEquals("/dygl/CheckSetting/addCheckRecord", sent.path);
        JsonObject record = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("c1", record.get("classUuid").getAsString());
        // The score keeps the string form it had in the picker's result.
        assertEquals("-2", record.get("score").getAsString());
        assertEquals(9, record.get("checkItemId").getAsInt());
        assertEquals("有纸屑", record.get("memo").getAsString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
