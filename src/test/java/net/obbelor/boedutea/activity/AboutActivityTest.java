/*
 * Drives AboutActivity against a SchoolServer prepared by AccountRig. Each test registers its
 * answer for business code 00010020, then starts the rig, then opens the screen. The first test
 * grants storage permission and taps the version-update row. It then follows the answer into the
 * upgrade dialog, its description WebView and the install-permission prompt. The second test
 * checks that without permission no request goes out, and that with permission version 0 only
 * yields a toast. The third feeds an empty permission result straight into the activity. tearDown
 * stops the rig so each test gets its own server.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

import schoolserver.SchoolServer;

/** 关于 (My tab): the version check against the server, the new-version window and its permission steps. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AboutActivityTest {

    /**
     * Built fresh in setUp but started by each test, after it has registered the answers it needs.
     */
    private AccountRig rig;

    @Before
    public void setUp() {
        rig = new AccountRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void offersTheNewerVersion() throws Exception {
        // With versionCode 99 the activity shows the about_new marker that the wait below
        // requires. The ${server} placeholder in both URLs comes back as rig.base, as the WebView
        // assertion checks.
        rig.server.answerCode("00010020", "{\"resultCode\":\"S00001\",\"data\":[{\"versionCode\":99,"
                + "\"versionDesc\":\"http://${server}/v99.html\",\"urlAddress\":\"http://${server}/v99.apk\",\"isUpdate\":0}]}");
        rig.start();
        // Granted before the activity is set up. Without it the tap only shows the storage prompt,
        // as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        assertTrue(((TextView) activity.findViewById(R.id.about_version)).getText().toString()
                .startsWith(activity.getString(R.string.app_name)));
        activity.findViewById(R.id.about_versionupdate).performClick();
        AccountRig.waitFor(() -> activity.findViewById(R.id.about_new).getVisibility() == View.VISIBLE);
        // get(0) relies on the version check being the first request this screen sends. data is a
        // JSON string, so the platform key is checked by substring.
        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("00010020", sent.params.get("bussinessCode"));
        assertTrue(sent.params.get("data"), sent.params.get("data").contains("\"platform\""));

        // The answer arrives on another thread, so the dialog is read only after the wait above
        // has seen about_new visible.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        WebView desc = (WebView) upgrade.findViewById(R.id.windowconfirm_content);
        assertEquals(rig.base + "v99.html", shadowOf(desc).getLastLoadedUrl());
        // installing from the app is not allowed yet: the settings page for it is offered
        upgrade.findViewById(R.id.windowconfirm_item2).performClick();
        // The confirm tap opens a second dialog, which becomes the latest one. Its tv_intent
        // starts the unknown-sources settings screen for a result.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_intent).performClick();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void upToDateOrWithoutStoragePermission() throws Exception {
        // Version 0 does not count as newer: the wait below expects the apk_download_newprompt
        // toast, and about_new stays GONE.
        rig.server.answerCode("00010020", "{\"resultCode\":\"S00001\",\"data\":[{\"versionCode\":0,"
                + "\"versionDesc\":\"\",\"urlAddress\":\"\",\"isUpdate\":0}]}");
        rig.start();
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        // no storage permission: its prompt, nothing sent
        activity.findViewById(R.id.about_versionupdate).performClick();
        TextView prompt = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals("该功能需要开启文件存储权限，是否开启？", prompt.getText().toString());
        // Nothing reached the server, because the permission prompt comes before any network call.
        assertTrue(rig.server.requests().isEmpty());

        // Same activity, second tap: now the request is sent, and the toast appears once the
        // answer is handled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.about_versionupdate).performClick();
        AccountRig.waitFor(() -> activity.getString(R.string.apk_download_newprompt)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, activity.findViewById(R.id.about_new).getVisibility());
    }

    @Test
    public void cancelledPermissionRequestLeavesTheScreenOpen() throws Exception {
        rig.start();
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        // an interrupted request delivers empty arrays
        activity.onRequestPermissionsResult(321, new String[0], new int[0]);
        assertFalse(activity.isFinishing());
    }
}
