/*
 * Tests the group member screen, started with group id g1 as activity_params. Each test first
 * stores a local group g1. The detail answer then fills the member grid and the server's group
 * name. The logged-in id decides the leave button: the creator L1 gets dismiss-and-leave, anyone
 * else delete-and-leave. When the creator confirms, a second request carries the user's chat
 * account and the group id; a member who cancels sends nothing more. When the local group is gone
 * and the server answers with an error, the screen toasts and finishes with an empty name.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

/** Nothing in the app opens this screen: it is started as the manifest allows, with the group id its code reads. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShowGroupManagerMemberActivityTest {

    /**
     * The creator L1 is compared with the logged-in id each test sets, and the first member's
     * chatId matches the account set in setUp.
     */
    private static final String DETAIL = "{\"resultCode\":\"S00001\",\"data\":{\"mobileChatGroupAndMembers\":{"
            + "\"chatGroupName\":\"语文教研\",\"comment\":\"每周一教研\",\"creater\":\"L1\",\"chatGroupUserCount\":2,"
            + "\"mobileChatGroupMemberList\":[{\"chatId\":\"hx1\",\"realName\":\"王老师\"},{\"chatId\":\"hx2\",\"realName\":\"李老师\"}]}}}";

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        // hx1 is the current user's chat account, which the dismiss request must carry.
        UserInfoCache.getInstance().setHXAccount("hx1");
    }

    @After
    public void tearDown() {
        // The local group is deleted after each test, so the next test starts from the group it
        // stores itself.
        EMGroupManager.getInstance().deleteLocalGroup("g1");
        rig.stop();
    }

    /**
     * The screen reads the group id from the activity_params extra.
     */
    private ShowGroupManagerMemberActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGroupManagerMemberActivity.class)
                .putExtra("activity_params", "g1");
        return Robolectric.buildActivity(ShowGroupManagerMemberActivity.class, intent).setup().get();
    }

    /**
     * The local name 教研群 differs from the server's 语文教研, so the assertions can tell which source
     * each label uses.
     */
    private static void localGroup() {
        EMGroup group = new EMGroup("g1");
        group.setGroupName("教研群");
        EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
    }

    @Test
    public void showsTheMembersAndTheCreatorDismissesTheGroup() throws Exception {
        localGroup();
        rig.server.answerCode("00010135", DETAIL).answerCode("00010130", "{\"resultCode\":\"S00001\"}");
        rig.start();
        // L1 matches the creator in DETAIL, so this user gets the dismiss button.
        UserInfoCache.getInstance().setLOGINID("L1");
        final ShowGroupManagerMemberActivity screen = start();
        assertEquals("教研群", ((TextView) screen.findViewById(R.id.group_manage_add_show_name)).getText().toString());
        final GridView members = (GridView) screen.findViewById(R.id.group_manage_add_photos);
        AlbumRig.waitFor(() -> members.getAdapter().getCount() == 2);
        // Request 0 is the detail request, and it carries the group id.
        assertTrue(rig.server.requests().get(0).params.get("data").contains("g1"));
        assertEquals("语文教研", ((TextView) screen.findViewById(R.id.group_manage_add_name)).getText().toString());
        Button leave = (Button) screen.findViewById(R.id.group_manage_add_canel_btn);
        assertEquals("解散并退出", leave.getText().toString());

        leave.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定解散该群吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlbumRig.waitFor(() -> screen.isFinishing());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Request 1 is the one sent by the confirmed dismissal.
        String data = rig.server.requests().get(1).params.get("data");
        assertTrue(data, data.contains("hx1") && data.contains("g1"));
    }

    @Test
    public void aMemberIsAskedToLeaveAndAGroupUnknownHereClosesTheScreen() throws Exception {
        localGroup();
        rig.server.answerCode("00010135", DETAIL);
        rig.start();
        UserInfoCache.getInstance().setLOGINID("L2");
        ShowGroupManagerMemberActivity screen = start();
        final GridView members = (GridView) screen.findViewById(R.id.group_manage_add_photos);
        AlbumRig.waitFor(() -> members.getAdapter().getCount() == 2);
        Button leave = (Button) screen.findViewById(R.id.group_manage_add_canel_btn);
        assertEquals("删除并退出", leave.getText().toString());
        leave.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出该群吗？", shadowOf(dialog).getMessage().toString());
        // Cancelling sends nothing, so only the detail request is recorded.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, rig.server.requests().size());

        // With the local group removed and the answer switched to an error code, the group is
        // unknown both locally and on the server.
        EMGroupManager.getInstance().deleteLocalGroup("g1");
        rig.server.answerCode("00010135", "{\"resultCode\":\"E00001\",\"description\":\"群不存在\"}");
        ShowGroupManagerMemberActivity unknown = start();
        assertTrue(ShadowToast.showedToast("该群暂无成员"));
        assertTrue(unknown.isFinishing());
        // The local-name label stays empty, because no local group exists.
        assertEquals(0, ((TextView) unknown.findViewById(R.id.group_manage_add_show_name)).getText().length());
    }

    /**
     * This file has no static import of Shadows.shadowOf, so this helper gives the
     * ShadowAlertDialog whose getMessage the tests read.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }
}
