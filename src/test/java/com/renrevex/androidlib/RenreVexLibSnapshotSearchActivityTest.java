/*
 * Runs the snapshot search screen under Robolectric against a local SchoolServer. Each test starts
 * the screen with the server's URL and answers its camera request with a small JPEG. It then pumps
 * the main looper until the screen loads a page in its WebView or shows a toast. The oldPhone flag
 * lowers Build.VERSION.SDK_INT while the answer is handled. The tests check the POST that was
 * sent, the guide page shown for a JSON answer, and the toast for an unreachable server.
 */
package com.renrevex.androidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;

import com.renrevex.androidlib.data.IDXHConfig;

import com.renrevex.camarelibs.LftCamareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RenreVexLibSnapshotSearchActivityTest {

    /**
     * A new server per test instance; setUp starts it, and its base URL is what the screen is
     * pointed at.
     */
    private final SchoolServer server = new SchoolServer();
    private String base;

    @Before
    public void setUp() {
        base = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the screen on url, returns a photo from the camera and runs the search until its answer is handled. */
    private RenreVexLibSnapshotSearchActivity search(String url, boolean oldPhone) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RenreVexLibSnapshotSearchActivity.class)
                .putExtra("RenreVexLib-KEY_DXH_URL_VALUE", url);
        RenreVexLibSnapshotSearchActivity activity = Robolectric.buildActivity(RenreVexLibSnapshotSearchActivity.class, start).setup().get();
        // Setting up the screen must first start the camera activity for a result; that Intent is
        // reused to deliver the answer.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LftCamareActivity.class.getName(), camera.getComponent().getClassName());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quest.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40 by 30 JPEG is written as the photo the camera returns.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        int sdk = Build.VERSION.SDK_INT;
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo.getAbsolutePath()));
        // The SDK version is lowered only after the camera result is delivered, so only the work
        // done while looping sees 15. The finally block restores the real value so later tests are
        // unaffected.
        if (oldPhone) {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
        }
        try {
            // Polls at most 250 times with 20 ms pauses, about 5 seconds, running queued
            // main-thread work each time. It stops as soon as answered is true.
            for (int i = 0; i < 250 && !answered(activity); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        return activity;
    }

    private static boolean answered(RenreVexLibSnapshotSearchActivity activity) {
        String url = shadowOf((WebView) activity.findViewById(R.id.web_detail)).getLastLoadedUrl();
        // Any loaded URL or any toast counts as an answer, so callers check which one appeared.
        return url != null || ShadowToast.getTextOfLatestToast() != null;
    }

    @Test
    public void photoFromTheCameraIsSentToTheSearchServer() throws Exception {
        server.answer("questinfo/openImgQuestionForWeb", "{\"code\":1}");
        RenreVexLibSnapshotSearchActivity activity = search(base, true);

        SchoolServer.Request sent = server.requests().get(0);
        assertEquals("/questinfo/openImgQuestionForWeb", sent.path);
        assertEquals("POST", sent.method);
        String img = sent.params.get("imgBase64");
        assertTrue(img.length() > 32);
        // The key sent must be the first 32 characters of the base64 image.
        assertEquals(img.substring(0, 32), sent.params.get("key"));
        // a JSON answer shows the guide page
        assertEquals(IDXHConfig.ASSETS_GUIDE_PATH, shadowOf((WebView) activity.findViewById(R.id.web_detail)).getLastLoadedUrl());
    }

    @Test
    public void answerIsShownOnANewPhone() throws Exception {
        // Same exchange as above but without lowering SDK_INT, so the path for current versions is
        // checked.
        server.answer("questinfo/openImgQuestionForWeb", "{\"code\":1}");
        RenreVexLibSnapshotSearchActivity activity = search(base, false);
        assertEquals(IDXHConfig.ASSETS_GUIDE_PATH, shadowOf((WebView) activity.findViewById(R.id.web_detail)).getLastLoadedUrl());
    }

    @Test
    public void unreachableServerSaysTheDataIsWrong() throws Exception {
        // Stopping the server before the search makes the request fail, which must end in the 数据有误
        // toast.
        server.stop();
        search(base, true);
        assertEquals("数据有误", ShadowToast.getTextOfLatestToast());
    }
}
