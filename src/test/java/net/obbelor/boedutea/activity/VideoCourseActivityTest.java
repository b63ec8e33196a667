/*
 * Checks the video category screen. Categories from the rig's server become list items, a tap
 * opens the video list for that category, and an empty reply is reported with a toast.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoCourseActivityTest {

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
    public void categoryOpensItsVideoList() throws Exception {
        rig.server.answer("api/xzglBaseInfo/queryVideoCategory", "{\"code\":\"0\",\"data\":["
                + "{\"uuid\":\"c1\",\"name\":\"安全教育\"},{\"uuid\":\"c2\",\"name\":\"家庭教育\"}]}");
        VideoCourseActivity activity = Robolectric.setupActivity(VideoCourseActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.video_course_listview);
        CampusRig.waitFor(() -> list.getAdapter() != null);
        // The adapter items are the category names themselves, in the order of the reply.
        assertEquals("家庭教育", list.getAdapter().getItem(1));

        // Position 1 is the second category, so the started intent must carry its uuid "c2" as the
        // first element of the CourseUUid list.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", ((List<?>) next.getSerializableExtra("CourseUUid")).get(0));
    }

    @Test
    public void noCategoriesSaysSo() throws Exception {
        rig.server.answer("api/xzglBaseInfo/queryVideoCategory", "{\"code\":\"0\",\"data\":[]}");
        Robolectric.setupActivity(VideoCourseActivity.class);
        // An empty data array is reported with this toast.
        CampusRig.waitFor(() -> "暂无视频".equals(ShadowToast.getTextOfLatestToast()));
    }
}
