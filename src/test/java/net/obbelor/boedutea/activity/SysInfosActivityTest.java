/*
 * Tests the system message list screen and its detail screen against the test server. The server
 * is given canned JSON answers keyed by business code. Each test builds the activities directly
 * and waits on the main looper until the list or text is filled. It then checks the rows shown and
 * the request data the app sent, indexed by the order the requests arrived.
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 系统消息 (My tab): the message list, and one message opened from it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SysInfosActivityTest {

    private AccountRig rig;

    @Before
    public void setUp() {
        rig = new AccountRig();
        // The list answer holds one unread message with msgID 5, and the detail answer holds its
        // body and sender. Both are registered in setUp, so every test starts with this
        // one-message first page.
        rig.server.answerCode("00010067", "{\"resultCode\":\"S00001\",\"data\":["
                + "{\"msgID\":5,\"msgTitle\":\"系统升级\",\"msgSendTime\":\"2026-11-01 20:00\",\"msgReadFlag\":0}]}");
        rig.server.answerCode("00010166", "{\"resultCode\":\"S00001\",\"data\":{\"msgTitle\":\"系统升级\","
                + "\"createTime\":\"2026-11-01 20:00\",\"msgSummary\":\"今晚八点停机维护\",\"realName\":\"管理员\"}}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsMessagesAndOpensOne() throws Exception {
        SysInfosActivity activity = Robolectric.setupActivity(SysInfosActivity.class);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.sysinfos_list)).getRefreshableView();
        // The list count includes the pull-to-refresh header and footer views. A count above them
        // means at least one data row has arrived.
        AccountRig.waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Request 0 is the first list load, and it asks from startMessageId -1.
        assertTrue(rig.server.requests().get(0).params.get("data").contains("\"startMessageId\":\"-1\""));

        // The first data row comes after the header views. getView builds a fresh row from the
        // adapter instead of relying on laid-out children.
        int pos = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals("系统升级", ((TextView) row.findViewById(R.id.sysinfo_list_item_layout_txt_title)).getText().toString());
        assertEquals(activity.getString(R.string.fbsj) + "2026-11-01 20:00",
                ((TextView) row.findViewById(R.id.sysinfo_list_item_layout_txt_date)).getText().toString());
        // The click uses the row's adapter position, with the same number passed as its id.
        list.performItemClick(row, pos, pos);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SysInfoDetActivity.class.getName(), next.getComponent().getClassName());
        // The msgID from the answer travels to the detail screen as the int extra "value".
        assertEquals(5, next.getIntExtra("value", 0));

        // The detail screen is built by hand from an equivalent intent, carrying the same extra.
        SysInfoDetActivity detail = Robolectric.buildActivity(SysInfoDetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SysInfoDetActivity.class).putExtra("value", 5)).setup().get();
        final TextView content = (TextView) detail.findViewById(R.id.sysoinfodet_content);
        AccountRig.waitFor(() -> content.getText().length() > 0);
        // Request 1 is the detail fetch. It sends the id as the string "5" under "msgid".
        assertTrue(rig.server.requests().get(1).params.get("data").contains("\"msgid\":\"5\""));
        assertEquals("今晚八点停机维护", content.getText().toString());
        assertEquals("管理员", ((TextView) detail.findViewById(R.id.sysoinfodet_name)).getText().toString());
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownTheFirstAgain() throws Exception {
        SysInfosActivity activity = Robolectric.setupActivity(SysInfosActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.sysinfos_list);
        final ListView list = pull.getRefreshableView();
        final int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // The wait is for exactly one data row, so a duplicated first page would keep waiting and
        // fail.
        AccountRig.waitFor(() -> list.getCount() == extra + 1);
        // The list answer is swapped now, so the next list request gets message 4, which is
        // already read.
        rig.server.answerCode("00010067", "{\"resultCode\":\"S00001\",\"data\":["
                + "{\"msgID\":4,\"msgTitle\":\"放假通知\",\"msgSendTime\":\"2026-10-01 08:00\",\"msgReadFlag\":1}]}");
        ShadowLooper.idleMainLooper();
        // Dragging from 400 up to 50 is the pull-up gesture that asks for the next page.
        StartRig.drag(pull, 400, 50);
        AccountRig.waitFor(() -> list.getCount() == extra + 2);
        // The next page starts from startMessageId 5, the id of the last row shown.
        assertTrue(rig.server.requests().get(1).params.get("data").contains("\"startMessageId\":\"5\""));
        // The new message is appended as the second data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("放假通知", ((TextView) row.findViewById(R.id.sysinfo_list_item_layout_txt_title)).getText().toString());

        // The list is scrolled back to the top, so the downward drag counts as a pull-down
        // refresh.
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        StartRig.drag(pull, 50, 400);
        // the first page again (the app keeps an answer for a minute, so it comes from its cache)
        AccountRig.waitFor(() -> list.getCount() == extra + 1);
        // The count falls back to one row, so the refresh replaced the list instead of appending
        // to it.
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("系统升级", ((TextView) row.findViewById(R.id.sysinfo_list_item_layout_txt_title)).getText().toString());
    }

    @Test
    public void detailShowsTheServerRefusal() throws Exception {
        // Overrides the detail answer with an error result code and a description text.
        rig.server.answerCode("00010166", "{\"resultCode\":\"E00009\",\"description\":\"消息不存在\"}");
        SysInfoDetActivity detail = Robolectric.buildActivity(SysInfoDetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SysInfoDetActivity.class).putExtra("value", 9)).setup().get();
        // String.valueOf turns a missing toast into "null", so the check just keeps polling until
        // the description is shown as a toast.
        AccountRig.waitFor(() -> "消息不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The content field stays empty after a refusal.
        assertEquals("", ((TextView) detail.findViewById(R.id.sysoinfodet_content)).getText().toString());
    }
}
