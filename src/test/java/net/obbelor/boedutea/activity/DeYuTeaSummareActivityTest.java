/*
 * Checks that the summary view screen puts the currentDate, active and passive extras into its
 * date, good and bad text views as given, and that its confirm button closes it.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuTeaSummareActivityTest {

    @Test
    public void showsTheDaysSummaryAndCloses() {
        // What "my checks" and the duty notes send for a summary.
        Intent intent = new Intent().putExtra("active", "卫生好").putExtra("passive", "有纸屑").putExtra("currentDate", "2020-10-13");
        // No server is needed, because the screen shows only what the intent carries.
        DeYuTeaSummareActivity activity = Robolectric.buildActivity(DeYuTeaSummareActivity.class, intent).setup().get();
        assertEquals("2020-10-13", ((TextView) activity.findViewById(R.id.date_txt)).getText().toString());
        assertEquals("卫生好", ((TextView) activity.findViewById(R.id.good_txt)).getText().toString());
        assertEquals("有纸屑", ((TextView) activity.findViewById(R.id.bda_txt)).getText().toString());
        activity.findViewById(R.id.btn_confirm).performClick();
        // isFinishing is true right after the click, so the confirm button closes the screen
        // synchronously.
        assertTrue(activity.isFinishing());
    }
}
