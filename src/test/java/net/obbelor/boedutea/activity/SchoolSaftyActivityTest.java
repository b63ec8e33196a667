/*
 * Checks the school safety picture browser. It opens on the daily tab with 16 pictures. Switching
 * to the emergency tab gives 21 pictures and moves the highlight to that tab, and switching back
 * gives 16 again. Each page shows its position counted from one and the total, so position 2 reads
 * 3 of 21.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SchoolSaftyActivityTest {

    @Test
    public void tabsSwitchBetweenDailyAndEmergencyPictures() {
        SchoolSaftyActivity activity = Robolectric.setupActivity(SchoolSaftyActivity.class);
        HorizontalListView list = (HorizontalListView) activity.findViewById(R.id.listview_safe);
        assertEquals(16, list.getAdapter().getCount());

        activity.findViewById(R.id.btn_safe_contingency).performClick();
        assertEquals(21, list.getAdapter().getCount());
        View page = list.getAdapter().getView(2, null, list);
        // The page number is counted from one: position 2 shows 3.
        assertEquals("3", ((TextView) page.findViewById(R.id.current_num)).getText().toString());
        assertEquals("21", ((TextView) page.findViewById(R.id.pic_all_num)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_safe_contingency).getVisibility());
        // The other tab's highlight is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bg_safe_common).getVisibility());

        activity.findViewById(R.id.btn_safe_common).performClick();
        assertEquals(16, list.getAdapter().getCount());
    }
}
