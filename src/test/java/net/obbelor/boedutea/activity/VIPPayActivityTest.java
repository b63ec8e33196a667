/*
 * Opens the membership payment screen with a product in its intent, then checks the order requests
 * and how a payment result decides membership. setUp answers both coded order requests, clears the
 * member flag and waits until the control holds its order. The test reads private fields by
 * reflection because it has no other view of them. payClientAnswers feeds a raw payment result
 * straight into the control's handler, so success and failure can be judged without a payment
 * client.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.VIPPayControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.vip.VIPProductItem;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VIPPayActivityTest {

    private GradesRig rig;
    private VIPPayActivity activity;

    @Before
    public void setUp() throws Exception {
        rig = new GradesRig();
        // GradesRig.OK leaves the JSON object open, so each reply adds its own data field and
        // closes both braces itself.
        rig.server.answerCode("00010161", GradesRig.OK + "\"data\":{\"orderId\":\"O-9\"}}")
                .answerCode("00010162", GradesRig.OK + "\"data\":{\"partner\":\"p\",\"total_fee\":\"298\"}}");
        rig.start();
        // The flag is cleared first so that a member flag left over from an earlier test cannot
        // pass the assertions.
        UserInfoCache.getInstance().setMEMBER(false);
        VIPProductItem product = new VIPProductItem();
        product.setProductId("P12");
        product.setProductDesc("一年");
        product.setProductPrice("298");
        activity = Robolectric.buildActivity(VIPPayActivity.class,
                new Intent().putExtra("productItem", product)).setup().get();
        // The tests check both coded requests right after this wait, so they rely on vipPayOrder
        // being set only once the order chain has run.
        GradesRig.waitFor(() -> field(VIPPayControl.class, "vipPayOrder", control()) != null);
    }

    private Object control() throws Exception {
        return field(VIPPayActivity.class, "mControl", activity);
    }

    private static Object field(Class<?> type, String name, Object owner) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The payment client's answer, as the handler of the pay screen receives it. */
    private void payClientAnswers(String raw) throws Exception {
        Handler h = (Handler) field(VIPPayControl.class, "mHandler", control());
        // The message uses what 1 with the raw string as obj. Idling the main looper runs
        // handleMessage before the caller asserts.
        h.sendMessage(Message.obtain(h, 1, raw));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ordersTheProductAndStaysUnpaid() throws Exception {
        // The screen shows the product description with a suffix added, so "一年" becomes "一年套餐".
        assertEquals("一年套餐", ((TextView) activity.findViewById(R.id.vip_pay_des)).getText().toString());
        assertTrue(rig.request("00010161").params.get("data").contains("\"productId\":\"P12\""));
        assertTrue(rig.request("00010162").params.get("data").contains("\"orderId\":\"O-9\""));

        activity.findViewById(R.id.vip_pay).performClick();
        // The sleep and the idle give any reply to the click time to land. After that the user
        // must still not be a member and the screen must still be open.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertFalse(UserInfoCache.getInstance().isMEMBER());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyASuccessfulPaymentMakesAMember() throws Exception {
        payClientAnswers("resultStatus={4000};memo={};result={}");
        assertFalse(UserInfoCache.getInstance().isMEMBER());

        // Only status 9000 sets the member flag and finishes the screen. Status 4000 changed
        // neither.
        payClientAnswers("resultStatus={9000};memo={};result={ok}");
        assertTrue(UserInfoCache.getInstance().isMEMBER());
        assertTrue(activity.isFinishing());
    }
}
