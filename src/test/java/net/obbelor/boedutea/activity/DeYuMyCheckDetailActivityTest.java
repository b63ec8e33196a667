/*
 * Tests the detail view of one submitted check. The screen is opened with a teacher, a class, an
 * item string and a record id, fetches the record by that id, and fills its fields and photo from
 * the record. The photo test builds a real PNG, encodes it as Base64, and checks the image view,
 * the full-screen viewer and the data handed to it. The other test shows the server's error
 * message.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.utils.DataHolder;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuMyCheckDetailActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Starts the rig before building the screen, because the record is requested during setup;
     * callers must register the answer before calling this.
     */
    private DeYuMyCheckDetailActivity open() {
        rig.start();
        // What a row of "my checks" sends when tapped.
        Intent intent = new Intent().putExtra("checkTeacher", "王芳").putExtra("ClassData", "高一3班")
                .putExtra("CheckItem", "卫生$地面").putExtra("recordId", 11);
        return Robolectric.buildActivity(DeYuMyCheckDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCheckWithItsPhoto() throws Exception {
        // An 8×8 PNG decodes into a real bitmap, so a drawable appears; NO_WRAP keeps the Base64
        // text on one line for the JSON string.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String photo = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        rig.server.answer("dygl/CheckSetting/getCheckRecord", DeYuRig.ok("{\"id\":11,\"classUuid\":\"c1\",\"checkItemId\":9,\"score\":\"-2\","
                + "\"memo\":\"地面有纸屑\",\"checkDate\":\"2020-10-13\",\"createTime\":\"2020-10-13 08:30:00\",\"imageData\":[\"" + photo + "\"]}"));
        final DeYuMyCheckDetailActivity activity = open();
        final TextView memo = (TextView) activity.findViewById(R.id.dy_submit_beizhu);
        DeYuRig.waitFor(() -> memo.getText().length() > 0);

        // The record id 11 is sent as the id parameter.
        assertEquals("11", rig.server.requests().get(0).params.get("id"));
        assertEquals("地面有纸屑", memo.getText().toString());
        assertEquals("王芳", ((TextView) activity.findViewById(R.id.dy_submit_tea)).getText().toString());
        assertEquals("卫生", ((TextView) activity.findViewById(R.id.dy_submit_item)).getText().toString());
        assertEquals("地面", ((TextView) activity.findViewById(R.id.dy_submit_desc)).getText().toString());
        assertEquals("-2", ((TextView) activity.findViewById(R.id.dy_submit_score)).getText().toString());
        // The date field shows the check date followed by its weekday in full-width brackets.
        assertEquals("2020-10-13 （ 星期二 ）", ((TextView) activity.findViewById(R.id.dy_submit_date)).getText().toString());
        ImageView first = (ImageView) activity.findViewById(R.id.advice_pic1);
        assertNotNull(first.getDrawable());

        first.performClick();
        assertEquals(PictureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The viewer gets the photo through DataHolder under the key CheckDetail, as the same
        // Base64 text.
        assertEquals(photo, DataHolder.getData("CheckDetail"));
    }

    @Test
    public void showsTheServersRefusal() throws Exception {
        // An answer with code 2000 and a msg: the test expects the msg itself to be toasted.
        rig.server.answer("dygl/CheckSetting/getCheckRecord", "{\"code\":\"2000\",\"msg\":\"记录不存在\"}");
        open();
        DeYuRig.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
