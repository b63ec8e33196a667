/*
 * Follows the two steps of changing the phone number, and the refusals along the way. setUp
 * answers the code-sending and change requests, then opens ModPhoneActivity in ModifyPhone mode.
 * Each test adds its own 00010004 answer because one test needs the check to pass and the other
 * needs it to fail. Progress is read from the recorded requests by index, from their JSON data
 * parameter, and from whether the phone field is enabled.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

import schoolserver.SchoolServer;

/** 修改手机号 (账号与安全): the current phone is checked by its code, then the new one is set. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ModPhoneActivityTest {

    /**
     * activity and its two fields are set in setUp and shared by the helper and both tests.
     */
    private AccountRig rig;
    private ModPhoneActivity activity;
    private EditText phone;
    private EditText code;

    @Before
    public void setUp() {
        rig = new AccountRig();
        // 00010003 sends a code to the current phone, 00010009 sends one to the new phone, and
        // 00010019 makes the change, returning 13900000001.
        rig.server.answerCode("00010003", "{\"resultCode\":\"S00001\",\"description\":\"验证码已发送\"}")
                .answerCode("00010009", "{\"resultCode\":\"S00001\",\"description\":\"验证码已发送\"}")
                .answerCode("00010019", "{\"resultCode\":\"S00001\",\"description\":\"手机号修改成功\",\"data\":\"13900000001\"}");
        rig.start();
        // activity_params carries the ordinal of ModifyPhone, which selects this form's mode.
        activity = Robolectric.buildActivity(ModPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModPhoneActivity.class)
                        .putExtra("activity_params", PswFindControl.ActionType.ModifyPhone.ordinal())).setup().get();
        phone = (EditText) activity.findViewById(R.id.pswfind_phone);
        code = (EditText) activity.findViewById(R.id.pswfind_ver);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * String.valueOf turns a missing toast into "null", so equals is never called on a null value
     * while polling.
     */
    private void waitToast(String text) throws Exception {
        AccountRig.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Returns the JSON data parameter of the i-th recorded request, counting from 0.
     */
    private String data(int i) {
        return rig.server.requests().get(i).params.get("data");
    }

    @Test
    public void checksTheOldPhoneThenSetsTheNewOne() throws Exception {
        rig.server.answerCode("00010004", "{\"resultCode\":\"S00001\",\"description\":\"验证通过\"}");
        // The field starts filled with the stored phone and is disabled until the old phone is
        // confirmed.
        assertEquals("13800000009", phone.getText().toString());
        assertFalse(phone.isEnabled());
        activity.findViewById(R.id.pswfind_getver).performClick();
        waitToast("验证码已发送");
        assertEquals("00010003", rig.server.requests().get(0).params.get("bussinessCode"));
        // The code request for the old phone sends it with flag 1.
        assertTrue(data(0), data(0).contains("\"mobilephone\":\"13800000009\"") && data(0).contains("\"flag\":\"1\""));

        code.setText("1234");
        activity.findViewById(R.id.pswfind_next).performClick();
        // Once 00010004 passes, the field is enabled, the title becomes resetphone_title and the
        // phone is cleared for the new number.
        AccountRig.waitFor(() -> phone.isEnabled());
        assertEquals("00010004", rig.server.requests().get(1).params.get("bussinessCode"));
        assertEquals(activity.getString(R.string.resetphone_title),
                ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        assertEquals("", phone.getText().toString());

        phone.setText("13900000001");
        activity.findViewById(R.id.pswfind_getver).performClick();
        // No toast is checked here, so the test waits for the third request, which must be
        // 00010009 for the new number.
        AccountRig.waitFor(() -> rig.server.requests().size() == 3);
        assertEquals("00010009", rig.server.requests().get(2).params.get("bussinessCode"));
        code.setText("5678");
        activity.findViewById(R.id.pswfind_next).performClick();
        waitToast("手机号修改成功");
        assertEquals("00010019", rig.server.requests().get(3).params.get("bussinessCode"));
        // The fourth request, index 3, is the change itself, carrying the new phone and the code
        // 5678.
        assertTrue(data(3), data(3).contains("\"mobilephone\":\"13900000001\"") && data(3).contains("\"mobileRandom\":\"5678\""));
        assertEquals("13900000001", UserInfoCache.getInstance().getPhone());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAMissingCodeABadPhoneAndAWrongCode() throws Exception {
        rig.server.answerCode("00010004", "{\"resultCode\":\"E00009\",\"description\":\"验证码错误\"}");
        // With no code, the form is refused with valid_vercode_empty before any request is made.
        activity.findViewById(R.id.pswfind_next).performClick();
        assertEquals(activity.getString(R.string.valid_vercode_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(rig.server.requests().isEmpty());

        code.setText("0000");
        activity.findViewById(R.id.pswfind_next).performClick();
        waitToast("验证码错误");
        // The error reply E00009 shows the server's description, and the form stays in its first
        // step without finishing.
        assertFalse(phone.isEnabled());
        assertFalse(activity.isFinishing());

        // A second form is opened with the stored phone set to 12345. Its field starts enabled
        // instead of disabled.
        UserInfoCache.getInstance().setPhone("12345");
        ModPhoneActivity other = Robolectric.buildActivity(ModPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModPhoneActivity.class)
                        .putExtra("activity_params", PswFindControl.ActionType.ModifyPhone.ordinal())).setup().get();
        EditText otherPhone = (EditText) other.findViewById(R.id.pswfind_phone);
        assertTrue(otherPhone.isEnabled());
        // 2345678 is refused with valid_mobile_error. The request count stays 1, the earlier
        // 00010004, so no code was requested.
        otherPhone.setText("2345678");
        other.findViewById(R.id.pswfind_getver).performClick();
        assertEquals(activity.getString(R.string.valid_mobile_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rig.server.requests().size());
    }
}
