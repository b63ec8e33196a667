/*
 * Exercises the school contact list screen and the add-contact screen it opens. They run under
 * Robolectric against a local SchoolServer that gives canned JSON answers keyed by business code.
 * setUp builds a fresh NoticesRig, registers the contact list for code 00010038 and only then
 * starts it; tearDown stops it. A test that needs another answer registers it before building its
 * activity. The tests cover the fetch, the sort order, the filter, the add button, the two
 * empty-field prompts, the post and the refetch, and filtering with a nameless contact.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

import schoolserver.SchoolServer;

/** 学校通讯录 (home menu) and the add-contact screen its add button opens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LXXXNewActivityTest {

    /**
     * The contacts come in contactId order 1, 2. By pinyin the second name sorts ahead of the
     * first, so the screen is expected to show them reversed.
     */
    private static final String CONTACTS = "{\"resultCode\":\"S00001\",\"data\":["
            + "{\"contactId\":1,\"contactName\":\"张老师\",\"contactTel\":\"13800000001\"},"
            + "{\"contactId\":2,\"contactName\":\"李老师\",\"contactTel\":\"13800000002\"}]}";

    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        // Registered before start() so the answer exists when the activity's first fetch goes out.
        // The third test registers this code again with a list that has a contact without a name.
        rig.server.answerCode("00010038", CONTACTS);
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Asks the adapter for a new row view instead of a recycled one. The assertion then sees what
     * the adapter renders at that position, whatever the ListView has laid out.
     */
    private static String name(ListView list, int row) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.lxxx_contact_name)).getText().toString();
    }

    @Test
    public void listsContactsByPinyinAndFilters() throws Exception {
        // Set on the shared UserInfoCache before the activity is created, so the screen can read
        // it during setup. With this role the add button is expected to be visible.
        UserInfoCache.getInstance().setRole(7);
        LXXXNewActivity activity = Robolectric.setupActivity(LXXXNewActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
        // The list fills only after the server's answer is handled, so the test polls until the
        // adapter exists and holds both contacts.
        NoticesRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The request key is spelled bussinessCode, exactly as the app sends it, so correcting the
        // spelling here alone would break the lookup.
        assertEquals("00010038", rig.server.requests().get(0).params.get("bussinessCode"));
        assertEquals("李老师", name(list, 0));
        assertEquals("张老师", name(list, 1));

        ((EditText) activity.findViewById(R.id.filter_edit)).setText("张");
        // The count is checked straight after setText with no waiting, so the filter must run
        // synchronously from the text change.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张老师", name(list, 0));

        View add = activity.findViewById(R.id.lxxx_title_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        // Robolectric records the started intent instead of launching the screen.
        // getNextStartedActivity pops it so its target class can be compared.
        add.performClick();
        assertEquals(LXXXSendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsAContactAfterCheckingNameAndPhone() throws Exception {
        // The description of this answer is what the screen toasts on success, and the wait below
        // looks for that text.
        rig.server.answerCode("00010109", "{\"resultCode\":\"S00001\",\"description\":\"添加成功\"}");
        LXXXSendActivity activity = Robolectric.setupActivity(LXXXSendActivity.class);
        EditText name = (EditText) activity.findViewById(R.id.lxxx_send_contact_name_txt);
        EditText phone = (EditText) activity.findViewById(R.id.lxxx_send_contact_phone_txt);

        // The first click has both fields empty and must toast the name prompt. The second has
        // only a name and must toast the phone prompt. The empty request list then proves neither
        // click reached the server.
        activity.findViewById(R.id.lxxx_send_ok_btn).performClick();
        assertEquals(activity.getString(R.string.qsrlxr), ShadowToast.getTextOfLatestToast());
        name.setText("赵老师");
        activity.findViewById(R.id.lxxx_send_ok_btn).performClick();
        assertEquals(activity.getString(R.string.qsrlxrdh), ShadowToast.getTextOfLatestToast());
        assertTrue(rig.server.requests().isEmpty());

        phone.setText("13900000003");
        // The right radio button is chosen before submitting. The posted data is then expected to
        // hold isRead "1".
        activity.findViewById(R.id.lxxx_radiobtn_right).performClick();
        activity.findViewById(R.id.lxxx_send_ok_btn).performClick();
        NoticesRig.waitFor(() -> "添加成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("00010109", sent.params.get("bussinessCode"));
        String data = sent.params.get("data");
        // data is a JSON string, checked field by field with substring matches. The whole payload
        // is the failure message. schoolcode is never typed on this screen, so it has to come from
        // the rig's logged-in state.
        assertTrue(data, data.contains("\"contactname\":\"赵老师\"") && data.contains("\"contacttel\":\"13900000003\"")
                && data.contains("\"isRead\":\"1\"") && data.contains("\"schoolcode\":\"S01\""));
        // After success the name field is cleared, ready for another entry.
        assertEquals("", name.getText().toString());
        // the list is fetched again for the address book screen
        NoticesRig.waitFor(() -> rig.server.requests().size() == 2);
        // The second request is the contact list fetched again, so the address book shows the new
        // entry.
        assertEquals("00010038", rig.server.requests().get(1).params.get("bussinessCode"));
    }

    @Test
    public void filteringSkipsAContactWithoutAName() throws Exception {
        rig.server.answerCode("00010038", "{\"resultCode\":\"S00001\",\"data\":["
                + "{\"contactId\":1,\"contactName\":\"张老师\",\"contactTel\":\"13800000001\"},"
                + "{\"contactId\":3,\"contactTel\":\"13800000003\"}]}");
        LXXXNewActivity activity = Robolectric.setupActivity(LXXXNewActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
        NoticesRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ((EditText) activity.findViewById(R.id.filter_edit)).setText("张");
        // The contact with no contactName must not break filtering. Only the named match is left,
        // so the count drops from 2 to 1.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张老师", name(list, 0));
    }
}
