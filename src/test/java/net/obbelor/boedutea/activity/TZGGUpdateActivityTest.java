/*
 * Builds TZGGUpdateActivity from a draft that Gson parses and passes as the "activity_params"
 * extra, against NoticesRig answering a one-class list and a success. The first test opens
 * FSDXActivity from the recipients field, switches to the students tab, ticks the only class and
 * confirms. It then pauses and resumes the update screen so it shows the new recipients, and keeps
 * the draft. The payload must keep msgid, send type and object ID, now with sendobjecttype "2" and
 * isdraft "1". The second test empties the title and then the content, and expects a toast each
 * time and no request.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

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
import net.obbelor.boedutea.entity.TZGGSendItem;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** A teacher's draft opened from the drafts tab: its recipients changed in the class picker, then kept. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TZGGUpdateActivityTest {

    private NoticesRig rig;
    private ActivityController<TZGGUpdateActivity> controller;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        // One class, c-1 in 一年级, so the picker's list has a single row and the label reads
        // "一年级1班".
        rig.server.answerCode("00010082", "{\"resultCode\":\"S00001\",\"data\":["
                + "{\"classcode\":\"c-1\",\"gradename\":\"一年级\",\"classname\":\"1班\"}]}");
        rig.server.answerCode("00010085", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        rig.start();
        // Parsed from JSON, so the fields are filled by the same names the server's list uses.
        TZGGSendItem draft = new Gson().fromJson("{\"msgID\":12,\"noticeTitle\":\"运动会\",\"noticeContent\":\"周五上午\","
                + "\"sendObjectName\":\"一年级1班 家长\",\"sendType\":\"1\",\"sendObjectType\":\"1\",\"objectID\":\"c-1,\"}",
                TZGGSendItem.class);
        // as the drafts list opens it for a teacher (role 5)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TZGGUpdateActivity.class)
                .putExtra("activity_params", draft);
        // setup() takes the screen through create, start and resume before each test.
        controller = Robolectric.buildActivity(TZGGUpdateActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void keepsTheDraftForTheStudentsChosenAgain() throws Exception {
        TZGGUpdateActivity activity = controller.get();
        activity.findViewById(R.id.tzgg_send_input_object_txt).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker is told it serves an update by the string "1".
        assertEquals("1", pick.getStringExtra("isupdate"));
        FSDXActivity picker = Robolectric.buildActivity(FSDXActivity.class, pick).setup().get();
        // The centre radio button brings up the fragment tagged "one", whose list is read below.
        picker.findViewById(R.id.fsdx_radiobtn_center).performClick();
        final ListView students = ((PullToRefreshListView) picker.getSupportFragmentManager().findFragmentByTag("one")
                .getView().findViewById(R.id.fsdx_list_list)).getRefreshableView();
        // Waits for the class request to fill the fragment's list.
        NoticesRig.waitFor(() -> students.getAdapter().getCount() > students.getHeaderViewsCount());
        students.getAdapter().getView(students.getHeaderViewsCount(), null, students)
                .findViewById(R.id.fsdxitemline_optionone).performClick();
        picker.findViewById(R.id.fsdx_ok).performClick();

        // Pausing and resuming the update screen brings it back as if returning from the picker;
        // after this the field shows the new choice.
        controller.pause().resume();
        // Same class, now ending in 学生 instead of the draft's 家长.
        assertEquals("一年级1班 学生", ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());
        // The button named canel keeps the draft rather than sending it: its payload carries
        // isdraft "1".
        activity.findViewById(R.id.tzgg_send_canel_btn).performClick();
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggcgfbcg)));
        String data = rig.last("00010085").params.get("data");
        assertTrue(data, data.contains("\"flag\":\"update\"") && data.contains("\"msgid\":\"12\"")
                && data.contains("\"sendtype\":\"1\"") && data.contains("\"sendobjecttype\":\"2\"")
                && data.contains("\"objectid\":\"c-1,\"") && data.contains("\"isdraft\":\"1\""));
    }

    @Test
    public void anEmptiedTitleOrContentIsRefused() {
        TZGGUpdateActivity activity = controller.get();
        EditText title = (EditText) activity.findViewById(R.id.tzgg_send_title_txt);
        title.setText("");
        activity.findViewById(R.id.tzgg_send_ok_btn).performClick();
        // Checked on the device: an empty title gives the title prompt before any request.
        assertEquals(activity.getString(R.string.qsrtzggbt), ShadowToast.getTextOfLatestToast());
        title.setText("运动会");
        ((EditText) activity.findViewById(R.id.tzgg_send_content_txt)).setText("");
        activity.findViewById(R.id.tzgg_send_canel_btn).performClick();
        assertEquals(activity.getString(R.string.qsrtzggnr), ShadowToast.getTextOfLatestToast());
        // last gives null here, so neither refusal reached the server.
        assertNull(rig.last("00010085"));
    }
}
