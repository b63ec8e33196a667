/*
 * Opens the chat picture screen with a URL on the rig's own server under activity_params1, and
 * checks that the screen fetches that picture with a GET.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A chat picture (nothing in the app opens it; the manifest lists it): a remote one is fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatImageActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig().start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void fetchesTheRemotePicture() throws Exception {
        String base = rig.base();
        Robolectric.buildActivity(ChatImageActivity.class, new Intent()
                .putExtra("activity_params1", base + "chat/7.jpg")).setup();
        // The picture loads asynchronously, so the test waits until the rig has logged a request
        // for that path.
        AlbumRig.waitFor(() -> rig.last("/chat/7.jpg") != null);
        assertEquals("GET", rig.last("/chat/7.jpg").method);
    }
}
