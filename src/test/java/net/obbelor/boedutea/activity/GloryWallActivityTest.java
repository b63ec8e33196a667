/*
 * Robolectric tests drive GloryWallActivity against AlbumRig's server, which answers each business
 * code with a canned JSON reply and records the requests it receives. setUp registers a reply for
 * code 00010107 listing three photos, honorids 31 to 33, plus success replies for codes 00010110
 * and 00010111, then starts the rig. open builds the activity for class c9 with a head-teacher
 * flag, waits for the three cells, and checks that the list request carried the class code. sent
 * reads back what later actions sent, so tests can check the honorid each action targeted.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.GloryPhoto;
import net.obbelor.boedutea.view.FixedViewPager;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshGridView;

import schoolserver.SchoolServer;

/** The class honour wall (RYQHomeAdapter opens it with classcode and isheadteacher): show, open, pin, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GloryWallActivityTest {

    /**
     * setUp makes a new rig for each test, so replies one test registers are not seen by another.
     */
    private AlbumRig rig;
    private GloryWallActivity activity;
    private GridView grid;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        // The second photo in this list is honorid 32 and the third is 33, so cell positions map
        // to honorids as position plus 31.
        rig.server.answerCode("00010107", "{\"resultCode\":\"S00001\",\"data\":[{\"honorid\":31,\"savePath\":\"http://${server}/g/31.jpg\"},"
                + "{\"honorid\":32,\"savePath\":\"http://${server}/g/32.jpg\"},{\"honorid\":33,\"savePath\":\"http://${server}/g/33.jpg\"}]}")
                .answerCode("00010110", "{\"resultCode\":\"S00001\"}")
                .answerCode("00010111", "{\"resultCode\":\"S00001\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * An int extra: with 1 the long-press menu and the add action work, and with 0 the add action
     * is gone and long presses get a refusal toast, as the tests below check.
     */
    private void open(int isheadteacher) throws Exception {
        activity = Robolectric.buildActivity(GloryWallActivity.class, new Intent()
                .putExtra("classcode", "c9").putExtra("isheadteacher", isheadteacher)).setup().get();
        grid = ((PullToRefreshGridView) activity.findViewById(R.id.imagegrid_photos)).getRefreshableView();
        // The server reply fills the grid asynchronously, so no click happens until the adapter
        // exists and holds all three photos.
        AlbumRig.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertTrue(sent("00010107").contains("\"classcode\":\"c9\""));
    }

    /**
     * Loops over every recorded request and keeps the data of the last one whose bussinessCode
     * matches, so a repeated code yields its newest payload; it returns null when no such request
     * was sent.
     */
    private String sent(String code) {
        String data = null;
        for (SchoolServer.Request r : rig.server.requests()) {
            if (code.equals(r.params.get("bussinessCode"))) {
                data = r.params.get("data");
            }
        }
        return data;
    }

    @Test
    public void opensAPhotoAndPagesThroughTheWall() throws Exception {
        open(0);
        assertEquals(View.GONE, activity.findViewById(R.id.common_rightaction).getVisibility());
        // Position 1 is passed to PhotoDetailsActivity as activity_params, and the photo list goes
        // along as activity_params1.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("activity_params", -1));

        PhotoDetailsActivity details = Robolectric.buildActivity(PhotoDetailsActivity.class, next).setup().get();
        FixedViewPager pager = (FixedViewPager) details.findViewById(R.id.photo_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // After moving to page 2, indexing the passed list with the pager's current item gives
        // honorid 33, so pager pages follow list order.
        pager.setCurrentItem(2);
        assertEquals(33, ((List<GloryPhoto>) next.getSerializableExtra("activity_params1")).get(pager.getCurrentItem()).getHonorId());
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        open(0);
        // Registering the code again changes the reply: the next page holds one photo, honorid 34,
        // and the grid goes from 3 to 4 cells.
        rig.server.answerCode("00010107", "{\"resultCode\":\"S00001\",\"data\":[{\"honorid\":34,\"savePath\":\"http://${server}/g/34.jpg\"}]}");
        AlbumRig.pullUp(activity.findViewById(R.id.imagegrid_photos));
        AlbumRig.waitFor(() -> grid.getAdapter().getCount() == 4);
        // The paging request carries the last shown honorid, 33, as a string; the message argument
        // prints the sent data if the check fails.
        assertTrue(sent("00010107"), sent("00010107").contains("\"honorid\":\"33\""));
    }

    @Test
    public void savesTheShownPhotoOnALongPress() throws Exception {
        // savePath points to a real file so the image loader can decode it; the same photo fills
        // all three cells.
        String photo = "{\"honorid\":31,\"savePath\":\"file://" + AlbumRig.picture("wall").getAbsolutePath() + "\"}";
        rig.server.answerCode("00010107", "{\"resultCode\":\"S00001\",\"data\":[" + photo + "," + photo + "," + photo + "]}");
        open(0);
        grid.performItemClick(null, 0, 0);
        PhotoDetailsActivity details = Robolectric.buildActivity(PhotoDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ImageView shown = (ImageView) ((FixedViewPager) details.findViewById(R.id.photo_vp)).getChildAt(0);
        // The long press saves what the view shows, so the test waits for the loader's
        // RoundedDrawable to be set first.
        AlbumRig.waitFor(() -> shown.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        shown.performLongClick();
        // Item 0 of the long-press dialog is the save choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the shown picture goes to the phone's gallery (the test JVM can't close the written file, so no saved message)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(details.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void headTeacherPinsAndDeletesAPhotoAndAddsPhotos() throws Exception {
        open(1);
        // Calls the listener directly for position 2, honorid 33; item1 of the selection dialog
        // sends code 00010111 and ends with the ryqzdcg toast.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.windowselecttitle_item1).performClick();
        AlbumRig.waitFor(() -> activity.getString(R.string.ryqzdcg).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("00010111"), sent("00010111").contains("\"honorid\":\"33\""));

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // Item2 on position 0, honorid 31, sends code 00010110 and ends with the ryqscccg toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.windowselecttitle_item2).performClick();
        AlbumRig.waitFor(() -> activity.getString(R.string.ryqscccg).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("00010110"), sent("00010110").contains("\"honorid\":\"31\""));

        activity.findViewById(R.id.common_rightaction).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The add action opens MulGalleryUploadActivity and passes the class code as
        // activity_params.
        assertEquals(MulGalleryUploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c9", next.getStringExtra("activity_params"));
    }

    @Test
    public void onlyTheHeadTeacherMayChangeTheWall() throws Exception {
        open(0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // With flag 0 the long press shows the fbbbzr toast instead of a dialog, and sent returns
        // null because no 00010110 request went out.
        assertEquals(activity.getString(R.string.fbbbzr), ShadowToast.getTextOfLatestToast());
        assertEquals(null, sent("00010110"));
    }

    @Test
    public void aRefusedDeleteShowsTheServersWordAndKeepsThePhoto() throws Exception {
        // This error reply's description is shown as the toast text, and the grid keeps all three
        // cells.
        rig.server.answerCode("00010110", "{\"resultCode\":\"E00001\",\"description\":\"照片已被删除\"}");
        open(1);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.windowselecttitle_item2).performClick();
        AlbumRig.waitFor(() -> "照片已被删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, grid.getAdapter().getCount());
    }
}
