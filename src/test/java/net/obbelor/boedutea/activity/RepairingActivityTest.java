/*
 * Tests the repair screens against OaRig's server, whose answers are registered by path without
 * the leading slash and looked up with it. setUp scripts the type list, the common address list,
 * the add result and the report list, then starts the rig; the one order in the report list
 * answers every list request. The tests cover refusing an incomplete request and then submitting
 * one, picking a common address through AdressManageActivity's result, listing and opening my
 * requests, searching by number, a worker swiping to the finished page, cancelling the address
 * screen while editing, and the work-order section of an order awaiting rating.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import androidx.viewpager.widget.ViewPager;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.repair.MyRepairList;

import schoolserver.SchoolServer;

/** 报修: a request needs a description, a type and an address; my requests list from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RepairingActivityTest {

    /**
     * Rebuilt in every setUp, so answers added inside a test stay within that test.
     */
    private OaRig rig;

    @Before
    public void setUp() {
        rig = new OaRig();
        // One repair type with id "3". Two common places, where the first has isDefault 1. A
        // successful add. A report list holding one order with status "1".
        rig.server.answer("bems/mobile/type/list", "{\"status\":\"SUCCESS\",\"result\":[{\"id\":\"3\",\"typeName\":\"水电\"}]}")
                .answer("bems/mobile/commonPlace/list", "{\"status\":\"SUCCESS\",\"result\":[{\"id\":5,\"isDefault\":1,\"requiredName\":\"王老师\","
                        + "\"requiredTelephone\":\"13800000001\",\"placeNameComplete\":\"教学楼\",\"detailAddress\":\"301\"},{\"id\":6,\"isDefault\":0,\"requiredName\":\"李老师\","
                        + "\"requiredTelephone\":\"13800000002\",\"placeNameComplete\":\"实验楼\",\"detailAddress\":\"102\"}]}")
                .answer("bems/mobile/report/add", "{\"status\":\"SUCCESS\"}")
                .answer("bems/mobile/report/list", "{\"status\":\"SUCCESS\",\"result\":[{\"id\":9,\"maintenanceNo\":\"BX-9\",\"typeName\":\"水电\","
                        + "\"faultDescription\":\"灯不亮\",\"status\":\"1\",\"reportTime\":1714953600000}]}");
        // Started only after the answers are registered, so the screen's first requests already
        // get them.
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private RepairingActivity open() {
        // as the home menu opens it for someone who is not a worker
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairingActivity.class).putExtra("IsWorker", 0);
        return Robolectric.buildActivity(RepairingActivity.class, intent).setup().get();
    }

    @Test
    public void submitsARepairRequest() throws Exception {
        RepairingActivity activity = open();
        // Both lists must have been fetched before the form is used, and idle then applies their
        // results on the main thread.
        OaRig.waitFor(() -> rig.last("/bems/mobile/type/list") != null && rig.last("/bems/mobile/commonPlace/list") != null);
        OaRig.idle();
        // With no description and no type, the submit is refused with a toast and no add request
        // is sent.
        activity.findViewById(R.id.submit_Repair).performClick();
        assertEquals("请完善报修信息", ShadowToast.getTextOfLatestToast());
        assertNull(rig.last("/bems/mobile/report/add"));

        ((EditText) activity.findViewById(R.id.inputMessage)).setText("灯不亮");
        // click_select opens an AlertDialog whose grid lists the repair types.
        activity.findViewById(R.id.click_select).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = (GridView) types.getWindow().findViewById(R.id.repairtype_addView);
        // Position 0 is the only type, so its id "3" is what the add request must send as typeId.
        grid.performItemClick(null, 0, 0);
        assertEquals("水电", ((TextView) activity.findViewById(R.id.type_selected)).getText().toString());
        activity.findViewById(R.id.submit_Repair).performClick();
        // The success toast comes from a background request, so it is waited for rather than read
        // at once.
        OaRig.waitFor(() -> "新增报修记录成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        SchoolServer.Request sent = rig.last("/bems/mobile/report/add");
        assertEquals("3", sent.params.get("typeId"));
        assertEquals("灯不亮", sent.params.get("faultDescription"));
    }

    @Test
    public void picksACommonAddress() throws Exception {
        RepairingActivity activity = open();
        final TextView name = (TextView) activity.findViewById(R.id.inputName);
        // The name field is filled from the common place with isDefault 1 as soon as the place
        // list loads, which is what this waits for.
        OaRig.waitFor(() -> "王老师".equals(name.getText().toString()));
        activity.findViewById(R.id.linear_address).performClick();
        // Robolectric records the start but does not run AdressManageActivity, so the test builds
        // it from the same intent and copies its result back by hand.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        AdressManageActivity addresses = Robolectric.buildActivity(AdressManageActivity.class, pick.intent).setup().get();
        final ListView list = (ListView) addresses.findViewById(R.id.list_address);
        // Both places must be listed before row 1, the second place, can be used.
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("李老师", ((TextView) row.findViewById(R.id.linear_name)).getText().toString());
        // Clicking the row sets the address screen's result, which receiveResult then hands to the
        // repair screen.
        row.performClick();
        Shadows.shadowOf(activity).receiveResult(pick.intent, Shadows.shadowOf(addresses).getResultCode(),
                Shadows.shadowOf(addresses).getResultIntent());
        assertEquals("李老师", name.getText().toString());
        // The address shows placeNameComplete and detailAddress, joined by a newline.
        assertEquals("实验楼\n102", ((TextView) activity.findViewById(R.id.inputAdress)).getText().toString());
    }

    @Test
    public void listsMyRequestsAndOpensOne() throws Exception {
        RepairingActivity activity = open();
        // Switching to the my-requests tab is what sends the report list request.
        activity.findViewById(R.id.repair_my_tab).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.my_repairing);
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // reporterUuid is the teacher id that the rig stored.
        assertEquals("tea-1", rig.last("/bems/mobile/report/list").params.get("reporterUuid"));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("BX-9", ((TextView) row.findViewById(R.id.repair_bianhao)).getText().toString());
        row.performClick();
        // Tapping a row starts BXOrderDetailActivity with the whole order as the Serializable
        // "model" and an int "status".
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BXOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("BX-9", ((MyRepairList) detail.getSerializableExtra("model")).getMaintenanceNo());
        assertEquals(1, detail.getIntExtra("status", 0));
    }

    @Test
    public void searchesOrdersByNumber() throws Exception {
        // as ApproveRepairActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairSearchActivity.class).putExtra("status", 1);
        RepairSearchActivity activity = Robolectric.buildActivity(RepairSearchActivity.class, intent).setup().get();
        // An empty keyword is refused with a toast before any request is sent.
        activity.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入报修单号", ShadowToast.getTextOfLatestToast());
        assertNull(rig.last("/bems/mobile/report/list"));

        ((EditText) activity.findViewById(R.id.search_keyword)).setText("BX-9");
        activity.findViewById(R.id.search_btn).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.search_result_list);
        OaRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        SchoolServer.Request sent = rig.last("/bems/mobile/report/list");
        assertEquals("BX-9", sent.params.get("maintenanceNo"));
        // status comes from the intent's status extra, and matchedOrgUuid from the organisation
        // that the rig stored.
        assertEquals("1", sent.params.get("status"));
        assertEquals("org-1", sent.params.get("matchedOrgUuid"));
    }

    @Test
    public void workerSwipesToFinishedOrders() throws Exception {
        // The worker list answer, with typeId 3, is needed before BaoXiuMainActivity can show
        // worker pages.
        rig.server.answer("bems/mobile/worker/list", "{\"count\":0,\"result\":[{\"typeId\":\"3\"}]}");
        BaoXiuMainActivity activity = Robolectric.buildActivity(BaoXiuMainActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // a swipe to the fourth page, 已完成, without its button
        pager.setCurrentItem(3);
        // Idling 150 ms lets the pager's page change and its callbacks run before polling.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        // The ViewPager keeps neighbouring pages attached, and child order does not follow page
        // order, so every child is searched for ls_yiweixiu. The expected 2 rows come from two
        // list requests, for statuses 5 and 6, each answered with the same single order.
        OaRig.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.ls_yiweixiu);
                if (list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2) {
                    return true;
                }
            }
            return false;
        });
        // the finished orders (5) bring the rated ones (6); other pages' lists may be asked for after them
        assertTrue(rig.server.requests().stream().anyMatch(r -> r.path.equals("/bems/mobile/report/list")
                && "6".equals(r.params.get("status"))));
    }

    @Test
    public void backingOutOfTheAddressScreenKeepsTheEditOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairEditActivity.class).putExtra("requestId", 9);
        RepairEditActivity activity = Robolectric.buildActivity(RepairEditActivity.class, intent).setup().get();
        activity.findViewById(R.id.linear_address).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AdressManageActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A cancelled result with no data is what backing out of the address screen delivers.
        Shadows.shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // The edit screen has to stay open after a cancel, not finish.
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void anOrderAwaitingRatingShowsItsWorkOrder() throws Exception {
        // as the 我的报修 list gets it from the server
        MyRepairList order = new com.google.gson.Gson().fromJson("{\"id\":9,\"maintenanceNo\":\"BX-9\",\"typeName\":\"水电\","
                + "\"faultDescription\":\"灯不亮\",\"status\":\"5\",\"emergencyLevel\":\"01\",\"evaluationLevel\":4}", MyRepairList.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BXOrderDetailActivity.class)
                .putExtra("model", order).putExtra("status", 1);
        BXOrderDetailActivity activity = Robolectric.buildActivity(BXOrderDetailActivity.class, intent).setup().get();
        // With order status "5", the work-order section ll_repair_detail_gongdan is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_repair_detail_gongdan).getVisibility());
    }
}
