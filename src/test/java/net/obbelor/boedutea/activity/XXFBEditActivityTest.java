/*
 * Checks the draft editor. Opened with a draft uuid, it fetches the stored notice and fills the
 * form. On send it first saves the edits and then changes the notice's status. Storage permission
 * gates the fetch: while it is denied no request is made, until onRequestPermissionsResult reports
 * a grant. Saving checks the title locally, can retarget the notice to a department chosen in a
 * picker activity, and reports a server failure by toast. The tests read requests back from the
 * rig's server in the order they were made.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

import schoolserver.SchoolServer;

/** A draft opened from the drafts list: shown as stored, then sent. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XXFBEditActivityTest {

    /**
     * A new rig is built in setUp, so each test registers its replies before start.
     */
    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        // noticeLevel 2 and receiveObejct 1 appear in the form as 重要 and 教师, receiveDesc appears
        // as 全校, and fragment2 becomes the body text.
        rig.server.answer("api/app/queryNoticeInfoByApp",
                "{\"code\":\"0\",\"data\":{\"uuid\":\"d-7\",\"noticeTitle\":\"家长会\",\"noticeLevel\":2,"
                        + "\"receiveObejct\":1,\"receiveType\":1,\"receiveUuid\":\"org-1\",\"receiveDesc\":\"全校\","
                        + "\"fragment2\":\"周五下午\",\"fragment3\":\"\"}}");
        // Only the status change is answered up front. The update path is answered inside each
        // test, so a save without a reply can be tested too.
        rig.server.answer("api/app/updateNoticeStatusByApp", "{\"code\":\"0\",\"msg\":\"发送成功\"}");
        rig.start();
        // The draft is fetched only when storage permission is held, as the second test shows, so
        // permission is granted before each activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheDraftAndSendsIt() throws Exception {
        // tzgg_uuid selects the draft to load, and d-7 matches the uuid in the reply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXFBEditActivity.class)
                .putExtra("tzgg_uuid", "d-7");
        final XXFBEditActivity activity = Robolectric.buildActivity(XXFBEditActivity.class, intent).setup().get();
        final EditText title = activity.findViewById(R.id.tzgg_title);
        // The title fills in only once the fetch returns, so a non-empty title marks the form as
        // loaded.
        NoticesRig.waitFor(() -> title.getText().length() > 0);

        // The fetch is request 0 and passes the uuid as a plain parameter.
        assertEquals("d-7", rig.server.requests().get(0).params.get("uuid"));
        assertEquals("家长会", title.getText().toString());
        // The level, receiver and receive-range fields show text derived from the reply's numbers,
        // not the raw values.
        assertEquals("重要", ((TextView) activity.findViewById(R.id.tzgg_jibie)).getText().toString());
        assertEquals("教师", ((TextView) activity.findViewById(R.id.tzgg_person)).getText().toString());
        assertEquals("全校", ((TextView) activity.findViewById(R.id.tzgg_type)).getText().toString());
        assertEquals("周五下午", ((EditText) activity.findViewById(R.id.tzgg_cotent)).getText().toString());

        // the edits are kept before the draft is sent
        title.setText("家长会改期");
        // Registered after loading but before the click, because sending issues this update
        // request first.
        rig.server.answer("api/app/updateNoticeByApp", "{\"code\":\"0\",\"msg\":\"保存成功\"}");
        activity.findViewById(R.id.btn_send).performClick();
        NoticesRig.waitFor(() -> "操作成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Request 1 is the update carrying the changed title under the key noticeTile, and request
        // 2 is the status change.
        assertEquals("/api/app/updateNoticeByApp", rig.server.requests().get(1).path);
        assertEquals("家长会改期", rig.server.requests().get(1).params.get("noticeTile"));
        SchoolServer.Request sent = rig.server.requests().get(2);
        assertEquals("/api/app/updateNoticeStatusByApp", sent.path);
        // Sending sets noticeStatus to 1, while a plain save sends 0, as the last test checks.
        assertEquals("1", sent.params.get("noticeStatus"));
        // A successful send finishes the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheDraftOnceStorageIsGrantedOnRequest() throws Exception {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denying storage before the build makes onCreate leave the fetch undone.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXFBEditActivity.class)
                .putExtra("tzgg_uuid", "d-7");
        final XXFBEditActivity activity = Robolectric.buildActivity(XXFBEditActivity.class, intent).setup().get();
        // No request at all yet: the fetch waits for the permission.
        assertEquals(0, rig.server.requests().size());

        // The shadow grant comes first because the callback below is a plain method call. Request
        // code 1 with both results granted then leads to the fetch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(1, storage,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        final EditText title = activity.findViewById(R.id.tzgg_title);
        NoticesRig.waitFor(() -> title.getText().length() > 0);
        assertEquals("家长会", title.getText().toString());
        // Even after the late grant, the fetch is still request 0 with the same uuid.
        assertEquals("d-7", rig.server.requests().get(0).params.get("uuid"));
    }

    @Test
    public void keepsTheEditedDraftToADepartmentOrReportsAFailure() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXFBEditActivity.class)
                .putExtra("tzgg_uuid", "d-7");
        final XXFBEditActivity activity = Robolectric.buildActivity(XXFBEditActivity.class, intent).setup().get();
        final EditText title = activity.findViewById(R.id.tzgg_title);
        NoticesRig.waitFor(() -> title.getText().length() > 0);

        // An empty title is refused on the spot with a toast. No request is made, so the count
        // stays at the single fetch.
        title.setText("");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入通知标题", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rig.server.requests().size());

        title.setText("家长会改期");
        // The receive type is chosen from a list dialog, whose list lives in the dialog window as
        // info_listview.
        activity.findViewById(R.id.tzgg_type).performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListView types = dialog.getWindow().findViewById(R.id.info_listview);
        // Position 3 is passed as both position and id, and it opens the department picker.
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 3);
        // The picker is started for a result, with the XXFB extra set to 部门.
        Intent departments = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("部门", departments.getStringExtra("XXFB"));
        // The picker's choice comes back through request code 103 and the SelectedTypeUUID and
        // SelectedTypeValue extras.
        shadowOf(activity).receiveResult(departments, 103, new Intent()
                .putExtra("SelectedTypeUUID", "dep-2").putExtra("SelectedTypeValue", "总务处"));

        // nothing stored for the update path: the stand-in answers 404
        activity.findViewById(R.id.btn_save).performClick();
        // With no reply registered for the update path the save fails and 操作失败 is toasted. The
        // edited form stays as it is, so the same click can retry.
        NoticesRig.waitFor(() -> "操作失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        rig.server.answer("api/app/updateNoticeByApp", "{\"code\":\"0\",\"msg\":\"保存成功\"}");
        activity.findViewById(R.id.btn_save).performClick();
        NoticesRig.waitFor(() -> "操作成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The last recorded request is the retried save.
        SchoolServer.Request kept = rig.server.requests().get(rig.server.requests().size() - 1);
        assertEquals("/api/app/updateNoticeByApp", kept.path);
        assertEquals("d-7", kept.params.get("uuid"));
        assertEquals("家长会改期", kept.params.get("noticeTile"));
        // Choosing a department sends receiveType 5 and sends the picked dep-2 as receiveUuid.
        assertEquals("5", kept.params.get("receiveType"));
        assertEquals("dep-2", kept.params.get("receiveUuid"));
        // Saving keeps the notice a draft, with noticeStatus 0.
        assertEquals("0", kept.params.get("noticeStatus"));
    }
}
