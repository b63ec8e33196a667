/*
 * Tests the salary screens. The password screen compares the typed password with the value the
 * login stores encrypted in preferences. It toasts for an empty or wrong entry and starts
 * SalaryDetailActivity only on a match. The detail screen first asks for the month's header names
 * and then for the amounts, and it lists only the headers that have an amount. An empty header
 * list toasts and skips the amount request. Picking another year and month in the dialog queries
 * again with that yearMonth and retitles the screen.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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
        // The password is stored only after setup, so the test relies on the screen reading
        // preferences when the button is clicked.
        SalaryActivity activity = Robolectric.setupActivity(SalaryActivity.class);
        // as the login leaves it
        PreferencesUtils.putString(activity, DES3Secret.encryptMode("_password"), DES3Secret.encryptMode("pw123"));
        // The phone number comes from the user the rig sets up.
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.salary_phone)).getText().toString());

        activity.findViewById(R.id.btn_intent).performClick();
        // An empty field is refused before any comparison.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.salary_psd)).setText("wrong");
        activity.findViewById(R.id.btn_intent).performClick();
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong password starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.salary_psd)).setText("pw123");
        activity.findViewById(R.id.btn_intent).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalaryDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void detailShowsTheHeadersTheServerHasAmountsFor() throws Exception {
        // Three headers but amounts for only two, each amount in its own single-key object, so the
        // list shows just those two.
        rig.server.answer("api/salaryInfo/getSalaryInfoHeader", "{\"code\":\"0\",\"data\":[\"基本工资\",\"绩效\",\"补贴\"]}")
                .answer("api/salaryInfo/querySalaryInfo", "{\"code\":\"0\",\"data\":[{\"基本工资\":\"3000\"},{\"绩效\":\"800\"}]}");
        final SalaryDetailActivity activity = Robolectric.setupActivity(SalaryDetailActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.salary_listview);
        CampusRig.waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        TextView key = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.salary_key);
        TextView value = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.salary_value);
        // Each row shows the header followed by a colon and the amount followed by 元.
        assertEquals("绩效:", key.getText().toString());
        assertEquals("800元", value.getText().toString());
        // tea-1 is the rig's user id; the header and amount requests must ask for the same month.
        assertEquals("tea-1", rig.last("/api/salaryInfo/querySalaryInfo").params.get("userUuid"));
        assertEquals(rig.last("/api/salaryInfo/getSalaryInfoHeader").params.get("yearMonth"),
                rig.last("/api/salaryInfo/querySalaryInfo").params.get("yearMonth"));
    }

    @Test
    public void monthWithoutSheetSaysSo() throws Exception {
        // An empty header array ends the flow before any amount request.
        rig.server.answer("api/salaryInfo/getSalaryInfoHeader", "{\"code\":\"0\",\"data\":[]}");
        Robolectric.setupActivity(SalaryDetailActivity.class);
        CampusRig.waitFor(() -> "该月份暂无工资信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(rig.last("/api/salaryInfo/querySalaryInfo"));
    }

    @Test
    public void monthChosenInThePickerIsQueried() throws Exception {
        rig.server.answer("api/salaryInfo/getSalaryInfoHeader", "{\"code\":\"0\",\"data\":[\"基本工资\"]}")
                .answer("api/salaryInfo/querySalaryInfo", "{\"code\":\"0\",\"data\":[{\"基本工资\":\"3100\"}]}");
        final SalaryDetailActivity activity = Robolectric.setupActivity(SalaryDetailActivity.class);
        final TextView month = (TextView) activity.findViewById(R.id.current_mouth);
        // The title is awaited so the first load is done before the picker opens.
        CampusRig.waitFor(() -> month.getText().toString().endsWith("工资单"));

        activity.findViewById(R.id.common_rightaction).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        // Views are searched depth-first. The first NumberPicker is taken as the year wheel and
        // any later one as the month wheel, and the confirm button is found by its 确定 text.
        NumberPicker year = null, monthWheel = null;
        Button confirm = null;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                if (year == null) year = (NumberPicker) v; else monthWheel = (NumberPicker) v;
            } else if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) {
                confirm = (Button) v;
            }
        }
        // NumberPicker.setValue does not notify the change listener, so the listener is called
        // directly with the old and new values.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), 2021);
        shadowOf(monthWheel).getOnValueChangeListener().onValueChange(monthWheel, monthWheel.getValue(), 6);
        confirm.performClick();
        // Month 6 is zero-padded to two digits, both in the title and in the yearMonth parameter.
        CampusRig.waitFor(() -> "王老师老师2021-06工资单".equals(month.getText().toString()));
        assertEquals("2021-06", rig.last("/api/salaryInfo/querySalaryInfo").params.get("yearMonth"));
    }

    /**
     * Adds the view and then, recursively, each child in index order, so parents come before their
     * children.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
