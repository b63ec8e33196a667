/*
 * Tests the questionnaire detail screen through a shared open helper. The helper starts the rig
 * once, registers the statistics and submit answers, builds a WJDCItem9 from JSON, and launches
 * the activity with it. The tests cover the statistics header and a single-choice submit, the
 * refusal to submit while a question is unanswered, the read-only display of an answered or
 * overdue questionnaire, and a multiple-choice limit that rejects an extra pick. Options are read
 * each time from a freshly built first row of the list. Submitted answers are checked by decoding
 * the data of the recorded submit request.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import net.obbelor.boedutea.entity.WJDCItem9;

/** 问卷详情: a questionnaire's statistics, answering it, and the check before submitting. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuestionnaireDetailsActivityTest {

    /**
     * A new rig is made for each test instance. It is started lazily in open, so one test can open
     * the screen twice on the same server, and it is stopped after each test.
     */
    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * The short form uses single choice with at most one pick.
     */
    private QuestionnaireDetailsActivity open(int quesFlag, String endTime) throws Exception {
        return open(quesFlag, endTime, "\"selectMode\":1,\"multiModeMax\":1");
    }

    private QuestionnaireDetailsActivity open(int quesFlag, String endTime, String mode) throws Exception {
        // A null rig.base is taken to mean the rig has not started yet; a second call keeps the
        // running server and only registers the answers again.
        if (rig.base == null) {
            rig.start();
        }
        // The statistics answer has 8 people, 3 votes and one question, id 5, with three options.
        // mode is spliced in as raw JSON, so it must be key:value pairs without braces.
        rig.server.answerCode("00010033", "{\"resultCode\":\"S00001\",\"data\":{\"peopleNum\":8,\"voteCountNum\":3,"
                + "\"mobileQuestionCountDeList\":[{\"questionId\":5,\"questionContent\":\"最喜欢的科目\",\"serialNumber\":1,"
                + mode + ",\"option1\":\"语文\",\"option2\":\"数学\",\"option3\":\"英语\",\"optionCount1\":2,\"optionCount2\":1}]}}");
        rig.server.answerCode("00010074", "{\"resultCode\":\"S00001\"}");
        // the list row the questionnaire lists pass on
        WJDCItem9 item = new Gson().fromJson("{\"quesId\":12,\"quesTitle\":\"兴趣调查\",\"creater\":\"李老师\","
                + "\"createTime\":\"2026-12-01\",\"endTime\":\"" + endTime + "\",\"quesFlag\":" + quesFlag
                + ",\"sendState\":0,\"openQuesResult\":1}", WJDCItem9.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionnaireDetailsActivity.class);
        intent.putExtra("activity_params", item);
        QuestionnaireDetailsActivity activity = Robolectric.buildActivity(QuestionnaireDetailsActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.quesdetails_list);
        // Only the adapter is awaited; the callers then read the header fields at once.
        HomeworkRig.waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    /**
     * getView gets a null convertView, so each call builds a new row from the adapter's data. The
     * tests rely on setChecked being kept there, because later calls read the state back from a
     * new box.
     */
    private static CheckBox option(ListView list, int index) {
        View row = list.getAdapter().getView(0, null, list);
        LinearLayout options = (LinearLayout) row.findViewById(R.id.quesdetailsitem_optionlayout);
        return options.getChildAt(index).findViewById(R.id.quesdetailsoption_content);
    }

    @Test
    public void showsTheStatisticsAndSubmitsTheChosenOption() throws Exception {
        QuestionnaireDetailsActivity activity = open(0, "2099-01-01 00:00:00");
        assertEquals("12", "" + HomeworkRig.data(rig.coded("00010033").get(0)).get("quesId").getAsInt());
        assertEquals("8", ((TextView) activity.findViewById(R.id.wjdcdetail_headcount)).getText().toString());
        // 3 votes over 8 people is 0.375, shown as a percentage with two decimals: 37.50%.
        assertEquals("37.50%", ((TextView) activity.findViewById(R.id.wjdcdetail_ticketrate)).getText().toString());
        // quesFlag 0 with an end time far in the future gives the unanswered state.
        assertEquals("未答", ((TextView) activity.findViewById(R.id.quesdetails_status)).getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.quesdetails_list);
        // Options are lettered from A, so index 1 is B, the second option.
        assertEquals("B、数学", option(list, 1).getText().toString());
        option(list, 1).setChecked(true);
        // The right-hand title action is the submit button.
        activity.findViewById(R.id.common_rightaction).performClick();
        HomeworkRig.waitFor(() -> rig.coded("00010074").size() == 1);

        JsonObject answer = HomeworkRig.data(rig.coded("00010074").get(0))
                .getAsJsonArray("questionNaireResultList").get(0).getAsJsonObject();
        assertEquals("5", answer.get("questionid").getAsString());
        // A chosen option is sent as its option key with the value 1; option2 is the one checked
        // above.
        assertEquals("1", answer.get("option2").getAsString());
        // the option left unchosen is not sent as chosen
        assertFalse(answer.has("option1") && !answer.get("option1").isJsonNull()
                && "1".equals(answer.get("option1").getAsString()));
        HomeworkRig.waitFor(activity::isFinishing);
    }

    @Test
    public void anUnansweredTopicIsNotSubmitted() throws Exception {
        QuestionnaireDetailsActivity activity = open(0, "2099-01-01 00:00:00");
        activity.findViewById(R.id.common_rightaction).performClick();
        // Submitting is refused with a message naming question 1 as unanswered, and no submit
        // request is recorded.
        assertEquals("不可以提交,第1题未选", ShadowToast.getTextOfLatestToast());
        assertTrue(rig.coded("00010074").isEmpty());
    }

    @Test
    public void anAnsweredOrOverdueQuestionnaireOnlyShowsItsResults() throws Exception {
        // quesFlag 1 gives 已答, hides the submit action and makes the options unclickable.
        QuestionnaireDetailsActivity activity = open(1, "2099-01-01 00:00:00");
        assertEquals("已答", ((TextView) activity.findViewById(R.id.quesdetails_status)).getText().toString());
        assertFalse(activity.findViewById(R.id.common_rightaction).getVisibility() == View.VISIBLE);
        ListView list = (ListView) activity.findViewById(R.id.quesdetails_list);
        assertFalse(option(list, 0).isClickable());

        // The second open reuses the running rig. quesFlag 0 with an end time in the past gives
        // 已过时 and also hides the action.
        activity = open(0, "2020-01-01 00:00:00");
        assertEquals("已过时", ((TextView) activity.findViewById(R.id.quesdetails_status)).getText().toString());
        assertFalse(activity.findViewById(R.id.common_rightaction).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aMultipleChoiceTakesNoMoreThanItsLimit() throws Exception {
        // Mode 2 with multiModeMax 2 allows at most two picks.
        QuestionnaireDetailsActivity activity = open(0, "2099-01-01 00:00:00", "\"selectMode\":2,\"multiModeMax\":2");
        ListView list = (ListView) activity.findViewById(R.id.quesdetails_list);
        option(list, 0).setChecked(true);
        option(list, 2).setChecked(true);
        // Options 0 and 2 already fill the limit of two, so the third pick, option 1, is undone.
        option(list, 1).setChecked(true);
        assertFalse(option(list, 1).isChecked());
        activity.findViewById(R.id.common_rightaction).performClick();
        HomeworkRig.waitFor(() -> rig.coded("00010074").size() == 1);
        JsonObject answer = HomeworkRig.data(rig.coded("00010074").get(0))
                .getAsJsonArray("questionNaireResultList").get(0).getAsJsonObject();
        // Only option1 and option3 are sent as 1; option2 is either absent or null.
        assertEquals("1", answer.get("option1").getAsString());
        assertEquals("1", answer.get("option3").getAsString());
        assertTrue(!answer.has("option2") || answer.get("option2").isJsonNull());
    }
}
