/*
 * Checks the screen that lists every check record behind one cell of a report. open() launches it
 * with the extras a tapped report row carries. The screen first asks getReportDetailRecords for
 * the record ids and then fetches each id through getCheckRecord. Tests assert on the header text,
 * on the first request's params, on the rows built through the adapter and on toasts for refusals.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import net.obbelor.boedutea.R;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyRecodlDetailActivityTest {

    /**
     * A fresh rig per test. open() starts it, and tearDown stops it.
     */
    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * The extras describe a week from 2020-10-12 to 2020-10-18, item 9 named "卫生$地面", and class
     * "c1". The item name keeps the "$" form, and the header shows only the part after it.
     */
    private DeYuDutyRecodlDetailActivity open() {
        rig.start();
        // The extras DeYuDutyRiBaoDetailActivity sends when a report row is tapped.
        Intent intent = new Intent().putExtra("beginDate", "2020-10-12").putExtra("endDate", "2020-10-18")
                .putExtra("checkItemName", "卫生$地面").putExtra("className", "高一3班")
                .putExtra("checkItemId", 9).putExtra("classUuid", "c1");
        return Robolectric.buildActivity(DeYuDutyRecodlDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listsEveryRecordBehindAReportCell() throws Exception {
        // The id list holds 11 and 12. Both ids get the same scripted getCheckRecord answer, so
        // the list ends up with two identical rows.
        rig.server.answer("dygl/Report/getReportDetailRecords", DeYuRig.ok("[11,12]"))
                .answer("dygl/CheckSetting/getCheckRecord", DeYuRig.ok("{\"id\":11,\"classUuid\":\"c1\",\"checkItemId\":9,\"score\":\"-2\","
                        + "\"memo\":\"地面有纸屑\",\"checkDate\":\"2020-10-13\",\"createTime\":\"2020-10-13 08:30:00\"}"));
        DeYuDutyRecodlDetailActivity activity = open();
        final ListView list = (ListView) activity.findViewById(R.id.recod_listview);
        DeYuRig.waitFor(() -> list.getAdapter() != null);

        // Only the part of "卫生$地面" after the "$" is shown as the check point.
        assertEquals("检查点 : 地面", ((TextView) activity.findViewById(R.id.check_item)).getText().toString());
        assertEquals("班级 : 高一3班", ((TextView) activity.findViewById(R.id.check_class)).getText().toString());
        // The first recorded request is the id query. Its checkItemId is sent as the string "9".
        SchoolServer.Request asked = rig.server.requests().get(0);
        assertEquals("9", asked.params.get("checkItemId"));
        assertEquals("c1", asked.params.get("classUuid"));
        assertEquals("2020-10-12", asked.params.get("beginDate"));
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("-2", ((TextView) row.findViewById(R.id.dy_submit_score)).getText().toString());
        assertEquals("地面有纸屑", ((TextView) row.findViewById(R.id.dy_submit_beizhu)).getText().toString());
    }

    @Test
    public void showsTheListWhenARecordIsRefused() throws Exception {
        // The only record is refused with code "2000". Its msg is toasted, yet the list still gets
        // an adapter, here with no rows.
        rig.server.answer("dygl/Report/getReportDetailRecords", DeYuRig.ok("[11]"))
                .answer("dygl/CheckSetting/getCheckRecord", "{\"code\":\"2000\",\"msg\":\"记录已删除\"}");
        DeYuDutyRecodlDetailActivity activity = open();
        final ListView list = (ListView) activity.findViewById(R.id.recod_listview);
        DeYuRig.waitFor(() -> "记录已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void showsTheServersRefusal() throws Exception {
        // A refusal of the id query itself only produces a toast carrying the server's msg.
        rig.server.answer("dygl/Report/getReportDetailRecords", "{\"code\":\"2000\",\"msg\":\"登录已过期\"}");
        open();
        DeYuRig.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOnAnEmptyPictureSlotOpensNothing() throws Exception {
        // A real 8x8 PNG, Base64-encoded without line breaks, is the record's only imageData
        // entry. This leaves the second picture slot empty.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String photo = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        rig.server.answer("dygl/Report/getReportDetailRecords", DeYuRig.ok("[11]"))
                .answer("dygl/CheckSetting/getCheckRecord", DeYuRig.ok("{\"id\":11,\"classUuid\":\"c1\",\"checkItemId\":9,\"score\":\"-2\","
                        + "\"checkDate\":\"2020-10-13\",\"createTime\":\"2020-10-13 08:30:00\",\"imageData\":[\"" + photo + "\"]}"));
        DeYuDutyRecodlDetailActivity activity = open();
        final ListView list = (ListView) activity.findViewById(R.id.recod_listview);
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // A tap on advice_pic2, the empty second slot, must not start any activity.
        list.getAdapter().getView(0, null, list).findViewById(R.id.advice_pic2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
