/*
 * Checks TeachingManagementMainActivity against GradesRig's server. setUp answers 00010178 with
 * one term whose latest test E2 has the courses 总分 (code 0, subjectType 0) and 数学 (code 02,
 * subjectType 1), and then starts the rig. The tests look at the report pager, at the 00010179
 * request each course page sends, and at what the screen does with an empty term or a reply
 * without resultCode.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeachingManagementMainActivityTest {

    private GradesRig rig;

    @Before
    public void setUp() {
        rig = new GradesRig();
        rig.server.answerCode("00010178", GradesRig.OK + "\"data\":[{\"termTotalName\":\"2026上学期\",\"mobileTermTestList\":["
                + "{\"testCode\":\"E2\",\"testName\":\"期末考试\",\"gradeCode\":\"G7\",\"gradeName\":\"七年级\",\"courseCodeList\":["
                + "{\"courseCode\":\"0\",\"courseName\":\"总分\",\"subjectType\":\"0\"},"
                + "{\"courseCode\":\"02\",\"courseName\":\"数学\",\"subjectType\":\"1\"}]}]}]}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void oneReportPagePerCourseOfTheLatestTest() throws Exception {
        final TeachingManagementMainActivity activity = Robolectric.buildActivity(TeachingManagementMainActivity.class)
                .setup().visible().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.vip_reports_viewpager);
        // Both the adapter and the total page's request are waited for, because the pages send
        // their requests on their own after the pager is filled.
        GradesRig.waitFor(() -> pager.getAdapter() != null && totalPageRequest() != null);

        // Two courses make two pages, and page 1 is titled 数学, following the reply's order.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("数学", pager.getAdapter().getPageTitle(1).toString());
        String sent = totalPageRequest();
        // The total page's request copies testCode and gradeCode from the latest test and
        // subjectType from its 总分 entry.
        assertTrue(sent, sent.contains("\"testCode\":\"E2\"") && sent.contains("\"gradeCode\":\"G7\"")
                && sent.contains("\"subjectType\":\"0\""));
    }

    /** The two course pages ask at once, in either order: the data of the 总分 page's request. */
    private String totalPageRequest() {
        schoolserver.SchoolServer.Request total = rig.request("00010179", "\"courseCode\":\"0\"");
        // Returns null while that request has not arrived, so the method can serve as a wait
        // condition.
        return total == null ? null : total.params.get("data");
    }

    @Test
    public void aTermWithoutTestsOpensNoReport() throws Exception {
        rig.server.answerCode("00010178", GradesRig.OK + "\"data\":[{\"termTotalName\":\"2026上学期\",\"mobileTermTestList\":[]}]}");
        Robolectric.buildActivity(TeachingManagementMainActivity.class).setup().visible().get();
        // Only the term request can be waited for. The sleep and the main-looper idle give any
        // follow-up request time to go out before its absence is checked.
        GradesRig.waitFor(() -> rig.request("00010178") != null);
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(null, rig.request("00010179"));
    }

    @Test
    public void aReplyWithoutAResultCodeShowsTheErrorViewAndEndsTheLoading() throws Exception {
        rig.server.answerCode("00010178", "{\"description\":\"服务器繁忙\"}");
        final TeachingManagementMainActivity activity = Robolectric.buildActivity(TeachingManagementMainActivity.class)
                .setup().visible().get();
        GradesRig.waitFor(() -> activity.findViewById(R.id.common_errorlayout) != null);
        // The latest dialog is the loading dialog, and it must be closed even after this reply.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
