/*
 * Checks the test analysis screen. With the school years passed in, it fetches the test list,
 * takes the latest test and requests that test's per-subject analysis, which fills a fitness list
 * and bar charts. A refused analysis shows its errorMessage, and a test chosen on the history
 * screen starts a new analysis request. setUp holds the test list answer, while each test
 * registers its own analysis answer before open().
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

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

/** 试卷分析 (home menu): the school year's latest test and, per subject, its score spread and difficulty. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YunYueJuanSJFXActivityTest {

    private static final String API = "SASS/api/TeacherQueryAnalysis/";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        rig.server.answer(API + "GetTestInfoList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"testCode\":\"E1\","
                + "\"testName\":\"2023学年期中考试\",\"gradeName\":\"高一\"}]}"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private YunYueJuanSJFXActivity open() {
        Intent intent = new Intent().putExtra("currentType", 1).putExtra("SchoolYearList", YunYueJuanMainActivityTest.schoolYears());
        return Robolectric.buildActivity(YunYueJuanSJFXActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheLatestTestsSubjectAnalysis() throws Exception {
        rig.server.answer(API + "GetTestCourseAnalysis", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"courseName\":\"数学\","
                + "\"difficulty\":0.62,\"degreeDistinction\":0.3,\"reliability\":0.8,\"standarddDeviation\":12.5,"
                + "\"fractionIntervalList\":[{\"rangeLabel\":\"0-20\",\"rangeNum\":\"3\",\"rangePercent\":\"10\"}]}]}"));
        final YunYueJuanSJFXActivity activity = open();
        final ListView fitness = (ListView) activity.findViewById(R.id.id_tm_test_fitness);
        MarkingRig.waitFor(() -> fitness.getAdapter() != null);
        // The shown name drops the school-year prefix ending in 学年 from testName.
        assertEquals("期中考试", ((TextView) activity.findViewById(R.id.id_epa_testName)).getText().toString());
        SchoolServer.Request sent = rig.last("/" + API + "GetTestCourseAnalysis");
        assertEquals("E1", sent.params.get("testCode"));
        // The request asks for score intervals of 20, matching the 0-20 range in the answer, and
        // carries idCard T01.
        assertEquals("20", sent.params.get("scoreInterval"));
        assertEquals("T01", sent.params.get("idCard"));
        // One subject in the answer gives one fitness row.
        assertEquals(1, fitness.getAdapter().getCount());

        BarDataSet difficulty = ((BarChart) activity.findViewById(R.id.id_tm_test_difficulty_chart)).getData().getDataSets().get(0);
        // Both charts format values with two decimals, so 0.62 stays 0.62 and 12.5 shows as 12.50.
        assertEquals("0.62", difficulty.formatValue(difficulty.getEntries().get(0), 0));
        BarDataSet deviation = ((BarChart) activity.findViewById(R.id.id_tm_test_deviation_chart)).getData().getDataSets().get(0);
        assertEquals("12.50", deviation.formatValue(deviation.getEntries().get(0), 0));
    }

    @Test
    public void anAnalysisTheServerRefusesShowsItsMessage() throws Exception {
        // state 0 marks a refusal, and its errorMessage, not a fixed text, is what appears in the
        // toast.
        rig.server.answer(API + "GetTestCourseAnalysis", MarkingRig.wrapped("{\"state\":0,\"errorMessage\":\"该考试尚未分析\"}"));
        open();
        MarkingRig.waitFor(() -> "该考试尚未分析".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTestChosenFromTheHistoryIsAnalysedInstead() throws Exception {
        rig.server.answer(API + "GetTestCourseAnalysis", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"courseName\":\"数学\"}]}"));
        YunYueJuanSJFXActivity activity = open();
        // Waiting for the first analysis request keeps it apart from the one the history pick
        // causes, which the later wait recognises by testCode E0.
        MarkingRig.waitFor(() -> rig.last("/" + API + "GetTestCourseAnalysis") != null);
        activity.findViewById(R.id.common_rightaction).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(YunYueJuanHistoryActivity.class.getName(), history.getComponent().getClassName());

        // The history screen answers with result code 100 and a test code and name; the name is
        // shortened as above, with the 学年 prefix removed.
        shadowOf(activity).receiveResult(history, 100, new Intent().putExtra("testCode", "E0").putExtra("testName", "2023学年月考"));
        MarkingRig.waitFor(() -> "E0".equals(rig.last("/" + API + "GetTestCourseAnalysis").params.get("testCode")));
        assertEquals("月考", ((TextView) activity.findViewById(R.id.id_epa_testName)).getText().toString());
    }
}
