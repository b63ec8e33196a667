package net.obbelor.boedutea.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.entity.JXGTParentItem;
import net.obbelor.boedutea.function.easemob.activity.ChatActivity;

import schoolserver.SchoolServer;

/**
 * Nothing in the app shows this page (the main screen's pager holds only the home and my pages): it
 * is hosted here the way a pager page is, with the class its list belongs to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeacherListFragmentTest {

    /** A page host, as the app's pager screens are. */
    public static class Host extends FragmentActivity implements OnFragmentSelector {
        /**
         * The frame gets the id list_layout because openTheClassList adds the page into that
         * container; without a view with that id, the fragment transaction has nowhere to attach
         * it and fails.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.list_layout);
            setContentView(frame);
        }

        /**
         * Selections are ignored, since no test here checks them.
         */
        @Override
        public void onFragment(int selectId) {
        }
    }

    /**
     * JUnit makes a new test object for each test method, so every test gets its own server,
     * records and request log.
     */
    private final SchoolServer server = new SchoolServer();

    @Before
    public void setUp() {
        // The teachers arrive Z (张, hx2) before L (李, hx1), so the first test can show the page
        // re-sorting them.
        server.answerCode("00010120", "{\"resultCode\":\"S00001\",\"data\":{\"classCode\":\"c1\",\"classFullName\":\"初一1班\","
                + "\"chatFriendList\":[{\"chatID\":\"hx2\",\"realName\":\"张老师\"},{\"chatID\":\"hx1\",\"realName\":\"李老师\"}]}}");
        String base = server.start();
        // commit writes synchronously, so the address is stored before any page is opened and
        // starts requesting.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("neturl", base).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Tries up to 750 times with 20 ms sleeps, about 15 s. Each round first idles the main looper
     * so callbacks posted from the loading thread run before the check. An exception thrown by the
     * condition propagates at once.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Class c1's teacher list, loaded (two teachers). */
    private Host openTheClassList() throws Exception {
        // setup() runs the activity through create, start and resume, so the list_layout frame
        // exists before the page is added.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TeacherListFragment page = new TeacherListFragment();
        page.setValue("c1", true);
        // commitNow attaches the page synchronously, so its list view can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.list_layout, page).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.country_lvcountry);
        // Loading goes over a real socket off the main thread, so the test polls instead of
        // asserting once. A count of 2 matches the two teachers in setUp.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return host;
    }

    @Test
    public void listsTheClassTeachersByLetterFiltersAndOpensAChat() throws Exception {
        Host host = openTheClassList();
        ListView list = (ListView) host.findViewById(R.id.country_lvcountry);
        // Only one request is expected, and requests() keeps arrival order, so entry 0 is the
        // page's load.
        assertTrue(server.requests().get(0).params.get("data").contains("c1"));

        ((EditText) host.findViewById(R.id.filter_edit)).setText("张");
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) host.findViewById(R.id.filter_edit)).setText("");
        // all again, sorted by the pinyin letter: L before Z
        assertEquals("李老师", ((JXGTParentItem) list.getAdapter().getItem(0)).getRealName());

        // With the filter cleared, the sorted rows are 0 李 (hx1) and 1 张 (hx2), so clicking row 1
        // must open hx2.
        list.performItemClick(list, 1, 1);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hx2", chat.getStringExtra("activity_params"));
    }

    @Test
    public void aFilteredRowOpensTheChatOfTheTeacherItShows() throws Exception {
        Host host = openTheClassList();
        ListView list = (ListView) host.findViewById(R.id.country_lvcountry);

        ((EditText) host.findViewById(R.id.filter_edit)).setText("李");
        // Under the filter 李, row 0 is 李老师. In the unsorted answer, row 0 would be hx2, so getting
        // hx1 shows the click reads the row that is displayed.
        list.performItemClick(list, 0, 0);
        assertEquals("hx1", shadowOf(host).getNextStartedActivity().getStringExtra("activity_params"));
    }
}
