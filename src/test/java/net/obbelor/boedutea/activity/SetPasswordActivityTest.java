/*
 * Tests SetPasswordActivity against an AccountRig. setUp starts the rig, stores teacher number
 * T2001 in UserInfoCache and opens the activity with a phone extra. submit() fills both password
 * fields and presses submit. One test follows a successful registration through the request
 * format, the stored token and the move to login. The other shows that empty or different
 * passwords are refused on the device and that a server refusal shows its description.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/** 设置密码 (after the first-login teacher info, with no password yet): both fields must match; 00010200 registers it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SetPasswordActivityTest {

    private AccountRig rig;
    private SetPasswordActivity activity;

    @Before
    public void setUp() {
        rig = new AccountRig();
        rig.start();
        // Set before the activity starts; the request data must carry it as teacherNo.
        UserInfoCache.getInstance().setTEACHERNO("T2001");
        activity = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                        .putExtra("phone", "13800000009")).setup().get();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Fills the new and confirm fields in that order, then presses submit, which validates them
     * before sending.
     */
    private void submit(String pwd, String confirm) {
        ((EditText) activity.findViewById(R.id.setdata_new)).setText(pwd);
        ((EditText) activity.findViewById(R.id.setdata_confirm)).setText(confirm);
        activity.findViewById(R.id.setpsw_submit).performClick();
    }

    @Test
    public void setsThePasswordAndGoesToLogin() throws Exception {
        // Replies to business code 00010200 with success code S00001 and a registToken the
        // activity keeps.
        rig.server.answerCode("00010200", "{\"resultCode\":\"S00001\",\"data\":{\"registToken\":\"rt-1\"}}");
        submit("abc12345", "abc12345");
        // peek leaves the started intent in place, so getNextStartedActivity can still read it
        // below.
        AccountRig.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The first recorded request is the registration, since validation passed and nothing else
        // is sent before it.
        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("POST", sent.method);
        // The body is form encoded, starting with data=, and the rig parses it into params such as
        // bussinessCode and data.
        assertTrue(sent.body, sent.body.startsWith("data="));
        assertEquals("/mobile/service", sent.path);
        assertEquals("00010200", sent.params.get("bussinessCode"));
        String data = sent.params.get("data");
        assertTrue(data, data.contains("\"teacherNo\":\"T2001\"") && data.contains("\"mobilephone\":\"13800000009\"")
                && data.contains("\"pwd\":\"abc12345\""));
        // The registToken from the reply becomes the cached token.
        assertEquals("rt-1", UserInfoCache.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesEmptyOrDifferentPasswordsAndShowsTheServerRefusal() throws Exception {
        submit("", "abc12345");
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record proves the second refusal shows its own toast, since both
        // refusals use the same text.
        ShadowToast.reset();
        submit("abc12345", "abc1234");
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertTrue(rig.server.requests().isEmpty());

        // An error code with a description: the description is shown as the toast and no next
        // activity is started.
        rig.server.answerCode("00010200", "{\"resultCode\":\"E00001\",\"description\":\"教师号不存在\"}");
        submit("abc12345", "abc12345");
        AccountRig.waitFor(() -> "教师号不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
