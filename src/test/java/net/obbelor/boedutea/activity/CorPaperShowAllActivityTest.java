/*
 * A single test shows that the standard-answer screen toasts "暂无答案" when its request to the
 * marking service gets no reply.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 标准答案 (the marking menu): the question group's standard answer is asked for from the marking service. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CorPaperShowAllActivityTest {

    @Test
    public void anUnreachableMarkingServiceShowsNoAnswer() throws Exception {
        // The rig is started and stopped at once, so no server is listening when the screen sends
        // its request.
        MarkingRig rig = new MarkingRig().start();
        rig.stop();
        Intent intent = new Intent().putExtra("questionGroupCode", "G1").putExtra("token", "tk");
        Robolectric.buildActivity(CorPaperShowAllActivity.class, intent).setup();
        // The toast is the only visible outcome, so the test waits on it.
        MarkingRig.waitFor(() -> "暂无答案".equals(ShadowToast.getTextOfLatestToast()));
    }
}
