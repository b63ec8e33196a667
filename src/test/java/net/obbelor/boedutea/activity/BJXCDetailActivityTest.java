/*
 * Exercises the class-album detail screen for a teacher allowed to edit, opened on album a3 at
 * position 2 of class c1. The tests cover deleting marked photos, uploading photos chosen in the
 * picker or taken with the camera, opening one in the viewer, deleting the album, and a refused
 * upload. Each test starts from setUp, which stubs a two-photo album and waits for the photo
 * grid's adapter. A successful edit is checked in two ways: the activity finishes with result code
 * 101, and the last request the server received carries the expected parameters.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.BJXCAddAdapter;
import net.obbelor.boedutea.adapter.BJXCDetailAdapter;
import net.obbelor.boedutea.bean.AllAlbnmBean;
import net.obbelor.boedutea.bean.QueryImagesByAlbum;
import net.obbelor.boedutea.data.cache.UserInfoCache;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BJXCDetailActivityTest {

    private AlbumRig rig;
    /**
     * Built in setUp from the album extras; every test works on this instance and on the grid
     * taken from it.
     */
    private BJXCDetailActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        rig = new AlbumRig();
        // Two photos, p1 then p2, so the grid has two tiles and tile 1 is p2.
        rig.server.answer("api/albumImage/class/queryImagesByClassAlbum",
                AlbumRig.ok("[{\"uuid\":\"p1\",\"thumbnailUrl\":\"x1.jpg\"},{\"uuid\":\"p2\",\"thumbnailUrl\":\"x2.jpg\"}]"));
        rig.start();
        // as BJXCActivity leaves it for a teacher who may edit
        UserInfoCache.getInstance().setIsEditAllowed("true");
        AllAlbnmBean.DataBean album = new AllAlbnmBean.DataBean();
        album.setUuid("a3");
        album.setName("运动会");
        // Position 2 is past the first two albums, so this album's menu has a third entry, the
        // album delete that deletesTheAlbumButNotTheFirstTwo opens with index 2.
        activity = Robolectric.buildActivity(BJXCDetailActivity.class, new Intent()
                .putExtra("AllAlbnm", album).putExtra("currentPostion", 2).putExtra("classUUid", "c1")).setup().get();
        grid = (GridView) activity.findViewById(R.id.photo_album_view);
        // Waiting here means every test starts with the photo list already loaded.
        AlbumRig.waitFor(() -> grid.getAdapter() != null);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsThePhotosAndDeletesTheMarkedOne() throws Exception {
        // The answer is registered before any click, so the delete request has a reply waiting.
        rig.server.answer("api/albumImage/class/removeClassImages", "{\"code\":\"0\",\"msg\":\"删除成功\"}");
        assertEquals(2, grid.getAdapter().getCount());
        // what the menu's "删除照片" does: every photo enters delete mode
        for (QueryImagesByAlbum.DataBean bean : ((BJXCDetailAdapter) grid.getAdapter()).getData()) {
            bean.setEdited(true);
        }
        // In delete mode, clicking tile 1 marks p2. btn_delete then sends only the marked uuid,
        // which the imageUuids assertion checks.
        grid.getAdapter().getView(1, null, grid).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        AlbumRig.waitFor(() -> activity.isFinishing());
        // 101 is the result code the screen finishes with after a successful edit; the upload and
        // album-delete tests check the same value.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("p2", rig.last("/api/albumImage/class/removeClassImages").params.get("imageUuids"));
        assertEquals("a3", rig.last("/api/albumImage/class/removeClassImages").params.get("albumUuid"));
    }

    @Test
    public void uploadsPickedPhotosToTheAlbum() throws Exception {
        rig.server.answer("api/albumImage/class/uploadImageForClassAlbum", "{\"code\":\"0\",\"msg\":\"上传成功\"}");
        File picked = AlbumRig.picture("picked");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // the answer of XCAlbumActivity (request code 291)
        activity.onActivityResult(291, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // The returned path adds one tile to the add grid. With a photo pending, btn_delete
        // uploads it instead of deleting, as the upload request's parameters show.
        assertEquals(1, ((GridView) activity.findViewById(R.id.photo_add_view)).getAdapter().getCount());
        activity.findViewById(R.id.btn_delete).performClick();
        AlbumRig.waitFor(() -> activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("a3", rig.last("/api/albumImage/class/uploadImageForClassAlbum").params.get("albumUuid"));
        assertEquals("c1", rig.last("/api/albumImage/class/uploadImageForClassAlbum").params.get("classUuid"));
    }

    @Test
    public void theSaveButtonShowsOnceAPhotoIsAddedAndUploadsIt() throws Exception {
        rig.server.answer("api/albumImage/class/uploadImageForClassAlbum", "{\"code\":\"0\",\"msg\":\"上传成功\"}");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Menu entry 0 opens a dialog whose btn_pick_photo starts the picker for a result.
        // receiveResult feeds the chosen path back through that same started intent.
        AlbumRig.menu(activity, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(AlbumRig.picture("picked").getAbsolutePath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        View save = activity.findViewById(R.id.btn_delete);
        // isShown is true only when the view and all its ancestors are visible, so this shows the
        // save button appeared once a photo was added.
        assertTrue(save.isShown());
        save.performClick();
        AlbumRig.waitFor(() -> activity.isFinishing());
        assertEquals("a3", rig.last("/api/albumImage/class/uploadImageForClassAlbum").params.get("albumUuid"));
    }

    @Test
    public void addsPhotosFromTheGalleryPickerAndTheCamera() throws Exception {
        // Two device pictures are added, old then new. The picker lists the newest first, so its
        // tile 0 is Pictures.FILES.get(1).
        AlbumRig.devicePictures(AlbumRig.picture("old").getAbsolutePath(), AlbumRig.picture("new").getAbsolutePath());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        AlbumRig.menu(activity, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(XCAlbumActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is asked for at most 10 pictures, which is the 10 in the title "完成(1/10)"
        // after one is chosen.
        assertEquals(10, pick.intent.getIntExtra("select_image_count", 0));

        // The picker is built from the very intent the detail screen started, so it sees the same
        // select_image_count.
        XCAlbumActivity picker = Robolectric.buildActivity(XCAlbumActivity.class, pick.intent).setup().get();
        final GridView pictures = (GridView) picker.findViewById(R.id.my_listview);
        AlbumRig.waitFor(() -> pictures.getAdapter() != null);
        assertEquals(2, pictures.getAdapter().getCount());
        // the newest picture comes first
        pictures.getAdapter().getView(0, null, pictures).performClick();
        assertEquals("完成(1/10)", ((TextView) picker.findViewById(R.id.subject_title_tv_down)).getText().toString());
        // Tapping the title finishes the picker with select_result holding the chosen path. That
        // intent is then handed back as the answer to pick.intent.
        picker.findViewById(R.id.subject_title_tv_down).performClick();
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(AlbumRig.Pictures.FILES.get(1), chosen.getStringArrayListExtra("select_result").get(0));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, chosen);

        AlbumRig.freshFileProvider();
        AlbumRig.menu(activity, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera result carries no intent data, yet the add grid grows from the picker's 1
        // tile to 2.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(2, ((GridView) activity.findViewById(R.id.photo_add_view)).getAdapter().getCount());
    }

    @Test
    public void opensAPhotoInTheViewer() throws Exception {
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), next.getComponent().getClassName());
        // The viewer receives a full URL that ends with the showImg route and takes the tile's
        // thumbnail as imgUrl, here x1.jpg for tile 0.
        assertTrue(next.getStringExtra("PictureActivity").endsWith("api/commons/showImg?imgUrl=x1.jpg"));
        Robolectric.buildActivity(PictureActivity.class, next).setup();
        // the grid asks for its other photos at the same time, in any order
        AlbumRig.waitFor(() -> rig.server.requests().stream().anyMatch(r -> "x1.jpg".equals(r.params.get("imgUrl"))));
    }

    @Test
    public void deletesTheAlbumButNotTheFirstTwo() throws Exception {
        rig.server.answer("api/albumImage/class/removeClassAlbums", "{\"code\":\"0\",\"msg\":\"删除成功\"}");
        // Menu entry 2 opens the album-delete confirmation. Its tv_delete sends removeClassAlbums
        // with the album uuid and the class uuid.
        AlbumRig.menu(activity, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        AlbumRig.waitFor(() -> activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("a3", rig.last("/api/albumImage/class/removeClassAlbums").params.get("albumUuids"));
        assertEquals("c1", rig.last("/api/albumImage/class/removeClassAlbums").params.get("classUuid"));

        AllAlbnmBean.DataBean first = new AllAlbnmBean.DataBean();
        first.setUuid("a1");
        BJXCDetailActivity all = Robolectric.buildActivity(BJXCDetailActivity.class, new Intent()
                .putExtra("AllAlbnm", first).putExtra("currentPostion", 0).putExtra("classUUid", "c1")).setup().get();
        // For the album at position 0 the menu has only two entries, so no album delete is offered
        // there.
        assertEquals(2, AlbumRig.menu(all, -1).getAdapter().getCount());
    }

    @Test
    public void aRefusedUploadKeepsThePhotos() throws Exception {
        // Code "1" marks the upload as refused; the message is not checked.
        rig.server.answer("api/albumImage/class/uploadImageForClassAlbum", "{\"code\":\"1\",\"msg\":\"空间不足\"}");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(AlbumRig.picture("picked").getAbsolutePath());
        activity.onActivityResult(291, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        activity.findViewById(R.id.btn_delete).performClick();
        // On refusal the screen shows 编辑失败, stays open, and keeps the picked photo in the add
        // grid, as the next two assertions check.
        AlbumRig.waitFor(() -> "编辑失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        assertEquals(1, ((GridView) activity.findViewById(R.id.photo_add_view)).getAdapter().getCount());
    }

    @Test
    public void picturesPickedForAGridWithTheAddTileGoBeforeIt() {
        // The trailing empty string is the add tile. showPicture inserts new paths before it
        // rather than appending, so b.jpg lands between a.jpg and the tile.
        List<String> paths = new ArrayList<>(Arrays.asList("a.jpg", ""));
        new BJXCAddAdapter(activity, paths).showPicture(291, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("b.jpg"))));
        assertEquals(Arrays.asList("a.jpg", "b.jpg", ""), paths);
    }
}
