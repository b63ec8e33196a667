/*
 * Tests editing a school contact passed in as a ContactSchoolItem under activity_params. The
 * fields start from the item. A submit sends business code 00010117 with the contact's id and the
 * changed fields in its JSON data, and a success toasts and closes the screen. An empty name or
 * phone is refused with a toast before any request.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.ContactSchoolItem;

/** 修改学校联系人 (opened from the manifest with the contact to change). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ContactSchoolActivityTest {

    private CampusRig rig;

    @Before
    public void setUp() {
        rig = new CampusRig().start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Builds the screen by component name with a fixed contact, id 8 named 门卫室, so each test
     * starts from the same prefilled fields.
     */
    private ContactSchoolActivity open() {
        ContactSchoolItem item = new Gson().fromJson("{\"contactId\":8,\"contactName\":\"门卫室\","
                + "\"contactTel\":\"0571-1234\",\"contactComment\":\"夜间值班\"}", ContactSchoolItem.class);
        Intent intent = new Intent().setClassName("net.obbelor.boedutea", ContactSchoolActivity.class.getName())
                .putExtra("activity_params", item);
        return Robolectric.buildActivity(ContactSchoolActivity.class, intent).setup().get();
    }

    @Test
    public void changedContactIsSentAndTheScreenCloses() throws Exception {
        rig.server.answerCode("00010117", "{\"resultCode\":\"S00001\",\"description\":\"修改成功\"}");
        ContactSchoolActivity activity = open();
        assertEquals("门卫室", ((EditText) activity.findViewById(R.id.lxxx_send_contact_name_txt)).getText().toString());
        ((EditText) activity.findViewById(R.id.lxxx_send_contact_phone_txt)).setText("0571-5678");
        // After the left public option is chosen, the sent data is expected to hold isRead "1",
        // next to contactId "8" and the new number as contacttel.
        activity.findViewById(R.id.lxxx_radiobtn_left_gongkai).performClick();
        activity.findViewById(R.id.lxxx_send_ok_btn).performClick();
        CampusRig.waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String data = rig.code("00010117").params.get("data");
        assertTrue(data, data.contains("\"contactId\":\"8\"") && data.contains("\"contacttel\":\"0571-5678\"")
                && data.contains("\"isRead\":\"1\""));
    }

    @Test
    public void nameAndPhoneAreRequired() {
        ContactSchoolActivity activity = open();
        ((EditText) activity.findViewById(R.id.lxxx_send_contact_name_txt)).setText("");
        activity.findViewById(R.id.lxxx_send_ok_btn).performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.lxxx_send_contact_name_txt)).setText("门卫室");
        ((EditText) activity.findViewById(R.id.lxxx_send_contact_phone_txt)).setText("");
        activity.findViewById(R.id.lxxx_send_ok_btn).performClick();
        assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
        // rig.code gives null here because no request with that code was sent, so neither refusal
        // reached the server.
        assertNull(rig.code("00010117"));
    }
}
