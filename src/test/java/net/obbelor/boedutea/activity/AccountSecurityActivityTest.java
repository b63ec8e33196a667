/*
 * Runs the account-and-security screen against an AccountRig, which is started before and stopped
 * after each test. The rig's server can be given canned answers and asked for the requests it
 * received. Tests click the screen's views and the buttons of the dialogs they open. They then
 * check the started intents, the toasts, UserInfoCache state and the server requests. Network
 * results arrive off the test thread, so AccountRig.waitFor polls until the expected change
 * appears.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.PswFindControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/** 账号与安全 (My tab): the screens it opens, logout, account deletion and the system switch. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountSecurityActivityTest {

    /**
     * Rebuilt for every test, so server answers and recorded requests never carry over.
     */
    private AccountRig rig;

    @Before
    public void setUp() {
        rig = new AccountRig();
        rig.start();
        // UserInfoCache is a process-wide singleton, so a show type set by one test would
        // otherwise leak into the next.
        UserInfoCache.getInstance().setIsShowType("");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void opensThePasswordAndPhoneScreens() {
        AccountSecurityActivity activity = Robolectric.setupActivity(AccountSecurityActivity.class);
        activity.findViewById(R.id.accsec_modpwd).performClick();
        assertEquals(ModPwdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.accsec_modphone).performClick();
        Intent phone = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModPhoneActivity.class.getName(), phone.getComponent().getClassName());
        // The phone screen is told which flow to run through the activity_params extra, here the
        // ordinal of the ModifyPhone action.
        assertEquals(PswFindControl.ActionType.ModifyPhone.ordinal(), phone.getIntExtra("activity_params", -1));
        // no email stored yet: the complete-email screen instead of the modify one
        activity.findViewById(R.id.accsec_modemail).performClick();
        assertEquals(CompleteEmailOrPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.user_change).performClick();
        assertEquals(UserManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logsOutAfterUnbindingPushOrOnlyClosesTheScreens() throws Exception {
        // The answer is prepared before any click; the first logout choice below must not use it.
        rig.server.answer("mobile/device/unbind", "{\"code\":0}");
        // With push marked as bound, the logout choice below is expected to unbind on the server
        // and then clear this flag.
        UserInfoCache.getInstance().setIsJpushBind("1");
        AccountSecurityActivity activity = Robolectric.setupActivity(AccountSecurityActivity.class);
        activity.findViewById(R.id.about_exit).performClick();
        // The second dialog button only closes the screen: it finishes at once and sends nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.windowexit_layout2).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(rig.server.requests().isEmpty());

        AccountSecurityActivity again = Robolectric.setupActivity(AccountSecurityActivity.class);
        again.findViewById(R.id.about_exit).performClick();
        // The first button logs out; the request runs in the background, so the test waits for the
        // screen to finish before reading the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.windowexit_layout1).performClick();
        AccountRig.waitFor(() -> again.isFinishing());
        SchoolServer.Request unbind = rig.server.requests().get(0);
        assertEquals("/mobile/device/unbind", unbind.path);
        assertEquals("tk", unbind.params.get("token"));
        // After the unbind, the bind flag is emptied and the user is no longer logged in.
        assertEquals("", UserInfoCache.getInstance().getIsJpushBind());
        assertFalse(UserInfoCache.getInstance().isLoginStatus());
    }

    @Test
    public void deletesTheAccountAfterItsWarning() throws Exception {
        // A non-zero code is a failure, after which the screen must stay open.
        rig.server.answer("mobile/account/delete", "{\"code\":1,\"msg\":\"注销失败\"}");
        AccountSecurityActivity activity = Robolectric.setupActivity(AccountSecurityActivity.class);
        activity.findViewById(R.id.untying_modphone).performClick();
        // Cancelling the warning sends nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.adjust_cancle).performClick();
        assertTrue(rig.server.requests().isEmpty());

        activity.findViewById(R.id.untying_modphone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.adjust).performClick();
        // The generic 操作失败 toast is shown rather than the server's msg. String.valueOf turns the
        // toast's CharSequence into a String so that equals can match it.
        AccountRig.waitFor(() -> "操作失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("tk", rig.server.requests().get(0).params.get("token"));
        assertFalse(activity.isFinishing());

        // Answering the same path again replaces the failure answer, and on code 0 the server's
        // msg becomes the toast.
        rig.server.answer("mobile/account/delete", "{\"code\":0,\"msg\":\"账号已注销\"}");
        activity.findViewById(R.id.untying_modphone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.adjust).performClick();
        AccountRig.waitFor(() -> "账号已注销".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Index 1, because the failed delete above was request 0.
        assertEquals("/mobile/account/delete", rig.server.requests().get(1).path);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with CLEAR_TASK, so the screens of the deleted account are
        // dropped from the back stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserInfoCache.getInstance().isLoginStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchesFromTheFormalToTheDemoSystem() {
        // With the formal system stored, the button label offers a switch to the demo system.
        UserInfoCache.getInstance().setIsShowType("当前是正式系统系统");
        AccountSecurityActivity activity = Robolectric.setupActivity(AccountSecurityActivity.class);
        TextView change = (TextView) activity.findViewById(R.id.about_change);
        assertEquals("切换到演示系统", change.getText().toString());
        // One click stores the demo type, starts the login screen and closes this one.
        change.performClick();
        assertEquals("当前是演示系统", UserInfoCache.getInstance().getIsShowType());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // in the demo system the account entries do nothing
        AccountSecurityActivity demo = Robolectric.setupActivity(AccountSecurityActivity.class);
        assertEquals("切换到正常系统", ((TextView) demo.findViewById(R.id.about_change)).getText().toString());
        // getNextStartedActivity removes each intent it returns, so looping until null empties the
        // queue and the check below sees only what the click starts.
        while (shadowOf(demo).getNextStartedActivity() != null) {
            // screens started before this one
        }
        demo.findViewById(R.id.accsec_modpwd).performClick();
        assertNull(shadowOf(demo).getNextStartedActivity());
    }
}
