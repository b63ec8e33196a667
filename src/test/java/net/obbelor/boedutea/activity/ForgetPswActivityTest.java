package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import net.obbelor.boedutea.R;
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
        rig.server.answerCode("00010004", "{\"resultCode\":\"S00001\",\"description\":\"验证通过\"}");
        rig.server.answerCode("00010005", "{\"resultCode\":\"S00001\",\"description\":\"密码重置成功\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void checksThePhoneThenResetsThePassword() throws Exception {
        ForgetPswActivity activity = Robolectric.setupActivity(ForgetPswActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) activity.findViewById(R.id.pswfind_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.pswfind_ver)).setText("4321");
        activity.findViewById(R.id.pswfind_next).performClick();
        AccountRig.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        SchoolServer.Request check = rig.server.requests().get(0);
        assertEquals("00010004", check.params.get("bussinessCode"));
        assertTrue(check.params.get("data"), check.params.get("data").contains("\"mobilephone\":\"13800000001\"")
                && check.params.get("data").contains("\"mobileRandom\":\"4321\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PswFindControl.ActionType.PhoneFind.ordinal(), next.getIntExtra("activity_params", -1));

        ResetDataActivity reset = Robolectric.buildActivity(ResetDataActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.resetdata_new)).setText("abc12345");
        ((EditText) reset.findViewById(R.id.resetdata_confirm)).setText("abc1234");
        reset.findViewById(R.id.resetpsw_submit).performClick();
        assertEquals(1, rig.server.requests().size());
        ((EditText) reset.findViewById(R.id.resetdata_confirm)).setText("abc12345");
        reset.findViewById(R.id.resetpsw_submit).performClick();
        AccountRig.waitFor(() -> "密码重置成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String data = rig.server.requests().get(1).params.get("data");
        assertEquals("00010005", rig.server.requests().get(1).params.get("bussinessCode"));
        assertTrue(data, data.contains("\"mobilephone\":\"13800000001\"") && data.contains("\"pwd\":\"abc12345\""));
    }
}
