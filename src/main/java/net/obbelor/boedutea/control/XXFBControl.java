/*
 * Builds the publish screen for one kind of item, chosen by the integer "NOTICE" extra of the
 * launching intent. onUserInit maps the values 0 to 3 to one publish fragment and a matching label
 * in currentMsg. It hands that one-item list to a fragment pager adapter and wires a hidden tab
 * strip and a back button to the pager. onUserRecycle drops the pager, adapter and tab strip
 * references and empties the fragment list, so init must run again before the views are used.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.FBDAFragment;
import net.obbelor.boedutea.activity.fragment.FBPYFragment;
import net.obbelor.boedutea.activity.fragment.FBZYFragment;
import net.obbelor.boedutea.activity.fragment.XXFBFragment;
import net.obbelor.boedutea.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.utils.Util;

/**
 * 信息发布
 *
 */
public class XXFBControl extends BaseControl{

    private BaseFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;
    private ImageView backImage;
    //当前正在显示的界面文字
    private TextView currentMsg;
    private Integer status = 1;
    @Override
    public void onEventMainThread(Object object) {
        if(object instanceof SimpleEvent){
            SimpleEvent event = (SimpleEvent) object;
        }
    }

    @Override
    protected void onUserRecycle() {
        recycleContent();
    }

    /**
     * The pager's child views are removed before its reference is dropped; the fragment list is
     * cleared in place rather than replaced.
     */
    private void recycleContent() {
        if (null != viewPager) {
            viewPager.removeAllViews();
            viewPager = null;
        }

        if (null != pagerAdapter) {
            pagerAdapter = null;
        }

        if(null != tabLayout){
            tabLayout = null;
        }

        fragmentList.clear();
    }


    @Override
    protected void onUserInit(View view) {
        tabLayout = (PagerSlidingTabStrip) view.findViewById(R.id.info_tabs);
        tabLayout.setShouldExpand(true);
        //隐藏tab布局
        tabLayout.setVisibility(View.GONE);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        backImage = (ImageView) view.findViewById(R.id.xxfb_title_back);
        currentMsg = (TextView) view.findViewById(R.id.current_message);
        // Replaces the list made at the field declaration, so each init starts from an empty list.
        fragmentList = new ArrayList<>();
         // -1 is returned when the extra is missing; it matches no branch below, so no fragment is
         // added. Values 0 to 3 match the menu positions that XXTZControl passes.
         int type = mBaseActivity.getIntent().getIntExtra("NOTICE", -1);
         if(type == 0){
             fragmentList.add(new XXFBFragment());
             currentMsg.setText("发布通知");
         }else if (type == 1){
             fragmentList.add(new FBZYFragment());
             currentMsg.setText("发布作业");
         }else if (type == 2){
             fragmentList.add(new FBDAFragment());
            currentMsg.setText("发布答案");
         }else if (type == 3){
             fragmentList.add(new FBPYFragment());
            currentMsg.setText("发布评语");
         }

        // Four titles are passed whatever the fragment count; with type 2, for example, the list
        // holds only FBDAFragment.
        String[] title = new String[]{"发布通知", "发布作业", "发布答案", "发布评语"};

        pagerAdapter = new BaseFragmentPagerAdapter(mBaseActivity.getSupportFragmentManager(), fragmentList, title);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Maps the selected page index to the header label; an index outside 0 to 3 leaves
                // the label unchanged.
                if(i ==0){
                    currentMsg.setText("信息发布");
                }else if (i == 1){
                    currentMsg.setText("发布作业");
                }else if (i == 2){
                    currentMsg.setText("发布答案");
                }else if(i == 3){
                    currentMsg.setText("发布评语");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The strip is bound and styled even though it was set GONE above; Util.dip2px converts 50
        // dp to pixels for the indicator height.
        tabLayout.setViewPager(viewPager);
        tabLayout.setDividerColor(Color.TRANSPARENT);
        tabLayout.setIndicatorColorResource(R.color.tab_background);
        tabLayout.setIndicatorHeight(Util.dip2px(mBaseActivity, 50));
        tabLayout.setUnderlineColorResource(R.color.commontitle_bg);
        tabLayout.setUnderlineHeight(2);
        tabLayout.setBackgroundColor(Color.WHITE);
        // The cast means mBaseActivity must be a BaseActivity for the back image to work.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }
        });
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
