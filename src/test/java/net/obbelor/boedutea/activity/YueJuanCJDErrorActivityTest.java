/*
 * Drives the 错题本 flow in Robolectric against the canned replies that MarkingRig's server gives for
 * the wrong-topic-book paths. The flow starts from the analysis screen's error button, picks a
 * class, course and date row on the chooser, and checks its validation toasts. It then opens the
 * detail preview and checks the request parameters and the rows drawn from the reply. Replies are
 * registered without a leading slash, while rig.last and rig.count look requests up with one.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddErrorAdapter;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import schoolserver.SchoolServer;

/** 错题本 (试卷分析's 错题 button): class, subject, time range, score rate and count are chosen; the preview asks for that class's wrong questions. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YueJuanCJDErrorActivityTest {

    /**
     * A fresh rig per test, so each test's replies and recorded requests start empty.
     */
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // One grade/class entry with a single course (code 2, 数学), so the chooser's class and
        // course lists each hold exactly one row; the wrong-topic reply is an empty list unless a
        // test registers its own.
        rig.server.answer("SASS/api/StudentWrongTopicBook/GetTeacherSubjectInfo", MarkingRig.wrapped("{\"state\":1,\"result\":["
                + "{\"gradeCode\":\"G10\",\"gradeName\":\"高一\",\"classNumber\":\"C01\",\"className\":\"1班\",\"courseList\":[{\"code\":2,\"name\":\"数学\"}]}]}"))
                .answer("SASS/api/StudentWrongTopicBook/GetClassWrongTopicByTeacher", MarkingRig.wrapped("{\"state\":1,\"result\":{\"classWrongTopicInfo\":[]}}"));
        // Started only after the replies are registered, so the first request an activity sends
        // already gets them.
        rig.start();
    }

    @After
    public void tearDown() {
        // Stops the rig after each test so the next setUp starts a new one.
        rig.stop();
    }

    @Test
    public void choosesTheClassAndRangeAndPreviewsTheWrongQuestions() throws Exception {
        // The chooser is reached through the analysis screen's 错题 button, so the intent it gets is
        // the real one.
        YunYueJuanSJFXActivity analysis = Robolectric.buildActivity(YunYueJuanSJFXActivity.class).setup().get();
        analysis.findViewById(R.id.error_btn).performClick();
        Intent opened = shadowOf(analysis).getNextStartedActivity();
        assertEquals(YueJuanCJDErrorActivity.class.getName(), opened.getComponent().getClassName());

        // Built with the started intent, so whatever extras the analysis screen passed reach the
        // chooser.
        final YueJuanCJDErrorActivity activity = Robolectric.buildActivity(YueJuanCJDErrorActivity.class, opened).setup().get();
        final ListView classes = (ListView) activity.findViewById(R.id.error_class_listview);
        // The class list fills from a network reply, so the test waits until the adapter holds the
        // one canned class.
        MarkingRig.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 1);
        assertEquals("T01", rig.last("/SASS/api/StudentWrongTopicBook/GetTeacherSubjectInfo").params.get("teacherCode"));

        // Clicking create before any choice must only toast; choices are made afterwards.
        activity.findViewById(R.id.error_create).performClick();
        assertEquals("请选择班级和科目", ShadowToast.getTextOfLatestToast());
        // Position 0 is the only class and the only course; position 1 on the date list picks its
        // second time range.
        classes.performItemClick(null, 0, 0);
        ((ListView) activity.findViewById(R.id.error_course_listview)).performItemClick(null, 0, 0);
        ((ListView) activity.findViewById(R.id.error_date_listview)).performItemClick(null, 1, 1);
        // With class, course and range chosen but rate and count empty, the second toast shows and
        // no activity starts.
        activity.findViewById(R.id.error_create).performClick();
        assertEquals("请输入得分率和题数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.error_rate)).setText("60");
        ((EditText) activity.findViewById(R.id.error_top)).setText("10");
        // Rate 60 and count 10 complete the form, so this click opens the detail screen.
        activity.findViewById(R.id.error_create).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(YueJuanCJDErrorDetailActivity.class.getName(), preview.getComponent().getClassName());

        // The request is sent by the detail screen, so the asserted parameters are the chooser's
        // picks carried through the intent.
        Robolectric.buildActivity(YueJuanCJDErrorDetailActivity.class, preview).setup();
        MarkingRig.waitFor(() -> rig.last("/SASS/api/StudentWrongTopicBook/GetClassWrongTopicByTeacher") != null);
        SchoolServer.Request sent = rig.last("/SASS/api/StudentWrongTopicBook/GetClassWrongTopicByTeacher");
        // Course code 2, grade G10 and class C01 come from the GetTeacherSubjectInfo reply; the
        // rate of 60 is sent as the ratio 0.6.
        assertEquals("2", sent.params.get("courseCode"));
        assertEquals("G10", sent.params.get("gradeCode"));
        assertEquals("C01", sent.params.get("classNumber"));
        assertEquals("0.6", sent.params.get("scoreRatio"));
        assertEquals("10", sent.params.get("topCount"));
    }

    @Test
    public void theDateListGivesAnEmptyRateBeforeAnyRowIsDrawn() {
        // An adapter over an empty list has drawn no row, and its rate is then the empty string.
        assertEquals("", new AddErrorAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>()).getRate());
    }

    @Test
    public void thePreviewListsEachWrongQuestionWithItsStandardAnswer() throws Exception {
        // This reply for the wrong-topic path carries one question, 3.2 with five wrong answers,
        // and its standard-answer image, which the rig also serves as a page.
        rig.server.answer("SASS/api/StudentWrongTopicBook/GetClassWrongTopicByTeacher", MarkingRig.wrapped("{\"state\":1,\"result\":{"
                + "\"classWrongTopicInfo\":[{\"majorQuestionID\":3,\"minorQuestionID\":2,\"errorStudentCount\":5,\"testName\":\"期中考试\","
                + "\"urlList\":[\"SASS/wrong/3-2.png\"],\"standardAnswerImagePathList\":[\"SASS/answer/E1-01.GIF\"],"
                + "\"subQuestionCoordInfo\":[{\"CoordLeft\":0,\"CoordTop\":0,\"CoordRight\":1,\"CoordBottom\":1,\"pageNumber\":1}]}]}}"))
                .answer("SASS/answer/E1-01.GIF", MarkingRig.page());
        // Opened straight from an intent with rate 60, so the chooser is skipped.
        final YueJuanCJDErrorDetailActivity activity = openThePreview("60");
        final LinearLayout rows = (LinearLayout) activity.findViewById(R.id.error_ly);
        assertEquals("错题本（数学）", ((TextView) activity.findViewById(R.id.error_course)).getText().toString());
        View row = rows.findViewWithTag(0);
        // Only tag 0 exists, so the single question yields a single row.
        assertNull(rows.findViewWithTag(1));
        // Major 3 and minor 2 join as "3.2", followed by the error count 5.
        assertEquals("题目:3.2 (错误人次:5)", ((TextView) row.findViewById(R.id.error_question)).getText().toString());
        assertEquals("考试:期中考试", ((TextView) row.findViewById(R.id.error_test_name)).getText().toString());
        // the standard answer is cut from its page, which was loaded from the marking host
        assertEquals(1, rig.count("/SASS/answer/E1-01.GIF"));
        // The cut answer image has been set on the row's image view.
        assertTrue(((ImageView) row.findViewById(R.id.image_starndard)).getDrawable() != null);
    }

    @Test
    public void aQuestionWithoutStandardAnswerImagesIsListedForTheRateRoundedHalfUp() throws Exception {
        // Minor ID 0 and no standard-answer image list; only the objective answer B is given.
        rig.server.answer("SASS/api/StudentWrongTopicBook/GetClassWrongTopicByTeacher", MarkingRig.wrapped("{\"state\":1,\"result\":{"
                + "\"classWrongTopicInfo\":[{\"majorQuestionID\":5,\"minorQuestionID\":0,\"errorStudentCount\":4,\"testName\":\"期中考试\","
                + "\"urlList\":[\"SASS/wrong/5.png\"],\"objStandardAnswer\":[\"B\"]}]}}"));
        // Rate 65: 65/100 = 0.65, which rounds half up to one decimal as 0.7.
        final YueJuanCJDErrorDetailActivity activity = openThePreview("65");
        final LinearLayout rows = (LinearLayout) activity.findViewById(R.id.error_ly);
        // a rate of 65 percent is sent as 0.7, rounded half up
        assertEquals("0.7", rig.last("/SASS/api/StudentWrongTopicBook/GetClassWrongTopicByTeacher").params.get("scoreRatio"));
        View row = rows.findViewWithTag(0);
        // A minor ID of 0 shows as the major number alone, "5", not "5.0".
        assertEquals("题目:5 (错误人次:4)", ((TextView) row.findViewById(R.id.error_question)).getText().toString());
        // The objective answer text carries a trailing space after B.
        assertEquals("标准答案：B ", ((TextView) row.findViewById(R.id.error_starndard)).getText().toString());
    }

    @Test
    public void aTeacherLoggedInToAnotherSchoolAsksWithThatSchoolsCode() throws Exception {
        // No intent extras: the chooser reads the school code from the user cache, S01 before the
        // change.
        Robolectric.buildActivity(YueJuanCJDErrorActivity.class).setup();
        MarkingRig.waitFor(() -> rig.last("/SASS/api/StudentWrongTopicBook/GetTeacherSubjectInfo") != null);
        assertEquals("S01", rig.last("/SASS/api/StudentWrongTopicBook/GetTeacherSubjectInfo").params.get("schoolCode"));
        // Changing the cached school code before the second launch must change the code that
        // request sends.
        UserInfoCache.getInstance().setSCHOOLCODE("S02");
        Robolectric.buildActivity(YueJuanCJDErrorActivity.class).setup();
        // Waiting for a second request makes rig.last return the new launch's request, not the
        // first one.
        MarkingRig.waitFor(() -> rig.count("/SASS/api/StudentWrongTopicBook/GetTeacherSubjectInfo") == 2);
        assertEquals("S02", rig.last("/SASS/api/StudentWrongTopicBook/GetTeacherSubjectInfo").params.get("schoolCode"));
    }

    /** Opens the 错题本 preview of 高一 1班 数学 for the given rate, once its first question is listed. */
    private static YueJuanCJDErrorDetailActivity openThePreview(String rate) throws Exception {
        // The rate goes under the key "rete", spelled as the detail screen reads it; begin and end
        // time are both 0.
        Intent intent = new Intent().putExtra("beginTime", 0L).putExtra("endTime", 0L).putExtra("courseCode", "2")
                .putExtra("courseName", "数学").putExtra("gradeName", "高一").putExtra("gradeCode", "G10").putExtra("className", "1班")
                .putExtra("classCode", "C01").putExtra("top", "10").putExtra("rete", rate);
        final YueJuanCJDErrorDetailActivity activity = Robolectric.buildActivity(YueJuanCJDErrorDetailActivity.class, intent).setup().get();
        final LinearLayout rows = (LinearLayout) activity.findViewById(R.id.error_ly);
        // Returns only once the first row (tag 0) is drawn, so callers can read it at once.
        MarkingRig.waitFor(() -> rows.findViewWithTag(0) != null);
        return activity;
    }
}
