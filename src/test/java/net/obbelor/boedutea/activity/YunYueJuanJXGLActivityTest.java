/*
 * Checks the 阅卷管理 report screen, opened with type 2 and the school-year list, against canned
 * TeacherQueryAnalysis replies. setUp gives one test (E1), one course (数学, code 2) and two leading
 * students; single tests swap in other course lists, rank changes or course-diverge data. Each
 * test waits until a given layout holds an expected number of children, then reads the drawn rows,
 * bar widths and section visibility. Request lookups put a slash before API, while the
 * registrations leave it off.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

/** 阅卷管理 (home menu): the school year's test, a page per subject with the grade's leading students. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YunYueJuanJXGLActivityTest {

    /**
     * Shared path prefix for every report endpoint the replies and lookups use.
     */
    private static final String API = "SASS/api/TeacherQueryAnalysis/";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // One test, E1; the report's later requests must take its testCode from here.
        rig.server.answer(API + "GetTestInfoList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"testCode\":\"E1\","
                + "\"testName\":\"2023学年期中考试\",\"gradeName\":\"高一\"}]}"))
                .answer(API + "GetTestCourseList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"courseCode\":2,\"courseName\":\"数学\"}]}"))
                .answer(API + "GetTopNStudentList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"classType\":1,\"studentName\":\"李华\","
                        + "\"score\":140,\"rank\":1,\"className\":\"1班\"},{\"classType\":1,\"studentName\":\"王芳\",\"score\":138,\"rank\":2,\"className\":\"2班\"}]}"));
        // Started after all replies are registered.
        rig.start();
    }

    @After
    public void tearDown() {
        // Stops the rig so the next test gets a fresh one.
        rig.stop();
    }

    @Test
    public void showsTheGradesLeadingStudentsOfTheSubject() throws Exception {
        // Type 2 plus the school years built by the main-activity test form the intent every test
        // here uses.
        Intent intent = new Intent().putExtra("currentType", 2).putExtra("SchoolYearList", YunYueJuanMainActivityTest.schoolYears());
        final YunYueJuanJXGLActivity activity = Robolectric.buildActivity(YunYueJuanJXGLActivity.class, intent).setup().get();
        // The student rows are filled asynchronously; two rows match the two canned students.
        MarkingRig.waitFor(() -> {
            LinearLayout rows = (LinearLayout) activity.findViewById(R.id.id_tm_gradeFirstN);
            return rows != null && rows.getChildCount() == 2;
        });
        // Course 2 and test E1 come from the canned course and test lists.
        assertEquals("2", rig.last("/" + API + "GetTopNStudentList").params.get("courseCode"));
        assertEquals("E1", rig.last("/" + API + "GetTopNStudentList").params.get("testCode"));
        LinearLayout second = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.id_tm_gradeFirstN)).getChildAt(1);
        assertEquals("王芳", ((TextView) second.findViewById(R.id.id_tm_firstTenName)).getText().toString());
        // Rank 2 is shown as "第2名".
        assertEquals("第2名", ((TextView) second.findViewById(R.id.id_tm_firstTenRank)).getText().toString());
        assertEquals("2班", ((TextView) second.findViewById(R.id.id_tm_firstTenClass)).getText().toString());
    }

    @Test
    public void aHeadTeacherWithOnlyTheTotalAsksForTheRankChangesOnceAndDrawsThem() throws Exception {
        // A course list holding only 总分 (code 0), plus one rank-change class that moved up 2.
        rig.server.answer(API + "GetTestCourseList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"courseCode\":0,\"courseName\":\"总分\"}]}"))
                .answer(API + "GetClassRankChangeList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"className\":\"1班\","
                        + "\"classNumber\":\"C01\",\"headTeacherName\":\"张老师\",\"rankChange\":2,\"classType\":1}]}"));
        Intent intent = new Intent().putExtra("currentType", 2).putExtra("SchoolYearList", YunYueJuanMainActivityTest.schoolYears());
        final YunYueJuanJXGLActivity activity = Robolectric.buildActivity(YunYueJuanJXGLActivity.class, intent).setup().get();
        // The one canned class yields two children in the rank-change table.
        MarkingRig.waitFor(() -> {
            LinearLayout table = (LinearLayout) activity.findViewById(R.id.id_tm_rankChange);
            return table != null && table.getChildCount() == 2;
        });
        // Exactly one rank-change request, even though the table is drawn.
        assertEquals(1, rig.count("/" + API + "GetClassRankChangeList"));
    }

    /** Opens the report and waits until the layout holds the given number of rows. */
    private static YunYueJuanJXGLActivity openUntil(final int layoutId, final int rows) throws Exception {
        // Same intent as the other tests: type 2 with the shared school years.
        Intent intent = new Intent().putExtra("currentType", 2).putExtra("SchoolYearList", YunYueJuanMainActivityTest.schoolYears());
        final YunYueJuanJXGLActivity activity = Robolectric.buildActivity(YunYueJuanJXGLActivity.class, intent).setup().get();
        // Both a missing layout and a wrong child count keep the wait going.
        MarkingRig.waitFor(() -> {
            LinearLayout layout = (LinearLayout) activity.findViewById(layoutId);
            return layout != null && layout.getChildCount() == rows;
        });
        return activity;
    }

    @Test
    public void aSubjectTeachersRegressBarIsAsLongAsTheClassDroppedPlaces() throws Exception {
        // With setUp's 数学 course list, one type-1 class that dropped 5 places.
        rig.server.answer(API + "GetClassRankChangeList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"className\":\"1班\","
                + "\"classNumber\":\"C01\",\"rankChange\":-5,\"classType\":1}]}"));
        YunYueJuanJXGLActivity activity = openUntil(R.id.id_at_obj_up_stus, 1);
        LinearLayout row = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.id_at_obj_up_stus)).getChildAt(0);
        // The drop of -5 is shown as 5, and its bar is 80 wide.
        assertEquals("5", ((TextView) row.findViewById(R.id.id_at_ups_scores)).getText().toString());
        assertEquals(80, row.findViewById(R.id.id_at_sup_progress).getLayoutParams().width);
    }

    @Test
    public void whenSplitTheSecondTypesRegressBarIsAsLongAsTheDroppedPlacesAndTheFirstTypesProgressStays() throws Exception {
        // Type 2 moved up 2 and type 1 dropped 5, so each type has exactly one of the two
        // directions.
        rig.server.answer(API + "GetClassRankChangeList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"className\":\"1班\","
                + "\"classNumber\":\"C01\",\"rankChange\":2,\"classType\":2},{\"className\":\"2班\",\"classNumber\":\"C02\","
                + "\"rankChange\":-5,\"classType\":1}]}"));
        // Waits for the split layout's regress list to hold the one dropped class.
        YunYueJuanJXGLActivity activity = openUntil(R.id.id_at_obj_up_stus1, 1);
        LinearLayout row = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.id_at_obj_up_stus1)).getChildAt(0);
        assertEquals("2班", ((TextView) row.findViewById(R.id.id_at_up_class_names)).getText().toString());
        // The same 5-place drop gives the same width, 80, as in the unsplit case.
        assertEquals(80, row.findViewById(R.id.id_at_sup_progress).getLayoutParams().width);
        // the second type has no class that moved up: its own progress views go, the first type's stay
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.id_at_obj_up_stu)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jinbu_stu).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_at_obj_up_stu_picture).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.jinbu_stu1).getVisibility());
    }

    @Test
    public void theFirstTypesRegressStaysWhenTheSecondTypeHasNone() throws Exception {
        // The mirror case: type 2 dropped 3 and type 1 moved up 4.
        rig.server.answer(API + "GetClassRankChangeList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"className\":\"1班\","
                + "\"classNumber\":\"C01\",\"rankChange\":-3,\"classType\":2},{\"className\":\"2班\",\"classNumber\":\"C02\","
                + "\"rankChange\":4,\"classType\":1}]}"));
        // Waits until the split progress list holds the type-1 class that moved up.
        YunYueJuanJXGLActivity activity = openUntil(R.id.id_at_obj_up_stu1, 1);
        // The type-2 class that dropped keeps its own regress row, and that section stays visible.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.id_at_obj_up_stus)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jinbu_stus).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_at_obj_up_stu_pictures).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.jinbu_stus1).getVisibility());
    }

    @Test
    public void theHeadTeachersPartialSubjectGridHasOneRowPerClass() throws Exception {
        // Built as six JSON objects: two courses times three classes.
        StringBuilder diverge = new StringBuilder();
        // each course lists the classes in order: C01, C02, C03, then C01 again for the next course
        for (String[] course : new String[][] {{"1", "语文"}, {"2", "数学"}}) {
            for (int c = 1; c <= 3; c++) {
                // A comma goes before every object but the first, so the joined list is valid JSON
                // inside the result array.
                diverge.append(diverge.length() == 0 ? "" : ",").append("{\"classType\":1,\"className\":\"" + c + "班\",\"classNumber\":\"C0"
                        + c + "\",\"classRank\":" + c + ",\"courseCode\":\"" + course[0] + "\",\"courseName\":\"" + course[1] + "\"}");
            }
        }
        // Only 总分 in the course list, and the diverge data replaces the top-N and rank-change
        // views.
        rig.server.answer(API + "GetTestCourseList", MarkingRig.wrapped("{\"state\":1,\"result\":[{\"courseCode\":0,\"courseName\":\"总分\"}]}"))
                .answer(API + "GetClassCourseDivergeList", MarkingRig.wrapped("{\"state\":1,\"result\":[" + diverge + "]}"));
        // Six entries over three distinct classes give four children in the class column.
        YunYueJuanJXGLActivity activity = openUntil(R.id.jxjl_class_ly, 4);
        LinearLayout names = (LinearLayout) activity.findViewById(R.id.jxjl_class_ly);
        // Child 3 holds 3班, so classes repeated across courses are not added twice.
        assertEquals("3班", ((TextView) names.getChildAt(3).findViewById(R.id.jxgl_text)).getText().toString());
    }
}
