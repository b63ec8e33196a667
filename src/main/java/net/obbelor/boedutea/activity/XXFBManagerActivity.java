/*
 * Holds three fragment pages (publish a notice, sent, drafts) in a ViewPager tied to a TabLayout.
 * onCreate must call findViews, then initDatas, then initViews, because initViews needs the found
 * views and the titles that the adapter and tab views read. The titles list and the fragments list
 * are shared with XXFBManagerAdapter by reference and match by index. Selecting a tab moves the
 * pager, and setupWithViewPager makes the tabs follow swipes in the pager.
 */
package net.obbelor.boedutea.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.XXFBAddFragment;
import net.obbelor.boedutea.activity.fragment.XXFBDraftFragment;
import net.obbelor.boedutea.activity.fragment.XXFBSendFragment;
import net.obbelor.boedutea.view.TitleAnLoading;

public class XXFBManagerActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    private TitleAnLoading titleAnLoading;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private XXFBManagerAdapter adapter;
    /**
     * Tab titles. Position i here must match fragment i in fragments.
     */
    private List<String> datas = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_x_f_b_manager);
        titleAnLoading = new TitleAnLoading(this, "通知公告");
        titleAnLoading.initTitle();
        findViews();
        initDatas();
        initViews();
    }

    private void findViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initDatas() {
        datas.add("发公告");
        datas.add("已发送");
        datas.add("草稿箱");
    }

    private void initViews() {
        // Each fragment is given its own tab index, 0 to 2, in tab order.
        fragments.add(XXFBAddFragment.newInstance(0));
        fragments.add(XXFBSendFragment.newInstance(1));
        fragments.add(XXFBDraftFragment.newInstance(2));

        tabLayout.addOnTabSelectedListener(this);
        adapter = new XXFBManagerAdapter(getSupportFragmentManager(), datas, fragments);
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side alive, so with three pages every fragment stays created
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        // Must run after setupWithViewPager, which rebuilds the tabs from the adapter's page
        // titles and would drop any custom view set before it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i); //获得每一个tab
            tab.setCustomView(adapter.getTabView(i)); //给每一个tab设置view
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tapped tab's index, which is also the index in fragments.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    class XXFBManagerAdapter extends FragmentPagerAdapter {
        /**
         * This empty list is replaced by the constructor's argument, so the adapter reads the
         * activity's own list.
         */
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles;

        public XXFBManagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragment) {
            super(fm);
            this.titles = titles;
            this.fragments = fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of a NullPointerException.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * 获取自定义的tab view
         */
        public View getTabView(int position) {
            // Inflates item_tab with no parent, shows the title for this position and hides the
            // unread badge.
            View view = LayoutInflater.from(XXFBManagerActivity.this).inflate(R.layout.item_tab, null);
            TextView tabButton = view.findViewById(R.id.table_name);
            TextView unread = view.findViewById(R.id.table_unread);
            tabButton.setText(titles.get(position));
            unread.setVisibility(View.GONE);
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
