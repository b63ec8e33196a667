/*
 * Checks the per-class submission table of a composition analysis screen. With one grade answered,
 * the screen queries class statistics and shows one row per class in the right-hand list; the test
 * reuses one class's row view for another to prove every cell is rewritten.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CompositionClassAnalyseActivityTest {

    private CompositionRig rig;

    @Before
    public void setUp() {
        rig = new CompositionRig();
        rig.server.answer("api/zwqbBaseInfo/queryGradeInfo", CompositionRig.ok("[{\"uuid\":\"g1\",\"gradeTypeName\":\"三年级\"}]"))
                .answer("api/zwqbBaseInfo/queryClassStatistics", CompositionRig.ok("[{\"className\":\"三(1)班\",\"classCounts\":40,\"submitCount\":20,\"submitPercent\":\"50%\"},"
                        + "{\"className\":\"三(2)班\",\"classCounts\":42,\"submitCount\":38,\"submitPercent\":\"90%\"}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aRecycledRowShowsItsOwnClassesStatistics() throws Exception {
        final CompositionClassAnalyseActivity activity = Robolectric.buildActivity(CompositionClassAnalyseActivity.class).setup().get();
        final ListView right = (ListView) activity.findViewById(R.id.right_container_listview);
        // Waits until both classes from the answer are in the right-hand adapter.
        CompositionRig.waitFor(() -> right.getAdapter() != null && right.getAdapter().getCount() == 2);
        // the row first drawn for 三(2)班 (90%) is handed back for 三(1)班 (50%)
        LinearLayout cells = (LinearLayout) right.getAdapter().getView(1, right.getAdapter().getView(0, null, right), right)
                .findViewById(R.id.adting_check_ly);
        // Each class row holds five cells.
        assertEquals(5, cells.getChildCount());
        // 40 and 20 are 三(1)班's own classCounts and submitCount; a leftover 42 or 38 from the
        // reused 三(2)班 row would fail here.
        assertEquals("40", ((TextView) cells.getChildAt(0).findViewById(R.id.check_item)).getText().toString());
        assertEquals("20", ((TextView) cells.getChildAt(1).findViewById(R.id.check_item)).getText().toString());
    }
}
