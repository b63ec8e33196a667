/*
 * Tests password recovery, starting from the login screen's forget link. The recovery screen pages
 * between phone and email. Each page checks an address and a code with one business code, 00010004
 * for phone and 00010007 for email. On success it starts the reset screen with the method's
 * ActionType ordinal and the address as extras, and the reset screen sends the new password with
 * 00010005 or 00010008. Input errors are refused locally before any request, and a refused code
 * keeps the user on the recovery screen.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import miky.android.common.view.ViewPager;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MainContentAdapter;
import net.obbelor.boedutea.control.PswFindControl;

import schoolserver.SchoolServer;

/** 忘记密码 (login screen): the phone and its code are checked, then a new password is set. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ForgetPswActivityTest {

    private AccountRig rig;

    @Before
    public void setUp() {
        rig = new AccountRig();
        // Both phone steps succeed by default; the last test overrides 00010004 with a refusal.
        rig.server.answerCode("00010004", "{\"resultCode\":\"S00001\",\"description\":\"验证通过\"}");
        rig.server.answerCode("00010005", "{\"resultCode\":\"S00001\",\"description\":\"密码重置成功\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The request sent with this business code (the login screen sends its own too), or null. */
    private SchoolServer.Request sent(String code) {
        // Scans the recorded requests in order and returns the first with a matching code.
        for (SchoolServer.Request r : rig.server.requests()) {
            if (code.equals(r.params.get("bussinessCode"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void checksThePhoneThenResetsThePassword() throws Exception {
        // Starting from the login screen means requests are looked up by code rather than by
        // index.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_forget).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPswActivity.class.getName(), open.getComponent().getClassName());
        ForgetPswActivity activity = Robolectric.buildActivity(ForgetPswActivity.class, open).setup().get();
        // Advances the main looper by a second so that delayed work posted by the screen runs
        // before the fields are typed into.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) activity.findViewById(R.id.pswfind_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.pswfind_ver)).setText("4321");
        activity.findViewById(R.id.pswfind_next).performClick();
        // peek leaves the started intent in place so it can be read below.
        AccountRig.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        SchoolServer.Request check = sent("00010004");
        assertTrue(check.params.get("data"), check.params.get("data").contains("\"mobilephone\":\"13800000001\"")
                && check.params.get("data").contains("\"mobileRandom\":\"4321\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetDataActivity.class.getName(), next.getComponent().getClassName());
        // The phone method is passed as its ActionType ordinal.
        assertEquals(PswFindControl.ActionType.PhoneFind.ordinal(), next.getIntExtra("activity_params", -1));

        ResetDataActivity reset = Robolectric.buildActivity(ResetDataActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.resetdata_new)).setText("abc12345");
        ((EditText) reset.findViewById(R.id.resetdata_confirm)).setText("abc1234");
        // The confirmation differs by one character, so the reset is refused and nothing is sent.
        reset.findViewById(R.id.resetpsw_submit).performClick();
        assertNull(sent("00010005"));
        ((EditText) reset.findViewById(R.id.resetdata_confirm)).setText("abc12345");
        reset.findViewById(R.id.resetpsw_submit).performClick();
        AccountRig.waitFor(() -> "密码重置成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String data = sent("00010005").params.get("data");
        // The phone number reaches the reset request from the check page through the intent, not
        // from anything typed on the reset screen.
        assertTrue(data, data.contains("\"mobilephone\":\"13800000001\"") && data.contains("\"pwd\":\"abc12345\""));
    }

    @Test
    public void emailPageChecksTheAddressThenResetsThePassword() throws Exception {
        rig.server.answerCode("00010007", "{\"resultCode\":\"S00001\",\"description\":\"验证通过\"}")
                .answerCode("00010008", "{\"resultCode\":\"S00001\",\"description\":\"密码重置成功\"}");
        ForgetPswActivity activity = Robolectric.setupActivity(ForgetPswActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.forgetpsw_content);
        // Page 1 of the pager is the email page. Its fields reuse the phone page's ids, so they
        // are looked up in that page's view rather than in the activity.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View page = ((MainContentAdapter) pager.getAdapter()).getItem(1).getView();
        ((EditText) page.findViewById(R.id.pswfind_phone)).setText("li@school.cn");
        ((EditText) page.findViewById(R.id.pswfind_ver)).setText("8642");
        page.findViewById(R.id.pswfind_next).performClick();
        AccountRig.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // There is no login screen here, so the check is the first request.
        assertEquals("00010007", rig.server.requests().get(0).params.get("bussinessCode"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PswFindControl.ActionType.EmailFind.ordinal(), next.getIntExtra("activity_params", -1));
        // The email address travels in activity_params1.
        assertEquals("li@school.cn", next.getStringExtra("activity_params1"));

        ResetDataActivity reset = Robolectric.buildActivity(ResetDataActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.resetdata_new)).setText("abc12345");
        ((EditText) reset.findViewById(R.id.resetdata_confirm)).setText("abc12345");
        reset.findViewById(R.id.resetpsw_submit).performClick();
        AccountRig.waitFor(() -> reset.isFinishing());
        // The reset is the second request.
        String data = rig.server.requests().get(1).params.get("data");
        assertEquals("00010008", rig.server.requests().get(1).params.get("bussinessCode"));
        assertTrue(data, data.contains("\"email\":\"li@school.cn\"") && data.contains("\"pwd\":\"abc12345\""));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesABadPhoneAShortPasswordAndAWrongCode() throws Exception {
        // 00010003 sends a code, and 00010004 now refuses it.
        rig.server.answerCode("00010003", "{\"resultCode\":\"S00001\",\"description\":\"验证码已发送\"}")
                .answerCode("00010004", "{\"resultCode\":\"E00009\",\"description\":\"验证码错误\"}");
        ForgetPswActivity activity = Robolectric.setupActivity(ForgetPswActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EditText phone = (EditText) activity.findViewById(R.id.pswfind_phone);
        // A seven-digit phone number is refused before any request is made.
        phone.setText("1380000");
        activity.findViewById(R.id.pswfind_getver).performClick();
        assertEquals(activity.getString(R.string.valid_mobile_error), ShadowToast.getTextOfLatestToast());
        assertTrue(rig.server.requests().isEmpty());

        phone.setText("13800000001");
        activity.findViewById(R.id.pswfind_getver).performClick();
        AccountRig.waitFor(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The code request's data carries flag "0".
        assertTrue(rig.server.requests().get(0).params.get("data").contains("\"flag\":\"0\""));
        ((EditText) activity.findViewById(R.id.pswfind_ver)).setText("0000");
        activity.findViewById(R.id.pswfind_next).performClick();
        AccountRig.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Null means the refused code started no reset screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Built directly with the intent the phone page would send, to exercise the reset screen's
        // own checks.
        ResetDataActivity reset = Robolectric.buildActivity(ResetDataActivity.class,
                new Intent(activity, ResetDataActivity.class)
                        .putExtra("activity_params", PswFindControl.ActionType.PhoneFind.ordinal())
                        .putExtra("activity_params1", "13800000001")).setup().get();
        // Both password fields are empty.
        reset.findViewById(R.id.resetpsw_submit).performClick();
        assertEquals(reset.getString(R.string.qsrxmm), ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.resetdata_new)).setText("abc12");
        ((EditText) reset.findViewById(R.id.resetdata_confirm)).setText("abc12");
        reset.findViewById(R.id.resetpsw_submit).performClick();
        // A five-character password that matches its confirmation is still refused locally, while
        // the eight-character abc12345 was accepted earlier.
        assertEquals(reset.getString(R.string.mmjg), ShadowToast.getTextOfLatestToast());
        // Only the code request and the refused check reached the server; neither reset attempt
        // did.
        assertEquals(2, rig.server.requests().size());
    }
}
