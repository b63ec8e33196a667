/*
 * Tests the exam paper analysis screen. It first asks for the term test list with business code
 * 00010180 and picks a test from the first term. It then sends that test's codes with 00010181 and
 * shows a score-range list and a difficulty bar chart per course. When the list comes back empty,
 * the second request is never made.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExamPaperAnalysisActivityTest {

    private GradesRig rig;

    @Before
    public void setUp() {
        rig = new GradesRig();
        // One term with one test, E2 of grade G7. Its analysis has two courses, each with one
        // score range and a difficulty.
        rig.server.answerCode("00010180", GradesRig.OK + "\"data\":[{\"termTotalName\":\"2026上学期\","
                + "\"mobileTermTestList\":[{\"testCode\":\"E2\",\"testName\":\"期末考试\",\"gradeCode\":\"G7\",\"gradeName\":\"七年级\"}]}]}")
                .answerCode("00010181", GradesRig.OK + "\"data\":{"
                        + "\"testFitness\":[{\"courseName\":\"语文\",\"data\":[{\"rangeLabel\":\"90-100\",\"rangeNum\":5,\"rangePercent\":10}]},"
                        + "{\"courseName\":\"数学\",\"data\":[{\"rangeLabel\":\"90-100\",\"rangeNum\":8,\"rangePercent\":16}]}],"
                        + "\"testDifficulty\":[{\"courseName\":\"语文\",\"difficulty\":0.62},{\"courseName\":\"数学\",\"difficulty\":0.55}]}}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void analysesTheLatestTest() throws Exception {
        final ExamPaperAnalysisActivity activity = Robolectric.setupActivity(ExamPaperAnalysisActivity.class);
        final ListView fitness = (ListView) activity.findViewById(R.id.id_tm_test_fitness);
        // Waiting for the adapter covers both requests, since the list's content comes from the
        // second reply.
        GradesRig.waitFor(() -> fitness.getAdapter() != null);

        String sent = rig.request("00010181").params.get("data");
        // The analysis request's data JSON carries the chosen test's testCode and gradeCode.
        assertTrue(sent, sent.contains("\"testCode\":\"E2\"") && sent.contains("\"gradeCode\":\"G7\""));
        assertEquals("期末考试", ((TextView) activity.findViewById(R.id.id_epa_testName)).getText().toString());
        // Two rows, one per course in testFitness.
        assertEquals(2, fitness.getAdapter().getCount());
        BarChart difficulty = (BarChart) activity.findViewById(R.id.id_tm_test_difficulty_chart);
        // Entry 1 of the first data set is the second course, 数学, with difficulty 0.55.
        assertEquals(0.55f, difficulty.getData().getDataSets().get(0).getEntries().get(1).getY(), 0.001f);
    }

    @Test
    public void noTestsMeansNoAnalysisRequest() throws Exception {
        rig.server.answerCode("00010180", GradesRig.OK + "\"data\":[]}");
        Robolectric.setupActivity(ExamPaperAnalysisActivity.class);
        GradesRig.waitFor(() -> rig.request("00010180") != null);
        // A short sleep and a main-looper idle give any follow-up request time to be made before
        // asserting that none was.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(null, rig.request("00010181"));
    }
}
