/*
 * Exercises the received-notices list and its detail page. On opening, the list fetches with msgid
 * -1, and after a search it fetches again with the keyword. Tapping a row opens the detail screen,
 * which fetches that notice by id and loads its content URL into a WebView. The list row then
 * loses its unread mark. The publish button opens a popup menu, and choosing an entry starts the
 * publish form.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

import schoolserver.SchoolServer;

/** 通知公告 received (manifest): the list, a notice read, and the publish menu. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XXTZActivityTest {

    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        // readFlag 0 is shown on the row as the visible red unread dot.
        rig.server.answerCode("00010028", "{\"resultCode\":\"S00001\",\"data\":[{\"msgId\":41,\"noticeTitle\":\"期中考试安排\","
                + "\"creater\":\"教务处\",\"createTime\":\"2026-11-02 10:00\",\"readFlag\":0}]}");
        // The content is a URL whose ${server} host the detail screen turns into the rig's base
        // address, giving rig.base + "n/41.html".
        rig.server.answerCode("00010029", "{\"resultCode\":\"S00001\",\"data\":[{\"msgID\":41,\"noticeTitle\":\"期中考试安排\","
                + "\"creater\":\"教务处\",\"createTime\":\"2026-11-02 10:00\",\"noticeContent\":\"http://${server}/n/41.html\"}]}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * The first data row comes after any header views, so its adapter position equals the header
     * count.
     */
    private static View row(ListView list) {
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void readsANoticeAndMarksItRead() throws Exception {
        XXTZActivity activity = Robolectric.setupActivity(XXTZActivity.class);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.tzgg_list)).getRefreshableView();
        // The wrapping adapter also counts headers and footers, so rows have arrived only when the
        // count is larger than both together.
        NoticesRig.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first list request asks from msgid "-1" inside its JSON data parameter.
        assertTrue(rig.server.requests().get(0).params.get("data").contains("\"msgid\":\"-1\""));
        assertEquals("期中考试安排", ((TextView) row(list).findViewById(R.id.xxtz_list_item_layout_txt_title)).getText().toString());
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.xxtz_list_item_layout_txt_red).getVisibility());

        int pos = list.getHeaderViewsCount();
        // The click position includes the headers, matching what a real tap would report.
        list.performItemClick(row(list), pos, pos);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XXTZDetailActivity.class.getName(), next.getComponent().getClassName());

        XXTZDetailActivity detail = Robolectric.buildActivity(XXTZDetailActivity.class, next).setup().get();
        final android.webkit.WebView page = (android.webkit.WebView) detail.findViewById(R.id.tzggdetail_content);
        // The page loads only after the detail fetch returns, so the test polls for the last
        // loaded URL.
        NoticesRig.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(rig.base + "n/41.html", shadowOf(page).getLastLoadedUrl());
        // The read request is the most recent one: code 00010029 with msgid 41 sent as a string.
        SchoolServer.Request read = rig.server.requests().get(rig.server.requests().size() - 1);
        assertEquals("00010029", read.params.get("bussinessCode"));
        assertTrue(read.params.get("data").contains("\"msgid\":\"41\""));
        // the list hears that the notice was read
        assertEquals(View.GONE, row(list).findViewById(R.id.xxtz_list_item_layout_txt_red).getVisibility());
    }

    @Test
    public void searchSendsTheKeyword() throws Exception {
        XXTZActivity activity = Robolectric.setupActivity(XXTZActivity.class);
        // Waiting for the opening fetch keeps the search request at index 1.
        NoticesRig.waitFor(() -> rig.server.requests().size() == 1);
        ((android.widget.EditText) activity.findViewById(R.id.tzgg_input_txt)).setText("期中");
        activity.findViewById(R.id.tzgg_search_btn).performClick();
        NoticesRig.waitFor(() -> rig.server.requests().size() == 2);
        // The keyword goes into the same data payload, as noticeTitle.
        assertTrue(rig.server.requests().get(1).params.get("data").contains("\"noticeTitle\":\"期中\""));
    }

    @Test
    public void thePublishMenuOpensTheFormForTheEntryChosen() {
        XXTZActivity activity = Robolectric.setupActivity(XXTZActivity.class);
        activity.findViewById(R.id.fbxx).performClick();
        // The menu is found as the application's latest popup window.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is the app's MenuWritePopWindow, and its lv field holds the four entries.
        ListView entries = ((net.obbelor.boedutea.view.MenuWritePopWindow) menu).lv;
        assertEquals(4, entries.getAdapter().getCount());
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XXFBActivity.class.getName(), next.getComponent().getClassName());
        // Choosing entry 0 reaches the publish form as the NOTICE extra 0; -1 would mean the extra
        // was not passed.
        assertEquals(0, next.getIntExtra("NOTICE", -1));
    }
}
