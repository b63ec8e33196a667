/*
 * Drives the library's search screen against a local SchoolServer, started before and stopped
 * after each test. With an app key and token in the application metadata, a search hands the
 * trimmed input to the query screen. That screen's WebView then loads the answer page on the
 * configured server, with the key, the token and a signature. Without the metadata the main screen
 * shows a check-data toast on start, and a search starts nothing.
 */
package com.renrevex.androidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RenreVexLibMainActivityTest {

    private final SchoolServer server = new SchoolServer();
    private String base;

    @Before
    public void setUp() {
        // start returns the base URL that the search screen is pointed at through an intent extra.
        base = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Puts the app key and token where manifest meta-data lives, so the activities see them as if
     * they were declared in the manifest.
     */
    private static void appKeys() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("DAOXUEHAOLIB_APPKEY", "key-1");
        meta.putString("DAOXUEHAOLIB_TOKEN", "token-1");
        // Robolectric's package manager shadow holds the package info, so setting metaData there
        // is how meta-data is supplied in a test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    @Test
    public void searchOpensTheAnswerPageOnTheConfiguredServer() {
        appKeys();
        // The extra sets the server address, so the answer page is expected under the local
        // server's base URL.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RenreVexLibMainActivity.class)
                .putExtra("RenreVexLib-KEY_DXH_URL_VALUE", base);
        RenreVexLibMainActivity main = Robolectric.buildActivity(RenreVexLibMainActivity.class, start).setup().get();
        ((EditText) main.findViewById(R.id.daoxuehaolib_dxh_input)).setText(" 12345 ");
        main.onMidSearchClick(null);

        Intent query = shadowOf(main).getNextStartedActivity();
        // The spaces typed around the number are gone, so the input is trimmed before it is passed
        // on.
        assertEquals("12345", query.getStringExtra("RenreVexLib-KEY_DXH_INPUT_VALUE"));
        RenreVexLibQueryActivity page = Robolectric.buildActivity(RenreVexLibQueryActivity.class, query).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.daoxuehaolib_dxhwebview)).getLastLoadedUrl();
        // The URL is checked only up to the trailing '&' because more parameters follow. base is
        // expected to end with a slash, since the path is appended directly.
        assertTrue(url, url.startsWith(base + "questinfo/openQuestionForWeb?dxh=12345&appkey=key-1&token=token-1&"));
        // The sign must be the last parameter and exactly 32 lowercase hex digits.
        assertTrue(url, url.matches(".*&sign=[0-9a-f]{32}$"));
    }

    @Test
    public void withoutAppKeyNothingIsSearched() {
        // appKeys is not called here, so the metadata is absent and the warning toast appears as
        // soon as the screen is set up.
        RenreVexLibMainActivity main = Robolectric.setupActivity(RenreVexLibMainActivity.class);
        assertEquals(main.getString(R.string.daoxuehaolib_check_dxhdata), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.daoxuehaolib_dxh_input)).setText("12345");
        main.onMidSearchClick(null);
        // A null next intent means the search was refused without opening the query screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
