/*
 * Exercises the class album screen. It loads the teacher's classes and titles itself from the
 * first one. It then loads that class's albums and asks whether the user may insert, which decides
 * whether an add cell follows the albums. setUp registers the class and album answers that all
 * tests share. Each test adds its own auth answer before open() starts the rig and builds the
 * screen. The tests cover deleting through a confirm dialog, opening the add and detail screens,
 * switching class through the class picker's result, and a failing server.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BJXCActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        // These answers are shared by every test. A test may register the same path again before
        // open() starts the rig, as switchesToAnotherClass does to get two classes, and then
        // relies on that later answer.
        rig.server.answer("api/orgInfoCommon/queryGradeClassInfoByTeacherUuid",
                AlbumRig.ok("[{\"classUuid\":\"c1\",\"className\":\"3班\",\"gradeName\":\"2021\",\"gradeTypeName\":\"初中\"}]"))
                .answer("api/albumImage/class/getAlbumByClassUuid", AlbumRig.ok("[{\"uuid\":\"a1\",\"name\":\"全部\",\"total\":5},"
                        + "{\"uuid\":\"a2\",\"name\":\"默认\",\"total\":0},{\"uuid\":\"a3\",\"name\":\"运动会\",\"total\":2}]"));
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private BJXCActivity activity;

    /**
     * Starts the rig, builds the screen and waits for the grid adapter, which appears only after
     * the album answer arrives. The title check shows how the label is composed: gradeName "2021",
     * gradeTypeName "初中" and className "3班" give "2021 初中3班".
     */
    private GridView open() throws Exception {
        rig.start();
        activity = Robolectric.buildActivity(BJXCActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.photo_album_view);
        AlbumRig.waitFor(() -> grid.getAdapter() != null);
        assertEquals("2021 初中3班", ((TextView) activity.findViewById(R.id.xc_class_name)).getText().toString());
        return grid;
    }

    @Test
    public void editorSeesAlbumsAndDeletesASelectedOne() throws Exception {
        rig.server.answer("api/albumImage/class/checkAuthForClassAlbum", AlbumRig.ok("{\"insert\":true}"))
                .answer("api/albumImage/class/removeClassAlbums", AlbumRig.ok("null"));
        GridView grid = open();
        // three albums and the add cell of an editor
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("运动会", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.xc_name)).getText().toString());

        // Ticking the select box of 运动会 marks that album. The delete button and the dialog's
        // tv_delete then remove it, so the count falls from 4 to 3 and the remove request carries
        // class uuid c1.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.xc_select).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.tv_delete).performClick();
        AlbumRig.waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("c1", rig.last("/api/albumImage/class/removeClassAlbums").params.get("classUuid"));
    }

    @Test
    public void addCellOpensTheCreateScreenOnlyForEditors() throws Exception {
        rig.server.answer("api/albumImage/class/checkAuthForClassAlbum", AlbumRig.ok("{\"insert\":true}"));
        GridView grid = open();
        // Position 3 is the add cell after the three albums. It starts BJXCAddActivity with the
        // class uuid under the key "classUUid".
        grid.getAdapter().getView(3, null, grid).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BJXCAddActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("classUUid"));
    }

    @Test
    public void readerGetsNoAddCellAndOpensTheAlbum() throws Exception {
        rig.server.answer("api/albumImage/class/checkAuthForClassAlbum", AlbumRig.ok("{\"insert\":false}"));
        GridView grid = open();
        // With insert false there is no add cell, so only the three albums are counted. Clicking
        // position 2 passes album a3 as the serializable "AllAlbnm" extra.
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(2, null, grid).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BJXCDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a3", ((net.obbelor.boedutea.bean.AllAlbnmBean.DataBean) next.getSerializableExtra("AllAlbnm")).getUuid());
    }

    @Test
    public void switchesToAnotherClass() throws Exception {
        rig.server.answer("api/orgInfoCommon/queryGradeClassInfoByTeacherUuid", AlbumRig.ok(
                "[{\"classUuid\":\"c1\",\"className\":\"3班\",\"gradeName\":\"2021\",\"gradeTypeName\":\"初中\"},"
                        + "{\"classUuid\":\"c2\",\"className\":\"5班\",\"gradeName\":\"2022\",\"gradeTypeName\":\"初中\"}]"))
                .answer("api/albumImage/class/checkAuthForClassAlbum", AlbumRig.ok("{\"insert\":false}"));
        open();
        // Menu item 0 opens the class picker for a result with request code 100.
        AlbumRig.menu(activity, 0);
        ShadowActivity.IntentForResult change = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BJXCChangeActivity.class.getName(), change.intent.getComponent().getClassName());
        assertEquals(100, change.requestCode);

        BJXCChangeActivity classes = Robolectric.buildActivity(BJXCChangeActivity.class, change.intent).setup().get();
        ListView list = (ListView) classes.findViewById(R.id.class_detail_listview);
        assertEquals("2022 初中5班", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // Picking row 1 (class c2) finishes the picker. Its result code and intent are then handed
        // back to the album screen through receiveResult, since the two activities were built
        // separately.
        list.performItemClick(null, 1, 1);
        assertTrue(classes.isFinishing());
        shadowOf(activity).receiveResult(change.intent, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
        assertEquals("2022 初中5班", ((TextView) activity.findViewById(R.id.xc_class_name)).getText().toString());
        // Reloading after the switch happens asynchronously, so the test waits until the latest
        // album request names c2. The auth check is then expected to name c2 too.
        AlbumRig.waitFor(() -> "c2".equals(rig.last("/api/albumImage/class/getAlbumByClassUuid").params.get("classUuid")));
        assertEquals("c2", rig.last("/api/albumImage/class/checkAuthForClassAlbum").params.get("classUuid"));
    }

    @Test
    public void aServerFailureIsReported() throws Exception {
        // a stand-in without records: every answer is an HTTP error
        rig = new AlbumRig().start();
        // The rig made in setUp is replaced by one with no answers, so the class query fails. The
        // screen shows its failure toast and leaves the grid without an adapter.
        activity = Robolectric.buildActivity(BJXCActivity.class).setup().get();
        AlbumRig.waitFor(() -> "查询年级、班级信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((GridView) activity.findViewById(R.id.photo_album_view)).getAdapter());
    }
}
