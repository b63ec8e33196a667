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

import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuClassReportBean;
import schoolserver.SchoolServer;

/**
 * One class's scores per check item within a report, each leading to its records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyRiBaoDetailActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // One item row, item 9 scored -2.
        rig.server.answer("dygl/Report/getClassReportDetail", DeYuRig.ok("[{\"checkItemId\":9,\"score\":\"-2\"}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsAClassesScoresPerItemAndOpensTheRecords() throws Exception {
        // The report bean as the term report screen hands it on under "CheckDetail".
        DeYuClassReportBean.DataBean.ClassesBean.ReportsBean report = new Gson().fromJson(
                "{\"classUuid\":\"c1\",\"checkTypeId\":5,\"totalScore\":\"-2\",\"checkTypeName\":\"卫生\",\"className\":\"高一3班\","
                        + "\"beginDate\":\"2020-09-01\",\"endDate\":\"2021-01-20\"}", DeYuClassReportBean.DataBean.ClassesBean.ReportsBean.class);
        HashMap<Integer, String> items = new HashMap<>();
        items.put(9, "卫生$地面");
        Intent intent = new Intent().putExtra("CheckDetail", report).putExtra("CheckItems", items).putExtra("activityStatus", 2);
        final DeYuDutyRiBaoDetailActivity activity = Robolectric.buildActivity(DeYuDutyRiBaoDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ribao_detail_listview);
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The only request sent, built from the bean's type id and class uuid.
        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("5", sent.params.get("checkTypeId"));
        assertEquals("c1", sent.params.get("classUuid"));
        assertEquals("高一3班", ((TextView) activity.findViewById(R.id.ribao_class)).getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("地面", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The score is shown with "分" appended.
        assertEquals("-2分", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());

        // The tap forwards the item id and class uuid to the records list.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuDutyRecodlDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("checkItemId", 0));
        assertEquals("c1", next.getStringExtra("classUuid"));
    }
}
