package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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

/** 错题本 (试卷分析's 错题 button): class, subject, time range, score rate and count are chosen; the preview asks for that class's wrong questions. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YueJuanCJDErrorActivityTest {

    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        rig.server.answer("SASS/api/StudentWrongTopicBook/GetTeacherSubjectInfo", MarkingRig.wrapped("{\"state\":1,\"result\":["
                + "{\"gradeCode\":\"G10\",\"gradeName\":\"高一\",\"classNumber\":\"C01\",\"className\":\"1班\",\"courseList\":[{\"code\":2,\"name\":\"数学\"}]}]}"))
                .answer("SASS/api/StudentWrongTopicBook/GetClassWrongTopicByTeacher", MarkingRig.wrapped("{\"state\":1,\"result\":{\"classWrongTopicInfo\":[]}}"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void choosesTheClassAndRangeAndPreviewsTheWrongQuestions() throws Exception {
        YunYueJuanSJFXActivity analysis = Robolectric.buildActivity(YunYueJuanSJFXActivity.class).setup().get();
        analysis.findViewById(R.id.error_btn).performClick();
        Intent opened = shadowOf(analysis).getNextStartedActivity();
        assertEquals(YueJuanCJDErrorActivity.class.getName(), opened.getComponent().getClassName());

        final YueJuanCJDErrorActivity activity = Robolectric.buildActivity(YueJuanCJDErrorActivity.class, opened).setup().get();
        final ListView classes = (ListView) activity.findViewById(R.id.error_class_listview);
        MarkingRig.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 1);
        assertEquals("T01", rig.last("/SASS/api/StudentWrongTopicBook/GetTeacherSubjectInfo").params.get("teacherCode"));

        activity.findViewById(R.id.error_create).performClick();
        assertEquals("请选择班级和科目", ShadowToast.getTextOfLatestToast());
        classes.performItemClick(null, 0, 0);
        ((ListView) activity.findViewById(R.id.error_course_listview)).performItemClick(null, 0, 0);
        ((ListView) activity.findViewById(R.id.error_date_listview)).performItemClick(null, 1, 1);
        activity.findViewById(R.id.error_create).performClick();
        assertEquals("请输入得分率和题数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.error_rate)).setText("60");
        ((EditText) activity.findViewById(R.id.error_top)).setText("10");
        activity.findViewById(R.id.error_create).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(YueJuanCJDErrorDetailActivity.class.getName(), preview.getComponent().getClassName());

        Robolectric.buildActivity(YueJuanCJDErrorDetailActivity.class, preview).setup();
        MarkingRig.waitFor(() -> rig.last("/SASS/api/StudentWrongTopicBook/GetClassWrongTopicByTeacher") != null);
        SchoolServer.Request sent = rig.last("/SASS/api/StudentWrongTopicBook/GetClassWrongTopicByTeacher");
        assertEquals("2", sent.params.get("courseCode"));
        assertEquals("G10", sent.params.get("gradeCode"));
        assertEquals("C01", sent.params.get("classNumber"));
        assertEquals("0.6", sent.params.get("scoreRatio"));
        assertEquals("10", sent.params.get("topCount"));
    }
}
