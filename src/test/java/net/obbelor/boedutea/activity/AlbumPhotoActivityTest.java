/*
 * Tests AlbumPhotoActivity's photo upload using AlbumRig. The SchoolServer answers business code
 * 00010013 with a storage upload token and 00010073 with success. routeStorageCloud decides
 * whether the storage cloud accepts the file. Each test takes a photo through the grid's last cell
 * and the camera chooser, taps upload, and waits on the progress dialog's texts, which change on
 * other threads. A successful file upload must be followed by the album record (00010073) carrying
 * the key the file was stored under. A failed one must send no record and offer to send again.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.ClassAlbumItem;
import net.obbelor.boedutea.utils.Util;

/** Adding photos to a class album (AlbumActivity opens it with the album under activity_params). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlbumPhotoActivityTest {

    private AlbumRig rig;
    private AlbumPhotoActivity activity;

    @Before
    public void setUp() {
        rig = new AlbumRig().start();
        // The account t01 becomes the start of the storage key, which the first test checks.
        UserInfoCache.getInstance().setAccount("t01");
        rig.server.answerCode("00010013", "{\"resultCode\":\"S00001\",\"data\":[{\"photoToken\":\"" + AlbumRig.storageToken() + "\"}]}")
                .answerCode("00010073", "{\"resultCode\":\"S00001\"}");
        // Gson fills only albumid and albumname. albumid 6 is what every record request must
        // carry.
        ClassAlbumItem album = new com.google.gson.Gson().fromJson("{\"albumid\":6,\"albumname\":\"春游\"}", ClassAlbumItem.class);
        activity = Robolectric.buildActivity(AlbumPhotoActivity.class, new Intent()
                .putExtra("activity_params", album).putExtra("isheadteacher", 1)).setup().get();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Takes a photo through the chooser's camera entry: the test writes the picture the camera would. */
    private void takePhoto() throws Exception {
        // Cleared before each capture so the camera file's URI is built against this test's
        // folders.
        AlbumRig.freshFileProvider();
        GridView grid = (GridView) activity.findViewById(R.id.gd);
        // The last grid cell is the one that opens the chooser, so count - 1 is clicked.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_by_camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A real JPEG is copied to Util.cameraFile before RESULT_OK is delivered, so the activity
        // finds a decodable picture where the camera would have written it.
        Files.copy(AlbumRig.picture("cam").toPath(), Util.cameraFile.toPath());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    private TextView progress() {
        Dialog window = ShadowDialog.getLatestDialog();
        return (TextView) window.findViewById(R.id.windowprogress_content);
    }

    @Test
    public void uploadsATakenPhotoToTheAlbum() throws Exception {
        rig.routeStorageCloud("{\"hash\":\"h1\",\"key\":\"k1\"}");
        takePhoto();
        // Two cells: the taken photo plus the cell that adds more.
        assertEquals(2, ((GridView) activity.findViewById(R.id.gd)).getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.photo_add_name)).setText("合影");
        ((EditText) activity.findViewById(R.id.photo_add_remark)).setText("操场");
        activity.findViewById(R.id.photo_upload_btn).performClick();
        final TextView content = progress();
        AlbumRig.waitFor(() -> activity.getString(R.string.scwc).equals(content.getText().toString()));
        // The request at "/" is the storage upload that reached the server through the proxy. Its
        // key must begin with the account and end in .jpg, and that same key must reappear as
        // savepath in the record.
        String key = rig.last("/").params.get("key");
        assertTrue(key, key.startsWith("t01") && key.endsWith(".jpg"));
        String data = rig.last("/mobile/service").params.get("data");
        assertTrue(data, data.contains("\"savepath\":\"" + key + "\"") && data.contains("\"filename\":\"合影\"")
                && data.contains("\"photodescription\":\"操场\"") && data.contains("\"albumid\":6"));
    }

    @Test
    public void aFailedStorageUploadOffersToSendItAgain() throws Exception {
        // the storage cloud refuses the file (no record: an error answer)
        rig.routeStorageCloud(null);
        takePhoto();
        activity.findViewById(R.id.photo_upload_btn).performClick();
        final TextView content = progress();
        final Dialog window = ShadowDialog.getLatestDialog();
        AlbumRig.waitFor(() -> activity.getString(R.string.sbcxsc).equals(
                ((TextView) window.findViewById(R.id.windowprogress_positive)).getText().toString()));
        // After a failure the content text still reads scwc; only the positive button changes, to
        // sbcxsc.
        assertEquals(activity.getString(R.string.scwc), content.getText().toString());
        // No request may carry 00010073, because the record follows only a successful file upload.
        for (schoolserver.SchoolServer.Request r : rig.server.requests()) {
            assertTrue(r.toString(), !"00010073".equals(r.params.get("bussinessCode")));
        }
    }

    @Test
    public void sendingAgainUploadsTheFailedPhoto() throws Exception {
        rig.routeStorageCloud(null);
        takePhoto();
        activity.findViewById(R.id.photo_upload_btn).performClick();
        final Dialog window = ShadowDialog.getLatestDialog();
        final TextView positive = (TextView) window.findViewById(R.id.windowprogress_positive);
        AlbumRig.waitFor(() -> activity.getString(R.string.sbcxsc).equals(positive.getText().toString()));

        // Registering an answer for "/" now makes the retry's upload succeed. The button then
        // reads jxsc and the window stays open.
        rig.routeStorageCloud("{\"hash\":\"h1\",\"key\":\"k1\"}");
        positive.performClick();
        AlbumRig.waitFor(() -> activity.getString(R.string.jxsc).equals(positive.getText().toString()));
        assertTrue(window.isShowing());
        assertTrue(rig.last("/mobile/service").params.get("data").contains("\"albumid\":6"));
    }
}
