/*
 * Drives the notice editing screen under Robolectric against a local stub server that answers the
 * save call with a refusal. It checks that an empty text never reaches the server and that a
 * refused save leaves the screen open.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuNotifiesBean;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuNotifyEditActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // Code "2000" with a message is the answer the screen treats as a refusal: it shows the
        // message as a toast and does not finish, as the last steps check.
        rig.server.answer("dygl/CheckSetting/saveNotify", "{\"code\":\"2000\",\"msg\":\"通知已过期\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void asksForTextAndStaysOpenWhenRefused() throws Exception {
        // The screen reads the notice from the "Notify" extra, so a bean with an id, content and
        // creation time is built from JSON.
        DeYuNotifiesBean.DataBean notice = new Gson().fromJson("{\"id\":3,\"content\":\"周五大扫除\",\"createTime\":\"2020-10-09 08:30:00\"}",
                DeYuNotifiesBean.DataBean.class);
        final DeYuNotifyEditActivity activity = Robolectric.buildActivity(DeYuNotifyEditActivity.class,
                new Intent().putExtra("Notify", notice)).setup().get();
        ((EditText) activity.findViewById(R.id.deyu_notify)).setText("");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        // Null here proves the empty-text check stops before any request is made.
        assertNull(rig.request("saveNotify"));

        ((EditText) activity.findViewById(R.id.deyu_notify)).setText("周一升旗");
        activity.findViewById(R.id.btn_confirm).performClick();
        DeYuRig.waitFor(() -> "通知已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Still open after the refusal; the summary screen, by contrast, finishes on code "0".
        assertFalse(activity.isFinishing());
    }
}
