/*
 * Follows the two steps of changing the email from the account screen. The modify-email entry is
 * clicked and its intent captured, then the form is built from that intent. The form opens with
 * the stored address, and the field is disabled. Submitting a code sends 00010007 with the old
 * address. Once that check passes, the field is enabled for the new address. An invalid address is
 * refused locally. A valid one sends 00010018, stores the returned address in UserInfoCache and
 * finishes the activity.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.PswFindControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;

/** 修改邮箱 (账号与安全, with an email stored): the current email is checked by its code, then the new one is set. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ModEmailActivityTest {

    /**
     * Rebuilt in each setUp, so each test starts with no recorded requests.
     */
    private AccountRig rig;

    @Before
    public void setUp() {
        rig = new AccountRig();
        rig.server.answerCode("00010007", "{\"resultCode\":\"S00001\",\"description\":\"验证通过\"}")
                .answerCode("00010018", "{\"resultCode\":\"S00001\",\"description\":\"邮箱修改成功\",\"data\":\"new@school.cn\"}");
        rig.start();
        // Storing an email after the rig starts is what gives the account screen its modify-email
        // entry and prefills the form.
        UserInfoCache.getInstance().setEmail("old@school.cn");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void checksTheOldEmailThenSetsTheNewOne() throws Exception {
        AccountSecurityActivity account = Robolectric.setupActivity(AccountSecurityActivity.class);
        account.findViewById(R.id.accsec_modemail).performClick();
        Intent open = shadowOf(account).getNextStartedActivity();
        assertEquals(ModEmailActivity.class.getName(), open.getComponent().getClassName());
        // The form is built from the captured intent, so it receives the same extras the account
        // screen set.
        ModEmailActivity activity = Robolectric.buildActivity(ModEmailActivity.class, open).setup().get();
        EditText email = (EditText) activity.findViewById(R.id.pswfind_phone);
        EditText code = (EditText) activity.findViewById(R.id.pswfind_ver);
        assertEquals("old@school.cn", email.getText().toString());
        // In the check step the old address is shown but cannot be edited.
        assertFalse(email.isEnabled());

        code.setText("1234");
        activity.findViewById(R.id.pswfind_next).performClick();
        // The field becoming enabled is the sign that the check passed and the form moved to its
        // second step.
        AccountRig.waitFor(() -> email.isEnabled());
        // The request body is JSON sent in the data parameter, so the test checks substrings of
        // it.
        String check = rig.server.requests().get(0).params.get("data");
        assertEquals("00010007", rig.server.requests().get(0).params.get("bussinessCode"));
        assertTrue(check, check.contains("\"email\":\"old@school.cn\"") && check.contains("\"emailRandom\":\"1234\""));

        // new-school has no @ and is refused with valid_email_error. The request count stays 1, so
        // nothing was sent.
        email.setText("new-school");
        code.setText("5678");
        activity.findViewById(R.id.pswfind_next).performClick();
        assertEquals(activity.getString(R.string.valid_email_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rig.server.requests().size());

        email.setText("new@school.cn");
        activity.findViewById(R.id.pswfind_next).performClick();
        // The success toast carries the server's description. After it, the cache holds the new
        // address and the activity finishes.
        AccountRig.waitFor(() -> "邮箱修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("00010018", rig.server.requests().get(1).params.get("bussinessCode"));
        assertEquals("new@school.cn", UserInfoCache.getInstance().getEmail());
        assertTrue(activity.isFinishing());
    }
}
