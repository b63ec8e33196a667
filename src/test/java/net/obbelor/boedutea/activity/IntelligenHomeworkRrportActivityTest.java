/*
 * Robolectric test of the 学情分析 flow against HomeworkRig. Tapping the report button with no time
 * range chosen shows a toast. Choosing the first range and tapping again starts the detail screen
 * with BeginTime and EndTime in milliseconds. The detail screen sends the start date and cached
 * token to homework/teacher/wrong/stat and lists the single wrong-question entry returned.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;



import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

/** 学情分析: the wrong questions of a chosen time span. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IntelligenHomeworkRrportActivityTest {

    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aReportOfTheWrongQuestionsForTheLastMonth() throws Exception {
        rig.start();
        // The detail screen's request reads this cached token.
        UserInfoCache.getInstance().setTokenByPhone("tok-9");
        rig.server.answer("homework/teacher/wrong/stat", "{\"code\":0,\"data\":[{\"name\":\"一元一次方程\",\"wrongNum\":12}]}");
        IntelligenHomeworkRrportActivity report = Robolectric.setupActivity(IntelligenHomeworkRrportActivity.class);
        report.findViewById(R.id.btn_report).performClick();
        assertEquals("请选择所导出学情分析报告的时间", ShadowToast.getTextOfLatestToast());
        ListView ranges = report.findViewById(R.id.report_listview);
        // Picks the first range, which the span check below shows is one month.
        ranges.performItemClick(ranges.getAdapter().getView(0, null, ranges), 0, 0);
        report.findViewById(R.id.btn_report).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(IntelligenHomeworkRrportDetailActivity.class.getName(), next.getComponent().getClassName());
        long month = next.getLongExtra("EndTime", 0) - next.getLongExtra("BeginTime", 0);
        // A month lasts 28 to 31 days, so the span must fall between 2,419,200,000 and
        // 2,678,400,000 ms. The long literals matter because the upper bound is above
        // Integer.MAX_VALUE (2,147,483,647).
        assertTrue(month >= 28L * 24 * 3600 * 1000 && month <= 31L * 24 * 3600 * 1000);

        IntelligenHomeworkRrportDetailActivity detail = Robolectric.buildActivity(IntelligenHomeworkRrportDetailActivity.class, next).setup().get();
        final ListView rows = detail.findViewById(R.id.xq_listview);
        HomeworkRig.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // BeginTime formatted as yyyy-MM-dd in the default time zone must match the startDate
        // parameter.
        String begin = new java.text.SimpleDateFormat("yyyy-MM-dd").format(next.getLongExtra("BeginTime", 0));
        assertEquals(begin, rig.server.requests().get(0).params.get("startDate"));
        assertEquals("tok-9", rig.server.requests().get(0).params.get("token"));
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        // Rows are numbered from 1 ahead of the knowledge-point name, and wrongNum is shown as
        // text.
        assertEquals("1. 一元一次方程", ((android.widget.TextView) row.findViewById(R.id.rrport_error_name)).getText().toString());
        assertEquals("12", ((android.widget.TextView) row.findViewById(R.id.rrport_error_num)).getText().toString());
    }
}
