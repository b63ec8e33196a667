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

import schoolserver.SchoolServer;

/** 通知公告 for school managers (manifest): a notice to teachers picked from the staff list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TZGGManagerActivityTest {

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

    private SchoolServer.Request last(String code) {
        SchoolServer.Request found = null;
        for (SchoolServer.Request r : rig.server.requests()) {
            if (code.equals(r.params.get("bussinessCode"))) {
                found = r;
            }
        }
        return found;
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void publishesToATeacherPickedFromTheStaffList() throws Exception {
        ActivityController<TZGGManagerActivity> controller = Robolectric.buildActivity(TZGGManagerActivity.class).setup();
        TZGGManagerActivity activity = controller.get();
        activity.findViewById(R.id.tzgg_send_input_object_txt).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FSDXListActivity.class.getName(), pickIntent.getComponent().getClassName());
        assertEquals("notice", pickIntent.getStringExtra("key"));

        FSDXListActivity picker = Robolectric.buildActivity(FSDXListActivity.class, pickIntent).setup().get();
        final ListView staff = (ListView) picker.findViewById(R.id.fsdx_teacher_lvcountry);
        NoticesRig.waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 2);
        assertEquals("李老师", name(staff, 0));
        assertEquals("张老师", name(staff, 1));
        ((EditText) picker.findViewById(R.id.fsdx_teacher_edit)).setText("zhang");
        assertEquals(1, staff.getAdapter().getCount());
        staff.getAdapter().getView(0, null, staff).findViewById(R.id.title).performClick();
        picker.findViewById(R.id.fsdx_teacher_2send).performClick();
        assertTrue(picker.isFinishing());

        controller.pause().resume();
        assertEquals("张老师", ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());
        ((EditText) activity.findViewById(R.id.tzgg_send_title_txt)).setText("教研会");
        ((EditText) activity.findViewById(R.id.tzgg_send_content_txt)).setText("周三下午");
        activity.findViewById(R.id.tzgg_send_ok_btn).performClick();
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggfbcg)));
        String data = last("00010085").params.get("data");
        assertTrue(data, data.contains("\"sendtype\":\"2\"") && data.contains("\"sendobjecttype\":\"5\"")
                && data.contains("\"objectid\":\"t-1,\"") && data.contains("\"objectname\":\"张老师\"")
                && data.contains("\"isdraft\":\"0\""));
        assertEquals("", ((TextView) activity.findViewById(R.id.tzgg_send_title_txt)).getText().toString());
    }

    @Test
    public void eachRequiredFieldHasItsPromptAndNothingIsSent() {
        TZGGManagerActivity activity = Robolectric.setupActivity(TZGGManagerActivity.class);
        View send = activity.findViewById(R.id.tzgg_send_ok_btn);
        View draft = activity.findViewById(R.id.tzgg_send_canel_btn);
        draft.performClick();
        assertEquals(activity.getString(R.string.qxzfsdx), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).setText("张老师");
        send.performClick();
        assertEquals(activity.getString(R.string.qsrtzggbt), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tzgg_send_title_txt)).setText("教研会");
        draft.performClick();
        assertEquals(activity.getString(R.string.qsrtzggnr), ShadowToast.getTextOfLatestToast());
        assertNull(last("00010085"));
    }
}
