package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

/** 教师调课 and 我的课表: the user's swaps and timetable from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeacherAdjustMainActivityTest {

    private OaRig rig;

    @Before
    public void setUp() {
        rig = new OaRig();
        rig.server.answer("api/changingCourseManage/selectCcmByTeaUuid", "{\"status\":\"SUCCESS\",\"result\":[{\"changeCourseUuid\":\"cc-1\","
                + "\"changeDate\":1714953600000,\"changeClass\":\"高一(1)班\",\"changeNode\":\"第2节\",\"changeSubject\":\"数学\","
                + "\"toChangeDate\":1715040000000,\"toChangeTeacherName\":\"李老师\",\"toChangeNode\":\"第3节\",\"toChangeSubject\":\"语文\","
                + "\"changeState\":\"审批中\"}]}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsMySwapsAndOpensOne() throws Exception {
        TeacherAdjustMainActivity activity = Robolectric.setupActivity(TeacherAdjustMainActivity.class);
        activity.findViewById(R.id.my_adjust).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.my_adjust_List);
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("tea-1", rig.last("/api/changingCourseManage/selectCcmByTeaUuid").params.get("teaUuid"));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("审批中", ((TextView) row.findViewById(R.id.adjust_state)).getText().toString());
        row.performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAdjustDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("cc-1", detail.getStringExtra("adjust_detail"));
    }

    @Test
    public void showsEachSwapsStateInWords() throws Exception {
        rig.server.answer("api/changingCourseManage/selectCcmByTeaUuid", "{\"status\":\"SUCCESS\",\"result\":["
                + "{\"changeCourseUuid\":\"cc-1\",\"changeState\":\"0\"},{\"changeCourseUuid\":\"cc-2\",\"changeState\":\"2\"}]}");
        TeacherAdjustMainActivity activity = Robolectric.setupActivity(TeacherAdjustMainActivity.class);
        activity.findViewById(R.id.my_adjust).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.my_adjust_List);
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("等待确认", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.adjust_state)).getText().toString());
        assertEquals("已拒绝", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.adjust_state)).getText().toString());
    }

    @Test
    public void showsTheTimetableOrItsFailure() throws Exception {
        UserInfoCache.getInstance().setTEACHERNO("T009");
        rig.server.answer("api/app/getTeacherCurriculum", "{\"code\":\"0\",\"data\":[{\"periodName\":\"第1节\",\"periodTime\":\"08:00\","
                + "\"courseNameMon\":\"数学\",\"classNameMon\":\"高一(1)班\"}]}");
        ClassScheduleActivity activity = Robolectric.setupActivity(ClassScheduleActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.listview_schedule);
        OaRig.waitFor(() -> list.getAdapter() != null);
        assertEquals("T009", rig.last("/api/app/getTeacherCurriculum").params.get("teacherNo"));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("数学", ((TextView) row.findViewById(R.id.schedule_mon)).getText().toString());

        rig.server.answer("api/app/getTeacherCurriculum", "{\"code\":\"1\",\"msg\":\"无权限\"}");
        Robolectric.setupActivity(ClassScheduleActivity.class);
        OaRig.waitFor(() -> "查询课表失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
