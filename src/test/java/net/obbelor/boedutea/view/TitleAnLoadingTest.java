/*
 * Checks TitleAnLoading on a plain Activity. initTitle writes the given title into common_title
 * and makes common_leftaction finish the activity, and hideLoading dismisses the dialog that
 * showLoading opens. Each cancel of the dialog calls the LoadingCB given to the latest
 * showLoading, and calls nothing when that call passed null. The test keeps cancelling the first
 * dialog it found, so it expects each later showLoading to show that same dialog again.
 */
package net.obbelor.boedutea.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.loading.LoadingView;

/** The title bar shows the screen's title and its left action closes the screen; the loading view
 * shows, hides, and reports a back press to its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TitleAnLoadingTest {

    @Test
    public void titleShowsAndLeftActionClosesTheScreen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The layout is set before TitleAnLoading is made, so the title views exist when initTitle
        // looks them up.
        activity.setContentView(R.layout.common_title);
        TitleAnLoading titleAnLoading = new TitleAnLoading(activity, "通知公告");
        titleAnLoading.initTitle();

        assertEquals("通知公告", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        activity.findViewById(R.id.common_leftaction).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingShowsHidesAndReportsBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TitleAnLoading titleAnLoading = new TitleAnLoading(activity, "");
        // A one-element array lets the anonymous callback change a count that the test then reads.
        final int[] backs = {0};
        LoadingView.LoadingCB cb = new LoadingView.LoadingCB() {
            @Override
            public void onBack() {
                backs[0]++;
            }
        };
        titleAnLoading.showLoading(cb, R.string.loadingtext_prompt);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        titleAnLoading.hideLoading();
        assertFalse(dialog.isShowing());
        // Hiding the dialog does not count as a back press.
        assertEquals(0, backs[0]);

        titleAnLoading.showLoading(cb, R.string.loadingtext_prompt);
        dialog.cancel();
        // Idling the main looper lets the cancel reach the callback before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backs[0]);

        // a later call without a callback drops the earlier one
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backs[0]);
    }
}
