package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HealthActivityTest {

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
        rig.server.answer("api/health/queryUserInfo", "{\"code\":\"0\",\"data\":{\"dayTime\":\"20220315\",\"weekday\":\"星期二\"}}")
                .answer("api/health/queryTeacherHealthState", "{\"code\":\"0\",\"data\":["
                        + "{\"id\":7,\"submitState\":1,\"healthColor\":3,\"temperature\":\"36.5\",\"remarks\":\"好\",\"isCheck\":1},"
                        + "{\"submitState\":0},{\"submitState\":0}]}");
        HealthActivity activity = Robolectric.setupActivity(HealthActivity.class);
        final TextView morning = (TextView) activity.findViewById(R.id.health_morining_remark);
        CampusRig.waitFor(() -> "已提交".equals(morning.getText().toString()));
        assertEquals("2022-03-15 星期二", ((TextView) activity.findViewById(R.id.textview_date)).getText().toString());
        assertEquals("未提交", ((TextView) activity.findViewById(R.id.health_afternoon_remark)).getText().toString());
        assertEquals("20220315", rig.last("/api/health/queryTeacherHealthState").params.get("dayTime"));

        activity.findViewById(R.id.morining_ly).performClick();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, check.getIntExtra("HealthTime", 0));
        HealthDetailActivity detail = Robolectric.buildActivity(HealthDetailActivity.class, check).setup().get();
        assertTrue(((RadioButton) detail.findViewById(R.id.health_code_yellow)).isChecked());
        assertEquals("36.5", ((EditText) detail.findViewById(R.id.temperature)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.hs_ly).getVisibility());
    }

    @Test
    public void checkNeedsATemperatureAndSendsTheForm() throws Exception {
        rig.server.answer("api/health/updateTeacherHealth", "{\"code\":\"0\",\"msg\":\"提交成功\"}");
        Intent intent = new Intent().putExtra("HealthTime", 2).putExtra("HealthDate", "20220315");
        HealthDetailActivity detail = Robolectric.buildActivity(HealthDetailActivity.class,
                intent.setClassName("net.obbelor.boedutea", HealthDetailActivity.class.getName())).setup().get();
        detail.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入温度", ShadowToast.getTextOfLatestToast());
        assertNull(rig.last("/api/health/updateTeacherHealth"));

        ((EditText) detail.findViewById(R.id.temperature)).setText("36.8");
        detail.findViewById(R.id.health_code_red).performClick();
        detail.findViewById(R.id.btn_publish).performClick();
        CampusRig.waitFor(detail::isFinishing);
        assertEquals("36.8", rig.last("/api/health/updateTeacherHealth").params.get("temperature"));
        assertEquals("4", rig.last("/api/health/updateTeacherHealth").params.get("healthColor"));
        assertEquals("2", rig.last("/api/health/updateTeacherHealth").params.get("time"));
    }
}
