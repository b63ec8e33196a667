/*
 * Tests the teacher evaluation home screen against a stub server answering teacherIndex.action. An
 * open activity shows its first template and starts part one, which loads its first page from
 * showClassStyle.action. A finished activity, or one without an activity uuid, hides the start
 * button, and the latter also shows a toast. Each test registers its answers before rig.start,
 * except the second screen in the last test, whose new answer replaces the earlier one while the
 * server runs.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EvaluationMainActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Builds the teacherIndex reply with one template, id 3, of four pages. Only isFinish 1 with a
     * non-empty activityuuid offers a start in these tests.
     */
    private static String home(int isFinish, String activityuuid) {
        return "{\"status\":\"SUCCESS\",\"result\":{\"isFinish\":" + isFinish + ",\"activityuuid\":\"" + activityuuid + "\","
                + "\"title\":\"2020学年评教\",\"evalutationPart\":3,\"evalutationPartPage\":0,"
                + "\"templateVOList\":[{\"id\":3,\"templateName\":\"班级风貌\",\"totalCountPage\":4}]}}";
    }

    @Test
    public void showsTheOpenEvaluationAndStartsItsFirstPart() throws Exception {
        rig.server.answer("bets/api/bets/teacherIndex.action", home(1, "act1"))
                .answer("bets/api/bets/showClassStyle.action", "{\"status\":\"SUCCESS\",\"result\":{\"title\":\"班级风貌评价\","
                        + "\"topTitle\":\"班级风貌\",\"dimensionName\":\"纪律\",\"dimensionStandard\":\"课堂纪律良好\",\"currentIndex\":1,"
                        + "\"totalCount\":4,\"templateType\":3,\"elementuuid\":\"e1\"}}");
        rig.start();
        final EvaluationMainActivity main = Robolectric.buildActivity(EvaluationMainActivity.class).setup().get();
        final TextView first = (TextView) main.findViewById(R.id.tv_first_type);
        AlbumRig.waitFor(() -> "班级风貌".equals(first.getText().toString()));
        // The home request carries the organisation and teacher ids, which are pinned here to o1
        // and t1.
        assertEquals("o1", rig.server.requests().get(0).params.get("orgUuid"));
        assertEquals("t1", rig.server.requests().get(0).params.get("teacherUuid"));

        main.findViewById(R.id.bt_next).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EvaluationPartOneActivity.class.getName(), next.getComponent().getClassName());
        // partId is 3, which matches both the reply's evalutationPart and the template id.
        assertEquals(3, next.getIntExtra("partId", 0));

        // The intent captured from the home screen is replayed, so part one gets exactly the
        // extras the home screen set.
        final EvaluationPartOneActivity part = Robolectric.buildActivity(EvaluationPartOneActivity.class, next).setup().get();
        final TextView title = (TextView) part.findViewById(R.id.tv_title);
        AlbumRig.waitFor(() -> "班级风貌评价".equals(title.getText().toString()));
        // The first page is requested as currentIndex "1", while the reply's evalutationPartPage
        // was 0.
        assertEquals("1", rig.last("/bets/api/bets/showClassStyle.action").params.get("currentIndex"));
    }

    @Test
    public void finishedOrClosedEvaluationOffersNoStart() throws Exception {
        rig.server.answer("bets/api/bets/teacherIndex.action", home(0, "act1"));
        rig.start();
        EvaluationMainActivity done = Robolectric.buildActivity(EvaluationMainActivity.class).setup().get();
        final TextView welcome = (TextView) done.findViewById(R.id.tv_welcome_title);
        // isFinish 0 switches the welcome title to the finished text and hides the start button.
        AlbumRig.waitFor(() -> "评教已完成".equals(welcome.getText().toString()));
        assertEquals(View.GONE, done.findViewById(R.id.bt_next).getVisibility());

        rig.server.answer("bets/api/bets/teacherIndex.action", home(1, ""));
        final EvaluationMainActivity closed = Robolectric.buildActivity(EvaluationMainActivity.class).setup().get();
        // isFinish 1 with an empty uuid also hides the button, and a toast says the activity is
        // not open.
        AlbumRig.waitFor(() -> closed.findViewById(R.id.bt_next).getVisibility() == View.GONE);
        assertEquals("评教活动未开启", ShadowToast.getTextOfLatestToast());
    }
}
