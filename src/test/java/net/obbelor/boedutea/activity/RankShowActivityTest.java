/*
 * Runs RankShowActivity against GradesRig's server, where three business codes chain: 00010143
 * lists a grade's classes, 00010144 lists a class's subjects, and 00010145 ranks the students in
 * one subject. Opened with a gradecode, the screen asks for the class list first; opened with a
 * classcode, it skips that step. The pager gets one page per subject. setUp scripts all three
 * answers before start, and a test may replace one before building the activity. Since page
 * requests can arrive in either order, ranking requests are found by the first subject's code.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RankShowActivityTest {

    /** Both subject pages ask for their ranking at once, in either order: the first page's request. */
    private static final String FIRST_SUBJECT = "\"subjectCode\":\"01\"";

    /**
     * A fresh rig per test, so each test's answer overrides stay within that test.
     */
    private GradesRig rig;

    @Before
    public void setUp() {
        rig = new GradesRig();
        // One class (C1) and two subjects (01 and 02), so a successful run yields two pager pages
        // and two ranking requests.
        rig.server.answerCode("00010143", GradesRig.OK + "\"data\":{\"mobileClassList\":["
                + "{\"gradeName\":\"七年级\",\"className\":\"1班\",\"classCode\":\"C1\"}]}}")
                .answerCode("00010144", GradesRig.OK + "\"data\":{\"mobileSubjectList\":["
                        + "{\"subjectCode\":\"01\",\"subjectName\":\"语文\"},{\"subjectCode\":\"02\",\"subjectName\":\"数学\"}]}}")
                .answerCode("00010145", GradesRig.OK + "\"data\":{\"mobileScoreRankList\":["
                        + "{\"stuId\":\"S1\",\"stuName\":\"张三\",\"subjectScore\":\"98\",\"gradeRank\":\"1\",\"classRank\":\"1\"}]}}");
        rig.start();
        // Records C1 with the head teacher T01; the subject request's flag check depends on this
        // entry.
        UserInfoCache.getInstance().setCLASSVALUE("[{\"classcode\":\"C1\",\"headteacher\":\"T01\"}]");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void ranksTheGradesFirstClassPerSubject() throws Exception {
        Intent intent = new Intent().putExtra("gradecode", "G7").putExtra("testcode", "E2").putExtra("flag", "1");
        final RankShowActivity activity = Robolectric.buildActivity(RankShowActivity.class, intent).setup().visible().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.single_rank_viewpager);
        // Waits for both the adapter and the first subject's ranking request, because the pager
        // can be set before the page requests are sent.
        GradesRig.waitFor(() -> pager.getAdapter() != null && rig.request("00010145", FIRST_SUBJECT) != null);

        // The label is gradeName directly followed by className, with no separator.
        assertEquals("七年级1班", ((TextView) activity.findViewById(R.id.single_rank_select_txt)).getText().toString());
        // Two subjects in the answer give two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // the head teacher of the class sees every subject ("-1")
        assertTrue(rig.request("00010144").params.get("data").contains("\"flag\":\"-1\""));
        SchoolServer.Request rank = rig.request("00010145", FIRST_SUBJECT);
        // The class chosen from the class list, C1, is the one the ranking asks about.
        assertTrue(rank.params.get("data"), rank.params.get("data").contains("\"classCode\":\"C1\""));
    }

    @Test
    public void aGradeWithoutClassesSaysSo() throws Exception {
        // Registered again before the activity is built, so this empty list is the answer the
        // screen gets in this test.
        rig.server.answerCode("00010143", GradesRig.OK + "\"data\":{\"mobileClassList\":[]}}");
        Intent intent = new Intent().putExtra("gradecode", "G8").putExtra("testcode", "E2").putExtra("flag", "1");
        final RankShowActivity activity = Robolectric.buildActivity(RankShowActivity.class, intent).setup().get();
        final TextView select = (TextView) activity.findViewById(R.id.single_rank_select_txt);
        // The select text stops being clickable once the screen knows there is no class, which is
        // the signal to stop waiting.
        GradesRig.waitFor(() -> !select.isClickable());

        assertEquals(activity.getString(R.string.zwbj), select.getText().toString());
        // With no class there is nothing to ask subjects for, so 00010144 is never sent.
        assertEquals(null, rig.request("00010144"));
    }

    @Test
    public void oneClassOpensItsSubjectsRanking() throws Exception {
        Intent intent = new Intent().putExtra("classcode", "C1").putExtra("testcode", "E2").putExtra("flag", "1");
        final RankShowActivity activity = Robolectric.buildActivity(RankShowActivity.class, intent).setup().visible().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.single_rank_viewpager);
        GradesRig.waitFor(() -> pager.getAdapter() != null && rig.request("00010145", FIRST_SUBJECT) != null);

        // A classcode in the intent skips the class list request altogether.
        assertEquals(null, rig.request("00010143"));
        assertEquals(2, pager.getAdapter().getCount());
        String rank = rig.request("00010145", FIRST_SUBJECT).params.get("data");
        assertTrue(rank, rank.contains("\"classCode\":\"C1\""));
    }

    @Test
    public void tappingTheClassBeforeTheListLoadsDoesNothing() throws Exception {
        // An error result means the class list never loads.
        rig.server.answerCode("00010143", "{\"resultCode\":\"E00001\"}");
        Intent intent = new Intent().putExtra("gradecode", "G7").putExtra("testcode", "E2").putExtra("flag", "1");
        final RankShowActivity activity = Robolectric.buildActivity(RankShowActivity.class, intent).setup().get();
        // Waits only until the class request has arrived, so the click below comes while no list
        // exists.
        GradesRig.waitFor(() -> rig.request("00010143") != null);

        activity.findViewById(R.id.single_rank_select_txt).performClick();
        // The early tap sends no subject request.
        assertEquals(null, rig.request("00010144"));
    }
}
