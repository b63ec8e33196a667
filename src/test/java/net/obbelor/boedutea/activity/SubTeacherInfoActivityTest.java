/*
 * Checks the screen that receives a teacher's phone and teacher number as extras and collects a
 * verification code and an email. One test submits against a success answer. It checks that the
 * request carries the teacher number, code and email, that SetPasswordActivity starts with the
 * phone, and that the teacher number lands in UserInfoCache. The other checks that a missing code
 * and a bad email are refused by toast with no request sent. It also checks that the code button
 * is disabled while its request runs and comes back enabled with its label after a failed answer.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SubTeacherInfoActivityTest {

    /**
     * Built in setUp but started inside each test, after that test has stored the answer it needs.
     */
    private AlbumRig rig;
    private ActivityController<SubTeacherInfoActivity> controller;

    @Before
    public void setUp() {
        rig = new AlbumRig();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Stopped even when no screen was built, since every test creates the rig.
        rig.stop();
    }

    /** As LoginDetailInfoActivity hands on the teacher it found. */
    private SubTeacherInfoActivity start() {
        // The two extras the screen reads: the phone, shown read-only, and the teacher number,
        // sent with the submission.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubTeacherInfoActivity.class)
                .putExtra("TelePhone", "13800000001").putExtra("TeaNumber", "T9");
        controller = Robolectric.buildActivity(SubTeacherInfoActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void submitsTheTeachersContactAndGoesOnToSetAPassword() throws Exception {
        rig.server.answerCode("00010010", "{\"resultCode\":\"S00001\"}");
        rig.start();
        // UserInfoCache is a shared singleton, so the password is set here rather than left to
        // whatever an earlier test stored.
        UserInfoCache.getInstance().setUserPsw("");
        SubTeacherInfoActivity screen = start();
        EditText phone = (EditText) screen.findViewById(R.id.subparinfo_phone);
        assertEquals("13800000001", phone.getText().toString());
        // TYPE_NULL means the phone field takes no keyboard input.
        assertEquals(InputType.TYPE_NULL, phone.getInputType());

        ((EditText) screen.findViewById(R.id.subparinfo_ver)).setText("5678");
        ((EditText) screen.findViewById(R.id.subparinfo_email)).setText("t9@school.cn");
        screen.findViewById(R.id.subparinfo_submit).performClick();
        // The submission completes asynchronously; peeking leaves the started intent in place for
        // getNextStartedActivity below.
        AlbumRig.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The first recorded request is the submission; its data param is checked by substring for
        // all three values.
        String data = rig.server.requests().get(0).params.get("data");
        assertTrue(data, data.contains("T9") && data.contains("5678") && data.contains("t9@school.cn"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra("phone"));
        // On success the teacher number from the intent is written into the shared cache.
        assertEquals("T9", UserInfoCache.getInstance().getTEACHERNO());
    }

    @Test
    public void checksTheFieldsAndRestoresTheCodeButtonWhenTheCodeRequestFails() throws Exception {
        rig.server.answerCode("00010009", "{\"resultCode\":\"E00009\",\"description\":\"发送失败\"}");
        rig.start();
        SubTeacherInfoActivity screen = start();
        screen.findViewById(R.id.subparinfo_submit).performClick();
        // A missing code is caught before the email is looked at.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.subparinfo_ver)).setText("5678");
        ((EditText) screen.findViewById(R.id.subparinfo_email)).setText("t9@");
        screen.findViewById(R.id.subparinfo_submit).performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertTrue(rig.server.requests().isEmpty());

        final Button getVer = (Button) screen.findViewById(R.id.subparinfo_getver);
        getVer.performClick();
        // The button is disabled on click, before the answer returns.
        assertFalse(getVer.isEnabled());
        // The stored error answer re-enables the button; the wait covers the request running off
        // the main thread.
        AlbumRig.waitFor(() -> getVer.isEnabled());
        assertEquals("获取验证码", getVer.getText().toString());
        // The code request carries the phone taken from the intent.
        assertTrue(rig.server.requests().get(0).params.get("data").contains("13800000001"));
    }
}
