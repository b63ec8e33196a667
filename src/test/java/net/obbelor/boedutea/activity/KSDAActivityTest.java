/*
 * Robolectric tests of KSDAActivity, the answer-publishing form, against HomeworkRig. Recipients
 * arrive as a SendObjectAdd event posted on EventBus, the way the selection screen does it, and a
 * pause and resume brings them into the recipient text. One test checks the order of the form
 * checks and the payload sent under 00010087. Another covers saving a draft, which the
 * scheduled-time box can block, and the draft list asked for afterwards. The last picks a gallery
 * picture and waits for a request under 00010013.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;

/** 发布答案: the form's checks, the recipients picked on the selection screen, sending, drafts and attachments. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class KSDAActivityTest {

    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    /** What the selection screen (FSDXActivity) posts before it closes. */
    private static void pickClassOne() {
        // One class, c1, marked as selected, shaped like a ClassItem from the selection screen.
        List<ClassItem> classes = new ArrayList<>();
        ClassItem c1 = new Gson().fromJson("{\"classcode\":\"c1\",\"classname\":\"1班\",\"gradename\":\"一年级\"}", ClassItem.class);
        c1.setSelect(true);
        classes.add(c1);
        Map<String, Object> picked = new HashMap<>();
        // The type and objecttype values reappear in the sent payload as sendtype "1" and
        // sendobjecttype "2".
        picked.put("type", "1");
        picked.put("objecttype", "2");
        picked.put("classcode", "");
        picked.put("value", classes);
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.SendObjectAdd);
        event.setMsg(picked);
        // Posted on the default bus from the test thread, so the activity must already be
        // registered when this runs.
        EventBus.getDefault().post(event);
    }

    @Test
    public void checksTheFormThenSendsTheAnswerToThePickedClass() throws Exception {
        rig.start();
        rig.server.answerCode("00010087", "{\"resultCode\":\"S00001\"}");
        ActivityController<KSDAActivity> controller = Robolectric.buildActivity(KSDAActivity.class).setup();
        KSDAActivity activity = controller.get();

        // The checks run in a fixed order: recipients, then title, then content. Each failed check
        // shows its own toast and sends nothing.
        activity.findViewById(R.id.ksda_send_ok_btn).performClick();
        assertEquals("请选择发送对象", ShadowToast.getTextOfLatestToast());

        pickClassOne();
        // The recipient text is refreshed only on resume. It starts with the grade name followed
        // by the class name, "一年级1班".
        controller.pause().resume();
        assertTrue(((TextView) activity.findViewById(R.id.ksda_send_input_object_txt)).getText().toString().startsWith("一年级1班"));

        activity.findViewById(R.id.ksda_send_ok_btn).performClick();
        assertEquals("请输入答案标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.ksda_send_title_txt)).setText("第三单元答案");
        activity.findViewById(R.id.ksda_send_ok_btn).performClick();
        assertEquals("请输入答案内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.ksda_send_content_txt)).setText("1.B 2.C");
        activity.findViewById(R.id.ksda_send_ok_btn).performClick();
        // Sending is asynchronous, so the test polls for the success toast among all toasts shown.
        HomeworkRig.waitFor(() -> ShadowToast.showedToast("答案发布成功"));

        JsonObject sent = HomeworkRig.data(rig.coded("00010087").get(0));
        assertEquals("1", sent.get("sendtype").getAsString());
        assertEquals("2", sent.get("sendobjecttype").getAsString());
        // objectid is each selected class code followed by a comma, so one class c1 gives "c1,".
        assertEquals("c1,", sent.get("objectid").getAsString());
        assertEquals("第三单元答案", sent.get("answertitle").getAsString());
        assertEquals("1.B 2.C", sent.get("answercomment").getAsString());
        // A direct send goes out with isdraft "0" and flag "add".
        assertEquals("0", sent.get("isdraft").getAsString());
        assertEquals("add", sent.get("flag").getAsString());
        // the form is cleared for the next answer
        assertEquals("", ((EditText) activity.findViewById(R.id.ksda_send_title_txt)).getText().toString());
    }

    @Test
    public void savesADraftOnlyWithItsScheduledTime() throws Exception {
        rig.start();
        rig.server.answerCode("00010087", "{\"resultCode\":\"S00001\"}");
        rig.server.answerCode("00010091", "{\"resultCode\":\"S00001\",\"data\":[]}");
        ActivityController<KSDAActivity> controller = Robolectric.buildActivity(KSDAActivity.class).setup();
        KSDAActivity activity = controller.get();
        pickClassOne();
        controller.pause().resume();
        ((EditText) activity.findViewById(R.id.ksda_send_title_txt)).setText("第四单元答案");
        ((EditText) activity.findViewById(R.id.ksda_send_content_txt)).setText("1.A");
        ((android.widget.CheckBox) activity.findViewById(R.id.ksda_send_date_dingshi_txt)).setChecked(true);
        // With scheduled sending ticked and no time chosen, saving a draft stops at a toast and
        // sends nothing.
        activity.findViewById(R.id.ksda_send_canel_btn).performClick();
        assertEquals("请选择定时发送时间", ShadowToast.getTextOfLatestToast());
        assertTrue(rig.coded("00010087").isEmpty());

        ((android.widget.CheckBox) activity.findViewById(R.id.ksda_send_date_dingshi_txt)).setChecked(false);
        // With scheduling unticked, the same draft save goes through.
        activity.findViewById(R.id.ksda_send_canel_btn).performClick();
        HomeworkRig.waitFor(() -> ShadowToast.showedToast("答案草稿保存成功"));
        JsonObject saved = HomeworkRig.data(rig.coded("00010087").get(0));
        assertEquals("1", saved.get("isdraft").getAsString());
        // A saved draft carries isdraft "1" and sendstate "0".
        assertEquals("0", saved.get("sendstate").getAsString());
        // the drafts are asked for again
        HomeworkRig.waitFor(() -> rig.coded("00010091").size() == 1);
        assertEquals("1", HomeworkRig.data(rig.coded("00010091").get(0)).get("isdraft").getAsString());
    }

    @Test
    public void aPickedPictureAsksForAnUploadToken() throws Exception {
        rig.start();
        KSDAActivity activity = Robolectric.buildActivity(KSDAActivity.class).setup().get();
        activity.findViewById(R.id.ksda_fujian_txt).performClick();
        android.app.AlertDialog ways = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Item 1 of the attachment-source dialog starts a gallery pick, as the ACTION_PICK check
        // shows.
        ways.getListView().performItemClick(null, 1, 1);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick =
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_PICK, pick.intent.getAction());

        // A real 4×4 JPEG file gives the activity a picture it can open from the file Uri.
        java.io.File picture = new java.io.File(activity.getCacheDir(), "answer.jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        // Delivers the pick result to the activity as if the gallery had returned this file.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        // Receiving the picture leads to one request under 00010013, which the test name calls the
        // upload-token request.
        HomeworkRig.waitFor(() -> rig.coded("00010013").size() == 1);
    }
}
