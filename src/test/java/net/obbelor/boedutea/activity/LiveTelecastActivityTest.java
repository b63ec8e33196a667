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

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveTelecastActivityTest {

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
        CampusRig.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("org-1", rig.last("/zxzb/liveInfo/queryLiveListByUserUuid").params.get("schooleUuid"));

        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTelecastMainActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://live/b.flv", play.getStringExtra("Live_Url"));
        Robolectric.buildActivity(LiveTelecastMainActivity.class, play).setup();
    }

    @Test
    public void noStreamsSaysSo() throws Exception {
        rig.server.answer("zxzb/liveInfo/queryLiveListByUserUuid", "{\"code\":\"1\"}");
        Robolectric.setupActivity(LiveTelecastActivity.class);
        CampusRig.waitFor(() -> "当前暂无直播内容".equals(ShadowToast.getTextOfLatestToast()));
    }
}
