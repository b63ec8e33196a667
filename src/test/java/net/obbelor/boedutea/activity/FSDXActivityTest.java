/*
 * Drives the send-target picker with a stub server whose 00010082 reply lists two classes of one
 * grade. The picker has three tabs, held as fragments tagged zero, one and two; the left, centre
 * and right radio buttons switch between them. The key extra picks the opening tab, and the value
 * extra carries an earlier class choice. Pressing OK with a choice posts a SimpleEvent on the
 * default EventBus and finishes: SendObjectAdd or SendObjectUpdate depending on isupdate, carrying
 * the type, the tab's objecttype and the class list. With no choice it shows a hint and stays
 * open.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 选择发送对象 (from the notice form): the class lists of the three tabs and the choice handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FSDXActivityTest {

    /** Keeps what the picker posts, as the notice form's control would receive it. */
    public static class Receiver {
        /**
         * Collects every SimpleEvent posted while registered, in order; the tests read it after
         * pressing OK.
         */
        final List<SimpleEvent> events = new ArrayList<>();

        /**
         * EventBus 2 finds subscriber methods by the public onEvent name and the event's parameter
         * type, so this signature must stay as it is.
         */
        public void onEvent(SimpleEvent event) {
            events.add(event);
        }
    }

    private NoticesRig rig;
    private final Receiver receiver = new Receiver();

    @Before
    public void setUp() {
        rig = new NoticesRig();
        rig.server.answerCode("00010082", "{\"resultCode\":\"S00001\",\"data\":["
                + "{\"classcode\":\"c-1\",\"gradename\":\"一年级\",\"classname\":\"1班\"},"
                + "{\"classcode\":\"c-2\",\"gradename\":\"一年级\",\"classname\":\"2班\"}]}");
        rig.start();
        // Registered per test and unregistered in tearDown, because the default bus is shared
        // across tests.
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
        rig.stop();
    }

    /**
     * Finds the tab's fragment by tag, unwraps the pull-to-refresh list to its inner ListView, and
     * waits until that list holds the two classes after its header rows.
     */
    private static ListView list(FSDXActivity activity, String tag) throws Exception {
        View page = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        final ListView list = ((PullToRefreshListView) page.findViewById(R.id.fsdx_list_list)).getRefreshableView();
        // A ListView with headers returns an adapter whose count includes them, so the loaded
        // state is two classes plus the header rows.
        NoticesRig.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        return list;
    }

    @Test
    public void checksAChoiceThenHandsBackTheStudentsOfAllClasses() throws Exception {
        // key "" and isupdate "-1" mean no preset tab or choice, and OK will post an add rather
        // than an update.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FSDXActivity.class)
                .putExtra("key", "").putExtra("isupdate", "-1");
        FSDXActivity activity = Robolectric.buildActivity(FSDXActivity.class, intent).setup().get();
        list(activity, "zero");
        // Nothing has been picked yet, so OK only shows the hint.
        activity.findViewById(R.id.fsdx_ok).performClick();
        assertEquals(activity.getString(R.string.xzfsdxhint), ShadowToast.getTextOfLatestToast());
        assertTrue(receiver.events.isEmpty());
        assertFalse(activity.isFinishing());

        // The centre button shows the students tab, tagged one.
        activity.findViewById(R.id.fsdx_radiobtn_center).performClick();
        ListView students = list(activity, "one");
        // Each row reads grade name, class name, then the tab's audience label.
        assertEquals("一年级1班 学生", ((android.widget.TextView) students.getAdapter()
                .getView(students.getHeaderViewsCount(), null, students)
                .findViewById(R.id.fsdxitemline_optionone)).getText().toString());
        ((android.widget.CheckBox) activity.getSupportFragmentManager().findFragmentByTag("one").getView()
                .findViewById(R.id.fsdx_type_select)).performClick();
        // The select-all box on the students tab was just ticked, so OK hands back both classes as
        // selected.
        activity.findViewById(R.id.fsdx_ok).performClick();

        assertEquals(1, receiver.events.size());
        SimpleEvent event = receiver.events.get(0);
        assertEquals(SimpleEvent.UserEventType.SendObjectAdd, event.getCode());
        Map<?, ?> choice = (Map<?, ?>) event.getMsg();
        // This choice of students gives type "1" and objecttype "2"; the other tabs give
        // objecttype "1" and "3" in the later tests.
        assertEquals("1", choice.get("type"));
        assertEquals("2", choice.get("objecttype"));
        List<?> classes = (List<?>) choice.get("value");
        assertEquals(2, classes.size());
        assertTrue(((ClassItem) classes.get(0)).isSelect() && ((ClassItem) classes.get(1)).isSelect());
        // The picker closes after handing back the choice.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEditedNoticeGetsAnUpdateAndThePersonTabOpensThePersonPicker() throws Exception {
        // isupdate "1" makes OK post SendObjectUpdate instead of SendObjectAdd.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FSDXActivity.class)
                .putExtra("key", "").putExtra("isupdate", "1");
        FSDXActivity activity = Robolectric.buildActivity(FSDXActivity.class, intent).setup().get();
        ListView parents = list(activity, "zero");
        // Ticks the first class on the parents tab, tagged zero.
        parents.getAdapter().getView(parents.getHeaderViewsCount(), null, parents)
                .findViewById(R.id.fsdxitemline_optionone).performClick();
        activity.findViewById(R.id.fsdx_ok).performClick();
        assertEquals(SimpleEvent.UserEventType.SendObjectUpdate, receiver.events.get(0).getCode());
        // The parents tab gives objecttype "1".
        assertEquals("1", ((Map<?, ?>) receiver.events.get(0).getMsg()).get("objecttype"));

        // A second screen is built with the same intent to try the person choice inside the
        // parents tab.
        FSDXActivity again = Robolectric.buildActivity(FSDXActivity.class, intent).setup().get();
        list(again, "zero");
        // That button opens the person picker, passes isupdate on and finishes this screen.
        again.getSupportFragmentManager().findFragmentByTag("zero").getView()
                .findViewById(R.id.fsdx_radiobtn_right_fragment).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(FSDXPersonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("isupdate"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void reopenedWithAnEarlierChoiceKeepsItOnItsTab() throws Exception {
        // An earlier choice with only the second class selected, built from JSON as the notice
        // form would hold it.
        ArrayList<ClassItem> earlier = new ArrayList<>();
        for (String json : new String[] {"{\"classcode\":\"c-1\",\"gradename\":\"一年级\",\"classname\":\"1班\"}",
                "{\"classcode\":\"c-2\",\"gradename\":\"一年级\",\"classname\":\"2班\",\"select\":true}"}) {
            earlier.add(new com.google.gson.Gson().fromJson(json, ClassItem.class));
        }
        // as the notice form reopens the picker for a choice of parents and students
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FSDXActivity.class)
                .putExtra("key", "3").putExtra("value", earlier).putExtra("isupdate", "-1");
        // key "3" opens on the right tab, tagged two, for parents plus students.
        FSDXActivity activity = Robolectric.buildActivity(FSDXActivity.class, intent).setup().get();
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.fsdx_radiobtn_right)).isChecked());
        ListView both = list(activity, "two");
        // The second row, at index headers plus one, is class 2 and shows the combined audience
        // label.
        assertEquals("一年级2班 家长+学生", ((android.widget.TextView) both.getAdapter()
                .getView(both.getHeaderViewsCount() + 1, null, both).findViewById(R.id.fsdxitemline_optionone)).getText().toString());
        activity.findViewById(R.id.fsdx_ok).performClick();

        Map<?, ?> choice = (Map<?, ?>) receiver.events.get(0).getMsg();
        assertEquals("3", choice.get("objecttype"));
        List<?> classes = (List<?>) choice.get("value");
        // The choice comes back unchanged: the first class is still unselected and the second
        // still selected.
        assertTrue(!((ClassItem) classes.get(0)).isSelect() && ((ClassItem) classes.get(1)).isSelect());
    }
}
