/*
 * Exercises the notice publishing form: its field checks, the picker dialogs, sending or saving a
 * notice, listing drafts, and choosing single teachers and a photo. Each test registers server
 * answers first, then open() starts the rig and the activity. pick() drives each selection dialog
 * by a row's visible text, and findText locates that text inside a row. The publish tests inspect
 * the first recorded request's parameters, which show how the form's choices are turned into
 * codes.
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

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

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

/** 通知公告 (home menu): the publish form, its checks, and the teacher's drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TzggPublishActivityTest {

    /**
     * Created for each test but only started by open(), which leaves room to register answers
     * between the two.
     */
    private NoticesRig rig;
    private TzggPublishActivity activity;

    @Before
    public void setUp() {
        rig = new NoticesRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Call it only after every server.answer for the test; activity stays null until it runs.
     */
    private void open() {
        rig.start();
        activity = Robolectric.setupActivity(TzggPublishActivity.class);
    }

    /** Taps a picker field and chooses the row with this text in the dialog it opens. */
    private void pick(int fieldId, String row) {
        activity.findViewById(fieldId).performClick();
        // Takes the most recent dialog, so pick has to run right after its field click, before any
        // other dialog opens.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getWindow().findViewById(R.id.info_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            // Stops at the first row whose text matches, so a label that appears twice selects its
            // first row.
            if (row.equals(findText(item).getText().toString())) {
                list.performItemClick(item, i, i);
                return;
            }
        }
        // Fails the test with the missing label rather than leaving the field unchosen.
        throw new AssertionError("no row " + row);
    }

    /**
     * Depth-first search that returns the first TextView found. A row must be built only of text
     * views and groups, because any other view is cast to ViewGroup.
     */
    private static TextView findText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = findText(g.getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void publishesToTheWholeSchool() throws Exception {
        rig.server.answer("api/app/submitNoticeByApp", "{\"code\":\"0\",\"msg\":\"发布成功\"}");
        open();
        ((EditText) activity.findViewById(R.id.tzgg_title)).setText("运动会");
        // The labels turn into request codes: 重要 gives noticeLevel 2, 教师 gives receiveObejct 1,
        // and 全校 gives receiveType 1 with the school id org-1 as receiveUuid.
        pick(R.id.tzgg_jibie, "重要");
        pick(R.id.tzgg_person, "教师");
        pick(R.id.tzgg_type, "全校");
        ((EditText) activity.findViewById(R.id.tzgg_cotent)).setText("周五上午\n操场集合");
        activity.findViewById(R.id.btn_send).performClick();
        NoticesRig.waitFor(() -> "发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("/api/app/submitNoticeByApp", sent.path);
        assertEquals("运动会", sent.params.get("noticeTile"));
        // Each line of the content becomes its own paragraph, so 周五上午\n操场集合 is sent as two <p>
        // elements.
        assertEquals("<p>周五上午</p><p>操场集合</p>", sent.params.get("noticeContent"));
        assertEquals("2", sent.params.get("noticeLevel"));
        assertEquals("1", sent.params.get("receiveObejct"));
        assertEquals("1", sent.params.get("receiveType"));
        assertEquals("org-1", sent.params.get("receiveUuid"));
        // The send button posts noticeStatus 1; the save button posts 0, as the next test shows.
        assertEquals("1", sent.params.get("noticeStatus"));
        // the form is cleared for the next notice
        assertEquals("", ((EditText) activity.findViewById(R.id.tzgg_title)).getText().toString());
    }

    @Test
    public void checksTheFormAndReportsAServerError() throws Exception {
        open();
        // Checks go in field order and stop at the first empty field, reporting it by toast and
        // sending no request.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入通知标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tzgg_title)).setText("运动会");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("请选择重要级别", ShadowToast.getTextOfLatestToast());
        // The receive-type picker refuses to open until a receiver group has been chosen.
        activity.findViewById(R.id.tzgg_type).performClick();
        assertEquals("请先选择接收对象", ShadowToast.getTextOfLatestToast());
        assertTrue(rig.server.requests().isEmpty());

        // nothing stored for the publish path: the stand-in answers 404
        pick(R.id.tzgg_jibie, "普通");
        pick(R.id.tzgg_person, "学生");
        pick(R.id.tzgg_type, "全校");
        ((EditText) activity.findViewById(R.id.tzgg_cotent)).setText("内容");
        activity.findViewById(R.id.btn_save).performClick();
        // A failed save reports 发布失败, and unlike a success it leaves the form filled.
        NoticesRig.waitFor(() -> "发布失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", rig.server.requests().get(0).params.get("noticeStatus"));
        assertEquals("运动会", ((EditText) activity.findViewById(R.id.tzgg_title)).getText().toString());
    }

    @Test
    public void listsDraftsAndOpensOneToEdit() throws Exception {
        rig.server.answer("api/boas/querySendedNoticeAndDrafs",
                "{\"code\":\"0\",\"data\":[{\"uuid\":\"d-7\",\"noticeTitle\":\"家长会\","
                        + "\"createTime\":\"2026-10-02T09:15:00\",\"receiveDesc\":\"全校\"}]}");
        open();
        // The drafts tab queries with status 0, and each of its rows opens the edit screen rather
        // than the detail screen.
        activity.findViewById(R.id.tzgg_radiobtn_save).performClick();
        final ListView list = activity.findViewById(R.id.tzgg_mylist);
        NoticesRig.waitFor(() -> list.getAdapter().getCount() == 1);

        assertEquals("0", rig.server.requests().get(0).params.get("status"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("家长会", ((TextView) row.findViewById(R.id.home_tgzz_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XXFBEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d-7", next.getStringExtra("tzgg_uuid"));
    }

    @Test
    public void publishesToTeachersPickedOneByOneWithAPicture() throws Exception {
        rig.server.answer("api/app/submitNoticeByApp", "{\"code\":\"0\",\"msg\":\"发布成功\"}");
        // the thumbnails load through Picasso, which a device starts from its manifest provider
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(
                    RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this run
        }
        open();
        ((EditText) activity.findViewById(R.id.tzgg_title)).setText("教研会");
        pick(R.id.tzgg_jibie, "普通");
        pick(R.id.tzgg_person, "教师");
        pick(R.id.tzgg_type, "个人");
        // Choosing 个人 opens the teacher picker for a result instead of filling in the field.
        Intent teachers = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TeaNameListActivity.class.getName(), teachers.getComponent().getClassName());
        ArrayList<YunSchoolTeaList.ResultBean> chosen = new ArrayList<>();
        Gson gson = new Gson();
        chosen.add(gson.fromJson("{\"uuid\":\"tea-7\",\"name\":\"李老师\"}", YunSchoolTeaList.ResultBean.class));
        chosen.add(gson.fromJson("{\"uuid\":\"tea-8\",\"name\":\"赵老师\"}", YunSchoolTeaList.ResultBean.class));
        // Code 3 matches what TeaNameListActivity finishes with. The names are shown in reverse
        // order, each followed by a comma: 李老师 and 赵老师 become 赵老师,李老师,.
        shadowOf(activity).receiveResult(teachers, 3, new Intent().putExtra("showTeaList", chosen));
        assertEquals("赵老师,李老师,", ((TextView) activity.findViewById(R.id.tzgg_type)).getText().toString());

        File picked = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Granted before the strip is tapped, because the test expects the photo dialog to appear
        // immediately.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LinearLayout strip = activity.findViewById(R.id.scrollview_linnear);
        // Tapping the first child of the strip opens the photo dialog, and its album choice starts
        // ChoseAlbumActivity.
        strip.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_pick_photo).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // select_result carries absolute paths, so the JPEG written above must exist on disk for
        // the upload to include it.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));

        ((EditText) activity.findViewById(R.id.tzgg_cotent)).setText("周三下午");
        activity.findViewById(R.id.btn_send).performClick();
        NoticesRig.waitFor(() -> ShadowToast.showedToast("发布成功"));
        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("4", sent.params.get("receiveType"));
        // receiveUuid lists the teacher uuids in the same reversed order as the field text, ending
        // with a comma; receiveType 4 marks individual receivers.
        assertEquals("tea-8,tea-7,", sent.params.get("receiveUuid"));
        assertEquals("1", sent.params.get("noticeLevel"));
        // The uploaded part is named with an IMG_ prefix, not with the temp file's own name.
        assertTrue(sent.body.contains("filename=\"IMG_"));
    }
}
