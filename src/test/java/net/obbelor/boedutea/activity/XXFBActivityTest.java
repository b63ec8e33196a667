/*
 * Exercises the notice publishing screen: the received-notice tab, choosing a department or single
 * teachers as recipients, attaching a picture, and sending. setUp registers the department and
 * teacher replies and installs a Picasso singleton. open() then starts the rig, builds the screen
 * with NOTICE 0 and waits for its first request. A send posts the notice, and the notice uuid in
 * that reply drives a second, multipart upload of the content and the pictures. The two send
 * buttons differ by the status each writes into the body.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.tzgg.YunSchoolTeaList;

import schoolserver.SchoolServer;

/** 消息发布 (the 发布通知 entry of the notice list's menu): lists, recipients, pictures and sending. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XXFBActivityTest {

    /**
     * The send path is kept as a constant because both sending tests read the body of its last
     * request.
     */
    private static final String SEND = "/boas/api/boas/sendNoticeInfoForPhone.action";

    private NoticesRig rig;
    private XXFBActivity activity;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        rig.server.answer("boas/api/boas/queryAllDepartmentInfo.action", "{\"status\":\"SUCCESS\",\"result\":["
                + "{\"uuid\":\"dep-1\",\"dptName\":\"教务处\",\"status\":\"0\"},{\"uuid\":\"dep-2\",\"dptName\":\"总务处\",\"status\":\"0\"}]}");
        rig.server.answer("boas/api/boas/queryDeparmentTecherInfo.action", "{\"status\":\"SUCCESS\",\"result\":["
                + "{\"teacherUuid\":\"tea-7\",\"teacherName\":\"李老师\"}]}");
        // Picasso lets its singleton be set only once per process and throws IllegalStateException
        // after that, so later tests in the same run reach the catch.
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(
                    new com.squareup.picasso.Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this run
        }
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private void open() throws Exception {
        rig.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXFBActivity.class).putExtra("NOTICE", 0);
        activity = Robolectric.buildActivity(XXFBActivity.class, intent).setup().get();
        // Waiting for any request keeps a test from acting before the screen's first load has gone
        // out.
        NoticesRig.waitFor(() -> !rig.server.requests().isEmpty());
    }

    @Test
    public void showsTheReceivedNoticesAndOpensOne() throws Exception {
        rig.server.answer("boas/api/boas/queryReceiveNoticeNew.action", "{\"status\":\"SUCCESS\",\"result\":["
                + "{\"uuid\":\"n-1\",\"noticeTitle\":\"开学通知\",\"createTime\":\"2026-09-01T08:30:00\",\"departInfo\":\"教务处\"}]}");
        open();
        // The received notices are shown under this tab, so the list is waited on after the click.
        activity.findViewById(R.id.tzgg_radiobtn_mytz).performClick();
        final ListView list = activity.findViewById(R.id.tzgg_mylist);
        NoticesRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The request is sent with the signed-in teacher's uuid, which this test does not set.
        assertEquals("tea-1", rig.server.last("/boas/api/boas/queryReceiveNoticeNew.action").params.get("uuid"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("开学通知", ((TextView) row.findViewById(R.id.home_tgzz_title)).getText().toString());
        assertEquals("教务处", ((TextView) row.findViewById(R.id.home_tgzz_dept)).getText().toString());
        // Clicking the row view itself, rather than the list item, starts the detail screen with
        // the notice uuid as tzgg_uuid.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XXFBDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n-1", next.getStringExtra("tzgg_uuid"));
    }

    @Test
    public void publishesToADepartmentWithAPicture() throws Exception {
        rig.server.answer(SEND, "{\"status\":\"SUCCESS\",\"result\":{\"noticeUuid\":\"nu-3\"}}");
        rig.server.answer("api/app/submitNoticeContent", "{\"code\":\"0\",\"msg\":\"上传成功\"}");
        open();
        activity.findViewById(R.id.tea_add).performClick();
        // In this flow, the id_send_stu_parent choice of the recipient dialog opens the department
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.id_send_stu_parent).performClick();
        AlertDialog departments = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = departments.getWindow().findViewById(R.id.info_listview);
        // Row 1 is the second department, so the label shows its name and the teacher query goes
        // out with dep-2.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals("总务处", ((TextView) activity.findViewById(R.id.tzgg_send_tea)).getText().toString());
        NoticesRig.waitFor(() -> rig.server.last("/boas/api/boas/queryDeparmentTecherInfo.action") != null);
        assertEquals("dep-2", rig.server.last("/boas/api/boas/queryDeparmentTecherInfo.action").params.get("departmentUuid"));
        // The send body must hold tea-7 from the department's teacher reply, so the test waits
        // until the private departmentTea field is filled before going on.
        NoticesRig.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(activity, "departmentTea") != null);

        // A real 20 by 20 JPEG file gives the picked path something to upload as a file part.
        File picked = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LinearLayout strip = activity.findViewById(R.id.scrollview_linnear);
        // Before any pick, the strip holds one child, the tile that offers the photo dialog.
        strip.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_pick_photo).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The screen asks the album for up to 3 pictures.
        assertEquals(3, album.getIntExtra("select_image_count", 0));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // Delivering one path through select_result adds one thumbnail, so the strip grows from 1
        // child to 2.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(2, strip.getChildCount());

        ((EditText) activity.findViewById(R.id.tzgg_send_title)).setText("运动会");
        ((EditText) activity.findViewById(R.id.tzgg_cotent)).setText("周五上午");
        // btn_send writes status "1" into the body, while btn_save in the next test writes "0".
        activity.findViewById(R.id.btn_send).performClick();
        NoticesRig.waitFor(() -> ShadowToast.showedToast("发送成功"));

        String body = rig.server.last(SEND).body;
        // The recipients are tea-7, the department teacher, and tea-1, the signed-in teacher's
        // uuid used elsewhere in this class. The sender's org uuid is added as well.
        assertTrue(body, body.contains("\"title\":\"运动会\"") && body.contains("\"status\":\"1\"")
                && body.contains("\"uuid\":\"tea-7\"") && body.contains("\"uuid\":\"tea-1\"") && body.contains("\"senderOrgUuid\":\"org-1\""));
        SchoolServer.Request upload = rig.server.last("/api/app/submitNoticeContent");
        // The upload is tied to the notice by the noticeUuid from the send reply, nu-3. It carries
        // the content as a parameter and the picture as a file part.
        assertEquals("nu-3", upload.params.get("noticeUuid"));
        assertEquals("周五上午", upload.params.get("noticeContent"));
        assertTrue(upload.body.contains("filename="));
        // the form is cleared, the camera tile put back
        assertEquals("", ((EditText) activity.findViewById(R.id.tzgg_send_title)).getText().toString());
        // After a successful send the picture thumbnails are removed and only the first tile is
        // left.
        assertEquals(1, strip.getChildCount());
    }

    @Test
    public void checksTheFormAndReportsAFailedSend() throws Exception {
        open();
        // An empty title stops btn_send. btn_save then meets the content check and the recipient
        // check, in that order.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入通知标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tzgg_send_title)).setText("运动会");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tzgg_cotent)).setText("周五上午");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择发送对象", ShadowToast.getTextOfLatestToast());

        // teachers picked one by one; nothing stored for the send: the stand-in answers 404
        activity.findViewById(R.id.tea_add).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.id_send_teacher).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TeaNameListActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<YunSchoolTeaList.ResultBean> teachers = new ArrayList<>();
        teachers.add(new com.google.gson.Gson().fromJson("{\"uuid\":\"tea-9\",\"name\":\"赵老师\"}",
                YunSchoolTeaList.ResultBean.class));
        // The teacher picker answers with result code 3, not RESULT_OK, and the chosen list
        // arrives under showTeaList.
        shadowOf(activity).receiveResult(pick, 3, new Intent().putExtra("showTeaList", teachers));
        // Each picked name is shown after a leading space, so one teacher gives a single space
        // before the name.
        assertEquals(" 赵老师", ((TextView) activity.findViewById(R.id.tzgg_send_tea)).getText().toString());
        activity.findViewById(R.id.btn_save).performClick();
        // No reply is registered for the send path in this test, so the send fails and this toast
        // appears.
        NoticesRig.waitFor(() -> "发布失败，请稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String body = rig.server.last(SEND).body;
        // The draft button sends status "0" and carries the single picked teacher as a recipient.
        assertTrue(body, body.contains("\"status\":\"0\"") && body.contains("\"uuid\":\"tea-9\""));
        // A failed send leaves the form as it was typed.
        assertEquals("运动会", ((EditText) activity.findViewById(R.id.tzgg_send_title)).getText().toString());
    }
}
