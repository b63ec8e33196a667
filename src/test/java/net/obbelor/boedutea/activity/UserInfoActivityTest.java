/*
 * Checks the personal info screen against a campus dictionary and a teacher record served by the
 * rig. setUp registers the duty and staff-type dictionaries, the record looked up by ID card, and
 * the answer to business code 00010154. It then fills UserInfoCache with the server host and the
 * user's fields. The screen shows cached fields at once and fills in duty and staff type once the
 * server answers. A gender change goes through a single-choice dialog.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/** 个人信息 (manifest): the cached user, the duty and staff type from the campus server, and the gender change. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserInfoActivityTest {

    private AccountRig rig;

    @Before
    public void setUp() {
        rig = new AccountRig();
        // The record's officiate 3 and staffType 1 are dictionary keys: 3 resolves in zw to 教研组长,
        // and 1 resolves in zgxl to 专任教师.
        rig.server.answer("bicp/api/bpms/querySysDict.action", "{\"status\":\"SUCCESS\",\"result\":{"
                + "\"zw\":[{\"dictKey\":\"2\",\"dictName\":\"年级组长\"},{\"dictKey\":\"3\",\"dictName\":\"教研组长\"}],"
                + "\"zgxl\":[{\"dictKey\":\"1\",\"dictName\":\"专任教师\"}]}}")
                .answer("bicp/api/bpms/queryTeaBaseInfoByidcard.action",
                        "{\"status\":\"SUCCESS\",\"result\":{\"officiate\":3,\"staffType\":1}}")
                .answerCode("00010154", "{\"resultCode\":\"S00001\",\"description\":\"修改成功\"}");
        rig.start();
        UserInfoCache cache = UserInfoCache.getInstance();
        // YUN_URL holds only the host part, so the scheme and every slash are stripped from the
        // rig's base address.
        cache.setYUN_URL(rig.base.replace("http://", "").replace("/", ""));
        cache.setUserName("张老师");
        // Sex 1 is shown with the userinfo_sexboy label; the change test moves it to 2.
        cache.setSex(1);
        cache.setTEACHERNO("320102198001011234");
        cache.setAccount("teacher01");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private static String content(UserInfoActivity activity, int item) {
        return ((TextView) activity.findViewById(item).findViewById(R.id.userinfoitem_content)).getText().toString();
    }

    @Test
    public void showsTheUserWithDutyAndStaffType() throws Exception {
        UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        assertEquals("张老师", content(activity, R.id.userinfo_name));
        assertEquals(activity.getString(R.string.userinfo_sexboy), content(activity, R.id.userinfo_sex));
        assertEquals("teacher01", content(activity, R.id.userinfo_account));
        assertEquals("13800000009", content(activity, R.id.userinfo_phone));
        // Waits on the staff type, which stays empty until the server's answers are applied.
        AccountRig.waitFor(() -> content(activity, R.id.userinfo_tea_type).length() > 0);
        assertEquals("教研组长", content(activity, R.id.userinfo_tea_zhiwu));
        assertEquals("专任教师", content(activity, R.id.userinfo_tea_type));
        // The dictionary query is request 0 and the teacher record is request 1, looked up with
        // the cached TEACHERNO as idCard.
        SchoolServer.Request info = rig.server.requests().get(1);
        assertEquals("/bicp/api/bpms/queryTeaBaseInfoByidcard.action", info.path);
        assertEquals("320102198001011234", info.params.get("idCard"));
    }

    @Test
    public void changesTheGender() throws Exception {
        UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        // Both startup requests are awaited first, so the gender update is recorded at index 2.
        AccountRig.waitFor(() -> rig.server.requests().size() == 2);
        activity.findViewById(R.id.userinfo_sex).performClick();
        Dialog window = ShadowDialog.getLatestDialog();
        ListView list = (ListView) window.findViewById(R.id.selectsingleitem_list);
        // Position 1 is the second choice, 女. The label changes at once, while the cached sex only
        // reaches 2 later and has to be waited on.
        list.performItemClick(null, 1, 1);
        assertEquals("女", content(activity, R.id.userinfo_sex));
        AccountRig.waitFor(() -> UserInfoCache.getInstance().getSex() == 2);
        SchoolServer.Request sent = rig.server.requests().get(2);
        assertEquals("00010154", sent.params.get("bussinessCode"));
        // The change is posted under business code 00010154, with sextype 2 inside the data JSON.
        assertTrue(sent.params.get("data"), sent.params.get("data").contains("\"sextype\":\"2\""));
    }
}
