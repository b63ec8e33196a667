/*
 * Drives AlbumActivity against an AlbumRig whose server gets canned answers per business code
 * before it starts. 00010105 lists two albums, and 00010036, 00010037 and 00010039 accept create,
 * rename and delete. open starts the screen for class c9, with or without head-teacher rights, and
 * waits for both albums; sent then reads back what each request carried. The logged-in id wang
 * matches the creator of the second album, and this decides what a teacher without head-teacher
 * rights may change.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.ClassAlbumItem;

/** The class album list (BJXCHomeAdapter opens it with classcode and isheadteacher): create, rename, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlbumActivityTest {

    private AlbumRig rig;
    private AlbumActivity activity;
    /**
     * Assigned as a side effect of albums(), so it is valid only after open has polled the
     * adapter.
     */
    private GridView grid;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        // Every list request, later pages included, gets the same two albums: ids 5 by li and 6 by
        // wang.
        rig.server.answerCode("00010105", "{\"resultCode\":\"S00001\",\"data\":[{\"albumid\":5,\"albumname\":\"运动会\","
                + "\"albumdescription\":\"秋季\",\"photocount\":3,\"creater\":\"li\"},{\"albumid\":6,\"albumname\":\"春游\",\"creater\":\"wang\"}]}")
                .answerCode("00010036", "{\"resultCode\":\"S00001\"}")
                .answerCode("00010037", "{\"resultCode\":\"S00001\"}")
                .answerCode("00010039", "{\"resultCode\":\"S00001\"}");
        rig.start();
        UserInfoCache.getInstance().setLOGINID("wang");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private void open(int isheadteacher) throws Exception {
        activity = Robolectric.buildActivity(AlbumActivity.class, new Intent()
                .putExtra("classcode", "c9").putExtra("isheadteacher", isheadteacher)).setup().get();
        // Waits for the list request and for the grid to hold both albums; albums() can return
        // null while the adapter is not yet set.
        AlbumRig.waitFor(() -> rig.last("/mobile/service") != null && albums() != null && albums().getCount() == 2);
        // The class code from the intent goes out as classId.
        assertTrue(rig.last("/mobile/service").params.get("data").contains("\"classId\":\"c9\""));
    }

    /**
     * Looks the grid up inside its pull-to-refresh wrapper on every call and keeps it in grid for
     * the tests.
     */
    private android.widget.ListAdapter albums() {
        GridView g = ((net.obbelor.boedutea.view.pulltorefresh.PullToRefreshGridView) activity
                .findViewById(R.id.imagegrid_photos)).getRefreshableView();
        grid = g;
        return g.getAdapter();
    }

    private String sent(String code) {
        return sent(code, 0);
    }

    /** The data of the n-th request (from 0) with this business code. */
    private String sent(String code, int n) {
        // n counts down only on matching requests, and the post-decrement compares before it
        // decrements. For n = 1, the first match tests 1 == 0 and leaves n at 0, so the second
        // match is returned.
        for (schoolserver.SchoolServer.Request r : rig.server.requests()) {
            if (code.equals(r.params.get("bussinessCode")) && n-- == 0) {
                return r.params.get("data");
            }
        }
        // Returns null when fewer than n + 1 such requests were made, which tests use to show that
        // nothing was sent.
        return null;
    }

    @Test
    public void createsAnAlbumAndOpensOne() throws Exception {
        open(1);
        // The title bar's right action opens the create dialog.
        activity.findViewById(R.id.common_rightaction).performClick();
        Dialog window = ShadowDialog.getLatestDialog();
        window.findViewById(R.id.windowalbumcrt_right).performClick();
        // An empty name is refused with a prompt before anything is sent.
        assertEquals(activity.getString(R.string.qsrxcmc), ShadowToast.getTextOfLatestToast());

        ((EditText) window.findViewById(R.id.windowalbumcrt_name)).setText("毕业照");
        ((EditText) window.findViewById(R.id.windowalbumcrt_description)).setText("三年");
        window.findViewById(R.id.windowalbumcrt_right).performClick();
        AlbumRig.waitFor(() -> activity.getString(R.string.bjxccjcg).equals(ShadowToast.getTextOfLatestToast()));
        String data = sent("00010036");
        assertTrue(data, data.contains("\"albumname\":\"毕业照\"") && data.contains("\"albumdescription\":\"三年\"")
                && data.contains("\"classid\":\"c9\""));

        // Position 1 is the second album, id 6, which is handed to the photo screen as a
        // ClassAlbumItem in activity_params.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, ((ClassAlbumItem) next.getSerializableExtra("activity_params")).getAlbumId());
    }

    @Test
    public void headTeacherRenamesAndDeletesAnAlbum() throws Exception {
        open(1);
        // A long press on the first album, id 5, opens a choice dialog; the requests that follow
        // show item2 renames and item1 deletes.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.windowselecttitle_item2).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("运动会", ((EditText) edit.findViewById(R.id.windowalbumcrt_name)).getText().toString());
        // nothing changed: refused, nothing sent
        edit.findViewById(R.id.windowalbumcrt_right).performClick();
        assertEquals(activity.getString(R.string.album_mod_err), ShadowToast.getTextOfLatestToast());
        assertEquals(null, sent("00010037"));

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.windowselecttitle_item2).performClick();
        edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.windowalbumcrt_name)).setText("秋季运动会");
        edit.findViewById(R.id.windowalbumcrt_right).performClick();
        AlbumRig.waitFor(() -> activity.getString(R.string.bjxcxgcg).equals(ShadowToast.getTextOfLatestToast()));
        String data = sent("00010037");
        // Album ids go out as strings.
        assertTrue(data, data.contains("\"albumid\":\"5\"") && data.contains("\"albumname\":\"秋季运动会\""));

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.windowselecttitle_item1).performClick();
        AlbumRig.waitFor(() -> activity.getString(R.string.bjxcsccg).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("00010039"), sent("00010039").contains("\"albumid\":\"6\""));
    }

    @Test
    public void othersMayChangeOnlyTheirOwnAlbums() throws Exception {
        open(0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // Without head-teacher rights, a long press on li's album only shows a toast.
        assertEquals(activity.getString(R.string.fbrcjwqxcz), ShadowToast.getTextOfLatestToast());
        // the creator of the second album is the logged-in teacher
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.windowselecttitle_item1).performClick();
        // The delete of wang's own album goes out; waiting for that request is the whole check.
        AlbumRig.waitFor(() -> sent("00010039") != null);
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        open(1);
        // Pulling up asks for the next page, and the rig answers with the same two albums, so the
        // grid grows to 4.
        AlbumRig.pullUp(activity.findViewById(R.id.imagegrid_photos));
        AlbumRig.waitFor(() -> albums().getCount() == 4);
        // The page request carries 6, the id of the last album shown, while the first list request
        // carried -1.
        assertTrue(sent("00010105", 1), sent("00010105", 1).contains("\"albumid\":\"6\""));
        assertTrue(sent("00010105", 0), sent("00010105", 0).contains("\"albumid\":\"-1\""));
    }
}
