/*
 * Robolectric tests for the weekly duty score review screen. The rig answers the term and a weekly
 * report holding original and revised scores per class. The screen lists only the classes of the
 * chosen grade, ordered by revised score from high to low. It refetches the report whenever the
 * check type, week or grade changes. Publish, save and recall are sent after a confirm dialog.
 * open() starts the rig with the grades passed in the Intent and waits until the two classes of
 * the first grade are shown. last() finds the latest request for a path, so each check sees the
 * screen's newest request.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyAuditingActivityTest {

    /**
     * Reassigned in saysWhyAPublishFails, so tearDown stops whichever rig is current.
     */
    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        String termStart = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 9L * 24 * 3600 * 1000));
        // The report lists c3, which belongs to no grade in the default open(), so it must not
        // appear; c2 carries flag true in its revised row.
        rig.server.answer("dygl/common/getCurrentSchoolYearTerm", DeYuRig.ok("{\"startTime\":\"" + termStart + "\",\"endTime\":\"2099-01-20\"}"))
                .answer("dygl/Report/getWeeklyReport", DeYuRig.ok("{\"status\":0,"
                        + "\"originalReports\":[{\"classUuid\":\"c1\",\"score\":\"3\"},{\"classUuid\":\"c2\",\"score\":\"5\"},{\"classUuid\":\"c3\",\"score\":\"1\"}],"
                        + "\"revisedReports\":[{\"classUuid\":\"c1\",\"score\":\"2\"},{\"classUuid\":\"c2\",\"score\":\"5\",\"flag\":true},{\"classUuid\":\"c3\",\"score\":\"1\"}]}"));
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private DeYuDutyAuditingActivity open() throws Exception {
        return open("");
    }

    /**
     * moreGrades is raw JSON spliced after the first grade, so it must begin with a comma.
     */
    private DeYuDutyAuditingActivity open(String moreGrades) throws Exception {
        rig.start();
        ArrayList<DeYuGradesAndClassesBean.DataBean> grades = new Gson().fromJson(
                "[{\"uuid\":\"g1\",\"name\":\"高一\",\"classes\":[{\"uuid\":\"c1\",\"name\":\"1班\"},{\"uuid\":\"c2\",\"name\":\"2班\"}]}" + moreGrades + "]",
                new TypeToken<ArrayList<DeYuGradesAndClassesBean.DataBean>>() { }.getType());
        ArrayList<CheckTypeAndItemsSettingsBean.DataBean> types = new ArrayList<>();
        // The single check type has id 5, and its name is what the check item label shows once it
        // is picked.
        types.add(new CheckTypeAndItemsSettingsBean.DataBean(5, "卫生"));
        Intent intent = new Intent().putExtra("AllClass", new HashMap<String, String>()).putExtra("gradeMap", grades)
                .putExtra("CheckItems", new HashMap<Integer, String>()).putExtra("CheckType", types);
        final DeYuDutyAuditingActivity activity = Robolectric.buildActivity(DeYuDutyAuditingActivity.class, intent).setup().get();
        final ListView scores = (ListView) activity.findViewById(R.id.check_listview);
        // Two rows confirms that c3 was filtered out of grade g1.
        DeYuRig.waitFor(() -> scores.getAdapter() != null && scores.getAdapter().getCount() == 2);
        return activity;
    }

    /**
     * Checks the confirm dialog's text before agreeing, so a wrong dialog fails the test and is
     * never accepted.
     */
    private static void confirm(String tips) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(tips, ((TextView) dialog.getWindow().findViewById(R.id.dialog_tips)).getText().toString());
        dialog.getWindow().findViewById(R.id.agree_leave).performClick();
    }

    /**
     * The loop runs over all requests without stopping, so the last match in the list wins.
     */
    private SchoolServer.Request last(String path) {
        SchoolServer.Request found = null;
        for (SchoolServer.Request r : rig.server.requests()) {
            if (r.path.endsWith(path)) {
                found = r;
            }
        }
        return found;
    }

    @Test
    public void ranksThisWeeksScoresThenPublishesAndRecalls() throws Exception {
        rig.server.answer("dygl/Report/publishWeeklyReport", DeYuRig.ok("null"))
                .answer("dygl/Report/recallWeeklyReport", DeYuRig.ok("null"));
        final DeYuDutyAuditingActivity activity = open();
        SchoolServer.Request asked = last("getWeeklyReport");
        // The first fetch uses the first grade and check type 0.
        assertEquals("g1", asked.params.get("grade"));
        assertEquals("0", asked.params.get("checkTypeId"));
        ListView classes = (ListView) activity.findViewById(R.id.class_listview);
        final ListView scores = (ListView) activity.findViewById(R.id.check_listview);
        // 2班, with revised score 5, is listed before 1班, with 2.
        assertEquals("2班", ((TextView) classes.getAdapter().getView(0, null, classes).findViewById(R.id.selecting)).getText().toString());
        assertEquals("5", ((TextView) scores.getAdapter().getView(0, null, scores).findViewById(R.id.item_name)).getText().toString());
        assertEquals("2", ((TextView) scores.getAdapter().getView(1, null, scores).findViewById(R.id.item_name)).getText().toString());

        // The adapter is replaced on refetch, so an identity change marks the new data.
        final Object shown = scores.getAdapter();
        activity.findViewById(R.id.dy_check_type).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
        // Position 1 in the type dialog is the type with id 5.
        types.performItemClick(null, 1, 1);
        DeYuRig.waitFor(() -> scores.getAdapter() != shown);
        assertEquals("5", last("getWeeklyReport").params.get("checkTypeId"));
        assertEquals("卫生", ((TextView) activity.findViewById(R.id.check_item)).getText().toString());

        activity.findViewById(R.id.deyu_publish).performClick();
        confirm("确认发布？");
        final TextView publish = (TextView) activity.findViewById(R.id.deyu_publish);
        // A successful publish turns the button into "撤销".
        DeYuRig.waitFor(() -> "撤销".contentEquals(publish.getText()));
        SchoolServer.Request sent = last("publishWeeklyReport");
        assertEquals("POST", sent.method);
        assertEquals("g1", sent.params.get("grade"));
        // A publish sends save=false and the revised rows, flag included.
        assertEquals("false", sent.params.get("save"));
        assertEquals("5", sent.params.get("checkTypeId"));
        assertTrue(sent.body, sent.body.contains("\"classUuid\":\"c2\",\"score\":\"5\",\"flag\":true"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The edit button is hidden once the report is published.
        assertEquals(View.GONE, activity.findViewById(R.id.deyu_edit).getVisibility());

        publish.performClick();
        confirm("确认撤销？");
        DeYuRig.waitFor(() -> "发布".contentEquals(publish.getText()));
        // A recall is sent with grade "all" even though one grade was shown.
        assertEquals("all", last("recallWeeklyReport").params.get("grade"));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesAnEditedScore() throws Exception {
        rig.server.answer("dygl/Report/publishWeeklyReport", DeYuRig.ok("null"));
        final DeYuDutyAuditingActivity activity = open();
        // In edit mode the edit button reads "保存".
        activity.findViewById(R.id.deyu_edit).performClick();
        assertEquals("保存", ((TextView) activity.findViewById(R.id.deyu_edit)).getText().toString());
        ListView scores = (ListView) activity.findViewById(R.id.check_listview);
        ((EditText) scores.getAdapter().getView(1, null, scores).findViewById(R.id.class_name)).setText("+8");

        activity.findViewById(R.id.btn_submit).performClick();
        DeYuRig.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        SchoolServer.Request sent = last("publishWeeklyReport");
        assertEquals("true", sent.params.get("save"));
        // The score is sent as "8", without the plus sign, and with save=true.
        assertTrue(sent.body, sent.body.contains("\"classUuid\":\"c1\",\"score\":\"8\""));
        // After saving, the edit button reads "编辑" again.
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.deyu_edit)).getText().toString());
    }

    @Test
    public void publishesEachGradeOfAllForAnEarlierWeek() throws Exception {
        rig.server.answer("dygl/Report/publishWeeklyReport", DeYuRig.ok("null"));
        // Adds grade g2 with class c3, so the c3 row in the report now belongs to a grade.
        final DeYuDutyAuditingActivity activity = open(",{\"uuid\":\"g2\",\"name\":\"高二\",\"classes\":[{\"uuid\":\"c3\",\"name\":\"1班\"}]}");
        final ListView scores = (ListView) activity.findViewById(R.id.check_listview);

        activity.findViewById(R.id.dy_check_date).performClick();
        ListView weeks = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
        // Position 1 in the week dialog is an earlier week than the current one.
        weeks.performItemClick(null, 1, 1);
        // The end of the week containing the date seven days back, taken from the second part of
        // the "&" pair.
        final String earlierEnd = TimeAndDateUtils.getFirstWeek(new SimpleDateFormat("yyyy-MM-dd").format(
                new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000))).split("&")[1];
        DeYuRig.waitFor(() -> earlierEnd.equals(last("getWeeklyReport").params.get("endDate")));

        final Object shown = scores.getAdapter();
        activity.findViewById(R.id.dy_check_class).performClick();
        ListView grades = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
        // The grade dialog holds both grades and one more entry.
        assertEquals(3, grades.getAdapter().getCount());
        // Position 2 selects all grades: the request is sent with grade "all" and all three
        // classes are listed.
        grades.performItemClick(null, 2, 2);
        DeYuRig.waitFor(() -> scores.getAdapter() != shown && scores.getAdapter().getCount() == 3);
        assertEquals("all", last("getWeeklyReport").params.get("grade"));

        activity.findViewById(R.id.deyu_publish).performClick();
        confirm("确认发布？");
        DeYuRig.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Publishing with "all" posts once per grade, each with that grade's classes and the
        // earlier week's end date.
        int posts = 0;
        for (SchoolServer.Request r : rig.server.requests()) {
            if (r.path.endsWith("publishWeeklyReport")) {
                posts++;
                assertEquals(earlierEnd, r.params.get("endDate"));
                if ("g2".equals(r.params.get("grade"))) {
                    assertTrue(r.body, r.body.contains("\"classUuid\":\"c3\"") && !r.body.contains("\"c1\""));
                } else {
                    assertEquals("g1", r.params.get("grade"));
                    assertTrue(r.body, r.body.contains("\"c1\"") && r.body.contains("\"c2\"") && !r.body.contains("\"c3\""));
                }
            }
        }
        assertEquals(2, posts);
    }

    @Test
    public void listsAClassThatHasNoOriginalReport() throws Exception {
        // c2 has only a revised report.
        rig.server.answer("dygl/Report/getWeeklyReport", DeYuRig.ok("{\"status\":0,"
                + "\"originalReports\":[{\"classUuid\":\"c1\",\"score\":\"3\"}],"
                + "\"revisedReports\":[{\"classUuid\":\"c1\",\"score\":\"2\"},{\"classUuid\":\"c2\",\"score\":\"4\"}]}"));
        DeYuDutyAuditingActivity activity = open();
        ListView classes = (ListView) activity.findViewById(R.id.class_listview);
        ListView scores = (ListView) activity.findViewById(R.id.check_listview);
        assertEquals("2班", ((TextView) classes.getAdapter().getView(0, null, classes).findViewById(R.id.selecting)).getText().toString());
        // c2's revised score of 4 is still ranked first and shown.
        assertEquals("4", ((TextView) scores.getAdapter().getView(0, null, scores).findViewById(R.id.item_name)).getText().toString());
        assertEquals("2", ((TextView) scores.getAdapter().getView(1, null, scores).findViewById(R.id.item_name)).getText().toString());
    }

    @Test
    public void saysWhyAPublishFails() throws Exception {
        // A raw reply with a non-success code; its msg is what the toast shows.
        rig.server.answer("dygl/Report/publishWeeklyReport", "{\"code\":\"2000\",\"msg\":\"本周已发布\"}");
        DeYuDutyAuditingActivity activity = open();
        activity.findViewById(R.id.deyu_publish).performClick();
        confirm("确认发布？");
        DeYuRig.waitFor(() -> "本周已发布".equals(ShadowToast.getTextOfLatestToast()));
        // A failed publish leaves the button reading "发布".
        assertEquals("发布", ((TextView) activity.findViewById(R.id.deyu_publish)).getText().toString());

        rig.stop();
        // The new rig has no publish answer, so the next publish request fails.
        rig = new DeYuRig().start();
        activity.findViewById(R.id.deyu_publish).performClick();
        confirm("确认发布？");
        // A request with no answer gets the generic failure toast instead of a server message.
        DeYuRig.waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savesAScoreTypedIntoARecycledRow() throws Exception {
        rig.server.answer("dygl/Report/publishWeeklyReport", DeYuRig.ok("null"));
        final DeYuDutyAuditingActivity activity = open();
        activity.findViewById(R.id.deyu_edit).performClick();
        ListView scores = (ListView) activity.findViewById(R.id.check_listview);
        // the row first drawn for 2班 is handed back for 1班
        View row = scores.getAdapter().getView(1, scores.getAdapter().getView(0, null, scores), scores);
        ((EditText) row.findViewById(R.id.class_name)).setText("+8");

        activity.findViewById(R.id.btn_submit).performClick();
        DeYuRig.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        SchoolServer.Request sent = last("publishWeeklyReport");
        assertTrue(sent.body, sent.body.contains("\"classUuid\":\"c1\",\"score\":\"8\""));
        // c2 keeps its revised score of 5, so the text typed into the reused row did not reach it.
        assertTrue(sent.body, sent.body.contains("\"classUuid\":\"c2\",\"score\":\"5\""));
    }
}
