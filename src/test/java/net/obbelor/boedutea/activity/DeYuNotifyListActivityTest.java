/*
 * Exercises the notice list screen. It loads notices from the server and shows each one with its
 * author, looked up by createUser in the teacher map passed as the AllTeacher extra. The tests
 * delete one notice through a confirm dialog and edit another on the edit screen, which saves the
 * changed text. setUp seeds answers for listing, deleting and saving; the delete and save answers
 * carry null data, so only the success code matters. Checks run on the requests the server
 * recorded, comparing the ids and content sent with what the rows showed.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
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

import java.util.HashMap;

import com.google.gson.Gson;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuNotifyListActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // Two notices by t1, ids 3 and 4, which the list shows in the order given.
        rig.server.answer("dygl/CheckSetting/getNotifies", DeYuRig.ok("[{\"id\":3,\"content\":\"周五大扫除\",\"createTime\":\"2020-10-09 08:30:00\",\"createUser\":\"t1\"},"
                        + "{\"id\":4,\"content\":\"周一升旗\",\"createTime\":\"2020-10-10 08:30:00\",\"createUser\":\"t1\"}]"))
                .answer("dygl/CheckSetting/deleteNotify", DeYuRig.ok("null"))
                .answer("dygl/CheckSetting/saveNotify", DeYuRig.ok("null"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsMyNoticesAndDeletesOne() throws Exception {
        HashMap<String, AllTeachersBean.DataBean> teachers = new HashMap<>();
        // Maps uuid t1 to a teacher bean, so rows created by t1 show that teacher's name.
        teachers.put("t1", new Gson().fromJson("{\"uuid\":\"t1\",\"name\":\"王老师\"}", AllTeachersBean.DataBean.class));
        final DeYuNotifyListActivity activity = Robolectric.buildActivity(DeYuNotifyListActivity.class,
                new Intent().putExtra("AllTeacher", teachers)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.deyu_notify_listview);
        // The adapter is only set once the answer arrives off the main thread, so the test waits
        // for it before reading rows.
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 1 is notice id 4.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("周一升旗", ((TextView) row.findViewById(R.id.record_new)).getText().toString());
        assertEquals("王老师", ((TextView) row.findViewById(R.id.record_tea)).getText().toString());

        // Delete asks first, and only the agree button in the dialog sends the request. The list
        // then drops to one row.
        row.findViewById(R.id.leave_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.agree_leave).performClick();
        DeYuRig.waitFor(() -> list.getAdapter().getCount() == 1);
        // Request 0 is the list load and request 1 is the delete, which sends the row's id as a
        // string.
        assertEquals("4", rig.server.requests().get(1).params.get("id"));
    }

    @Test
    public void editsANotice() throws Exception {
        // An empty teacher map is enough, since this test only checks the edit flow.
        final DeYuNotifyListActivity activity = Robolectric.buildActivity(DeYuNotifyListActivity.class,
                new Intent().putExtra("AllTeacher", new HashMap<String, AllTeachersBean.DataBean>())).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.deyu_notify_listview);
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.leave_edit).performClick();
        // Edit on row 0 starts the edit screen. The test builds that screen from the very intent,
        // so it gets exactly what the list passed on.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuNotifyEditActivity.class.getName(), next.getComponent().getClassName());

        final DeYuNotifyEditActivity edit = Robolectric.buildActivity(DeYuNotifyEditActivity.class, next).setup().get();
        // The creation time is shown without its seconds.
        assertEquals("发送时间：2020-10-09 08:30", ((TextView) edit.findViewById(R.id.notify_time)).getText().toString());
        android.widget.EditText text = (android.widget.EditText) edit.findViewById(R.id.deyu_notify);
        assertEquals("周五大扫除", text.getText().toString());
        text.setText("周五下午大扫除");
        // Saving sends id 3 with the new text, shows the sent toast and finishes the screen.
        edit.findViewById(R.id.btn_confirm).performClick();
        DeYuRig.waitFor(() -> edit.isFinishing());
        schoolserver.SchoolServer.Request sent = rig.request("saveNotify");
        assertEquals("3", sent.params.get("id"));
        assertEquals("周五下午大扫除", sent.params.get("content"));
        assertEquals("发送成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsNoAuthorForAnUnknownTeacher() throws Exception {
        // Notice 4 is by t9, a uuid the teacher map lacks.
        rig.server.answer("dygl/CheckSetting/getNotifies", DeYuRig.ok("[{\"id\":3,\"content\":\"周五大扫除\",\"createTime\":\"2020-10-09 08:30:00\",\"createUser\":\"t1\"},"
                + "{\"id\":4,\"content\":\"周一升旗\",\"createTime\":\"2020-10-10 08:30:00\",\"createUser\":\"t9\"}]"));
        HashMap<String, AllTeachersBean.DataBean> teachers = new HashMap<>();
        teachers.put("t1", new Gson().fromJson("{\"uuid\":\"t1\",\"name\":\"王老师\"}", AllTeachersBean.DataBean.class));
        final DeYuNotifyListActivity activity = Robolectric.buildActivity(DeYuNotifyListActivity.class,
                new Intent().putExtra("AllTeacher", teachers)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.deyu_notify_listview);
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 is built first and passed as the convertView for row 1. The recycled row for the
        // unknown teacher must therefore clear the author name left over from t1 and not keep it.
        android.view.View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("周一升旗", ((TextView) row.findViewById(R.id.record_new)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.record_tea)).getText().toString());
    }
}
