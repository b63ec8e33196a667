package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

import schoolserver.SchoolServer;

/** 通知公告 (manifest): the sent-notices tab, where a sent notice is cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TZGGActivityTest {

    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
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
    public void cancelsASentNotice() throws Exception {
        TZGGActivity activity = Robolectric.setupActivity(TZGGActivity.class);
        activity.findViewById(R.id.tzgg_radiobtn_list).performClick();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.tzgg_list)).getRefreshableView();
        NoticesRig.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertTrue(((View) list.getParent()).isShown() || list.isShown());

        int pos = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals("运动会", ((TextView) row.findViewById(R.id.tzgg_list_item_layout_txt_title)).getText().toString());
        row.findViewById(R.id.tzgg_list_item_layout_action_canel).performClick();
        NoticesRig.waitFor(() -> activity.getString(R.string.tzggchcg).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        SchoolServer.Request cancel = null;
        for (SchoolServer.Request r : rig.server.requests()) {
            if ("00010096".equals(r.params.get("bussinessCode"))) {
                cancel = r;
            }
        }
        assertTrue(cancel.params.get("data"), cancel.params.get("data").contains("\"msgids\":\"12;\""));
    }

    /** The newest request the stand-in got with this business code. */
    private SchoolServer.Request last(String code) {
        SchoolServer.Request found = null;
        for (SchoolServer.Request r : rig.server.requests()) {
            if (code.equals(r.params.get("bussinessCode"))) {
                found = r;
            }
        }
        return found;
    }

    @Test
    public void publishesToTheClassesPickedFromTheServerList() throws Exception {
        rig.server.answerCode("00010082", "{\"resultCode\":\"S00001\",\"data\":["
                + "{\"classcode\":\"c-1\",\"gradename\":\"一年级\",\"classname\":\"1班\"},"
                + "{\"classcode\":\"c-2\",\"gradename\":\"一年级\",\"classname\":\"2班\"}]}");
        rig.server.answerCode("00010085", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        ActivityController<TZGGActivity> controller = Robolectric.buildActivity(TZGGActivity.class).setup();
        TZGGActivity activity = controller.get();
        activity.findViewById(R.id.tzgg_send_input_object_txt).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FSDXActivity.class.getName(), pickIntent.getComponent().getClassName());

        FSDXActivity picker = Robolectric.buildActivity(FSDXActivity.class, pickIntent).setup().get();
        final ListView classes = ((PullToRefreshListView) picker.findViewById(R.id.fsdx_list_list)).getRefreshableView();
        NoticesRig.waitFor(() -> classes.getAdapter().getCount() > classes.getHeaderViewsCount() + 1);
        View row = classes.getAdapter().getView(classes.getHeaderViewsCount() + 1, null, classes);
        TextView option = row.findViewById(R.id.fsdxitemline_optionone);
        assertEquals("一年级2班 家长", option.getText().toString());
        option.performClick();
        picker.findViewById(R.id.fsdx_ok).performClick();
        assertTrue(picker.isFinishing());

        controller.pause().resume();
        assertEquals("一年级2班 家长",
                ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());
        ((EditText) activity.findViewById(R.id.tzgg_send_title_txt)).setText("运动会");
        ((EditText) activity.findViewById(R.id.tzgg_send_content_txt)).setText("周五上午");
        activity.findViewById(R.id.tzgg_send_ok_btn).performClick();
        NoticesRig.waitFor(() -> activity.getString(R.string.tzggfbcg).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        String data = last("00010085").params.get("data");
        assertTrue(data, data.contains("\"sendtype\":\"1\"") && data.contains("\"sendobjecttype\":\"1\"")
                && data.contains("\"objectid\":\"c-2,\"") && data.contains("\"noticetitle\":\"运动会\"")
                && data.contains("\"isdraft\":\"0\""));
        assertEquals("", ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());
    }

    private static ListView shownList(TZGGActivity activity, int id) throws Exception {
        final ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        NoticesRig.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return list;
    }

    @Test
    public void opensASentNoticeWithItsAttachment() throws Exception {
        rig.server.answerCode("00010029", "{\"resultCode\":\"S00001\",\"data\":[{\"msgID\":12,\"noticeTitle\":\"运动会\","
                + "\"creater\":\"王老师\",\"createTime\":\"2026-10-01 08:00\",\"noticeContent\":\"http://${server}/n/12.html\","
                + "\"attachName\":\"日程.jpg\",\"attachPath\":\"http://${server}/f/12.jpg\"}]}");
        TZGGActivity activity = Robolectric.setupActivity(TZGGActivity.class);
        activity.findViewById(R.id.tzgg_radiobtn_list).performClick();
        ListView list = shownList(activity, R.id.tzgg_list);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.tzgg_list_item_layout_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TZGGDetailActivity.class.getName(), next.getComponent().getClassName());

        TZGGDetailActivity detail = Robolectric.buildActivity(TZGGDetailActivity.class, next).setup().get();
        final TextView link = (TextView) detail.findViewById(R.id.tzggdetail_fujian_download);
        NoticesRig.waitFor(() -> link.getText().length() > 0);
        assertTrue(last("00010029").params.get("data").contains("\"msgid\":\"12\""));
        assertEquals("附件:日程.jpg", link.getText().toString());
        assertEquals("运动会", ((TextView) detail.findViewById(R.id.tzggdetail_title)).getText().toString());
        assertEquals(rig.base + "n/12.html",
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.tzggdetail_content)).getLastLoadedUrl());
    }

    @Test
    public void sendsADraftKeptEarlierAndDeletesAnother() throws Exception {
        rig.server.answerCode("00010085", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        rig.server.answerCode("00010101", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        net.obbelor.boedutea.data.cache.UserInfoCache.getInstance().setRole(5);
        TZGGActivity activity = Robolectric.setupActivity(TZGGActivity.class);
        activity.findViewById(R.id.tzgg_radiobtn_save).performClick();
        ListView drafts = shownList(activity, R.id.draft_two_list);
        View row = drafts.getAdapter().getView(drafts.getHeaderViewsCount(), null, drafts);
        row.findViewById(R.id.tzgg_list_item_layout_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TZGGUpdateActivity.class.getName(), next.getComponent().getClassName());

        TZGGUpdateActivity update = Robolectric.buildActivity(TZGGUpdateActivity.class, next).setup().get();
        assertEquals("一年级1班 家长", ((TextView) update.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());
        assertEquals("周五上午", ((TextView) update.findViewById(R.id.tzgg_send_content_txt)).getText().toString());
        ((EditText) update.findViewById(R.id.tzgg_send_title_txt)).setText("运动会改期");
        update.findViewById(R.id.tzgg_send_ok_btn).performClick();
        NoticesRig.waitFor(update::isFinishing);
        assertTrue(ShadowToast.showedToast(update.getString(R.string.tzggfbcg)));
        String data = last("00010085").params.get("data");
        assertTrue(data, data.contains("\"flag\":\"update\"") && data.contains("\"msgid\":\"12\"")
                && data.contains("\"noticetitle\":\"运动会改期\"") && data.contains("\"objectid\":\"c-1,\"")
                && data.contains("\"sendtype\":\"1\"") && data.contains("\"isdraft\":\"0\""));

        drafts.getAdapter().getView(drafts.getHeaderViewsCount(), null, drafts)
                .findViewById(R.id.tzgg_list_item_layout_action_del).performClick();
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggsccg)));
        assertTrue(last("00010101").params.get("data").contains("\"msgids\":\"12;\""));
        assertEquals(drafts.getHeaderViewsCount() + drafts.getFooterViewsCount(), drafts.getAdapter().getCount());
    }

    @Test
    public void aPicturePickedFromTheGalleryGoesWithTheNotice() throws Exception {
        rig.server.answerCode("00010085", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        ActivityController<TZGGActivity> controller = Robolectric.buildActivity(TZGGActivity.class).setup();
        TZGGActivity activity = controller.get();
        // the class picker's answer, as FSDXActivity posts it
        java.util.List<net.obbelor.boedutea.entity.ClassItem> classes = new java.util.ArrayList<>();
        classes.add(new com.google.gson.Gson().fromJson("{\"classcode\":\"c-1\",\"gradename\":\"一年级\","
                + "\"classname\":\"1班\",\"select\":true}", net.obbelor.boedutea.entity.ClassItem.class));
        java.util.Map<String, Object> choice = new java.util.HashMap<>();
        choice.put("type", "1");
        choice.put("objecttype", "3");
        choice.put("classcode", "");
        choice.put("value", classes);
        net.obbelor.boedutea.entity.event.SimpleEvent event = new net.obbelor.boedutea.entity.event.SimpleEvent();
        event.setCode(net.obbelor.boedutea.entity.event.SimpleEvent.UserEventType.SendObjectAdd);
        event.setMsg(choice);
        de.greenrobot.event.EventBus.getDefault().post(event);
        controller.pause().resume();
        assertEquals("一年级1班 " + activity.getString(R.string.jzandxs),
                ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());

        java.io.File picked = java.io.File.createTempFile("picked", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.tzgg_fujian_txt).performClick();
        android.app.AlertDialog ways = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ways.getListView().performItemClick(ways.getListView().getAdapter().getView(1, null, ways.getListView()), 1, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked)));
        // the picture asks for an upload token (nothing stored: the stand-in answers 404, no upload starts)
        NoticesRig.waitFor(() -> last("00010013") != null);

        ((EditText) activity.findViewById(R.id.tzgg_send_title_txt)).setText("运动会");
        ((EditText) activity.findViewById(R.id.tzgg_send_content_txt)).setText("周五上午");
        activity.findViewById(R.id.tzgg_send_canel_btn).performClick();
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggcgfbcg)));
        String data = last("00010085").params.get("data");
        assertTrue(data, data.contains("\"noticefile\":\"1\"") && data.contains("\"filetype\":\"jpg\"")
                && data.contains("\"filesize\":\"" + picked.length() + "\"") && data.contains("\"sendobjecttype\":\"3\"")
                && data.contains("\"isdraft\":\"1\""));
    }
}
