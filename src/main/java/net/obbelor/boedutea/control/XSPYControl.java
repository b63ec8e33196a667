/*
 * Hosts three comment tabs (send, sent list, drafts) in one container and switches between them
 * with a RadioGroup. initContent adds all three fragments at once with the tags "zero", "one" and
 * "two", then hides the last two. Switching tabs after that only hides and shows fragments, so no
 * fragment is rebuilt. Each tab change first closes the soft keyboard. onResult forwards activity
 * results to the send fragment's control, and onUserRecycle drops references and detaches the tab
 * listener.
 */
package net.obbelor.boedutea.control;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.XSPYDraftFragment;
import net.obbelor.boedutea.activity.fragment.XSPYListFragment;
import net.obbelor.boedutea.activity.fragment.XSPYSendFragment;
import net.obbelor.boedutea.control.base.BaseControl;

/**
 * 评语控制类
 */
public class XSPYControl extends BaseControl implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {


    private FrameLayout contentLayout;

    private RadioGroup rgSelector;

    /**
     * Index 0 is the send fragment, 1 the sent list and 2 the drafts; onCheckedChanged relies on
     * this order.
     */
    private List<Fragment> fragments;

    public FragmentManager fragmentManager;
    /***
     * Title
     *************/
    private ImageView titleBack; // 左上角返回键
    /**
     * Kept in its own field so onResult can reach the send fragment's control without casting
     * fragments.get(0).
     */
    private XSPYSendFragment sendFragment;

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserRecycle() { //回收
        // Clearing the list only drops this control's references; the fragments stay added in the
        // fragment manager.
        if (null != fragments) {
            fragments.clear();
            fragments = null;
        }
        if (null != rgSelector) {
            rgSelector.setOnCheckedChangeListener(null);
            rgSelector = null;
        }
        contentLayout = null;
        fragmentManager = null;
        titleBack = null;
    }

    @Override
    protected void onUserInit(View view) {
        initContent();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    public void initContent() {
        titleBack = (ImageView) mRootView.findViewById(R.id.xspy_title_back);

        rgSelector = (RadioGroup) mRootView.findViewById(R.id.xspy_radiogroup);
        titleBack.setOnClickListener(this);
        rgSelector.setOnCheckedChangeListener(this);
        contentLayout = (FrameLayout) mRootView.
                findViewById(R.id.xspy_parent_content);

        // The add order sets the tab indexes used in onCheckedChanged: send, sent list, drafts.
        fragments = new ArrayList<>();
        sendFragment = new XSPYSendFragment();
        fragments.add(sendFragment);
        fragments.add(new XSPYListFragment());
        fragments.add(new XSPYDraftFragment());

        fragmentManager = mBaseActivity.getSupportFragmentManager();

        // Each add is its own commit; the manager runs committed transactions in order, so the
        // hides below apply after all three adds.
        fragmentManager.beginTransaction().
                add(contentLayout.getId(), fragments.get(0), ZERO).commit();//添加第0个Fragment

        fragmentManager.beginTransaction().
                add(contentLayout.getId(), fragments.get(1), ONE).commit();//添加第1个Fragment

        fragmentManager.beginTransaction().
                add(contentLayout.getId(), fragments.get(2), TWO).commit();//添加第2个Fragment

        // Hiding the sent list and drafts leaves only the send fragment visible at first.
        fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
        fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
    }


    /**
     * The tags given at add time; onCheckedChanged looks up the literals "one" and "two", so
     * renaming ONE or TWO breaks those lookups.
     */
    private final String ZERO = "zero";
    private final String ONE = "one";
    private final String TWO = "two";

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


        /**
         *软键盘收缩
         */
        View view = mBaseActivity.getWindow().peekDecorView();
        // peekDecorView returns null if the window has no decor view yet; the keyboard is hidden
        // only when a view exists to take its window token from.
        if(view!=null) {
            InputMethodManager inputmanger = (InputMethodManager)
                    mBaseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


        switch (checkedId) {
            case R.id.xspy_radiobtn_left://发布
                // The tag checks skip hiding a fragment the manager cannot find, such as one whose
                // add has not run yet.
                if (fragmentManager.findFragmentByTag("one") != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                }
                if (fragmentManager.findFragmentByTag("two") != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                }
                // Only the fragment being shown gets the fade transition; the hides take effect
                // without one.
                fragmentManager.beginTransaction().show(
                        fragments.get(0)).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.xspy_radiobtn_center://已发
                // Hides are applied whether or not the fragment is already hidden; this case
                // checks only "two" before hiding it.
                fragmentManager.beginTransaction().hide(fragments.get(0)).commit();

                if (fragmentManager.findFragmentByTag("two") != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                }
                fragmentManager.beginTransaction().show(
                        fragments.get(1)).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.xspy_radiobtn_right://草稿箱
                // The drafts case hides both other fragments without checking their tags.
                fragmentManager.beginTransaction().hide(fragments.get(0)).commit();
                fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                fragmentManager.beginTransaction().show(fragments.get(2)).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) { //点击事件
        switch (view.getId()) {
            case R.id.xspy_title_back:
                mBaseActivity.finish();
                break;
        }
    }

    /**
     * sendFragment is only set in initContent, so this must not run before onUserInit.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        // 结果转交发布页的控制类处理
        sendFragment.mControl.onChildrenResult(requestCode, resultCode, data);

    }


}
