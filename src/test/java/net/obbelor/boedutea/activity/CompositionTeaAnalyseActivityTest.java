/*
 * Tests the teacher statistics screen. It loads the grades, queries teacher statistics for the
 * first grade, and lists teachers on the left with their counts on the right. A period selector
 * re-runs the query with a start time, and one of its choices opens a further dialog whose button
 * refuses to go on until a range is picked.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.obbelor.boedutea.R;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CompositionTeaAnalyseActivityTest {

    private CompositionRig rig;

    @Before
    public void setUp() {
        rig = new CompositionRig();
        rig.server.answer("api/zwqbBaseInfo/queryGradeInfo", CompositionRig.ok("[{\"uuid\":\"g1\",\"gradeTypeName\":\"三年级\"}]"))
                .answer("api/zwqbBaseInfo/queryTeacherStatistics", CompositionRig.ok("[{\"name\":\"李老师\",\"mobile\":\"139\",\"allTitleCounts\":2},"
                        + "{\"name\":\"王老师\",\"mobile\":\"138\",\"allTitleCounts\":5}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void ranksTeachersAndRequeriesForAPickedPeriod() throws Exception {
        final CompositionTeaAnalyseActivity activity = Robolectric.buildActivity(CompositionTeaAnalyseActivity.class).setup().get();
        final ListView left = (ListView) activity.findViewById(R.id.left_container_listview);
        // Waits until both teachers are listed.
        CompositionRig.waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 2);
        // The teacher with 5 titles is listed first although second in the answer; labels read
        // name(mobile).
        assertEquals("王老师(138)", ((TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.check_item)).getText().toString());
        assertEquals("g1", rig.request("queryTeacherStatistics").params.get("gradeUuid"));

        activity.findViewById(R.id.composition_select2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = (ListView) dialog.getWindow().findViewById(R.id.info_listview);
        // Position 1 is the choice the screen then labels 近一个月.
        choices.performItemClick(null, 1, 1);
        // The test counts on the grade and first teacher queries being the first two entries, so
        // entry 2 is the query for the new period.
        CompositionRig.waitFor(() -> rig.server.requests().size() == 3);
        SchoolServer.Request again = rig.server.requests().get(2);
        // 30 days before the test's own clock, in the yyyy/MM/dd form the screen sends.
        String monthAgo = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
        assertEquals(monthAgo, again.params.get("startTime"));
        assertEquals("近一个月", ((TextView) activity.findViewById(R.id.composition_select2)).getText().toString());

        activity.findViewById(R.id.composition_select2).performClick();
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.info_listview)).performItemClick(null, 4, 4);
        // Choice 4 opens another dialog; pressing its time_btn with no range chosen shows the
        // 请选择时间范围 toast.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.time_btn).performClick();
        assertEquals("请选择时间范围", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsItsOwnTeachersCounts() throws Exception {
        final CompositionTeaAnalyseActivity activity = Robolectric.buildActivity(CompositionTeaAnalyseActivity.class).setup().get();
        final ListView right = (ListView) activity.findViewById(R.id.right_container_listview);
        CompositionRig.waitFor(() -> right.getAdapter() != null && right.getAdapter().getCount() == 2);
        // the row first drawn for 王老师 (5) is handed back for 李老师 (2)
        LinearLayout cells = (LinearLayout) right.getAdapter().getView(1, right.getAdapter().getView(0, null, right), right)
                .findViewById(R.id.adting_check_ly);
        // Seven cells per row; cell 1's name text must show the other teacher's own count of 2,
        // not the 5 left in the reused row.
        assertEquals(7, cells.getChildCount());
        assertEquals("2", ((TextView) cells.getChildAt(1).findViewById(R.id.adting_name_text)).getText().toString());
    }
}
