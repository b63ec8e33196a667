/*
 * Robolectric tests for the paper-marking screen, run against a local server rig that answers the
 * marking service paths. The screen asks for the marker's role in the question group, then fetches
 * a paper for that group. It builds one selectable score for each step up to the paper's full
 * mark. On submit it posts the chosen score and fetches a paper again. Each test builds the
 * activity from an Intent carrying the group code, token and an empty student code, and the
 * teardown winds the activity down before the rig is stopped.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
     * Prefix shared by the paper fetch and the submit paths, so the tests can count fetches and
     * find the last submit by one string; the role and count answers are registered under their
     * own paths.
     */
    private static final String SVC = "/OMS/Service/Mobile/MarkingService.svc/";
    /**
     * Holds the server answers and records the requests; it is rebuilt for every test in setUp.
     */
    private MarkingRig rig;
    /**
     * Kept as a field so tearDown can pause, stop and destroy whatever activity the test built.
     */
    private ActivityController<CorPaperReadActivity> controller;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // The paper has a full mark of 3, a score step of 0 and a score of -1. Its Back1Code is
        // what the screen shows after "密号:".
        rig.server.answer("OMS/service/mobile/MarkingService.svc/UserQuestionModel/G1", "{\"MarkerRoleID\":\"2\"}")
                .answer(SVC + "Question/G1/3", "{\"ListQuestionInfo\":[{\"Basicinfo\":{\"StudentCode\":\"S9\",\"MajorQuestionID\":13,"
                        + "\"MinorQuestionID\":1,\"MajorQuestionName\":\"13(1)\",\"StandardScore\":3,\"Back1Code\":\"M002\"},"
                        + "\"QuestionScore\":{\"QuestionScore\":-1,\"ScoreStep\":0},\"ListBlock\":[{\"ImageUrl\":\"img/b.png\"}]}]}")
                .answer("OMS/service/mobile/MarkingService.svc/MarkingCount/G1/3", "7");
        rig.start();
    }

    @After
    public void tearDown() {
        // A test that fails before building the activity leaves this null, and the guard keeps
        // teardown from throwing over that failure.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        rig.stop();
    }

    @Test
    public void anArbitratorMarksAPaperInWholeStepsAndSubmitsIt() throws Exception {
        // The empty studentCode is passed as an explicit extra rather than omitted.
        Intent intent = new Intent().putExtra("questionGroupCode", "G1").putExtra("token", "tk").putExtra("studentCode", "");
        controller = Robolectric.buildActivity(CorPaperReadActivity.class, intent).setup();
        final CorPaperReadActivity activity = controller.get();
        final ListView scores = (ListView) activity.findViewById(R.id.result_score);
        // The score list gets its adapter only once the paper has arrived, so every later check
        // waits for it.
        MarkingRig.waitFor(() -> scores.getAdapter() != null);
        assertEquals("密号:\tM002", ((TextView) activity.findViewById(R.id.corpaper_mihao)).getText().toString());
        // a step of 0 counts as 1: full mark 3 gives 0..3
        assertEquals(4, scores.getAdapter().getCount());
        // Item index equals score, so index 3 is the full mark.
        assertEquals("3", ((SetScoreItem) scores.getAdapter().getItem(3)).getDisplayScore());

        // Choosing position 3 sets the result text to "3分".
        scores.performItemClick(null, 3, 3);
        assertEquals("3分", ((TextView) activity.findViewById(R.id.corpaper_read_reault)).getText().toString());
        // Registered before the click so the submit POST finds an answer.
        rig.server.answer(SVC + "Question", "1");
        activity.findViewById(R.id.corpaper_read_submit).performClick();
        // A count of 2 on the paper path means one fetch at start and one after the submit, which
        // shows that the next paper was asked for.
        MarkingRig.waitFor(() -> rig.last(SVC + "Question") != null && rig.count(SVC + "Question/G1/3") == 2);
        SchoolServer.Request sent = rig.last(SVC + "Question");
        // The score goes out as a double (3.0), and the body also carries MarkingMode 3.
        assertTrue(sent.body, sent.body.contains("\"MarkingMode\":3") && sent.body.contains("\"Score\":3.0"));
        // The token from the Intent is sent in the mobiletoken header.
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
        // Same Intent as the first test except for the group, so only the failing count request
        // differs.
        Intent intent = new Intent().putExtra("questionGroupCode", "G2").putExtra("token", "tk").putExtra("studentCode", "");
        controller = Robolectric.buildActivity(CorPaperReadActivity.class, intent).setup();
        final CorPaperReadActivity activity = controller.get();
        final ListView scores = (ListView) activity.findViewById(R.id.result_score);
        MarkingRig.waitFor(() -> scores.getAdapter() != null);

        // Position 2 selects score 2, which the submit body must carry as 2.0.
        scores.performItemClick(null, 2, 2);
        activity.findViewById(R.id.corpaper_read_submit).performClick();
        // A second paper fetch still happens even though the count request has no answer.
        MarkingRig.waitFor(() -> rig.count(SVC + "Question/G2/3") == 2);
        assertTrue(rig.last(SVC + "Question").body.contains("\"Score\":2.0"));
    }
}
