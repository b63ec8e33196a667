/*
 * Tests the create-album screen opened with class uuid c1. A filled name posts an insert request
 * and closes the screen with result code 101. An empty name is refused locally. A server answer
 * with code "1" shows its msg and keeps the screen open. The rig is started and the screen built
 * in setUp, so each test registers its answers before clicking.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
public class BJXCAddActivityTest {

    private AlbumRig rig;
    private BJXCAddActivity activity;

    @Before
    public void setUp() {
        rig = new AlbumRig().start();
        activity = Robolectric.buildActivity(BJXCAddActivity.class,
                new Intent().putExtra("classUUid", "c1")).setup().get();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void createsTheAlbumAndReturnsToTheList() throws Exception {
        rig.server.answer("api/albumImage/class/insertClassAlbum", "{\"code\":\"0\",\"msg\":\"新建成功\"}");
        ((EditText) activity.findViewById(R.id.album_name)).setText("运动会");
        ((EditText) activity.findViewById(R.id.album_about)).setText("秋季");
        activity.findViewById(R.id.btn_add).performClick();
        AlbumRig.waitFor(() -> activity.isFinishing());
        // The list screen is expected to receive result code 101. The POST carries the typed name,
        // and the class uuid goes under levelUuid.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("POST", rig.server.requests().get(0).method);
        assertEquals("运动会", rig.server.requests().get(0).params.get("name"));
        assertEquals("c1", rig.server.requests().get(0).params.get("levelUuid"));
    }

    @Test
    public void emptyNameIsRefusedAndAServerRefusalKeepsTheScreen() throws Exception {
        activity.findViewById(R.id.btn_add).performClick();
        assertEquals("相册名称不能为空", ShadowToast.getTextOfLatestToast());
        // The short sleep gives any wrongly sent request time to reach the server before the empty
        // check.
        Thread.sleep(200);
        assertTrue(rig.server.requests().isEmpty());

        rig.server.answer("api/albumImage/class/insertClassAlbum", "{\"code\":\"1\",\"msg\":\"相册已存在\"}");
        ((EditText) activity.findViewById(R.id.album_name)).setText("运动会");
        activity.findViewById(R.id.btn_add).performClick();
        AlbumRig.waitFor(() -> "相册已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }
}
