/*
 * Checks the VIP purchase screen. The server answers with two products, and the test waits for the
 * grid to show both. It confirms that the request asked for product category 10, then picks the
 * second product and checks that the price and duration labels follow it. Last, it confirms that
 * OK starts VIPPayActivity with the chosen product as a serializable extra.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.vip.VIPProductItem;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OpenVipActivityTest {

    private GradesRig rig;

    @Before
    public void setUp() {
        rig = new GradesRig();
        // GradesRig.OK is prefixed to the body, so only the data array is written here; P12 at
        // index 1 is the product picked below.
        rig.server.answerCode("00010163", GradesRig.OK + "\"data\":["
                + "{\"productId\":\"P1\",\"productDesc\":\"一个月\",\"productPrice\":\"30\"},"
                + "{\"productId\":\"P12\",\"productDesc\":\"一年\",\"productPrice\":\"298\"}]}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void picksAProductAndGoesToPay() throws Exception {
        final OpenVipActivity activity = Robolectric.setupActivity(OpenVipActivity.class);
        final GridView grid = (GridView) activity.findViewById(R.id.openvip_time_bolck);
        GradesRig.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertTrue(rig.request("00010163").params.get("data").contains("\"productCategory\":\"10\""));

        // Position 1 and id 1 select the second product, P12; no row view is passed.
        grid.performItemClick(null, 1, 1);
        assertEquals("298", ((TextView) activity.findViewById(R.id.openvip_price)).getText().toString());
        assertEquals("一年", ((TextView) activity.findViewById(R.id.openvip_time)).getText().toString());

        activity.findViewById(R.id.openvip_ok_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VIPPayActivity.class.getName(), next.getComponent().getClassName());
        // The product travels as a whole serialized VIPProductItem, so its id is read back from
        // the extra rather than from a string.
        assertEquals("P12", ((VIPProductItem) next.getSerializableExtra("productItem")).getProductId());
    }
}
