/*
 * Tests the daily check summary screen, which takes class and check-item maps, the date and any
 * saved summary texts as extras. Once the leader box is ticked, it fills its good and bad fields
 * from the day's check records and saves through addOrUpdateCheckSummary. Each test registers its
 * save answer before open starts the stub server, which is why setUp only registers the records
 * answer. A success code closes the screen with the server's message; a refusal keeps it open with
 * the typed text.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import net.obbelor.boedutea.R;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuSummaryActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // Two records for the day: class c1 lost two points on item 9, and class c2 scored zero on
        // item 8. The first lands in the bad field, the second in the good field.
        rig.server.answer("dygl/CheckSetting/getMyCheckRecords", DeYuRig.ok("[{\"id\":11,\"classUuid\":\"c1\",\"checkItemId\":9,\"score\":\"-2\"},"
                + "{\"id\":12,\"classUuid\":\"c2\",\"checkItemId\":8,\"score\":\"0\"}]"));
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Starts the server, then builds the screen with the maps and date; active and passive are the
     * good and bad texts of an earlier summary, empty for a new one.
     */
    private DeYuSummaryActivity open(String active, String passive) {
        rig.start();
        HashMap<String, String> classes = new HashMap<>();
        classes.put("c1", "高一3班");
        classes.put("c2", "高一4班");
        HashMap<Integer, String> items = new HashMap<>();
        // Item names are stored as category and detail joined by "$"; the screen shows only the
        // part after it, so item 9 appears as 地面.
        items.put(9, "卫生$地面");
        items.put(8, "纪律$早读");
        // What "my checks" sends from its title button.
        Intent intent = new Intent().putExtra("CheckItems", items).putExtra("classMap", classes)
                .putExtra("currentDate", "2020-10-13").putExtra("active", active).putExtra("passive", passive);
        return Robolectric.buildActivity(DeYuSummaryActivity.class, intent).setup().get();
    }

    @Test
    public void writesTheSummaryFromTheDaysChecksAndSavesIt() throws Exception {
        rig.server.answer("dygl/CheckSetting/addOrUpdateCheckSummary", "{\"code\":\"0\",\"msg\":\"保存成功\"}");
        final DeYuSummaryActivity activity = open("", "");
        // 2020-10-13 was a Tuesday, so the header shows the weekday plus month and day.
        assertEquals("星期二 (10-13)", ((TextView) activity.findViewById(R.id.dy_check_date)).getText().toString());
        final EditText bad = (EditText) activity.findViewById(R.id.deyu_summary_bad);
        ((CheckBox) activity.findViewById(R.id.dy_leader)).setChecked(true);
        // Ticking the leader box is what triggers the records request; the wait ends once the bad
        // field is filled.
        DeYuRig.waitFor(() -> bad.getText().length() > 0);
        assertEquals("2020-10-13", rig.request("getMyCheckRecords").params.get("date"));
        // Each line is the class name, " : ", the item detail and ";" followed by a newline.
        assertEquals("高一3班 : 地面;\n", bad.getText().toString());
        assertEquals("高一4班 : 早读;\n", ((EditText) activity.findViewById(R.id.deyu_summary_good)).getText().toString());

        activity.findViewById(R.id.repaly_btn).performClick();
        DeYuRig.waitFor(() -> activity.isFinishing());
        SchoolServer.Request sent = rig.request("addOrUpdateCheckSummary");
        assertEquals("2020-10-13", sent.params.get("date"));
        // The bad text is sent as passive; the good text goes as active.
        assertEquals("高一3班 : 地面;\n", sent.params.get("passive"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsASavedSummaryAndKeepsItWhenRefused() throws Exception {
        rig.server.answer("dygl/CheckSetting/addOrUpdateCheckSummary", "{\"code\":\"2000\",\"msg\":\"小结已锁定\"}");
        final DeYuSummaryActivity activity = open("卫生好", "有纸屑");
        EditText good = (EditText) activity.findViewById(R.id.deyu_summary_good);
        EditText bad = (EditText) activity.findViewById(R.id.deyu_summary_bad);
        assertEquals("卫生好", good.getText().toString());
        assertEquals("有纸屑", bad.getText().toString());

        // With both fields empty the save is refused, but filling only the good one is enough to
        // send.
        good.setText("");
        bad.setText("");
        activity.findViewById(R.id.repaly_btn).performClick();
        assertEquals("请输入小结", ShadowToast.getTextOfLatestToast());
        assertNull(rig.request("addOrUpdateCheckSummary"));

        good.setText("卫生很好");
        activity.findViewById(R.id.repaly_btn).performClick();
        DeYuRig.waitFor(() -> "小结已锁定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("卫生很好", rig.request("addOrUpdateCheckSummary").params.get("active"));
        assertFalse(activity.isFinishing());
    }
}
