/*
 * Opens the diagnosis report with a course list and one student's codes, then checks the text it
 * builds from two marking-server answers. The score report feeds the total page, and the minor
 * question scores feed the chosen subject's page. It also checks that the answer-sheet button
 * hands the student and course on to the paper viewer.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanTestCourseBean;

/** 学习诊断 (the grade sheet's 查看详细诊断报告): a 总分 page with every subject's score and a page per subject with its question scores and the answer sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YueJuanVIPReportActivityTest {

    private static final String API = "SASS/api/TeacherQueryAnalysis/";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // The score report fills the total list with one row per course, so row 1 is the maths
        // entry.
        rig.server.answer(API + "GetStudentScoreReport", MarkingRig.wrapped("{\"state\":1,\"result\":{\"courseScoreList\":["
                + "{\"courseCode\":0,\"courseName\":\"总分\",\"score\":560},{\"courseCode\":2,\"courseName\":\"数学\",\"score\":120}]}}"))
                .answer(API + "GetStudentMinorQuestionScoreList", MarkingRig.wrapped("{\"state\":1,\"result\":{\"schoolNumber\":\"N1\","
                        + "\"fullScore\":150,\"score\":120,\"objScore\":50,\"subScore\":70,\"objMinorQuestionScoreList\":[{\"majorQuestionID\":1,"
                        + "\"minorQuestionID\":1,\"answer\":\"B\",\"stardardAnswer\":\"A\",\"score\":0,\"stardardScore\":5,\"classAvgScore\":3.5}]}}"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheTotalAndASubjectsQuestionsAndOpensTheAnswerSheet() throws Exception {
        // The course list is passed as a Serializable ArrayList of beans, built here with Gson and
        // a TypeToken so the element type is kept; its courseCode 2 matches the courseCode extra.
        ArrayList<YueJuanTestCourseBean.ResultBean> courses = new Gson().fromJson(
                "[{\"courseCode\":0,\"courseName\":\"总分\"},{\"courseCode\":2,\"courseName\":\"数学\"}]",
                new TypeToken<ArrayList<YueJuanTestCourseBean.ResultBean>>() {
                }.getType());
        Bundle extras = new Bundle();
        extras.putString("testCode", "E1");
        extras.putString("classNumber", "C01");
        extras.putString("courseCode", "2");
        extras.putString("SchoolNumber", "N1");
        extras.putInt("Type", 1);
        extras.putSerializable("courseList", courses);
        final YueJuanVIPReportActivity activity = Robolectric.buildActivity(YueJuanVIPReportActivity.class,
                new Intent().putExtras(extras)).setup().get();
        // Both lists are looked up again on each poll and may be null at first, so the wait lasts
        // until each is in the view tree and has an adapter.
        MarkingRig.waitFor(() -> {
            ListView total = (ListView) activity.findViewById(R.id.vip_total_listview);
            ListView questions = (ListView) activity.findViewById(R.id.vip_question_listview);
            return total != null && total.getAdapter() != null && questions != null && questions.getAdapter() != null;
        });
        ListView total = (ListView) activity.findViewById(R.id.vip_total_listview);
        // Rows join the course name and score with two spaces, and the integer score 120 comes out
        // as 120.0.
        assertEquals("数学  120.0", total.getAdapter().getItem(1));
        assertEquals("N1", rig.last("/" + API + "GetStudentScoreReport").params.get("schoolNumber"));
        assertEquals("2", rig.last("/" + API + "GetStudentMinorQuestionScoreList").params.get("courseCode"));
        // The summary uses score over fullScore, then objScore and subScore: 120, 150, 50 and 70
        // become 120.0 / 150.0 with 50.0 and 70.0.
        assertEquals("得分 120.0 / 150.0（客观题 50.0，主观题 70.0）", ((TextView) activity.findViewById(R.id.vip_score)).getText().toString());
        String row = (String) ((ListView) activity.findViewById(R.id.vip_question_listview)).getAdapter().getItem(0);
        // A question row is majorQuestionID.minorQuestionID, the student's answer, stardardAnswer,
        // score over stardardScore, then classAvgScore: 1, 1, B, A, 0, 5 and 3.5 give this line.
        assertEquals("1.1  作答 B  答案 A  得分 0.0/5.0  班均 3.5", row);

        activity.findViewById(R.id.vip_paper).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YueJuanTestPhotoShowActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("N1", opened.getStringExtra("SchoolNumber"));
        assertEquals("2", opened.getStringExtra("courseCode"));
    }
}
