package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 回评: the screen has no layout and no work of its own; nothing opens it but the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HuiPingActivityTest {

    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void opensAsAnEmptyFrameAndAsksForNothing() {
        // The rig is started even though nothing should be asked for. The app then has URLs to
        // use, and the server can count its requests.
        rig.start();
        HuiPingActivity activity = Robolectric.setupActivity(HuiPingActivity.class);
        assertFalse(activity.isFinishing());
        // Any request here would mean the screen did work of its own.
        assertEquals(0, rig.server.requests().size());
    }
}
