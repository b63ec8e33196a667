/*
 * Builds a detail screen with one tab and one page per course, from the chart list put into the
 * starting intent. It sets the title and its back action first, then looks up the tab strip and
 * pager, then builds both adapters in one loop. The pager gets its adapter before the tab strip is
 * linked to it.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.GZFX_CJGZFXFragment;
import net.obbelor.boedutea.adapter.LCGZPagerAdapter;
import net.obbelor.boedutea.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.report.StqDetailChartList;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.LCGZScrollTabView;

public class GZFX_CJDetailCharControl extends BaseControl
{
    private CommonTitleHolder mCommonTitle;
    private LCGZScrollTabView mScrollTabView;

    private ViewPager mViewPager;
    /**
     * Read from the starting intent in onUserInit. Every page and tab title is derived from its
     * history course score list.
     */
    private StqDetailChartList chartList;

    @Override
    protected void onUserConfigChanged(Configuration newConfig)
    {
    }

    @Override
    protected void onUserInit(View rootView)
    {
        // Uses the "activity_params" key that GZFX_CJControl puts when it starts this screen.
        chartList = (StqDetailChartList) mBaseActivity.getIntent().getSerializableExtra("activity_params");

        initTitle();
        // initView must run before initContent, which uses mViewPager and mScrollTabView.
        initView();
        initContent();
    }

    @Override
    protected void onUserRecycle()
    {
        recycleTitle();
    }

    @Override
    public void onEventMainThread(Object msg)
    {
    }

    private void recycleTitle()
    {
        if (null != mCommonTitle)
        {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle()
    {
        // The null check keeps a second init from building another title holder. Recycling sets
        // the field back to null.
        if (null == mCommonTitle)
        {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.gzfx_cj_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB()
            {
                @Override
                public void clickLeft(View v)
                {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v)
                {

                }
            });
        }
    }

    /**
     * 加载布局中的各控件
     */
    public void initView()
    {
        mScrollTabView = (LCGZScrollTabView) mRootView.findViewById(R.id.gzfx_cjdetail_tabs);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.gzfx_cjdetail_viewpager);
    }

    public void initContent()
    {
        // The tab adapter is sized by the number of courses, one tab per course.
        LCGZScrollTabsAdapter adapter = new LCGZScrollTabsAdapter(mBaseActivity,chartList.getMobileHistoryCourseScoreList().size());
        LCGZPagerAdapter pAdapter = new LCGZPagerAdapter(mBaseActivity.getSupportFragmentManager());

        // Entry i supplies both page i and tab i, so tabs and pages stay in the same order. Each
        // page receives only that course's score list under "activity_params".
        for (int i = 0; i < chartList.getMobileHistoryCourseScoreList().size(); i++){
            GZFX_CJGZFXFragment fragment = new GZFX_CJGZFXFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("activity_params",(Serializable)chartList.getMobileHistoryCourseScoreList().get(i).getMobileCourseScoreList());
            fragment.setArguments(bundle);
            pAdapter.addFragment(fragment);
            adapter.add(chartList.getMobileHistoryCourseScoreList().get(i).getCourseName());
        }

        // A limit equal to the course count keeps every page's fragment alive. With 4 courses, up
        // to 4 pages on each side of the current one are retained, so none is rebuilt while
        // swiping.
        mViewPager.setOffscreenPageLimit(chartList.getMobileHistoryCourseScoreList().size());
        mViewPager.setAdapter(pAdapter);
        mScrollTabView.setAdapter(adapter);
        // Linked last, after both adapters exist, so the tabs follow the already populated pager.
        mScrollTabView.setViewPager(mViewPager);
    }
}
