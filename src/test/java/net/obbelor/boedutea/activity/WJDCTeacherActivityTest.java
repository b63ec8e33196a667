/*
 * Drives the teacher's questionnaire screens under Robolectric. The rig's local server replies to
 * each business code with a canned JSON body. The list screen loads its rows under one code, and
 * tapping a row opens the detail screen, which fetches statistics under another code. Row buttons
 * withdraw or delete a questionnaire through two further codes, and the answering control, hosted
 * in a bare activity, posts the chosen option. Each test starts the rig, registers replies before
 * building the screen, and polls with HomeworkRig.waitFor, because the views fill in only after
 * their requests complete.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.WJDCDetailControl;
import net.obbelor.boedutea.entity.WJDCItem;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 发出的问卷: the teacher's sent questionnaires, one's statistics, withdrawing and deleting one; answering one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WJDCTeacherActivityTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own rig and its
     * own record of requests.
     */
    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        // Runs after each test even when an assertion fails midway, so the rig is always stopped.
        rig.stop();
    }

    @Test
    public void listsSentQuestionnairesAndShowsOnesStatistics() throws Exception {
        rig.start();
        // The reply must be registered before setupActivity, because onCreate already triggers the
        // list request. isable 1 is what the row later shows as 已答题.
        rig.server.answerCode("00010093", "{\"resultCode\":\"S00001\",\"data\":[{\"quesid\":21,\"questitle\":\"午餐调查\","
                + "\"realName\":\"李老师\",\"endtime\":\"2026-12-30\",\"createtime\":\"2026-12-01\",\"isable\":1}]}");
        // The detail screen turns peopleNum 40 into the headcount and 30 / 40 into the rate
        // 75.00%.
        rig.server.answerCode("00010095", "{\"resultCode\":\"S00001\",\"data\":[{\"peopleNum\":40,\"voteCountNum\":30}]}");
        WJDCTeacherActivity activity = Robolectric.setupActivity(WJDCTeacherActivity.class);
        // The pull-to-refresh widget hosts a plain ListView, and the rows are read from that inner
        // list.
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.wjdc_list_list)).getRefreshableView();
        // getAdapter returns a HeaderViewListAdapter around the screen's own adapter, so the
        // wrapped adapter is counted to leave out header and footer views. A count of 1 means the
        // single questionnaire arrived.
        HomeworkRig.waitFor(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);

        // Asking the adapter for a fresh row view gives one that can be inspected and clicked
        // without laying out the list.
        View row = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("午餐调查", ((TextView) row.findViewById(R.id.wjdc_list_item_layout_txt_title)).getText().toString());
        assertEquals("已答题", ((TextView) row.findViewById(R.id.wjdc_list_item_layout_txt_isfinish)).getText().toString());
        // Tapping the content area opens the detail screen. The shadow captures the started intent
        // instead of launching it.
        row.findViewById(R.id.wjdc_list_item_layout_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WJDCDetailActivity.class.getName(), next.getComponent().getClassName());
        // The whole WJDCItem travels as the serializable activity_params extra, and quesid 21 from
        // the list reply must survive the trip.
        assertEquals(21, ((WJDCItem) next.getSerializableExtra("activity_params")).getQuesid());

        // The captured intent is replayed into a real detail activity, so that the statistics
        // request it makes can be checked.
        final WJDCDetailActivity detail = Robolectric.buildActivity(WJDCDetailActivity.class, next).setup().get();
        // The headcount appears only after the statistics reply, so the test polls for it.
        HomeworkRig.waitFor(() -> "40".equals(((TextView) detail.findViewById(R.id.wjdcdetail_headcount)).getText().toString()));
        // The statistics request carries the questionnaire id 21 inside its data payload.
        assertEquals(21, HomeworkRig.data(rig.coded("00010095").get(0)).get("quesid").getAsInt());
        // 30 voters out of 40 people, shown to two decimals.
        assertEquals("75.00%", ((TextView) detail.findViewById(R.id.wjdcdetail_ticketrate)).getText().toString());
        assertEquals("午餐调查", ((TextView) detail.findViewById(R.id.wjdcdetail_title)).getText().toString());
    }

    @Test
    public void withdrawsAndDeletesASentQuestionnaire() throws Exception {
        rig.start();
        // Row 0 is questionnaire 21 with isable 0, shown as 未答题. Row 1 is questionnaire 22, which
        // has no isable field at all.
        rig.server.answerCode("00010093", "{\"resultCode\":\"S00001\",\"data\":[{\"quesid\":21,\"questitle\":\"午餐调查\","
                + "\"realName\":\"李老师\",\"endtime\":\"2026-12-30\",\"isable\":0},{\"quesid\":22,\"questitle\":\"作息调查\"}]}");
        // Withdraw and delete both succeed with S00001. The test reads back what was sent under
        // these codes.
        rig.server.answerCode("00010100", "{\"resultCode\":\"S00001\"}");
        rig.server.answerCode("00010104", "{\"resultCode\":\"S00001\"}");
        WJDCTeacherActivity activity = Robolectric.setupActivity(WJDCTeacherActivity.class);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.wjdc_list_list)).getRefreshableView();
        // Holding on to the wrapped adapter lets the test count rows and also rebuild them after
        // each action.
        final android.widget.BaseAdapter adapter = (android.widget.BaseAdapter)
                ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        HomeworkRig.waitFor(() -> adapter.getCount() == 2);

        View row = adapter.getView(0, null, list);
        assertEquals("未答题", ((TextView) row.findViewById(R.id.wjdc_list_item_layout_txt_isfinish)).getText().toString());
        // Withdrawing row 0 sends its id. Success is seen only through the toast.
        row.findViewById(R.id.wjdc_list_item_layout_action_canel).performClick();
        HomeworkRig.waitFor(() -> "问卷撤回成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Ids are sent as a semicolon-terminated list, so the single id 21 becomes "21;".
        assertEquals("21;", HomeworkRig.data(rig.coded("00010100").get(0)).get("questionIDS").getAsString());
        // once withdrawn, its row no longer offers withdrawing; the other row still does
        assertEquals(View.GONE, adapter.getView(0, null, list).findViewById(R.id.wjdc_list_item_layout_action_canel).getVisibility());
        // A freshly built view of row 1 still offers withdrawing, so the withdrawn state is kept
        // per item.
        assertEquals(View.VISIBLE, adapter.getView(1, null, list).findViewById(R.id.wjdc_list_item_layout_action_canel).getVisibility());

        // Deleting row 1, which was never withdrawn, sends id 22 and drops the adapter from 2 rows
        // to 1.
        adapter.getView(1, null, list).findViewById(R.id.wjdc_list_item_layout_action_del).performClick();
        HomeworkRig.waitFor(() -> "问卷删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("22;", HomeworkRig.data(rig.coded("00010104").get(0)).get("questionIDS").getAsString());
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void answersASentQuestionnaireAndSubmitsTheChoice() throws Exception {
        rig.start();
        // One single-choice question (selectMode 1) with two options. questionId 5 is the id the
        // submitted answer must carry.
        rig.server.answerCode("00010033", "{\"resultCode\":\"S00001\",\"data\":[{\"questionId\":5,\"serialNumber\":1,"
                + "\"selectMode\":1,\"questionContent\":\"午餐满意吗\",\"option1\":\"满意\",\"option2\":\"不满意\"}]}");
        // Only quesid is set on the item, and the control still fetches the questions under
        // 00010033.
        WJDCItem item = new WJDCItem();
        item.setQuesid(21);
        // The intent targets a plain FragmentActivity only so that it can carry the
        // activity_params extra to the host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("activity_params", item);
        // no screen hosts the answering control, so a plain activity does
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // The detail layout is inflated by hand and attached to the host, so the control finds its
        // views, including the right action button.
        View root = LayoutInflater.from(host).inflate(R.layout.activity_wjdcdetail_manager, null);
        host.setContentView(root);
        // initRootView binds the control to the inflated tree and to the host. The questions then
        // load into wjdcdetail_content.
        new WJDCDetailControl().initRootView(root, host);
        final LinearLayout content = root.findViewById(R.id.wjdcdetail_content);
        // One child in the content layout means the view for the single question was added.
        HomeworkRig.waitFor(() -> content.getChildCount() == 1);

        ((LinearLayout) content.getChildAt(0).findViewById(R.id.wjdcdetaiitem_optionlayout)).getChildAt(1).performClick();
        // The header's right action submits the answers.
        root.findViewById(R.id.common_rightaction).performClick();
        // Submission happens asynchronously, so the test waits until exactly one request under
        // 00010074 is recorded.
        HomeworkRig.waitFor(() -> rig.coded("00010074").size() == 1);
        com.google.gson.JsonObject answer = HomeworkRig.data(rig.coded("00010074").get(0))
                .getAsJsonArray("questionNaireResultList").get(0).getAsJsonObject();
        assertEquals("5", answer.get("questionid").getAsString());
        // Tapping the option at index 1, the second one (不满意), is recorded as option2 = "1".
        assertEquals("1", answer.get("option2").getAsString());
    }
}
