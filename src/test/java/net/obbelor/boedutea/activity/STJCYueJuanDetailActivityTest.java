/*
 * Covers online marking against MarkingRig's server. The test list is a PullToRefreshListView, and
 * a row's button opens a student's sheet. Each question offers a list of scores from 0 to its full
 * mark, the submit button appears only on the last question, and submitting sends "question-score"
 * pairs joined by commas. On success the next sheet is fetched; a refusal shows the server's
 * message and keeps the sheet. The remark path goes from the sheet's menu to the logger list and a
 * rescoring screen, which can also be opened directly from an intent.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.STJCYueJuanReMarkBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import schoolserver.SchoolServer;

/** 试题精测 阅卷: the tests to mark, a student's sheet scored question by question within each question's full mark, then submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class STJCYueJuanDetailActivityTest {

    /**
     * Registered without a leading slash; lookups prepend "/".
     */
    private static final String API = "app/api/onlineScoring/";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // One test, J1, and a sheet of two questions with full marks 3 and 2, giving score lists
        // of 4 and 3 entries.
        rig.server.answer(API + "getOnlineScoringStjcGrid", "{\"code\":\"0000\",\"data\":[{\"stjcId\":\"J1\",\"stjcName\":\"周测\","
                + "\"keMuName\":\"数学\",\"scoringProgress\":0.5,\"createTime\":1700000000000}]}")
                .answer(API + "getSubjectDataByStjcId", "{\"code\":\"0000\",\"data\":{\"studentUUID\":\"U1\",\"studentName\":\"张三\","
                        + "\"studentNumber\":\"1001\",\"count\":2,\"imageCoordinates\":[],"
                        + "\"subjectList\":[{\"subjectNumber\":1,\"maxscore\":3},{\"subjectNumber\":2,\"maxscore\":2}]}}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private STJCYueJuanDetailActivity openSheet() throws Exception {
        final STJCYueJuanListActivity list = Robolectric.setupActivity(STJCYueJuanListActivity.class);
        final ListView tests = ((PullToRefreshListView) list.findViewById(R.id.test_listview)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so a non-null
        // wrapped adapter means the rows have loaded.
        MarkingRig.waitFor(() -> tests.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) tests.getAdapter()).getWrappedAdapter() != null);
        assertEquals("stjc-tk", rig.last("/" + API + "getOnlineScoringStjcGrid").params.get("token"));
        ListAdapter rows = ((HeaderViewListAdapter) tests.getAdapter()).getWrappedAdapter();
        View row = rows.getView(0, null, tests);
        // The stjc_yuejuan button inside the row, not the row itself, starts the sheet with
        // STJC_ID.
        row.findViewById(R.id.stjc_yuejuan).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("J1", opened.getStringExtra("STJC_ID"));

        final STJCYueJuanDetailActivity detail = Robolectric.buildActivity(STJCYueJuanDetailActivity.class, opened).setup().get();
        final ListView scores = (ListView) detail.findViewById(R.id.stjc_yuejuan_score_listview);
        // The score list gets its adapter once the sheet has arrived.
        MarkingRig.waitFor(() -> scores.getAdapter() != null);
        assertEquals("J1", rig.last("/" + API + "getSubjectDataByStjcId").params.get("stjcId"));
        // The header is the name and the number in this fixed format, with two spaces between
        // them.
        assertEquals("姓名：张三  考号：1001", ((TextView) detail.findViewById(R.id.stjc_yuejuan_stu)).getText().toString());
        return detail;
    }

    private static void scoreEvery(STJCYueJuanDetailActivity detail) {
        ListView scores = (ListView) detail.findViewById(R.id.stjc_yuejuan_score_listview);
        assertEquals(4, scores.getAdapter().getCount());   // 0..3 for question 1
        // Positions map straight to scores, so position 2 gives question 1 a score of 2; submit
        // stays hidden because another question remains.
        scores.performItemClick(null, 2, 2);
        assertEquals(View.GONE, detail.findViewById(R.id.stjc_yuejuan_submit).getVisibility());
        // Moving on rebuilds the score list, so the view is looked up again.
        detail.findViewById(R.id.stjc_yuejuan_next).performClick();
        scores = (ListView) detail.findViewById(R.id.stjc_yuejuan_score_listview);
        assertEquals(3, scores.getAdapter().getCount());   // 0..2 for question 2
        // Question 2 gets a score of 1, and on the last question the submit button shows.
        scores.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.stjc_yuejuan_submit).getVisibility());
    }

    @Test
    public void scoresASheetAndSubmitsItThenTakesTheNext() throws Exception {
        STJCYueJuanDetailActivity detail = openSheet();
        scoreEvery(detail);
        // The answer has to be registered before the click, because the submit is sent on another
        // thread.
        rig.server.answer(API + "subjectScoring", "{\"code\":\"0000\",\"data\":\"\"}");
        detail.findViewById(R.id.stjc_yuejuan_submit).performClick();
        // A second sheet request shows that a successful submit moves on to the next sheet.
        MarkingRig.waitFor(() -> rig.count("/" + API + "getSubjectDataByStjcId") == 2);
        SchoolServer.Request sent = rig.last("/" + API + "subjectScoring");
        // The clicks in scoreEvery give question 1 a score of 2 and question 2 a score of 1, hence
        // "1-2,2-1".
        assertEquals("1-2,2-1", sent.params.get("data"));
        assertEquals("J1", sent.params.get("stjcId"));
        assertEquals("U1", sent.params.get("studentUUID"));
    }

    @Test
    public void aRefusedSubmitKeepsTheSheetAndShowsTheServersWord() throws Exception {
        STJCYueJuanDetailActivity detail = openSheet();
        scoreEvery(detail);
        // A non-"0000" code with a message is a refusal, and its message is what the toast must
        // show.
        rig.server.answer(API + "subjectScoring", "{\"code\":\"0001\",\"message\":\"该答卷已被他人评阅\"}");
        detail.findViewById(R.id.stjc_yuejuan_submit).performClick();
        MarkingRig.waitFor(() -> "该答卷已被他人评阅".equals(ShadowToast.getTextOfLatestToast()));
        // Still one sheet request: a refused submit does not fetch the next sheet.
        assertEquals(1, rig.count("/" + API + "getSubjectDataByStjcId"));
        // The score shown stays at 1, the last one picked, so the marks are kept.
        assertEquals("1", ((TextView) detail.findViewById(R.id.stjc_yuejuan_score)).getText().toString());
    }

    @Test
    public void aMarkedSheetIsFoundInTheRemarkListAndRescored() throws Exception {
        // A logged mark, O5, for question 1, with full mark 3 and score 2.
        rig.server.answer(API + "getOnlineScoringLogger", "{\"code\":\"0000\",\"data\":{\"data\":[{\"id\":\"O5\",\"stjcId\":\"J1\","
                + "\"studentUUID\":\"U1\",\"studentName\":\"张三\",\"studentNumber\":\"1001\",\"subjectNumber\":1,\"maxScore\":3,"
                + "\"score\":2,\"createTime\":\"2024-05-06 10:00\"}]}}")
                .answer(API + "subjectScoring", "{\"code\":\"0000\",\"data\":\"\"}");
        STJCYueJuanDetailActivity detail = openSheet();
        // corpaper_read_menu1 starts the remark list for this test.
        detail.findViewById(R.id.corpaper_read_menu1).performClick();
        Intent remarkIntent = shadowOf(detail).getNextStartedActivity();
        final STJCYueJuanRemarkActivity remark = Robolectric.buildActivity(STJCYueJuanRemarkActivity.class, remarkIntent).setup().get();
        final ListView rows = ((PullToRefreshListView) remark.findViewById(R.id.remark_listview)).getRefreshableView();
        MarkingRig.waitFor(() -> rows.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter() != null);
        assertEquals("J1", rig.last("/" + API + "getOnlineScoringLogger").params.get("stjcId"));
        ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows).performClick();
        Intent opened = shadowOf(remark).getNextStartedActivity();

        final STJCYueJuanRemarkDetailActivity again = Robolectric.buildActivity(STJCYueJuanRemarkDetailActivity.class, opened).setup().get();
        // The rescoring screen starts from the stored score, 2.
        assertEquals("2", ((TextView) again.findViewById(R.id.stjc_yuejuan_score)).getText().toString());
        ListView scores = (ListView) again.findViewById(R.id.stjc_yuejuan_score_listview);
        assertEquals(4, scores.getAdapter().getCount());
        // Position 3 is a score of 3, so the request sends "1-3" and names the log entry through
        // oId.
        scores.performItemClick(null, 3, 3);
        again.findViewById(R.id.stjc_yuejuan_submit).performClick();
        MarkingRig.waitFor(() -> rig.last("/" + API + "subjectScoring") != null);
        SchoolServer.Request sent = rig.last("/" + API + "subjectScoring");
        assertEquals("1-3", sent.params.get("data"));
        assertEquals("O5", sent.params.get("oId"));
    }

    @Test
    public void aMarkedSheetWithAnEmptyImageListStillOpensForRescoring() throws Exception {
        // The TypeToken keeps the element type of the generic list; imageDatas is present but
        // empty.
        ArrayList<STJCYueJuanReMarkBean.DataBeanX.DataBean> marked = new Gson().fromJson("[{\"id\":\"O5\",\"stjcId\":\"J1\","
                + "\"studentUUID\":\"U1\",\"studentName\":\"张三\",\"studentNumber\":\"1001\",\"subjectNumber\":1,\"maxScore\":3,"
                + "\"score\":2,\"imageDatas\":[]}]", new TypeToken<ArrayList<STJCYueJuanReMarkBean.DataBeanX.DataBean>>() {
                }.getType());
        // RemarkData carries the logged marks, and index 0 chooses which one to rescore.
        Intent intent = new Intent().putExtra("RemarkData", marked).putExtra("index", 0);
        STJCYueJuanRemarkDetailActivity again = Robolectric.buildActivity(STJCYueJuanRemarkDetailActivity.class, intent).setup().get();
        assertEquals("姓名：张三  考号：1001", ((TextView) again.findViewById(R.id.stjc_yuejuan_stu)).getText().toString());
        assertEquals("2", ((TextView) again.findViewById(R.id.stjc_yuejuan_score)).getText().toString());
        assertEquals(4, ((ListView) again.findViewById(R.id.stjc_yuejuan_score_listview)).getAdapter().getCount());
    }
}
