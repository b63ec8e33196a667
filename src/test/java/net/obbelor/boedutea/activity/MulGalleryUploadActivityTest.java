/*
 * Drives MulGalleryUploadActivity through Robolectric against the local SchoolServer that AlbumRig
 * starts, so every request the screen makes can be scripted and inspected. Each test follows the
 * same order: script the service answers by business code, set what routeStorageCloud returns for
 * the storage upload, pick one picture, press upload, then wait. The work finishes on other
 * threads, so the tests wait on the progress dialog's text or the newest service request rather
 * than asserting right after the click. The checks cover the storage upload's token and key, the
 * save request that names that key, the refusal of an empty upload, and a failed storage upload
 * ending or being retried.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/** Uploading pictures to the honour wall (GloryWallActivity's add button opens it with the class code). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MulGalleryUploadActivityTest {

    /**
     * A fresh rig is made for each test in setUp and stopped in tearDown, so no scripted answer or
     * recorded request carries over to the next test.
     */
    private AlbumRig rig;
    private MulGalleryUploadActivity activity;
    private GridView grid;

    @Before
    public void setUp() {
        // Started before the activity is built, so any request the activity makes reaches this
        // test's server.
        rig = new AlbumRig().start();
        // The upload test requires the storage key to begin with this account, "t01".
        UserInfoCache.getInstance().setAccount("t01");
        // "c9" rides in as activity_params, and the save request's data must carry it as
        // classcode.
        activity = Robolectric.buildActivity(MulGalleryUploadActivity.class,
                new Intent().putExtra("activity_params", "c9")).setup().get();
        // The grid holds the picked pictures plus one more cell; with nothing picked, position 0
        // is the add cell that pickOnePicture clicks.
        grid = (GridView) activity.findViewById(R.id.gd);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The add cell opens the chooser; "from the gallery" opens the picture selector, which hands back one picture. */
    private void pickOnePicture() throws Exception {
        // Nothing is picked yet, so position 0 is the add cell, and clicking it opens the chooser
        // dialog.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_by_local).performClick();
        // Taking the recorded start here consumes it, and receiveResult below needs this same
        // intent so the result is routed back to the request that started it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());

        // The picture's path goes into a PhotoModel, and the list is returned under "photos", as
        // the picture selector would return it.
        File picked = AlbumRig.picture("wall");
        PhotoModel photo = new PhotoModel();
        photo.setOriginalPath(picked.getAbsolutePath());
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(photo);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        // One picked picture raises the count to 2, so the grid always shows one cell beyond the
        // pictures.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void uploadsThePickedPicturesToTheWall() throws Exception {
        // The 00010013 answer carries the storage token, and the 00010108 answer is a bare
        // success; answerCode returns the server, so the calls chain.
        rig.server.answerCode("00010013", "{\"resultCode\":\"S00001\",\"data\":[{\"photoToken\":\"" + AlbumRig.storageToken() + "\"}]}")
                .answerCode("00010108", "{\"resultCode\":\"S00001\"}");
        // The storage upload is answered with a hash and key, so it succeeds in this test.
        rig.routeStorageCloud("{\"hash\":\"h1\",\"key\":\"k1\"}");
        pickOnePicture();

        ((EditText) activity.findViewById(R.id.photo_add_name)).setText("三好学生");
        activity.findViewById(R.id.photo_upload_btn).performClick();
        // Taken straight after the click, the latest dialog is the progress dialog that the upload
        // opened.
        final Dialog progress = ShadowDialog.getLatestDialog();
        // Both must hold before checking: the 00010108 save request has arrived, and the dialog
        // text has switched to scwc. These happen on different threads, so waiting on only one
        // could let the asserts run too early.
        AlbumRig.waitFor(() -> rig.last("/mobile/service") != null
                && "00010108".equals(rig.last("/mobile/service").params.get("bussinessCode"))
                && ((TextView) progress.findViewById(R.id.windowprogress_content)).getText().toString()
                        .equals(activity.getString(R.string.scwc)));
        // The newest request on the path "/" is the one checked as the storage upload.
        SchoolServer.Request upload = rig.last("/");
        assertEquals(AlbumRig.storageToken(), upload.params.get("token"));
        // The failure message prints the key. It must start with the account set in setUp and end
        // in ".jpg".
        assertTrue(upload.params.get("key"), upload.params.get("key").startsWith("t01") && upload.params.get("key").endsWith(".jpg"));
        String data = rig.last("/mobile/service").params.get("data");
        // savePath has to equal the key sent to storage, which ties the saved record to the
        // uploaded file; fileName comes from the text box and classcode from the intent.
        assertTrue(data, data.contains("\"savePath\":\"" + upload.params.get("key") + "\"")
                && data.contains("\"fileName\":\"三好学生\"") && data.contains("\"classcode\":\"c9\""));
    }

    @Test
    public void nothingPickedIsRefused() throws Exception {
        // No picture has been picked, so the click is refused with the ryqtpwk toast.
        activity.findViewById(R.id.photo_upload_btn).performClick();
        assertEquals(activity.getString(R.string.ryqtpwk), ShadowToast.getTextOfLatestToast());
        // The pause gives any background request time to arrive before the check that none did.
        Thread.sleep(200);
        assertTrue(rig.server.requests().isEmpty());
    }

    @Test
    public void aFailedStorageUploadEndsTheRun() throws Exception {
        rig.server.answerCode("00010013", "{\"resultCode\":\"S00001\",\"data\":[{\"photoToken\":\"" + AlbumRig.storageToken() + "\"}]}");
        // With null passed, the storage upload fails in this test, while the token request still
        // succeeds.
        rig.routeStorageCloud(null);
        pickOnePicture();
        activity.findViewById(R.id.photo_upload_btn).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        // The positive button turning to sbcxsc marks the end of the failed run.
        AlbumRig.waitFor(() -> activity.getString(R.string.sbcxsc).equals(
                ((TextView) progress.findViewById(R.id.windowprogress_positive)).getText().toString()));
        // No request of any kind carries 00010108, so a failed storage upload never reaches the
        // save step.
        for (SchoolServer.Request r : rig.server.requests()) {
            assertTrue(r.toString(), !"00010108".equals(r.params.get("bussinessCode")));
        }
    }

    @Test
    public void sendingAgainUploadsTheFailedPicture() throws Exception {
        rig.server.answerCode("00010013", "{\"resultCode\":\"S00001\",\"data\":[{\"photoToken\":\"" + AlbumRig.storageToken() + "\"}]}")
                .answerCode("00010108", "{\"resultCode\":\"S00001\"}");
        // The first round fails the same way as in aFailedStorageUploadEndsTheRun.
        rig.routeStorageCloud(null);
        pickOnePicture();
        activity.findViewById(R.id.photo_upload_btn).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        // The button is kept so the same view can be watched and clicked across the failed round
        // and the retry.
        final TextView positive = (TextView) progress.findViewById(R.id.windowprogress_positive);
        AlbumRig.waitFor(() -> activity.getString(R.string.sbcxsc).equals(positive.getText().toString()));

        // Storage is switched to succeed before the retry, so the second round can reach the save
        // request.
        rig.routeStorageCloud("{\"hash\":\"h1\",\"key\":\"k1\"}");
        // Pressed while it reads sbcxsc, the positive button sends the failed picture again.
        positive.performClick();
        // After a successful retry the button reads jxsc and the dialog stays open; the save
        // request still carries the class code from the intent.
        AlbumRig.waitFor(() -> activity.getString(R.string.jxsc).equals(positive.getText().toString()));
        assertTrue(progress.isShowing());
        assertTrue(rig.last("/mobile/service").params.get("data").contains("\"classcode\":\"c9\""));
    }
}
