/*
 * Robolectric tests of HistoryReportsListActivity, with GradesRig answering both term-list codes
 * with the same one-term, two-test body. The test instance registers itself on the default
 * EventBus and keeps the message of every VipCourses event in picked. With activity_params 2, a
 * tap posts the chosen MobileTermTest and closes the screen. With no extra, the request goes out
 * under 00010178 and the posted message is the bare test code.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.vipreport.MobileTermTest;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HistoryReportsListActivityTest {

    /**
     * One term holding two tests, E1 and E2. Each row reads as the term name, two spaces, then the
     * test name.
     */
    private static final String TERMS = GradesRig.OK + "\"data\":[{\"termTotalName\":\"2026上学期\","
            + "\"mobileTermTestList\":[{\"testCode\":\"E1\",\"testName\":\"期中考试\",\"gradeCode\":\"G7\"},"
            + "{\"testCode\":\"E2\",\"testName\":\"期末考试\",\"gradeCode\":\"G7\"}]}]}";

    private GradesRig rig;
    private final List<Object> picked = new ArrayList<Object>();

    /**
     * The greenrobot EventBus finds this handler by its name once the instance is registered.
     * Other event codes are ignored.
     */
    public void onEventMainThread(SimpleEvent event) {
        if (event.getCode() == SimpleEvent.UserEventType.VipCourses) {
            picked.add(event.getMsg());
        }
    }

    @Before
    public void setUp() {
        rig = new GradesRig();
        rig.server.answerCode("00010180", TERMS).answerCode("00010178", TERMS);
        rig.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared by the whole process, so unregistering keeps later tests'
        // events away from this instance's list.
        EventBus.getDefault().unregister(this);
        rig.stop();
    }

    private HistoryReportsListActivity open(Intent intent) throws Exception {
        final HistoryReportsListActivity activity = Robolectric
                .buildActivity(HistoryReportsListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.history_reports_list);
        // The adapter is set only after the server reply, so the test waits for it before reading
        // rows.
        GradesRig.waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    @Test
    public void paperAnalysisPicksAPastTest() throws Exception {
        Intent intent = new Intent().putExtra("activity_params", 2);
        HistoryReportsListActivity activity = open(intent);
        ListView list = (ListView) activity.findViewById(R.id.history_reports_list);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2026上学期  期末考试", list.getAdapter().getItem(1));

        // Position 1 is the second test, E2. No row view is needed for the click to reach the
        // listener.
        list.performItemClick(null, 1, 1);
        assertEquals(1, picked.size());
        assertEquals("E2", ((MobileTermTest) picked.get(0)).getTestCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipReportsGetTheTestCode() throws Exception {
        HistoryReportsListActivity activity = open(new Intent());
        ListView list = (ListView) activity.findViewById(R.id.history_reports_list);

        // Without the extra, the first and only request uses code 00010178 rather than 00010180.
        assertEquals("00010178", rig.server.requests().get(0).params.get("bussinessCode"));
        list.performItemClick(null, 0, 0);
        // Here the message is the plain test code string, not a MobileTermTest as in the
        // paper-analysis case.
        assertEquals("E1", picked.get(0));
    }
}
