/*
 * Drives AdviceActivity and AdviceListDetailActivity in Robolectric against the scripted server in
 * CampusRig, then checks the requests the screens sent and the toasts they showed. Each test
 * starts a fresh rig, resets the principal flag and stops the rig afterwards. The tests cover a
 * teacher sending advice, the sent-advice tab and its detail, the principal's list, attaching a
 * photo, leaving before the server answers, and submitting with no receiver known. Answers are
 * scripted per path, and rig.last(path) returns the latest request to that path, or null if none
 * was made.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdviceActivityTest {

    private CampusRig rig;

    @Before
    public void setUp() {
        rig = new CampusRig().start();
        // UserInfoCache is a process-wide singleton, so the principal flag set by one test would
        // leak into the next without this reset.
        UserInfoCache.getInstance().setIsprincipals("false");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void teacherSendsAdviceToTheStaffTheServerNames() throws Exception {
        // The staff lookup names the receiver, and its uuid must later appear as receiverUuid in
        // the add request.
        rig.server.answer("bpps/mobile/api/staffBase/show", "{\"status\":\"SUCCESS\",\"result\":{\"uuid\":\"head-1\",\"name\":\"张校长\"}}")
                .answer("bpps/mobile/api/messageRecord/add", "{\"status\":\"SUCCESS\"}");
        final AdviceActivity activity = Robolectric.setupActivity(AdviceActivity.class);
        // Waiting for the lookup request alone does not show that its answer has been handled, so
        // the short sleep lets the receiver be stored before submitting.
        CampusRig.waitFor(() -> rig.last("/bpps/mobile/api/staffBase/show") != null);
        Thread.sleep(200);

        activity.findViewById(R.id.advicesug_submit).performClick();
        // Empty content is rejected on the device, so no add request reaches the server.
        assertEquals("请填写建议的详细内容", ShadowToast.getTextOfLatestToast());
        assertNull(rig.last("/bpps/mobile/api/messageRecord/add"));

        ((EditText) activity.findViewById(R.id.advicesug_content)).setText("食堂增加窗口");
        activity.findViewById(R.id.advicesug_submit).performClick();
        // Submission is asynchronous, so the test waits for the success toast before reading the
        // recorded request.
        CampusRig.waitFor(() -> "新增教师建议成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("head-1", rig.last("/bpps/mobile/api/messageRecord/add").params.get("receiverUuid"));
        assertEquals("食堂增加窗口", rig.last("/bpps/mobile/api/messageRecord/add").params.get("proposalMessage"));
    }

    @Test
    public void sentAdviceTabOpensTheAdviceWithThePrincipalsReply() throws Exception {
        try {
            // Picasso allows its singleton to be set only once per process, so a second attempt in
            // the same run throws and is ignored.
            com.squareup.picasso.Picasso.setSingletonInstance(
                    new com.squareup.picasso.Picasso.Builder(org.robolectric.RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this run
        }
        // replyState "1" is what the list row shows as 已回复. receiverType 1 goes with the "( 校长 )"
        // suffix asserted on the detail screen.
        String advice = "{\"recordNum\":\"r9\",\"receiverName\":\"张校长\",\"receiverType\":1,"
                + "\"proposalMessage\":\"食堂增加窗口\",\"createTime\":\"2022-03-01\",\"replyState\":\"1\"}";
        rig.server.answer("bpps/mobile/api/staffBase/show", "{\"status\":\"SUCCESS\",\"result\":{\"uuid\":\"head-1\",\"name\":\"张校长\"}}")
                .answer("bpps/mobile/api/messageRecord/queryMessageRecordForLeader", "{\"status\":\"SUCCESS\",\"result\":[]}")
                .answer("bpps/mobile/api/messageRecord/queryMessageRecord", "{\"status\":\"SUCCESS\",\"result\":[" + advice + "]}")
                .answer("bpps/mobile/api/messageRecord/queryMessageRecordByRecordNum", "{\"status\":\"SUCCESS\",\"result\":[" + advice
                        + ",{\"proposalMessage\":\"下周增加\",\"createTime\":\"2022-03-02\",\"photo\":\"upload/a.png\"}]}");
        AdviceActivity activity = Robolectric.setupActivity(AdviceActivity.class);
        // Switching to the sent tab is what triggers the queryMessageRecord request.
        activity.findViewById(R.id.rb_advice_info2).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.advice__list);
        CampusRig.waitFor(() -> list.getAdapter() != null);
        assertEquals("tea-1", rig.last("/bpps/mobile/api/messageRecord/queryMessageRecord").params.get("userUuid"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已回复", ((TextView) row.findViewById(R.id.advice_status)).getText().toString());

        row.performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        // Rows from the teacher's sent tab open the detail with adviceType 1, while the
        // principal's list uses 2.
        assertEquals(1, detailIntent.getIntExtra("adviceType", 0));
        AdviceListDetailActivity detail = Robolectric.buildActivity(AdviceListDetailActivity.class, detailIntent).setup().get();
        final TextView reply = (TextView) detail.findViewById(R.id.advice_repaly_content);
        CampusRig.waitFor(() -> "下周增加".equals(reply.getText().toString()));
        assertEquals("张校长( 校长 )", ((TextView) detail.findViewById(R.id.advice_receiver_name)).getText().toString());
        detail.findViewById(R.id.repaly_pic1).performClick();
        assertEquals(rig.base + "api/commons/showImg?imgUrl=upload%2Fa.png",
                shadowOf(detail).getNextStartedActivity().getStringExtra("PictureActivity"));
        detail.findViewById(R.id.btn_finish).performClick();
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void principalSeesOnlyTheAdviceSentToHim() throws Exception {
        // A principal gets no tab group, the 建议列表 title and a list queried by orgUuid, and never
        // triggers the staff lookup.
        UserInfoCache.getInstance().setIsprincipals("true");
        rig.server.answer("bpps/mobile/api/messageRecord/queryMessageRecordForLeader", "{\"status\":\"SUCCESS\",\"result\":["
                + "{\"recordNum\":\"r2\",\"userName\":\"李老师\",\"proposalMessage\":\"操场照明\",\"replyState\":\"0\"}]}");
        AdviceActivity activity = Robolectric.setupActivity(AdviceActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.advice_my_list);
        CampusRig.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.advice_group).getVisibility());
        assertEquals("建议列表", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        assertEquals("org-1", rig.last("/bpps/mobile/api/messageRecord/queryMessageRecordForLeader").params.get("orgUuid"));
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("adviceType", 0));
        assertNull(rig.last("/bpps/mobile/api/staffBase/show"));
    }

    @Test
    public void teacherAttachesAPictureFromTheAlbum() throws Exception {
        // The add request is answered with FAIL so the test can stop at the failure toast and
        // still inspect the uploaded body.
        rig.server.answer("bpps/mobile/api/staffBase/show", "{\"status\":\"SUCCESS\",\"result\":{\"uuid\":\"head-1\",\"name\":\"张校长\"}}")
                .answer("bpps/mobile/api/messageRecord/add", "{\"status\":\"FAIL\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AdviceActivity activity = Robolectric.setupActivity(AdviceActivity.class);
        CampusRig.waitFor(() -> rig.last("/bpps/mobile/api/staffBase/show") != null);
        Thread.sleep(200);
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.scrollview_linnear);
        // The first child of the picture strip opens the chooser dialog, whose album button starts
        // ChoseAlbumActivity for a result.
        strip.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_pick_photo).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album is asked for up to three pictures.
        assertEquals(3, album.getIntExtra("select_image_count", 0));

        // A real 8×8 PNG is written so the activity has an actual file to attach. Its name is then
        // looked for in the multipart body.
        File photo = File.createTempFile("advice", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        // One chosen photo brings the strip to two children.
        assertEquals(2, strip.getChildCount());

        ((EditText) activity.findViewById(R.id.advicesug_content)).setText("教室灯坏了");
        activity.findViewById(R.id.advicesug_submit).performClick();
        CampusRig.waitFor(() -> "新增教师建议失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, rig.last("/bpps/mobile/api/messageRecord/add").body.contains("filename=\"" + photo.getName() + "\""));
    }

    @Test
    public void leavingBeforeTheStaffLookupAnswersDoesNotCrash() throws Exception {
        // a school server that answers only after the teacher has left the screen
        try (java.net.ServerSocket slow = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            // Pointing YUN_URL at the local socket sends the activity's lookup there.
            UserInfoCache.getInstance().setYUN_URL("127.0.0.1:" + slow.getLocalPort());
            org.robolectric.android.controller.ActivityController<AdviceActivity> screen =
                    Robolectric.buildActivity(AdviceActivity.class).setup();
            java.net.Socket lookup = slow.accept();
            // The screen is destroyed before the connection is closed, so the lookup fails only
            // after the activity is gone.
            screen.pause().stop().destroy();
            lookup.close();
        }
        // The sleep gives the failing call time to post its work; idling the main looper then runs
        // it, and no toast may result.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noReceiverNoSending() throws Exception {
        // No answer is scripted for the staff lookup here, so the screen reports 网络请求失败 and has no
        // receiver when the user submits.
        AdviceActivity activity = Robolectric.setupActivity(AdviceActivity.class);
        CampusRig.waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.advicesug_content)).setText("食堂增加窗口");
        activity.findViewById(R.id.advicesug_submit).performClick();
        assertEquals("未查询到接收的教师信息", ShadowToast.getTextOfLatestToast());
        assertNull(rig.last("/bpps/mobile/api/messageRecord/add"));
    }
}
