/*
 * Checks that the note crop screen asks for landscape orientation when given the path of an image
 * wider than it is tall. Its crop button then finishes it with RESULT_OK and the path of a
 * non-empty file under its FILE_PATH folder. The path comes back under the same KEY_IMAGE_PATH
 * extra that was used to start it.
 */
package com.renrevex.camarelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;

import com.renrevex.androidlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoteImageCropActivityTest {

    @Test
    public void wideNoteIsCroppedInLandscapeAndItsFileReturned() throws Exception {
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(note)) {
            // 120×60 is twice as wide as it is tall, and the landscape check below relies on this
            // shape.
            Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NoteImageCropActivity.class)
                .putExtra(NoteImageCropActivity.KEY_IMAGE_PATH, note.getAbsolutePath());
        NoteImageCropActivity crop = Robolectric.buildActivity(NoteImageCropActivity.class, start).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, crop.getRequestedOrientation());

        // onClick is called directly with the button view, so the activity's handling of the
        // clicked view is tested without going through the button's listener.
        crop.onClick(crop.findViewById(R.id.btn_crop));

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String saved = shadowOf(crop).getResultIntent().getStringExtra(NoteImageCropActivity.KEY_IMAGE_PATH);
        // The check uses contains, not startsWith, so it holds whatever directory FILE_PATH sits
        // under, and the length shows the cropped image was really written.
        assertTrue(saved, saved.contains(NoteImageCropActivity.FILE_PATH) && new File(saved).length() > 0);
    }
}
