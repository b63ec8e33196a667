/*
 * Checks the "my checks" screen end to end under Robolectric against the scripted server in
 * DeYuRig. Each test registers answers by request path, then calls open(), which starts the
 * server, launches the activity with the extras the duty check screen sends, and waits until both
 * the record list and the summary panel are filled. Tests then build rows through the adapter,
 * click rows and buttons, and assert on the intents the activity starts, the toasts it shows and
 * the params each request carried. Answers must be registered before open(), because the screen
 * sends its requests as soon as it is created.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyMyCheckActivityTest {

    /**
     * A fresh rig for every test, stopped again in tearDown, so scripted answers and recorded
     * requests never leak between tests.
     */
    private DeYuRig rig;
    /**
     * Today's date in the same yyyy-MM-dd form the screen sends as its "date" param. The tests
     * compare that param and the "currentDate" extra against it.
     */
    private String today;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Every test shares this summary answer. Its "active" text ends up in the screen's
        // record_original view, and its "passive" text is passed on when the summary screen is
        // opened.
        rig.server.answer("dygl/CheckSetting/getCheckSummary", DeYuRig.ok("{\"active\":\"卫生好\",\"passive\":\"有纸屑\"}"));
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * The three maps resolve a record's ids to display text. classUuid "c1" gives "高一3班",
     * checkItemId 9 gives "卫生$地面", and createUser "t1" gives the teacher named "王芳". The item map
     * is keyed by Integer, not String, to match the record's numeric checkItemId.
     */
    private DeYuDutyMyCheckActivity open() throws Exception {
        rig.start();
        HashMap<String, String> classes = new HashMap<>();
        classes.put("c1", "高一3班");
        HashMap<Integer, String> items = new HashMap<>();
        items.put(9, "卫生$地面");
        HashMap<String, AllTeachersBean.DataBean> teachers = new HashMap<>();
        // The teacher bean is parsed with Gson, so only uuid and name are set on it.
        teachers.put("t1", new Gson().fromJson("{\"uuid\":\"t1\",\"name\":\"王芳\"}", AllTeachersBean.DataBean.class));
        // What the duty check screen sends.
        Intent intent = new Intent().putExtra("CheckItems", items).putExtra("classMap", classes)
                .putExtra("AllTeacher", teachers).putExtra("isSubmitSummary", true);
        // setup() runs the activity through create, start and resume. The two loads finish later,
        // so waitFor polls until the list has an adapter and summary_ly is visible. Only then do
        // the tests begin.
        final DeYuDutyMyCheckActivity activity = Robolectric.buildActivity(DeYuDutyMyCheckActivity.class, intent).setup().get();
        DeYuRig.waitFor(() -> checks(activity).getAdapter() != null
                && activity.findViewById(R.id.summary_ly).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static ListView checks(DeYuDutyMyCheckActivity activity) {
        return (ListView) activity.findViewById(R.id.deyu_my_check_listview);
    }

    /**
     * Reads the newest dialog, so it must be called right after the click that opened the delete
     * prompt. It checks the prompt text and then presses the agree button.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认删除？", ((TextView) dialog.getWindow().findViewById(R.id.dialog_tips)).getText().toString());
        dialog.getWindow().findViewById(R.id.agree_leave).performClick();
    }

    @Test
    public void showsTodaysChecksAndSummaryAndOpensThem() throws Exception {
        // One record, id 11, whose class, item and creator all resolve through the maps built in
        // open().
        rig.server.answer("dygl/CheckSetting/getMyCheckRecords", DeYuRig.ok("[{\"id\":11,\"classUuid\":\"c1\",\"checkItemId\":9,\"score\":\"-2\",\"createUser\":\"t1\"}]"));
        DeYuDutyMyCheckActivity activity = open();
        // By default both loads ask for today's records and today's summary.
        assertEquals(today, rig.request("getMyCheckRecords").params.get("date"));
        assertEquals(today, rig.request("getCheckSummary").params.get("date"));
        assertEquals("卫生好", ((TextView) activity.findViewById(R.id.record_original)).getText().toString());
        ListView list = checks(activity);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("高一3班", ((TextView) row.findViewById(R.id.deyu_record_title)).getText().toString());
        // The item name "卫生$地面" is split at "$". The part before it goes to record_original and
        // the part after it to record_new.
        assertEquals("卫生", ((TextView) row.findViewById(R.id.record_original)).getText().toString());
        assertEquals("地面", ((TextView) row.findViewById(R.id.record_new)).getText().toString());

        // A row click opens the detail screen. The teacher's name is looked up from createUser
        // "t1", and the record's id is passed as an int.
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuMyCheckDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("王芳", detail.getStringExtra("checkTeacher"));
        assertEquals(11, detail.getIntExtra("recordId", 0));

        // The right-hand action button opens the summary editor with the loaded passive text and
        // the date on show.
        activity.findViewById(R.id.common_rightaction).performClick();
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("有纸屑", summary.getStringExtra("passive"));
        assertEquals(today, summary.getStringExtra("currentDate"));

        // The summary panel is reached by position, as the last child of the content root's first
        // child. Adding a view after it in the layout would make this click hit something else.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuTeaSummareActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("卫生好", read.getStringExtra("active"));
    }

    @Test
    public void deletesACheckAndTheSummary() throws Exception {
        // answer returns the server, so the calls chain. The record delete answers through
        // ok("null") and the toast shows the fixed text "删除成功". The summary delete is a raw body
        // with code "0", and its msg is toasted as it stands.
        rig.server.answer("dygl/CheckSetting/getMyCheckRecords", DeYuRig.ok("[{\"id\":11,\"classUuid\":\"c1\",\"checkItemId\":9,\"score\":\"-2\",\"createUser\":\"t1\"}]"))
                .answer("dygl/CheckSetting/deleteCheckRecord", DeYuRig.ok("null"))
                .answer("dygl/CheckSetting/deleteCheckSummary", "{\"code\":\"0\",\"msg\":\"小结已删除\"}");
        final DeYuDutyMyCheckActivity activity = open();
        final ListView list = checks(activity);
        // leave_back inside a row is that record's delete button. At activity level the same id is
        // the summary's delete button, which is clicked below.
        list.getAdapter().getView(0, null, list).findViewById(R.id.leave_back).performClick();
        confirm();
        // The row is only removed after the server answers, so the test waits for the count to
        // reach zero before checking the id that was sent.
        DeYuRig.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("11", rig.request("deleteCheckRecord").params.get("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.leave_back).performClick();
        confirm();
        DeYuRig.waitFor(() -> activity.findViewById(R.id.summary_ly).getVisibility() == View.GONE);
        assertEquals(today, rig.request("deleteCheckSummary").params.get("date"));
        assertEquals("小结已删除", ShadowToast.getTextOfLatestToast());
        // Once the summary is deleted, its panel is hidden and its text cleared.
        assertEquals("", ((TextView) activity.findViewById(R.id.record_original)).getText().toString());
    }

    @Test
    public void loadsAnotherDayAndShowsTheServersRefusal() throws Exception {
        // A refusal body with code "2000" has its msg toasted. The list still gets an adapter,
        // empty here, which open()'s wait needs.
        rig.server.answer("dygl/CheckSetting/getMyCheckRecords", "{\"code\":\"2000\",\"msg\":\"无检查记录\"}");
        final DeYuDutyMyCheckActivity activity = open();
        assertEquals("无检查记录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, checks(activity).getAdapter().getCount());

        // time_btn reads the picked date from tv_result. A month-only value such as "2020-10" is
        // rejected with a toast, and the dialog stays open for a second try.
        activity.findViewById(R.id.dy_check_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.getWindow().findViewById(R.id.tv_result)).setText("2020-10");
        dialog.getWindow().findViewById(R.id.time_btn).performClick();
        assertEquals("请选择具体时间", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.getWindow().findViewById(R.id.tv_result)).setText("2020-10-13");
        dialog.getWindow().findViewById(R.id.time_btn).performClick();
        // The date label shows weekday and MM-dd. 2020-10-13 is a Tuesday, so it reads "星期二
        // (10-13)".
        assertEquals("星期二 (10-13)", ((TextView) activity.findViewById(R.id.dy_check_date)).getText().toString());
        // Four requests in all: the records and summary loads at launch for today, then both loads
        // again for the picked day. Exactly two of them carrying 2020-10-13 shows that both were
        // reloaded.
        DeYuRig.waitFor(() -> rig.server.requests().size() == 4);
        int onDay = 0;
        for (schoolserver.SchoolServer.Request r : rig.server.requests()) {
            if ("2020-10-13".equals(r.params.get("date"))) {
                onDay++;
            }
        }
        assertEquals(2, onDay);
    }

    @Test
    public void showsAndOpensACheckWhoseItemAndTeacherAreUnknown() throws Exception {
        // Item 8 and creator "t9" are absent from the maps built in open(). Only the class
        // resolves.
        rig.server.answer("dygl/CheckSetting/getMyCheckRecords", DeYuRig.ok("[{\"id\":12,\"classUuid\":\"c1\",\"checkItemId\":8,\"score\":\"-1\",\"createUser\":\"t9\"}]"));
        rig.server.answer("dygl/CheckSetting/getCheckRecord", DeYuRig.ok("{\"id\":12,\"classUuid\":\"c1\",\"checkItemId\":8,\"score\":\"-1\",\"memo\":\"地面有纸屑\"}"));
        DeYuDutyMyCheckActivity activity = open();
        ListView list = checks(activity);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("高一3班", ((TextView) row.findViewById(R.id.deyu_record_title)).getText().toString());
        // An unknown item leaves the item text empty instead of failing the row.
        assertEquals("", ((TextView) row.findViewById(R.id.record_original)).getText().toString());

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An unknown creator is sent on as an empty teacher name.
        assertEquals("", next.getStringExtra("checkTeacher"));
        assertEquals(12, next.getIntExtra("recordId", 0));
        // The detail screen is built from the very intent the click produced. It fetches
        // getCheckRecord for record 12, so the test waits for the memo to arrive before checking
        // that the item label stayed empty.
        final DeYuMyCheckDetailActivity detail = Robolectric.buildActivity(DeYuMyCheckDetailActivity.class, next).setup().get();
        final TextView memo = (TextView) detail.findViewById(R.id.dy_submit_beizhu);
        DeYuRig.waitFor(() -> memo.getText().length() > 0);
        assertEquals("", ((TextView) detail.findViewById(R.id.dy_submit_item)).getText().toString());
    }
}
