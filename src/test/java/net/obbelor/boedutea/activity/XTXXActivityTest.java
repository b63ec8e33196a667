/*
 * Opens the system message screen without any server. It checks the title, that the
 * pull-to-refresh list is visible, and that the left title action closes the screen.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 系统消息 shell (manifest): its title and its list; back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XTXXActivityTest {

    @Test
    public void showsTheTitleAndTheListThenGoesBack() {
        XTXXActivity activity = Robolectric.setupActivity(XTXXActivity.class);
        assertEquals(activity.getString(R.string.sysinfo_title),
                ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.xtxx_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The left action of the shared title bar works as back, and clicking it finishes the
        // activity.
        activity.findViewById(R.id.common_leftaction).performClick();
        assertTrue(activity.isFinishing());
    }
}
