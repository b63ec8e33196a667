/*
 * Tests TZGGManagerActivity together with the FSDXListActivity picker and TZGGManagerDraftActivity
 * that it opens. setUp scripts a staff list of two teachers (00010127) and a successful send
 * (00010085), starts the rig and installs a Picasso instance for the avatars. Tests open the
 * picker from the recipient field, filter and choose a teacher, come back, and send. They then
 * check the JSON in the data param of the last 00010085 request, the prompts for missing fields
 * with nothing sent, or resaving a draft opened from the saved list.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

/** 通知公告 for school managers (manifest): a notice to teachers picked from the staff list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TZGGManagerActivityTest {

    /**
     * Replies are keyed by business code, and rig.last(code) returns the latest request sent with
     * that code, or null.
     */
    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        rig.server.answerCode("00010127", "{\"resultCode\":\"S00001\",\"data\":{\"mobileTeacherUserList\":["
                + "{\"loginId\":\"t-1\",\"realName\":\"张老师\",\"chatId\":\"c1\"},"
                + "{\"loginId\":\"t-2\",\"realName\":\"李老师\",\"chatId\":\"c2\"}]}}");
        rig.server.answerCode("00010085", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        rig.start();
        // The avatars of the staff list load through Picasso, which a device starts from its manifest provider.
        try {
            // The Picasso singleton can be set once per process, so a later test's attempt throws
            // IllegalStateException and the earlier instance stays in use.
            com.squareup.picasso.Picasso.setSingletonInstance(
                    new com.squareup.picasso.Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this run
        }
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private static String name(ListView list, int row) {
        // Builds a fresh row view (null convertView) for the position and reads its title text.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void publishesToATeacherPickedFromTheStaffList() throws Exception {
        // The controller is kept so the activity can be paused and resumed after the picker
        // closes.
        ActivityController<TZGGManagerActivity> controller = Robolectric.buildActivity(TZGGManagerActivity.class).setup();
        TZGGManagerActivity activity = controller.get();
        activity.findViewById(R.id.tzgg_send_input_object_txt).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FSDXListActivity.class.getName(), pickIntent.getComponent().getClassName());
        assertEquals("notice", pickIntent.getStringExtra("key"));

        // The picker is built from the intent the activity started, so it gets the notice key
        // extra.
        FSDXListActivity picker = Robolectric.buildActivity(FSDXListActivity.class, pickIntent).setup().get();
        final ListView staff = (ListView) picker.findViewById(R.id.fsdx_teacher_lvcountry);
        NoticesRig.waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 2);
        // The rows come in a different order from the reply: t-2 is listed first.
        assertEquals("李老师", name(staff, 0));
        assertEquals("张老师", name(staff, 1));
        ((EditText) picker.findViewById(R.id.fsdx_teacher_edit)).setText("zhang");
        assertEquals(1, staff.getAdapter().getCount());
        // Clicking the title selects the teacher, and 2send returns the selection and finishes the
        // picker.
        staff.getAdapter().getView(0, null, staff).findViewById(R.id.title).performClick();
        picker.findViewById(R.id.fsdx_teacher_2send).performClick();
        assertTrue(picker.isFinishing());

        // The chosen name shows in the recipient field only after the activity resumes, so
        // pause().resume() acts as the return from the picker.
        controller.pause().resume();
        assertEquals("张老师", ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());
        ((EditText) activity.findViewById(R.id.tzgg_send_title_txt)).setText("教研会");
        ((EditText) activity.findViewById(R.id.tzgg_send_content_txt)).setText("周三下午");
        activity.findViewById(R.id.tzgg_send_ok_btn).performClick();
        // Waits for the publish success toast before reading the request record.
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggfbcg)));
        String data = rig.last("00010085").params.get("data");
        // The send carries sendtype 2, object type 5, the loginId with a trailing comma as
        // objectid, and isdraft 0.
        assertTrue(data, data.contains("\"sendtype\":\"2\"") && data.contains("\"sendobjecttype\":\"5\"")
                && data.contains("\"objectid\":\"t-1,\"") && data.contains("\"objectname\":\"张老师\"")
                && data.contains("\"isdraft\":\"0\""));
        // A successful send clears the title field.
        assertEquals("", ((TextView) activity.findViewById(R.id.tzgg_send_title_txt)).getText().toString());
    }

    @Test
    public void showingARowOfTheStaffListChangesNoData() throws Exception {
        TZGGManagerActivity activity = Robolectric.setupActivity(TZGGManagerActivity.class);
        activity.findViewById(R.id.tzgg_send_input_object_txt).performClick();
        FSDXListActivity picker = Robolectric.buildActivity(FSDXListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView staff = (ListView) picker.findViewById(R.id.fsdx_teacher_lvcountry);
        NoticesRig.waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 2);
        // A one-element array is used because the anonymous observer can only change a final
        // variable's contents.
        final int[] changes = {0};
        staff.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        staff.getAdapter().getView(0, null, staff);
        // Building a row view must not call notifyDataSetChanged, or every scroll would trigger a
        // refresh.
        assertEquals(0, changes[0]);
    }

    @Test
    public void eachRequiredFieldHasItsPromptAndNothingIsSent() {
        TZGGManagerActivity activity = Robolectric.setupActivity(TZGGManagerActivity.class);
        View send = activity.findViewById(R.id.tzgg_send_ok_btn);
        // The draft button runs the same checks as send, in the same order: recipient, then title,
        // then content.
        View draft = activity.findViewById(R.id.tzgg_send_canel_btn);
        draft.performClick();
        assertEquals(activity.getString(R.string.qxzfsdx), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).setText("张老师");
        send.performClick();
        assertEquals(activity.getString(R.string.qsrtzggbt), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tzgg_send_title_txt)).setText("教研会");
        draft.performClick();
        assertEquals(activity.getString(R.string.qsrtzggnr), ShadowToast.getTextOfLatestToast());
        // No missing-field case produced a send.
        assertNull(rig.last("00010085"));
    }

    @Test
    public void savesAManagerDraftAgainWithItsTeachers() throws Exception {
        // Reply for the saved list with one draft, msgID 31, isDraft 1 and the same recipient
        // fields that a send produces.
        rig.server.answerCode("00010089", "{\"resultCode\":\"S00001\",\"data\":[{\"msgID\":31,\"noticeTitle\":\"教研会\","
                + "\"realName\":\"王老师\",\"createTime\":\"2026-10-05 09:00\",\"isDraft\":1,\"noticeContent\":\"周三\","
                + "\"sendObjectName\":\"张老师\",\"sendType\":\"2\",\"sendObjectType\":\"5\",\"objectID\":\"t-1,\"}]}");
        net.obbelor.boedutea.data.cache.UserInfoCache.getInstance().setRole(7);
        TZGGManagerActivity activity = Robolectric.setupActivity(TZGGManagerActivity.class);
        // Switches to the saved tab, which loads the drafts list.
        activity.findViewById(R.id.tzgg_radiobtn_save).performClick();
        final ListView drafts = ((net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView)
                activity.findViewById(R.id.draft_two_list)).getRefreshableView();
        // The adapter count includes header and footer views, so a count above their sum means at
        // least one draft row has loaded.
        NoticesRig.waitFor(() -> drafts.getAdapter().getCount() > drafts.getHeaderViewsCount() + drafts.getFooterViewsCount());
        // The first draft row sits at the position just after the headers.
        drafts.getAdapter().getView(drafts.getHeaderViewsCount(), null, drafts)
                .findViewById(R.id.tzgg_list_item_layout_content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TZGGManagerDraftActivity.class.getName(), next.getComponent().getClassName());

        TZGGManagerDraftActivity draft = Robolectric.buildActivity(TZGGManagerDraftActivity.class, next).setup().get();
        assertEquals("教研会", ((TextView) draft.findViewById(R.id.tzgg_send_title_txt)).getText().toString());
        // In the draft activity this button saves the draft again; it updates msgid 31 in place,
        // keeps the recipients and keeps isdraft 1.
        draft.findViewById(R.id.tzgg_send_canel_btn).performClick();
        NoticesRig.waitFor(draft::isFinishing);
        assertTrue(ShadowToast.showedToast(draft.getString(R.string.tzggcgfbcg)));
        String data = rig.last("00010085").params.get("data");
        assertTrue(data, data.contains("\"flag\":\"update\"") && data.contains("\"msgid\":\"31\"")
                && data.contains("\"sendobjecttype\":\"5\"") && data.contains("\"objectid\":\"t-1,\"")
                && data.contains("\"isdraft\":\"1\""));
    }
}
