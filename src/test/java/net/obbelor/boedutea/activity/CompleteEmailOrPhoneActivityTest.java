/*
 * Checks the screen that fills in a missing email or phone, reached by clicking the matching row
 * of AccountSecurityActivity, which toasts a prompt and starts it. Sending a code posts one
 * business code with the address in its JSON data and disables the send button. Saving posts a
 * second business code with the typed code, stores the address in UserInfoCache and finishes.
 * Local checks reject a malformed phone number and an empty code before any request is sent.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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

/** 完善邮箱/手机 (账号与安全, with none stored): a code is sent to the address, then the address is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CompleteEmailOrPhoneActivityTest {

    private AccountRig rig;

    @Before
    public void setUp() {
        rig = new AccountRig();
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private static void waitToast(String text) throws Exception {
        AccountRig.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Goes through the account screen so the prompt toast and the started intent are covered too.
     * item is the row clicked, and prompt is the string resource expected in its toast.
     */
    private CompleteEmailOrPhoneActivity openFromAccount(int item, int prompt) {
        AccountSecurityActivity account = Robolectric.setupActivity(AccountSecurityActivity.class);
        account.findViewById(item).performClick();
        assertEquals(account.getString(prompt), ShadowToast.getTextOfLatestToast());
        Intent open = shadowOf(account).getNextStartedActivity();
        assertEquals(CompleteEmailOrPhoneActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(CompleteEmailOrPhoneActivity.class, open).setup().get();
    }

    @Test
    public void savesTheEmailAfterItsCode() throws Exception {
        rig.server.answerCode("00010011", "{\"resultCode\":\"S00001\",\"description\":\"验证码已发送\"}")
                .answerCode("00010025", "{\"resultCode\":\"S00001\",\"description\":\"邮箱绑定成功\"}");
        CompleteEmailOrPhoneActivity activity = openFromAccount(R.id.accsec_modemail, R.string.qnwsyxxx);
        ((EditText) activity.findViewById(R.id.pswfind_phone)).setText("li@school.cn");
        activity.findViewById(R.id.pswfind_getver).performClick();
        waitToast("验证码已发送");
        // After a successful send the button stays disabled for the countdown.
        assertFalse(activity.findViewById(R.id.pswfind_getver).isEnabled());
        String asked = rig.server.requests().get(0).params.get("data");
        assertEquals("00010011", rig.server.requests().get(0).params.get("bussinessCode"));
        assertTrue(asked, asked.contains("\"email\":\"li@school.cn\""));

        ((EditText) activity.findViewById(R.id.pswfind_ver)).setText("2468");
        activity.findViewById(R.id.pswfind_next).performClick();
        waitToast("邮箱绑定成功");
        String saved = rig.server.requests().get(1).params.get("data");
        assertEquals("00010025", rig.server.requests().get(1).params.get("bussinessCode"));
        assertTrue(saved, saved.contains("\"emailRandom\":\"2468\""));
        // The saved address is read back from the shared cache, which the screen updates on
        // success.
        assertEquals("li@school.cn", UserInfoCache.getInstance().getEmail());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneChecksAndAnAddressAlreadyUsed() throws Exception {
        // Clears the cached phone before the account screen is built.
        UserInfoCache.getInstance().setPhone("");
        rig.server.answerCode("00010009", "{\"resultCode\":\"S00001\",\"description\":\"邮箱已被使用\"}");
        CompleteEmailOrPhoneActivity activity = openFromAccount(R.id.accsec_modphone, R.string.qnwssjxx);
        EditText phone = (EditText) activity.findViewById(R.id.pswfind_phone);
        // "123" fails the phone check. "010-12345678" passes it: the next click is stopped only by
        // the empty code, and the later send goes out. None of these first clicks sends a request.
        phone.setText("123");
        activity.findViewById(R.id.pswfind_getver).performClick();
        assertEquals(activity.getString(R.string.valid_phone_error), ShadowToast.getTextOfLatestToast());
        phone.setText("010-12345678");
        activity.findViewById(R.id.pswfind_next).performClick();
        assertEquals(activity.getString(R.string.valid_vercode_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(rig.server.requests().isEmpty());

        // the server's "already used" answer starts no countdown
        activity.findViewById(R.id.pswfind_getver).performClick();
        // The answer is toasted, but the send button stays enabled, so no countdown has started
        // and the user can send again.
        waitToast(activity.getString(R.string.yxybsy));
        assertEquals("00010009", rig.server.requests().get(0).params.get("bussinessCode"));
        assertTrue(activity.findViewById(R.id.pswfind_getver).isEnabled());
    }
}
