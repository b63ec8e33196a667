/*
 * Tests the marking screen against the rig's server. On opening it reads the marker's role for the
 * group, fetches a paper under mode 2 along with its count, and offers scores from 0 up to the
 * full mark. A chosen score is posted before the next paper is fetched. Remarks (回评) fetch an
 * already scored paper by student code, post to a separate path and return to new papers when
 * left; the 仲裁 entry makes remarks use mode 3. A wall-clock idle check shows a countdown prompt
 * after 150 s and leaves for the main screen when it runs out. Each test keeps the marking
 * screen's controller so tearDown can destroy it.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.wangshangyuejuan.SetScoreItem;
import net.obbelor.boedutea.view.HorizontalListView;

import schoolserver.SchoolServer;

/** 阅卷: a paper of question group G1 is loaded, scored within its full mark and submitted; then the next paper is fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = YueJuanActivityTest.RealSleepClock.class)
public class YueJuanActivityTest {

    /** The marking screen's 30 s heartbeat loop sleeps on a worker thread: let it really sleep there. */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class RealSleepClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again, so the sleeping thread can still see that it was
                // interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Path prefix of the marking service. Question, RemarkQuestion and the group, mode and student
     * segments are appended to it.
     */
    private static final String SVC = "/OMS/Service/Mobile/MarkingService.svc/";
    /**
     * One sub-question 13(1) of student S9. StandardScore 5 is the full mark and ScoreStep 2 the
     * step. QuestionScore -1 means not yet scored, Back1Code M001 is shown as the 密号, and there is
     * one image block. The remark tests derive other papers from it by replacing the student code
     * and the score.
     */
    private static final String QUESTION = "{\"ListQuestionInfo\":[{\"Basicinfo\":{\"StudentCode\":\"S9\",\"MajorQuestionID\":13,"
            + "\"MinorQuestionID\":1,\"MajorQuestionName\":\"13(1)\",\"StandardScore\":5,\"Back1Code\":\"M001\"},"
            + "\"QuestionScore\":{\"QuestionScore\":-1,\"ScoreStep\":2},\"ListBlock\":[{\"ImageUrl\":\"img/a.png\"}]}]}";
    private MarkingRig rig;
    /**
     * Holds the most recently built marking screen, so tearDown can end it.
     */
    private org.robolectric.android.controller.ActivityController<YueJuanActivity> controller;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // Role lookup, the first paper under mode 2, and the count 12 for tv_count. answer returns
        // the server, which lets the replies chain.
        rig.server.answer("OMS/service/mobile/MarkingService.svc/UserQuestionModel/G1", "{\"MarkerRoleID\":\"1\"}")
                .answer(SVC + "Question/G1/2", QUESTION)
                .answer("OMS/service/mobile/MarkingService.svc/MarkingCount/G1/2", "12");
        rig.start();
    }

    @After
    public void tearDown() {
        // Ends the screen's heartbeat thread, which would otherwise outlive the test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        rig.stop();
    }

    private YueJuanActivity openPaper() throws Exception {
        // Empty studentCode and markingMode open the screen on new papers; the remark-list test
        // passes a student and a row instead.
        Intent intent = new Intent().putExtra("questionGroupCode", "G1").putExtra("token", "tk")
                .putExtra("studentCode", "").putExtra("markingMode", "");
        controller = Robolectric.buildActivity(YueJuanActivity.class, intent).setup();
        final YueJuanActivity activity = controller.get();
        final ListView scores = (ListView) activity.findViewById(R.id.result_score);
        // The score list gets its adapter once the paper is parsed, which marks the screen as
        // ready.
        MarkingRig.waitFor(() -> scores.getAdapter() != null);
        return activity;
    }

    private static List<String> shownScores(ListView scores) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < scores.getAdapter().getCount(); i++) {
            // Each item's display text is collected, so the whole list compares as one string.
            shown.add(((SetScoreItem) scores.getAdapter().getItem(i)).getDisplayScore());
        }
        return shown;
    }

    @Test
    public void marksAPaperWithinItsFullMarkAndFetchesTheNext() throws Exception {
        YueJuanActivity activity = openPaper();
        final ListView scores = (ListView) activity.findViewById(R.id.result_score);
        assertEquals("密号:\tM001", ((TextView) activity.findViewById(R.id.corpaper_mihao)).getText().toString());
        ListView paper = (ListView) activity.findViewById(R.id.corpaper_read_paper);
        // The block's relative path is appended under /OMS/ with its slash percent-encoded, so
        // img/a.png becomes img%2Fa.png.
        assertEquals("http://" + rig.host + "/OMS/img%2Fa.png", paper.getAdapter().getItem(0));
        // full mark 5 in steps of 2: the last step is held at the full mark, nothing above it is offered
        assertEquals("[0, 2, 4, 5]", shownScores(scores).toString());
        // The count arrives from its own request, so the test waits for it.
        MarkingRig.waitFor(() -> "12".contentEquals(((TextView) activity.findViewById(R.id.tv_count)).getText()));

        // Position 2 of [0, 2, 4, 5] is 4. It shows as 4分, and the submit button appears.
        scores.performItemClick(null, 2, 2);
        assertEquals("4分", ((TextView) activity.findViewById(R.id.corpaper_read_reault)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.corpaper_read_reault).getVisibility());
        View submit = activity.findViewById(R.id.corpaper_read_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());

        rig.server.answer(SVC + "Question", "1");
        submit.performClick();
        // A second fetch of Question/G1/2 means the reply 1 accepted the score and the next paper
        // was requested.
        MarkingRig.waitFor(() -> rig.count(SVC + "Question/G1/2") == 2);
        SchoolServer.Request sent = rig.last(SVC + "Question");
        assertEquals("POST", sent.method);
        // The POST body is JSON with the group, MarkingMode 2, the student and the score as a
        // double, here 4.0.
        assertTrue(sent.body, sent.body.contains("\"QuestionGroupCode\":\"G1\"") && sent.body.contains("\"MarkingMode\":2"));
        assertTrue(sent.body, sent.body.contains("\"StudentCode\":\"S9\"") && sent.body.contains("\"Score\":4.0"));
    }

    @Test
    public void aSingleRemarkReScoresTheLastPaperAndReturnsToMarking() throws Exception {
        YueJuanActivity activity = openPaper();
        // The remark list is asked for row 1 with null filters. Its single entry names S7, whose
        // paper comes back already scored 4.
        rig.server.answer("OMS/service/mobile/MarkingService.svc/RemarkList/G1/2/1/0/null/null/null/null",
                "[{\"StudentCode\":\"S7\",\"AllCount\":3}]")
                .answer(SVC + "RemarkQuestion/G1/2/S7", QUESTION.replace("S9", "S7").replace("\"QuestionScore\":-1", "\"QuestionScore\":4"));
        // menu1 starts a remark. The stored 4分 shows, menu1 hides, and quit_marking appears.
        activity.findViewById(R.id.corpaper_read_menu1).performClick();
        final TextView result = (TextView) activity.findViewById(R.id.corpaper_read_reault);
        MarkingRig.waitFor(() -> "4分".contentEquals(result.getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.corpaper_read_menu1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quit_marking).getVisibility());

        ((ListView) activity.findViewById(R.id.result_score)).performItemClick(null, 1, 1);
        rig.server.answer(SVC + "RemarkQuestion", "1");
        // Position 1 re-scores the remark to 2, and the score is posted to RemarkQuestion instead
        // of Question.
        activity.findViewById(R.id.corpaper_read_submit).performClick();
        // Afterwards the screen fetches a new paper and shows menu1 again.
        MarkingRig.waitFor(() -> rig.count(SVC + "Question/G1/2") == 2);
        SchoolServer.Request sent = rig.last(SVC + "RemarkQuestion");
        assertEquals("POST", sent.method);
        assertTrue(sent.body, sent.body.contains("\"StudentCode\":\"S7\"") && sent.body.contains("\"Score\":2.0"));
        MarkingRig.waitFor(() -> activity.findViewById(R.id.corpaper_read_menu1).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anArbiterLeavingARemarkFetchesInTheModeItCountsAndSubmitsIn() throws Exception {
        // G3 gives role 3. Papers and counts are answered under both mode 2 and mode 3, but the
        // remark list and the remark paper only under mode 3.
        rig.server.answer("OMS/service/mobile/MarkingService.svc/UserQuestionModel/G3", "{\"MarkerRoleID\":\"3\"}")
                .answer(SVC + "Question/G3/2", QUESTION).answer(SVC + "Question/G3/3", QUESTION)
                .answer("OMS/service/mobile/MarkingService.svc/MarkingCount/G3/2", "7")
                .answer("OMS/service/mobile/MarkingService.svc/MarkingCount/G3/3", "5")
                .answer("OMS/service/mobile/MarkingService.svc/RemarkList/G3/3/1/0/null/null/null/null", "[{\"StudentCode\":\"S7\",\"AllCount\":1}]")
                .answer(SVC + "RemarkQuestion/G3/3/S7", QUESTION.replace("S9", "S7"));
        Intent intent = new Intent().putExtra("questionGroupCode", "G3").putExtra("token", "tk")
                .putExtra("studentCode", "").putExtra("markingMode", "");
        controller = Robolectric.buildActivity(YueJuanActivity.class, intent).setup();
        final YueJuanActivity activity = controller.get();
        MarkingRig.waitFor(() -> ((ListView) activity.findViewById(R.id.result_score)).getAdapter() != null);
        // 仲裁 from the menu, then 回评 and 退出回评
        menuItem(activity, R.id.zhongcai).performClick();
        // After 仲裁 the remark is fetched under mode 3, as the RemarkQuestion/G3/3/S7 request
        // shows.
        activity.findViewById(R.id.corpaper_read_menu1).performClick();
        MarkingRig.waitFor(() -> rig.count(SVC + "RemarkQuestion/G3/3/S7") == 1);
        // Fetch counts for both modes are taken before leaving, so the one new fetch can be told
        // apart by its mode.
        final int normal = rig.count(SVC + "Question/G3/2");
        final int arbitration = rig.count(SVC + "Question/G3/3");
        activity.findViewById(R.id.quit_marking).performClick();
        // Exactly one more fetch across the two modes is expected after quitting.
        MarkingRig.waitFor(() -> rig.count(SVC + "Question/G3/2") + rig.count(SVC + "Question/G3/3") == normal + arbitration + 1);
        // back to 阅卷 (mode 2), the mode its counts and submits now use
        assertEquals(normal + 1, rig.count(SVC + "Question/G3/2"));
    }

    @Test
    public void theRemarkListOpensFromTheMenuAndItsPapersAreRemarkedInTurn() throws Exception {
        YueJuanActivity marking = openPaper();
        // 回评 from the menu opens the list screen instead of remarking in place. It passes
        // markRoleID "2" and finishes the marking screen.
        menuItem(marking, R.id.huiping).performClick();
        Intent list = shadowOf(marking).getNextStartedActivity();
        assertEquals(HuiPingLieBiaoActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("markRoleID"));
        assertTrue(marking.isFinishing());
        // The finished screen is ended here, because the controller field is reused below and
        // tearDown only ends the last screen.
        controller.pause().stop().destroy();

        // the list's first row, as HuiPingLieBiaoActivity opens it: rows 1 and 2 are students S7 and S8
        String rows = "OMS/service/mobile/MarkingService.svc/RemarkList/G1/2/1/";
        // Row paths go group, mode, 1, then a row segment: the intent's rowIndex 1 is fetched as
        // segment 0 and the next row as segment 1. After that come 0, then frist_score,
        // next_score, frist_time and next_time, so 0/0/5/a/b for S7 and 1/0/5/a/b for S8.
        rig.server.answer(rows + "0/0/5/a/b", "[{\"StudentCode\":\"S7\",\"AllCount\":2}]")
                .answer(rows + "1/0/5/a/b", "[{\"StudentCode\":\"S8\",\"AllCount\":2}]")
                .answer(SVC + "RemarkQuestion/G1/2/S7", QUESTION.replace("S9", "S7").replace("\"QuestionScore\":-1", "\"QuestionScore\":4"))
                .answer(SVC + "RemarkQuestion/G1/2/S8", QUESTION.replace("S9", "S8").replace("\"QuestionScore\":-1", "\"QuestionScore\":2"))
                .answer(SVC + "RemarkQuestion", "1");
        // Opens directly in remark mode for S7, row 1 of allCount 2, the same way the list screen
        // would.
        Intent intent = new Intent().putExtra("questionGroupCode", "G1").putExtra("token", "tk").putExtra("studentCode", "S7")
                .putExtra("rowIndex", 1).putExtra("markingMode", "2").putExtra("allCount", 2).putExtra("frist_score", "0")
                .putExtra("next_score", "5").putExtra("frist_time", "a").putExtra("next_time", "b");
        controller = Robolectric.buildActivity(YueJuanActivity.class, intent).setup();
        final YueJuanActivity activity = controller.get();
        final TextView result = (TextView) activity.findViewById(R.id.corpaper_read_reault);
        // Waits both for the stored 4分 and for the row-0 list request.
        MarkingRig.waitFor(() -> "4分".contentEquals(result.getText()) && rig.last("/" + rows + "0/0/5/a/b") != null);

        ((ListView) activity.findViewById(R.id.result_score)).performItemClick(null, 3, 3);
        activity.findViewById(R.id.corpaper_read_submit).performClick();
        // Submitting S7 at position 3 (score 5) moves on to row 2. That row's student S8 is
        // fetched, and its stored 2分 shows.
        MarkingRig.waitFor(() -> rig.count(SVC + "RemarkQuestion/G1/2/S8") == 1 && "2分".contentEquals(result.getText()));
        assertTrue(rig.last(SVC + "RemarkQuestion").body.contains("\"StudentCode\":\"S7\""));
        assertTrue(rig.last(SVC + "RemarkQuestion").body.contains("\"Score\":5.0"));

        // 退出回评: back to new papers of the group
        final int fetched = rig.count(SVC + "Question/G1/2");
        // Leaving remarks fetches one new paper under Question/G1/2 and brings back the remark
        // button.
        activity.findViewById(R.id.quit_marking).performClick();
        MarkingRig.waitFor(() -> rig.count(SVC + "Question/G1/2") == fetched + 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.corpaper_read_menu1).getVisibility());
    }

    @Test
    public void aSubmitTheServerRefusesIsReported() throws Exception {
        YueJuanActivity activity = openPaper();
        ((ListView) activity.findViewById(R.id.result_score)).performItemClick(null, 3, 3);
        // Reply 104 is a refusal. The screen toasts that the group has no paper left and hides
        // submit.
        rig.server.answer(SVC + "Question", "104");
        activity.findViewById(R.id.corpaper_read_submit).performClick();
        MarkingRig.waitFor(() -> "当前题组没有可评答卷,请切换题组".equals(ShadowToast.getTextOfLatestToast()));
        // Position 3 of [0, 2, 4, 5] is the full mark, sent as 5.0.
        assertTrue(rig.last(SVC + "Question").body.contains("\"Score\":5.0"));
        assertEquals(View.GONE, activity.findViewById(R.id.corpaper_read_submit).getVisibility());
    }

    @Test
    public void after150IdleSecondsAPromptCountsDownAndATouchClosesIt() throws Exception {
        YueJuanActivity activity = openPaper();
        View prompt = activity.findViewById(R.id.timeHiding);
        assertEquals(View.GONE, prompt.getVisibility());
        // the idle clock reads the wall clock: move the last touch 151 s into the past
        Field seconds = YueJuanActivity.class.getDeclaredField("seconds");
        seconds.setAccessible(true);
        // Setting it 151000 ms ago puts the screen 1 s past the 150 s idle limit.
        seconds.setLong(activity, System.currentTimeMillis() - 151000);
        // Two simulated seconds let the screen's periodic check run and show the prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // Ten more seconds advance the countdown, so the shown number of seconds is below 150.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String left = ((TextView) activity.findViewById(R.id.tv_Time)).getText().toString();
        assertTrue(left, left.endsWith("秒") && Integer.parseInt(left.replace("秒", "")) < 150);

        long now = SystemClock.uptimeMillis();
        // A touch-down reaching dispatchTouchEvent closes the prompt.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void anUnansweredPromptLeavesMarkingForTheMainScreen() throws Exception {
        YueJuanActivity activity = openPaper();
        Field seconds = YueJuanActivity.class.getDeclaredField("seconds");
        seconds.setAccessible(true);
        seconds.setLong(activity, System.currentTimeMillis() - 151000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The full countdown runs out with no touch, so the screen starts the main screen and
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(151));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainManagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the screen's popup menu and returns the item with the given id.
     */
    private static View menuItem(YueJuanActivity activity, int id) {
        activity.findViewById(R.id.corpaper_read_menu).performClick();
        return latestPopup().findViewById(id);
    }

    private static View latestPopup() {
        // Returns the content of whichever popup window opened last, so after an item click it is
        // the window that item opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theMenuSetsQuickScoresShowsTheGroupsInfoAndRefusesTooFrequentRefetches() throws Exception {
        YueJuanActivity activity = openPaper();
        final ListView scores = (ListView) activity.findViewById(R.id.result_score);

        // 给分设置: the chosen score of this sub-question is offered first
        menuItem(activity, R.id.gfsz).performClick();
        HorizontalListView choices = (HorizontalListView) latestPopup().findViewById(R.id.hlvSimpleList);
        // The popup offers the paper's four scores as quick choices.
        assertEquals(4, choices.getAdapter().getCount());
        choices.performItemClick(null, 2, 2);
        latestPopup().findViewById(R.id.btn_set).performClick();
        // Choosing position 2 (score 4) and confirming moves 4.0 to the front of the score list,
        // with the rest keeping their order.
        assertEquals("[4.0, 0, 2, 5]", shownScores(scores).toString());

        // 评卷信息: the group's marking figures
        rig.server.answer("OMS/service/mobile/MarkingService.svc/MarkingInfo/G1", "{\"MarkingUser\":\"T01\","
                + "\"QuestionGroupName\":\"第13题\",\"AllCount\":40,\"MarkingCount\":12,\"MarkingTypeName\":\"单评\",\"TaskCount\":\"20\"}");
        menuItem(activity, R.id.pingjuanxinxi).performClick();
        final View info = latestPopup();
        // The info fetch is asynchronous, so text_pj4 filling in marks it as done. The group name,
        // the total 40 and the task count 20 land in their fields.
        MarkingRig.waitFor(() -> ((TextView) info.findViewById(R.id.text_pj4)).getText().length() > 0);
        assertEquals("第13题", ((TextView) info.findViewById(R.id.text_pj4)).getText().toString());
        assertEquals("40", ((TextView) info.findViewById(R.id.text_pjx2)).getText().toString());
        assertEquals("20", ((TextView) info.findViewById(R.id.text_pjxx4)).getText().toString());
        info.findViewById(R.id.btn_exit).performClick();

        // 重新取题: a new paper at most once in 15 s
        rig.server.answer(SVC + "NewQuestion/G1/2", QUESTION);
        // The latest popup still offers 重新取题, and this first tap fetches through NewQuestion.
        latestPopup().findViewById(R.id.cxqt).performClick();
        MarkingRig.waitFor(() -> rig.count(SVC + "NewQuestion/G1/2") == 1);
        // A second tap within 15 s is refused with a toast.
        menuItem(activity, R.id.cxqt).performClick();
        assertEquals("重新取题过于频繁，请稍候再试！", ShadowToast.getTextOfLatestToast());
        // Running all pending work shows that no late request goes out, so the count stays at 1.
        MarkingRig.idle();
        assertEquals(1, rig.count(SVC + "NewQuestion/G1/2"));
    }

    @Test
    public void withAutoSubmitOnAFullyScoredPaperIsSentWithoutTappingSubmit() throws Exception {
        YueJuanActivity activity = openPaper();
        menuItem(activity, R.id.gfsz).performClick();
        ((Switch) latestPopup().findViewById(R.id.switch_btn)).setChecked(true);
        // Closing the settings window keeps the auto-submit switch turned on.
        latestPopup().findViewById(R.id.scoreReset_exit).performClick();

        rig.server.answer(SVC + "Question", "1");
        ((ListView) activity.findViewById(R.id.result_score)).performItemClick(null, 1, 1);
        // With auto-submit on, picking position 1 (score 2) posts at once and fetches the next
        // paper, without any tap on submit.
        MarkingRig.waitFor(() -> rig.last(SVC + "Question") != null && rig.count(SVC + "Question/G1/2") == 2);
        assertTrue(rig.last(SVC + "Question").body.contains("\"Score\":2.0"));
    }

    @Test
    public void theStandardAnswerIsFetchedForTheGroup() throws Exception {
        YueJuanActivity activity = openPaper();
        // 标准答案 opens a separate viewer activity.
        menuItem(activity, R.id.bzda).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CorPaperShowAllActivity.class.getName(), opened.getComponent().getClassName());

        // The reply is a JSON string holding a path relative to /OMS/.
        rig.server.answer("/OMS/service/mobile/MarkingService.svc/StandardAnswer/G1", "\"answer/g1.png\"");
        // Building the captured intent runs the viewer, which fetches the answer path and then the
        // image itself.
        Robolectric.buildActivity(CorPaperShowAllActivity.class, opened).setup();
        MarkingRig.waitFor(() -> rig.count("/OMS/answer/g1.png") == 1);
        // The token from the intent travels as the mobiletoken header.
        assertEquals("tk", rig.last("/OMS/service/mobile/MarkingService.svc/StandardAnswer/G1").headers.get("mobiletoken"));
    }

    @Test
    public void aPaperTheServiceCannotHandOutEndsInTheExitPrompt() throws Exception {
        // group G2: the marker's role is known, but no paper is stored (the service answers 404)
        rig.server.answer("OMS/service/mobile/MarkingService.svc/UserQuestionModel/G2", "{\"MarkerRoleID\":\"1\"}");
        Intent intent = new Intent().putExtra("questionGroupCode", "G2").putExtra("token", "tk")
                .putExtra("studentCode", "").putExtra("markingMode", "");
        // Built directly, without a paper reply for G2.
        controller = Robolectric.buildActivity(YueJuanActivity.class, intent).setup();
        YueJuanActivity activity = controller.get();
        // The exit prompt's message view appears once the failed fetch has been handled.
        MarkingRig.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        // The paper is requested only once, and no 密号 is shown.
        assertEquals(1, rig.count(SVC + "Question/G2/2"));
        assertEquals(View.GONE, activity.findViewById(R.id.corpaper_mihao).getVisibility());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertTrue(message.getText().length() > 0);
        // Tapping the message leaves the marking screen.
        message.performClick();
        assertTrue(activity.isFinishing());
    }
}
