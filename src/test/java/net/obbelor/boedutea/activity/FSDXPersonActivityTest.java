/*
 * Exercises the person tab of the recipient picker against NoticesRig's scripted server. Service
 * code 00010084 returns parents, 00010083 returns students and 00010085 accepts a notice, while
 * UserInfoCache supplies the teacher's two classes. The picker lists parents in the fragment
 * tagged zero and students in the one tagged one, each fetched for the class chosen in a popup.
 * Its OK button finishes the picker once someone is checked, and the notice form then shows and
 * publishes to that person.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 按人选择 (the person tab of the recipient picker): parents or students of one class. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FSDXPersonActivityTest {

    /**
     * Holds the scripted server, whose requests tests read back with last(code).
     */
    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        // Two parents for the parent list; the second, p-2, is the one the publishing test picks.
        rig.server.answerCode("00010084", "{\"resultCode\":\"S00001\",\"data\":["
                + "{\"loginID\":\"p-1\",\"realName\":\"张家长\"},{\"loginID\":\"p-2\",\"realName\":\"李家长\"}]}");
        rig.server.answerCode("00010083", "{\"resultCode\":\"S00001\",\"data\":[{\"stuid\":\"s-1\",\"stuname\":\"张三\"}]}");
        rig.server.answerCode("00010085", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        rig.start();
        // Set after the rig starts and before any activity is built; the first class, c-1, is the
        // picker's default.
        UserInfoCache.getInstance().setCLASSVALUE("[{\"classcode\":\"c-1\",\"gradename\":\"一年级\",\"classname\":\"1班\"},"
                + "{\"classcode\":\"c-2\",\"gradename\":\"二年级\",\"classname\":\"3班\"}]");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The person picker as the class tab's 按人 button starts it. */
    private FSDXPersonActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FSDXPersonActivity.class).putExtra("isupdate", "-1");
        return Robolectric.buildActivity(FSDXPersonActivity.class, intent).setup().get();
    }

    /**
     * The pull-to-refresh list counts its header views in the adapter, so this waits for headers
     * plus the expected rows, and callers must add getHeaderViewsCount() to any row index.
     */
    private static ListView list(FSDXPersonActivity activity, String tag, int rows) throws Exception {
        View page = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        final ListView list = ((PullToRefreshListView) page.findViewById(R.id.fsdx_person_list_list)).getRefreshableView();
        NoticesRig.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + rows);
        return list;
    }

    @Test
    public void publishesToAParentPickedByName() throws Exception {
        // The notice form is created first, so it sits beneath the picker and can be resumed after
        // the picker finishes.
        ActivityController<TZGGActivity> form = Robolectric.buildActivity(TZGGActivity.class).setup();
        FSDXPersonActivity picker = open();
        assertEquals("一年级1班", ((TextView) picker.findViewById(R.id.fsdx_person_class_select_txt)).getText().toString());
        ListView parents = list(picker, "zero", 2);
        // The parent fetch sends its parameters as a JSON string under data, for the default class
        // c-1.
        assertTrue(rig.last("00010084").params.get("data").contains("\"classCode\":\"c-1\""));
        // The row index is offset by the header count; the second data row is 李家长.
        View row = parents.getAdapter().getView(parents.getHeaderViewsCount() + 1, null, parents);
        assertEquals("李家长", ((TextView) row.findViewById(R.id.fsdxitemline_optionone)).getText().toString());
        row.findViewById(R.id.fsdxitemline_optionone).performClick();
        picker.findViewById(R.id.fsdx_person_ok).performClick();
        assertTrue(picker.isFinishing());

        // Cycles the form through pause and resume, as when returning from the finished picker,
        // before reading the recipient label.
        form.pause().resume();
        TZGGActivity activity = form.get();
        assertEquals("李家长", ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());
        ((EditText) activity.findViewById(R.id.tzgg_send_title_txt)).setText("家长会");
        ((EditText) activity.findViewById(R.id.tzgg_send_content_txt)).setText("周五下午");
        // In this flow tzgg_send_canel_btn is the button that publishes; the success toast shows
        // the publish call returned.
        activity.findViewById(R.id.tzgg_send_canel_btn).performClick();
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggcgfbcg)));
        String data = rig.last("00010085").params.get("data");
        // The chosen parent p-2 is sent as objectid with a trailing comma, together with class c-1
        // and the fixed send type, object type and draft values.
        assertTrue(data, data.contains("\"sendtype\":\"2\"") && data.contains("\"sendobjecttype\":\"1\"")
                && data.contains("\"objectid\":\"p-2,\"") && data.contains("\"selectclass\":\"c-1\"")
                && data.contains("\"isdraft\":\"1\""));
    }

    @Test
    public void checksAChoiceAndLoadsTheStudentsOfTheClassPicked() throws Exception {
        FSDXPersonActivity picker = open();
        list(picker, "zero", 2);
        // Pressing OK with nothing checked shows the hint toast and keeps the picker open.
        picker.findViewById(R.id.fsdx_person_ok).performClick();
        assertEquals(picker.getString(R.string.xzfsdxhint), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // The right radio button switches to the student tab, tagged one, which lists the single
        // student.
        picker.findViewById(R.id.fsdx_person_radiobtn_right).performClick();
        list(picker, "one", 1);
        picker.findViewById(R.id.fsdx_person_class_select_txt).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView classes = findList(popup.getContentView());
        // Position 1 of the popup's class list is the second class, c-2, and both the label and
        // the next student fetch follow it.
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
        assertEquals("二年级3班", ((TextView) picker.findViewById(R.id.fsdx_person_class_select_txt)).getText().toString());
        NoticesRig.waitFor(() -> rig.last("00010083").params.get("data").contains("\"classCode\":\"c-2\""));
    }

    @Test
    public void aClassPickedOnTheParentTabAlsoLoadsItsStudents() throws Exception {
        FSDXPersonActivity picker = open();
        list(picker, "zero", 2);
        // Waits for the student fetch the picker makes on start, so a student request exists
        // before the class changes.
        NoticesRig.waitFor(() -> rig.last("00010083") != null);
        picker.findViewById(R.id.fsdx_person_class_select_txt).performClick();
        ListView classes = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        classes.performItemClick(classes.getAdapter().getView(1, null, classes), 1, 1);
        // Picking a class on the parent tab refetches both lists for c-2.
        NoticesRig.waitFor(() -> rig.last("00010084").params.get("data").contains("\"classCode\":\"c-2\""));
        NoticesRig.waitFor(() -> rig.last("00010083").params.get("data").contains("\"classCode\":\"c-2\""));
    }

    /**
     * Searches depth first and returns the first ListView under v, or null; every view it meets
     * before the list must be a ViewGroup, or the cast throws.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            ListView l = findList(g.getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }
}
