/*
 * Drives the student-binding screen against the rig's server. On start the screen loads the
 * teacher's bound students, and its add button binds whatever number is typed into the field. Each
 * test registers its replies before the activity is built, so the first list request already meets
 * an answer. The tests poll with waitFor rather than asserting at once, because the list and the
 * toasts appear only after a reply arrives.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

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
import net.obbelor.boedutea.data.cache.UserInfoCache;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserManagerActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsBoundStudentsAndBindsATypedStudentNumber() throws Exception {
        rig.server.answer("teacher/multi/find", "{\"code\":0,\"data\":[{\"stuId\":\"S1\",\"stuName\":\"李雷\",\"className\":\"一班\"}]}")
                .answer("stu/multi/save", "{\"code\":0}");
        rig.start();
        // The token is set after rig.start() and before the screen is built, and the find request
        // must carry it unchanged.
        UserInfoCache.getInstance().setToken("tk");
        UserManagerActivity screen = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.user_listview);
        AlbumRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("tk", rig.last("/teacher/multi/find").params.get("token"));

        ((EditText) screen.findViewById(R.id.stu_number)).setText("S 2");
        screen.findViewById(R.id.stu_add_btn).performClick();
        AlbumRig.waitFor(() -> rig.last("/stu/multi/save") != null);
        assertEquals("S2", rig.last("/stu/multi/save").params.get("stuId"));
        // a saved student reloads the list and empties the field
        AlbumRig.waitFor(() -> ((EditText) screen.findViewById(R.id.stu_number)).getText().length() == 0);
    }

    @Test
    public void emptyNumberAsksForOneAndServerRefusalShowsItsMessage() throws Exception {
        // Code 40001 is a refusal, and the second toast must show its msg text word for word.
        rig.server.answer("teacher/multi/find", "{\"code\":0,\"data\":[]}")
                .answer("stu/multi/save", "{\"code\":40001,\"msg\":\"学籍号不存在\"}");
        rig.start();
        UserManagerActivity screen = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        // With the field still empty, the click gives only the prompt toast checked below.
        screen.findViewById(R.id.stu_add_btn).performClick();
        AlbumRig.waitFor(() -> "请输入学生学籍号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        ((EditText) screen.findViewById(R.id.stu_number)).setText("X9");
        screen.findViewById(R.id.stu_add_btn).performClick();
        AlbumRig.waitFor(() -> "学籍号不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
