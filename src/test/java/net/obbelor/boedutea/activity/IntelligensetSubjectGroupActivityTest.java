/*
 * Robolectric tests of the screen reached after questions are picked. It lists classes and
 * students from findAllYearClassStuAndGroup. On publishing, it saves the homework, and the
 * returned id 88 is carried by the question, student and push calls. Each test starts the
 * HomeworkRig and sets the phone token. It then registers canned replies, opens the screen with
 * the picked pages and inspects the requests the server recorded.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import schoolserver.SchoolServer;

/** 发布作业 after the questions are picked: choosing the students and publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IntelligensetSubjectGroupActivityTest {

    /**
     * Started inside each test; tearDown stops it after every test.
     */
    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void publishesThePickedQuestionsToTheChosenClass() throws Exception {
        rig.start();
        UserInfoCache.getInstance().setTokenByPhone("tok-9");
        // One year with class c7, which holds two students and no groups; that class becomes group
        // 0 of the list.
        rig.server.answer("homework/findAllYearClassStuAndGroup", "{\"code\":0,\"data\":[{\"schoolYear\":\"2024级\","
                + "\"classList\":[{\"classCode\":\"c7\",\"className\":\"3班\",\"stuList\":[{\"stuid\":\"s1\",\"enrollYear\":\"2024\"},"
                + "{\"stuid\":\"s2\",\"enrollYear\":\"2024\"}],\"groupList\":[]}]}]}");
        answerTheSaves();
        HomeWorkBaseInfo info = new HomeWorkBaseInfo();
        info.setBookId(5);
        info.setPageId(2);
        // Page 2 of book 5 with question q2 picked; saveQuestion is expected to carry these as
        // bookPage and questionIds.
        info.setQueList(new ArrayList<>(Arrays.asList("q2")));
        ArrayList<HomeWorkBaseInfo> infos = new ArrayList<>();
        infos.add(info);
        // what the question picker sends
        final IntelligensetSubjectGroupActivity activity = open(infos);

        activity.findViewById(R.id.set_sub_publish).performClick();
        // Publishing with no student chosen is refused with a toast, before any dialog or request.
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());

        publishToTheFirstClass(activity, "周末作业");

        SchoolServer.Request save = null, question = null, students = null, push = null;
        // Each variable keeps the last matching request, so for a path sent twice only the latest
        // copy is checked.
        for (SchoolServer.Request r : rig.server.requests()) {
            if (r.path.endsWith("/homework/save")) save = r;
            if (r.path.endsWith("/homework/saveQuestion")) question = r;
            if (r.path.endsWith("/homework/saveStu")) students = r;
            if (r.path.endsWith("/homework/push")) push = r;
        }
        assertEquals("周末作业", save.params.get("remark"));
        // 88 is the data of the homework/save reply, reused as the homework id of the later calls.
        assertEquals("88", question.params.get("homeworkId"));
        assertEquals("q2", question.params.get("questionIds"));
        assertEquals("2", question.params.get("bookPage"));
        assertEquals("c7", students.params.get("classCode"));
        // stuIds must equal a single id, and either one is accepted because only the last saveStu
        // request is kept.
        assertTrue(Arrays.asList("s1", "s2").contains(students.params.get("stuIds")));
        assertEquals("88", push.params.get("homeworkId"));
        assertEquals("发布作业成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoPagesOfQuestionsSaveTheClassAndPushOnlyOnce() throws Exception {
        rig.start();
        UserInfoCache.getInstance().setTokenByPhone("tok-9");
        rig.server.answer("homework/findAllYearClassStuAndGroup", "{\"code\":0,\"data\":[{\"schoolYear\":\"2024级\","
                + "\"classList\":[{\"classCode\":\"c7\",\"className\":\"3班\",\"stuList\":[{\"stuid\":\"s1\",\"enrollYear\":\"2024\"}],"
                + "\"groupList\":[]}]}]}");
        answerTheSaves();
        ArrayList<HomeWorkBaseInfo> infos = new ArrayList<>();
        // Two picked pages, 2 and 3, each with its own question, should give two saveQuestion
        // calls for one homework.
        for (int page = 2; page <= 3; page++) {
            HomeWorkBaseInfo info = new HomeWorkBaseInfo();
            info.setBookId(5);
            info.setPageId(page);
            info.setQueList(new ArrayList<>(Arrays.asList("q" + page)));
            infos.add(info);
        }
        final IntelligensetSubjectGroupActivity activity = open(infos);

        publishToTheFirstClass(activity, "周末作业");
        // Both question saves have to arrive before the other counts can be judged.
        HomeworkRig.waitFor(() -> count("/homework/saveQuestion") == 2);
        // let any later save or push still on its way arrive
        Thread.sleep(1000);
        // Runs any replies that arrived during the sleep, so their callbacks can send further
        // requests before counting.
        ShadowLooper.idleMainLooper();

        // With one class of one student, the student save and the push must each happen once, not
        // once per page.
        assertEquals(1, count("/homework/saveStu"));
        assertEquals(1, count("/homework/push"));
    }

    private int count(String path) {
        int n = 0;
        for (SchoolServer.Request r : rig.server.requests()) {
            // Paths are matched by their ending.
            if (r.path.endsWith(path)) n++;
        }
        return n;
    }

    private void answerTheSaves() {
        // data 88 becomes the homework id; the other saves only need code 0.
        rig.server.answer("homework/save", "{\"code\":0,\"data\":88}");
        rig.server.answer("homework/saveQuestion", "{\"code\":0}");
        rig.server.answer("homework/saveStu", "{\"code\":0}");
        rig.server.answer("homework/push", "{\"code\":0}");
    }

    /** Opens the screen with what the question picker sends, once the classes are listed. */
    private static IntelligensetSubjectGroupActivity open(ArrayList<HomeWorkBaseInfo> infos) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligensetSubjectGroupActivity.class);
        intent.putExtra("baseInfos", infos);
        final IntelligensetSubjectGroupActivity activity = Robolectric.buildActivity(IntelligensetSubjectGroupActivity.class, intent).setup().get();
        final ExpandableListView classes = (ExpandableListView) activity.findViewById(R.id.homework_stu_group_listview);
        // The adapter appears once the class reply is applied, so callers never click an empty
        // list.
        HomeworkRig.waitFor(() -> classes.getExpandableListAdapter() != null);
        return activity;
    }

    /** Picks the first class, publishes and names the homework, until the screen closes. */
    private static void publishToTheFirstClass(IntelligensetSubjectGroupActivity activity, String name) throws Exception {
        final ExpandableListView classes = (ExpandableListView) activity.findViewById(R.id.homework_stu_group_listview);
        // Clicking group 0 chooses class c7 with its students, which the saveStu request is later
        // checked for.
        classes.getExpandableListAdapter().getGroupView(0, true, null, classes).performClick();
        activity.findViewById(R.id.set_sub_publish).performClick();
        // The name dialog is the latest AlertDialog shown, and its fields are looked up in its
        // window.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.name_homework)).setText(name);
        dialog.getWindow().findViewById(R.id.save_homework).performClick();
        // Callers read the recorded requests and the success toast only after this wait for the
        // screen to finish.
        HomeworkRig.waitFor(activity::isFinishing);
    }
}
