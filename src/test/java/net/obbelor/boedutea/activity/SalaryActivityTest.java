package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import miky.android.common.util.PreferencesUtils;
import net.obbelor.boedutea.R;
import net.obbelor.boedutea.function.secret.DES3Secret;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SalaryActivityTest {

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
    public void passwordCheckGuardsTheSalarySheet() {
        SalaryActivity activity = Robolectric.setupActivity(SalaryActivity.class);
        // as the login leaves it
        PreferencesUtils.putString(activity, DES3Secret.encryptMode("_password"), DES3Secret.encryptMode("pw123"));
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.salary_phone)).getText().toString());

        activity.findViewById(R.id.btn_intent).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.salary_psd)).setText("wrong");
        activity.findViewById(R.id.btn_intent).performClick();
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.salary_psd)).setText("pw123");
        activity.findViewById(R.id.btn_intent).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalaryDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void detailShowsTheHeadersTheServerHasAmountsFor() throws Exception {
        rig.server.answer("api/salaryInfo/getSalaryInfoHeader", "{\"code\":\"0\",\"data\":[\"基本工资\",\"绩效\",\"补贴\"]}")
                .answer("api/salaryInfo/querySalaryInfo", "{\"code\":\"0\",\"data\":[{\"基本工资\":\"3000\"},{\"绩效\":\"800\"}]}");
        final SalaryDetailActivity activity = Robolectric.setupActivity(SalaryDetailActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.salary_listview);
        CampusRig.waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        TextView key = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.salary_key);
        TextView value = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.salary_value);
        assertEquals("绩效:", key.getText().toString());
        assertEquals("800元", value.getText().toString());
        assertEquals("tea-1", rig.last("/api/salaryInfo/querySalaryInfo").params.get("userUuid"));
        assertEquals(rig.last("/api/salaryInfo/getSalaryInfoHeader").params.get("yearMonth"),
                rig.last("/api/salaryInfo/querySalaryInfo").params.get("yearMonth"));
    }

    @Test
    public void monthWithoutSheetSaysSo() throws Exception {
        rig.server.answer("api/salaryInfo/getSalaryInfoHeader", "{\"code\":\"0\",\"data\":[]}");
        Robolectric.setupActivity(SalaryDetailActivity.class);
        CampusRig.waitFor(() -> "该月份暂无工资信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(rig.last("/api/salaryInfo/querySalaryInfo"));
    }
}
