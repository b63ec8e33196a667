/*
 * Checks the gallery picker's limit. With select_image_count 1, a second picture is refused with a
 * toast, and tapping a chosen picture again deselects it.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

/** The class album's gallery picker (BJXCDetailActivity asks it for up to 10 minus the photos pending). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XCAlbumActivityTest {

    @Test
    public void thePickerKeepsToItsLimit() throws Exception {
        AlbumRig.picasso();
        // Two pictures are placed on the device, so the grid has positions 0 and 1.
        AlbumRig.devicePictures(AlbumRig.picture("old").getAbsolutePath(), AlbumRig.picture("new").getAbsolutePath());
        XCAlbumActivity picker = Robolectric.buildActivity(XCAlbumActivity.class,
                new Intent().putExtra("select_image_count", 1)).setup().get();
        final GridView pictures = (GridView) picker.findViewById(R.id.my_listview);
        AlbumRig.waitFor(() -> pictures.getAdapter() != null);
        // getView builds a fresh view on each call, so the chosen state that the later taps rely
        // on is kept outside the view that was tapped.
        pictures.getAdapter().getView(0, null, pictures).performClick();
        pictures.getAdapter().getView(1, null, pictures).performClick();
        assertEquals("你选择的照片，已达到上限", ShadowToast.getTextOfLatestToast());
        // a second tap on a chosen picture lets it go again
        pictures.getAdapter().getView(0, null, pictures).performClick();
        // The title counts chosen pictures against the limit. One pick, one refusal and one
        // release leave "完成(0/1)".
        assertEquals("完成(0/1)", ((TextView) picker.findViewById(R.id.subject_title_tv_down)).getText().toString());
    }
}
