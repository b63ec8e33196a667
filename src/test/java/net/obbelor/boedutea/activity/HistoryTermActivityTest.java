/*
 * One Robolectric test of HistoryTermActivity: the terms JSON passed in the intent is flattened
 * into one row per test across all terms, three in all. A tap returns RESULT_OK with the term's
 * index and the test's index within that term.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HistoryTermActivityTest {

    @Test
    public void returnsTheTermAndTestPicked() {
        String terms = "[{\"termTotalName\":\"上学期\",\"mobileTermTestList\":[{\"testCode\":\"E1\",\"testName\":\"月考\"}]},"
                + "{\"termTotalName\":\"下学期\",\"mobileTermTestList\":[{\"testCode\":\"E2\",\"testName\":\"期中\"},"
                + "{\"testCode\":\"E3\",\"testName\":\"期末\"}]}]";
        HistoryTermActivity activity = Robolectric.buildActivity(HistoryTermActivity.class,
                new Intent().putExtra("activity_params", terms)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.history_reports_list);
        assertEquals(3, list.getAdapter().getCount());

        // Row 2 is 期末, the test at index 1 of the term at index 1, so both returned extras are 1.
        list.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("activity_params", -1));
        assertEquals(1, result.getIntExtra("activity_params1", -1));
    }
}
