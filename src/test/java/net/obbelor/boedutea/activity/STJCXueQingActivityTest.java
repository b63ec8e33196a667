/*
 * Walks the learning-analysis flow across three screens against MarkingRig's server.
 * STJCXueQingActivity loads the teacher's grade and subject, and its button starts the select
 * screen with the subject id. The select screen needs a time range chosen from its list before it
 * starts the detail screen with the range and counts. The detail screen posts
 * getLeaningStateByTimeAndCount and fills a RecyclerView with one row per class. Robolectric only
 * records each start, so each next screen is built from the intent the previous one recorded.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import schoolserver.SchoolServer;

/** 学情分析: the teacher's grade and subject, a time range and TOP counts; the analysis lists each class's most missed questions. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class STJCXueQingActivityTest {

    /**
     * Answers are registered under this prefix without a leading slash; lookups with last prepend
     * "/".
     */
    private static final String API = "app/api/report/";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // one record answers both the grade and the subject query of getTeacherBaseData
        rig.server.answer(API + "getTeacherBaseData", "{\"code\":\"0000\",\"data\":[{\"gradeId\":\"G1\",\"gradeName\":\"高一\","
                + "\"keMuId\":\"K2\",\"keMuName\":\"数学\"}]}")
                .answer(API + "getClassInfoByTimeOptions", "{\"code\":\"0000\",\"data\":[{\"classId\":\"C1\",\"className\":\"1班\"}]}")
                .answer(API + "getLeaningStateByTimeAndCount", "{\"code\":\"0000\",\"data\":{\"categories\":[{\"name\":\"函数\",\"errorCount\":3}],"
                        + "\"subject\":[{\"subjectNum\":\"5\",\"subjectBody\":\"<p>求值</p>\"}]}}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void analysesTheChosenSubjectOverTheLastMonth() throws Exception {
        final STJCXueQingActivity start = Robolectric.setupActivity(STJCXueQingActivity.class);
        // getText returns a CharSequence, hence contentEquals; the subject shows once both
        // base-data queries have returned.
        MarkingRig.waitFor(() -> "数学".contentEquals(((TextView) start.findViewById(R.id.kemu_ly_textview)).getText()));
        // The newest base-data request is the subject query, and it carries the gradeId taken from
        // the grade answer.
        assertEquals("G1", rig.last("/" + API + "getTeacherBaseData").params.get("gradeId"));
        start.findViewById(R.id.btn_xq).performClick();
        Intent select = shadowOf(start).getNextStartedActivity();
        assertEquals("K2", select.getStringExtra("stjc_kemuId"));

        STJCXueQingSelectActivity range = Robolectric.buildActivity(STJCXueQingSelectActivity.class, select).setup().get();
        // Pressing before a range is chosen gives a toast and starts nothing.
        range.findViewById(R.id.btn_error).performClick();
        assertEquals("请选择所导出学情分析报告的时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(range).getNextStartedActivity());
        ((ListView) range.findViewById(R.id.add_error_list)).performItemClick(null, 0, 0);
        range.findViewById(R.id.btn_error).performClick();
        Intent analysis = shadowOf(range).getNextStartedActivity();
        // The count extra "10" is later sent as errorCount.
        assertEquals("10", analysis.getStringExtra("stjc_ctj"));

        final STJCXueQingDetailActivity detail = Robolectric.buildActivity(STJCXueQingDetailActivity.class, analysis).setup().get();
        final RecyclerView classes = (RecyclerView) detail.findViewById(R.id.xq_listview);
        MarkingRig.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 1);
        SchoolServer.Request sent = rig.last("/" + API + "getLeaningStateByTimeAndCount");
        assertEquals("K2", sent.params.get("keMuId"));
        assertEquals("10", sent.params.get("errorCount"));
        // The millisecond span divided by 86,400,000 ms per day gives days; 30 days would be
        // 2,592,000,000 ms. Allowing 28 to 31 covers a month of any length.
        long days = (Long.parseLong(sent.params.get("endTime")) - Long.parseLong(sent.params.get("startTime"))) / 86400000L;
        assertEquals(true, days >= 28 && days <= 31);
    }

    @Test
    public void aReportWithoutDataLeavesTheListEmpty() throws Exception {
        // Replaces the setUp answer with one that has no data field.
        rig.server.answer(API + "getLeaningStateByTimeAndCount", "{\"code\":\"0000\"}");
        // The intent is built directly with the extras the select screen would send, which skips
        // the first two screens.
        Intent analysis = new Intent().putExtra("stjc_beginTime", 1700000000000L).putExtra("stjc_endTime", 1702000000000L)
                .putExtra("stjc_kemu", "数学").putExtra("stjc_kemuId", "K2").putExtra("stjc_gradeId", "G1")
                .putExtra("stjc_zsd", "10").putExtra("stjc_ctj", "10");
        final STJCXueQingDetailActivity detail = Robolectric.buildActivity(STJCXueQingDetailActivity.class, analysis).setup().get();
        final RecyclerView classes = (RecyclerView) detail.findViewById(R.id.xq_listview);
        // The adapter is set even when the answer has no data, so waiting for it is enough before
        // checking for zero rows.
        MarkingRig.waitFor(() -> classes.getAdapter() != null);
        assertEquals(0, classes.getAdapter().getItemCount());
    }
}
