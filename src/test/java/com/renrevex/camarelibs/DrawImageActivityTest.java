/*
 * Checks the crop screen's path for a photo that is uploaded without cropping. A small JPEG is
 * written to the app cache, and the crop screen is started with the extras the camera screen
 * sends. The crop button brings up a hint dialog. That dialog's upload button finishes the screen
 * with RESULT_OK and the path of a non-empty saved picture.
 */
package com.renrevex.camarelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.renrevex.androidlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DrawImageActivityTest {

    @Test
    public void uploadingTheUncroppedPhotoAfterTheHintReturnsTheSavedPicture() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lft_tmp_camare.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 80×60 bitmap compressed as JPEG gives a small file that still decodes as an
            // image.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // as LftCamareActivity.onPictureTakenByPath starts it
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DrawImageActivity.class)
                .putExtra("param_type", "img_path").putExtra("imagePath", photo.getAbsolutePath())
                .putExtra("KEY_PIC_FROM", false);
        DrawImageActivity crop = Robolectric.buildActivity(DrawImageActivity.class, start).setup().get();

        // The crop button alone does not finish the screen; it opens a hint dialog, fetched below
        // as the most recently shown one.
        crop.findViewById(R.id.Button_crop).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // Choosing upload in the hint finishes with the photo as it is, without a crop area being
        // chosen.
        hint.findViewById(R.id.btn_upload).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String saved = shadowOf(crop).getResultIntent().getStringExtra("imagePath");
        // The result path must name the crop temp file, and that file must hold data, so the
        // picture was really written and not just named.
        assertTrue(saved, saved.endsWith("lftCamareCropTemp.jpg") && new File(saved).length() > 0);
    }
}
