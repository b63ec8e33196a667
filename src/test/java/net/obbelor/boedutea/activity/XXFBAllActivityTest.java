/*
 * Drives the 通知公告 publishing screen end to end against a local SchoolServer held by a NoticesRig.
 * Each test registers canned JSON answers for API paths, then open() starts the rig and the
 * activity. The test then taps fields, pickers and buttons and checks both the toasts and the form
 * parameters the server recorded. Picker fields go through pick(), which reads the latest
 * AlertDialog, and screens launched for a result are answered with receiveResult. The rig is
 * stopped after every test.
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

import schoolserver.SchoolServer;

/** 通知公告 (home menu of the yun-school homes): publishing to a grade with a picture, the sent list, the checks. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XXFBAllActivityTest {

    /**
     * Holds the SchoolServer whose answers and recorded requests every test reads; a fresh rig is
     * built for each test.
     */
    private NoticesRig rig;
    private XXFBAllActivity activity;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        try {
            // Picasso lets its singleton be set once per process and throws IllegalStateException
            // after that, so only the first test in a run installs it and later ones land in the
            // catch.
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

    private void open() {
        // The rig starts before the activity, so any call the activity makes while being created
        // already finds the server and the answers registered beforehand.
        rig.start();
        activity = Robolectric.setupActivity(XXFBAllActivity.class);
    }

    /** Taps a picker field and chooses the row at this place in the dialog it opens. */
    private void pick(int fieldId, int row) {
        activity.findViewById(fieldId).performClick();
        // The dialog is the one the tap just opened; performItemClick needs a row view, so the
        // adapter builds one for the given position, and the same number is passed as both
        // position and id.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getWindow().findViewById(R.id.info_listview);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void publishesToAGradeWithAPicture() throws Exception {
        rig.server.answer("api/app/submitNoticeByApp", "{\"code\":\"0\",\"msg\":\"发布成功\"}");
        open();
        ((EditText) activity.findViewById(R.id.tzgg_title)).setText("运动会");
        // Row 2 of the level picker is expected to go out as noticeLevel 3, and row 1 of each of
        // the other two pickers as 2, as the asserts below check.
        pick(R.id.tzgg_jibie, 2);
        pick(R.id.tzgg_person, 1);
        // Row 1 of the type picker opens the grade chooser for a result instead of filling the
        // field at once; the chooser is answered with result code 100, the code the grade chooser
        // returns, and the picked name then shows in the field.
        pick(R.id.tzgg_type, 1);
        Intent grades = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(XXFBSelectActivity.class.getName(), grades.getComponent().getClassName());
        assertEquals("年级", grades.getStringExtra("XXFB"));
        shadowOf(activity).receiveResult(grades, 100, new Intent()
                .putExtra("SelectedTypeUUID", "g-1").putExtra("SelectedTypeValue", "2024级初中"));
        assertEquals("2024级初中", ((TextView) activity.findViewById(R.id.tzgg_type)).getText().toString());

        File picked = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LinearLayout strip = activity.findViewById(R.id.scrollview_linnear);
        // Child 0 of the strip is the add tile; a picked photo is added beside it, which is why
        // the strip goes from one child to two, and back to one once the notice is sent.
        strip.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_pick_photo).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // The album answers with select_result, a list of absolute file paths; here it is the real
        // 20x20 JPEG written above, so the activity has an image it can load.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(2, strip.getChildCount());

        ((EditText) activity.findViewById(R.id.tzgg_cotent)).setText("周五上午");
        activity.findViewById(R.id.btn_send).performClick();
        // Sending completes asynchronously, so the test polls until the success message from the
        // canned answer shows as a toast.
        NoticesRig.waitFor(() -> ShadowToast.showedToast("发布成功"));

        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("/api/app/submitNoticeByApp", sent.path);
        assertEquals("运动会", sent.params.get("noticeTile"));
        assertEquals("3", sent.params.get("noticeLevel"));
        assertEquals("2", sent.params.get("receiveObejct"));
        assertEquals("2", sent.params.get("receiveType"));
        assertEquals("g-1", sent.params.get("receiveUuid"));
        // noticeStatus 1 marks a send; the save in the last test sends 0.
        assertEquals("1", sent.params.get("noticeStatus"));
        // The picture goes up as multipart under a generated IMG_ name rather than under the temp
        // file's own name.
        assertTrue(sent.body.contains("filename=\"IMG_"));
        // After a successful send the form is cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.tzgg_title)).getText().toString());
        assertEquals(1, strip.getChildCount());
    }

    @Test
    public void listsSentNoticesAndOpensOne() throws Exception {
        rig.server.answer("api/boas/querySendedNoticeAndDrafs", "{\"code\":\"0\",\"data\":[{\"uuid\":\"s-4\","
                + "\"noticeTitle\":\"家长会\",\"createTime\":\"2026-10-02T09:15:00\",\"receiveDesc\":\"2024级初中\"}]}");
        open();
        // The sent list is only fetched once its tab is chosen, and that request carries status 1.
        activity.findViewById(R.id.tzgg_radiobtn_list).performClick();
        final ListView list = activity.findViewById(R.id.tzgg_mylist);
        NoticesRig.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("1", rig.server.requests().get(0).params.get("status"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2024级初中", ((TextView) row.findViewById(R.id.home_tgzz_dept)).getText().toString());
        // A row tap opens the detail screen with the row's uuid as tzgg_uuid.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XXFBDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s-4", next.getStringExtra("tzgg_uuid"));

        activity.findViewById(R.id.common_rightaction).performClick();
        assertEquals(TeacherTzggActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checksEachFieldAndReportsAFailedSave() throws Exception {
        open();
        View save = activity.findViewById(R.id.btn_save);
        // Each save tap stops at the first empty field, in this order: title, level, recipient
        // object, recipient type, content; none of these taps reaches the server.
        save.performClick();
        assertEquals("请输入通知标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tzgg_title)).setText("运动会");
        save.performClick();
        assertEquals("请选择重要级别", ShadowToast.getTextOfLatestToast());
        pick(R.id.tzgg_jibie, 0);
        save.performClick();
        assertEquals("请选择接收对象", ShadowToast.getTextOfLatestToast());
        // The type picker refuses to open until a recipient object is chosen.
        activity.findViewById(R.id.tzgg_type).performClick();
        assertEquals("请先选择接收对象", ShadowToast.getTextOfLatestToast());
        pick(R.id.tzgg_person, 0);
        save.performClick();
        assertEquals("请选择接收类型", ShadowToast.getTextOfLatestToast());
        // Row 0 of the type picker needs no chooser: it is expected to send receiveType 1 with
        // org-1 as receiveUuid.
        pick(R.id.tzgg_type, 0);
        save.performClick();
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        assertTrue(rig.server.requests().isEmpty());

        // nothing stored for the publish path: the stand-in answers 404
        ((EditText) activity.findViewById(R.id.tzgg_cotent)).setText("周五上午");
        save.performClick();
        // Saving sends noticeStatus 0; on the failed answer the failure toast shows and the form
        // keeps its title.
        NoticesRig.waitFor(() -> "保存失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("0", sent.params.get("noticeStatus"));
        assertEquals("1", sent.params.get("receiveType"));
        assertEquals("org-1", sent.params.get("receiveUuid"));
        assertEquals("运动会", ((EditText) activity.findViewById(R.id.tzgg_title)).getText().toString());
    }
}
