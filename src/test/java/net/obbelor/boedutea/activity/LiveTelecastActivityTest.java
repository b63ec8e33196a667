/*
 * Covers the live-stream list and the player it opens. The list test queues two streams and waits
 * for the adapter. It then checks the request's school id and clicks the second row. The intent it
 * starts must carry that row's playUrlFlv under Live_Url, and the player is built from that same
 * intent. A reply with code "1" must produce the no-content toast. The player test drives the
 * overlays directly: a tap on the video shows the controls for the current mode, the pause button
 * swaps its drawable on each press, and the right-hand controls hide again once the looper is
 * advanced 3 seconds.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveTelecastActivityTest {

    /**
     * Each test gets a new started CampusRig, which holds the stub server that the list request
     * goes to.
     */
    private CampusRig rig;

    @Before
    public void setUp() {
        rig = new CampusRig().start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsTheSchoolsStreamsAndPlaysTheChosenOne() throws Exception {
        rig.server.answer("zxzb/liveInfo/queryLiveListByUserUuid", "{\"code\":\"0\",\"data\":["
                + "{\"liveName\":\"开学典礼\",\"playUrlFlv\":\"http://live/a.flv\"},"
                + "{\"liveName\":\"公开课\",\"playUrlFlv\":\"http://live/b.flv\"}]}");
        LiveTelecastActivity activity = Robolectric.setupActivity(LiveTelecastActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.live_telecast_listview);
        // The adapter stays null until the answer is bound, so the test waits for it to appear
        // before counting rows.
        CampusRig.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The list request sends the school id org-1 under the parameter name schooleUuid.
        assertEquals("org-1", rig.last("/zxzb/liveInfo/queryLiveListByUserUuid").params.get("schooleUuid"));

        // Position 1 with id 1 selects the second stream, so the started intent must carry b.flv
        // rather than a.flv.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTelecastMainActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://live/b.flv", play.getStringExtra("Live_Url"));
        // Builds the player from the exact intent the list started, so it opens with the chosen
        // url.
        Robolectric.buildActivity(LiveTelecastMainActivity.class, play).setup();
    }

    @Test
    public void noStreamsSaysSo() throws Exception {
        // Code "1" with no data array is the empty case, and it is shown only as a toast.
        rig.server.answer("zxzb/liveInfo/queryLiveListByUserUuid", "{\"code\":\"1\"}");
        Robolectric.setupActivity(LiveTelecastActivity.class);
        CampusRig.waitFor(() -> "当前暂无直播内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playerOverlaysPauseAndTurnTheVideo() {
        Intent intent = new Intent().setClassName("net.obbelor.boedutea", LiveTelecastMainActivity.class.getName())
                .putExtra("Live_Url", "http://live/a.flv");
        ActivityController<LiveTelecastMainActivity> controller =
                Robolectric.buildActivity(LiveTelecastMainActivity.class, intent).setup();
        LiveTelecastMainActivity player = controller.get();
        // The pause overlay starts hidden.
        assertEquals(View.GONE, player.findViewById(R.id.brocast_ly).getVisibility());

        // In the first mode, a tap shows brocast_ly and leaves right_ly hidden.
        player.findViewById(R.id.video_view).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.brocast_ly).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.right_ly).getVisibility());
        // Each press toggles the background: the first press sets vedio_start and the second press
        // sets vedio_stop again.
        player.findViewById(R.id.view_brocast).performClick();
        assertEquals(R.drawable.vedio_start, shadowOf(player.findViewById(R.id.view_brocast).getBackground()).getCreatedFromResId());
        player.findViewById(R.id.view_brocast).performClick();
        assertEquals(R.drawable.vedio_stop, shadowOf(player.findViewById(R.id.view_brocast).getBackground()).getCreatedFromResId());

        // view_screen hides brocast_ly and switches modes, so later taps show right_ly instead of
        // brocast_ly.
        player.findViewById(R.id.view_screen).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.brocast_ly).getVisibility());
        player.findViewById(R.id.video_view).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.right_ly).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.brocast_ly).getVisibility());
        // Advancing the main looper 3 seconds runs the delayed hide of right_ly.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, player.findViewById(R.id.right_ly).getVisibility());

        // right__screen sets the video_big background, and after it a tap shows back_ly.
        player.findViewById(R.id.right__screen).performClick();
        assertEquals(R.drawable.video_big, shadowOf(player.findViewById(R.id.right__screen).getBackground()).getCreatedFromResId());
        player.findViewById(R.id.video_view).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.back_ly).getVisibility());
        // Drives the player through pause, stop and destroy, so its teardown runs inside the test.
        controller.pause().stop().destroy();
    }
}
