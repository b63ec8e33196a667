/*
 * Checks VipReportsActivity against GradesRig's server. setUp answers 00010051 with test E2 and
 * two subjects, course_code 1 and 2, starts the rig, and puts student S2 in StudentCache. One test
 * opens a chosen subject and reads the 00010153 report request it leads to. The other posts a
 * VipCourses event on EventBus and checks the second subject request that the event causes.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.VipReportFragment;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VipReportsActivityTest {

    private GradesRig rig;

    @Before
    public void setUp() {
        rig = new GradesRig();
        rig.server.answerCode("00010051", GradesRig.OK + "\"data\":[{\"testCode\":\"E2\",\"testName\":\"期末考试\","
                + "\"testSubjectList\":[{\"course_code\":1,\"coursename\":\"语文\",\"subjectcode\":\"01\"},"
                + "{\"course_code\":2,\"coursename\":\"数学\",\"subjectcode\":\"02\"}]}]}");
        rig.start();
        // The report request takes its stuId from StudentCache, so the student is set before any
        // activity opens.
        StudentCache.getInstance().setStuId("S2");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void opensTheChosenSubjectsReport() throws Exception {
        // activity_params holds the test code, activity_params1 an int flag, and activity_params2
        // the chosen course code, here 2.
        Intent intent = new Intent().putExtra("activity_params", "E2").putExtra("activity_params1", 0)
                .putExtra("activity_params2", "2");
        final VipReportsActivity activity = Robolectric.buildActivity(VipReportsActivity.class, intent)
                .setup().visible().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vip_reports_viewpager);
        GradesRig.waitFor(() -> pager.getAdapter() != null && rig.request("00010153") != null);

        String subjects = rig.request("00010051").params.get("data");
        // The subject request sends the test code under the lower-case key testcode, together with
        // flag score.
        assertTrue(subjects, subjects.contains("\"testcode\":\"E2\"") && subjects.contains("\"flag\":\"score\""));
        // With a course chosen, only that course's page is built: one VipReportFragment rather
        // than one page per subject.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof VipReportFragment);
        String report = rig.request("00010153").params.get("data");
        // The chosen course 2 goes into the report request as a string, together with E2 and
        // student S2.
        assertTrue(report, report.contains("\"courseCode\":\"2\"") && report.contains("\"testCode\":\"E2\"")
                && report.contains("\"stuId\":\"S2\""));
    }

    @Test
    public void anotherTestFromTheHistoryKeepsTheOverallCourse() throws Exception {
        // No activity_params2 is passed here, so no single course is chosen.
        Intent intent = new Intent().putExtra("activity_params", "E2").putExtra("activity_params1", 0);
        final VipReportsActivity activity = Robolectric.buildActivity(VipReportsActivity.class, intent)
                .setup().visible().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vip_reports_viewpager);
        GradesRig.waitFor(() -> pager.getAdapter() != null);

        // A VipCourses event whose msg is a test code makes the screen ask for that test's
        // subjects again.
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.VipCourses);
        event.setMsg("E3");
        EventBus.getDefault().post(event);
        final List<String> sent = new ArrayList<>();
        // The list is rebuilt from all recorded requests on every poll, so it holds exactly the
        // 00010051 calls made so far. The second of them is the one caused by the event.
        GradesRig.waitFor(() -> {
            sent.clear();
            for (SchoolServer.Request r : rig.server.requests()) {
                if ("00010051".equals(r.params.get("bussinessCode"))) {
                    sent.add(r.params.get("data"));
                }
            }
            return sent.size() == 2;
        });
        // The new test E3 is requested with courseCode -1, the overall course, instead of a
        // subject.
        assertTrue(sent.get(1), sent.get(1).contains("\"testcode\":\"E3\"") && sent.get(1).contains("\"courseCode\":\"-1\""));
    }
}
