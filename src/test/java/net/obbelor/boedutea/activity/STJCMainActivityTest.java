/*
 * Checks the test-report screen. The report answer gives report R9 with two classes, so the pager
 * shows three pages: 总体 and one per class. The first report request sends stjcId NEW with the
 * rig's token, and the returned id ends up in UserInfoCache. The history action starts
 * STJCListActivity for a result, and picking its only entry sets RESULT_OK. Feeding that result
 * back into the main screen makes it request the report again with the picked id R7.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

/** 试题精测 (home menu): the newest report with a 总体 page and a page per class; 历次报告 picks another report. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class STJCMainActivityTest {

    private static final String REPORT = "/app/api/report/getInitBaseOfReport";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        rig.server.answer(REPORT, "{\"code\":\"0000\",\"data\":{\"stjcId\":\"R9\",\"classData\":[{\"classId\":\"K1\",\"className\":\"1班\"},"
                + "{\"classId\":\"K2\",\"className\":\"2班\"}]}}")
                .answer("app/api/onlineScoring/getOnlineScoringStjcGrid", "{\"code\":\"0000\",\"data\":[{\"stjcId\":\"R7\",\"stjcName\":\"月考\"}]}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheReportByClassAndLoadsAnEarlierOne() throws Exception {
        final STJCMainActivity main = Robolectric.setupActivity(STJCMainActivity.class);
        final ViewPager pages = (ViewPager) main.findViewById(R.id.stjc_reports_viewpager);
        MarkingRig.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        assertEquals("NEW", rig.last(REPORT).params.get("stjcId"));
        // stjc-tk is the token the rig's setup provides.
        assertEquals("stjc-tk", rig.last(REPORT).params.get("token"));
        assertEquals("R9", UserInfoCache.getInstance().getStjcId());
        assertEquals("总体", pages.getAdapter().getPageTitle(0));
        assertEquals("2班", pages.getAdapter().getPageTitle(2));
        // The class list sits inside a pager page that can appear after the adapter, so the lookup
        // is repeated on each poll until the list and its adapter exist.
        MarkingRig.waitFor(() -> {
            ListView classes = (ListView) main.findViewById(R.id.stjc_detail_classes);
            return classes != null && classes.getAdapter() != null;
        });
        // Two rows, one for each class in the report answer.
        assertEquals(2, ((ListView) main.findViewById(R.id.stjc_detail_classes)).getAdapter().getCount());

        main.findViewById(R.id.common_rightaction).performClick();
        // The list screen is started for a result, so it is read with
        // getNextStartedActivityForResult, and the same intent is passed back to receiveResult.
        Intent history = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(STJCListActivity.class.getName(), history.getComponent().getClassName());
        final STJCListActivity list = Robolectric.buildActivity(STJCListActivity.class, history).setup().get();
        final ListView reports = (ListView) list.findViewById(R.id.stjc_report_listview);
        MarkingRig.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getCount() == 1);
        reports.performItemClick(null, 0, 0);
        // Picking an entry sets RESULT_OK on the list screen; its result intent is what the main
        // screen receives below.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        shadowOf(main).receiveResult(history, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // The reload is polled for until the last report request asks for R7 instead of the newest
        // report.
        MarkingRig.waitFor(() -> "R7".equals(rig.last(REPORT).params.get("stjcId")));
    }
}
