/*
 * Drives an advice screen that switches between fragments stacked in one FrameLayout by hiding and
 * showing them, not replacing them. onUserInit builds the title bar, then the content. The cached
 * principal flag decides the layout: either only an AdviceMyFragment with the tab group hidden, or
 * all three fragments with the tabs visible. In the three-fragment case the RadioGroup calls
 * onCheckedChanged, which hides the other fragments, shows the chosen one and, for two tabs, has
 * it reload its advice list on a new thread. onUserRecycle drops the title, fragment list and view
 * references, so onUserInit must run again before any further tab change.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.AdviceAddFragment;
import net.obbelor.boedutea.activity.fragment.AdviceListFragment;
import net.obbelor.boedutea.activity.fragment.AdviceMyFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

    public class CMHCControl extends BaseControl  implements RadioGroup.OnCheckedChangeListener {
    /**
     * Created once by initTitle and released by onUserRecycle.
     */
    private CommonTitleHolder mCommonTitle;

    private FragmentManager fragmentManager;
    private FrameLayout contentLayout;
    /**
     * Order matters: the switch in onCheckedChanged picks fragments by index and casts them, so
     * index 1 must be an AdviceMyFragment and index 2 an AdviceListFragment.
     */
    private List<Fragment> fragments;
    private RadioGroup rgSelector;

    /**
     * Tags used in add calls and in the findFragmentByTag checks before hiding.
     */
    private final String TAG_LIST = "advice_list";
    private final String TAG_ADD = "advice_add";
    private final String TAG_MY = "advice_add";

    @Override
    public void onEventMainThread(Object obj) {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
            // The null guard keeps a second recycle from calling recycle on a holder that is
            // already released.
            if (null != mCommonTitle) {
                mCommonTitle.recycle();
                mCommonTitle = null;
            }
            if (null != fragments) {
                fragments.clear();
            }
            fragmentManager = null;
            rgSelector = null;
            contentLayout = null;
    }

    @Override
    protected void onUserInit(View root) {
            // The title is set up first, but neither step reads state from the other.
            initTitle();
            initView();
    }

    private void initView() {
            rgSelector = (RadioGroup) mRootView.findViewById(R.id.advice_group);
            rgSelector.setOnCheckedChangeListener(this);
            contentLayout = (FrameLayout) mRootView.findViewById(R.id.advice_content);
            fragments = new ArrayList<>();
            UserInfoCache.getInstance().getIsprincipals();
            // The cached flag is compared with the exact string "true" by calling equals on it, so
            // it must not be null here.
            if (UserInfoCache.getInstance().getIsprincipals().equals("true")) {
                // With a single fragment there is nothing to switch to, so the tab group is hidden
                // and onCheckedChanged is not reached through it.
                rgSelector.setVisibility(View.GONE);
                fragments.add(new AdviceMyFragment());
                fragmentManager = mBaseActivity.getSupportFragmentManager();
                // 显示fragments
                fragmentManager.beginTransaction().add(contentLayout.getId(),
                        fragments.get(0), TAG_ADD).setTransition(FragmentTransaction
                        .TRANSIT_FRAGMENT_FADE).commit();
            } else {
                // Adds all three fragments to the same container, then hides indexes 1 and 2, so
                // only index 0, the AdviceAddFragment, is visible at first.
                rgSelector.setVisibility(View.VISIBLE);
                fragments.add(new AdviceAddFragment());
                fragments.add(new AdviceMyFragment());
                fragments.add(new AdviceListFragment());
                fragmentManager = mBaseActivity.getSupportFragmentManager();
                // 显示fragments
                fragmentManager.beginTransaction().add(contentLayout.getId(),
                        fragments.get(0), TAG_ADD).setTransition
                        (FragmentTransaction
                        .TRANSIT_FRAGMENT_FADE).commit();
                fragmentManager.beginTransaction().add(contentLayout.getId(),
                        fragments.get(1), TAG_ADD).setTransition
                        (FragmentTransaction
                        .TRANSIT_FRAGMENT_FADE).commit();
                fragmentManager.beginTransaction()
                        .add(contentLayout.getId(),
                                fragments.get(2), TAG_LIST).setTransition(FragmentTransaction
                        .TRANSIT_FRAGMENT_FADE).commit();
                // Each hide is its own commit, queued after the adds above, so the later fragments
                // are added before they are hidden.
                fragmentManager.beginTransaction().hide(fragments.get(1)).commit();

                fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
            }

    }

    private void initTitle() {

            // Building the holder only when it is null means repeated init calls keep the existing
            // title and callback.
            if (mCommonTitle == null) {
                mCommonTitle = new CommonTitleHolder();
                mCommonTitle.init(mRootView);

                if (UserInfoCache.getInstance().getIsprincipals().equals("true")) {
                    mCommonTitle.setTitle(R.string.advice_title1);
                } else {
                    mCommonTitle.setTitle(R.string.advice_title);
                }

                // The left button closes the activity through the BaseActivity scroll-to-finish
                // path; the right button does nothing.
                mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                    @Override
                    public void clickLeft(View v) {
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    }

                    @Override
                    public void clickRight(View v) {

                    }
                });
            }

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each case hides the other two fragments and shows one: rb_advice_info shows index 1,
            // rb_advice_info1 index 0, rb_advice_info2 index 2.
            switch (checkedId) {
                case R.id.rb_advice_info:
                    // The tag lookups only decide whether to commit a hide; the fragment that gets
                    // hidden is always taken from the list by index.
                    if (fragmentManager.findFragmentByTag(TAG_ADD) != null) {
                        fragmentManager.beginTransaction().hide(fragments.get(0)).commit();
                    }
                    if (fragmentManager.findFragmentByTag(TAG_LIST) != null) {
                        fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                    }
                    fragmentManager.beginTransaction().show(fragments.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                    // The cast depends on index 1 being the AdviceMyFragment added in initView.
                    final AdviceMyFragment adfragment = (AdviceMyFragment) fragments.get(1);
                    if (adfragment != null) {
                        // The advice list is requested off the main thread, after the show
                        // transaction has been committed.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                adfragment.getAdviceList();

                            }
                        }).start();

                    }
                    break;
                case R.id.rb_advice_info1:
                    if (fragmentManager.findFragmentByTag(TAG_ADD) != null) {
                        fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                    }
                    if (fragmentManager.findFragmentByTag(TAG_LIST) != null) {
                        fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                    }
                    // Showing the add fragment starts no reload, unlike the other two tabs.
                    fragmentManager.beginTransaction().show(fragments.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                    break;
                case R.id.rb_advice_info2:
                    if (fragmentManager.findFragmentByTag(TAG_ADD) != null) {
                        fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                    }
                    if (fragmentManager.findFragmentByTag(TAG_ADD) != null) {
                        fragmentManager.beginTransaction().hide(fragments.get(0)).commit();
                    }
                    fragmentManager.beginTransaction().show(fragments.get(2)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                    // The cast depends on index 2 being the AdviceListFragment added in initView.
                    final AdviceListFragment fragment = (AdviceListFragment) fragments.get(2);
                    if (fragment != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                fragment.getAdviceList();

                            }
                        }).start();

                    }
                    break;
            }
    }
}
