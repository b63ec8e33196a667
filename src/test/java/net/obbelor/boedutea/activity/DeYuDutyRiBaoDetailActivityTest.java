/*
 * Checks the class daily report detail screen in its two entry modes against DeYuRig's scripted
 * server. Given a CheckDetail report, it fetches per-item scores for one class and type and opens
 * the record detail for a tapped row. Given a CheckTypes item plus grades, it fetches per-class
 * totals and filters them by the grade picked in a dialog.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuCheckTypeReportBean;
import net.obbelor.boedutea.bean.deyu.DeYuClassReportBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyRiBaoDetailActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // One item record, id 9, scoring -2, answers the class detail fetch.
        rig.server.answer("dygl/Report/getClassReportDetail", DeYuRig.ok("[{\"checkItemId\":9,\"score\":\"-2\"}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsAClassesScoresPerItemAndOpensTheRecords() throws Exception {
        DeYuClassReportBean.DataBean.ClassesBean.ReportsBean report = new Gson().fromJson(
                "{\"classUuid\":\"c1\",\"checkTypeId\":5,\"totalScore\":\"-2\",\"checkTypeName\":\"卫生\",\"className\":\"高一3班\","
                        + "\"beginDate\":\"2020-09-01\",\"endDate\":\"2021-01-20\"}", DeYuClassReportBean.DataBean.ClassesBean.ReportsBean.class);
        HashMap<Integer, String> items = new HashMap<>();
        // Item names are stored as type and item joined by a dollar sign, and the row shows only
        // the part after it.
        items.put(9, "卫生$地面");
        Intent intent = new Intent().putExtra("CheckDetail", report).putExtra("CheckItems", items).putExtra("activityStatus", 2);
        final DeYuDutyRiBaoDetailActivity activity = Robolectric.buildActivity(DeYuDutyRiBaoDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ribao_detail_listview);
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The first recorded request is the class detail fetch, carrying the report's type id as a
        // string and its class uuid.
        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("5", sent.params.get("checkTypeId"));
        assertEquals("c1", sent.params.get("classUuid"));
        assertEquals("高一3班", ((TextView) activity.findViewById(R.id.ribao_class)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("地面", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The score string is shown with 分 appended.
        assertEquals("-2分", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());

        // Tapping a row starts the record detail screen for that row's item id and the same class.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuDutyRecodlDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("checkItemId", 0));
        assertEquals("c1", next.getStringExtra("classUuid"));
    }

    @Test
    public void aGradeWithoutClassesEmptiesTheList() throws Exception {
        rig.server.answer("dygl/Report/getCheckTypeReportDetail", DeYuRig.ok("[{\"classUuid\":\"c1\",\"totalScore\":\"-2\"}]"));
        DeYuCheckTypeReportBean.DataBean.CheckItemsBean item = new Gson().fromJson(
                "{\"id\":9,\"name\":\"卫生\",\"beginDate\":\"2020-09-01\",\"endDate\":\"2020-09-01\"}", DeYuCheckTypeReportBean.DataBean.CheckItemsBean.class);
        ArrayList<DeYuGradesAndClassesBean.DataBean> grades = new ArrayList<>();
        // g1 is built with no classes, and the AllClass map is empty.
        grades.add(new DeYuGradesAndClassesBean.DataBean("g1", "高一"));
        Intent intent = new Intent().putExtra("CheckTypes", item).putExtra("gradeMap", grades).putExtra("AllClass", new HashMap<String, String>());
        DeYuDutyRiBaoDetailActivity activity = Robolectric.buildActivity(DeYuDutyRiBaoDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ribao_detail_listview);
        // The type report returns one class total, so the list starts with one row.
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Opens the grade dialog and picks position 1; the count is checked at once without
        // waiting, so the filtering must happen on the click itself, and because g1 has no
        // classes, no rows remain.
        activity.findViewById(R.id.report_ly).performClick();
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.info_listview)).performItemClick(null, 1, 1);
        assertEquals(0, list.getAdapter().getCount());
    }
}
