/*
 * Checks the termly class report shown as an expandable tree in a RecyclerView, with grade rows
 * opening into class rows and class rows into check type rows. setUp scripts the term list, a
 * class report with one grade and one class, and an empty check type report, then starts the rig.
 * Because RecyclerView only creates children during layout, the tests lay the list out again after
 * every expanding click. Only then do they read children by position, check totals, and check the
 * report passed to the detail screen.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuClassReportBean;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyZhouBaoActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // Class c1 has totals "-2.0" for type 5 and "7" for type 6.
        rig.server.answer("dygl/common/getSchoolYearTerms", DeYuRig.ok("[{\"schoolYear\":\"2020-2021\",\"schoolTerm\":1,\"startTime\":\"2020-09-01\",\"endTime\":\"2021-01-20\"}]"))
                .answer("dygl/Report/getClassReport", DeYuRig.ok("[{\"uuid\":\"g1\",\"name\":\"高一\",\"classes\":[{\"uuid\":\"c1\",\"name\":\"3班\","
                        + "\"reports\":[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"totalScore\":\"-2.0\"},{\"classUuid\":\"c1\",\"checkTypeId\":6,\"totalScore\":\"7\"}]}]}]"))
                .answer("dygl/Report/getCheckTypeReport", DeYuRig.ok("[]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheTermReportTreeAndOpensAClassReport() throws Exception {
        ArrayList<CheckTypeAndItemsSettingsBean.DataBean> types = new ArrayList<>();
        types.add(new CheckTypeAndItemsSettingsBean.DataBean(5, "卫生"));
        types.add(new CheckTypeAndItemsSettingsBean.DataBean(6, "纪律"));
        Intent intent = new Intent().putExtra("CheckItems", new HashMap<Integer, String>())
                .putExtra("AllClass", new HashMap<String, String>()).putExtra("ActivityStatus", 0).putExtra("CheckType", types);
        final DeYuDutyZhouBaoActivity activity = Robolectric.buildActivity(DeYuDutyZhouBaoActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview);
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // School term 1 is labelled "上学期". The second request, after the term list, is the class
        // report, and it carries the term's startTime.
        assertEquals("2020-2021上学期", ((TextView) activity.findViewById(R.id.dy_check_date)).getText().toString());
        assertEquals("2020-09-01", rig.server.requests().get(1).params.get("beginDate"));
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        // Expanding the grade adds its class row. The class score is the sum of its totals: -2.0 +
        // 7 = 5, shown as "（ 5分 ）".
        list.getChildAt(0).performClick();
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("（ 5分 ）", ((TextView) list.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
        // Expanding the class adds one row per report. Row 2 is type 5, named through the
        // CheckType extra.
        list.getChildAt(1).performClick();
        layout(list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("卫生", ((TextView) list.getChildAt(2).findViewById(R.id.tv_content)).getText().toString());

        // Tapping a type row opens the daily report detail with that report. The class name joins
        // grade and class, "高一" + "3班", and the end date is the term's endTime.
        list.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuDutyRiBaoDetailActivity.class.getName(), next.getComponent().getClassName());
        DeYuClassReportBean.DataBean.ClassesBean.ReportsBean report =
                (DeYuClassReportBean.DataBean.ClassesBean.ReportsBean) next.getSerializableExtra("CheckDetail");
        assertEquals("高一3班", report.getClassName());
        assertEquals("2021-01-20", report.getEndDate());
    }

    @Test
    public void addsAWholeTotalWrittenWithADecimalZero() throws Exception {
        // -2.0 + 3.0 = 1.0, which must be shown as "1" with no decimal part.
        rig.server.answer("dygl/Report/getClassReport", DeYuRig.ok("[{\"uuid\":\"g1\",\"name\":\"高一\",\"classes\":[{\"uuid\":\"c1\",\"name\":\"3班\","
                + "\"reports\":[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"totalScore\":\"-2.0\"},{\"classUuid\":\"c1\",\"checkTypeId\":6,\"totalScore\":\"3.0\"}]}]}]"));
        Intent intent = new Intent().putExtra("CheckItems", new HashMap<Integer, String>())
                .putExtra("AllClass", new HashMap<String, String>()).putExtra("ActivityStatus", 0)
                .putExtra("CheckType", new ArrayList<CheckTypeAndItemsSettingsBean.DataBean>());
        DeYuDutyZhouBaoActivity activity = Robolectric.buildActivity(DeYuDutyZhouBaoActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.listview);
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        list.getChildAt(0).performClick();
        layout(list);
        assertEquals("（ 1分 ）", ((TextView) list.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
    }

    /**
     * Measures and lays the list out at a fixed 1080x1920, which is tall enough for every row here
     * to be bound as a child.
     */
    private static void layout(RecyclerView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }
}
