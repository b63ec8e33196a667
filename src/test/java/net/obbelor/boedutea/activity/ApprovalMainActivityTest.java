/*
 * Tests the approval screens against OaRig's scripted server, with every bwfs answer for a single
 * pending leave request set up before each test. The first test opens that request in
 * OAApprovaledDetailActivity, checks the prefilled form, and refuses it, first with no reason and
 * then with one. pullUp loads a first page of ten requests, replaces the answer with the next
 * page, and drags the list until a second page is requested. The paging tests reuse pullUp on the
 * submitted and pending tabs, and the filter test checks that a new status filter starts over at
 * page 1.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ApprovaledAdapter;

import schoolserver.SchoolServer;

/** 审批流程: the 待处理 list from the server; a request opened from it is refused with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApprovalMainActivityTest {

    private OaRig rig;

    @Before
    public void setUp() {
        rig = new OaRig();
        rig.server.answer("bwfs/home/myhome", "{\"status\":200,\"data\":[{\"groupName\":\"人事\",\"formData\":[{\"uuid\":\"form-7\",\"formName\":\"请假单\"}]}]}")
                .answer("bwfs/home/mycount", "{\"status\":200,\"data\":1}")
                .answer("bwfs/home/baseList", "{\"status\":200,\"data\":[]}")
                .answer("bwfs/home/mydone", "{\"status\":200,\"data\":{\"total\":0,\"list\":[]}}")
                .answer("bwfs/home/mytodo", "{\"status\":200,\"data\":{\"total\":1,\"list\":[{\"uuid\":\"req-3\",\"baseId\":\"form-7\","
                        + "\"title\":\"请假单\",\"userName\":\"李老师\",\"status\":\"处理中\",\"startTime\":\"2024-05-06 08:00:00\"}]}}")
                .answer("bwfs/mobile/againLayout", "{\"status\":200,\"data\":[{\"dbname\":\"reason\",\"title\":\"事由\",\"parentType\":\"1\","
                        + "\"requireType\":\"1\",\"viewType\":\"1\",\"fieldMap\":{\"lenght\":50},\"value\":{\"defaultValue\":\"家中有事\"}}]}")
                .answer("bwfs/mobile/requestFlowmap", "{\"status\":200,\"data\":{\"baseId\":\"form-7\",\"requestId\":\"req-3\",\"nodes\":[]}}")
                .answer("bwfs/mobile/refuse", "{\"status\":200,\"message\":\"ok\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsPendingRequestsAndRefusesOne() throws Exception {
        ApprovalMainActivity main = Robolectric.setupActivity(ApprovalMainActivity.class);
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.approval_listview)).getRefreshableView();
        // The count comes from the wrapping HeaderViewListAdapter, so it includes header and
        // footer views along with the one pending request.
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The pending tab's label carries the count of 1 from mycount.
        assertTrue(((RadioButton) main.findViewById(R.id.radiobtn_dcl)).getText().toString().contains("1"));
        ApprovaledAdapter adapter = (ApprovaledAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        adapter.getView(0, null, list).performClick();
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OAApprovaledDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Opening from the pending tab passes tab 1 to the detail screen.
        assertEquals(1, opened.getIntExtra("tab", 0));

        OAApprovaledDetailActivity detail = Robolectric.buildActivity(OAApprovaledDetailActivity.class, opened).setup().get();
        OaRig.waitFor(() -> rig.last("/bwfs/mobile/requestFlowmap") != null);
        assertEquals("req-3", rig.last("/bwfs/mobile/againLayout").params.get("requestId"));
        // The againLayout field is rendered as the first child of approval_ly, with its
        // defaultValue already filled in.
        EditText shown = (EditText) ((android.widget.LinearLayout) detail.findViewById(R.id.approval_ly)).getChildAt(0).findViewById(R.id.input_msg);
        assertEquals("家中有事", shown.getText().toString());

        detail.findViewById(R.id.btn_refuse).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty reason only shows a toast, so no refuse request is sent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OaRig.waitFor(() -> "请输入拒绝理由".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(rig.last("/bwfs/mobile/refuse"));

        detail.findViewById(R.id.btn_refuse).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("时间冲突");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OaRig.waitFor(() -> detail.isFinishing());
        SchoolServer.Request sent = rig.last("/bwfs/mobile/refuse");
        // The refuse request carries a JSON body holding both the requestId and the typed remark.
        assertTrue(sent.body, sent.body.contains("\"requestId\":\"req-3\"") && sent.body.contains("\"remark\":\"时间冲突\""));
    }

    /**
     * Builds one page with uuids r<from> to r<to>. total is fixed at 12, so after the first ten
     * more pages remain; for example, requests(11, 12) yields r11 and r12.
     */
    private static String requests(int from, int to) {
        StringBuilder page = new StringBuilder();
        for (int i = from; i <= to; i++) {
            page.append(i > from ? "," : "").append("{\"uuid\":\"r").append(i).append("\",\"title\":\"请假单\",\"status\":\"审批通过\","
                    + "\"startTime\":\"2024-05-06 08:00:00\"}");
        }
        return "{\"status\":200,\"data\":{\"total\":12,\"list\":[" + page + "]}}";
    }

    /** Opens the 已提交 tab on a first page of ten requests (r1..r10) and pulls up once for r11 and r12. */
    private PullToRefreshListView pullUpInTheSubmittedTab() throws Exception {
        return pullUp("bwfs/home/mydone", R.id.approval_copy_listview);
    }

    /** The same on the list with id listId, whose pages come from path. */
    private PullToRefreshListView pullUp(String path, int listId) throws Exception {
        rig.server.answer(path, requests(1, 10));
        ApprovalMainActivity main = Robolectric.setupActivity(ApprovalMainActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(listId);
        final ListView list = pull.getRefreshableView();
        // Header and footer views are counted once so later checks compare only the data rows.
        final int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // Waiting for the server to be idle for over 100 ms keeps the first load's requests from
        // picking up the second page scripted on the next line.
        OaRig.waitFor(() -> list.getCount() == extra + 10 && rig.server.quietMillis() > 100);
        // The answer is replaced before the pull so the page-2 request returns r11 and r12.
        rig.server.answer(path, requests(11, 12));
        // the finger scrolls the list to its end, then pulls up once more
        int from = pull.getHeight() - 10;
        // The list is dragged at most 20 times, until its last row is visible. The extra drag
        // afterwards is the pull-up that asks for the next page.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            StartRig.drag(pull, from, 10);
            ShadowLooper.idleMainLooper();
        }
        StartRig.drag(pull, from, 10);
        OaRig.waitFor(() -> rig.last("/" + path).body.contains("\"pageNum\":2"));
        return pull;
    }

    @Test
    public void pullingUpAddsTheNextPageToTheList() throws Exception {
        final ListView list = pullUpInTheSubmittedTab().getRefreshableView();
        OaRig.waitFor(() -> list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 12);
    }

    @Test
    public void pullingUpAddsTheNextPendingPageToTheList() throws Exception {
        final ListView list = pullUp("bwfs/home/mytodo", R.id.approval_listview).getRefreshableView();
        OaRig.waitFor(() -> list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 12);
    }

    @Test
    public void aNewStatusFilterAsksForTheFirstPageAgain() throws Exception {
        PullToRefreshListView pull = pullUpInTheSubmittedTab();
        pull.getRootView().findViewById(R.id.approval_status_ly).performClick();
        ListView statuses = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
        // Position 1 in the status dialog is 处理中, which the request sends as status 1.
        statuses.performItemClick(null, 1, 1); // 处理中
        OaRig.waitFor(() -> rig.last("/bwfs/home/mydone").body.contains("\"status\":1"));
        String sent = rig.last("/bwfs/home/mydone").body;
        // After the filter changes, paging starts again from page 1 rather than continuing from
        // page 2.
        assertTrue(sent, sent.contains("\"pageNum\":1"));
    }
}
