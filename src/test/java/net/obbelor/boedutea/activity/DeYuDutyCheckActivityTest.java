/*
 * A Robolectric test for the daily duty check screen, run in a zh-rCN locale. The rig answers the
 * user's own duty plans with one plan for today, covering grade g1 and check type 5. The screen
 * shows the check items of the types in today's plan, each with its score range. Clicking an item
 * opens the check detail screen, and the title bar's right action opens the user's own checks.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "zh-rCN")
public class DeYuDutyCheckActivityTest {

    private DeYuRig rig;
    /**
     * Computed once per test instance with the same pattern the plan answer and the detail
     * Intent's date use.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // The plan lists only check type 5 out of the two types passed in the Intent.
        rig.server.answer("dygl/CheckSetting/getMyDutyPlans", DeYuRig.ok("[{\"dutyDate\":\"" + today + "\",\"grades\":[\"g1\"],\"checkTypes\":[5]}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTodaysCheckItemsAndOpensACheck() throws Exception {
        ArrayList<CheckTypeAndItemsSettingsBean.DataBean> types = new Gson().fromJson(
                "[{\"id\":5,\"name\":\"卫生\",\"checkItems\":[{\"id\":9,\"name\":\"地面\",\"minScore\":-5,\"maxScore\":5}]},"
                        + "{\"id\":6,\"name\":\"纪律\",\"checkItems\":[{\"id\":10,\"name\":\"早读\",\"minScore\":-3,\"maxScore\":0}]}]",
                new TypeToken<ArrayList<CheckTypeAndItemsSettingsBean.DataBean>>() { }.getType());
        Intent intent = new Intent().putExtra("AllClass", new HashMap<String, String>()).putExtra("AllTeacher", new HashMap<String, Object>())
                .putExtra("CheckItems", new HashMap<Integer, String>()).putExtra("CheckType", types);
        final DeYuDutyCheckActivity activity = Robolectric.buildActivity(DeYuDutyCheckActivity.class, intent).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.deyu_expandable_listview);
        DeYuRig.waitFor(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Type 6 has no place in today's plan, so only one group is shown.
        assertEquals(1, adapter.getGroupCount());
        View child = adapter.getChildView(0, 0, true, null, list);
        assertEquals("地面", ((TextView) child.findViewById(R.id.leave_count_item)).getText().toString());
        // The range is shown as min and max between spaces and round brackets.
        assertEquals(" ( -5 ~ 5 ) ", ((TextView) child.findViewById(R.id.leave_count_item1)).getText().toString());

        child.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuCheckDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the item's id, today's date and the plan's grades.
        assertEquals(9, next.getIntExtra("itemId", 0));
        // Only the first ten characters are compared, so the date extra may carry more after the
        // day.
        assertEquals(today, next.getStringExtra("date").substring(0, 10));
        assertEquals("g1", next.getStringArrayListExtra("grades").get(0));

        activity.findViewById(R.id.common_rightaction).performClick();
        Intent mine = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuDutyMyCheckActivity.class.getName(), mine.getComponent().getClassName());
        // The right action opens the user's own checks with isSubmitSummary set to true.
        assertEquals(true, mine.getBooleanExtra("isSubmitSummary", false));
    }
}
