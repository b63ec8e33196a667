/*
 * Tests the marking entry screen, whose three spinners are filled in a chain from the marking
 * service. First come the tests, then the courses of the chosen test, then the question groups of
 * the chosen course. With one entry at each level the chain settles on T1, C1 and G1. The enter
 * button asks for the MarkingStatus of the group: an "OK" answer opens YueJuanActivity with the
 * group code, and any other text is toasted with nothing opened.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

/** 手机阅卷 (home menu): test, subject and question group come from the marking service; 进入阅卷 opens the marking screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CorPaperMainActivityTest {

    /**
     * The Tests and MarkingStatus answers are registered under their own full paths, which differ
     * in case from this prefix.
     */
    private static final String SVC = "OMS/service/mobile/MarkingService.svc/";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        rig.server.answer("OMS/Service/Mobile/MarkingService.svc/Tests", "[{\"key\":\"期中考试\",\"value\":\"T1\"}]")
                .answer(SVC + "Courses/T1", "[{\"key\":\"数学\",\"value\":\"C1\"}]")
                .answer(SVC + "QuestionGroups/C1", "[{\"key\":\"第13题\",\"value\":\"G1\"}]");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private CorPaperMainActivity openWithGroupChosen() throws Exception {
        // The mobile token is passed empty.
        Intent intent = new Intent().putExtra("mobiletoken", "");
        final CorPaperMainActivity activity = Robolectric.buildActivity(CorPaperMainActivity.class, intent).setup().get();
        final Spinner groups = (Spinner) activity.findViewById(R.id.test_spinner3);
        // Waits for the group adapter and for the group request itself, then separately for a
        // selection, which can come later than the adapter.
        MarkingRig.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1
                && rig.count("/" + SVC + "QuestionGroups/C1") > 0);
        MarkingRig.waitFor(() -> groups.getSelectedItem() != null);
        assertEquals("期中考试", ((Spinner) activity.findViewById(R.id.test_spinner1)).getSelectedItem());
        assertEquals("数学", ((Spinner) activity.findViewById(R.id.test_spinner2)).getSelectedItem());
        assertEquals("第13题", groups.getSelectedItem());
        return activity;
    }

    @Test
    public void choosesAGroupAndOpensTheMarkingScreen() throws Exception {
        rig.server.answer("OMS/Service/Mobile/MarkingService.svc/MarkingStatus/G1", "\"OK\"");
        CorPaperMainActivity activity = openWithGroupChosen();

        activity.findViewById(R.id.tyuejuan).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YueJuanActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("G1", opened.getStringExtra("questionGroupCode"));
        // The marking screen is expected to start with group code G1 and an empty studentCode.
        assertEquals("", opened.getStringExtra("studentCode"));
    }

    @Test
    public void aGroupThatIsNotOpenForMarkingShowsTheServersWord() throws Exception {
        CorPaperMainActivity activity = openWithGroupChosen();

        // The status answer is registered only now, after the screen is open. Its JSON string
        // becomes the toast text, and no activity starts.
        rig.server.answer("OMS/Service/Mobile/MarkingService.svc/MarkingStatus/G1", "\"本题组已暂停评卷\"");
        activity.findViewById(R.id.tyuejuan).performClick();
        assertEquals("本题组已暂停评卷", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
