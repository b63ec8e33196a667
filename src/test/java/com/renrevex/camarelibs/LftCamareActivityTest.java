/*
 * Follows a photo through the camera screen. Taking a picture starts the crop screen for a result,
 * with the path of an image already saved. When the crop screen answers RESULT_OK, the camera
 * screen finishes and passes the returned path back to its own caller unchanged.
 */
package com.renrevex.camarelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LftCamareActivityTest {

    @Test
    public void photoGoesToTheCropScreenAndTheCropGoesBackToTheCaller() {
        LftCamareActivity camera = Robolectric.setupActivity(LftCamareActivity.class);
        // Lets work posted to the main looper during start-up run before the shutter is pressed,
        // by advancing 50 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        camera.clickedTakePhoto(null);

        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(DrawImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals("img_path", crop.intent.getStringExtra("param_type"));
        // The default is true, so reading false proves the extra was set to false and not just
        // left out.
        assertFalse(crop.intent.getBooleanExtra("KEY_PIC_FROM", true));
        // The picture must already be on disk when the crop screen is started.
        assertTrue(new File(crop.intent.getStringExtra("imagePath")).exists());

        // Simulates the crop screen's answer; the assertions below expect exactly this path to
        // come back.
        shadowOf(camera).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", "/cropped.jpg"));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals("/cropped.jpg", shadowOf(camera).getResultIntent().getStringExtra("imagePath"));
    }
}
