/*
 * Opens the video list with two category uuids and checks that the screen asks about each one in
 * order and merges the answers into one list. The same one-video reply answers every request, so
 * two categories give two rows.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoListActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        rig.server.answer("api/xzglBaseInfo/queryPushVideoByUuid",
                AlbumRig.ok("[{\"uuid\":\"v1\",\"name\":\"公开课\",\"url\":\"http://127.0.0.1/v1.mp4\"}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void asksEveryCategoryInTurnAndShowsAllVideos() throws Exception {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, new Intent()
                .putExtra("CourseUUid", new ArrayList<>(Arrays.asList("k1", "k2")))).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.video_listview);
        AlbumRig.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds a row whose android.R.id.text1 shows the video's name.
        assertEquals("公开课", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
        // The server keeps requests in arrival order, so index 0 and index 1 show that k1 was
        // asked before k2.
        assertEquals("k1", rig.server.requests().get(0).params.get("categoryUuid"));
        assertEquals("k2", rig.server.requests().get(1).params.get("categoryUuid"));
        // The uuid is a value this test never sets, and it is sent with each category request.
        assertEquals("t1", rig.server.requests().get(1).params.get("uuid"));
    }
}
