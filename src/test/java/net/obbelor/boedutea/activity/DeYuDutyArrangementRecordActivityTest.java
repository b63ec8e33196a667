/*
 * Robolectric tests for the duty swap record screen. The rig answers the swap list. The screen
 * shows each swap's creator, the teacher away and the teacher on duty, with names looked up by
 * uuid in the "AllTeacher" map. It deletes a swap after a confirm dialog and refetches the list
 * only on a successful delete. Each test registers its answers first and then calls open(), which
 * starts the rig and waits until both swaps are listed.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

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
import java.util.HashMap;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import schoolserver.SchoolServer;

/**
 * Every test opens the screen with isZbtz true and an empty ProxyList, as the plan screen's "值班调整"
 * button sends them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyArrangementRecordActivityTest {

    private DeYuRig rig;
    /**
     * Maps t1, t2 and t3 to names; t9, used in one test, is deliberately missing.
     */
    private HashMap<String, AllTeachersBean.DataBean> teachers;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // Two swaps, both created by t1; the first sends t2 away for t3, and the second sends t3
        // away for t2.
        rig.server.answer("dygl/CheckSetting/getDutyProxies", DeYuRig.ok(
                "[{\"operation\":0,\"createUser\":\"t1\",\"dutyAwayUser\":\"t2\",\"dutyOnUser\":\"t3\",\"beginDate\":\"2020-10-12\",\"endDate\":\"2020-10-14\"},"
                        + "{\"operation\":1,\"createUser\":\"t1\",\"dutyAwayUser\":\"t3\",\"dutyOnUser\":\"t2\",\"beginDate\":\"2020-10-05\",\"endDate\":\"2020-10-05\"}]"));
        teachers = new HashMap<>();
        String[][] names = {{"t1", "王芳"}, {"t2", "李明"}, {"t3", "张强"}};
        for (String[] n : names) {
            teachers.put(n[0], new Gson().fromJson("{\"uuid\":\"" + n[0] + "\",\"name\":\"" + n[1] + "\"}", AllTeachersBean.DataBean.class));
        }
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Tests that replace the swap answer must do so before calling this, because the rig starts
     * here.
     */
    private DeYuDutyArrangementRecordActivity open() throws Exception {
        rig.start();
        // What the duty plan screen's "值班调整" sends.
        Intent intent = new Intent().putExtra("ProxyList", new ArrayList<>()).putExtra("AllTeacher", teachers).putExtra("isZbtz", true);
        final DeYuDutyArrangementRecordActivity activity = Robolectric.buildActivity(DeYuDutyArrangementRecordActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.deyu_arrangemeng_record_listview);
        // Waits for both rows, not just the adapter, so a half-filled list is never inspected.
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return activity;
    }

    /**
     * Counts the requests whose path ends with the suffix; the delete tests use it to tell whether
     * the list was fetched again.
     */
    private int asked(String path) {
        int n = 0;
        for (SchoolServer.Request r : rig.server.requests()) {
            if (r.path.endsWith(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void listsTheSwapsDeletesOneAndOpensANewSwap() throws Exception {
        rig.server.answer("dygl/CheckSetting/deleteDutyProxy", "{\"code\":\"0\",\"msg\":\"删除成功\"}");
        DeYuDutyArrangementRecordActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.deyu_arrangemeng_record_listview);
        View row = list.getAdapter().getView(0, null, list);
        // The creator's name is followed by "（提交）".
        assertEquals("王芳（提交）", ((TextView) row.findViewById(R.id.change_create)).getText().toString());
        assertEquals("李明", ((TextView) row.findViewById(R.id.record_original)).getText().toString());
        assertEquals("张强", ((TextView) row.findViewById(R.id.record_new)).getText().toString());
        // The begin date is followed by its weekday in full-width brackets.
        assertEquals("2020-10-12 （星期一）", ((TextView) row.findViewById(R.id.begin_date)).getText().toString());
        // The second swap's row hides its delete button.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.delete).getVisibility());

        row.findViewById(R.id.delete).performClick();
        // The delete button asks first; nothing is sent until the dialog's agree button is
        // clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认删除？", ((TextView) dialog.getWindow().findViewById(R.id.dialog_tips)).getText().toString());
        dialog.getWindow().findViewById(R.id.agree_leave).performClick();
        // A second list fetch shows that a successful delete reloads the swaps.
        DeYuRig.waitFor(() -> asked("getDutyProxies") == 2);
        // The delete request names the swap by its away user, among other fields.
        assertEquals("t2", rig.request("deleteDutyProxy").params.get("dutyAwayUser"));
        // The toast shows the msg from the server's reply.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        TextView swap = (TextView) activity.findViewById(R.id.common_rightaction);
        assertEquals(View.VISIBLE, swap.getVisibility());
        assertEquals("值班调整", swap.getText().toString());
        assertEquals("调班记录", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        swap.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuArrangementChangeActivity.class.getName(), next.getComponent().getClassName());
        // The teacher map is forwarded to the change screen and still resolves t2.
        assertEquals("李明", ((AllTeachersBean.DataBean) ((Map<?, ?>) next.getSerializableExtra("AllTeacher")).get("t2")).getName());
    }

    @Test
    public void keepsTheSwapWhenTheDeleteFails() throws Exception {
        // No deleteDutyProxy answer is registered, so the delete request fails.
        DeYuDutyArrangementRecordActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.deyu_arrangemeng_record_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.agree_leave).performClick();
        DeYuRig.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed delete the list is not fetched again, so the swap stays.
        assertEquals(1, asked("getDutyProxies"));
    }

    @Test
    public void showsASwapWhoseTeacherIsNotInTheList() throws Exception {
        rig.server.answer("dygl/CheckSetting/getDutyProxies", DeYuRig.ok(
                "[{\"operation\":0,\"createUser\":\"t1\",\"dutyAwayUser\":\"t2\",\"dutyOnUser\":\"t9\",\"beginDate\":\"2020-10-12\",\"endDate\":\"2020-10-14\"},"
                        + "{\"operation\":1,\"createUser\":\"t1\",\"dutyAwayUser\":\"t3\",\"dutyOnUser\":\"t2\",\"beginDate\":\"2020-10-05\",\"endDate\":\"2020-10-05\"}]"));
        DeYuDutyArrangementRecordActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.deyu_arrangemeng_record_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李明", ((TextView) row.findViewById(R.id.record_original)).getText().toString());
        // An on-duty teacher missing from the map shows as an empty name, while the row's other
        // names still resolve.
        assertEquals("", ((TextView) row.findViewById(R.id.record_new)).getText().toString());
    }
}
