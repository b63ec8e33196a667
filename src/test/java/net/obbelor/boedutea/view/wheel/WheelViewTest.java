/*
 * Builds a WheelView over three city names with seven visible items and records each onChanged
 * call as old>new. Setting item 2 reports 0>2, starting from the default first item. Setting 9,
 * past the last index 2, reports nothing and leaves the item at 2, as the later 2>0 shows.
 */
package net.obbelor.boedutea.view.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Moving the wheel reports old and new item to the changing listeners, within the item range. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WheelViewTest {

    @Test
    public void changesAreReportedAndKeptInRange() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, Arrays.asList("北京", "上海", "广州")));
        wheel.setVisibleItems(7);
        final List<String> changes = new ArrayList<String>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });

        wheel.setCurrentItem(2);
        wheel.setCurrentItem(9);
        wheel.setCurrentItem(0);
        assertEquals("[0>2, 2>0]", changes.toString());
        assertEquals(0, wheel.getCurrentItem());
    }
}
