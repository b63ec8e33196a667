/*
 * Runs the notice list screen against NoticesRig, whose server gets two answers in setUp: a list
 * with one notice of msgID 12, and a success for a second code. Each test opens a tab with its
 * radio button, waits until the pull-to-refresh list holds a row beyond its headers and footers,
 * and then clicks views on that row, built straight from the adapter. The first test cancels and
 * then deletes notice 12 in the sent tab. The second opens the notice's detail screen and checks
 * the attachment link, title and WebView URL. The third opens the same row from the drafts tab for
 * role 5, sends it as an update, and then deletes it.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 通知公告 (manifest; opened again after a draft is sent): the sent list (cancel, detail) and the drafts (sent later, deleted). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TZGGActivityTest {

    /**
     * Created fresh in setUp for each test and stopped in tearDown.
     */
    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        // One row serves every test: besides the title, author and time shown in the list, it
        // carries the content, recipients, send type and object ID that the update screen reads in
        // the third test.
        rig.server.answerCode("00010089", "{\"resultCode\":\"S00001\",\"data\":[{\"msgID\":12,\"noticeTitle\":\"运动会\","
                + "\"realName\":\"王老师\",\"createTime\":\"2026-10-01 08:00\",\"sendState\":0,\"isDraft\":0,"
                + "\"noticeContent\":\"周五上午\",\"sendObjectName\":\"一年级1班 家长\",\"sendType\":\"1\","
                + "\"sendObjectType\":\"1\",\"objectID\":\"c-1,\",\"selectClass\":\"\"}]}");
        rig.server.answerCode("00010096", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void cancelsASentNoticeAndDeletesIt() throws Exception {
        TZGGActivity activity = Robolectric.setupActivity(TZGGActivity.class);
        activity.findViewById(R.id.tzgg_radiobtn_list).performClick();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.tzgg_list)).getRefreshableView();
        // Data has arrived once the adapter counts more than its header and footer views; with one
        // record the count becomes headers + footers + 1.
        NoticesRig.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // After the tab click, either the list or the layout wrapping it must be on screen.
        assertTrue(((View) list.getParent()).isShown() || list.isShown());

        // The first data row sits right after the headers, so the header count is its adapter
        // position.
        int pos = list.getHeaderViewsCount();
        // The row is built from the adapter with no recycled view, so its buttons carry the
        // adapter's listeners for this item.
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals("运动会", ((TextView) row.findViewById(R.id.tzgg_list_item_layout_txt_title)).getText().toString());
        row.findViewById(R.id.tzgg_list_item_layout_action_canel).performClick();
        // Waits until the latest toast is the cancel success string.
        NoticesRig.waitFor(() -> activity.getString(R.string.tzggchcg).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        String cancel = rig.last("00010096").params.get("data");
        // IDs go out as a semicolon-terminated list: msgID 12 becomes "12;".
        assertTrue(cancel, cancel.contains("\"msgids\":\"12;\""));

        // a sent notice deleted leaves the list
        rig.server.answerCode("00010101", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        // The delete answer was stored after the rig started, so answers can be added while it
        // runs; a new row view is built because the list was refreshed by the cancel.
        list.getAdapter().getView(pos, null, list).findViewById(R.id.tzgg_list_item_layout_action_del).performClick();
        // showedToast looks at every toast shown so far, not only the latest.
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggsccg)));
        assertTrue(rig.last("00010101").params.get("data").contains("\"msgids\":\"12;\""));
        // Deletion removes the row: the count falls back to headers plus footers.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    /**
     * Shared wait for a tab: looks up the pull-to-refresh view by id and returns its inner
     * ListView once a data row is present.
     */
    private static ListView shownList(TZGGActivity activity, int id) throws Exception {
        final ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        NoticesRig.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    @Test
    public void opensASentNoticeWithItsAttachment() throws Exception {
        // The stored ${server} becomes the rig's address, as the WebView check below shows with
        // rig.base + "n/12.html".
        rig.server.answerCode("00010029", "{\"resultCode\":\"S00001\",\"data\":[{\"msgID\":12,\"noticeTitle\":\"运动会\","
                + "\"creater\":\"王老师\",\"createTime\":\"2026-10-01 08:00\",\"noticeContent\":\"http://${server}/n/12.html\","
                + "\"attachName\":\"日程.jpg\",\"attachPath\":\"http://${server}/f/12.jpg\"}]}");
        TZGGActivity activity = Robolectric.setupActivity(TZGGActivity.class);
        activity.findViewById(R.id.tzgg_radiobtn_list).performClick();
        ListView list = shownList(activity, R.id.tzgg_list);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.tzgg_list_item_layout_content).performClick();
        // Tapping the content area starts the detail screen; the intent is then replayed to build
        // that screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TZGGDetailActivity.class.getName(), next.getComponent().getClassName());

        TZGGDetailActivity detail = Robolectric.buildActivity(TZGGDetailActivity.class, next).setup().get();
        final TextView link = (TextView) detail.findViewById(R.id.tzggdetail_fujian_download);
        NoticesRig.waitFor(() -> link.getText().length() > 0);
        // The detail screen asks for the notice by msgid as a string before filling its views.
        assertTrue(rig.last("00010029").params.get("data").contains("\"msgid\":\"12\""));
        // The attachment name is shown after the prefix "附件:".
        assertEquals("附件:日程.jpg", link.getText().toString());
        assertEquals("运动会", ((TextView) detail.findViewById(R.id.tzggdetail_title)).getText().toString());
        assertEquals(rig.base + "n/12.html",
                shadowOf((WebView) detail.findViewById(R.id.tzggdetail_content)).getLastLoadedUrl());
    }

    @Test
    public void sendsADraftKeptEarlierAndDeletesAnother() throws Exception {
        rig.server.answerCode("00010085", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        rig.server.answerCode("00010101", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        // Role 5 is set in the shared cache before the screen starts, which is the case this test
        // covers.
        UserInfoCache.getInstance().setRole(5);
        TZGGActivity activity = Robolectric.setupActivity(TZGGActivity.class);
        // The save radio button switches to the drafts tab, whose list has its own id.
        activity.findViewById(R.id.tzgg_radiobtn_save).performClick();
        ListView drafts = shownList(activity, R.id.draft_two_list);
        View row = drafts.getAdapter().getView(drafts.getHeaderViewsCount(), null, drafts);
        row.findViewById(R.id.tzgg_list_item_layout_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TZGGUpdateActivity.class.getName(), next.getComponent().getClassName());

        TZGGUpdateActivity update = Robolectric.buildActivity(TZGGUpdateActivity.class, next).setup().get();
        // Recipients and content come from the row's fields, not from a new request.
        assertEquals("一年级1班 家长", ((TextView) update.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());
        assertEquals("周五上午", ((TextView) update.findViewById(R.id.tzgg_send_content_txt)).getText().toString());
        ((EditText) update.findViewById(R.id.tzgg_send_title_txt)).setText("运动会改期");
        update.findViewById(R.id.tzgg_send_ok_btn).performClick();
        // Sending finishes the update screen, so isFinishing marks the request as done.
        NoticesRig.waitFor(update::isFinishing);
        assertTrue(ShadowToast.showedToast(update.getString(R.string.tzggfbcg)));
        String data = rig.last("00010085").params.get("data");
        // The payload uses lowercase keys: update flag and msgid 12, the new title, object ID and
        // send type carried over, and isdraft "0" from the send button (the keep button in
        // TZGGUpdateActivityTest sends "1").
        assertTrue(data, data.contains("\"flag\":\"update\"") && data.contains("\"msgid\":\"12\"")
                && data.contains("\"noticetitle\":\"运动会改期\"") && data.contains("\"objectid\":\"c-1,\"")
                && data.contains("\"sendtype\":\"1\"") && data.contains("\"isdraft\":\"0\""));

        // The drafts adapter still holds the row after the update screen finished, so it is
        // deleted the same way as in the sent tab.
        drafts.getAdapter().getView(drafts.getHeaderViewsCount(), null, drafts)
                .findViewById(R.id.tzgg_list_item_layout_action_del).performClick();
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggsccg)));
        assertTrue(rig.last("00010101").params.get("data").contains("\"msgids\":\"12;\""));
        assertEquals(drafts.getHeaderViewsCount() + drafts.getFooterViewsCount(), drafts.getAdapter().getCount());
    }
}
