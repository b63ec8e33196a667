/*
 * Tests a home screen that, on opening, asks the server for grades and classes, notices, page
 * permissions, teachers and check settings. It shows the notices and shows or hides its entries
 * according to the permissions returned. The first test then opens the daily report and the review
 * area and checks what each is handed. The second shows the no-data prompt when no answers are
 * registered.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import net.obbelor.boedutea.R;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuManagerMainActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsNoticesAndPermittedEntriesAndOpensTheReport() throws Exception {
        rig.server.answer("dygl/common/getGradesAndClasses", DeYuRig.ok("[{\"uuid\":\"g1\",\"name\":\"高一\",\"classes\":[{\"uuid\":\"c1\",\"name\":\"3班\"}]}]"))
                .answer("dygl/CheckSetting/getNotifies", DeYuRig.ok("[{\"id\":1,\"content\":\"周五大扫除\"}]"))
                .answer("dygl/permission/getCurrentPagePermissions", DeYuRig.ok("[{\"name\":\"DailyReport\"},{\"name\":\"DutyCheck\"},{\"name\":\"SignRedFlag\"}]"))
                .answer("dygl/common/getTeachers", DeYuRig.ok("[{\"uuid\":\"t1\",\"name\":\"王老师\",\"phone\":\"123\"}]"))
                .answer("dygl/CheckSetting/getCheckTypeAndItemsSettings", DeYuRig.ok("[]"));
        rig.start();
        final DeYuManagerMainActivity activity = Robolectric.buildActivity(DeYuManagerMainActivity.class).setup().get();
        final View daily = activity.findViewById(R.id.rb_ly);
        // The daily-report entry becomes visible and the notice text is filled only after the
        // answers arrive, so the test waits for both.
        DeYuRig.waitFor(() -> daily.getVisibility() == View.VISIBLE
                && ((TextView) activity.findViewById(R.id.dy_message)).getText().length() > 0);

        // The single notice is shown followed by two spaces.
        assertEquals("周五大扫除  ", ((TextView) activity.findViewById(R.id.dy_message)).getText().toString());
        // DutyCheck is among the permissions, so zbjc_ly shows, while zbap_ly stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zbjc_ly).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.zbap_ly).getVisibility());
        // Every startup request is a GET.
        for (SchoolServer.Request r : rig.server.requests()) {
            assertEquals("GET", r.method);
        }

        // The click waits for all five startup requests, so the class map it passes on is
        // complete.
        DeYuRig.waitFor(() -> rig.server.requests().size() >= 5);
        daily.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuDutyZhouBaoActivity.class.getName(), next.getComponent().getClassName());
        // The map is keyed by class uuid and joins the grade and class names: 高一 and 3班 give 高一3班.
        assertEquals("高一3班", ((Map<?, ?>) next.getSerializableExtra("AllClass")).get("c1"));

        // The review area; taps less than a second apart are dropped.
        Thread.sleep(1100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fhq_ly).getVisibility());
        activity.findViewById(R.id.fhq_ly).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuDutyAuditingActivity.class.getName(), next.getComponent().getClassName());
        // gradeMap holds the grades as parsed, so its first grade carries uuid g1.
        assertEquals("g1", ((java.util.List<net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean.DataBean>) next.getSerializableExtra("gradeMap")).get(0).getUuid());
    }

    @Test
    public void saysSoWhenTheServerHasNoAnswer() throws Exception {
        rig.start();
        Robolectric.buildActivity(DeYuManagerMainActivity.class).setup().get();
        // With no answers registered, the test waits for the screen's no-data prompt after at
        // least one request has gone out.
        DeYuRig.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未查询到数据", ShadowToast.getTextOfLatestToast());
        assertTrue(rig.server.requests().size() >= 1);
    }
}
