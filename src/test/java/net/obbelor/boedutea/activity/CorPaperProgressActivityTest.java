/*
 * Checks, under Robolectric, that the marking-progress screen builds a titled two-page pager and
 * fills its pull-to-refresh list, and that the re-marking screen opens with its title. Each test
 * builds its activity through the full lifecycle and then reads views by id.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 阅卷进度 and 回评 (opened from the manifest): their titles, the progress pages and rows they set up. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CorPaperProgressActivityTest {

    @Test
    public void theProgressScreenHasItsTwoPagesAndRows() throws Exception {
        final CorPaperProgressActivity activity = Robolectric.setupActivity(CorPaperProgressActivity.class);
        assertEquals("阅卷进度", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        ViewPager pages = (ViewPager) activity.findViewById(R.id.main_corpaper_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("评分曲线", pages.getAdapter().getPageTitle(1));
        // The pull-to-refresh list may not exist straight after setup, so the test polls for it
        // before casting.
        MarkingRig.waitFor(() -> activity.findViewById(R.id.ptrlv_listview) != null);
        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.ptrlv_listview)).getRefreshableView();
        // Header rows are part of the adapter's count, so they are subtracted here; with one
        // header, two data rows give an adapter count of three.
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
    }

    @Test
    public void theRemarkScreenOpensWithItsTitle() {
        CorPaperBackActivity activity = Robolectric.setupActivity(CorPaperBackActivity.class);
        assertEquals("回评", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
    }
}
