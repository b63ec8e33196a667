/*
 * Robolectric tests check LXXXActivity, which reads the teacher's classes from UserInfoCache,
 * names the first one in the class selector, and requests that class's parents with code 00010137.
 * setUp registers a one-parent reply, starts NoticesRig, installs a Picasso singleton, and stores
 * one class, c-1. Tests that need other replies or classes override them before building the
 * activity. Each outer list row holds an inner ListView (lxxx_ls) of parents. The tests cover the
 * first load, dialing from a recycled row, switching classes through the popup, and a class with
 * no parents emptying the list.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

/** 家长通讯录 (home menu): the parents of the teacher's first class, loaded on opening. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LXXXActivityTest {

    /**
     * setUp makes a new rig for each test, so replies registered in one test stay with it.
     */
    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        // One parent, which gives the outer list one row; loadsTheFirstClassParents waits for that
        // row.
        rig.server.answerCode("00010137", "{\"resultCode\":\"S00001\",\"data\":{\"userParentContactMessageList\":["
                + "{\"realName\":\"张家长\",\"mobilePhone\":\"13900000001\"}]}}");
        rig.start();
        // On a device Picasso starts from its library's manifest provider, which Robolectric does
        // not merge in; the avatars of the list need it.
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(
                    new com.squareup.picasso.Picasso.Builder(org.robolectric.RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this run
        }
        // The selector shows gradename followed by classname, 一年级1班, and the request sends
        // classcode c-1 as classCode.
        UserInfoCache.getInstance().setCLASSVALUE(
                "[{\"classcode\":\"c-1\",\"gradename\":\"一年级\",\"classname\":\"1班\"}]");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void loadsTheFirstClassParents() throws Exception {
        LXXXActivity activity = Robolectric.setupActivity(LXXXActivity.class);
        assertEquals("一年级1班", ((TextView) activity.findViewById(R.id.class_select_txt)).getText().toString());
        final ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
        // The list fills after the reply arrives, so the test waits for the one outer row before
        // reading the request.
        NoticesRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        String data = rig.server.requests().get(0).params.get("data");
        assertTrue(data, data.contains("\"classCode\":\"c-1\""));
    }

    @Test
    public void aParentUnderTheLetterAIsListed() throws Exception {
        // The reply is replaced before the activity is built, so the first request gets the 安家长
        // entry.
        rig.server.answerCode("00010137", "{\"resultCode\":\"S00001\",\"data\":{\"userParentContactMessageList\":["
                + "{\"realName\":\"安家长\",\"mobilePhone\":\"13900000002\"}]}}");
        LXXXActivity activity = Robolectric.setupActivity(LXXXActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
        // Waits for the request rather than the count, then expects the parent in one outer row.
        NoticesRig.waitFor(() -> list.getAdapter() != null && rig.server.requests().size() == 1);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aRecycledParentRowDialsTheParentItShows() throws Exception {
        // Two parents, which the test expects in one outer row whose inner list holds both.
        rig.server.answerCode("00010137", "{\"resultCode\":\"S00001\",\"data\":{\"userParentContactMessageList\":["
                + "{\"realName\":\"张家长\",\"mobilePhone\":\"13900000001\"},{\"realName\":\"赵家长\",\"mobilePhone\":\"13900000003\"}]}}");
        LXXXActivity activity = Robolectric.setupActivity(LXXXActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
        NoticesRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Outer row 0 is built fresh to reach its inner list of parents.
        ListView parents = list.getAdapter().getView(0, null, list).findViewById(R.id.lxxx_ls);
        android.view.View first = parents.getAdapter().getView(0, null, parents);
        // Passing the first row as convertView makes the inner adapter reuse it for position 1;
        // the click must dial position 1's number, not the one bound for position 0.
        android.view.View second = parents.getAdapter().getView(1, first, parents);
        second.findViewById(R.id.item_parent_book_layout_content).performClick();
        String phone = ((net.obbelor.boedutea.entity.parentbook.ParentBookItem) parents.getAdapter().getItem(1)).getMobilePhone();
        // The dial intent's data is tel: followed by item 1's phone.
        assertEquals("tel:" + phone, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anotherClassPickedLoadsItsParents() throws Exception {
        // Two classes, so the popup offers c-2 at position 1.
        UserInfoCache.getInstance().setCLASSVALUE("[{\"classcode\":\"c-1\",\"gradename\":\"一年级\",\"classname\":\"1班\"},"
                + "{\"classcode\":\"c-2\",\"gradename\":\"二年级\",\"classname\":\"3班\"}]");
        LXXXActivity activity = Robolectric.setupActivity(LXXXActivity.class);
        // Waiting for the first class's request makes the next recorded request the one from the
        // switch.
        NoticesRig.waitFor(() -> rig.server.requests().size() == 1);
        activity.findViewById(R.id.class_select_txt).performClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // lv is the popup's list of classes; clicking position 1 renames the selector and sends a
        // second request with classCode c-2.
        ListView classes = ((net.obbelor.boedutea.view.MenuMore_PopupWindow) popup).lv;
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
        assertEquals("二年级3班", ((TextView) activity.findViewById(R.id.class_select_txt)).getText().toString());
        NoticesRig.waitFor(() -> rig.server.requests().size() == 2);
        String data = rig.server.requests().get(1).params.get("data");
        assertTrue(data, data.contains("\"classCode\":\"c-2\""));
    }

    @Test
    public void aClassWithoutParentsEmptiesTheList() throws Exception {
        UserInfoCache.getInstance().setCLASSVALUE("[{\"classcode\":\"c-1\",\"gradename\":\"一年级\",\"classname\":\"1班\"},"
                + "{\"classcode\":\"c-2\",\"gradename\":\"二年级\",\"classname\":\"3班\"}]");
        LXXXActivity activity = Robolectric.setupActivity(LXXXActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
        NoticesRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Registered after the first load, so only the switch's request gets this S00002 reply
        // with no data; the list drops to zero rows while the selector shows the new class.
        rig.server.answerCode("00010137", "{\"resultCode\":\"S00002\"}");
        activity.findViewById(R.id.class_select_txt).performClick();
        ListView classes = ((net.obbelor.boedutea.view.MenuMore_PopupWindow) org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()).lv;
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
        NoticesRig.waitFor(() -> rig.server.requests().size() == 2);
        NoticesRig.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("二年级3班", ((TextView) activity.findViewById(R.id.class_select_txt)).getText().toString());
    }
}
