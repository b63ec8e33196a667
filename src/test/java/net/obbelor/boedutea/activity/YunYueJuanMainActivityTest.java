/*
 * Drives the marking-score screens against a rig whose server answers per path under the
 * TeacherQueryAnalysis API. The main screen asks for the tests of the year passed in
 * SchoolYearList, then for the first test's courses and classes, then for the view chosen by
 * currentType. setUp answers the three requests the score view needs. Tests add or replace answers
 * before building an activity, because its requests start during setup. Each check reads the most
 * recent request to a path with rig.last, so it sees the latest parameters.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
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

import java.io.Serializable;
import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanSchoolYearBean;
import schoolserver.SchoolServer;

/** 云阅卷 成绩 (home menu, 学生成绩): the test of the school year, its course and class, the class's students; a student opens the grade sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YunYueJuanMainActivityTest {

    /**
     * Answers are registered without a leading slash, while rig.last is asked with one, hence "/"
     * + API in the checks.
     */
    private static final String API = "SASS/api/TeacherQueryAnalysis/";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // Two tests of one grade. E1 comes first and is the one the main screen uses.
        rig.server.answer(API + "GetTestInfoList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"testCode\":\"E1\","
                + "\"testName\":\"2023学年期中考试\",\"gradeName\":\"高一\"},{\"testCode\":\"E0\",\"testName\":\"2023学年月考\",\"gradeName\":\"高一\"}]}"))
                .answer(API + "GetTestCourseList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"courseCode\":2,\"courseName\":\"数学\","
                        + "\"classInfoList\":[{\"classNumber\":\"C01\",\"className\":\"1班\"}]}]}"))
                .answer(API + "GetClassSingleCourseStudentScoreList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"schoolNumber\":\"N1\","
                        + "\"studentName\":\"李华\",\"score\":98.5,\"gradeRank\":3,\"classRank\":1,\"gradeRankChange\":\"2\",\"classRankChange\":\"-1\"}]}"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * The year list travels as a Serializable ArrayList of ResultBean, built with Gson from one
     * entry, so the screen has a year code to send.
     */
    static Serializable schoolYears() {
        return new Gson().<ArrayList<YueJuanSchoolYearBean.ResultBean>>fromJson("[{\"schoolYearCode\":\"2023\"}]",
                new TypeToken<ArrayList<YueJuanSchoolYearBean.ResultBean>>() {
                }.getType());
    }

    @Test
    public void showsTheClassesStudentsAndOpensAStudentsGradeSheet() throws Exception {
        // With currentType 4, the screen shows the student score list checked here.
        Intent intent = new Intent().putExtra("currentType", 4).putExtra("SchoolYearList", schoolYears());
        final YunYueJuanMainActivity activity = Robolectric.buildActivity(YunYueJuanMainActivity.class, intent).setup().get();
        // The list view may not exist until its view is inflated, so the condition checks it for
        // null before reading its adapter.
        MarkingRig.waitFor(() -> {
            ListView students = (ListView) activity.findViewById(R.id.student_score_listview);
            return students != null && students.getAdapter() != null && students.getAdapter().getCount() == 1;
        });
        // The request chain runs from year to tests, from the first test E1 to its courses, and
        // from the first course and class to the scores.
        assertEquals("2023", rig.last("/" + API + "GetTestInfoList").params.get("schoolYear"));
        assertEquals("E1", rig.last("/" + API + "GetTestCourseList").params.get("testCode"));
        assertEquals("C01", rig.last("/" + API + "GetClassSingleCourseStudentScoreList").params.get("classNumber"));
        assertEquals("2", rig.last("/" + API + "GetClassSingleCourseStudentScoreList").params.get("courseCode"));

        ListView students = (ListView) activity.findViewById(R.id.student_score_listview);
        // Picking a student opens the grade sheet with that student's number and name, plus the
        // test and class in force.
        students.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YueJuanCJDActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("N1", opened.getStringExtra("SchoolNumber"));
        assertEquals("李华", opened.getStringExtra("StudentName"));
        assertEquals("E1", opened.getStringExtra("testCode"));
        assertEquals("C01", opened.getStringExtra("classNumber"));

        // the student's grade sheet, and from it the detailed diagnosis
        rig.server.answer(API + "GetStudentScoreReport", MarkingRig.wrapped("{\"state\":1,\"result\":{\"courseScoreList\":["
                + "{\"courseCode\":0,\"courseName\":\"总分\",\"score\":560},{\"courseCode\":2,\"courseName\":\"数学\",\"score\":120}]}}"));
        // The sheet is built from the captured intent, so it gets the same extras.
        final YueJuanCJDActivity sheet = Robolectric.buildActivity(YueJuanCJDActivity.class, opened).setup().get();
        MarkingRig.waitFor(() -> ((TextView) sheet.findViewById(R.id.cjd_v1_course0)).getText().length() > 0);
        // The first course in the answer fills course0 as its name, two spaces, and the score as a
        // decimal, so 560 shows as 560.0.
        assertEquals("总分  560.0", ((TextView) sheet.findViewById(R.id.cjd_v1_course0)).getText().toString());
        assertEquals("N1", rig.last("/" + API + "GetStudentScoreReport").params.get("schoolNumber"));
        // Create report opens YueJuanVIPReportActivity with Type 1.
        sheet.findViewById(R.id.cjd_v1_createreport).performClick();
        Intent diagnosis = shadowOf(sheet).getNextStartedActivity();
        assertEquals(YueJuanVIPReportActivity.class.getName(), diagnosis.getComponent().getClassName());
        assertEquals(1, diagnosis.getIntExtra("Type", 0));
    }

    @Test
    public void aTestNamedWithoutTheSchoolYearStillShowsItsClassesStudents() throws Exception {
        // The only test's name lacks the year text, yet its courses are still asked for by E1.
        rig.server.answer(API + "GetTestInfoList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"testCode\":\"E1\","
                + "\"testName\":\"期中考试\",\"gradeName\":\"高一\"}]}"));
        Intent intent = new Intent().putExtra("currentType", 4).putExtra("SchoolYearList", schoolYears());
        final YunYueJuanMainActivity activity = Robolectric.buildActivity(YunYueJuanMainActivity.class, intent).setup().get();
        MarkingRig.waitFor(() -> {
            ListView students = (ListView) activity.findViewById(R.id.student_score_listview);
            return students != null && students.getAdapter() != null && students.getAdapter().getCount() == 1;
        });
        assertEquals("E1", rig.last("/" + API + "GetTestCourseList").params.get("testCode"));
    }

    @Test
    public void theQuestionAnalysisShowsHowTheClassAnsweredTheFirstQuestion() throws Exception {
        // One question with standard answer A, and two options: A chosen by 3 students, B by 2.
        rig.server.answer(API + "GetClassMinorQuestionList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"majorQuestionId\":1,"
                + "\"minorQuestionId\":0,\"questionName\":\"1\",\"stardardAnswer\":\"A\",\"fullScore\":5,\"classAvgScore\":3.0,\"difficulty\":2}]}"))
                .answer(API + "GetClassCousreMinorQueFraclist", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"lableName\":\"A\","
                        + "\"countRate\":\"60.00\",\"studentCount\":3,\"studentNameList\":[\"甲\",\"乙\",\"丙\"]},{\"lableName\":\"B\","
                        + "\"countRate\":\"40.00\",\"studentCount\":2,\"studentNameList\":[\"丁\",\"戊\"]}]}"))
                .answer(API + "GetClassMinorQuestionAvgList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"className\":\"1班\","
                        + "\"classAvgScore\":3.0,\"subjectTeacherName\":\"王老师\"}]}"));
        // With currentType 0, the screen shows the question analysis.
        Intent intent = new Intent().putExtra("currentType", 0).putExtra("SchoolYearList", schoolYears());
        final YunYueJuanMainActivity activity = Robolectric.buildActivity(YunYueJuanMainActivity.class, intent).setup().get();
        MarkingRig.waitFor(() -> {
            TextView summary = (TextView) activity.findViewById(R.id.id_at_obj_rw);
            TextView teacher = (TextView) activity.findViewById(R.id.id_at_as_teacher);
            return summary != null && summary.getText().length() > 0 && teacher != null;
        });
        // The split counts the students of the option matching the standard answer A (3) against
        // those of the other options (2).
        assertEquals("答对3人/答错2人", ((TextView) activity.findViewById(R.id.id_at_obj_rw)).getText().toString());
        assertEquals("选项A", ((TextView) activity.findViewById(R.id.id_at_obj_optName)).getText().toString());
        // countRate is shown as it comes, followed by a percent sign.
        assertEquals("60.00%", ((TextView) activity.findViewById(R.id.id_at_obj_optPercent)).getText().toString());
        assertEquals("王老师", ((TextView) activity.findViewById(R.id.id_at_as_teacher)).getText().toString());
    }

    @Test
    public void theHistoryHandsBackTheChosenTest() throws Exception {
        Intent intent = new Intent().putExtra("SchoolYearList", schoolYears());
        final YunYueJuanHistoryActivity history = Robolectric.buildActivity(YunYueJuanHistoryActivity.class, intent).setup().get();
        final ListView tests = (ListView) history.findViewById(R.id.history_listview);
        MarkingRig.waitFor(() -> tests.getAdapter() != null && tests.getAdapter().getCount() == 2);
        // The history list shows testName strings in answer order, so item 1 is the second test.
        assertEquals("2023学年月考", tests.getAdapter().getItem(1));

        tests.performItemClick(null, 1, 1);
        // Picking an entry sets result code 100 and returns that entry's testCode and gradeName.
        assertEquals(100, shadowOf(history).getResultCode());
        assertEquals("E0", shadowOf(history).getResultIntent().getStringExtra("testCode"));
        assertEquals("高一", shadowOf(history).getResultIntent().getStringExtra("gradeName"));
    }

    @Test
    public void theServersRefusalOfTheHistoryIsShown() throws Exception {
        rig.server.answer(API + "GetTestInfoList", MarkingRig.wrapped("{\"state\":0,\"errorMessage\":\"没有考试\"}"));
        Intent intent = new Intent().putExtra("SchoolYearList", schoolYears());
        Robolectric.buildActivity(YunYueJuanHistoryActivity.class, intent).setup().get();
        // A state of 0 shows the answer's errorMessage as a toast.
        MarkingRig.waitFor(() -> "没有考试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTeachingDiagnosisShowsTheClassSurveyAndItsLeadingStudents() throws Exception {
        rig.server.answer(API + "GetClassTestSurvey", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"totalNumber\":45,"
                + "\"testStudentCount\":44,\"fullScore\":150,\"classAvgScore\":98.5,\"excellentRate\":\"12.5\"}]}"))
                .answer(API + "GetClassTopNStudentList", MarkingRig.wrapped("{\"state\":1,\"result\":{\"topNStudentList\":["
                        + "{\"studentName\":\"李华\",\"score\":140,\"rank\":\"1\"}]}}"));
        // With currentType 3, the screen shows the teaching diagnosis, titled 教学诊断.
        Intent intent = new Intent().putExtra("currentType", 3).putExtra("SchoolYearList", schoolYears());
        final YunYueJuanMainActivity activity = Robolectric.buildActivity(YunYueJuanMainActivity.class, intent).setup().get();
        MarkingRig.waitFor(() -> {
            TextView total = (TextView) activity.findViewById(R.id.id_td_classTotalCount);
            LinearLayout first = (LinearLayout) activity.findViewById(R.id.id_td_classFirst5);
            // The top-N list puts one child per student into id_td_classFirst5.
            return total != null && total.getText().length() > 0 && first.getChildCount() == 1;
        });
        assertEquals("教学诊断", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        assertEquals("45", ((TextView) activity.findViewById(R.id.id_td_classTotalCount)).getText().toString());
        assertEquals("98.5", ((TextView) activity.findViewById(R.id.id_td_classAvgScore)).getText().toString());
        // excellentRate arrives as text and gets a percent sign.
        assertEquals("12.5%", ((TextView) activity.findViewById(R.id.id_td_classExcelRate)).getText().toString());
        SchoolServer.Request sent = rig.last("/" + API + "GetClassTestSurvey");
        assertEquals("C01", sent.params.get("classNumber"));
        assertEquals("2", sent.params.get("courseCode"));
        View first = ((LinearLayout) activity.findViewById(R.id.id_td_classFirst5)).getChildAt(0);
        assertEquals("李华", ((TextView) first.findViewById(R.id.id_td_firstStuName)).getText().toString());
        // A score of 140 shows as a decimal with the 分 suffix: 140.0分.
        assertEquals("140.0分", ((TextView) first.findViewById(R.id.id_td_firstStuScore)).getText().toString());
    }

    @Test
    public void theTotalScoresDiagnosisShowsEachStudentsStepPerSubject() throws Exception {
        // Two courses, 数学 and the total with code 0, both in C01. The step answer covers two
        // subjects for one student.
        rig.server.answer(API + "GetTestCourseList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"courseCode\":2,\"courseName\":\"数学\","
                + "\"classInfoList\":[{\"classNumber\":\"C01\",\"className\":\"1班\"}]},{\"courseCode\":0,\"courseName\":\"总分\","
                + "\"classInfoList\":[{\"classNumber\":\"C01\",\"className\":\"1班\"}]}]}"))
                .answer(API + "GetClassStudentAdvanceRetreatStep", MarkingRig.wrapped("{\"state\":1,\"result\":["
                        + "{\"courseName\":\"语文\",\"studentInfoList\":[{\"schoolNumber\":\"N1\",\"studentName\":\"李华\",\"advanceRetreatStep\":\"3\"}]},"
                        + "{\"courseName\":\"数学\",\"studentInfoList\":[{\"schoolNumber\":\"N1\",\"studentName\":\"李华\",\"advanceRetreatStep\":\"-2\"}]}]}"));
        Intent intent = new Intent().putExtra("currentType", 3).putExtra("SchoolYearList", schoolYears());
        final YunYueJuanMainActivity activity = Robolectric.buildActivity(YunYueJuanMainActivity.class, intent).setup().get();
        MarkingRig.waitFor(() -> {
            LinearLayout rows = (LinearLayout) activity.findViewById(R.id.step_ly);
            // Two rows: a header of subject names, then one row per student.
            return rows != null && rows.getChildCount() == 2;
        });
        assertEquals("C01", rig.last("/" + API + "GetClassStudentAdvanceRetreatStep").params.get("classNumber"));
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.step_ly);
        LinearLayout header = (LinearLayout) rows.getChildAt(0).findViewById(R.id.jxzd_step);
        assertEquals("语文", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("数学", ((TextView) header.getChildAt(1)).getText().toString());
        View student = rows.getChildAt(1);
        assertEquals("李华", ((TextView) student.findViewById(R.id.jxzd_stu)).getText().toString());
        LinearLayout steps = (LinearLayout) student.findViewById(R.id.jxzd_step);
        // Columns follow the answer's subject order. Step 3 gets the up icon and step -2 the down
        // icon.
        assertEquals(R.drawable.icon_tda_up, shadowOf(steps.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_tda_down, shadowOf(steps.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void anotherSubjectsTabShowsThatSubjectsScores() throws Exception {
        // 英语 (code 3, class C02) comes first in the answer but is shown second.
        rig.server.answer(API + "GetTestCourseList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"courseCode\":3,\"courseName\":\"英语\","
                + "\"classInfoList\":[{\"classNumber\":\"C02\",\"className\":\"2班\"}]},{\"courseCode\":2,\"courseName\":\"数学\","
                + "\"classInfoList\":[{\"classNumber\":\"C01\",\"className\":\"1班\"}]}]}"));
        Intent intent = new Intent().putExtra("currentType", 4).putExtra("SchoolYearList", schoolYears());
        final YunYueJuanMainActivity activity = Robolectric.buildActivity(YunYueJuanMainActivity.class, intent).setup().get();
        final String scores = "/" + API + "GetClassSingleCourseStudentScoreList";
        MarkingRig.waitFor(() -> rig.last(scores) != null);
        // the subjects come in course-code order: 数学 (2) first
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.id_td_selector_course2);
        assertEquals("数学", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("2", rig.last(scores).params.get("courseCode"));

        // The second tab asks for scores with its own course code 3 and its own class C02, and the
        // clicked tab becomes selected.
        tabs.getChildAt(1).performClick();
        MarkingRig.waitFor(() -> "3".equals(rig.last(scores).params.get("courseCode")));
        assertEquals("C02", rig.last(scores).params.get("classNumber"));
        assertTrue(tabs.getChildAt(1).isSelected());
    }
}
