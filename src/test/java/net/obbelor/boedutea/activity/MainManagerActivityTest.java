/*
 * Starts from a real login and checks the main screen that follows. setUp queues stubbed answers
 * by business code and by path, then starts the StartRig. It passes the splash, logs in as
 * teacher01, and takes the MainManagerActivity from StartRig.next. The tests then read the Home
 * tab (tab titles, school name, banner, the single notice, and the last menu cell 更多). They also
 * open each entry on the My tab and follow the log-out path through the account screen and its
 * exit dialog, ending on the login screen with the cached login state cleared.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.PagerTitleLayout;

/** The main screen after login: Home (menu, banner, notices) and My tabs, and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainManagerActivityTest {

    /**
     * Built when the field is initialised. JUnit creates a new test instance for each test, so
     * each test has its own rig.
     */
    private final StartRig rig = new StartRig();
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The answers by code cover the startup requests. 00010020, 00010078 and 00010165 return
        // empty data, and 00010001 returns the login reply shared with LoginActivityTest.
        rig.server.answerCode("00010020", "{\"resultCode\":\"S00001\",\"data\":[]}")
                .answerCode("00010078", "{\"resultCode\":\"S00001\",\"data\":[]}")
                .answerCode("00010001", LoginActivityTest.LOGIN)
                .answerCode("00010165", "{\"resultCode\":\"S00001\",\"data\":{\"mobileUiDisplays\":[]}}")
                .answer("bicp/api/bpms/queryHeadTeaherInfoByIdCard.action",
                        "{\"status\":\"SUCCESS\",\"result\":{\"uuid\":\"tea-1\",\"name\":\"张老师\",\"orguuid\":\"org-1\",\"head\":true}}")
                .answer("boas/api/boas/queryReceiveNoticeNew.action",
                        "{\"status\":\"SUCCESS\",\"result\":[{\"uuid\":\"n1\",\"noticeTitle\":\"期中考试安排\","
                                + "\"departInfo\":\"教务处\",\"createTime\":\"2026-11-02T08:30:00\"}]}");
        rig.start();
        Activity login = StartRig.pastSplash();
        StartRig.logIn(login, "teacher01", "123456");
        main = StartRig.next(MainManagerActivity.class);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void homeShowsTheTabsTheMenuAndTheNotices() throws Exception {
        PagerTitleLayout tabs = main.findViewById(R.id.main_title);
        assertEquals("首页", tabs.getChildList().get(0).getText().toString());
        assertEquals("我的", tabs.getChildList().get(1).getText().toString());
        assertEquals("实验中学", ((TextView) main.findViewById(R.id.home_school_name)).getText().toString());
        assertNotNull(main.findViewById(R.id.convenient_banner));

        // Waits until the 00010165 request has been sent, then until the notice adapter holds the
        // one stubbed notice.
        StartRig.waitFor(() -> rig.sent("00010165") != null);
        ListView notices = main.findViewById(R.id.home_tzgg_listview);
        StartRig.waitFor(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 1);

        GridView menu = main.findViewById(R.id.icon_view);
        // The last menu cell is 更多. getView is called with a null convertView, so the cell is
        // inflated fresh and its label can be read.
        int last = menu.getAdapter().getCount() - 1;
        TextView name = menu.getAdapter().getView(last, null, menu).findViewById(R.id.home_icon_name);
        assertEquals("更多", name.getText().toString());
        // Clicking 更多 opens HomeIconActivity, whose views must include the OA icon title.
        menu.performItemClick(null, last, last);
        Activity all = StartRig.next(HomeIconActivity.class);
        assertNotNull(StartRig.findText(all.getWindow().getDecorView(), all.getString(R.string.homework_icon_title_oa)));
    }

    @Test
    public void myTabShowsTheUserAndOpensItsEntries() throws Exception {
        PagerTitleLayout tabs = main.findViewById(R.id.main_title);
        // Index 1 of the title layout is the 我的 tab.
        tabs.getChildList().get(1).performClick();
        TextView name = main.findViewById(R.id.fragmentmy_name);
        // The name is filled asynchronously from the teacher-info answer, so the test polls until
        // it shows.
        StartRig.waitFor(() -> "张老师".equals(name.getText().toString()));
        // Each entry is clicked and its activity checked before the next entry is tried.
        main.findViewById(R.id.fragmentmy_customer_service).performClick();
        StartRig.next(CustomerServiceActivity.class);
        main.findViewById(R.id.fragmentmy_ys).performClick();
        StartRig.next(PrivacyPolicyActivity.class);
        main.findViewById(R.id.fragmentmy_about).performClick();
        StartRig.next(AboutActivity.class);
        main.findViewById(R.id.fragmentmy_setting).performClick();
        StartRig.next(SysInfosActivity.class);
    }

    @Test
    public void logOutGoesBackToTheLoginScreen() throws Exception {
        main.findViewById(R.id.fragmentmy_account).performClick();
        Activity account = StartRig.next(AccountSecurityActivity.class);
        account.findViewById(R.id.about_exit).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        // windowexit_layout1 is the exit dialog's confirming choice. After it, the login screen
        // must open, the cached login state must be false, and the account screen must be
        // finishing.
        exit.findViewById(R.id.windowexit_layout1).performClick();
        StartRig.next(LoginActivity.class);
        assertFalse(UserInfoCache.getInstance().isLoginStatus());
        assertTrue(account.isFinishing());
    }
}
