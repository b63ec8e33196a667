/*
 * Tests of the lesson swap screens (TeacherAdjustMainActivity with its NewAdjustFragment form,
 * MyAdjustDetailActivity and MyAdjustEditActivity) and of ClassScheduleActivity, all run against
 * an OaRig. setUp answers the user's swap list with one swap. Tests add or replace answers before
 * building an activity, then wait on views or on recorded requests. The helpers schedule, confirm,
 * sheet and pick build the schedule reply, confirm the date picker, find the open bottom sheet and
 * choose its first row. Most tests end by checking the params of the last request to a path
 * through rig.last.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.NewAdjustFragment;
import net.obbelor.boedutea.data.cache.UserInfoCache;

/** 教师调课 and 我的课表: the user's swaps and timetable from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeacherAdjustMainActivityTest {

    private OaRig rig;

    @Before
    public void setUp() {
        rig = new OaRig();
        // A single swap whose changeState is already text; the list shows it unchanged.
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

    /** Swap cc-1 as its detail is loaded: 王老师 swaps 第5节 with 郑老师, approved by two heads. */
    private static final String SWAP_CC1 = "{\"status\":\"SUCCESS\",\"result\":{\"changeTeacherName\":\"王老师\","
            + "\"changeContent\":\"外出开会\",\"changeDate\":1714953600000,\"changeClass\":\"高一(1)班\",\"changeNode\":\"第5节\","
            + "\"changeSubject\":\"数学\",\"toChangeDate\":1715040000000,\"toChangeTeacherName\":\"郑老师\",\"toChangeTeacherUuid\":\"tea-2\","
            + "\"toChangeNode\":\"第3节\",\"toChangeClass\":\"高一(2)班\",\"toChangeSubject\":\"语文\",\"serviceName\":\"张主任,李主任\","
            + "\"serviceUuid\":\"cm-1,cm-2\",\"changeState\":\"0\"}}";

    @Test
    public void listsMySwapsAndOpensOne() throws Exception {
        TeacherAdjustMainActivity activity = Robolectric.setupActivity(TeacherAdjustMainActivity.class);
        // The my_adjust tab loads the user's swaps into my_adjust_List.
        activity.findViewById(R.id.my_adjust).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.my_adjust_List);
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("tea-1", rig.last("/api/changingCourseManage/selectCcmByTeaUuid").params.get("teaUuid"));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("审批中", ((TextView) row.findViewById(R.id.adjust_state)).getText().toString());
        // Tapping a row opens the detail and passes the swap's uuid as the adjust_detail extra.
        row.performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAdjustDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("cc-1", detail.getStringExtra("adjust_detail"));
    }

    @Test
    public void showsEachSwapsStateInWords() throws Exception {
        // State codes 0 and 2 are shown as words, while the first test's plain text state passes
        // through unchanged.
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
        // Stored before setup; the timetable request sends it as teacherNo.
        UserInfoCache.getInstance().setTEACHERNO("T009");
        // Code "0" means success; the row fills the Monday columns of lesson 1.
        rig.server.answer("api/app/getTeacherCurriculum", "{\"code\":\"0\",\"data\":[{\"periodName\":\"第1节\",\"periodTime\":\"08:00\","
                + "\"courseNameMon\":\"数学\",\"classNameMon\":\"高一(1)班\"}]}");
        ClassScheduleActivity activity = Robolectric.setupActivity(ClassScheduleActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.listview_schedule);
        OaRig.waitFor(() -> list.getAdapter() != null);
        assertEquals("T009", rig.last("/api/app/getTeacherCurriculum").params.get("teacherNo"));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("数学", ((TextView) row.findViewById(R.id.schedule_mon)).getText().toString());

        // Code "1" gives the fixed failure toast, not the server's msg.
        rig.server.answer("api/app/getTeacherCurriculum", "{\"code\":\"1\",\"msg\":\"无权限\"}");
        Robolectric.setupActivity(ClassScheduleActivity.class);
        OaRig.waitFor(() -> "查询课表失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anEmptyTimetableReplyShowsTheFailure() throws Exception {
        UserInfoCache.getInstance().setTEACHERNO("T009");
        // A reply with no content also ends in the failure toast.
        rig.server.answer("api/app/getTeacherCurriculum", "");
        Robolectric.setupActivity(ClassScheduleActivity.class);
        OaRig.waitFor(() -> "查询课表失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void sendsANewSwapWithChineseNamesAndLessons() throws Exception {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the string: Wednesday,
        // 4, gives index 3 and the third weekday name. The scripted lesson then falls on today,
        // the day the date picker opens on.
        String today = "星期" + ("天一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1));
        rig.server.answer("api/changingCourse/selectCcByTeaUuid", schedule("张主任", "第5节", "数学", today));
        TeacherAdjustMainActivity activity = Robolectric.setupActivity(TeacherAdjustMainActivity.class);
        // The first fragment is the new swap form, whose date picker confirm() needs.
        NewAdjustFragment form = (NewAdjustFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The copy person's name appears once the schedule reply is loaded, so the form is ready.
        OaRig.waitFor(() -> "张主任".equals(((TextView) activity.findViewById(R.id.first_chaosong_name)).getText().toString()));

        // Choose today, then the user's own lesson from the sheet.
        activity.findViewById(R.id.my_date_ly).performClick();
        confirm(form);
        activity.findViewById(R.id.my_index_ly).performClick();
        pick(sheet());
        // Answered only now: re-answering selectCcByTeaUuid gives the other teacher's lookups a
        // different lesson, and the teacher query lists one teacher to pick.
        rig.server.answer("api/changingCourse/queryCourseInformation", "{\"status\":\"SUCCESS\",\"result\":[{\"teacherName\":\"郑老师\",\"teacheruuid\":\"tea-2\"}]}")
                .answer("api/changingCourse/selectCcByTeaUuid", schedule("李主任", "第3节", "语文", today))
                .answer("api/changingCourse/add/ChangingCourse", "{\"status\":\"SUCCESS\"}");
        // Pick the other teacher, then their date and their lesson.
        activity.findViewById(R.id.tea_name_ly).performClick();
        pick(sheet());
        activity.findViewById(R.id.tea_date_ly).performClick();
        confirm(form);
        activity.findViewById(R.id.tea_index_ly).performClick();
        pick(sheet());

        // Submitting with no reason stops with a prompt.
        activity.findViewById(R.id.submit_adjust).performClick();
        assertEquals("请输入具体的调课事由", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.reson_adjust)).setText("外出 教研");
        activity.findViewById(R.id.submit_adjust).performClick();
        OaRig.waitFor(() -> "新建调课单成功".equals(ShadowToast.getTextOfLatestToast()));
        // changeNode comes from the user's own lesson and toChangeTeacherName from the teacher
        // picked.
        java.util.Map<String, String> sent = rig.last("/api/changingCourse/add/ChangingCourse").params;
        assertEquals("第5节", sent.get("changeNode"));
        assertEquals("郑老师", sent.get("toChangeTeacherName"));
        assertEquals("外出 教研", sent.get("changeContent"));
    }

    @Test
    public void editsASwapsReasonFromItsDetail() throws Exception {
        // The detail loads SWAP_CC1, the editor also loads a schedule, and the update reply
        // reports success.
        rig.server.answer("api/changingCourseManage/selectCcmByUuid", SWAP_CC1)
                .answer("api/changingCourse/selectCcByTeaUuid", schedule("张主任", "第5节", "数学", "星期一"))
                .answer("api/changingCourse/update/changingCourse", "{\"status\":\"SUCCESS\"}");
        MyAdjustDetailActivity detail = Robolectric.buildActivity(MyAdjustDetailActivity.class,
                new Intent().putExtra("adjust_detail", "cc-1")).setup().get();
        OaRig.waitFor(() -> "外出开会".equals(((TextView) detail.findViewById(R.id.reson_adjust)).getText().toString()));
        // The edit button starts MyAdjustEditActivity, and the test builds the editor from that
        // same intent.
        detail.findViewById(R.id.adjust_edit).performClick();
        Intent edit = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(MyAdjustEditActivity.class.getName(), edit.getComponent().getClassName());

        MyAdjustEditActivity editor = Robolectric.buildActivity(MyAdjustEditActivity.class, edit).setup().get();
        final EditText reason = (EditText) editor.findViewById(R.id.reson_adjust);
        // The editor loads the swap again on its own and fills the reason from it.
        OaRig.waitFor(() -> "外出开会".equals(reason.getText().toString()));
        reason.setText("改到下周");
        editor.findViewById(R.id.submit_adjust).performClick();
        OaRig.waitFor(() -> "修改调课单成功".equals(ShadowToast.getTextOfLatestToast()));
        java.util.Map<String, String> sent = rig.last("/api/changingCourse/update/changingCourse").params;
        // The update names the swap by its uuid and carries the new reason.
        assertEquals("cc-1", sent.get("changeCourseUuid"));
        assertEquals("改到下周", sent.get("changeContent"));
    }

    @Test
    public void aLoadedSwapAsksForTeachersByItsOwnLessonsClassAndGrade() throws Exception {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(1714953600000L);
        // Same weekday lookup as above, applied to the swap's changeDate in the local time zone,
        // so the scripted lesson falls on the swap's own day.
        String week = "星期" + ("天一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1));
        rig.server.answer("api/changingCourseManage/selectCcmByUuid", SWAP_CC1)
                .answer("api/changingCourse/selectCcByTeaUuid", schedule("张主任", "第5节", "数学", week))
                .answer("api/changingCourse/queryCourseInformation", "{\"status\":\"SUCCESS\",\"result\":[{\"teacherName\":\"郑老师\",\"teacheruuid\":\"tea-2\"}]}");
        // adjust_edit names the swap to load; IntentFlag is passed as well.
        MyAdjustEditActivity editor = Robolectric.buildActivity(MyAdjustEditActivity.class,
                new Intent().putExtra("adjust_edit", "cc-1").putExtra("IntentFlag", "IntentFlag")).setup().get();
        // Waits for both the reason from the swap and the copy person's position from the
        // schedule, so both loads are done.
        OaRig.waitFor(() -> "外出开会".equals(((TextView) editor.findViewById(R.id.reson_adjust)).getText().toString())
                && "主任".equals(((TextView) editor.findViewById(R.id.first_chaosong_position)).getText().toString()));
        editor.findViewById(R.id.tea_name_ly).performClick();
        OaRig.waitFor(() -> rig.last("/api/changingCourse/queryCourseInformation") != null);
        java.util.Map<String, String> sent = rig.last("/api/changingCourse/queryCourseInformation").params;
        // SWAP_CC1 has no class or grade uuid, so c1 and g1 can only come from the schedule lesson
        // that matches the swap.
        assertEquals("c1", sent.get("classUuid"));
        assertEquals("g1", sent.get("gradeUuid"));
    }

    @Test
    public void rejectsASwapItApproves() throws Exception {
        rig.server.answer("api/changingCourseManage/selectCcmByUuid", SWAP_CC1)
                .answer("api/changingCourseManage/update/change", "{\"status\":\"SUCCESS\",\"message\":\"已拒绝\"}");
        // The adjust_approval extra opens the detail for an approver, where adjust_delete rejects
        // the swap.
        MyAdjustDetailActivity detail = Robolectric.buildActivity(MyAdjustDetailActivity.class,
                new Intent().putExtra("adjust_detail", "cc-1").putExtra("adjust_approval", "adjust_approval")).setup().get();
        OaRig.waitFor(() -> "外出开会".equals(((TextView) detail.findViewById(R.id.reson_adjust)).getText().toString()));
        detail.findViewById(R.id.adjust_delete).performClick();
        OaRig.waitFor(() -> rig.last("/api/changingCourseManage/update/change") != null);
        java.util.Map<String, String> sent = rig.last("/api/changingCourseManage/update/change").params;
        assertEquals("cc-1", sent.get("changeCourseUuid"));
        // A rejection sends state 2, the code the list shows as 已拒绝.
        assertEquals("2", sent.get("changeState"));
    }

    private static String schedule(String copyMan, String node, String course, String weekDay) {
        // Schedule reply with one copy person (uuid cm-1, position 主任) and one lesson in class c1
        // of grade g1 on the given weekday.
        return "{\"status\":\"SUCCESS\",\"result\":{\"copyMan\":{\"uuid\":\"cm-1\",\"name\":\"" + copyMan + "\",\"officiateText\":\"主任\"},"
                + "\"list\":[{\"node\":\"" + node + "\",\"nodeTime\":\"08:00-08:45\",\"weekDay\":\"" + weekDay + "\",\"classUuid\":\"c1\","
                + "\"className\":\"高一(1)班\",\"gradeUuid\":\"g1\",\"courseName\":\"" + course + "\"}]}}";
    }

    /** Presses 确定 on the form's date picker (it opens on today). */
    private static void confirm(NewAdjustFragment form) {
        // The first child of the picker's dialog container is the button bar, and its last child
        // is taken as the confirm button; this depends on the library's layout order.
        ViewGroup bar = (ViewGroup) form.pvTime.getDialogContainerLayout().getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    /** The list of the bottom sheet showing now, once its rows are in. */
    private static ListView sheet() throws Exception {
        // The lambda cannot assign a local variable, so the found list is passed out through an
        // array.
        final ListView[] found = new ListView[1];
        OaRig.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (Dialog d : shown) {
                // Shown dialogs stay recorded after they close, so only the one still showing
                // counts, and only once its adapter has at least one row.
                ListView list = d.isShowing() ? (ListView) d.getWindow().findViewById(R.id.jieci_listview) : null;
                if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                    found[0] = list;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void pick(ListView list) {
        // Clicks position 0 with id 0 through the list's item click listener, as a tap on the
        // first row would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }
}
