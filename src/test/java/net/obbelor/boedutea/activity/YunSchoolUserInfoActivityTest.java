/*
 * Checks the user picker. On start it loads the campus user list with the approval token, and a
 * name keyword can narrow the list. A row tap finishes with code 100 and the user's name and uuid,
 * while a refused load shows the server's message as a toast. setUp points the cached YUN_URL at
 * the rig before any activity starts.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.OAUserListAdapter;
import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/** 申请人 list (approval filter of the OA screens): the campus users, the name search and the pick handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YunSchoolUserInfoActivityTest {

    private AccountRig rig;

    @Before
    public void setUp() {
        rig = new AccountRig();
        rig.start();
        UserInfoCache.getInstance().setYUN_URL(rig.base.replace("http://", "").replace("/", ""));
        UserInfoCache.getInstance().setApprovalToken("approval-tk");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void searchesAndHandsBackThePickedUser() throws Exception {
        rig.server.answer("bwfs/user/list", "{\"status\":200,\"data\":["
                + "{\"uuid\":\"u1\",\"realName\":\"王芳\"},{\"uuid\":\"u2\",\"realName\":\"李明\"}]}");
        YunSchoolUserInfoActivity activity = Robolectric.setupActivity(YunSchoolUserInfoActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.user_info_listtview);
        // Two users give three rows, so the adapter shows one row beyond the users.
        AccountRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("/bwfs/user/list", sent.path);
        // The token goes into the Authorization header as is, with no prefix.
        assertEquals("approval-tk", sent.headers.get("Authorization"));

        // An empty keyword only shows a toast and leaves the list as it was.
        activity.findViewById(R.id.btn_num_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.input_content)).setText("李");
        activity.findViewById(R.id.btn_num_search).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李明", ((OAUserListAdapter) list.getAdapter()).getData().get(0).getRealName());

        // Position 0 now maps into the filtered list, hence 李明 and u2; the click is sent with a
        // null view, so the handler has to work from the position alone.
        list.performItemClick(null, 0, 0);
        assertEquals(100, shadowOf(activity).getResultCode());
        Intent picked = shadowOf(activity).getResultIntent();
        assertEquals("李明", picked.getStringExtra("UserName"));
        assertEquals("u2", picked.getStringExtra("UserUUid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheServerMessageOnARefusal() throws Exception {
        rig.server.answer("bwfs/user/list", "{\"status\":401,\"message\":\"登录已过期\"}");
        Robolectric.setupActivity(YunSchoolUserInfoActivity.class);
        AccountRig.waitFor(() -> "登录已过期".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
