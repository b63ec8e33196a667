/*
 * Drives the student-comment screen with Robolectric against a rig whose server answers by request
 * code. Each test starts the rig, stores the teacher's classes in UserInfoCache and registers
 * canned answers before it creates the activity, so the screen's first requests already find their
 * answers. Assertions read the sent requests back out of the rig by code and check their JSON data
 * fields. The UI is read through toasts, the newest popup window's list, and the adapters wrapped
 * inside the pull-to-refresh lists. The screen checks its inputs in a fixed order: student, then
 * title, then content.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 学生评语: writing a comment for a student of the teacher's class, the sent comments and the drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XSPYActivityTest {

    /**
     * JUnit builds a new instance of the class for every test, so each test gets its own rig.
     */
    private final HomeworkRig rig = new HomeworkRig();

    /**
     * Runs after every test, including failed ones, so the rig is always stopped.
     */
    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Starts the rig and seeds one class, c1. It then answers the four codes the screen uses:
     * 00010083 with one student, s9; 00010092 with one comment whose seid is 7; 00010088 and
     * 00010099 with a bare success code. A test that needs other answers has to repeat these steps
     * itself, as the last test does.
     */
    private XSPYActivity open() {
        rig.start();
        // The class label on screen is gradename followed by classname, so this entry shows as
        // 一年级1班.
        UserInfoCache.getInstance().setCLASSVALUE("[{\"classcode\":\"c1\",\"classname\":\"1班\",\"gradename\":\"一年级\"}]");
        rig.server.answerCode("00010083", "{\"resultCode\":\"S00001\",\"data\":[{\"stuid\":\"s9\",\"stuname\":\"小明\"}]}");
        rig.server.answerCode("00010092", "{\"resultCode\":\"S00001\",\"data\":[{\"seid\":7,\"setitle\":\"期末评语\","
                + "\"realName\":\"小红\",\"createtime\":\"2026-12-01 08:00\"}]}");
        rig.server.answerCode("00010088", "{\"resultCode\":\"S00001\"}");
        rig.server.answerCode("00010099", "{\"resultCode\":\"S00001\"}");
        // The activity is created only after the answers are registered. Its requests are
        // asynchronous, so the tests wait on their effects rather than checking at once.
        return Robolectric.setupActivity(XSPYActivity.class);
    }

    @Test
    public void sendsACommentToThePickedStudent() throws Exception {
        final XSPYActivity activity = open();
        assertEquals("一年级1班", ((TextView) activity.findViewById(R.id.xspy_send_tv_class_txt)).getText().toString());
        // Waits until exactly one 00010083 request is recorded before reading its classCode.
        HomeworkRig.waitFor(() -> rig.coded("00010083").size() == 1);
        // The students are asked for by the code of the class chosen by default, the only one in
        // the cache.
        assertEquals("c1", HomeworkRig.data(rig.coded("00010083").get(0)).get("classCode").getAsString());

        // With no student chosen, OK is turned down with a toast before any other field is looked
        // at.
        activity.findViewById(R.id.xspy_send_ok_btn).performClick();
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());

        // the student popup is filled once the class's students have arrived
        HomeworkRig.waitFor(() -> {
            // The condition is retried until the newest popup lists one student. Each retry clicks
            // again so that a fresh popup is built once the students are in.
            activity.findViewById(R.id.xspy_send_tv_student_txt).performClick();
            ListView lv = ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv;
            return lv.getAdapter() != null && lv.getAdapter().getCount() == 1;
        });
        ListView students = ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv;
        // Row 0 puts that student's name into the student field. Its stuid, s9, becomes the
        // studentId sent later.
        students.performItemClick(null, 0, 0);
        assertEquals("小明", ((TextView) activity.findViewById(R.id.xspy_send_tv_student_txt)).getText().toString());

        activity.findViewById(R.id.xspy_send_ok_btn).performClick();
        // With a student chosen but no title, the title toast comes next.
        assertEquals("请输入评语标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.xspy_send_title_txt)).setText("期末评语");
        ((EditText) activity.findViewById(R.id.xspy_send_content_txt)).setText("认真踏实");
        // Valid input is sent with code 00010088. Success shows only as a toast, so the test waits
        // on it.
        activity.findViewById(R.id.xspy_send_ok_btn).performClick();
        HomeworkRig.waitFor(() -> "评语发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The first 00010088 request carries the chosen student, the typed title and content
        // (seComment), isDraft 0 and flag add.
        JsonObject sent = HomeworkRig.data(rig.coded("00010088").get(0));
        assertEquals("s9", sent.get("studentId").getAsString());
        assertEquals("期末评语", sent.get("seTitle").getAsString());
        assertEquals("认真踏实", sent.get("seComment").getAsString());
        assertEquals("0", sent.get("isDraft").getAsString());
        assertEquals("add", sent.get("flag").getAsString());
    }

    @Test
    public void listsTheSentCommentsAndDeletesOne() throws Exception {
        XSPYActivity activity = open();
        // The centre radio button switches to the list of sent comments, which is loaded with
        // 00010092.
        activity.findViewById(R.id.xspy_radiobtn_center).performClick();
        // The PullToRefreshListView holds an inner ListView. Its adapter is a
        // HeaderViewListAdapter, so the number of comments is the count of the adapter it wraps.
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.xspy_list_list)).getRefreshableView();
        HomeworkRig.waitFor(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);

        // getView builds the row straight from the adapter, so its buttons can be clicked without
        // laying out the list.
        View row = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("期末评语", ((TextView) row.findViewById(R.id.xspy_list_item_layout_txt_title)).getText().toString());
        // The delete action sends 00010099 and reports success with a toast.
        row.findViewById(R.id.xspy_list_item_layout_action_del).performClick();
        HomeworkRig.waitFor(() -> "评语删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The seids value is each seid followed by a semicolon, so deleting comment 7 sends "7;".
        // A single deletion still ends with the separator.
        assertEquals("7;", HomeworkRig.data(rig.coded("00010099").get(0)).get("seids").getAsString());
        // Right after the success toast the wrapped adapter is empty, even though the 00010092
        // answer still holds one comment.
        assertEquals(0, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void savesADraftAndOpensItForEditing() throws Exception {
        final XSPYActivity activity = open();
        HomeworkRig.waitFor(() -> {
            activity.findViewById(R.id.xspy_send_tv_student_txt).performClick();
            ListView lv = ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv;
            return lv.getAdapter() != null && lv.getAdapter().getCount() == 1;
        });
        ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.xspy_send_title_txt)).setText("期中评语");
        // The cancel button saves a draft and checks the fields too. With a title but no content,
        // it stops at the content toast.
        activity.findViewById(R.id.xspy_send_canel_btn).performClick();
        assertEquals("请输入评语内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.xspy_send_content_txt)).setText("进步很大");
        activity.findViewById(R.id.xspy_send_canel_btn).performClick();
        HomeworkRig.waitFor(() -> "评语草稿保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A draft goes out under the same code, 00010088, as a sent comment. The two differ only
        // by isDraft 1.
        assertEquals("1", HomeworkRig.data(rig.coded("00010088").get(0)).get("isDraft").getAsString());

        // The right radio button opens the drafts list. The canned 00010092 answer returns the
        // same comment, seid 7, for drafts too.
        activity.findViewById(R.id.xspy_radiobtn_right).performClick();
        final ListView drafts = ((PullToRefreshListView) activity.findViewById(R.id.draft_three_list)).getRefreshableView();
        HomeworkRig.waitFor(() -> ((android.widget.HeaderViewListAdapter) drafts.getAdapter()).getWrappedAdapter().getCount() == 1);
        // 00010092 may be recorded more than once, so the loop ORs over every request and passes
        // if any of them asked with isdraft 1.
        boolean askedForDrafts = false;
        for (schoolserver.SchoolServer.Request r : rig.coded("00010092")) {
            askedForDrafts |= "1".equals(HomeworkRig.data(r).get("isdraft").getAsString());
        }
        assertEquals(true, askedForDrafts);
        View row = ((android.widget.HeaderViewListAdapter) drafts.getAdapter()).getWrappedAdapter().getView(0, null, drafts);
        // Tapping a draft's content area opens XSPYUpdateActivity.
        row.findViewById(R.id.xspy_list_item_layout_content).performClick();
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XSPYUpdateActivity.class.getName(), next.getComponent().getClassName());
        // The whole item travels as a Serializable under activity_params, carrying seid 7.
        assertEquals(7, ((net.obbelor.boedutea.entity.XSPYItem) next.getSerializableExtra("activity_params")).getSeid());
    }

    @Test
    public void searchesTheSentCommentsByTitle() throws Exception {
        XSPYActivity activity = open();
        activity.findViewById(R.id.xspy_radiobtn_center).performClick();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.xspy_list_list)).getRefreshableView();
        HomeworkRig.waitFor(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // Counting first lets the test find the request the search adds, apart from the first
        // load.
        final int before = rig.coded("00010092").size();
        ((EditText) activity.findViewById(R.id.xspy_list_input_txt)).setText("期末");
        activity.findViewById(R.id.xspy_list_search_btn).performClick();
        HomeworkRig.waitFor(() -> rig.coded("00010092").size() == before + 1);
        JsonObject asked = HomeworkRig.data(rig.coded("00010092").get(before));
        // The search sends the typed text as setitle, stays on sent comments with isdraft 0, and
        // sends seid -1.
        assertEquals("期末", asked.get("setitle").getAsString());
        assertEquals("0", asked.get("isdraft").getAsString());
        assertEquals("-1", asked.get("seid").getAsString());
    }

    @Test
    public void pickingAnotherClassDropsTheStudentOfTheFirst() throws Exception {
        // Built by hand because two classes are needed, and 00010092 answers with an empty list
        // here.
        rig.start();
        UserInfoCache.getInstance().setCLASSVALUE("[{\"classcode\":\"c1\",\"classname\":\"1班\",\"gradename\":\"一年级\"},"
                + "{\"classcode\":\"c2\",\"classname\":\"2班\",\"gradename\":\"一年级\"}]");
        rig.server.answerCode("00010083", "{\"resultCode\":\"S00001\",\"data\":[{\"stuid\":\"s9\",\"stuname\":\"小明\"}]}");
        rig.server.answerCode("00010088", "{\"resultCode\":\"S00001\"}");
        rig.server.answerCode("00010092", "{\"resultCode\":\"S00001\",\"data\":[]}");
        final XSPYActivity activity = Robolectric.setupActivity(XSPYActivity.class);
        HomeworkRig.waitFor(() -> {
            activity.findViewById(R.id.xspy_send_tv_student_txt).performClick();
            ListView lv = ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv;
            return lv.getAdapter() != null && lv.getAdapter().getCount() == 1;
        });
        ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv.performItemClick(null, 0, 0);
        // In the class popup, row 1 is c2, so picking it switches the class label to 一年级2班.
        activity.findViewById(R.id.xspy_send_tv_class_txt).performClick();
        ((MenuMore_PopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv.performItemClick(null, 1, 1);
        assertEquals("一年级2班", ((TextView) activity.findViewById(R.id.xspy_send_tv_class_txt)).getText().toString());
        ((EditText) activity.findViewById(R.id.xspy_send_title_txt)).setText("期末评语");
        ((EditText) activity.findViewById(R.id.xspy_send_content_txt)).setText("认真踏实");
        // Changing the class clears the chosen student. OK then shows the student toast again, and
        // no 00010088 request is ever recorded.
        activity.findViewById(R.id.xspy_send_ok_btn).performClick();
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        assertTrue(rig.coded("00010088").isEmpty());
    }
}
