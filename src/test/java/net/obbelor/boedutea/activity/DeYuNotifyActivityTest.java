/*
 * Tests the notice-sending screen. A filled notice is sent as the content parameter, a success
 * toast shows and the screen closes; an empty notice only prompts and sends nothing. setUp answers
 * addNotify with a success wrapper whose data is null.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class DeYuNotifyActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        rig.server.answer("dygl/CheckSetting/addNotify", DeYuRig.ok("null"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void sendsTheNoticeAndCloses() throws Exception {
        final DeYuNotifyActivity activity = Robolectric.buildActivity(DeYuNotifyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.deyu_notify)).setText("明天升旗");
        activity.findViewById(R.id.repaly_btn).performClick();
        // The request is checked only after the screen closes, which happens after the server has
        // answered.
        DeYuRig.waitFor(activity::isFinishing);
        assertEquals("明天升旗", rig.server.requests().get(0).params.get("content"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNoticeIsNotSent() {
        final DeYuNotifyActivity activity = Robolectric.buildActivity(DeYuNotifyActivity.class).setup().get();
        activity.findViewById(R.id.repaly_btn).performClick();
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        // Not a single request reaches the server.
        assertTrue(rig.server.requests().isEmpty());
    }
}
