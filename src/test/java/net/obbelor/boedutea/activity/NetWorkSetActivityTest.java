/*
 * Checks the network settings form reached from the login screen, against a real SchoolServer. One
 * test answers "/" and tests the address; the form stays open after a passing test. Saving then
 * stores the address under neturl and finishes the form, after two requests, the first a POST. The
 * other test uses an address with nothing listening. An empty field is refused, a failed test gets
 * the failure toast, and saving afterwards is refused, leaving neturl empty.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import schoolserver.SchoolServer;

/** 网络设置 (login screen): test an address, then save it as the neturl every request uses. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetWorkSetActivityTest {

    /**
     * Each test gets its own server, which tearDown stops.
     */
    private final SchoolServer server = new SchoolServer();
    /**
     * The preferences file data is where the form stores neturl.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
        // The saved address is removed before each test, and commit writes synchronously, so both
        // tests start with no address.
        prefs.edit().remove("neturl").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitToast(String text) throws Exception {
        AccountRig.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void testsThenSavesTheAddress() throws Exception {
        // Answering "/" with {} lets the address test succeed.
        server.answer("/", "{}");
        String base = server.start();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_set).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(NetWorkSetActivity.class.getName(), open.getComponent().getClassName());
        NetWorkSetActivity activity = Robolectric.buildActivity(NetWorkSetActivity.class, open).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.network_set_content);
        assertEquals("http://", content.getText().toString());
        content.setText(base);

        // network_set_cancel runs the address test. On success it shows jkljcscg and the form
        // stays open.
        activity.findViewById(R.id.network_set_cancel).performClick();
        waitToast(activity.getString(R.string.jkljcscg));
        assertFalse(activity.isFinishing());

        // network_set_ok saves the tested address under neturl, shows jkljbccg and finishes the
        // form.
        activity.findViewById(R.id.network_set_ok).performClick();
        waitToast(activity.getString(R.string.jkljbccg));
        assertEquals(base, prefs.getString("neturl", ""));
        assertTrue(activity.isFinishing());
        // One request comes from the test and one from the save. The first of them is a POST.
        assertEquals(2, server.requests().size());
        assertEquals("POST", server.requests().get(0).method);
    }

    @Test
    public void refusesToSaveAnAddressThatFailedItsTest() throws Exception {
        // Starting and then stopping the server leaves an address on which nothing listens.
        String closed = server.start();
        server.stop();
        NetWorkSetActivity activity = Robolectric.setupActivity(NetWorkSetActivity.class);
        EditText content = (EditText) activity.findViewById(R.id.network_set_content);
        // An empty field is refused with qsrjkljdz.
        content.setText("");
        activity.findViewById(R.id.network_set_cancel).performClick();
        assertEquals(activity.getString(R.string.qsrjkljdz), ShadowToast.getTextOfLatestToast());

        content.setText(closed);
        activity.findViewById(R.id.network_set_cancel).performClick();
        // The unreachable address fails its test with jkljcssb. Saving afterwards is refused with
        // qljcs, and neturl stays empty.
        waitToast(activity.getString(R.string.jkljcssb));
        activity.findViewById(R.id.network_set_ok).performClick();
        assertEquals(activity.getString(R.string.qljcs), ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("neturl", ""));
    }
}
