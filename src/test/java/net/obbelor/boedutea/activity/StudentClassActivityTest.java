/*
 * Opens the camera channel screen with the extras a channel list passes on and checks what it does
 * when the login fails. The title shows the place name, a network error toast appears, and the
 * camera image reports that the preview is not open. The two buttons start PlaybackActivity, with
 * the channel as an int, and FileBrowserActivity. The controller is kept in a field so tearDown
 * can take the screen through pause, stop and destroy.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

/**
 * The recorder can't be had: its stand-in refuses every login, so the screen shows the login error
 * and has no preview; what the buttons do and hand on is still the screen's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StudentClassActivityTest {

    private ActivityController<StudentClassActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Null when the test failed before building the screen, so nothing is taken down then.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheLoginErrorAndOpensPlaybackAndPicturesOfTheChannel() throws Exception {
        // as CamaraAdressActivity hands on a tapped channel
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentClassActivity.class)
                .putExtra("IP", "192.0.2.10").putExtra("Port", "37777").putExtra("UserName", "admin")
                .putExtra("UserPsd", "pw").putExtra("Channel", "3").putExtra("CamaraAdress", "初一1班");
        controller = Robolectric.buildActivity(StudentClassActivity.class, intent).setup();
        StudentClassActivity screen = controller.get();
        assertEquals("初一1班", ((TextView) screen.findViewById(R.id.common_title)).getText().toString());
        // The error toast arrives off the main flow, so the test polls for it; String.valueOf
        // keeps the comparison on text even when no toast was shown yet.
        AlbumRig.waitFor(() -> "网络错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        screen.findViewById(R.id.camera_image).performClick();
        assertEquals("预览未打开", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.camera_back).performClick();
        Intent playback = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        // The channel went in as the string "3" and comes out as int 3, so the screen parses it
        // before handing it on.
        assertEquals(3, playback.getIntExtra("Channel", 0));
        PlaybackActivity played = Robolectric.buildActivity(PlaybackActivity.class, playback).setup().get();
        // The playback label joins place and channel with a space: "初一1班" and 3 give "初一1班 3".
        assertEquals("初一1班 3", ((TextView) played.findViewById(R.id.playback_channel)).getText().toString());

        screen.findViewById(R.id.common_rightaction).performClick();
        assertEquals(FileBrowserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
