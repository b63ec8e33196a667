/*
 * Drives the paper-marking setup screen against a local school server. Picking the joint-exam type
 * loads the exams and their subjects, each subject row names a marking host, and selecting a host
 * starts a login there. The single test takes that login through three outcomes: no stored answer,
 * a refused login, and an accepted one carrying a token. It then follows the token through the
 * tests, courses and question-group requests and into the intent that opens the marking screen.
 * setUp starts the rig, clears the cached marking URL and registers the exam and subject answers;
 * tearDown stops the rig.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.RequestHelper;
import schoolserver.SchoolServer;

/** 纸卷阅卷 (home menu), 联考: the joint exam and its subject come from the school's server; the chosen subject's marking host is logged in to. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CorPaperYueJuanActivityTest {

    /**
     * Path prefix for the marking-service calls the test counts and inspects. The login, Courses
     * and QuestionGroups paths are written out in full with a lower-case "service/mobile", so they
     * are not built from this prefix.
     */
    private static final String SVC = "/OMS/Service/Mobile/MarkingService.svc/";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        rig.start();
        UserInfoCache.getInstance().setYueJuanUrl("");
        // Every subject row gives ${server} as its address, and the rendered rows show the rig's
        // host there, so all three subjects point back at the same local server.
        rig.server.answerCode("00010202", "{\"resultCode\":\"S00001\",\"data\":[{\"id\":7,\"testName\":\"九校联考\"}]}")
                .answerCode("00010203", "{\"resultCode\":\"S00001\",\"data\":[{\"gradeName\":\"高一\",\"courseName\":\"数学\",\"netAddress\":\"${server}\"},"
                        + "{\"gradeName\":\"高一\",\"courseName\":\"物理\",\"netAddress\":\"${server}\"},"
                        + "{\"gradeName\":\"高一\",\"courseName\":\"化学\",\"netAddress\":\"${server}\"}]}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aJointExamSubjectLogsInToItsHostAndLaterRequestsCarryTheToken() throws Exception {
        // The static token and the mobiletoken extra both start empty, so the later equality with
        // MT-9 shows that the token came from the login response header.
        RequestHelper.Token = "";
        Intent intent = new Intent().putExtra("mobiletoken", "");
        final CorPaperYueJuanActivity activity = Robolectric.buildActivity(CorPaperYueJuanActivity.class, intent).setup().get();
        ((Spinner) activity.findViewById(R.id.test_spinner_type)).setSelection(1);
        final Spinner hosts = (Spinner) activity.findViewById(R.id.test_spinner_ip);
        // The wait is for three entries, one per canned subject, because the list is filled only
        // after the server answers.
        MarkingRig.waitFor(() -> hosts.getAdapter() != null && hosts.getAdapter().getCount() == 3);
        // The subject request sends only the chosen exam's id as its data, taken from the single
        // canned exam with id 7.
        assertEquals("[{\"id\":7}]", rig.server.requests().stream()
                .filter(r -> "00010203".equals(r.params.get("bussinessCode"))).findFirst().get().params.get("data"));
        assertEquals("高一,数学,IP:" + rig.host, hosts.getAdapter().getItem(0));

        // the first subject's host has no marking login stored: the app reports the service missing
        MarkingRig.waitFor(() -> rig.host.equals(UserInfoCache.getInstance().getYueJuanUrl()));
        MarkingRig.waitFor(() -> "手机阅卷服务不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The login is the most recent request; its path is kept so that later answers can be
        // registered for exactly that path.
        SchoolServer.Request login = rig.server.requests().get(rig.server.requests().size() - 1);
        assertTrue(login.path, login.path.startsWith("/OMS/service/mobile/MarkingService.svc/Login/T01/"));

        // a login the service refuses ("false") is reported, and nothing is asked for
        rig.server.answer(login.path, "false");
        hosts.setSelection(1);
        MarkingRig.waitFor(() -> "登录手机阅卷失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rig.count(SVC + "Tests"));

        // the login hands its token back in the "mobiletoken" header; the tests are then asked for with it
        rig.server.answer(login.path, "true").header(login.path, "mobiletoken", "MT-9")
                .answer(SVC + "Tests", "[{\"key\":\"期中考试\",\"value\":\"T1\"}]")
                .answer("/OMS/service/mobile/MarkingService.svc/Courses/T1", "[{\"key\":\"数学\",\"value\":\"C1\"}]")
                .answer("/OMS/service/mobile/MarkingService.svc/QuestionGroups/C1", "[{\"key\":\"第13题\",\"value\":\"G1\"}]")
                .answer(SVC + "MarkingStatus/G1", "\"OK\"");
        hosts.setSelection(2);
        final Spinner tests = (Spinner) activity.findViewById(R.id.test_spinner1);
        MarkingRig.waitFor(() -> tests.getAdapter() != null && tests.getAdapter().getCount() == 1);
        // The static token is overwritten with the value from the login's mobiletoken header.
        assertEquals("MT-9", RequestHelper.Token);
        assertEquals("MT-9", rig.last(SVC + "Tests").headers.get("mobiletoken"));
        final Spinner groups = (Spinner) activity.findViewById(R.id.test_spinner3);
        // The test also waits for a selected item, not only a count, so the group list is ready
        // before the click below.
        MarkingRig.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1 && groups.getSelectedItem() != null);
        assertEquals("MT-9", rig.last("/OMS/service/mobile/MarkingService.svc/Courses/T1").headers.get("mobiletoken"));

        // 进入阅卷: the group's status is asked for with the token, which the marking screen is handed
        activity.findViewById(R.id.tyuejuan).performClick();
        MarkingRig.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("MT-9", rig.last(SVC + "MarkingStatus/G1").headers.get("mobiletoken"));
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at
        // in the wait above.
        Intent marking = shadowOf(activity).getNextStartedActivity();
        assertEquals(YueJuanActivity.class.getName(), marking.getComponent().getClassName());
        assertEquals("G1", marking.getStringExtra("questionGroupCode"));
        assertEquals("MT-9", marking.getStringExtra("token"));
    }
}
