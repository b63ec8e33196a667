/*
 * Tests the registration screens' area and school pickers against a local SchoolServer run by
 * StartRig. area/find answers each level request in turn (province, city, district) with the
 * answer registered at the time. The school request (00010189) must then carry the codes of the
 * chosen entries. The first two tests reach LoginDetailInfoActivity, one from the login screen's
 * new-user link and one directly. The third uses LoginDetailActivity, whose region wheels need no
 * server. openTheAreas reopens the area dialog until the province answer has arrived.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.MyLinearLayout;

import schoolserver.SchoolServer;

/** 新用户注册: province, city and district lists from the server, then the school list of that area. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginDetailInfoActivityTest {

    private final StartRig rig = new StartRig();

    @Before
    public void setUp() {
        // Every area/find request gets this same single province, so all three levels resolve to
        // that entry. That is why the joined address repeats the name three times.
        rig.server.answerCode("00010020", "{\"resultCode\":\"S00001\",\"data\":[]}")
                .answer("area/find", "{\"code\":0,\"data\":[{\"code\":\"320000\",\"name\":\"江苏省\"}]}")
                .answerCode("00010189", "{\"resultCode\":\"S00001\",\"data\":[{\"schoolCode\":\"S001\",\"schoolName\":\"实验中学\"}]}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void choosesTheAreaThenAsksForItsSchools() throws Exception {
        Activity login = StartRig.pastSplash();
        login.findViewById(R.id.login_newuser).performClick();
        Activity detail = StartRig.next(LoginDetailInfoActivity.class);
        // Provinces are requested when the screen opens, so the dialog is useless until this
        // request has gone out.
        StartRig.waitFor(() -> rig.server.requests().stream().anyMatch(r -> r.path.equals("/area/find")));

        MyLinearLayout address = detail.findViewById(R.id.tea_address);
        openTheAreas(address);
        Dialog areas = ShadowDialog.getLatestDialog();
        ListView list = areas.findViewById(R.id.provice_listview);
        // Each click on row 0 loads the next level. A different adapter instance shows the next
        // level's answer has been bound. After two rounds the third click, on the district level,
        // ends the choice and joins the three names with commas.
        for (int level = 1; level <= 2; level++) {
            ListAdapter before = list.getAdapter();
            list.performItemClick(null, 0, 0);
            StartRig.waitFor(() -> list.getAdapter() != before);
        }
        list.performItemClick(null, 0, 0);
        assertEquals("江苏省,江苏省,江苏省", address.getData());

        detail.findViewById(R.id.tea_school).performClick();
        StartRig.waitFor(() -> rig.sent("00010189") != null);
        SchoolServer.Request schools = rig.sent("00010189");
        // The school list is fetched with GET. Its data JSON carries the province code, 320000,
        // taken from the chosen entry.
        assertEquals("GET", schools.method);
        assertTrue(schools.params.get("data"), schools.params.get("data").contains("\"provinceCode\":\"320000\""));
        // The school list opens in a new dialog, so the test waits for one other than the area
        // dialog that also holds the school view. Confirming then picks the only school.
        StartRig.waitFor(() -> ShadowDialog.getLatestDialog() != areas && ShadowDialog.getLatestDialog().findViewById(R.id.id_school) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_school).performClick();
        assertEquals("实验中学", ((MyLinearLayout) detail.findViewById(R.id.tea_school)).getData());
    }

    @Test
    public void aCityWithoutDistrictsIsAskedForByItsCode() throws Exception {
        Activity detail = Robolectric.setupActivity(LoginDetailInfoActivity.class);
        StartRig.waitFor(() -> rig.server.requests().stream().anyMatch(r -> r.path.equals("/area/find")));

        MyLinearLayout address = detail.findViewById(R.id.tea_address);
        openTheAreas(address);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.provice_listview);
        // Swapped after the provinces are bound, so only the city level gets this answer. The
        // empty answer below then serves the district level.
        rig.server.answer("area/find", "{\"code\":0,\"data\":[{\"code\":\"320100\",\"name\":\"南京市\"}]}");
        ListAdapter provinces = list.getAdapter();
        list.performItemClick(null, 0, 0);
        StartRig.waitFor(() -> list.getAdapter() != provinces);
        // the city has no districts: the choice ends at the city
        rig.server.answer("area/find", "{\"code\":0,\"data\":[]}");
        list.performItemClick(null, 0, 0);
        StartRig.waitFor(() -> "江苏省,南京市".equals(address.getData()));

        detail.findViewById(R.id.tea_school).performClick();
        StartRig.waitFor(() -> rig.sent("00010189") != null);
        String data = rig.sent("00010189").params.get("data");
        // Without a district, the request still carries cityCode 320100 and provinceCode 320000
        // from the chosen entries.
        assertTrue(data, data.contains("\"cityCode\":\"320100\"") && data.contains("\"provinceCode\":\"320000\""));
    }

    /** 教师注册 (LoginDetailActivity, which no screen of the app opens): the region wheels read province_data.xml. */
    @Test
    public void asksForTheSchoolsOfTheChosenProvinceAndCityByTheirCodes() throws Exception {
        Activity register = Robolectric.setupActivity(LoginDetailActivity.class);
        register.findViewById(R.id.tea_address).performClick();
        // Confirming without turning the wheels takes the first province, city and district, whose
        // codes the assertion below expects.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        register.findViewById(R.id.tea_school).performClick();
        StartRig.waitFor(() -> rig.sent("00010189") != null);
        String data = rig.sent("00010189").params.get("data");
        assertTrue(data, data.contains("\"provinceCode\":\"110000\"") && data.contains("\"cityCode\":\"110100\"")
                && data.contains("\"districtCode\":\"110101\""));
    }

    /** Opens the area dialog until it lists the loaded province. */
    private static void openTheAreas(MyLinearLayout address) throws Exception {
        // Each attempt opens the dialog. If the province list does not yet hold the one loaded
        // entry, the dialog is dismissed so attempts don't stack dialogs. The caller is left with
        // one open dialog that lists the province.
        StartRig.waitFor(() -> {
            address.performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            if (((ListView) shown.findViewById(R.id.provice_listview)).getAdapter().getCount() == 1) {
                return true;
            }
            shown.dismiss();
            return false;
        });
    }
}
