/*
 * Checks the password change form and its local checks. The first test submits through the form.
 * Too short an old password and a mismatched confirmation are each refused with a toast and send
 * nothing. A valid set sends 00010016 with the old and new passwords and then starts
 * LoginActivity. The second test calls checkPwdPass directly on a separate ModPwdControl bound to
 * the same views. It covers the mismatch and same-as-old refusals separately from any request.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import net.obbelor.boedutea.control.ModPwdControl;

import schoolserver.SchoolServer;

/** 修改密码 (账号与安全): the password checks, then 00010016 and back to login. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ModPwdActivityTest {

    /**
     * Rebuilt in each setUp, so requests().isEmpty() reflects only the current test.
     */
    private AccountRig rig;

    @Before
    public void setUp() {
        rig = new AccountRig();
        // Only the change request is stubbed, and its description is the success toast.
        rig.server.answerCode("00010016", "{\"resultCode\":\"S00001\",\"description\":\"密码修改成功\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void changesThePasswordAfterItsChecks() throws Exception {
        ModPwdActivity activity = Robolectric.setupActivity(ModPwdActivity.class);
        EditText old = (EditText) activity.findViewById(R.id.modpwd_oldpwd);
        EditText new1 = (EditText) activity.findViewById(R.id.modpwd_newpwd);
        EditText new2 = (EditText) activity.findViewById(R.id.modpwd_newpwd2);
        old.setText("123");
        new1.setText("abc12345");
        new2.setText("abc12345");
        // An old password of 123 is refused with mmjg.
        activity.findViewById(R.id.modpwd_submit).performClick();
        assertEquals(activity.getString(R.string.mmjg), ShadowToast.getTextOfLatestToast());
        old.setText("old12345");
        new2.setText("abc99999");
        // With a valid old password, confirmations that differ (abc12345 and abc99999) are refused
        // with lcxmmbyz.
        activity.findViewById(R.id.modpwd_submit).performClick();
        assertEquals(activity.getString(R.string.lcxmmbyz), ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertTrue(rig.server.requests().isEmpty());

        new2.setText("abc12345");
        activity.findViewById(R.id.modpwd_submit).performClick();
        AccountRig.waitFor(() -> "密码修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        SchoolServer.Request sent = rig.server.requests().get(0);
        // The request's JSON data carries the old password as pwd and the new one as newPwd.
        assertTrue(sent.params.get("data"), sent.params.get("data").contains("\"pwd\":\"old12345\"")
                && sent.params.get("data").contains("\"newPwd\":\"abc12345\""));
        // After a successful change, the form starts LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkPwdPassRefusesOnlyANewPasswordLikeTheOld() {
        ModPwdActivity activity = Robolectric.setupActivity(ModPwdActivity.class);
        // initRootView binds the new control to the activity's root view, so checkPwdPass reads
        // the same three fields the test fills in.
        ModPwdControl control = new ModPwdControl();
        control.initRootView(activity.findViewById(R.id.modpwd_submit).getRootView(), activity);
        ((EditText) activity.findViewById(R.id.modpwd_oldpwd)).setText("old12345");
        ((EditText) activity.findViewById(R.id.modpwd_newpwd)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.modpwd_newpwd2)).setText("abc12345");
        // Two different passwords with a matching confirmation pass.
        assertTrue(control.checkPwdPass());
        ((EditText) activity.findViewById(R.id.modpwd_newpwd2)).setText("abc99999");
        // A differing confirmation fails with psw_confinotissame.
        assertFalse(control.checkPwdPass());
        assertEquals(activity.getString(R.string.psw_confinotissame), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.modpwd_newpwd)).setText("old12345");
        ((EditText) activity.findViewById(R.id.modpwd_newpwd2)).setText("old12345");
        // A new password equal to the old one fails with psw_issame, even though the confirmation
        // matches.
        assertFalse(control.checkPwdPass());
        assertEquals(activity.getString(R.string.psw_issame), ShadowToast.getTextOfLatestToast());
    }
}
