/*
 * Checks the parent school article list. One article is served, the list waits for two rows with
 * the article at position 1, and the first request must start from newsId -1. Clicking the article
 * starts BannerInfoActivity with the article URL as activity_params and also sends a request
 * carrying newsId 12. Building the banner screen from that intent must show the 家长学校 title and
 * load exactly that URL into its WebView.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 家长学校 (opened from the manifest): the school's articles; one opens in the page screen and is counted. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ParentsSchoolActivityTest {

    private CampusRig rig;

    @Before
    public void setUp() {
        rig = new CampusRig().start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void articleOpensInThePageScreenAndIsCounted() throws Exception {
        // The newsUrl holds a ${server} placeholder; only the ending of the path is checked, so
        // the host in the final URL does not matter here.
        rig.server.answerCode("00010151", "{\"resultCode\":\"S00001\",\"data\":{\"mobileNewList\":["
                + "{\"newsId\":12,\"title\":\"如何陪伴孩子\",\"subheading\":\"家庭教育\",\"createTime\":\"2022-03-02\","
                + "\"newsUrl\":\"http://${server}/news/12.html\"}]}}")
                .answerCode("00010149", "{\"resultCode\":\"S00001\"}");
        ParentsSchoolActivity activity = Robolectric.setupActivity(ParentsSchoolActivity.class);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.jzxt_list)).getRefreshableView();
        // One article gives two rows, with the article at position 1, so it is read and clicked
        // there.
        CampusRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(rig.code("00010151").params.get("data").contains("\"newsId\":\"-1\""));
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_parents_school_title);
        assertEquals("如何陪伴孩子", title.getText().toString());

        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerInfoActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("activity_params");
        assertTrue(url, url.endsWith("/news/12.html"));
        // The request that counts the article is polled for rather than read at once, since it may
        // be recorded after the click returns.
        CampusRig.waitFor(() -> rig.code("00010149") != null);
        assertTrue(rig.code("00010149").params.get("data").contains("\"newsId\":\"12\""));

        BannerInfoActivity banner = Robolectric.buildActivity(BannerInfoActivity.class, page).setup().get();
        assertEquals("家长学校", ((TextView) banner.findViewById(R.id.common_title)).getText().toString());
        // The string passed as the extra must be loaded into the WebView unchanged.
        assertEquals(url, shadowOf((WebView) banner.findViewById(R.id.bannerinfo_page)).getLastLoadedUrl());
    }
}
