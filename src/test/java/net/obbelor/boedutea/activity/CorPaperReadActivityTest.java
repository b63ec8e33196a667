/*
 * Drives the marking screen against a stubbed marking service. The screen reads the marker's role
 * for a question group, loads one paper, and builds a score list from the paper's full mark and
 * step. It then submits the chosen score, sending the intent's token as the mobiletoken header.
 * The tests cover an arbitrator submitting, a submit whose mark-count request fails, and a marker
 * who switches to arbitration and goes into and out of remarks. tearDown shuts down any activity a
 * test built before it stops the rig.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.wangshangyuejuan.SetScoreItem;
import schoolserver.SchoolServer;

/** 阅卷 (the manifest's CorPaperReadActivity, the marking intent of 手机阅卷): a paper is loaded, a score within its full mark chosen and submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CorPaperReadActivityTest {

    /**
     * Prefix of the Question, RemarkQuestion and submit routes, and of the paths that rig.last and
     * rig.count look up. The role and count routes are answered under the lower-case path instead.
     */
    private static final String SVC = "/OMS/Service/Mobile/MarkingService.svc/";
    private MarkingRig rig;
    /**
     * Set only once a test builds an activity, so it stays null if a test fails before that;
     * tearDown checks for this.
     */
    private ActivityController<CorPaperReadActivity> controller;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // MarkerRoleID 2 on G1 makes the screen fetch Question/G1/3 and submit with MarkingMode 3.
        // The paper has full mark 3, step 0 and no score yet (-1), and its Back1Code is shown as
        // the 密号.
        rig.server.answer("OMS/service/mobile/MarkingService.svc/UserQuestionModel/G1", "{\"MarkerRoleID\":\"2\"}")
                .answer(SVC + "Question/G1/3", "{\"ListQuestionInfo\":[{\"Basicinfo\":{\"StudentCode\":\"S9\",\"MajorQuestionID\":13,"
                        + "\"MinorQuestionID\":1,\"MajorQuestionName\":\"13(1)\",\"StandardScore\":3,\"Back1Code\":\"M002\"},"
                        + "\"QuestionScore\":{\"QuestionScore\":-1,\"ScoreStep\":0},\"ListBlock\":[{\"ImageUrl\":\"img/b.png\"}]}]}")
                .answer("OMS/service/mobile/MarkingService.svc/MarkingCount/G1/3", "7");
        rig.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity's lifecycle is ended while the rig's server is still running.
            controller.pause().stop().destroy();
        }
        rig.stop();
    }

    @Test
    public void anArbitratorMarksAPaperInWholeStepsAndSubmitsIt() throws Exception {
        Intent intent = new Intent().putExtra("questionGroupCode", "G1").putExtra("token", "tk").putExtra("studentCode", "");
        controller = Robolectric.buildActivity(CorPaperReadActivity.class, intent).setup();
        final CorPaperReadActivity activity = controller.get();
        final ListView scores = (ListView) activity.findViewById(R.id.result_score);
        // The score list is filled only after the paper loads, so its adapter appearing marks the
        // end of loading.
        MarkingRig.waitFor(() -> scores.getAdapter() != null);
        assertEquals("密号:\tM002", ((TextView) activity.findViewById(R.id.corpaper_mihao)).getText().toString());
        // a step of 0 counts as 1: full mark 3 gives 0..3
        assertEquals(4, scores.getAdapter().getCount());
        // Item 3 of the 0..3 list shows as "3".
        assertEquals("3", ((SetScoreItem) scores.getAdapter().getItem(3)).getDisplayScore());

        // Clicking position 3 chooses score 3, which the result view shows as "3分".
        scores.performItemClick(null, 3, 3);
        assertEquals("3分", ((TextView) activity.findViewById(R.id.corpaper_read_reault)).getText().toString());
        rig.server.answer(SVC + "Question", "1");
        activity.findViewById(R.id.corpaper_read_submit).performClick();
        // After a submit the screen fetches the next paper, so the wait needs both the submit
        // request and a second Question/G1/3 fetch. The score goes out as the double 3.0.
        MarkingRig.waitFor(() -> rig.last(SVC + "Question") != null && rig.count(SVC + "Question/G1/3") == 2);
        SchoolServer.Request sent = rig.last(SVC + "Question");
        assertTrue(sent.body, sent.body.contains("\"MarkingMode\":3") && sent.body.contains("\"Score\":3.0"));
        assertEquals("tk", sent.headers.get("mobiletoken"));
    }

    @Test
    public void aSubmitWhoseMarkCountRequestFailsFetchesTheNextPaper() throws Exception {
        // group G2 has no mark count on the server: that request fails
        rig.server.answer("OMS/service/mobile/MarkingService.svc/UserQuestionModel/G2", "{\"MarkerRoleID\":\"2\"}")
                .answer(SVC + "Question/G2/3", "{\"ListQuestionInfo\":[{\"Basicinfo\":{\"StudentCode\":\"S9\",\"MajorQuestionID\":13,"
                        + "\"MinorQuestionID\":1,\"MajorQuestionName\":\"13(1)\",\"StandardScore\":3},"
                        + "\"QuestionScore\":{\"QuestionScore\":-1,\"ScoreStep\":0},\"ListBlock\":[{\"ImageUrl\":\"img/b.png\"}]}]}")
                .answer(SVC + "Question", "1");
        Intent intent = new Intent().putExtra("questionGroupCode", "G2").putExtra("token", "tk").putExtra("studentCode", "");
        controller = Robolectric.buildActivity(CorPaperReadActivity.class, intent).setup();
        final CorPaperReadActivity activity = controller.get();
        final ListView scores = (ListView) activity.findViewById(R.id.result_score);
        MarkingRig.waitFor(() -> scores.getAdapter() != null);

        // Item 2 of the 0..3 list is score 2, sent as 2.0. The wait for a second fetch shows that
        // the next paper is still requested even though the count request fails.
        scores.performItemClick(null, 2, 2);
        activity.findViewById(R.id.corpaper_read_submit).performClick();
        MarkingRig.waitFor(() -> rig.count(SVC + "Question/G2/3") == 2);
        assertTrue(rig.last(SVC + "Question").body.contains("\"Score\":2.0"));
    }

    @Test
    public void aMarkerLeavingARemarkInArbitrationFetchesInTheModeItCountsAndSubmitsIn() throws Exception {
        String paper = "{\"ListQuestionInfo\":[{\"Basicinfo\":{\"StudentCode\":\"S9\",\"MajorQuestionID\":13,\"MinorQuestionID\":1,"
                + "\"MajorQuestionName\":\"13(1)\",\"StandardScore\":3},\"QuestionScore\":{\"QuestionScore\":-1,\"ScoreStep\":0},"
                + "\"ListBlock\":[{\"ImageUrl\":\"img/b.png\"}]}]}";
        // Role 3 on G3 makes the screen fetch in mode 2 and, after 仲裁, in mode 3. The mode-3
        // remark list names student S7, whose paper is served with S7 in place of S9.
        rig.server.answer("OMS/service/mobile/MarkingService.svc/UserQuestionModel/G3", "{\"MarkerRoleID\":\"3\"}")
                .answer(SVC + "Question/G3/2", paper).answer(SVC + "Question/G3/3", paper)
                .answer("OMS/service/mobile/MarkingService.svc/MarkingCount/G3/2", "7")
                .answer("OMS/service/mobile/MarkingService.svc/MarkingCount/G3/3", "5")
                .answer("OMS/service/mobile/MarkingService.svc/RemarkList/G3/3/1/0/null/null/null/null", "[{\"StudentCode\":\"S7\",\"AllCount\":1}]")
                .answer(SVC + "RemarkQuestion/G3/3/S7", paper.replace("S9", "S7"));
        Intent intent = new Intent().putExtra("questionGroupCode", "G3").putExtra("token", "tk").putExtra("studentCode", "");
        controller = Robolectric.buildActivity(CorPaperReadActivity.class, intent).setup();
        final CorPaperReadActivity activity = controller.get();
        MarkingRig.waitFor(() -> ((ListView) activity.findViewById(R.id.result_score)).getAdapter() != null);
        // 仲裁 from the menu, then 回评 and 退出回评
        activity.findViewById(R.id.corpaper_read_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.zhongcai).performClick();
        activity.findViewById(R.id.corpaper_read_menu1).performClick();
        // Entering 回评 fetches S7's remarked paper once.
        MarkingRig.waitFor(() -> rig.count(SVC + "RemarkQuestion/G3/3/S7") == 1);
        // The fetch counts in both modes are taken just before leaving the remark, so the wait
        // below sees exactly one more fetch across the two modes.
        final int normal = rig.count(SVC + "Question/G3/2");
        final int arbitration = rig.count(SVC + "Question/G3/3");
        activity.findViewById(R.id.quit_marking).performClick();
        MarkingRig.waitFor(() -> rig.count(SVC + "Question/G3/2") + rig.count(SVC + "Question/G3/3") == normal + arbitration + 1);
        // back to 阅卷 (mode 2), the mode its counts and submits now use
        assertEquals(normal + 1, rig.count(SVC + "Question/G3/2"));
    }
}
