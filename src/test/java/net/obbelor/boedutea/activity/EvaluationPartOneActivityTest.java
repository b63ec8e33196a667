/*
 * Walks through the teacher evaluation flow under Robolectric. A part screen loads one page of a
 * template and hands off to a detail screen, where each class or leader is rated and the ratings
 * are submitted. The flow then either returns to the part screen for the next page or opens the
 * finish screen, which leads back to the home screen. Template id 3 runs the class requests and id
 * 5 the leader requests. fromMain builds the intent the home screen sends, and page builds a
 * successful page answer. Each test seeds the server before rig.start() and checks the query
 * params and JSON bodies that the server recorded.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.jspj.JspjHomeBean;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EvaluationPartOneActivityTest {

    private AlbumRig rig;

    /**
     * Only creates the rig. Each test seeds its own answers and calls start() itself.
     */
    @Before
    public void setUp() {
        rig = new AlbumRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The intent EvaluationMainActivity sends for one template (id 3 or 5) with `done` pages done. */
    private static Intent fromMain(int partId, int pages, int done) {
        // Parsing through Gson gives the templateVOList extra the same bean type that the home
        // screen gets from its own answer.
        JspjHomeBean home = new Gson().fromJson("{\"result\":{\"templateVOList\":[{\"id\":" + partId
                + ",\"templateName\":\"x\",\"totalCountPage\":" + pages + "}]}}", JspjHomeBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), EvaluationPartOneActivity.class)
                .putExtra("partId", partId).putExtra("totalCountPage", pages)
                .putExtra("evalutationPart", partId).putExtra("evalutationPartPage", done)
                .putExtra("templateVOList", (Serializable) home.getResult().getTemplateVOList());
    }

    /**
     * The answer carries currentIndex, totalCount, templateType and element uuid e plus the index.
     * The standard text holds two items joined by #, which the part screen lists as two rows.
     */
    private static String page(int index, int total, int type) {
        return "{\"status\":\"SUCCESS\",\"result\":{\"title\":\"评价\",\"topTitle\":\"班级风貌\",\"dimensionName\":\"纪律\","
                + "\"dimensionIndexTitle\":\"维度" + index + "\",\"dimensionStandard\":\"安静#守时\",\"currentIndex\":" + index
                + ",\"totalCount\":" + total + ",\"templateType\":" + type + ",\"elementuuid\":\"e" + index + "\"}}";
    }

    @Test
    public void ratesEveryClassOfTheLastPageAndReachesTheFinishScreen() throws Exception {
        // Class part page 2 of 2. Of the two classes only c1 already has a result.
        rig.server.answer("bets/api/bets/showClassStyle.action", page(2, 2, 3))
                .answer("bets/api/bets/showLeaderElement.action", "{\"status\":\"SUCCESS\",\"result\":["
                        + "{\"classuuid\":\"c1\",\"gradeName\":\"初一\",\"className\":\"1班\",\"courseName\":\"语文\",\"result\":\"A\"},"
                        + "{\"classuuid\":\"c2\",\"gradeName\":\"初一\",\"className\":\"2班\",\"courseName\":\"数学\"}]}")
                .answer("bets/api/bets/commitClassStyle.action", "{\"status\":\"SUCCESS\"}");
        rig.start();
        // One page of two is done, so the part screen asks for page 2.
        EvaluationPartOneActivity part = Robolectric.buildActivity(EvaluationPartOneActivity.class, fromMain(3, 2, 1)).setup().get();
        final ListView standards = (ListView) part.findViewById(R.id.lv_dim_standard);
        AlbumRig.waitFor(() -> standards.getAdapter() != null);
        assertEquals(2, standards.getAdapter().getCount());
        assertEquals("2", rig.last("/bets/api/bets/showClassStyle.action").params.get("currentIndex"));

        // Start opens the class detail for a result. The detail then loads the classes for the
        // page's dimension name.
        part.findViewById(R.id.bt_start).performClick();
        Intent next = shadowOf(part).getNextStartedActivityForResult().intent;
        assertEquals(EvaluationPartOneDeatilActivity.class.getName(), next.getComponent().getClassName());
        final EvaluationPartOneDeatilActivity detail = Robolectric.buildActivity(EvaluationPartOneDeatilActivity.class, next).setup().get();
        final ListView classes = (ListView) detail.findViewById(R.id.select_listview);
        AlbumRig.waitFor(() -> classes.getAdapter() != null);
        assertEquals("纪律", rig.last("/bets/api/bets/showLeaderElement.action").params.get("elementName"));

        // the second class is not rated yet: nothing is sent
        detail.findViewById(R.id.bt_jspj_submit).performClick();
        // Submit only checks that every row is rated, so it toasts and sends nothing.
        assertEquals("请完善选项", ShadowToast.getTextOfLatestToast());
        assertNull(rig.last("/bets/api/bets/commitClassStyle.action"));

        // Checking good on row 1 sends B for c2 under the page's element e2. Since this is the
        // last page, a successful commit finishes the detail and opens the finish screen with the
        // top title.
        View row = classes.getAdapter().getView(1, null, classes);
        ((RadioGroup) row.findViewById(R.id.rg_select)).check(R.id.rb_good);
        detail.findViewById(R.id.bt_jspj_submit).performClick();
        AlbumRig.waitFor(() -> detail.isFinishing());
        String body = rig.last("/bets/api/bets/commitClassStyle.action").body;
        assertTrue(body, body.contains("\"classUuid\":\"c2\",\"evaluateElementUuid\":\"e2\",\"result\":\"B\""));
        Intent finish = shadowOf(detail).getNextStartedActivity();
        assertEquals(JSPJFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("班级风貌", finish.getStringExtra("topTitle"));
    }

    @Test
    public void leaderPartGoesOnToTheNextPageAndRefusesToGoBeforeTheFirst() throws Exception {
        // Leader part page 1 of 3. This element answer wraps the leaders in returnList, whereas
        // the class answer is a bare array.
        rig.server.answer("bets/api/bets/showLeaderEvaluate.action", page(1, 3, 5))
                .answer("bets/api/bets/showLeaderElement.action", "{\"status\":\"SUCCESS\",\"result\":{\"returnList\":["
                        + "{\"teacherUuid\":\"l1\",\"teacherName\":\"王校长\",\"officaiateText\":\"校长\"}]}}")
                .answer("bets/api/bets/commitLeaderEvaluate.action", "{\"status\":\"SUCCESS\"}");
        rig.start();
        // Nothing is done yet in template 5, so page 1 loads and the screen labels itself as the
        // second part.
        EvaluationPartOneActivity part = Robolectric.buildActivity(EvaluationPartOneActivity.class, fromMain(5, 3, 0)).setup().get();
        final TextView part2 = (TextView) part.findViewById(R.id.tv_part);
        AlbumRig.waitFor(() -> "[第二部分]".equals(part2.getText().toString()));

        part.findViewById(R.id.bt_start).performClick();
        Intent next = shadowOf(part).getNextStartedActivityForResult().intent;
        assertEquals(EvaluationPartTwoDeatilActivity.class.getName(), next.getComponent().getClassName());
        final EvaluationPartTwoDeatilActivity detail = Robolectric.buildActivity(EvaluationPartTwoDeatilActivity.class, next).setup().get();
        final ListView leaders = (ListView) detail.findViewById(R.id.select_listview);
        AlbumRig.waitFor(() -> leaders.getAdapter() != null);
        assertEquals("5", rig.last("/bets/api/bets/showLeaderElement.action").params.get("templateType"));

        // On page 1 the previous button only toasts.
        detail.findViewById(R.id.bt_sjpj_previous).performClick();
        assertEquals("已经是第一页", ShadowToast.getTextOfLatestToast());

        // Excellent is sent as A, and the detail then finishes with result code 3.
        View row = leaders.getAdapter().getView(0, null, leaders);
        ((RadioGroup) row.findViewById(R.id.rg_select)).check(R.id.rb_excellent);
        detail.findViewById(R.id.bt_jspj_submit).performClick();
        AlbumRig.waitFor(() -> detail.isFinishing());
        assertTrue(rig.last("/bets/api/bets/commitLeaderEvaluate.action").body.contains("\"result\":\"A\""));
        assertEquals(3, shadowOf(detail).getResultCode());

        // the part screen loads the next leader page
        shadowOf(part).receiveResult(next, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Feeding that result back to the part screen makes it request page 2 and show 2 as the
        // current page.
        AlbumRig.waitFor(() -> "2".equals(rig.last("/bets/api/bets/showLeaderEvaluate.action").params.get("currentIndex")));
        assertEquals("2", ((TextView) part.findViewById(R.id.tv_current)).getText().toString());
    }

    @Test
    public void afterTheClassPartTheFinishScreenLeadsOnToTheLeaderPart() throws Exception {
        // The class part (3) has page 2 of its 2 pages done, so it counts as complete and the home
        // screen moves on to template 5, page 1.
        rig.server.answer("bets/api/bets/teacherIndex.action", "{\"status\":\"SUCCESS\",\"result\":{\"isFinish\":1,"
                        + "\"activityuuid\":\"act1\",\"title\":\"评教\",\"evalutationPart\":3,\"evalutationPartPage\":2,\"templateVOList\":["
                        + "{\"id\":3,\"templateName\":\"班级风貌\",\"totalCountPage\":2},{\"id\":5,\"templateName\":\"干部评价\",\"totalCountPage\":3}]}}")
                .answer("bets/api/bets/showLeaderEvaluate.action", page(1, 3, 5));
        rig.start();
        // as the class-style detail opens it after its last page
        Intent done = new Intent(RuntimeEnvironment.getApplication(), JSPJFinishActivity.class)
                .putExtra("templateType", 3).putExtra("topTitle", "班级风貌");
        // The finish screen takes its title from topTitle, and its button starts the home screen.
        JSPJFinishActivity finish = Robolectric.buildActivity(JSPJFinishActivity.class, done).setup().get();
        assertEquals("班级风貌", ((TextView) finish.findViewById(R.id.jspj_finish_title)).getText().toString());
        finish.findViewById(R.id.jspj_finish_btn).performClick();
        Intent home = shadowOf(finish).getNextStartedActivity();
        assertEquals(EvaluationMainActivity.class.getName(), home.getComponent().getClassName());

        // the home goes straight on to the open part: the class part is done, so leader page 1
        final EvaluationMainActivity main = Robolectric.buildActivity(EvaluationMainActivity.class, home).setup().get();
        // The home screen starts the part screen for the open template and then finishes itself.
        AlbumRig.waitFor(() -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        EvaluationPartOneActivity part = Robolectric.buildActivity(EvaluationPartOneActivity.class, next).setup().get();
        final TextView part2 = (TextView) part.findViewById(R.id.tv_part);
        AlbumRig.waitFor(() -> "[第二部分]".equals(part2.getText().toString()));
        assertEquals("1", rig.last("/bets/api/bets/showLeaderEvaluate.action").params.get("currentIndex"));
    }

    @Test
    public void withBothPartsTheLastClassPageIsShownBeforeTheLeaderPart() throws Exception {
        // Both templates are known, and page 1 of 2 of the class part is done.
        rig.server.answer("bets/api/bets/showClassStyle.action", page(2, 2, 3))
                .answer("bets/api/bets/showLeaderEvaluate.action", page(1, 3, 5));
        rig.start();
        JspjHomeBean home = new Gson().fromJson("{\"result\":{\"templateVOList\":["
                + "{\"id\":3,\"templateName\":\"班级风貌\",\"totalCountPage\":2},"
                + "{\"id\":5,\"templateName\":\"干部评价\",\"totalCountPage\":3}]}}", JspjHomeBean.class);
        // class part page 1 of 2 is done: page 2 of the class part comes next
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationPartOneActivity.class)
                .putExtra("partId", 3).putExtra("totalCountPage", 2)
                .putExtra("evalutationPart", 3).putExtra("evalutationPartPage", 1)
                .putExtra("templateVOList", (Serializable) home.getResult().getTemplateVOList());
        EvaluationPartOneActivity part = Robolectric.buildActivity(EvaluationPartOneActivity.class, intent).setup().get();
        final TextView part1 = (TextView) part.findViewById(R.id.tv_part);
        // Only the class page request is made. The leader part waits until page 2 of the class
        // part is done.
        AlbumRig.waitFor(() -> "[第一部分]".equals(part1.getText().toString()));
        assertEquals("2", rig.last("/bets/api/bets/showClassStyle.action").params.get("currentIndex"));
        assertNull(rig.last("/bets/api/bets/showLeaderEvaluate.action"));
        assertEquals("2", ((TextView) part.findViewById(R.id.tv_current)).getText().toString());
    }

    @Test
    public void aClassRatedAboveAnAlreadyRatedOneKeepsItsOwnGrade() throws Exception {
        // c2 already holds A from the server while c1 has no result, and the test rates c1 good.
        rig.server.answer("bets/api/bets/showLeaderElement.action", "{\"status\":\"SUCCESS\",\"result\":["
                        + "{\"classuuid\":\"c1\",\"gradeName\":\"初一\",\"className\":\"1班\"},"
                        + "{\"classuuid\":\"c2\",\"gradeName\":\"初一\",\"className\":\"2班\",\"result\":\"A\"}]}")
                .answer("bets/api/bets/commitClassStyle.action", "{\"status\":\"SUCCESS\"}");
        rig.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationPartOneDeatilActivity.class)
                .putExtra("dimensionName", "纪律").putExtra("currentIndex", 1).putExtra("totalCount", 2)
                .putExtra("templateType", 3).putExtra("elementuuid", "e1").putExtra("topTitle", "班级风貌");
        // Opened directly with the extras the part screen passes on for page 1.
        final EvaluationPartOneDeatilActivity detail = Robolectric.buildActivity(EvaluationPartOneDeatilActivity.class, intent).setup().get();
        final ListView classes = (ListView) detail.findViewById(R.id.select_listview);
        AlbumRig.waitFor(() -> classes.getAdapter() != null);
        ((RadioGroup) classes.getAdapter().getView(0, null, classes).findViewById(R.id.rg_select)).check(R.id.rb_good);
        // Rating the upper row must not disturb the row below it. The body carries B for c1 and
        // the server's A for c2, both under element e1.
        detail.findViewById(R.id.bt_jspj_submit).performClick();
        AlbumRig.waitFor(() -> rig.last("/bets/api/bets/commitClassStyle.action") != null);
        String body = rig.last("/bets/api/bets/commitClassStyle.action").body;
        assertTrue(body, body.contains("\"classUuid\":\"c1\",\"evaluateElementUuid\":\"e1\",\"result\":\"B\""));
        assertTrue(body, body.contains("\"classUuid\":\"c2\",\"evaluateElementUuid\":\"e1\",\"result\":\"A\""));
    }

    @Test
    public void leadersRatedBottomUpEachKeepTheirOwnGrade() throws Exception {
        // Two leaders, and the test rates the bottom row first.
        rig.server.answer("bets/api/bets/showLeaderElement.action", "{\"status\":\"SUCCESS\",\"result\":{\"returnList\":["
                        + "{\"teacherUuid\":\"l1\",\"teacherName\":\"王校长\",\"officaiateText\":\"校长\"},"
                        + "{\"teacherUuid\":\"l2\",\"teacherName\":\"李主任\",\"officaiateText\":\"主任\"}]}}")
                .answer("bets/api/bets/commitLeaderEvaluate.action", "{\"status\":\"SUCCESS\"}");
        rig.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationPartTwoDeatilActivity.class)
                .putExtra("dimensionName", "廉洁").putExtra("currentIndex", 1).putExtra("totalCount", 3)
                .putExtra("templateType", 5).putExtra("elementuuid", "e1");
        final EvaluationPartTwoDeatilActivity detail = Robolectric.buildActivity(EvaluationPartTwoDeatilActivity.class, intent).setup().get();
        final ListView leaders = (ListView) detail.findViewById(R.id.select_listview);
        AlbumRig.waitFor(() -> leaders.getAdapter() != null);
        ((RadioGroup) leaders.getAdapter().getView(1, null, leaders).findViewById(R.id.rg_select)).check(R.id.rb_good);
        ((RadioGroup) leaders.getAdapter().getView(0, null, leaders).findViewById(R.id.rg_select)).check(R.id.rb_excellent);
        // Each leader keeps their own grade: l1 gets A and l2 gets B. The regexes stop at a
        // closing brace, so each result is matched within that leader's own object.
        detail.findViewById(R.id.bt_jspj_submit).performClick();
        AlbumRig.waitFor(() -> rig.last("/bets/api/bets/commitLeaderEvaluate.action") != null);
        String body = rig.last("/bets/api/bets/commitLeaderEvaluate.action").body;
        assertTrue(body, body.matches("(?s).*\"leaderUuid\":\"l1\",[^}]*\"result\":\"A\".*"));
        assertTrue(body, body.matches("(?s).*\"leaderUuid\":\"l2\",[^}]*\"result\":\"B\".*"));
    }

    @Test
    public void detailShowsTheServersRefusalAndAFailedSubmit() throws Exception {
        // A FAIL status shows the server's message as a toast.
        rig.server.answer("bets/api/bets/showLeaderElement.action", "{\"status\":\"FAIL\",\"message\":\"评教已结束\"}");
        rig.start();
        // what the part screen hands on for page 1 of 2
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationPartOneDeatilActivity.class)
                .putExtra("dimensionName", "纪律").putExtra("currentIndex", 1).putExtra("totalCount", 2)
                .putExtra("templateType", 3).putExtra("elementuuid", "e1").putExtra("topTitle", "班级风貌");
        Robolectric.buildActivity(EvaluationPartOneDeatilActivity.class, intent).setup();
        AlbumRig.waitFor(() -> "评教已结束".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // rows rated already; the commit has no answer stored: the server refuses it
        rig.server.answer("bets/api/bets/showLeaderElement.action", "{\"status\":\"SUCCESS\",\"result\":["
                + "{\"classuuid\":\"c1\",\"gradeName\":\"初一\",\"className\":\"1班\",\"result\":\"C\"}]}");
        // The only class already holds C, so it passes the completeness check and submit sends C
        // at once. When the commit fails, the screen toasts and stays open.
        final EvaluationPartOneDeatilActivity detail = Robolectric.buildActivity(EvaluationPartOneDeatilActivity.class, intent).setup().get();
        final ListView classes = (ListView) detail.findViewById(R.id.select_listview);
        AlbumRig.waitFor(() -> classes.getAdapter() != null);
        detail.findViewById(R.id.bt_jspj_submit).performClick();
        AlbumRig.waitFor(() -> "提交失败，请稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(rig.last("/bets/api/bets/commitClassStyle.action").body.contains("\"result\":\"C\""));
        assertEquals(false, detail.isFinishing());
    }
}
