/*
 * Checks WJDCManagerDetailActivity against HomeworkRig's server. The screen starts with a
 * WJDCItem6 row under activity_params and asks 00010033 for that questionnaire's questions and
 * statistics. It builds one view per question and sends the answers under 00010074. The open
 * helpers start the rig and register the replies inside each test, because quesFlag and the detail
 * reply differ from test to test; tearDown stops the rig. Options are reached by walking the
 * content layout down to each option's text view, whose select_status tag records whether it is
 * chosen.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.WJDCItem6;

/** 问卷详情 (manager): answering a received questionnaire, the limits of a multiple choice, and its statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WJDCManagerDetailActivityTest {

    /**
     * JUnit creates a new test instance for each test, so each test has its own rig; it is started
     * inside open or openUnanswered.
     */
    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Nothing in the app opens this screen: it is started as the manifest allows, with the row it reads. */
    private WJDCManagerDetailActivity open(int quesFlag) throws Exception {
        rig.start();
        // One multiple-choice question (selectMode 2) with four options and a limit of three. Of 8
        // people, 4 voted.
        rig.server.answerCode("00010033", "{\"resultCode\":\"S00001\",\"data\":{\"peopleNum\":8,\"voteCountNum\":4,"
                + "\"mobileQuestionCountDeList\":[{\"questionId\":5,\"questionContent\":\"喜欢的活动\",\"serialNumber\":1,"
                + "\"selectMode\":2,\"multiModeMax\":3,\"option1\":\"跑步\",\"option2\":\"游泳\",\"option3\":\"跳绳\","
                + "\"option4\":\"篮球\",\"optionCount1\":3,\"optionCount2\":1,\"optionCount3\":0,\"optionCount4\":0}]}}");
        rig.server.answerCode("00010074", "{\"resultCode\":\"S00001\"}");
        // quesFlag 0 makes the row unanswered and 1 answered; the other fields are what the header
        // shows.
        WJDCItem6 item = new Gson().fromJson("{\"quesId\":31,\"quesTitle\":\"运动调查\",\"creater\":\"王老师\","
                + "\"createTime\":\"2026-12-01\",\"endTime\":\"2099-01-01 00:00:00\",\"quesFlag\":" + quesFlag
                + ",\"sendState\":0}", WJDCItem6.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WJDCManagerDetailActivity.class);
        intent.putExtra("activity_params", item);
        final WJDCManagerDetailActivity activity = Robolectric.buildActivity(WJDCManagerDetailActivity.class, intent).setup().get();
        // One question in the reply gives one child view in the content layout.
        HomeworkRig.waitFor(() -> ((LinearLayout) activity.findViewById(R.id.wjdcdetail_content)).getChildCount() == 1);
        // The detail request sends the row's quesId under the key quesid.
        assertEquals(31, HomeworkRig.data(rig.coded("00010033").get(0)).get("quesid").getAsInt());
        return activity;
    }

    private static TextView option(WJDCManagerDetailActivity activity, int index) {
        // Walks content layout, then first question, then its option layout, then the row at
        // index, and returns that row's first child as the option's text.
        LinearLayout question = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.wjdcdetail_content)).getChildAt(0);
        LinearLayout options = (LinearLayout) question.findViewById(R.id.wjdcdetaiitem_optionlayout);
        return (TextView) ((LinearLayout) options.getChildAt(index)).getChildAt(0);
    }

    @Test
    public void answersTheQuestionnaireWithinItsLimit() throws Exception {
        WJDCManagerDetailActivity activity = open(0);
        assertEquals("运动调查", ((TextView) activity.findViewById(R.id.wjdcdetail_title)).getText().toString());
        assertEquals("未答", ((TextView) activity.findViewById(R.id.wjdcdetail_status)).getText().toString());
        // Options are labelled by letter in order, so index 1 reads B followed by its text.
        assertEquals("B 游泳", option(activity, 1).getText().toString());

        // nothing chosen yet: its prompt, nothing sent
        activity.findViewById(R.id.common_rightaction).performClick();
        assertEquals("还有题目未作答", ShadowToast.getTextOfLatestToast());

        // Trace with a limit of 3: A and B are chosen, B is taken back, then C and D make three.
        // Pressing B again is refused with the limit toast, and taking D back leaves A and C.
        option(activity, 0).performClick();
        option(activity, 1).performClick();
        // below the limit a chosen option clicked again is taken back
        option(activity, 1).performClick();
        assertEquals(Boolean.FALSE, option(activity, 1).getTag(R.id.select_status));
        option(activity, 2).performClick();
        option(activity, 3).performClick();
        option(activity, 1).performClick();
        assertEquals("本题最多只能选择3项", ShadowToast.getTextOfLatestToast());
        // at the limit one is taken back: the question stays answered by the others
        option(activity, 3).performClick();

        activity.findViewById(R.id.common_rightaction).performClick();
        // Submitting sends exactly one 00010074 request.
        HomeworkRig.waitFor(() -> rig.coded("00010074").size() == 1);
        JsonObject answer = HomeworkRig.data(rig.coded("00010074").get(0))
                .getAsJsonArray("questionNaireResultList").get(0).getAsJsonObject();
        // Each option is sent as 1 when chosen and as an empty string otherwise, so A and C give
        // option1 and option3 as 1.
        assertEquals("5", answer.get("questionid").getAsString());
        assertEquals("1", answer.get("option1").getAsString());
        assertEquals("", answer.get("option2").getAsString());
        assertEquals("1", answer.get("option3").getAsString());
        assertEquals("", answer.get("option4").getAsString());
        // A successful submit closes the screen.
        HomeworkRig.waitFor(activity::isFinishing);
    }

    @Test
    public void anAnsweredQuestionnaireShowsItsStatistics() throws Exception {
        WJDCManagerDetailActivity activity = open(1);
        assertEquals("已答", ((TextView) activity.findViewById(R.id.wjdcdetail_status)).getText().toString());
        // An answered questionnaire hides the submit action and shows the ticket block.
        assertTrue(activity.findViewById(R.id.common_rightaction).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wjdcdetail_ticket).getVisibility());
        assertEquals("8", ((TextView) activity.findViewById(R.id.wjdcdetail_headcount)).getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.wjdcdetail_ticketcount)).getText().toString());
        // The rate is voteCountNum over peopleNum with two decimals: 4 / 8 gives 50.00%.
        assertEquals("50.00%", ((TextView) activity.findViewById(R.id.wjdcdetail_ticketrate)).getText().toString());
        // no option answers a click once answered
        option(activity, 0).performClick();
        // Clicks on options are ignored once the questionnaire is answered, so no answer request
        // is made.
        assertTrue(rig.coded("00010074").isEmpty());
    }

    @Test
    public void aRefusedAnswerShowsTheServersMessageAndCanBeSentAgain() throws Exception {
        WJDCManagerDetailActivity activity = open(0);
        // Replacing the 00010074 reply after the screen has opened makes only the submit fail.
        rig.server.answerCode("00010074", "{\"resultCode\":\"E00001\",\"description\":\"问卷已截止\"}");
        option(activity, 0).performClick();
        activity.findViewById(R.id.common_rightaction).performClick();
        // The toast shows the reply's description rather than a fixed text.
        HomeworkRig.waitFor(() -> "问卷已截止".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!activity.isFinishing());
        // The submit action is clickable again, so the answer can be sent once more.
        assertTrue(activity.findViewById(R.id.common_rightaction).isClickable());
    }

    /** The screen on an unanswered questionnaire whose detail request is answered with this reply. */
    private WJDCManagerDetailActivity openUnanswered(String details) {
        // Unlike open, this helper neither waits for the questions nor checks the detail request,
        // so callers wait for whatever their reply produces.
        rig.start();
        rig.server.answerCode("00010033", details);
        rig.server.answerCode("00010074", "{\"resultCode\":\"S00001\"}");
        WJDCItem6 item = new Gson().fromJson("{\"quesId\":31,\"quesTitle\":\"运动调查\",\"endTime\":\"2099-01-01 00:00:00\","
                + "\"quesFlag\":0,\"sendState\":0}", WJDCItem6.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WJDCManagerDetailActivity.class);
        intent.putExtra("activity_params", item);
        return Robolectric.buildActivity(WJDCManagerDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aSingleChoiceShowsOnlyTheOptionPickedLast() throws Exception {
        final WJDCManagerDetailActivity activity = openUnanswered("{\"resultCode\":\"S00001\",\"data\":{\"peopleNum\":8,\"voteCountNum\":0,"
                + "\"mobileQuestionCountDeList\":[{\"questionId\":6,\"questionContent\":\"午餐\",\"serialNumber\":1,"
                + "\"selectMode\":1,\"option1\":\"米饭\",\"option2\":\"面条\"}]}}");
        HomeworkRig.waitFor(() -> ((LinearLayout) activity.findViewById(R.id.wjdcdetail_content)).getChildCount() == 1);
        option(activity, 0).performClick();
        option(activity, 1).performClick();
        // With selectMode 1, picking another option clears the tag of the one picked before.
        assertEquals(Boolean.FALSE, option(activity, 0).getTag(R.id.select_status));
        assertEquals(Boolean.TRUE, option(activity, 1).getTag(R.id.select_status));
    }

    @Test
    public void submittingAQuestionnaireThatCameWithoutQuestionsSendsNothing() throws Exception {
        // An S00002 reply carries only a description, so no question view is built.
        WJDCManagerDetailActivity activity = openUnanswered("{\"resultCode\":\"S00002\",\"description\":\"暂无数据\"}");
        HomeworkRig.waitFor(() -> "暂无数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        activity.findViewById(R.id.common_rightaction).performClick();
        // Submitting with no questions sends nothing, and the screen stays open.
        assertTrue(rig.coded("00010074").isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
