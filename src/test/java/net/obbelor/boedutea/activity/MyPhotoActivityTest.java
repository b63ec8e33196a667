/*
 * Robolectric tests cover MyPhotoActivity's photo grid against AlbumRig's server, which answers by
 * endpoint path and records each request. setUp registers a two-photo list reply and starts the
 * rig; tests that need a different list or an upload reply register it before building the
 * activity. The editor and the album picker are started for a result, captured with
 * getNextStartedActivityForResult, built from that same intent, and their results handed back by
 * hand with receiveResult. The upload is checked through rig.last, which looks up the request to
 * the upload path so its parameters and multipart body can be checked.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MyPhotoAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyPhotoActivityTest {

    /**
     * setUp makes a new rig for each test, so a test's re-registered replies apply only to it.
     */
    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        // Photo 7 has examineState 1 and photo 8 has 0, and the grid shows both; each fileUrl
        // becomes a showImg URL with the path encoded, so p/8.jpg turns into p%2F8.jpg.
        rig.server.answer("api/app/queryPhotosForTeaOrStu",
                AlbumRig.ok("[{\"id\":7,\"fileUrl\":\"p/7.jpg\",\"examineState\":1},{\"id\":8,\"fileUrl\":\"p/8.jpg\",\"examineState\":0}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheTeachersPhotosAndPicksOne() throws Exception {
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.duty_girdview);
        AlbumRig.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        MyPhotoAdapter adapter = (MyPhotoAdapter) grid.getAdapter();
        assertEquals(8, adapter.getItem(1).getPicId());
        assertTrue(adapter.getItem(1).getPhotoPath().contains("api/commons/showImg?imgUrl=p%2F8.jpg"));
        // The list request sends userUuid t1.
        assertEquals("t1", rig.server.requests().get(0).params.get("userUuid"));

        // Clicking cell 1 selects photo 8 and leaves photo 7 unselected.
        grid.performItemClick(null, 1, 1);
        assertTrue(adapter.getItem(1).isSelected());
        assertTrue(!adapter.getItem(0).isSelected());
    }

    @Test
    public void replacesThePhotoWithOnePickedFromTheGallery() throws Exception {
        // One photo, and an upload reply whose code is the string 0 with a success message.
        rig.server.answer("api/app/queryPhotosForTeaOrStu", AlbumRig.ok("[{\"id\":7,\"fileUrl\":\"p/7.jpg\",\"examineState\":1}]"))
                .answer("api/app/addTeaOrStuPhotos", "{\"code\":\"0\",\"msg\":\"上传成功\"}");
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.duty_girdview);
        AlbumRig.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        // the edit screen drops the photo
        activity.findViewById(R.id.common_rightaction).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        MyPhotoEditActivity editor = Robolectric.buildActivity(MyPhotoEditActivity.class, edit.intent).setup().get();
        GridView photos = (GridView) editor.findViewById(R.id.photo_edit_girdview);
        // Ticks photo 0's xc_select box and confirms, after which cell 0's path is the literal
        // "path".
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.xc_select).performClick();
        editor.findViewById(R.id.edit_btn).performClick();
        shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("path", ((MyPhotoAdapter) grid.getAdapter()).getItem(0).getPhotoPath());

        // the empty cell opens the gallery picker for one photo
        AlbumRig.devicePictures(AlbumRig.picture("mine").getAbsolutePath());
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChoseAlbumActivity.class.getName(), pick.intent.getComponent().getClassName());
        // select_image_count asks the picker for one picture, matching the one cell being filled.
        assertEquals(1, pick.intent.getIntExtra("select_image_count", 0));
        ChoseAlbumActivity picker = Robolectric.buildActivity(ChoseAlbumActivity.class, pick.intent).setup().get();
        final GridView pictures = (GridView) picker.findViewById(R.id.my_listview);
        AlbumRig.waitFor(() -> pictures.getAdapter() != null);
        // a tap on the picture shows it, a tap on its box chooses it
        pictures.getAdapter().getView(0, null, pictures).performClick();
        Intent shown = shadowOf(picker).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(AlbumRig.Pictures.FILES.get(0), shown.getStringExtra("ImagePath"));
        // A fresh row for position 0: its checkbox click chooses the picture, and the title's done
        // action returns it as the result.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.checkbox).performClick();
        picker.findViewById(R.id.subject_title_tv_down).performClick();
        // RESULT_OK with the picker's result puts the chosen path into cell 0.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(AlbumRig.Pictures.FILES.get(0), ((MyPhotoAdapter) grid.getAdapter()).getItem(0).getPhotoPath());

        // The upload sends a files part with userType 1 and userUuid t1; on success it shows
        // 上传照片成功 and finishes, so the test waits on isFinishing.
        activity.findViewById(R.id.photo_btn).performClick();
        AlbumRig.waitFor(() -> activity.isFinishing());
        assertEquals("上传照片成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", rig.last("/api/app/addTeaOrStuPhotos").params.get("userType"));
        assertEquals("t1", rig.last("/api/app/addTeaOrStuPhotos").params.get("userUuid"));
        assertTrue(rig.last("/api/app/addTeaOrStuPhotos").body.contains("name=\"files\""));
    }

    @Test
    public void anErrorReplyWithAZeroIsShownAsAFailedUpload() throws Exception {
        rig.server.answer("api/app/queryPhotosForTeaOrStu", AlbumRig.ok("[]"))
                .answer("api/app/addTeaOrStuPhotos", "{\"code\":\"500\",\"msg\":\"服务器错误\"}");
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.duty_girdview);
        // Two startup requests are expected, and the server must stay quiet for over 200 ms so the
        // startup loads have settled before the click.
        AlbumRig.waitFor(() -> rig.server.requests().size() == 2 && rig.server.quietMillis() > 200 && grid.getAdapter() != null);

        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Skips the picker and hands back one path under select_result, the extra the picker's
        // result carries.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(AlbumRig.picture("mine").getAbsolutePath()))));
        activity.findViewById(R.id.photo_btn).performClick();
        // The reply is handled after the request is recorded, so the test waits for both the
        // upload request and a toast.
        AlbumRig.waitFor(() -> rig.last("/api/app/addTeaOrStuPhotos") != null && ShadowToast.getLatestToast() != null);
        assertEquals("上传照片失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
