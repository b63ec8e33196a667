package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** 云阅卷 成绩 (home menu, 学生成绩): the test of the school year, its course and class, the class's students; a student opens the grade sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YunYueJuanMainActivityTest {

    private static final String API = "SASS/api/TeacherQueryAnalysis/";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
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

    static Serializable schoolYears() {
        return new Gson().<ArrayList<YueJuanSchoolYearBean.ResultBean>>fromJson("[{\"schoolYearCode\":\"2023\"}]",
                new TypeToken<ArrayList<YueJuanSchoolYearBean.ResultBean>>() {
                }.getType());
    }

    @Test
    public void showsTheClassesStudentsAndOpensAStudentsGradeSheet() throws Exception {
        Intent intent = new Intent().putExtra("currentType", 4).putExtra("SchoolYearList", schoolYears());
        final YunYueJuanMainActivity activity = Robolectric.buildActivity(YunYueJuanMainActivity.class, intent).setup().get();
        MarkingRig.waitFor(() -> {
            ListView students = (ListView) activity.findViewById(R.id.student_score_listview);
            return students != null && students.getAdapter() != null && students.getAdapter().getCount() == 1;
        });
        assertEquals("2023", rig.last("/" + API + "GetTestInfoList").params.get("schoolYear"));
        assertEquals("E1", rig.last("/" + API + "GetTestCourseList").params.get("testCode"));
        assertEquals("C01", rig.last("/" + API + "GetClassSingleCourseStudentScoreList").params.get("classNumber"));
        assertEquals("2", rig.last("/" + API + "GetClassSingleCourseStudentScoreList").params.get("courseCode"));

        ListView students = (ListView) activity.findViewById(R.id.student_score_listview);
        students.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YueJuanCJDActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("N1", opened.getStringExtra("SchoolNumber"));
        assertEquals("李华", opened.getStringExtra("StudentName"));
        assertEquals("E1", opened.getStringExtra("testCode"));
        assertEquals("C01", opened.getStringExtra("classNumber"));
    }

    @Test
    public void theHistoryHandsBackTheChosenTest() throws Exception {
        Intent intent = new Intent().putExtra("SchoolYearList", schoolYears());
        final YunYueJuanHistoryActivity history = Robolectric.buildActivity(YunYueJuanHistoryActivity.class, intent).setup().get();
        final ListView tests = (ListView) history.findViewById(R.id.history_listview);
        MarkingRig.waitFor(() -> tests.getAdapter() != null && tests.getAdapter().getCount() == 2);
        assertEquals("2023学年月考", tests.getAdapter().getItem(1));

        tests.performItemClick(null, 1, 1);
        assertEquals(100, shadowOf(history).getResultCode());
        assertEquals("E0", shadowOf(history).getResultIntent().getStringExtra("testCode"));
        assertEquals("高一", shadowOf(history).getResultIntent().getStringExtra("gradeName"));
    }

    @Test
    public void theServersRefusalOfTheHistoryIsShown() throws Exception {
        rig.server.answer(API + "GetTestInfoList", MarkingRig.wrapped("{\"state\":0,\"errorMessage\":\"没有考试\"}"));
        Intent intent = new Intent().putExtra("SchoolYearList", schoolYears());
        Robolectric.buildActivity(YunYueJuanHistoryActivity.class, intent).setup().get();
        MarkingRig.waitFor(() -> "没有考试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
