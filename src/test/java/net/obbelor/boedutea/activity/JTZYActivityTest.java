/*
 * Robolectric tests of the homework sending screen. It loads the teacher's subjects with business
 * code 00010094 and takes recipients from a SendObjectAdd event on the EventBus. It then sends the
 * homework, or saves it as a draft, with 00010086. Tests register canned replies and build the
 * activity through an ActivityController so they can pause and resume it. They read the JSON the
 * app sent through HomeworkRig.data.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.PersonStuItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;

/** 发布作业: the teacher's subjects, the picked students and sending the homework. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JTZYActivityTest {

    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Students picked on the selection screen (FSDXPersonActivity). */
    private static void pickStudent() {
        // One student, s9, is marked selected. Together with type and objecttype "2" and class c1,
        // this forms the map the screen reads from the event.
        List<PersonStuItem> students = new ArrayList<>();
        PersonStuItem s9 = new Gson().fromJson("{\"stuid\":\"s9\",\"stuname\":\"小明\"}", PersonStuItem.class);
        s9.setSelect(true);
        students.add(s9);
        Map<String, Object> picked = new HashMap<>();
        picked.put("type", "2");
        picked.put("objecttype", "2");
        picked.put("classcode", "c1");
        picked.put("value", students);
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.SendObjectAdd);
        event.setMsg(picked);
        // Posting on the default bus reaches the activity only once it has registered, so callers
        // post after setup().
        EventBus.getDefault().post(event);
    }

    @Test
    public void sendsHomeworkOfThePickedSubjectToThePickedStudents() throws Exception {
        rig.start();
        rig.server.answerCode("00010094", "{\"resultCode\":\"S00001\",\"data\":[{\"subjectid\":\"m1\",\"subjectname\":\"数学\"},"
                + "{\"subjectid\":\"y1\",\"subjectname\":\"语文\"}]}");
        rig.server.answerCode("00010086", "{\"resultCode\":\"S00001\"}");
        ActivityController<JTZYActivity> controller = Robolectric.buildActivity(JTZYActivity.class).setup();
        final JTZYActivity activity = controller.get();
        // Waits for the subject request so the popup can later be filled from its reply.
        HomeworkRig.waitFor(() -> rig.coded("00010094").size() == 1);

        pickStudent();
        // The recipient text is read after a pause and resume, which is when the screen is
        // expected to apply the event.
        controller.pause().resume();
        assertEquals("小明", ((TextView) activity.findViewById(R.id.jtzy_send_input_object_txt)).getText().toString());

        activity.findViewById(R.id.jtzy_send_ok_btn).performClick();
        // No subject has been picked yet, so sending stops at a toast.
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        // Each poll clicks the course text again, which opens a new popup, until one shows both
        // subjects from the reply.
        HomeworkRig.waitFor(() -> {
            activity.findViewById(R.id.jtzy_send_course_txt).performClick();
            ListView lv = ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv;
            return lv.getAdapter() != null && lv.getAdapter().getCount() == 2;
        });
        ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv.performItemClick(null, 1, 1);
        ((EditText) activity.findViewById(R.id.jtzy_send_title_txt)).setText("背诵古诗");
        ((EditText) activity.findViewById(R.id.jtzy_send_content_txt)).setText("静夜思");
        // Sends after position 1 (语文, y1) was picked and the title and content were filled in.
        activity.findViewById(R.id.jtzy_send_ok_btn).performClick();
        HomeworkRig.waitFor(() -> ShadowToast.showedToast("作业发布成功"));

        JsonObject sent = HomeworkRig.data(rig.coded("00010086").get(0));
        assertEquals("y1", sent.get("hwcourse").getAsString());
        // Each picked id is followed by a comma, so one student gives "s9,".
        assertEquals("s9,", sent.get("objectid").getAsString());
        assertEquals("c1", sent.get("selectclass").getAsString());
        assertEquals("背诵古诗", sent.get("hwtitle").getAsString());
        // The OK button sends isdraft "0"; the draft button in the next test sends "1".
        assertEquals("0", sent.get("isdraft").getAsString());
    }

    @Test
    public void savesHomeworkAsADraft() throws Exception {
        rig.start();
        rig.server.answerCode("00010094", "{\"resultCode\":\"S00001\",\"data\":[{\"subjectid\":\"m1\",\"subjectname\":\"数学\"}]}");
        rig.server.answerCode("00010086", "{\"resultCode\":\"S00001\"}");
        // 00010090 answers with an empty list; a request with that code follows the draft save.
        rig.server.answerCode("00010090", "{\"resultCode\":\"S00001\",\"data\":[]}");
        ActivityController<JTZYActivity> controller = Robolectric.buildActivity(JTZYActivity.class).setup();
        final JTZYActivity activity = controller.get();
        pickStudent();
        controller.pause().resume();
        // Only one subject comes back, so the popup is complete at one row and position 0 picks
        // m1.
        HomeworkRig.waitFor(() -> {
            activity.findViewById(R.id.jtzy_send_course_txt).performClick();
            ListView lv = ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv;
            return lv.getAdapter() != null && lv.getAdapter().getCount() == 1;
        });
        ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.jtzy_send_title_txt)).setText("口算练习");
        // The draft button also demands content, so a title alone is refused before any request.
        activity.findViewById(R.id.jtzy_send_canel_btn).performClick();
        assertEquals("请输入作业内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.jtzy_send_content_txt)).setText("第5页");
        activity.findViewById(R.id.jtzy_send_canel_btn).performClick();
        HomeworkRig.waitFor(() -> ShadowToast.showedToast("作业草稿保存成功"));

        JsonObject saved = HomeworkRig.data(rig.coded("00010086").get(0));
        assertEquals("1", saved.get("isdraft").getAsString());
        assertEquals("m1", saved.get("hwcourse").getAsString());
        // The 00010090 request comes after the save, so it is awaited separately; it also carries
        // isdraft 1.
        HomeworkRig.waitFor(() -> rig.coded("00010090").size() == 1);
        assertEquals("1", HomeworkRig.data(rig.coded("00010090").get(0)).get("isdraft").getAsString());
    }

    @Test
    public void sendingWhenNoSubjectCameAsksForASubject() throws Exception {
        rig.start();
        // S00002 leaves no subjects, so the course text reads 暂无科目数据 and no subject can be picked.
        rig.server.answerCode("00010094", "{\"resultCode\":\"S00002\",\"description\":\"暂无数据\"}");
        rig.server.answerCode("00010086", "{\"resultCode\":\"S00001\"}");
        ActivityController<JTZYActivity> controller = Robolectric.buildActivity(JTZYActivity.class).setup();
        final JTZYActivity activity = controller.get();
        HomeworkRig.waitFor(() -> "暂无科目数据".equals(((TextView) activity.findViewById(R.id.jtzy_send_course_txt)).getText().toString()));
        pickStudent();
        controller.pause().resume();
        ((EditText) activity.findViewById(R.id.jtzy_send_title_txt)).setText("背诵古诗");
        ((EditText) activity.findViewById(R.id.jtzy_send_content_txt)).setText("静夜思");
        activity.findViewById(R.id.jtzy_send_ok_btn).performClick();
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        // The toast stops the send, so no 00010086 request reaches the server.
        assertTrue(rig.coded("00010086").isEmpty());
    }

    @Test
    public void returningWithNoStudentPickedLeavesTheRecipientsEmpty() throws Exception {
        rig.start();
        rig.server.answerCode("00010094", "{\"resultCode\":\"S00001\",\"data\":[{\"subjectid\":\"m1\",\"subjectname\":\"数学\"}]}");
        ActivityController<JTZYActivity> controller = Robolectric.buildActivity(JTZYActivity.class).setup();
        Map<String, Object> picked = new HashMap<>();
        picked.put("type", "2");
        picked.put("objecttype", "2");
        picked.put("classcode", "c1");
        // An empty student list inside an otherwise complete event.
        picked.put("value", new ArrayList<PersonStuItem>());
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.SendObjectAdd);
        event.setMsg(picked);
        EventBus.getDefault().post(event);
        controller.pause().resume();
        // With no student picked, the recipient text stays empty.
        assertEquals("", ((TextView) controller.get().findViewById(R.id.jtzy_send_input_object_txt)).getText().toString());
    }
}
