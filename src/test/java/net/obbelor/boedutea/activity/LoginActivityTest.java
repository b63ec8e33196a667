/*
 * Drives the login screen through StartRig, which runs a local SchoolServer. Every test starts
 * past the splash screen on LoginActivity. The tests cover the posted account, the user stored in
 * UserInfoCache and the screen opened next. They also cover server refusals, empty fields, a
 * request that gets no answer and an unactivated teacher. The last test finishes the login screen
 * before the parent list answer arrives, to show the late callback still opens the main screen.
 * assertStillOnLogin checks that the app stayed logged out on the login screen.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import miky.android.common.util.MD5Utils;
import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/** Log in: LoginControl's checks, the post, the user kept, the main screen; refusals stay. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginActivityTest {

    /**
     * The shared successful login answer. The first test expects the cached yun URL to equal
     * rig.host() afterwards, so ${server} in yunxiaoyuanURL must end up as the server's host.
     * Other tests alter this text with replace().
     */
    static final String LOGIN = "{\"resultCode\":\"S00001\",\"description\":\"登录成功\",\"token\":\"tk\","
            + "\"data\":[{\"loginId\":\"teacher01\",\"realName\":\"张老师\",\"roleType\":5,\"jiHuoStatus\":1,"
            + "\"schoolName\":\"实验中学\",\"schoolCode\":\"S001\",\"teacherNo\":\"T001\",\"yunxiaoyuanURL\":\"${server}\"}]}";

    private final StartRig rig = new StartRig();
    private Activity login;

    @Before
    public void setUp() throws Exception {
        // Codes 00010020 and 00010078 are answered with empty data so the requests around startup
        // and after login succeed. The last test waits specifically for 00010078.
        rig.server.answerCode("00010020", "{\"resultCode\":\"S00001\",\"data\":[]}")
                .answerCode("00010078", "{\"resultCode\":\"S00001\",\"data\":[]}");
        rig.start();
        // Must land on LoginActivity, which shows no logged-in user is carried in from setup.
        login = StartRig.pastSplash();
        assertTrue(login instanceof LoginActivity);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void loginPostsTheAccountKeepsTheUserAndOpensTheMainScreen() throws Exception {
        rig.server.answerCode("00010001", LOGIN);
        StartRig.logIn(login, "teacher01", "123456");
        StartRig.next(MainManagerActivity.class);

        SchoolServer.Request sent = rig.sent("00010001");
        assertEquals("POST", sent.method);
        assertTrue(sent.params.get("data"), sent.params.get("data").contains("teacher01"));
        // The password must appear hashed twice with MD5Utils.MD5. Plain text or a single hash
        // would fail this check.
        assertTrue(sent.params.get("data").contains(MD5Utils.MD5(MD5Utils.MD5("123456"))));
        assertEquals("张老师", UserInfoCache.getInstance().getUserName());
        assertEquals("tk", UserInfoCache.getInstance().getToken());
        assertEquals(rig.host(), UserInfoCache.getInstance().getYUN_URL());
        assertTrue(UserInfoCache.getInstance().isLoginStatus());
    }

    @Test
    public void aRefusalShowsTheServerMessageAndStays() throws Exception {
        rig.server.answerCode("00010001", "{\"resultCode\":\"E00001\",\"description\":\"账号或密码错误\"}");
        StartRig.logIn(login, "teacher01", "wrong");
        StartRig.waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertStillOnLogin();
    }

    @Test
    public void anEmptyPasswordShowsItsPromptAndSendsNothing() throws Exception {
        rig.server.answerCode("00010001", LOGIN);
        // Both validation toasts appear with no waiting, before any request. An account of one
        // space counts as empty.
        StartRig.logIn(login, "teacher01", "");
        assertEquals(login.getString(R.string.valid_psw_empty), ShadowToast.getTextOfLatestToast());
        StartRig.logIn(login, " ", "123456");
        assertEquals(login.getString(R.string.valid_account_empty), ShadowToast.getTextOfLatestToast());
        // The pause gives a stray login request time to reach the server, so the null check below
        // is meaningful.
        Thread.sleep(300);
        assertNull(rig.sent("00010001"));
    }

    @Test
    public void anUnansweredLoginShowsTheNetworkMessageAndStays() throws Exception {
        // No answer is registered for 00010001 here. The test waits for the request to be recorded
        // and then for the network error toast.
        StartRig.logIn(login, "teacher01", "123456");
        StartRig.waitFor(() -> rig.sent("00010001") != null);
        StartRig.waitFor(() -> login.getString(R.string.net_exception).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertStillOnLogin();
    }

    @Test
    public void aTeacherNotYetActivatedAlsoFetchesTheChatGroups() throws Exception {
        // The same answer with jiHuoStatus 0 must trigger the 00010133 request and lead to
        // SubTeacherInfoActivity instead of the main screen.
        rig.server.answerCode("00010001", LOGIN.replace("\"jiHuoStatus\":1", "\"jiHuoStatus\":0"));
        StartRig.logIn(login, "teacher01", "123456");
        StartRig.waitFor(() -> rig.sent("00010133") != null);
        assertEquals(SubTeacherInfoActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theParentListAnsweredAfterTheLoginScreenIsGoneOpensTheMainScreenWithoutACrash() throws Exception {
        rig.server.answerCode("00010001", LOGIN);
        // Built with a controller instead of setupActivity so the screen can be paused, stopped
        // and destroyed on demand.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        StartRig.logIn(screen.get(), "teacher01", "123456");
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // Runs at most 500 rounds until the screen finishes. When the looper is idle it sleeps 10
        // ms so background threads can post their results.
        for (int i = 0; i < 500 && !screen.get().isFinishing(); i++) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask(); // one at a time, so the parent list's answer waits for the screen to go
            }
        }
        // The screen is destroyed first. The parent list answer is then let in and run on the main
        // looper, so its callback meets a destroyed activity. The test passes if that still starts
        // MainManagerActivity without throwing.
        screen.pause().stop().destroy();
        StartRig.waitFor(() -> rig.sent("00010078") != null);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(MainManagerActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
    }

    /** No main screen: the app stays on the login screen (redirectTo opens it again). */
    private void assertStillOnLogin() {
        // peekNextStartedActivity leaves the intent in place. If any screen was started, it must
        // be the login screen itself.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null) {
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
        assertFalse(login.isFinishing());
        assertFalse(UserInfoCache.getInstance().isLoginStatus());
    }
}
