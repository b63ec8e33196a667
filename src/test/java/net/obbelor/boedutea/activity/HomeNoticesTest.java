/*
 * Robolectric test that goes through the real start-up path. StartRig passes the splash screen,
 * logs in and reaches MainManagerActivity, with the server answering the login, teacher lookup and
 * other home-page requests. Only the notice endpoint returns one notice with one attachment. The
 * test reads the notice row, taps it, checks the intent it starts, then opens that page and reads
 * its file list.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

/** The notices on the home page after login: a notice tapped opens its page with its attachments. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeNoticesTest {

    private final StartRig rig = new StartRig();
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The coded answers and the head-teacher lookup give every request made during login and
        // on the home page a successful reply. Most carry empty lists so that the notice list is
        // the only content.
        rig.server.answerCode("00010020", "{\"resultCode\":\"S00001\",\"data\":[]}")
                .answerCode("00010078", "{\"resultCode\":\"S00001\",\"data\":[]}")
                .answerCode("00010001", LoginActivityTest.LOGIN)
                .answerCode("00010165", "{\"resultCode\":\"S00001\",\"data\":{\"mobileUiDisplays\":[]}}")
                .answer("bicp/api/bpms/queryHeadTeaherInfoByIdCard.action",
                        "{\"status\":\"SUCCESS\",\"result\":{\"uuid\":\"tea-1\",\"name\":\"张老师\",\"orguuid\":\"org-1\",\"head\":true}}")
                .answer("boas/api/boas/queryReceiveNoticeNew.action",
                        "{\"status\":\"SUCCESS\",\"result\":[{\"uuid\":\"n1\",\"noticeTitle\":\"期中考试安排\",\"departInfo\":\"教务处\","
                                + "\"createTime\":\"2026-11-02T08:30:00\",\"fileList\":[{\"fileName\":\"座位表.xls\",\"filePath\":\"f/9.xls\"}]}]}");
        rig.start();
        Activity login = StartRig.pastSplash();
        StartRig.logIn(login, "teacher01", "123456");
        // The screen reached after login is kept as main for the test.
        main = StartRig.next(MainManagerActivity.class);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aHomeNoticeOpensItsPage() throws Exception {
        ListView notices = main.findViewById(R.id.home_tzgg_listview);
        // The notices arrive after an asynchronous request, so the test polls until the single
        // notice is listed.
        StartRig.waitFor(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 1);
        android.view.View row = notices.getAdapter().getView(0, null, notices);
        // The createTime 2026-11-02T08:30:00 is shown as month-day and hour:minute, "11-02 08:30".
        assertEquals("11-02 08:30", ((TextView) row.findViewById(R.id.home_tgzz_time)).getText().toString());
        // The click goes to the row view itself rather than through performItemClick, so the
        // adapter must have set a click listener on the row.
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(XXFBDetailActivity.class.getName(), next.getComponent().getClassName());
        // The notice's uuid n1 travels to the detail page as tzgg_uuid.
        assertEquals("n1", next.getStringExtra("tzgg_uuid"));

        Activity page = StartRig.open(next);
        ListView files = page.findViewById(R.id.file_listview);
        // The fileName of the notice's single fileList entry appears in the first file row.
        assertEquals("座位表.xls", ((TextView) files.getAdapter().getView(0, null, files).findViewById(R.id.file_name))
                .getText().toString());
    }
}
