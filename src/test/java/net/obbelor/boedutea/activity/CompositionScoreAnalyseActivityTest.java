/*
 * Checks the student score table of a composition analysis screen. After the grade and class
 * answers, the screen queries integral statistics for that class and shows one row per student on
 * the right; the test reuses one student's row view for another to prove each cell is rewritten.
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
public class CompositionScoreAnalyseActivityTest {

    private CompositionRig rig;

    @Before
    public void setUp() {
        rig = new CompositionRig();
        rig.server.answer("api/zwqbBaseInfo/queryGradeInfo", CompositionRig.ok("[{\"uuid\":\"g1\",\"gradeTypeName\":\"三年级\"}]"))
                .answer("api/zwqbBaseInfo/queryAllClass", CompositionRig.ok("[{\"uuid\":\"c1\",\"className\":\"三(1)班\"}]"))
                .answer("api/zwqbBaseInfo/queryIntegralStatistics", CompositionRig.ok("[{\"name\":\"张三\",\"submitCount\":2,\"total\":10},"
                        + "{\"name\":\"李四\",\"submitCount\":6,\"total\":30}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aRecycledRowShowsItsOwnStudentsScores() throws Exception {
        final CompositionScoreAnalyseActivity activity = Robolectric.buildActivity(CompositionScoreAnalyseActivity.class).setup().get();
        final ListView right = (ListView) activity.findViewById(R.id.right_container_listview);
        // Waits until both students from the answer are listed.
        CompositionRig.waitFor(() -> right.getAdapter() != null && right.getAdapter().getCount() == 2);
        // the row first drawn for 李四 (6) is handed back for 张三 (2)
        LinearLayout cells = (LinearLayout) right.getAdapter().getView(1, right.getAdapter().getView(0, null, right), right)
                .findViewById(R.id.adting_check_ly);
        // Four cells per row; cell 0 holds submitCount and cell 2 holds total.
        assertEquals(4, cells.getChildCount());
        // 2 and 10 belong to the first student in the answer; a leftover 6 or 30 from the reused
        // row would fail here.
        assertEquals("2", ((TextView) cells.getChildAt(0).findViewById(R.id.check_item)).getText().toString());
        assertEquals("10", ((TextView) cells.getChildAt(2).findViewById(R.id.check_item)).getText().toString());
    }
}
