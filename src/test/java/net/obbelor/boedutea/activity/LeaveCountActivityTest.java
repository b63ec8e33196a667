/*
 * Drives the leave-count screen under Robolectric against the stubbed server in OaRig. setUp
 * queues the own-total answer before starting the rig. The test switches to the personal view,
 * opens the month picker and confirms it, then waits for the fields to fill. confirmPicker takes
 * the latest dialog and hands its decor view to click, which searches it for the 确定 button. The
 * stub is replaced partway through, so a second confirmation shows the screen fetches again and
 * rebinds the new month's data.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import net.obbelor.boedutea.R;

/** 请假统计, 我的: the picked month's totals and kinds from the server; a second month replaces the first. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LeaveCountActivityTest {

    /**
     * A new rig is built in each setUp and stopped in tearDown, so no stubs or requests carry over
     * between tests.
     */
    private OaRig rig;

    @Before
    public void setUp() {
        rig = new OaRig();
        // timeSum 6 and dayNum 1 are the values the test later reads as 6小时 and 1天. The two
        // stuCount entries become the two children counted in group 0.
        rig.server.answer("bglm/mobile/api/total/own", "{\"result\":{\"timeSum\":\"6\",\"dayNum\":\"1\",\"countSum\":2,"
                + "\"stuCount\":[{\"name\":\"事假\",\"count\":\"1次\"},{\"name\":\"病假\",\"count\":\"1次\"}]}}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private static void confirmPicker() {
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.getWindow().getDecorView(), "确定");
    }

    /**
     * Searches depth first and stops at the first Button whose text matches, returning true up the
     * recursion. It returns false when no button in the tree matches, and confirmPicker ignores
     * that result.
     */
    private static boolean click(View view, String text) {
        // contentEquals compares the String against the CharSequence that getText returns, without
        // converting it to a String first.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsTheOwnCountOfThePickedMonth() throws Exception {
        LeaveCountActivity activity = Robolectric.setupActivity(LeaveCountActivity.class);
        activity.findViewById(R.id.count_my).performClick();
        // Runs any work the count_my click posted to the main looper before the picker is opened.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.count_click).performClick();
        confirmPicker();
        final TextView hours = (TextView) activity.findViewById(R.id.count_my_shichang);
        // The answer arrives asynchronously, so the test polls until the hours text appears before
        // making its other checks.
        OaRig.waitFor(() -> "6小时".contentEquals(hours.getText()));
        assertEquals("1天", ((TextView) activity.findViewById(R.id.count_my_tianshu)).getText().toString());
        // The own-total request carries the teacher code tea-1.
        assertEquals("tea-1", rig.last("/bglm/mobile/api/total/own").params.get("teaCode"));
        ExpandableListView kinds = (ExpandableListView) activity.findViewById(R.id.renshu_my_listview);
        // Group 0 has two children, one for each stuCount entry (事假 and 病假).
        assertEquals(2, kinds.getExpandableListAdapter().getChildrenCount(0));

        // Replaces the stub, so the next confirmation is answered with one kind and 3 hours.
        rig.server.answer("bglm/mobile/api/total/own", "{\"result\":{\"timeSum\":\"3\",\"dayNum\":\"0\",\"countSum\":1,"
                + "\"stuCount\":[{\"name\":\"公假\",\"count\":\"1次\"}]}}");
        activity.findViewById(R.id.count_click).performClick();
        confirmPicker();
        OaRig.waitFor(() -> "3小时".contentEquals(hours.getText()));
        // The count drops from 2 to 1, so the second result replaces the first list and is not
        // appended to it.
        assertEquals(1, kinds.getExpandableListAdapter().getChildrenCount(0));
    }
}
