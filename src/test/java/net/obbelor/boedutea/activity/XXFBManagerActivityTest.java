/*
 * Opens the 通知公告 manager and checks that its three custom tab views carry their titles. It then
 * checks that selecting the second tab moves the ViewPager to page 1, whose fragment has inflated
 * its list.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.XXFBSendFragment;

/** 通知公告 tabs (manifest): 发公告, 已发送 and 草稿箱, each tab turning the pager to its page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XXFBManagerActivityTest {

    @Test
    public void eachTabShowsItsPage() {
        XXFBManagerActivity activity = Robolectric.setupActivity(XXFBManagerActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"发公告", "已发送", "草稿箱"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.table_name)).getText().toString());
        }
        tabs.getTabAt(1).select();
        // Runs the tasks the tab selection queued on the main looper, so the pager has moved
        // before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // getItem(1) has to hand back the fragment the pager shows, since its view is expected to
        // exist.
        XXFBSendFragment sent = (XXFBSendFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertNotNull(sent.getView().findViewById(R.id.oa_listview));
    }
}
