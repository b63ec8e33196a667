package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.BJXCDetailAdapter;
import net.obbelor.boedutea.bean.AllAlbnmBean;
import net.obbelor.boedutea.bean.QueryImagesByAlbum;
import net.obbelor.boedutea.data.cache.UserInfoCache;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BJXCDetailActivityTest {

    private AlbumRig rig;
    private BJXCDetailActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        rig = new AlbumRig();
        rig.server.answer("api/albumImage/class/queryImagesByClassAlbum",
                AlbumRig.ok("[{\"uuid\":\"p1\",\"thumbnailUrl\":\"x1.jpg\"},{\"uuid\":\"p2\",\"thumbnailUrl\":\"x2.jpg\"}]"));
        rig.start();
        // as BJXCActivity leaves it for a teacher who may edit
        UserInfoCache.getInstance().setIsEditAllowed("true");
        AllAlbnmBean.DataBean album = new AllAlbnmBean.DataBean();
        album.setUuid("a3");
        album.setName("运动会");
        activity = Robolectric.buildActivity(BJXCDetailActivity.class, new Intent()
                .putExtra("AllAlbnm", album).putExtra("currentPostion", 2).putExtra("classUUid", "c1")).setup().get();
        grid = (GridView) activity.findViewById(R.id.photo_album_view);
        AlbumRig.waitFor(() -> grid.getAdapter() != null);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsThePhotosAndDeletesTheMarkedOne() throws Exception {
        rig.server.answer("api/albumImage/class/removeClassImages", "{\"code\":\"0\",\"msg\":\"删除成功\"}");
        assertEquals(2, grid.getAdapter().getCount());
        // what the menu's "删除照片" does: every photo enters delete mode
        for (QueryImagesByAlbum.DataBean bean : ((BJXCDetailAdapter) grid.getAdapter()).getData()) {
            bean.setEdited(true);
        }
        grid.getAdapter().getView(1, null, grid).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        AlbumRig.waitFor(() -> activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
                assertEquals("p2", rig.last("/api/albumImage/class/removeClassImages").params.get("imageUuids"));
        assertEquals("a3", rig.last("/api/albumImage/class/removeClassImages").params.get("albumUuid"));
    }

    @Test
    public void uploadsPickedPhotosToTheAlbum() throws Exception {
        rig.server.answer("api/albumImage/class/uploadImageForClassAlbum", "{\"code\":\"0\",\"msg\":\"上传成功\"}");
        File picked = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // the answer of XCAlbumActivity (request code 291)
        activity.onActivityResult(291, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(1, ((GridView) activity.findViewById(R.id.photo_add_view)).getAdapter().getCount());
        activity.findViewById(R.id.btn_delete).performClick();
        AlbumRig.waitFor(() -> activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("a3", rig.last("/api/albumImage/class/uploadImageForClassAlbum").params.get("albumUuid"));
        assertEquals("c1", rig.last("/api/albumImage/class/uploadImageForClassAlbum").params.get("classUuid"));
    }
}
