/*
 * Robolectric tests of the teacher health check. The day screen loads the date and then the check
 * states for that date, and each row opens HealthDetailActivity, which validates the form and
 * posts it. Before building an activity, each test sets canned JSON answers on the CampusRig
 * server. It then waits on the main looper for the asynchronous replies and reads back the
 * parameters the app sent through rig.last.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.TeaHealthStateBean;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HealthActivityTest {

    /**
     * A new rig is created in setUp and stopped in tearDown, so each test works with its own
     * server.
     */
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
    public void dayShowsEachChecksStateAndOpensTheCheck() throws Exception {
        // The dayTime in the first answer must come back as the dayTime parameter of the state
        // query. The three state entries are read in order, and only the first is submitted, with
        // healthColor 3, temperature 36.5 and isCheck 1.
        rig.server.answer("api/health/queryUserInfo", "{\"code\":\"0\",\"data\":{\"dayTime\":\"20220315\",\"weekday\":\"星期二\"}}")
                .answer("api/health/queryTeacherHealthState", "{\"code\":\"0\",\"data\":["
                        + "{\"id\":7,\"submitState\":1,\"healthColor\":3,\"temperature\":\"36.5\",\"remarks\":\"好\",\"isCheck\":1},"
                        + "{\"submitState\":0},{\"submitState\":0}]}");
        HealthActivity activity = Robolectric.setupActivity(HealthActivity.class);
        final TextView morning = (TextView) activity.findViewById(R.id.health_morining_remark);
        // Once the morning text shows 已提交, the second reply has been applied, and the date and
        // afternoon checks below depend on that.
        CampusRig.waitFor(() -> "已提交".equals(morning.getText().toString()));
        // 20220315 comes back split as 2022-03-15, followed by the weekday from the reply.
        assertEquals("2022-03-15 星期二", ((TextView) activity.findViewById(R.id.textview_date)).getText().toString());
        // Entries with submitState 0 show 未提交.
        assertEquals("未提交", ((TextView) activity.findViewById(R.id.health_afternoon_remark)).getText().toString());
        assertEquals("20220315", rig.last("/api/health/queryTeacherHealthState").params.get("dayTime"));

        // Clicking the morning row starts the check with HealthTime 1. That started intent is then
        // used to build the detail screen the same way the app does.
        activity.findViewById(R.id.morining_ly).performClick();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, check.getIntExtra("HealthTime", 0));
        HealthDetailActivity detail = Robolectric.buildActivity(HealthDetailActivity.class, check).setup().get();
        // healthColor 3 of the first entry checks the yellow button, the temperature is filled in
        // from the entry, and isCheck 1 makes hs_ly visible.
        assertTrue(((RadioButton) detail.findViewById(R.id.health_code_yellow)).isChecked());
        assertEquals("36.5", ((EditText) detail.findViewById(R.id.temperature)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.hs_ly).getVisibility());
    }

    @Test
    public void checkNeedsATemperatureAndSendsTheForm() throws Exception {
        rig.server.answer("api/health/updateTeacherHealth", "{\"code\":\"0\",\"msg\":\"提交成功\"}");
        // There is no HealthList extra, so the form starts empty and the first publish click fails
        // the temperature check.
        Intent intent = new Intent().putExtra("HealthTime", 2).putExtra("HealthDate", "20220315");
        HealthDetailActivity detail = Robolectric.buildActivity(HealthDetailActivity.class,
                intent.setClassName("net.obbelor.boedutea", HealthDetailActivity.class.getName())).setup().get();
        detail.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入温度", ShadowToast.getTextOfLatestToast());
        // Null here means the blank temperature stopped the form before any request was made.
        assertNull(rig.last("/api/health/updateTeacherHealth"));

        ((EditText) detail.findViewById(R.id.temperature)).setText("36.8");
        // Red is expected to go out as healthColor 4, and the HealthTime extra 2 as time.
        detail.findViewById(R.id.health_code_red).performClick();
        detail.findViewById(R.id.btn_publish).performClick();
        // Finishing follows the code "0" reply, so once isFinishing holds, the update request has
        // been recorded.
        CampusRig.waitFor(detail::isFinishing);
        assertEquals("36.8", rig.last("/api/health/updateTeacherHealth").params.get("temperature"));
        assertEquals("4", rig.last("/api/health/updateTeacherHealth").params.get("healthColor"));
        assertEquals("2", rig.last("/api/health/updateTeacherHealth").params.get("time"));
    }

    @Test
    public void checkSendsTheRemarksAsTyped() throws Exception {
        rig.server.answer("api/health/updateTeacherHealth", "{\"code\":\"0\",\"msg\":\"提交成功\"}");
        Intent intent = new Intent().putExtra("HealthTime", 2).putExtra("HealthDate", "20220315");
        HealthDetailActivity detail = Robolectric.buildActivity(HealthDetailActivity.class,
                intent.setClassName("net.obbelor.boedutea", HealthDetailActivity.class.getName())).setup().get();
        ((EditText) detail.findViewById(R.id.temperature)).setText("36.8");
        ((EditText) detail.findViewById(R.id.composition_ask)).setText("咳嗽&头痛 #2");
        // & and # would split or cut an unencoded form, so getting the text back whole shows the
        // remarks are encoded.
        detail.findViewById(R.id.btn_publish).performClick();
        CampusRig.waitFor(detail::isFinishing);
        assertEquals("咳嗽&头痛 #2", rig.last("/api/health/updateTeacherHealth").params.get("remarks"));
        assertEquals("2", rig.last("/api/health/updateTeacherHealth").params.get("time"));
    }

    @Test
    public void checkSendsAPickedPictureAndTheSavedOnesKept() throws Exception {
        // Sets a Picasso singleton before the screen with the picture grid is built. A second call
        // in the same run throws IllegalStateException, which is caught.
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(
                    new com.squareup.picasso.Picasso.Builder(org.robolectric.RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this run
        }
        // Code "1" makes the send fail, so the screen stays open and the publish button must be
        // clickable again.
        rig.server.answer("api/health/updateTeacherHealth", "{\"code\":\"1\",\"msg\":\"失败\"}");
        // A saved check with id 9 and two stored pictures, passed in the HealthList extra the way
        // a day screen would.
        TeaHealthStateBean.DataBean saved = new com.google.gson.Gson().fromJson("{\"id\":9,\"submitState\":1,\"healthColor\":1,"
                + "\"temperature\":\"36.4\",\"isCheck\":0,\"picture\":\"p/a.png,p/b.png\"}", TeaHealthStateBean.DataBean.class);
        Intent intent = new Intent().setClassName("net.obbelor.boedutea", HealthDetailActivity.class.getName())
                .putExtra("HealthTime", 1).putExtra("HealthDate", "20220316")
                .putExtra("HealthList", new ArrayList<>(Collections.singletonList(saved)));
        HealthDetailActivity detail = Robolectric.buildActivity(HealthDetailActivity.class, intent).setup().get();
        GridView pictures = (GridView) detail.findViewById(R.id.pic_gridview);
        // Two saved pictures plus one add cell give 3.
        assertEquals(3, pictures.getAdapter().getCount());

        // Closing position 0 drops p/a.png, leaving p/b.png and the add cell. Position 1 is
        // therefore the add cell, and clicking it opens the album.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.image_close).performClick();
        pictures.getAdapter().getView(1, null, pictures).performClick();
        Intent album = shadowOf(detail).getNextStartedActivity();
        assertEquals(XCAlbumActivity.class.getName(), album.getComponent().getClassName());
        File photo = File.createTempFile("health", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8×8 PNG, so the picked path points at a decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()));
        // The album result lists the picked path under "select_result". The one new picture,
        // p/b.png and the add cell bring the count back to 3.
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(3, pictures.getAdapter().getCount());

        detail.findViewById(R.id.btn_publish).performClick();
        CampusRig.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.findViewById(R.id.btn_publish).isClickable());
        // Only the kept saved picture goes out as picture, and the saved entry's id 9 is sent
        // back. The picked photo travels as a multipart file whose name starts with IMG_.
        assertEquals("p/b.png", rig.last("/api/health/updateTeacherHealth").params.get("picture"));
        assertEquals("9", rig.last("/api/health/updateTeacherHealth").params.get("id"));
        assertTrue(rig.last("/api/health/updateTeacherHealth").body.contains("filename=\"IMG_"));
    }
}
